/*
 * Confirms an interbank loan payment. It shows the source account, destination number and amount
 * from the step-one OrderDetails passed in its arguments, and hosts a PIN child fragment and an
 * optional babat description picker. On confirm it builds a fresh OrderDetails for OTP
 * verification. onCreateView must read stepOneData before setupViews, because every setup method
 * reads it. Confirm runs submitPayment, which validates the PIN and fills paymentRequest, and only
 * then passes paymentRequest to BankingFacade.openOtpVerify; a ServiceException from either step
 * stops the flow and shows its error resource.
 */
package app.loan2;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import app.config.AppConfig;
import app.model.Account;
import app.model.OrderDetails;
import app.navigation.BankingFacade;
import app.pin.PinDetailFragment;
import app.service.MessageDialogs;
import app.transfer.ui.TransferDescriptionAdapter;
import app.ui.base.BaseFragment;
import app.util.AccountNumberUtils;
import app.util.AmountFormatter;
import app.util.AppState;
import app.util.IbanFormatter;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.rest.model.response.TransferDescriptionResponse;

import app.error2.ServiceException;

import java.util.ArrayList;
import java.util.List;

public class InterbankLoanConfirmFragment extends BaseFragment {

    /**
     * Read from the arguments in onCreateView; every setup method and fillPaymentRequest read from
     * it, so nothing may touch it before that point.
     */
    private OrderDetails stepOneData;
    /**
     * Rebuilt from scratch on each confirm that passes PIN validation; stays null until the first
     * one.
     */
    private OrderDetails paymentRequest;

    /**
     * Assigned only when babat is enabled, and fillPaymentRequest reads it only under the same
     * AppConfig check.
     */
    private Spinner babatSpinner;
    private TextView babatDescription;
    private TransferDescriptionAdapter babatAdapter;


