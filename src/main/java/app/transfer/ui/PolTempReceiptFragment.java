/*
 * Shows a fixed temporary-receipt message in the fragment_pol_receipt layout, the same layout
 * PolStatusFragment fills, with the action bar's home and up hidden and no options menu. Arguments
 * come from buildArguments through newInstance, and onResume and onPause set and clear the host
 * MoneyTransferActivity's receipt-pending flag while the fragment is resumed.
 */
package app.transfer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.ShareActionProvider;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.ui.moneyTransfer.MoneyTransferActivity;
import com.valvirix.mobilebank.ui.widget.TextView;

import app.model.TransferOrder;
import app.ui.base.BaseFragment;
import androidx.appcompat.app.AppCompatActivity;

public class PolTempReceiptFragment extends BaseFragment implements ShareActionProvider.OnShareTargetSelectedListener {

    private View rootView;

    /**
     * Stores the receipt and flags as arguments; onCreate reads them back but does not keep them.
     */
    private static PolTempReceiptFragment buildArguments(final TransferOrder receipt,
                                                             final boolean showHeaderBlock,
                                                             final boolean isFromHistory) {
        final PolTempReceiptFragment fragment = new PolTempReceiptFragment();
        final Bundle arguments = new Bundle();
        arguments.putSerializable("receipt", receipt);
        arguments.putBoolean("showHeaderBlock", showHeaderBlock);
        arguments.putBoolean("isFromHistory", isFromHistory);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Always builds the arguments with isFromHistory false.
     */
    public static PolTempReceiptFragment newInstance(final TransferOrder receipt,
                                                         final boolean showHeaderBlock) {
        return buildArguments(receipt, showHeaderBlock, false);
    }

    @Override
    public int getAppTitleRes() {
        return R.string.action_bar_title_receipt_temp_pol;
    }

    @Override
    public boolean shouldShowTitle() {
        return true;
    }

    /**
     * The three action-bar calls need an AppCompatActivity host with a non-null support action
     * bar, and the receipt cast needs the stored argument to be a TransferOrder or null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((AppCompatActivity) this.getActivity()).getSupportActionBar().setHomeButtonEnabled(false);
        ((AppCompatActivity) this.getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        ((AppCompatActivity) this.getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(false);
        final TransferOrder receipt = (TransferOrder) this.getArguments().getSerializable("receipt");
        final boolean isFromHistory = this.getArguments().getBoolean("isFromHistory", false);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceBundle) {
        this.rootView = inflater.inflate(R.layout.fragment_pol_receipt, container, false);

        final TextView msgTemp = rootView.findViewById(R.id.pol_temp_desc);
        // The message is a fixed string resource here, whereas PolStatusFragment takes its message
        // id as an argument; the progress and button areas keep the layout's defaults.
        msgTemp.setText(R.string.pol_receipt_msg);
        // The options menu stays off, so no menu items or share action are added.
        setHasOptionsMenu(false);

        return this.rootView;
    }


    @Override
    public void onPause() {
        super.onPause();
        // Cleared on pause and set again in onResume, so the flag is true only while this fragment
        // is resumed; hosts of other types are untouched.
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


    @Override
    public boolean onShareTargetSelected(final ShareActionProvider source, final Intent intent) {
        return false;
    }

}
