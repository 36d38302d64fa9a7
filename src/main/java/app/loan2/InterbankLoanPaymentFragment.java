/*
 * Collects the first step of an interbank loan payment on the shared transfer form, relabelled for
 * a loan number. On Next it validates the source, destination and amount, packs them into an
 * OrderDetails and opens the OTP screen with it. Text delivered through onSuccessResult is
 * appended to whichever of the destination or amount fields has focus.
 */
package app.loan2;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import app.model.Account;
import app.model.OrderDetails;
import app.navigation.BankingFacade;
import app.service.PinValidator;
import app.util.AmountFormatter;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.PaymentFragmentType;
import com.valvirix.mobilebank.ui.moneyTransfer.TransferBaseFragment;

import app.error2.ServiceException;

public class InterbankLoanPaymentFragment extends TransferBaseFragment {

    /**
     * Set by validateAndBuild only after every check passes; openOtp reads it right after.
     */
    private OrderDetails paymentData;

    /**
     * Dashes are removed, so "1234-5678" is both validated and sent as "12345678".
     */
    private String getDestinationNumber() {
        return destinationField.getText().toString().replaceAll("-", "");
    }

    public static InterbankLoanPaymentFragment newInstance() {
        InterbankLoanPaymentFragment fragment = new InterbankLoanPaymentFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("EXTRA_LAYOUT_FRAGMENT_TYPE", PaymentFragmentType.INTERBANK_LOAN);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Fills the same three fields InterbankLoanConfirmFragment reads from its step-one data:
     * source alias as order number, amount digits as shipping city and destination as customer
     * name.
     */
    private OrderDetails buildPaymentData() {
        String sourceNumber = ((Account) getSourceAccountInfo()).getAlias();
        String amount = getAmountDigits();
        String destinationNumber = getDestinationNumber();

        // Conversion runs before the prefix check, so the check sees the converted text.
        if (AmountFormatter.needsConversion(destinationNumber)) {
            destinationNumber = AmountFormatter.convert(destinationNumber);
        }

        // The destination always ends up with exactly one IR prefix: "12345678" becomes
        // "IR12345678", while "IR12345678" is kept as is.
        if (!destinationNumber.startsWith("IR")) {
            destinationNumber = "IR" + destinationNumber;
        }

        OrderDetails data = new OrderDetails();
        data.setShippingCity(amount);
        data.setOrderNumber(sourceNumber);
        data.setCustomerName(destinationNumber);

        return data;
    }

    /**
     * The checks run in order, so an empty field is reported before the IBAN and amount checks,
     * and the first failing check throws.
     */
    private void validateDestination() throws ServiceException {
        if (destinationField.getText().length() == 0) {
            throw new ServiceException(R.string.loan_payment_empty_loan_number_error_message);
        }
        PinValidator.validateLoanIban(getDestinationNumber());
        PinValidator.validateAmount(getAmountDigits(), true);
    }

    @Override
    protected void onExtraViewsSetup(View view, Bundle arguments) {

        payDestLabel.setText(R.string.interbank_loan_payments_step_one_destination_label);
        destinationField.setHint(R.string.interbank_loan_payment_dest_hint);

        // Hides the token type row only if this layout contains one.
        if (view.findViewById(R.id.token_type_selection_layout) != null)
            view.findViewById(R.id.token_type_selection_layout).setVisibility(View.GONE);

        Button nextButton = (Button) view.findViewById(R.id.payment_detail_pay_btn);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    validateAndBuild();
                    BankingFacade.openOtp(getActivity(), paymentData);
                } catch (ServiceException e) {
                    e.printStackTrace();
                    showErrorRes(e.getErrorRes());
                }
            }
        });
    }

    @Override
    public int getAppTitleRes() {
        return R.string.action_bar_title_interbank_loan_payment;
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
    public boolean handlesSuccessResult() {
        return true;
    }

    @Override
    public void onSuccessResult(String resultMessage) {
        super.onSuccessResult(resultMessage);

        // Input is dropped when it is empty or when the source fragment consumes it first.
        if (TextUtils.isEmpty(resultMessage) || getSourceFragment().consumeInput(resultMessage)) {
            return;
        }

        if (destinationField.hasFocus()) {
            destinationField.setText(new StringBuilder().append(destinationField.getText()).append(resultMessage).toString());
        } else if (amountField.hasFocus()) {
            amountField.setText(new StringBuilder().append(amountField.getText()).append(resultMessage).toString());
        }
    }

    /**
     * Order matters: the source must be loaded before buildPaymentData casts it to Account, and
     * paymentData is replaced only when every check has passed.
     */
    public void validateAndBuild() throws ServiceException {
        ensureSourceLoaded();
        validateDestination();
        paymentData = buildPaymentData();
    }
}