    /**
     * Stores the step-one data under the same key onCreateView reads back, so the data travels in
     * the arguments bundle that Android restores when the fragment is re-created.
     */
    public static InterbankLoanConfirmFragment newInstance(OrderDetails stepOneData) {

        Bundle args = new Bundle();
        args.putSerializable("interbankLoanPaymentStepOneRespData", stepOneData);
        InterbankLoanConfirmFragment fragment = new InterbankLoanConfirmFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Looks the PIN child up by the tag showPinFragment adds it with, and can be null if no child
     * with that tag is present.
     */
    private PinDetailFragment getPinFragment() {
        return (PinDetailFragment) findChildFragment("pinDetailFragmentTag");
    }

    private void setupViews(View view) {
        setupSource(view);
        setupDestination(view);
        showPinFragment(view);
        setupBabat(view);
        setupButtons(view);
    }

    /**
     * When babat is disabled the whole section is hidden and both babat view fields stay null.
     */
    private void setupBabat(View view) {
        if (AppConfig.isBabatEnabled()) {
            babatSpinner = (Spinner) view.findViewById(R.id.babat_list);
            babatDescription = (TextView) view.findViewById(R.id.babat_desc);
            setupBabatAdapter(view);
        } else {
            view.findViewById(R.id.babat_layout).setVisibility(View.GONE);
        }
    }

    /**
     * In SMS mode the adapter is built without a list. Otherwise an adapter is set only when the
     * account controller holds at least one description, with a placeholder prepended. Example:
     * three descriptions give four rows, the first with an empty code and the select prompt, so an
     * untouched spinner submits an empty code. With no descriptions the spinner gets no adapter.
     */
    private void setupBabatAdapter(View view) {
        if (AppState.isSmsMode()) {
            babatAdapter = new TransferDescriptionAdapter(getActivity());
            babatSpinner.setAdapter(babatAdapter);
        } else {
            if (AppState.getAccountController().getTransferDescriptions() != null && AppState.getAccountController().getTransferDescriptions().size() > 0) {
                List<TransferDescriptionResponse> result = new ArrayList<TransferDescriptionResponse>();
                result.add(new TransferDescriptionResponse("", getString(R.string.select_babat)));
                result.addAll(AppState.getAccountController().getTransferDescriptions());
                babatAdapter = new TransferDescriptionAdapter(getActivity(), result);
                babatSpinner.setAdapter(babatAdapter);
            }
        }
    }

    private void setupButtons(View view) {
        Button confirmBtn = (Button) view.findViewById(R.id.confirmButton);
        Button cancelBtn = (Button) view.findViewById(R.id.cancelButton);

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // submitPayment must succeed first, because it is what sets paymentRequest, so the
                // OTP screen only ever receives a request built on this click.
                try {
                    submitPayment();
                    BankingFacade.openOtpVerify(getActivity(), paymentRequest);
                } catch (ServiceException e) {
                    e.printStackTrace();
                    showErrorRes(e.getErrorRes());
                }
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

    }

    /**
     * Inflates the destination stub, then shows the customer code as the contact, the customer
     * name as the number, and the shipping city as the amount.
     */
    private void setupDestination(View view) {
        ((ViewStub) view.findViewById(R.id.payment_detail_dest_stub))
                .inflate();
        TextView contact = (TextView) view
                .findViewById(R.id.payment_dest_contact);
        TextView number = (TextView) view
                .findViewById(R.id.payment_dest_number);
        ImageView image = (ImageView) view
                .findViewById(R.id.payment_dest_image);

        contact.setText(stepOneData.getCustomerCode());
        String numberText = "";
        if (!TextUtils.isEmpty(stepOneData.getCustomerName())) {
            // String.replace removes every occurrence, so "IR0123" becomes "0123". The bank icon
            // is looked up from these raw digits before formatNumber reshapes them for display.
            numberText = stepOneData.getCustomerName().replace("IR", "");
            loadBankIcon(image, numberText);
            numberText = AmountFormatter.formatNumber(numberText);
        }

        // If the customer name is empty, the number shows blank and the image keeps whatever the
        // layout gives it.
        number.setText(numberText);

        TextView amount = (TextView) view.findViewById(R.id.payment_amount);
        amount.setText(AccountNumberUtils
                .formatAmountForDisplay(getActivity(), stepOneData.getShippingCity()));
    }

    /**
     * Only inflates the stub when the order number is empty; otherwise it looks the account up by
     * that number.
     */
    private void setupSource(View view) {
        ((ViewStub) view.findViewById(R.id.payment_detail_source_stub))
                .inflate();
        TextView number = (TextView) view
                .findViewById(R.id.payment_source_number);
        TextView name = (TextView) view.findViewById(R.id.payment_source_type);
        ImageView image = (ImageView) view.findViewById(R.id.payment_source_image);
        if (!TextUtils.isEmpty(stepOneData.getOrderNumber())) {
            Account account = AppState
                    .getAccountController()
                    .findAccount(
                            stepOneData
                                    .getOrderNumber());
            // An unknown account leaves the number blank and the type label unchanged, but the
            // generic account icon is still set.
            number.setText(account != null ? account.getNumber() : null);
            if (account != null) {
                name.setText(account.getAccountType().getName());
            }
            image.setImageResource(R.drawable.icon_account);
        }
    }

    /**
     * The child fragment manager restores an added PIN fragment when the view is rebuilt, so
     * returning here avoids stacking a second one under the same tag.
     */
    private void showPinFragment(View view) {
        if (getPinFragment() != null) {
            return;
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // The PIN child gets step one's urgent flag and items. fillPaymentRequest reads the
        // selected auth type from it only when that same flag is set.
        transaction.add(R.id.payment_pin_detail_fragment,
                PinDetailFragment.newNoCardPinInstance(stepOneData.isUrgent(), stepOneData.getItems()),
                "pinDetailFragmentTag");
        transaction.commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.fragment_interbank_loan_payment_step_two, container,
                false);
        stepOneData = (OrderDetails) getArguments().getSerializable(
                "interbankLoanPaymentStepOneRespData");
        setupViews(view);
        return view;
    }

    /**
     * If validatePin throws, fillPaymentRequest does not run and the exception reaches the confirm
     * handler, which skips the OTP screen.
     */
    public void submitPayment() throws ServiceException {
        PinDetailFragment pinFragment = getPinFragment();
        pinFragment.validatePin();
        fillPaymentRequest(pinFragment);
    }

    /**
     * Copies source, destination and amount from step one and takes the PIN and settlement id from
     * the PIN child, storing the PIN in shipping street and the settlement id in empty text.
     */
    private void fillPaymentRequest(PinDetailFragment pinFragment) {
        paymentRequest = new OrderDetails();

        paymentRequest.setOrderNumber(stepOneData.getOrderNumber());
        paymentRequest.setShippingStreet(pinFragment.getAccountPin());
        paymentRequest.setCustomerName(stepOneData.getCustomerName());
        paymentRequest.setShippingCity(stepOneData.getShippingCity());
        paymentRequest.setEmptyText(pinFragment.getSettlementId());

        if (stepOneData.isUrgent()) {
            paymentRequest.setPrimaryItem(pinFragment.getSelectedAuthType());
        }

        if (AppConfig.isBabatEnabled()) {
            // If the spinner has no adapter, the selected item is null and no code is set.
            TransferDescriptionResponse selectedBabat = (TransferDescriptionResponse) babatSpinner.getSelectedItem();
            if (selectedBabat != null) {
                paymentRequest.setDeliveryDate(selectedBabat.getCode());
            }
            // The free-text description is sent even when it is empty.
            paymentRequest.setStatusText(babatDescription.getText().toString());
        }
    }

    /**
     * Builds an icon name from "bin_" plus the bank name for the number's BIN key. Any exception
     * from the lookup falls back to the gray IBAN icon.
     */
    private void loadBankIcon(ImageView image, String destinationNumber) {
        String iconNameWithoutExtension = "bin_"
                + IbanFormatter
                .bankName(AccountNumberUtils
                        .buildBinKey(destinationNumber));
        try {
            image.setImageDrawable(MessageDialogs
                    .getDrawableByName(iconNameWithoutExtension));

        } catch (Exception ex) {
            image.setImageResource(R.drawable.icon_iban_gray);
        }
    }

}
