/*
 * Shows one screen in two modes, chosen in onCreateView by whether a PichakInquiry came in the
 * fragment arguments. Without one, it builds an inquiry form where an id is typed or scanned and
 * comes back through onActivityResult. That id is checked by submitRequest and passed to
 * BankingFacade.openSchedule. With one, it fills the result view from the inquiry. It then offers
 * either a confirm-or-reject step with a confirmation code and countdown, or, when the activity's
 * intent carries chequeTransfer, a button that forwards the inquiry to ChequeRegistrationActivity.
 * The confirmed flag switches submitRequest between checking the form's id and the confirmation
 * request's code.
 */
package app.cheque.inquiry;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.ChequeBlockStatus;
import com.valvirix.mobilebank.model.enums.ChequeMediaType;
import com.valvirix.mobilebank.model.enums.PichakBabat;
import com.valvirix.mobilebank.model.enums.ChequeState;
import com.valvirix.mobilebank.rest.model.requests.PichakOwnerReceiverSigner;
import com.valvirix.mobilebank.rest.model.response.ChequeDiscardReasonParams;
import com.valvirix.mobilebank.rest.model.response.PichakInquirySigner;
import com.valvirix.mobilebank.ui.cheque.pichak.receiverConfirm.BelnotixIdQrCodeScannerActivity;
import com.valvirix.mobilebank.ui.cheque.pichak.registration.ChequeRegistrationActivity;
import com.valvirix.mobilebank.ui.widget.EditText;
import com.valvirix.mobilebank.ui.widget.SecureButton;
import com.valvirix.mobilebank.ui.widget.Switch;
import com.valvirix.mobilebank.ui.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.util.AmountFormatter;
import app.util.AppState;
import app.config.AppConfig;
import app.navigation.BankingFacade;
import app.service.PinValidator;
import app.ui.base.BaseFragment;
import app.model.LimitInfo;
import app.model.PichakInquiry;
import app.model.SimpleToken;
import app.error2.ServiceException;
import app.persian.DateFormatter;

public class LansaNexFragment extends BaseFragment {

    /**
     * Null until onCreateView reads it from the arguments. Whether it is set decides between the
     * form and the result view.
     */
    private PichakInquiry inquiryResponse;
    /**
     * Holds the form's input at first, and after bindInquiryDetails holds the same view id in the
     * result layout.
     */
    private EditText belnotixIdInput;
    private EditText descriptionInput;
    private Spinner discardReasonsSpinner;
    private TextView confirmCodeTimer;
    private EditText confirmCodeInput;
    private SecureButton refreshCodeButton;

    /**
     * Filled by fillConfirmationRequest and passed to BankingFacade.openSettings. Its name, code,
     * maxCount, unit and description carry the typed code, the request number, the decision, the
     * reason and the timestamp.
     */
    private LimitInfo confirmationRequest = new LimitInfo();
    /**
     * Created in showInquiryForm, and its value is set from belnotixIdInput on each inquiry click.
     */
    private SimpleToken belnotixInquiryRequest;
    private Switch confirmSwitch;

    /**
     * Starts false and is only set true by fillConfirmationRequest, never back to false here.
     * After the first confirm click, submitRequest keeps checking the confirmation code.
     */
    private boolean confirmed;

    /**
     * Leaves the arguments unset so that onCreateView shows the empty inquiry form.
     */
    public static LansaNexFragment newInstance() {
        LansaNexFragment fragment = new LansaNexFragment();
        return fragment;
    }

