/*
 * Plain success receipt after a settings change, with no share text, receipt data, payment source
 * or trace; setReceiptType decides which success title getTitleRes returns.
 */
package app.settings;

import android.os.Bundle;

import com.valvirix.bminew.R;

import app.model.AccountFilter;
import app.ui.base.ReceiptFragment;

public class ChangeSettingReceiptFragment extends ReceiptFragment {

    public enum ReceiptType {Account, Card, MobilePermision}

    ;
    ReceiptType receiptType;

    public static ChangeSettingReceiptFragment newInstance() {
        ChangeSettingReceiptFragment fragment = new ChangeSettingReceiptFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected String getShareText() {
        return null;
    }

    @Override
    protected AccountFilter getReceiptData() {
        return null;
    }

    @Override
    public int getTitleRes() {
        // Needs setReceiptType to have been called first, since a null receiptType throws
        // NullPointerException here. Any type that is not MobilePermision or Card gets the account
        // title.
        if (receiptType.equals(ReceiptType.MobilePermision)) {
            return R.string.mobile_permission_receipt_successful_title;
        }
        if (receiptType.equals(ReceiptType.Card)) {
            return R.string.setting_change_card_setting_receipt_successful_title;
        }else{
            return R.string.setting_change_account_setting_receipt_successful_title;
        }
    }

    @Override
    protected boolean hasPaymentSource() {
        return false;
    }

    @Override
    protected boolean hasTrace() {
        return false;
    }

    @Override
    public void setHasOptionsMenu(boolean flag) {
        // Whatever flag is passed, false is sent to the base class.
        super.setHasOptionsMenu(false);
    }

    public void setReceiptType(ReceiptType accountReceiptType) {
        this.receiptType = accountReceiptType;
    }
}
