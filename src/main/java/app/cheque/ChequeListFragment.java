/*
 * Shows a cheque book's summary header and hosts the list of its cheques. onCreateView takes the
 * list and the book from the arguments and fills the header with the account number, the
 * description and per-status counts. A non-empty list is shown by placing
 * app.cheque2.ChequeListFragment into the root container. In SMS mode an empty list shows a hint
 * instead. The list is held in a static field, so updateChequeInList can patch a cheque's amount
 * and branch in place from elsewhere without a fragment instance.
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
import com.valvirix.mobilebank.model.enums.ChequeStatus;
import com.valvirix.mobilebank.ui.cheque.ChequeActivity;

import app.ui.base.BaseFragment;
import app.config.AppConfig;
import app.model.PaymentBatch;
import app.model.PaymentDetails;
import app.util.AppState;

import java.io.Serializable;
import java.util.List;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

public class ChequeListFragment extends BaseFragment {

    /**
     * Static, so it outlives any one fragment and is shared by every instance. It is only assigned
     * in onCreateView, and iterating it before then throws NullPointerException.
     */
    private static List<PaymentDetails> chequeList;
    private PaymentBatch chequeBook;

    public static ChequeListFragment newInstance(PaymentBatch chequeBook, List<PaymentDetails> chequeListForList) {
        ChequeListFragment chequeListFragment = new ChequeListFragment();
        Bundle args = new Bundle();
        args.putSerializable("chequeListData", (Serializable) chequeListForList);
        args.putSerializable("chequeBookData", chequeBook);
        chequeListFragment.setArguments(args);
        return chequeListFragment;
    }

    /**
     * Without a book the whole header is left as inflated, counts included.
     */
    private void updateHeader(View v) {
        if(chequeBook == null) {
            return;
        }

        TextView tvBookType, tvBookDesc, tvCnt1, tvCnt2, tvCnt3, tvCnt4;
        tvBookType = (TextView) v.findViewById(R.id.cheque_list_header_account_no);
        tvBookType.setText(chequeBook.getSourceAccount().getNumber());
        tvBookDesc = (TextView) v.findViewById(R.id.cheque_list_header_cheque_count);
        tvBookDesc.setText(chequeBook.getDescription());

        // Only the four listed statuses are counted; any other kind is ignored. Example: PASSED,
        // PASSED, REJECTED and one other status give 2, 1, 0, 0.
        long cnt1 = 0, cnt2 = 0, cnt3 = 0, cnt4 = 0;
        for (PaymentDetails cheque : chequeList) {
            if (cheque.getKind().equals(ChequeStatus.PASSED)) {
                cnt1++;
            } else if (cheque.getKind().equals(ChequeStatus.REJECTED)) {
                cnt2++;
            } else if (cheque.getKind().equals(ChequeStatus.UNDELIVERED)){
                cnt3++;
            } else if(cheque.getKind().equals(ChequeStatus.REVOKED)) {
                cnt4++;
            }
        }
        tvCnt1 = (TextView) v.findViewById(R.id.cheque_list_header_passed_cheque_count);
        tvCnt1.setText(String.valueOf(cnt1));
        tvCnt2 = (TextView) v.findViewById(R.id.cheque_list_header_rejected_cheque_count);
        tvCnt2.setText(String.valueOf(cnt2));
        tvCnt3 = (TextView) v.findViewById(R.id.cheque_list_header_undelivered_cheque_count);
        tvCnt3.setText(String.valueOf(cnt3));
        tvCnt4 = (TextView) v.findViewById(R.id.cheque_list_header_revoked_cheque_count);
        tvCnt4.setText(String.valueOf(cnt4));
        // With the flag off, only the status icons and colours are hidden; the numbers stay
        // visible.
        if (!AppConfig.getFlagX()) {
            v.findViewById(R.id.cheque_passed_icon).setVisibility(View.INVISIBLE);
            v.findViewById(R.id.cheque_rejected_icon).setVisibility(View.INVISIBLE);
            v.findViewById(R.id.cheque_revoked_color).setVisibility(View.INVISIBLE);
            v.findViewById(R.id.cheque_other_color).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Matches on reference and updates only the first match. A cheque not in the list is silently
     * ignored.
     */
    public static void updateChequeInList(PaymentDetails cheque) {
        for (PaymentDetails c : chequeList) {
            if (c.getReference().equals(cheque.getReference())) {
                c.setAmount(cheque.getAmount());
                c.setBranch(cheque.getBranch());
                break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View layout = inflater.inflate(R.layout.fragment_cheque_list, container, false);
        LinearLayout rootLayout = (LinearLayout) layout.findViewById(R.id.cheque_list_root);

        // When the argument is absent, the static list keeps whatever an earlier instance stored.
        if (getArguments().getSerializable("chequeListData") != null) {
            chequeList = (List<PaymentDetails>) getArguments().getSerializable("chequeListData");
        }
        if (getArguments().getSerializable("chequeBookData") != null) {
            chequeBook = (PaymentBatch) getArguments().getSerializable("chequeBookData");
        }

        updateHeader(layout);

        // Assumes chequeList has been set by this or an earlier instance.
        if (chequeList.size() > 0) {
            // The root is switched to wrap its content before the nested list fragment replaces
            // its children.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            rootLayout.setLayoutParams(params);
            // The commit is queued by the fragment manager, so the nested list appears after this
            // method returns.
            getFragmentManager()
                    .beginTransaction()
                    .replace(R.id.cheque_list_root, app.cheque2.ChequeListFragment.newInstance((ChequeActivity)getActivity(), chequeList), "fragmentChequeListView")
                    .commit();
        } else if (AppState.isSmsMode()) {
            // Reached only in SMS mode when the list is empty.
            TextView txtDimanad = (TextView) layout.findViewById(R.id.desc_for_sms);
            txtDimanad.setVisibility(View.VISIBLE);
        }

        return layout;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Same AppCompatActivity requirement as elsewhere; the title is reset on each resume.
        ActionBar bar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (bar != null) {
            bar.setTitle(R.string.action_bar_title_cheque_list);
        }
    }

}
