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

public class PolTempReceiptFragment extends BaseFragment implements ShareActionProvider.OnShareTargetSelectedListener {

    private View rootView;

    /**
     * Stores the receipt and flags as arguments; K1 reads them back but does not keep them.
     */
    private static PolTempReceiptFragment buildArguments(final TransferOrder receipt,
                                                             final boolean showHeaderBlock,
                                                             final boolean isFromHistory) {
        final PolTempReceiptFragment fragment = new PolTempReceiptFragment();
        final Bundle arguments = new Bundle();
        arguments.putSerializable("receipt", receipt);
        arguments.putBoolean("showHeaderBlock", showHeaderBlock);
        arguments.putBoolean("isFromHistory", isFromHistory);
        fragment.U2(arguments);
        return fragment;
    }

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

    @Override
    public void K1(Bundle savedInstanceState) {
        super.K1(savedInstanceState);
        ((e.d_2) this.w0()).F0().A(false);
        ((e.d_2) this.w0()).F0().u(false);
        ((e.d_2) this.w0()).F0().v(false);
        final TransferOrder receipt = (TransferOrder) this.B0().getSerializable("receipt");
        final boolean isFromHistory = this.B0().getBoolean("isFromHistory", false);
    }

    @Override
    public View O1(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceBundle) {
        this.rootView = inflater.inflate(R.layout.fragment_pol_receipt, container, false);

        final TextView msgTemp = rootView.findViewById(R.id.pol_temp_desc);
        // Always shows the fixed pending-receipt message regardless of the receipt contents.
        msgTemp.setText(R.string.pol_receipt_msg);
        W2(false);

        return this.rootView;
    }


    @Override
    public void a2() {
        super.a2();
        if (this.w0() instanceof MoneyTransferActivity) {
            ((MoneyTransferActivity) this.w0()).setReceiptPending(false);
        }

    }

    @Override
    public void f2() {
        super.f2();
        if (this.w0() instanceof MoneyTransferActivity) {
            ((MoneyTransferActivity) this.w0()).setReceiptPending(true);
        }
    }


    @Override
    public boolean onShareTargetSelected(final ShareActionProvider source, final Intent intent) {
        return false;
    }

}
