/*
 * Collects a loan payment. The DetailRecord from the arguments fills the summary rows and the
 * starting amount, two child fragments supply the paying account and the PIN, and an optional
 * spinner supplies a transfer description. On Pay, submitPayment validates the source and the PIN,
 * builds a CardInfo2 request and checks it through PinValidator. BankingFacade then opens with
 * that request, in one case only after a warning dialog. onSuccessResult routes returned text to
 * the source fragment, the amount field or a PIN field.
 */
package app.loan2;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.HarimOtpService;
import com.valvirix.mobilebank.rest.model.response.TransferDescriptionResponse;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import app.config.AppConfig;
import app.error2.ServiceException;
import app.navigation.BankingFacade;
import app.paymentsource.PaymentSourceFragment;
import app.pin.PinDetailFragment;
import app.service.PinValidator;
import app.transfer.ui.TransferDescriptionAdapter;
import app.ui.base.BaseFragment;
import app.util.AmountFormatter;
import app.util.AppState;
import app.model.Account;
import app.model.CardInfo2;
import app.model.DetailRecord;

public class LoanPaymentFragment extends BaseFragment {

    //data
    private DetailRecord loanDetails;
    /**
     * Built by submitPayment and read by the Pay click handler, which passes it to BankingFacade.
     */
    private CardInfo2 paymentRequest;

    //views
    private EditText amountInput;
    /**
     * Assigned only when transfer descriptions are enabled in AppConfig; buildPaymentRequest reads
     * it, and descriptionView, only under the same check.
     */
    private Spinner descriptionSpinner;
    private TextView descriptionView;
    private TransferDescriptionAdapter descriptionAdapter;

