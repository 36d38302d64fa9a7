package com.valvirix.mobilebank.ui.dialogs.garvonia;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.model.Account;
import app.model.CardAccount;

/**
 * Summary line under the destination chooser: who or what the chosen destination is.
 */
public class GarvoNiaSummaryView extends LinearLayout {

    private final TextView summaryText;

    public GarvoNiaSummaryView(Context context) {
        this(context, null);
    }

    public GarvoNiaSummaryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        summaryText = new TextView(context);
        addView(summaryText);
        clear();
    }

    private void show(String summary) {
        summaryText.setText(summary);
        setVisibility(VISIBLE);
    }

    public void setAccountSummary(Account account) {
        show(account.getHolderName() != null ? account.getHolderName() : account.getNumber());
    }

    public void setCardSummary(CardAccount card) {
        show(card.getLabel() != null ? card.getLabel() : card.getAccountNumber());
    }

    public void setIbanSummary(String iban) {
        show(iban);
    }

    public void clear() {
        summaryText.setText(null);
        setVisibility(GONE);
    }
}
