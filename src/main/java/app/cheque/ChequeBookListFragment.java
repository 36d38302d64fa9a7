/*
 * The cheque book list screen. When the account controller holds any cheque books, it embeds the
 * list fragment from app.cheque.book in its root. Otherwise, in SMS mode, it reveals an SMS
 * description text. With no books and no SMS mode, the inflated layout is shown as it is.
 */
package app.cheque;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvirix.bminew.R;

import app.ui.base.BaseFragment;
import app.util.AppState;
import com.valvirix.mobilebank.ui.cheque.ChequeActivity;

public class ChequeBookListFragment extends BaseFragment {

    public static ChequeBookListFragment newInstance() {
        ChequeBookListFragment chequeBookListFragment = new ChequeBookListFragment();
        Bundle bundle = new Bundle();
        chequeBookListFragment.setArguments(bundle);
        return chequeBookListFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_cheque_book_list, container, false);

        LinearLayout root = (LinearLayout) view.findViewById(R.id.cheque_book_list_root);

        if (AppState.getAccountController().getChequeBooks().size() > 0) {
            // The root switches to wrap-content sizing only when there are books to list.
            root.setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            ));
            // The nested fragment with the same simple name is fully qualified here. The host
            // activity must be a ChequeActivity, or this cast throws.
            getChildFragmentManager().beginTransaction().add(R.id.cheque_book_list_root,
                    app.cheque.book.ChequeBookListFragment.newInstance((ChequeActivity)getActivity()), "fragmentChequeBookListView").commit();
        } else if (AppState.isSmsMode()) {
            TextView text = (TextView) view.findViewById(R.id.desc_for_sms);
            text.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public int getAppTitleRes() {
        return R.string.action_bar_title_cheque_book_list;
    }

    @Override
    public boolean shouldShowTitle() {
        return true;
    }

}
