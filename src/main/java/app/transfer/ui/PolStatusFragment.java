/*
 * Shows the status screen that follows a POL transfer request. newInstance packs the receipt text,
 * status code, message id and a second-call flag into arguments, onCreate copies them into fields,
 * and onCreateView fills the message and wires the single button. The button either leaves the
 * screen or, for an undecided status on the second call, opens an inquiry document built from the
 * receipt text. onResume and onPause set and clear the host MoneyTransferActivity's
 * receipt-pending flag while the fragment is resumed.
 */
package app.transfer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.ShareActionProvider;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.PolStatus;
import com.valvirix.mobilebank.ui.moneyTransfer.MoneyTransferActivity;
import com.valvirix.mobilebank.ui.widget.SecureButton;
import com.valvirix.mobilebank.ui.widget.TextView;

import app.model.TransferRecord2;
import app.ui.base.BaseFragment;
import app.util.BackNavigator;
import app.navigation.BankingFacade;
import androidx.appcompat.app.AppCompatActivity;

public class PolStatusFragment extends BaseFragment implements ShareActionProvider.OnShareTargetSelectedListener {

    /**
     * Receipt text turned into a TransferRecord2 when the inquiry button is pressed.
     */
    private String receiptData;
    /**
     * Status code compared with PolStatus codes in onCreateView; it must be non-null because
     * equalsIgnoreCase is called on it.
     */
    private String polStatus;
    /**
     * Int handed to the message view's setText in onCreateView.
     */
    private int messageStatus;
    private View rootView;

    /**
     * True when this screen is shown for a repeated status check; only then can the inquiry button
     * appear.
     */
    private boolean isSecondCall;
    /**
     * The argument keys written here must match the ones onCreate reads back.
     */
    public static PolStatusFragment newInstance(final String receipt,
                                                final boolean showHeaderBlock,
                                                final String status,
                                                final int message,
                                                final boolean isSecondCall) {
        final PolStatusFragment fragment = new PolStatusFragment();
        final Bundle arguments = new Bundle();
        arguments.putSerializable("receipt", receipt);
        arguments.putBoolean("showHeaderBlock", showHeaderBlock);
        arguments.putBoolean("secondCall", isSecondCall);
        arguments.putString("statuspol", status);
        arguments.putInt("MSGStatus", message);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public int getAppTitleRes() {
        return R.string.action_bar_title_pol_status;
    }

    @Override
    public boolean shouldShowTitle() {
        return true;
    }

    /**
     * Turns off the action bar's home and up affordances, so the host must be an AppCompatActivity
     * with a non-null support action bar, then copies the arguments into fields; getArguments must
     * be non-null, as newInstance ensures.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((AppCompatActivity) this.getActivity()).getSupportActionBar().setHomeButtonEnabled(false);
        ((AppCompatActivity) this.getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        ((AppCompatActivity) this.getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(false);
        this.receiptData = (String) this.getArguments().getString("receipt");
        this.polStatus = this.getArguments().getString("statuspol");
        this.messageStatus = this.getArguments().getInt("MSGStatus");
        this.isSecondCall = this.getArguments().getBoolean("secondCall");
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceBundle) {
        this.rootView = inflater.inflate(R.layout.fragment_pol_receipt, container, false);

        final TextView msgTemp = rootView.findViewById(R.id.pol_temp_desc);
        msgTemp.setText(messageStatus);
        // The progress area is hidden and the OK area shown, so the screen opens in its finished
        // state.
        this.rootView.findViewById(R.id.progress_layout).setVisibility(View.INVISIBLE);
        this.rootView.findViewById(R.id.ok_btn_pol).setVisibility(View.VISIBLE);

        final SecureButton ok = this.rootView.findViewById(R.id.btnDone);
        View.OnClickListener listener;
        // Parsed as (not UNDEF and not WAIT_POL) or not second call. Example: status WAIT_POL on
        // the first call gives the done button; the same status with isSecondCall true gives the
        // inquiry button.
        if (!this.polStatus
                .equalsIgnoreCase(PolStatus.UNDEF.getCode())
                && !this.polStatus
                .equalsIgnoreCase(PolStatus.WAIT_POL.getCode())
                || !isSecondCall) {
            ok.setVisibility(View.VISIBLE);
            listener = this::onDoneClick;
        } else {
            // Same button, relabelled for the inquiry action.
            ok.setText(R.string.inquiry_pol);
            ok.setVisibility(View.VISIBLE);
            listener = this::onInquiryClick;
        }
        ok.setOnClickListener(listener);

        setHasOptionsMenu(false);

        return this.rootView;
    }
    @Override
    public void onPause() {
        super.onPause();
        // Paired with onResume, so the flag is true only while this fragment is resumed; hosts of
        // other types are left alone.
        if (this.getActivity() instanceof MoneyTransferActivity) {
            ((MoneyTransferActivity) this.getActivity()).setReceiptPending(false);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.getActivity() instanceof MoneyTransferActivity) {
            ((MoneyTransferActivity) this.getActivity()).setReceiptPending(true);
        }
    }

    private void onDoneClick(final View v) {
        // Leaves the screen through BackNavigator, passing Boolean.TRUE.
        BackNavigator.popFragmentOrFinishSimple(this.getActivity(), Boolean.TRUE);
    }

    private void onInquiryClick(final View v) {
        // Builds the inquiry record from the stored receipt text, marks it unselected and hands it
        // to BankingFacade with no third argument.
        TransferRecord2 rec = new TransferRecord2(receiptData);
        rec.setSelected(Boolean.FALSE);
        BankingFacade.openDocument(this.getActivity(), rec, null);

    }

    @Override
    public boolean onShareTargetSelected(final ShareActionProvider source, final Intent intent) {
        return false;
    }

}
