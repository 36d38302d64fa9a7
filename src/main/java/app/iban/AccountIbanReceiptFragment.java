/*
 * Shows the receipt for an IBAN lookup built from a PersonName passed in the fragment arguments.
 * newInstance stores the PersonName in the Bundle, onCreate reads it back, and onBindExtras fills
 * the views. The PersonName fields carry the receipt data. The first name is shown as the account
 * number, the middle name as the IBAN and the last name as the owner. The share text and the copy
 * button use the same mapping.
 */
package app.iban;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valvirix.bminew.R;

import app.model.AccountFilter;
import app.model.PersonName;
import app.service.MessageDialogs;
import app.ui.base.ReceiptFragment;

public class AccountIbanReceiptFragment extends ReceiptFragment {
    private PersonName accountIban;

    public static AccountIbanReceiptFragment newInstance(PersonName accountIban) {
        AccountIbanReceiptFragment fragment = new AccountIbanReceiptFragment();
        Bundle args = new Bundle();
        args.putSerializable("accountIban", accountIban);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getShareText() {
        // Shares the account number (first name) and the IBAN (middle name), but not the owner.
        return getString(R.string.account_iban_receipt_sharing_message, accountIban.getFirstName(), accountIban.getMiddleName());
    }

    @Override
    protected AccountFilter getReceiptData() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Depends on newInstance having put the PersonName under the "accountIban" key.
        accountIban = (PersonName) getArguments().getSerializable("accountIban");
    }

    @Override
    public int getTitleRes() {
        return R.string.account_iban_receipt_title;
    }

    @Override
    protected int getTopSectionLayoutRes() {
        return R.layout.layout_account_iban_receipt_top_section;
    }

    @Override
    protected boolean hasTrace() {
        return false;
    }

    @Override
    protected void onBindExtras() {
        super.onBindExtras();
        View mainView = super.getView();
        // Returns before binding when the fragment has no view at this point.
        if (mainView == null) return;

        TextView accountNumber = (TextView) mainView.findViewById(R.id.receipt_account_iban_account_number);
        accountNumber.setText(accountIban.getFirstName());

        // This local shadows the field, so the lines below reach the PersonName through
        // this.accountIban.
        TextView accountIban = (TextView) mainView.findViewById(R.id.receipt_account_iban_account_iban);
        accountIban.setText(this.accountIban.getMiddleName());

        TextView accountOwner = (TextView) mainView.findViewById(R.id.receipt_account_iban_account_owner);
        accountOwner.setText(this.accountIban.getLastName());

        Button btnCopyToClipboard = (Button) mainView.findViewById(R.id.btn_copy_iban);
        // The label text is parsed as HTML, so any markup in the string resource is rendered.
        btnCopyToClipboard.setText(Html.fromHtml(getString(R.string.copy)));
        btnCopyToClipboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager)
                        getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies only the IBAN (middle name) as plain text.
                ClipData clip = ClipData.newPlainText("accountIban", AccountIbanReceiptFragment.this.accountIban.getMiddleName());
                // The clip is set only when the clipboard service is returned. The success toast
                // below is shown in both cases.
                if (clipboard != null) {
                    clipboard.setPrimaryClip(clip);
                }
                MessageDialogs.showLongToast(getString(R.string.content_copy_successful_message));
            }
        });
    }

    @Override
    protected boolean hasPaymentSource() {
        return false;
    }

}
