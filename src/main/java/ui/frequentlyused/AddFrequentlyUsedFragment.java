/*
 * Screen for adding a frequently used entry: the user types a name and a number, picks one of
 * seven type buttons and presses add. Picking a type stores it in selectedType, caps the number
 * field's length and swaps the highlighted border and the hints. For card, IBAN and loan IBAN, the
 * number is re-formatted with dashes as it is typed. On add, the inputs are copied into a new
 * Payment with the dashes removed and checked by PinValidator, and on success the Payment goes to
 * BankingFacade. When a Payment is passed to the factory, its values prefill the inputs and its
 * type is preselected.
 */
package ui.frequentlyused;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.FrequentlyUsedType;

import app.util.AmountFormatter;
import app.util.AppState;
import app.ui.base.BaseFragment;
import app.error2.ServiceException;
import app.model.Payment;
import app.navigation.BankingFacade;
import app.service.PinValidator;

public class AddFrequentlyUsedFragment extends BaseFragment {

    private ImageView billBorder;
    private ImageView loanBorder;
    private ImageView ibanBorder;
    private ImageView loanIbanBorder;
    private ImageView cardBorder;
    private ImageView accountBorder;
    private ImageView mobileBorder;
    /**
     * Set by saveItem before validation; the add button passes it on only when validation did not
     * throw.
     */
    private Payment newItem;
    /**
     * Item passed in through the arguments for prefilling, or null for a new entry; its currency
     * code decides whether updateTypeViews may replace the name hint.
     */
    private Payment originalItem;
    private EditText nameInput;
    private EditText numberInput;
    /**
     * Null until a type button is clicked or a prefilled item's type is applied; while null, the
     * number watcher does nothing and buildItem stores a null type.
     */
    private FrequentlyUsedType selectedType;
    /**
     * Text seen by the previous pass of the number watcher, used to end the re-entry that its own
     * setText causes.
     */
    private String lastNumber = "";

    public AddFrequentlyUsedFragment() {
    }

