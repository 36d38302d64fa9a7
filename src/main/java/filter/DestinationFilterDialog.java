package filter;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.ui.moneyTransfer.MoneyTransferActivity;

import com.valvirix.mobilebank.ui.util.FontFamily;

import app.util.AppState;

import app.garvonia.GarvoNiaAdapter;
import app.garvonia.IndexedGarvoNiaDialog;

import java.util.List;

public class DestinationFilterDialog extends IndexedGarvoNiaDialog {

    Boolean showFilterBox = true;
    protected EditText destinationInput;
    GarvoNiaAdapter adapter;
    private void applyButtonStyle(int id, Button button) {
        TypedArray sButStyledAttr = this.getContext().obtainStyledAttributes(id, new int[]{
                android.R.attr.background,
                android.R.attr.textStyle});
        Drawable drawable = sButStyledAttr.getDrawable(0);
        // Only the background (index 0) is applied. The text style comes from setTextAppearance
        // with the same style id.
        Drawable background_none = sButStyledAttr.getDrawable(0);
        button.setBackground(drawable);
        button.setTextAppearance(getContext(), id);
    }

    private void highlightButton(Button button) {

        button.setBackground(AppState.getContext().getResources()
                .getDrawable(FontFamily.selectedItemBackground(AppState.getFontFamily())));
        button.setTextColor(AppState.getContext().getResources().getColor(R.color.isc_white));
    }

    public DestinationFilterDialog(Activity activity, String dialogTitle, List data, Boolean showFilterBox) {
        super(activity, dialogTitle, data);
        this.showFilterBox = showFilterBox;
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
        // hideSoftInputFromWindow needs a focused view. The call is skipped when no input method
        // is accepting text.
        if (imm.isAcceptingText())
            imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
    }


    @Override
    public GarvoNiaAdapter createAdapter(Activity activity) {
        // The adapter is created once and cached. Every filter call below goes through this method
        // to reach the same instance.
        if (adapter == null)
            adapter = new DestinationFilterAdapter(activity);
        return adapter;
    }