    public static LoanPaymentFragment newInstance(DetailRecord detailRecord) {
        LoanPaymentFragment fragment = new LoanPaymentFragment();
        Bundle args = new Bundle();
        args.putSerializable("loanDetailsData", detailRecord);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_loan_payment, container, false);
        setupViews(rootView);
        return rootView;
    }

    private PaymentSourceFragment getPaymentSourceFragment() {
        return (PaymentSourceFragment) findChildFragment("paymentSourceFragmentTag");
    }

    private PinDetailFragment getPinFragment() {
        return (PinDetailFragment) findChildFragment("pinDetailFragmentTag");
    }

    /**
     * With descriptions disabled, the whole description block is hidden and the spinner and text
     * fields stay null.
     */
    private void setupDescription(View rootView) {
        if (AppConfig.isTransferDescriptionEnabled()) {
            descriptionSpinner = (Spinner) rootView.findViewById(R.id.babat_list);
            descriptionView = (TextView) rootView.findViewById(R.id.babat_desc);
            setupDescriptionAdapter(rootView);
        } else
            rootView.findViewById(R.id.babat_layout).setVisibility(View.GONE);
    }

    private void setupDescriptionAdapter(View rootView) {
        // In SMS mode the adapter is made without a list; otherwise an adapter is built only when
        // AppState holds descriptions.
        if (AppState.isSmsMode()) {
            descriptionAdapter = new TransferDescriptionAdapter(getActivity());
            descriptionSpinner.setAdapter(descriptionAdapter);
        } else {
            // With no descriptions in AppState, no adapter is set; the spinner then has no
            // selected item, and buildPaymentRequest skips the code.
            if (AppState.getInstance().getTransferDescriptions() != null && AppState.getInstance().getTransferDescriptions().size() > 0) {
                // add select item in first
                ArrayList<TransferDescriptionResponse> initialDescs = new ArrayList<>();
                // The first entry has an empty code and the select prompt, so an untouched spinner
                // yields that empty code as the holder.
                initialDescs.add(new TransferDescriptionResponse("", getString(R.string.select_babat)));
                initialDescs.addAll(AppState.getInstance().getTransferDescriptions());

                descriptionAdapter = new TransferDescriptionAdapter(getActivity(),
                        initialDescs);
                descriptionSpinner.setAdapter(descriptionAdapter);
            }
        }
    }

    private void setupViews(View rootView) {
        setupDescription(rootView);
        amountInput = (EditText) rootView.findViewById(R.id.loan_payment_payable_amount);

        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The listener removes itself before setText, which would otherwise call
                // afterTextChanged again. It adds itself back at the end, also after a parse
                // failure.
                amountInput.removeTextChangedListener(this);

                try {
                    String originalString = editable.toString();
                    Long longval;
                    if (originalString.contains(",")) {
                        // Separators are stripped, the rest is parsed as a long, and it is
                        // regrouped with "###,###" in US format. For example, typing 7 after
                        // "123,456" gives "123,4567", then "1234567", then "1,234,567", and the
                        // cursor moves to the end.
                        originalString = originalString.replaceAll(",", "");
                    }
                    longval = Long.parseLong(originalString);

                    DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance(Locale.US);

                    formatter.applyPattern("###,###");
                    String formattedString = formatter.format(longval);

                    amountInput.setText(formattedString);
                    amountInput.setSelection(amountInput.getText().length());
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }

                amountInput.addTextChangedListener(this);
            }
        });

        TextView loanNumberTextView = (TextView) rootView.findViewById(R.id.loan_payment_loan_number);
        TextView installmentAmountTextView = (TextView) rootView.findViewById(R.id.loan_payment_installment_amount);
        RelativeLayout installmentAmountLayout = (RelativeLayout) rootView.findViewById(R.id.loan_payment_installment_amount_layout);
        final TextView remainedDebtAmountTextView = (TextView) rootView.findViewById(R.id.loan_payment_remained_debt_amount);
        final TextView remainedDebtAmountLabelTextView = (TextView) rootView.findViewById(R.id.loan_payment_remained_debt_label);
        RelativeLayout remainedDebtAmountLayout = (RelativeLayout) rootView.findViewById(R.id.loan_payment_remained_debt_amount_layout);
        final TextView totalDebtAmountTextView = (TextView) rootView.findViewById(R.id.loan_payment_total_debt_amount);
        final TextView totalDebtAmountLabelTextView = (TextView) rootView.findViewById(R.id.loan_payment_total_debt_amount_label);
        RelativeLayout totalDebtAmountLayout = (RelativeLayout) rootView.findViewById(R.id.loan_payment_total_debt_amount_layout);

        // Annual fee fixes the amount field to the total debt and disables it; other loans prefill
        // the remaining debt, which the user can edit.
        if (getArguments() != null) {
            loanDetails = (DetailRecord) getArguments().getSerializable("loanDetailsData");
            loanNumberTextView.setText(loanDetails != null ? loanDetails.getLoanNumber() : null);
            if (loanDetails.isAnnualFee()) {
                // setText here already runs the grouping watcher, so a plain numeric amount
                // appears with separators.
                amountInput.setText(loanDetails.getTotalDebtAmount());
                amountInput.setEnabled(false);
                installmentAmountLayout.setVisibility(View.GONE);
                remainedDebtAmountLayout.setVisibility(View.GONE);
                totalDebtAmountTextView.setText(AmountFormatter.formatAmount(loanDetails.getTotalDebtAmount()));
                totalDebtAmountLabelTextView.setText(R.string.loan_details_annual_fee);
            } else {
                amountInput.setText(loanDetails.getRemainedDebtAmount());
                remainedDebtAmountTextView.setText(AmountFormatter.formatAmount(loanDetails.getRemainedDebtAmount()));
                // Step loans hide the installment and total debt rows and relabel the remaining
                // debt in step terms; plain loans show both rows, matching the wording of
                // LoanDetailsFragment.
                if (loanDetails.isStepLoan()) {
                    installmentAmountLayout.setVisibility(View.GONE);
                    totalDebtAmountLayout.setVisibility(View.GONE);
                    remainedDebtAmountLabelTextView.setText(R.string.loan_details_current_step_remained_debt_amount);
                } else {
                    installmentAmountLayout.setVisibility(View.VISIBLE);
                    installmentAmountTextView.setText(AmountFormatter.formatAmount(loanDetails.getInstallmentAmount()));
                    totalDebtAmountLayout.setVisibility(View.VISIBLE);
                    totalDebtAmountTextView.setText(AmountFormatter.formatAmount(loanDetails.getTotalDebtAmount()));
                    remainedDebtAmountLabelTextView.setText(R.string.loan_details_remained_debt_and_fine_amount);
                }
            }
        }

        addChildFragments(rootView);

        Button buttonPay = (Button) rootView.findViewById(R.id.loan_pay_btn);
        buttonPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // A failed check throws ServiceException, which skips BankingFacade and shows
                    // the error resource instead.
                    submitPayment();
                    // The warning applies only when the check is enabled in AppConfig, the loan is
                    // neither a step loan nor an annual fee, and the entered amount exceeds the
                    // remaining debt. The entered amount is held in the request's currency field.
                    // For example, 1500000 against 1000000 shows the dialog, whose button opens
                    // the same request.
                    if (AppConfig.isDelayedInstallmentCheckEnabled() && !loanDetails.isStepLoan() && !loanDetails.isAnnualFee() && Long.parseLong(paymentRequest.getCurrency()) > Long.parseLong(loanDetails.getRemainedDebtAmount())) {
                        showDialogWithButton(getString(R.string.attention), getString(R.string.check_delayed_installment_message), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                BankingFacade.openCurrency(getActivity(), paymentRequest);
                            }
                        });
                    } else
                        BankingFacade.openCurrency(getActivity(), paymentRequest);
                } catch (ServiceException e) {
                    e.printStackTrace();
                    showErrorRes(e.getErrorRes());
                }
            }
        });
    }

    /**
     * The tags used here must match getPaymentSourceFragment and getPinFragment. The PIN fragment
     * is handed to the source fragment. Each time the view is made (again after Back from the
     * limits) the new children replace those of the last view, so the form holds one of each.
     */
    private void addChildFragments(View view) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // The PIN fragment is built for the named OTP service and later registered as the source
        // fragment's listener, so the source reports to it.
        PinDetailFragment pinDetailFragment = PinDetailFragment.newOtpInstance(HarimOtpService.HARIM_OTP_NOCARDPIN2_SERVICE);
        transaction.replace(R.id.payment_pin_detail_fragment, pinDetailFragment, "pinDetailFragmentTag");

        PaymentSourceFragment sourceFragment = PaymentSourceFragment.newDefaultAccountSource();
        // Loan limits on the source are enabled only when source mode is enabled in AppConfig.
        if (AppConfig.isSourceModeEnabled())
            sourceFragment.setLoanLimitEnabled(true);
        sourceFragment.setListener(pinDetailFragment);

        transaction.replace(R.id.loan_payment_source_fragment, sourceFragment, "paymentSourceFragmentTag");

        transaction.commit();
    }

    /**
     * Fills a CardInfo2 through the setters the code uses. Active comes from the customer-name
     * flag, number from the loan number and status from a debt amount. Holder and owner come from
     * the description, currency from the typed amount, type from the account alias and amount from
     * the PIN.
     */
    private CardInfo2 buildPaymentRequest(PaymentSourceFragment sourceFragment, PinDetailFragment pinDetailFragment) {
        CardInfo2 request = new CardInfo2();
        request.setActive(loanDetails.isCustomerNameVisible());
        request.setNumber(loanDetails.getLoanNumber());
        String amountString = "0";
        // Annual fee sends the fixed string "999999999" as status. Step loans send the normalized
        // remaining debt. Plain loans send the normalized total debt, or "0" when normalizing
        // leaves it empty.
        if (loanDetails.isAnnualFee()) {
            amountString = "999999999";
        } else {
            if (loanDetails.isStepLoan()) {
                amountString = AmountFormatter.normalizeAmount(loanDetails.getRemainedDebtAmount());
            } else {
                amountString = AmountFormatter.normalizeAmount(loanDetails.getTotalDebtAmount());
                if(TextUtils.isEmpty(amountString)){
                    amountString = "0";
                }
            }
        }
        request.setStatus(amountString);
        if (AppConfig.isTransferDescriptionEnabled()) {
            Object selectedDescription = descriptionSpinner.getSelectedItem();
            if (selectedDescription != null)
                request.setHolder(((TransferDescriptionResponse) selectedDescription).getCode());
            request.setOwner(descriptionView.getText().toString());
        }

        // The typed amount, including the watcher's grouping commas, goes through normalizeAmount
        // before it is stored.
        request.setCurrency(AmountFormatter.normalizeAmount(amountInput.getText().toString()));

        // The selected source must be an Account, or the cast fails.
        request.setType(((Account) sourceFragment.getSelectedSource())
                .getAlias());

        request.setAmount(pinDetailFragment.getAccountPin());
        return request;
    }

    /**
     * Source and PIN are validated before the request is built, and the built request is then
     * checked together with the step-loan flag. paymentRequest is already replaced when that last
     * check throws.
     */
    public void submitPayment() throws ServiceException {
        PaymentSourceFragment sourceFragment = getPaymentSourceFragment();
        sourceFragment.validateSource();

        PinDetailFragment pinDetailFragment = getPinFragment();
        pinDetailFragment.validatePin();

        paymentRequest = buildPaymentRequest(sourceFragment, pinDetailFragment);

        PinValidator.validateLoanPayment(paymentRequest, loanDetails.isStepLoan());
    }

    @Override
    public int getAppTitleRes() {
        return R.string.action_bar_title_loan_payment;
    }

    @Override
    public boolean shouldShowTitle() {
        return true;
    }

    @Override public boolean requiresSession() {
        return true;
    }

    @Override public boolean handlesSuccessResult() {
        return true;
    }

    @Override public void onSuccessResult(String result) {
        super.onSuccessResult(result);
        PaymentSourceFragment sourceFragment = getPaymentSourceFragment();

        // the payment source gets the result first, then the amount field or the pin fields
        if(!sourceFragment.consumeInput(result)) {
            if (amountInput.hasFocus()) {
                // Appending runs the grouping watcher, so "12,345" plus "6" becomes "123,456".
                amountInput.setText(String.format("%s%s", amountInput.getText(), result));
            } else {
                PinDetailFragment pinDetailFragment = getPinFragment();
                pinDetailFragment.appendToFocusedField(result);
            }
        }
    }
}