    /**
     * Applies a new maximum length to the field. Text already longer than the cap is cleared
     * rather than cut, e.g. 20 characters typed under IBAN (cap 29) are wiped when LOAN (cap 13)
     * is picked. setFilters replaces every filter on the field with this single one, and the count
     * includes any dashes the watcher inserted.
     */
    private void limitLength(final EditText inp, final int maxLength) {
        //  clear text that no longer fits
        if (inp.getText().length() > maxLength) {
            inp.setText("");
        }

        //  set filter only for maxLength
        inp.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    /**
     * digitNo is the character cap for the number field, dashes included; the cap is applied
     * before the border and hints are refreshed.
     */
    private void selectType(FrequentlyUsedType type, int digitNo) {
        selectedType = type;
        limitLength(numberInput, digitNo);
        updateTypeViews();
    }

    /**
     * Shows only the border of the selected type and hides the other six, or hides all seven when
     * no type is set. The name hint is changed only for a new entry or for a prefilled item whose
     * currency code is empty; otherwise it is left as it is. LOAN_IBAN reuses the IBAN hints, and
     * MOBILE takes its number hint from a settings string.
     */
    private void updateTypeViews() {
        if (selectedType == null) {
            billBorder.setVisibility(View.INVISIBLE);
            loanBorder.setVisibility(View.INVISIBLE);
            ibanBorder.setVisibility(View.INVISIBLE);
            loanIbanBorder.setVisibility(View.INVISIBLE);
            cardBorder.setVisibility(View.INVISIBLE);
            accountBorder.setVisibility(View.INVISIBLE);
            mobileBorder.setVisibility(View.INVISIBLE);
            if (originalItem == null || TextUtils.isEmpty(originalItem.getCurrencyCode())) {
                nameInput.setHint(R.string.frequently_used_name_hint);
            }
            numberInput.setHint(R.string.frequently_used_number_hint);
        } else if (selectedType.equals(FrequentlyUsedType.BILL)) {
            billBorder.setVisibility(View.VISIBLE);
            loanBorder.setVisibility(View.INVISIBLE);
            ibanBorder.setVisibility(View.INVISIBLE);
            loanIbanBorder.setVisibility(View.INVISIBLE);
            cardBorder.setVisibility(View.INVISIBLE);
            accountBorder.setVisibility(View.INVISIBLE);
            mobileBorder.setVisibility(View.INVISIBLE);
            if (originalItem == null || TextUtils.isEmpty(originalItem.getCurrencyCode())) {
                nameInput.setHint(R.string.frequently_used_type_bill_name_hint);
            }
            numberInput.setHint(R.string.frequently_used_type_bill_number_hint);
        } else if (selectedType.equals(FrequentlyUsedType.LOAN)) {
            billBorder.setVisibility(View.INVISIBLE);
            loanBorder.setVisibility(View.VISIBLE);
            ibanBorder.setVisibility(View.INVISIBLE);
            loanIbanBorder.setVisibility(View.INVISIBLE);
            cardBorder.setVisibility(View.INVISIBLE);
            accountBorder.setVisibility(View.INVISIBLE);
            mobileBorder.setVisibility(View.INVISIBLE);
            if (originalItem == null || TextUtils.isEmpty(originalItem.getCurrencyCode())) {
                nameInput.setHint(R.string.frequently_used_type_loan_name_hint);
            }
            numberInput.setHint(R.string.frequently_used_type_loan_number_hint);
        } else if (selectedType.equals(FrequentlyUsedType.IBAN)) {
            billBorder.setVisibility(View.INVISIBLE);
            loanBorder.setVisibility(View.INVISIBLE);
            ibanBorder.setVisibility(View.VISIBLE);
            loanIbanBorder.setVisibility(View.INVISIBLE);
            cardBorder.setVisibility(View.INVISIBLE);
            accountBorder.setVisibility(View.INVISIBLE);
            mobileBorder.setVisibility(View.INVISIBLE);
            if (originalItem == null || TextUtils.isEmpty(originalItem.getCurrencyCode())) {
                nameInput.setHint(R.string.frequently_used_type_iban_name_hint);
            }
            numberInput.setHint(R.string.frequently_used_type_iban_number_hint);
        } else if (selectedType.equals(FrequentlyUsedType.LOAN_IBAN)) {
            billBorder.setVisibility(View.INVISIBLE);
            loanBorder.setVisibility(View.INVISIBLE);
            ibanBorder.setVisibility(View.INVISIBLE);
            loanIbanBorder.setVisibility(View.VISIBLE);
            cardBorder.setVisibility(View.INVISIBLE);
            accountBorder.setVisibility(View.INVISIBLE);
            mobileBorder.setVisibility(View.INVISIBLE);
            if (originalItem == null || TextUtils.isEmpty(originalItem.getCurrencyCode())) {
                nameInput.setHint(R.string.frequently_used_type_iban_name_hint);
            }
            numberInput.setHint(R.string.frequently_used_type_iban_number_hint);
        } else if (selectedType.equals(FrequentlyUsedType.CARD)) {
            billBorder.setVisibility(View.INVISIBLE);
            loanBorder.setVisibility(View.INVISIBLE);
            ibanBorder.setVisibility(View.INVISIBLE);
            loanIbanBorder.setVisibility(View.INVISIBLE);
            cardBorder.setVisibility(View.VISIBLE);
            accountBorder.setVisibility(View.INVISIBLE);
            mobileBorder.setVisibility(View.INVISIBLE);
            if (originalItem == null || TextUtils.isEmpty(originalItem.getCurrencyCode())) {
                nameInput.setHint(R.string.frequently_used_type_card_name_hint);
            }
            numberInput.setHint(R.string.frequently_used_type_card_number_hint);
        } else if (selectedType.equals(FrequentlyUsedType.ACCOUNT)) {
            billBorder.setVisibility(View.INVISIBLE);
            loanBorder.setVisibility(View.INVISIBLE);
            ibanBorder.setVisibility(View.INVISIBLE);
            loanIbanBorder.setVisibility(View.INVISIBLE);
            cardBorder.setVisibility(View.INVISIBLE);
            accountBorder.setVisibility(View.VISIBLE);
            mobileBorder.setVisibility(View.INVISIBLE);
            if (originalItem == null || TextUtils.isEmpty(originalItem.getCurrencyCode())) {
                nameInput.setHint(R.string.frequently_used_type_account_name_hint);
            }
            numberInput.setHint(R.string.frequently_used_type_account_number_hint);
        } else if (selectedType.equals(FrequentlyUsedType.MOBILE)) {
            billBorder.setVisibility(View.INVISIBLE);
            loanBorder.setVisibility(View.INVISIBLE);
            ibanBorder.setVisibility(View.INVISIBLE);
            loanIbanBorder.setVisibility(View.INVISIBLE);
            cardBorder.setVisibility(View.INVISIBLE);
            accountBorder.setVisibility(View.INVISIBLE);
            mobileBorder.setVisibility(View.VISIBLE);
            if (originalItem == null || TextUtils.isEmpty(originalItem.getCurrencyCode())) {
                nameInput.setHint(R.string.frequently_used_type_mobile_name_hint);
            }
            numberInput.setHint(R.string.setting_mobile_number);
        }
    }

    /**
     * Stores the item under the key that setupNameAndNumber and setupTypeButtons read back. With
     * null the bundle stays empty, so the screen opens for a new entry with no type selected.
     */
    private static AddFrequentlyUsedFragment createInstance(Payment item) {
        AddFrequentlyUsedFragment fragment = new AddFrequentlyUsedFragment();
        Bundle args = new Bundle();
        if (item != null) {
            args.putSerializable("frequentlyUsedItemData", item);
        }
        fragment.setArguments(args);
        return fragment;
    }


    //  Factory Methods

    public static AddFrequentlyUsedFragment newInstance() {
        return createInstance(null);
    }

    public static AddFrequentlyUsedFragment newInstanceForItem(Payment item) {
        return createInstance(item);
    }


    /**
     * A failed validation throws ServiceException, which skips navigation and shows the error
     * resource carried by the exception. saveItem must run first because it is what assigns
     * newItem.
     */
    private void setupAddButton(View rootView) {
        Button btnAdd = (Button) rootView.findViewById(R.id.frequently_used_add_btn);
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    saveItem();
                    BankingFacade.openItemAlt(getActivity(), newItem);
                } catch (ServiceException e) {
                    e.printStackTrace();
                    showErrorRes(e.getErrorRes());
                }
            }
        });
    }

    /**
     * Must run before setupTypeButtons: it binds both inputs and sets originalItem, and
     * updateTypeViews reads all three.
     */
    private void setupNameAndNumber(View rootView) {
        nameInput = (EditText) rootView.findViewById(R.id.frequently_used_name);
        numberInput = (EditText) rootView.findViewById(R.id.frequently_used_number);

        /*Format number while entering*/
        numberInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // With no type there is no formatting; this is the case while the prefilled number
                // is set further down, because the type is selected only later, in
                // setupTypeButtons.
                if (selectedType == null) {
                    return;
                }
                // Only card, IBAN and loan IBAN numbers get dashes; other types and an empty field
                // are left unchanged.
                if (selectedType.equals(FrequentlyUsedType.CARD) ||
                        selectedType.equals(FrequentlyUsedType.IBAN) ||
                        selectedType.equals(FrequentlyUsedType.LOAN_IBAN)) {
                    if (numberInput.getText().length() == 0) {
                        return;
                    }
                    String currentNumber = numberInput.getText().toString();
                    // The setText below fires this callback again; comparing with the previous
                    // pass's text, ignoring case, ends the chain once a pass sees text unchanged
                    // from the pass before.
                    if (currentNumber.equalsIgnoreCase(lastNumber)) {
                        return;
                    }
                    lastNumber = currentNumber;
                    String formattedNumber = AmountFormatter.formatWithDashes(numberInput.getText().toString());
                    numberInput.setText(formattedNumber);
                    // Puts the cursor after the last character so typing continues at the end of
                    // the re-formatted text.
                    numberInput.setSelection(numberInput.getText().length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Prefill: the name comes from the item's currency code and the number from its memo. An
        // empty currency code is first replaced with the string resource for the item's type name,
        // so the name field shows that name instead.
        if (getArguments() != null && getArguments().getSerializable("frequentlyUsedItemData") != null) {
            originalItem = (Payment) getArguments().getSerializable("frequentlyUsedItemData");
            if (originalItem != null) {
                if (TextUtils.isEmpty(originalItem.getCurrencyCode())) {
                    //  fall back to the name of the item's type
                    originalItem.setCurrency(getString(originalItem.getType().getName()));
                }
                nameInput.setText(originalItem.getCurrencyCode());
                numberInput.setText(originalItem.getMemo());
            }
        }
    }

    private void setupViews(View rootView) {
        // The order matters: setupTypeButtons may call selectType, which needs the inputs and
        // originalItem from setupNameAndNumber and the border views that setupTypeButtons looks up
        // itself.
        setupNameAndNumber(rootView);
        setupTypeButtons(rootView);
        setupAddButton(rootView);
    }

    /**
     * Looks up the seven type buttons and their border images, then wires each button to
     * selectType with its own number cap: bill 18, loan 13, IBAN and loan IBAN 29, card 19,
     * account 13, mobile 14.
     */
    private void setupTypeButtons(View rootView) {
        LinearLayout btnBill = (LinearLayout) rootView.findViewById(R.id.frequently_used_type_bill);
        LinearLayout btnLoan = (LinearLayout) rootView.findViewById(R.id.frequently_used_type_loan);
        LinearLayout btnIban = (LinearLayout) rootView.findViewById(R.id.frequently_used_type_iban);
        LinearLayout btnLoanIban = (LinearLayout) rootView.findViewById(R.id.frequently_used_type_loan_iban);
        LinearLayout btnCard = (LinearLayout) rootView.findViewById(R.id.frequently_used_type_card);
        LinearLayout btnAccount = (LinearLayout) rootView.findViewById(R.id.frequently_used_type_account);
        LinearLayout btnMobile = (LinearLayout) rootView.findViewById(R.id.frequently_used_type_mobile);

        billBorder = (ImageView) rootView.findViewById(R.id.frequently_used_type_bill_img_border);
        loanBorder = (ImageView) rootView.findViewById(R.id.frequently_used_type_loan_img_border);
        ibanBorder = (ImageView) rootView.findViewById(R.id.frequently_used_type_iban_img_border);
        loanIbanBorder = (ImageView) rootView.findViewById(R.id.frequently_used_type_loan_iban_img_border);
        cardBorder = (ImageView) rootView.findViewById(R.id.frequently_used_type_card_img_border);
        accountBorder = (ImageView) rootView.findViewById(R.id.frequently_used_type_account_img_border);
        mobileBorder = (ImageView) rootView.findViewById(R.id.frequently_used_type_mobile_img_border);

        btnBill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectType(FrequentlyUsedType.BILL, 18);
            }
        });

        btnLoan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectType(FrequentlyUsedType.LOAN, 13);
            }
        });

        btnIban.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectType(FrequentlyUsedType.IBAN, 29);
            }
        });

        btnLoanIban.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectType(FrequentlyUsedType.LOAN_IBAN, 29);
            }
        });

        btnCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectType(FrequentlyUsedType.CARD, 19);
            }
        });

        btnAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectType(FrequentlyUsedType.ACCOUNT, 13);
            }
        });

        btnMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectType(FrequentlyUsedType.MOBILE, 14);
            }
        });

        // A prefilled item's type is selected with a cap of 29 whatever the type is; the type's
        // own cap applies only after a button is clicked, and a prefilled number longer than 29
        // characters is cleared. A null type takes the no-selection branch. The borders are looked
        // up above first because selectType reaches updateTypeViews.
        if (getArguments() != null && getArguments().getSerializable("frequentlyUsedItemData") != null) {
            Payment item = (Payment) getArguments().getSerializable("frequentlyUsedItemData");
            selectType(item != null ? item.getType() : null, 29);
        }
    }

    /**
     * Copies the inputs into a new Payment: the name goes to the currency field, and the number
     * goes to the description, e.g. 1234-5678-9012-3456 is stored as 1234567890123456. The type is
     * selectedType as it stands, possibly null; urgent is false, and approved follows
     * AppState.isSmsMode().
     */
    private Payment buildItem() {
        Payment frequentlyUsedItem = new Payment();

        frequentlyUsedItem.setCurrency(nameInput.getText().toString());
        String memo = numberInput.getText().toString();
        if (!TextUtils.isEmpty(memo)) {    //  remove all hyphens
            memo = memo.replaceAll("-", "");
        }
        frequentlyUsedItem.setDescription(memo);
        frequentlyUsedItem.setType(selectedType);
        frequentlyUsedItem.setUrgent(false);
        frequentlyUsedItem.setApproved(AppState.isSmsMode());

        return frequentlyUsedItem;
    }


    //  BaseFragment Methods

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached to the container here; the fragment framework adds the returned view.
        View rootView = inflater.inflate(R.layout.fragment_add_frequently_used, container, false);

        //  UI initializations
        setupViews(rootView);

        return rootView;
    }

    /**
     * Assigns newItem before validating, so newItem holds the latest inputs even when the
     * validator throws; the add button uses it only when no exception is thrown.
     */
    public void saveItem() throws ServiceException {
        newItem = buildItem();
        PinValidator.validateFrequentlyUsed(newItem);
    }

    @Override
    public int getAppTitleRes() {
        return R.string.action_bar_title_add_frequently_used;
    }

    @Override
    public boolean shouldShowTitle() {
        return true;
    }

    @Override
    public boolean requiresSession() {
        return true;
    }

    @Override
    public boolean handlesFailureResult() {
        return true;
    }

    /**
     * Appends a non-empty result message to whichever input has focus, checking the name first;
     * when neither has focus, the message is dropped. Text added to the number field passes
     * through the same watcher, so card and IBAN numbers are re-formatted.
     */
    @Override
    public void onFailureResult(String resultMessage) {
        super.onSuccessResult(resultMessage);
        //  append the received text to the focused input
        if (!TextUtils.isEmpty(resultMessage)) {
            if (nameInput.hasFocus()) {
                nameInput.setText("" + nameInput.getText() + resultMessage);
            } else if (numberInput.hasFocus()) {
                numberInput.setText("" + numberInput.getText() + resultMessage);
            }
        }
    }

}