    @Override
    public void onBeforeShow(Activity activity) {
        super.onBeforeShow(activity);

        View btnLayout = findViewById(R.id.search_filter_btn_layout);
        btnLayout.setVisibility(View.VISIBLE);
        // The contact-list button appears only when the host activity's class name contains
        // MoneyTransferActivity's simple name. Only then is the cast in the click handler valid.
        if (activity.getComponentName().getClassName().contains(MoneyTransferActivity.class.getSimpleName())) {
            Button showContactButton = (Button) findViewById(R.id.fetchContactList);
            showContactButton.setVisibility(View.VISIBLE);
            showContactButton.setText(Html.fromHtml(getContext().getString(R.string.fetch_contact_list)));
            showContactButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MoneyTransferActivity) activity).retryAfterPermission();
                    dismiss();
                }
            });
        }
        if (!showFilterBox) {
            View filterBox = findViewById(R.id.destination_filter_box);
            filterBox.setVisibility(View.GONE);
        }
        else {
            Button all = (Button) findViewById(R.id.filter_all);
            Button card = (Button) findViewById(R.id.filter_card);
            Button account = (Button) findViewById(R.id.filter_account);
            Button iban = (Button) findViewById(R.id.filter_iban);


            // Single-element arrays let the anonymous listeners change shared state, because
            // captured locals must be effectively final.
            final Boolean[] allState = {false};
            final Boolean[] cardState = {false};
            final Boolean[] accountState = {false};
            final Boolean[] ibanState = {false};

            Bitmap circle = ((BitmapDrawable) getContext().getResources().getDrawable(R.drawable.success)).getBitmap();

            final Drawable unselectedCheckBox = new BitmapDrawable(getContext().getResources(),
                    Bitmap.createScaledBitmap(circle, 30, 30, false));

            all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideKeyboard();
                    allState[0] = !allState[0];
                    // The adapter is told before the flags change, so it sees the toggled "all"
                    // value and the current text.
                    createAdapter(activity).resetFilters(allState[0], destinationInput.getText().toString());

                    // Turning "all" on clears the three type filters, but only these flags are
                    // reset here. The adapter learns of it through resetFilters.
                    if (allState[0]) {
                        cardState[0] = false;
                        accountState[0] = false;
                        ibanState[0] = false;
                    }

                    if (allState[0]) {
                        highlightButton(all);
                        applyButtonStyle(R.style.SearchNoSelectedButtonBase, card);
                        card.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        applyButtonStyle(R.style.SearchNoSelectedButtonBase, iban);
                        iban.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        applyButtonStyle(R.style.SearchNoSelectedButtonBase, account);
                        account.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    } else {
                        // Turning "all" off only changes how it looks. The type flags stay off
                        // until the user picks one.
                        applyButtonStyle(R.style.SearchNoSelectedButtonBase, all);
                    }
                }
            });
            card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    hideKeyboard();
                    cardState[0] = !cardState[0];
                    // destinationInput is assigned after this block. A click before onBeforeShow
                    // finishes would hit null, but clicks happen only after the dialog is shown.
                    createAdapter(activity).setCardFilter(cardState[0], destinationInput.getText().toString());
                    if (cardState[0]) {
                        allState[0] = false;
                    }
                    if (cardState[0]) {
                        highlightButton(card);
                        // The scaled success image marks a selected type filter and is shared by
                        // all three type buttons.
                        card.setCompoundDrawablesWithIntrinsicBounds(null, null, unselectedCheckBox, null);
                        applyButtonStyle(R.style.SearchNoSelectedButtonBase, all);
                    } else {
                        applyButtonStyle(R.style.SearchNoSelectedButtonBase, card);
                        card.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        // When the last type filter is turned off, the selection returns to "all".
                        // This is done by look and flag only; resetFilters is not called.
                        if (!ibanState[0] && !accountState[0]) {
                            allState[0] = true;
                            highlightButton(all);
                        }
                    }
                }
            });
            account.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    hideKeyboard();
                    accountState[0] = !accountState[0];
                    createAdapter(activity).setAccountFilter(accountState[0], destinationInput.getText().toString());
                    if (accountState[0]) {
                        allState[0] = false;
                    }
                    if (accountState[0]) {
                        highlightButton(account);
                        account.setCompoundDrawablesWithIntrinsicBounds(null, null, unselectedCheckBox, null);
                        applyButtonStyle(R.style.SearchNoSelectedButtonBase, all);

                    } else {

                        applyButtonStyle(R.style.SearchNoSelectedButtonBase, account);
                        account.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        if (!cardState[0] && !ibanState[0]) {
                            allState[0] = true;
                            highlightButton(all);
                        }
                    }
                }
            });
            iban.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    hideKeyboard();
                    ibanState[0] = !ibanState[0];
                    createAdapter(activity).setIbanFilter(ibanState[0], destinationInput.getText().toString());
                    if (ibanState[0]) {
                        allState[0] = false;
                    }

                    if (ibanState[0]) {
                        highlightButton(iban);
                        iban.setCompoundDrawablesWithIntrinsicBounds(null, null, unselectedCheckBox, null);
                        applyButtonStyle(R.style.SearchNoSelectedButtonBase, all);

                    } else {

                        applyButtonStyle(R.style.SearchNoSelectedButtonBase, iban);
                        iban.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        if (!cardState[0] && !accountState[0]) {
                            allState[0] = true;
                            highlightButton(all);
                        }
                    }
                }
            });

        }

        // The text watcher is attached whether or not the filter box is shown, so typed filtering
        // always works.
        destinationInput = (EditText) findViewById(R.id.filter_dest);
        destinationInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Dashes are removed so that text typed or pasted in grouped card format still
                // matches the stored plain numbers.
                createAdapter(activity).getFilter().filter(s.toString().replaceAll("-", ""));
            }
        });

    }

}