    /**
     * The argument key "pichakLansaNexResponse" must match the key read in onCreateView and
     * the extra passed on to ChequeRegistrationActivity.
     */
    public static LansaNexFragment newInstanceWithResponse(PichakInquiry inquiryResponse) {
        LansaNexFragment fragment = new LansaNexFragment();
        Bundle args = new Bundle();
        args.putSerializable("pichakLansaNexResponse", inquiryResponse);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Makes the result sections visible, disables the inquiry button and fills the receiver and
     * signer lists. It then wires either the confirmation controls or the transfer button,
     * depending on isChequeTransfer, and last binds the inquiry fields.
     */
    private void showInquiryResult(final View fragmentId, final PichakInquiry inquiry) {

        LinearLayout inquiredChequeInfo = (LinearLayout) (fragmentId.findViewById(R.id.inquired_cheque_info));
        inquiredChequeInfo.setVisibility(View.VISIBLE);

        LinearLayout recieversLayout = (LinearLayout) (fragmentId.findViewById(R.id.inquired_cheque_receivers_layout));
        recieversLayout.setVisibility(View.VISIBLE);

        LinearLayout signersLayout = (LinearLayout) (fragmentId.findViewById(R.id.inquired_cheque_signers_layout));
        signersLayout.setVisibility(View.VISIBLE);

        SecureButton lansaNexBtn = (SecureButton) fragmentId.findViewById(R.id.cheque_inquiry_btn);
        lansaNexBtn.setEnabled(false);

        Spinner recieversSpinner = (Spinner) fragmentId.findViewById(R.id.inquired_cheque_receivers_spinner);
        fillReceiverSpinner(recieversSpinner);

        Spinner signerSpinner = (Spinner) fragmentId.findViewById(R.id.inquired_cheque_signers_spinner);
        fillSignerSpinner(signerSpinner);

        if (!isChequeTransfer()) {
            LinearLayout confirmChequeLayout = (LinearLayout) (fragmentId.findViewById(R.id.cheque_inquiry_switch_layout));
            confirmChequeLayout.setVisibility(View.VISIBLE);

            LinearLayout confirmCodeLayout = (LinearLayout) (fragmentId.findViewById(R.id.cheque_inquiry_confirm_layout));
            confirmCodeLayout.setVisibility(View.VISIBLE);

            SecureButton confirmBtn = (SecureButton) fragmentId.findViewById(R.id.cheque_receiver_confirmation_btn);
            confirmBtn.setVisibility(View.VISIBLE);

            setupConfirmCode(fragmentId);

            confirmSwitch = (Switch) fragmentId.findViewById(R.id.cheque_inquiry_switch_id);
            descriptionInput = (EditText) (fragmentId.findViewById(R.id.not_confirmed_cheque_desc_id));
            discardReasonsSpinner = (Spinner) fragmentId.findViewById(R.id.discard_reasons_spinner);

            // Turning the switch off asks for a reason: a discard-reason list in extended mode, a
            // free-text description otherwise. Turning it on hides both and restores the confirmed
            // label.
            confirmSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (!isChecked) {
                        if (AppConfig.isExtendedMode()) {
                            descriptionInput.setVisibility(View.GONE);
                            fillDiscardReasonSpinner(discardReasonsSpinner);
                            discardReasonsSpinner.setVisibility(View.VISIBLE);
                        } else {
                            descriptionInput.setVisibility(View.VISIBLE);
                        }
                        confirmSwitch.setText(getString(R.string.is_not_cheque_confirmed));
                    } else {
                        confirmSwitch.setText(getString(R.string.is_cheque_confirmed));
                        descriptionInput.setVisibility(View.GONE);
                        discardReasonsSpinner.setVisibility(View.GONE);
                    }
                }
            });

            confirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Order matters here. fillConfirmationRequest sets confirmed to true, and
                        // that makes submitRequest validate the request number instead of the
                        // Belnotix id.
                        fillConfirmationRequest();
                        submitRequest();
                        // Reached only when submitRequest did not throw. A ServiceException skips
                        // it and shows the exception's error resource instead.
                        BankingFacade.openSettings(getActivity(), confirmationRequest);
                    } catch (ServiceException e) {
                        e.printStackTrace();
                        showErrorRes(e.getErrorRes());
                    }
                }
            });
        } else {
            SecureButton chequeTransferBtn = (SecureButton) fragmentId.findViewById(R.id.cheque_transfer_next_btn);
            chequeTransferBtn.setVisibility(View.VISIBLE);

            chequeTransferBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The extras mark step one as done and pass the inquiry under the same key
                    // that the fragment arguments use.
                    Intent currentIntent = new Intent(getContext(), ChequeRegistrationActivity.class);
                    currentIntent.putExtra("chequeRegisterStepOneComplete", true);
                    currentIntent.putExtra("chequeTransfer", true);
                    currentIntent.putExtra("pichakLansaNexResponse", inquiry);
                    startActivity(currentIntent);
                }
            });
        }

        // Runs on both the confirmation and the transfer path, after the mode-specific wiring
        // above.
        bindInquiryDetails(fragmentId);
    }

    /**
     * Builds the empty form. The scanner's result arrives later in onActivityResult under request
     * code 16.
     */
    private void showInquiryForm(final View fragmentId) {

        // In extended mode with no discard reasons in AppState, BankingFacade.openHome is called,
        // but the form setup below still runs afterwards.
        if (AppConfig.isExtendedMode()){
            List<ChequeDiscardReasonParams> discardReasons = AppState.getData().getChequeDiscardReasons();
            if (discardReasons == null || discardReasons.isEmpty()) {
                BankingFacade.openHome(getActivity());
            }
        }
        belnotixInquiryRequest = new SimpleToken();
        belnotixIdInput = (EditText) (fragmentId.findViewById(R.id.pichak_belnotix_inquiry));
        Button qrScanner = (Button) fragmentId.findViewById(R.id.cheque_inquiry_qr_scanner_btn);
        if(AppConfig.isExtendedMode()) {
            qrScanner.setText(R.string.barcode_scanner);
            qrScanner.setBackgroundColor(getResources().getColor(R.color.viewfinder_border));
        }
        qrScanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), BelnotixIdQrCodeScannerActivity.class);
                // Request code 16 must match the check in onActivityResult, or the scanned id is
                // never written into the input.
                startActivityForResult(intent, 16);
            }
        });

        SecureButton lansaNexBtn = (SecureButton) fragmentId.findViewById(R.id.cheque_inquiry_btn);
        lansaNexBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the input at click time, so both typed and previously scanned text are
                // picked up.
                belnotixInquiryRequest.setValue(belnotixIdInput.getText().toString());
                try {
                    submitRequest();
                    BankingFacade.openSchedule(getActivity(), belnotixInquiryRequest);
                } catch (ServiceException e) {
                    e.printStackTrace();
                    showErrorRes(e.getErrorRes());
                }
            }
        });
    }

    /**
     * Each entry reads as name, dash, id code, then the title for the id type in parentheses. With
     * a null or empty owner list no adapter is set, and the spinner stays empty.
     */
    private void fillReceiverSpinner(Spinner recieversSpinner) {
        List<String> recievers = new ArrayList<String>();
        List<PichakOwnerReceiverSigner> recieversList = inquiryResponse.getOwners();

        if (recieversList != null && !recieversList.isEmpty()) {
            for (PichakOwnerReceiverSigner receiver : recieversList) {
                String receiverInfo = receiver.getName().concat(" - ").
                        concat(receiver.getIdCode())
                        .concat(" (")
                        .concat(getActivity().getString(receiver.getTitleResIdByType(receiver.getIdType())))
                        .concat(")");
                recievers.add(receiverInfo);
            }
            StringSpinnerAdapter adapter = new StringSpinnerAdapter(getActivity(), recievers);
            recieversSpinner.setAdapter(adapter);
        }
    }

    private void fillSignerSpinner(Spinner signerSpinner) {
        List<String> signers = new ArrayList<String>();
        List<PichakInquirySigner> signersList = inquiryResponse.getSigners();

        if (signersList != null && !signersList.isEmpty()) {
            String signerInfo = "";
            for (PichakInquirySigner signer : signersList) {
                // Legal stamp 0 labels a signer and 1 labels a stamp owner. For any other value,
                // signerInfo keeps the previous signer's text (empty for the first signer), and
                // the name is appended to it.
                if ((signer.getLegalStamp() == 0)) {
                    signerInfo = getActivity().getString(R.string.cheque_signer_name);
                } else if (signer.getLegalStamp() == 1) {
                    signerInfo = getActivity().getString(R.string.cheque_stamp_owner_name);
                }
                signerInfo = signerInfo.concat(" : ").concat(signer.getName());
                signers.add(signerInfo);
            }
            // With a null or empty signer list this is skipped, and the spinner gets no adapter.
            StringSpinnerAdapter adapter = new StringSpinnerAdapter(getActivity(), signers);
            signerSpinner.setAdapter(adapter);
        }
    }

    /**
     * Starts with the receive button shown and the timer hidden. A click clears the code input,
     * calls BankingFacade.openIntro, relabels the button as refresh, hides it and starts the
     * countdown. The countdown's onFinish shows the button again.
     */
    private void setupConfirmCode(final View fragmentId) {
        confirmCodeInput = (EditText) (fragmentId.findViewById(R.id.confirm_code));

        refreshCodeButton = (SecureButton) (fragmentId.findViewById(R.id.refresh_confirm_code));
        confirmCodeTimer = (TextView) (fragmentId.findViewById(R.id.confirm_code_timer));

        refreshCodeButton.setVisibility(View.VISIBLE);
        confirmCodeTimer.setVisibility(View.GONE);
        refreshCodeButton.setText(R.string.receive_confirm_code);
        refreshCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmCodeInput.setText("");
                BankingFacade.openIntro(getActivity());
                refreshCodeButton.setText(R.string.refresh_confirm_code);
                refreshCodeButton.setVisibility(View.GONE);
                confirmCodeTimer.setVisibility(View.VISIBLE);
                startConfirmCountdown(fragmentId);
            }
        });
    }

    /**
     * Reads the list from AppState on every call. The switch listener calls this each time the
     * switch is turned off.
     */
    private void fillDiscardReasonSpinner(Spinner spinner) {
        List<ChequeDiscardReasonParams> discardReasons = AppState.getData().getChequeDiscardReasons();
        ChequeDiscardReasonAdapter adapter = new ChequeDiscardReasonAdapter(getActivity(), discardReasons);
        spinner.setAdapter(adapter);
    }

    /**
     * Reads the host activity's intent, so the mode depends on how the activity was started, not
     * on the fragment's arguments.
     */
    private boolean isChequeTransfer() {
        return getActivity().getIntent().getBooleanExtra("chequeTransfer", false);
    }

    /**
     * Several PichakInquiry fields are shown under other meanings. Tracking number is shown as
     * serial, reference as series, customer name as date, status as amount and customer code as
     * description. Page size, page number and result count are used as codes for cheque type,
     * state and block status.
     */
    private void bindInquiryDetails(View fragmentId) {
        // Reassigns belnotixIdInput to the result view's field so that it shows the inquired request
        // number.
        belnotixIdInput = (EditText) (fragmentId.findViewById(R.id.pichak_belnotix_inquiry));
        belnotixIdInput.setText(inquiryResponse.getRequestNumber());

        TextView belnotixIdInfo = (TextView) (fragmentId.findViewById(R.id.pichak_inquired_belnotix_id));
        TextView belnotixSerialInfo = (TextView) (fragmentId.findViewById(R.id.pichak_inquired_serial_id));
        TextView belnotixSeriaChequeDetail = (TextView) (fragmentId.findViewById(R.id.pichak_cheque_seri_id));
        TextView belnotixDateInfo = (TextView) (fragmentId.findViewById(R.id.pichak_inquired_date));
        TextView belnotixAmountInfo = (TextView) (fragmentId.findViewById(R.id.pichak_inquired_amount));
        TextView belnotixDesciptionInfo = (TextView) (fragmentId.findViewById(R.id.pichak_inquired_description));
        TextView babatInfo = (TextView) (fragmentId.findViewById(R.id.cheque_babat_id));
        TextView babatLabel = (TextView) (fragmentId.findViewById(R.id.cheque_babat_label));
        TextView chequeTypeInfo = (TextView) (fragmentId.findViewById(R.id.pichak_inquired_cheque_type));
        TextView chequeStatusInfo = (TextView) (fragmentId.findViewById(R.id.pichak_inquired_cheque_status));
        TextView chequeBlockStatusInfo = (TextView) (fragmentId.findViewById(R.id.pichak_inquired_block_status));

        Button qrScanner = (SecureButton) fragmentId.findViewById(R.id.cheque_inquiry_qr_scanner_btn);

        belnotixIdInfo.setText(inquiryResponse.getRequestNumber());
        belnotixSerialInfo.setText(inquiryResponse.getTrackingNumber());
        belnotixSeriaChequeDetail.setText(inquiryResponse.getReference());
        // Only the first eight characters are formatted as a date. A shorter value makes substring
        // throw StringIndexOutOfBoundsException.
        belnotixDateInfo.setText(AmountFormatter.formatDate(inquiryResponse.getCustomerName().substring(0, 8)));
        // The amount text is the formatted value, a space, then the rial string.
        belnotixAmountInfo.setText(AmountFormatter.formatAmount(inquiryResponse.getStatus()).concat(" ").concat(getResources().getString(R.string.rial)));
        belnotixDesciptionInfo.setText(inquiryResponse.getCustomerCode());
        chequeTypeInfo.setText(getString(ChequeMediaType.getChequeMediabyCode(inquiryResponse.getPageSize()).getName()));
        chequeStatusInfo.setText(getString(ChequeState.getChequeStatusbyCode(inquiryResponse.getPageNumber()).getName()));
        chequeBlockStatusInfo.setText(getString(ChequeBlockStatus.getChequeBlockStatusbyCode(inquiryResponse.getResultCount()).getName()));

        // The scanner belongs to the form, so it is hidden in the result view.
        qrScanner.setVisibility(View.GONE);

        // A null note clears babatInfo, and an empty note returns and leaves it as laid out. Any
        // other note is mapped through PichakBabat to a string resource.
        if (inquiryResponse.getNote() != null) {
            if (inquiryResponse.getNote().isEmpty()) {
                return;
            }
            String babatInfoText = getString(PichakBabat.getPichakBabatByCode((inquiryResponse.getNote())).getName());
            babatInfo.setText(babatInfoText);
        } else {
            babatInfo.setText("");
        }
    }

    /**
     * Must run before submitRequest on the confirm path. It reads the code input, the inquiry's
     * request number, the switch and, when rejecting, the reason controls.
     */
    private void fillConfirmationRequest() {
        confirmed = true;
        confirmationRequest.setName(confirmCodeInput.getText().toString());
        confirmationRequest.setCode(inquiryResponse.getRequestNumber());

        if (confirmSwitch.isChecked()) {
            // maxCount carries the decision: 1 means confirmed and 0 means not confirmed. The
            // reason is sent only when the cheque is not confirmed: in extended mode the one chosen
            // in the list, which is filled once the switch is turned off, otherwise the description.
            confirmationRequest.setMaxCount(1);
        } else {
            confirmationRequest.setMaxCount(0);
            confirmationRequest.setUnit(AppConfig.isExtendedMode() && discardReasonsSpinner.getSelectedItem() != null
                    ? ((ChequeDiscardReasonParams) discardReasonsSpinner.getSelectedItem()).getLabel()
                    : descriptionInput.getText().toString());
        }

        // Current date and time with the separators stripped
         String timeStamp = DateFormatter.formatDate(System.currentTimeMillis()).replaceAll("/", "")
                 .concat(DateFormatter.getCurrentTime().replaceAll("[:]", ""));
        // The date part comes first and the time second, joined with no separator between them.
        confirmationRequest.setDescription(timeStamp);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 16 with RESULT_OK and a non-null extras bundle changes the input. A
        // cancelled scan leaves whatever was typed.
        if (requestCode == 16) {
            if (resultCode == Activity.RESULT_OK) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    // Only the form view has the scanner, so belnotixIdInput is the form's input
                    // field here.
                    belnotixIdInput.setText(bundle.getString("belnotixID"));
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // One layout holds both the form and the result sections, and the result path makes its
        // sections visible.
        View fragmentId = inflater.inflate(R.layout.fragment_cheque_inquiry, container, false);
        if (getArguments() != null) {
            inquiryResponse = (PichakInquiry) getArguments().getSerializable("pichakLansaNexResponse");
            // Also copies the inquiry into the host activity's intent under the same key.
            getActivity().getIntent().putExtra("pichakLansaNexResponse", inquiryResponse);
        }

        // No arguments, or arguments without an inquiry, lead to the form.
        if (inquiryResponse == null) {
            showInquiryForm(fragmentId);
        } else {
            showInquiryResult(fragmentId, inquiryResponse);
        }

        return fragmentId;
    }

    @Override
    public boolean shouldShowTitle() {
        return true;
    }

    @Override
    public int getAppTitleRes() {
        // The title follows the same intent flag that isChequeTransfer reads.
        return isChequeTransfer() ? R.string.navigation_title_pichak_cheque_transfer
                : R.string.navigation_title_pichak_cheque_receiver_confirm;
    }

    public void startConfirmCountdown(final View fragmentView) {
        // The resource value is in seconds and is turned into milliseconds, e.g. 120 gives 120000,
        // with one tick each second.
        int minuteWaitTime = AppState.getContext().getResources().getInteger(R.integer.confirmcode_wait_time_seconds) * 1000;
        new CountDownTimer(minuteWaitTime, 1000) {
            @Override
            public void onFinish() {
                // When time runs out the timer is hidden and the refresh button comes back for
                // another request.
                confirmCodeTimer.setVisibility(View.GONE);
                refreshCodeButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // For example, 95000 ms left gives 95 seconds, which is 1 minute and 35 seconds,
                // shown as 01:35.
                long timer = millisUntilFinished / 1000;
                int minutes = (int) (timer / 60);
                int seconds = (int) (timer % 60);
                String formattedMins = String.format("%02d", minutes);
                String formattedSecs = String.format("%02d", seconds);
                String timerText = formattedMins + ":" + formattedSecs;
                confirmCodeTimer.setText(timerText);
            }
        }.start();
    }

    /**
     * This validates either the Belnotix id from the form or the request number from the
     * confirmation. It throws ServiceException, which the callers show as an error.
     */
    public void submitRequest() throws ServiceException {
        // Which value is checked depends only on the confirmed flag, so the confirm path relies on
        // fillConfirmationRequest having run first.
        if (!confirmed)
            PinValidator.validateBelnotixId(belnotixInquiryRequest.getValue());
        else
            PinValidator.validateBelnotixId(confirmationRequest.getCode());
    }
}
