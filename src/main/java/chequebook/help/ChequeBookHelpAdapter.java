/*
 * Binds a list of ChequeBookHelp entries to RecyclerView rows. Each row shows the entry's name in
 * one text view and uses the entry's drawable as the background of a second text view. The list
 * and activity are kept exactly as passed in, and the row count is always the list's current size.
 */
package chequebook.help;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.ChequeBookHelp;

import java.util.List;

public class ChequeBookHelpAdapter extends RecyclerView.Adapter<ChequeBookHelpAdapter.ViewHolder> {

    private final List<ChequeBookHelp> items;
    private final Activity activity;


    public ChequeBookHelpAdapter(List<ChequeBookHelp> items, Activity activity) {
        this.items = items;
        this.activity = activity;
    }

    @Override
    public ChequeBookHelpAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_cheque_book_help, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ChequeBookHelpAdapter.ViewHolder holder, int position) {
        // Keeps the bound entry on the holder so code holding the holder can reach the entry shown
        // in that row.
        holder.item = items.get(position);

        holder.nameView.setText(items.get(position).getName());
        // getDrawable receives the entry's drawable resource id and resolves it through the
        // activity's base context resources.
        holder.colorView.setBackground(activity.getBaseContext().getResources().getDrawable(items.get(position).getDrawable()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the row's two text views once per inflated row, so binding only sets their content.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public ChequeBookHelp item;
        public final TextView nameView;
        public final TextView colorView;


        public ViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.item_number);
            colorView = (TextView) view.findViewById(R.id.cheque_book_help_color);
            LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.cheque_book_help_row);


        }

    }
}
