package com.valvirix.mobilebank.ui.dialogs.garvonia;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.model.Account;
import app.model.CardAccount;

/**
 * Head of the destination chooser: the destination picked from the list (title and number) or
 * typed in (number only).
 */
public class GarvoNiaHeaderView extends LinearLayout {

    private final TextView titleText;
    private final TextView numberText;

    public GarvoNiaHeaderView(Context context) {
        this(context, null);
    }

    public GarvoNiaHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleText = new TextView(context);
        numberText = new TextView(context);
        addView(titleText);
        addView(numberText);
        clear();
    }

    private void show(String title, String number) {
        titleText.setText(title);
        titleText.setVisibility(title == null ? GONE : VISIBLE);
        numberText.setText(number);
        setVisibility(VISIBLE);
    }

    public void setAccountHeaderOnItemClicked(Account account) {
        show(account.getTitle(), account.getNumber());
    }

    public void setAccountHeaderOnItemEntered(Account account) {
        show(null, account.getNumber());
    }

    public void setCardHeaderOnItemClicked(CardAccount card) {
        show(card.getTitle(), card.getAccountNumber());
    }

    public void setCardHeaderOnItemEntered(CardAccount card) {
        show(null, card.getAccountNumber());
    }

    public void setIbanHeaderOnItemClicked(String iban) {
        show(null, iban);
    }

    public void setIbanHeaderOnItemEntered(String iban) {
        show(null, iban);
    }

    public void clear() {
        titleText.setText(null);
        numberText.setText(null);
        setVisibility(GONE);
    }
}
