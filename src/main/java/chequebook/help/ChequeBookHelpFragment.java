/*
 * Shows the whole cheque book help list on a titled screen. onCreateView inflates the list layout.
 * Only when its root is a RecyclerView does it attach a vertical LinearLayoutManager and a
 * ChequeBookHelpAdapter over ChequeBookHelp.getChequeBookHelpList(), with the activity used for
 * resource lookup. With any other root the view is returned with nothing attached.
 */
package chequebook.help;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.base.BaseFragment;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.ChequeBookHelp;

/**
 * A fragment showing the cheque book help items as a list.
 */
public class ChequeBookHelpFragment extends BaseFragment {

    /**
     * No arguments bundle is set, so the fragment reads no saved input.
     */
    public static ChequeBookHelpFragment newInstance() {
        ChequeBookHelpFragment fragment = new ChequeBookHelpFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
    }

    @Override
    public int getAppTitleRes() {
        return R.string.navigation_title_chequebook_help;
    }

    @Override
    public boolean shouldShowTitle() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View chequeHelpView = inflater.inflate(R.layout.fragment_cheque_book_help_list, container, false);


        // The type check guards the cast. If the layout root were a wrapper around the list, no
        // adapter would be attached and the screen would stay empty.
        if (chequeHelpView instanceof RecyclerView) {
            Context context = chequeHelpView.getContext();
            RecyclerView recyclerView = (RecyclerView) chequeHelpView;

            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            // getActivity() is non-null here because onCreateView runs while the fragment is
            // attached, and the adapter uses the activity to load drawables.
            recyclerView.setAdapter(new ChequeBookHelpAdapter(ChequeBookHelp.getChequeBookHelpList(), getActivity()));
        }
        return chequeHelpView;
    }

}
