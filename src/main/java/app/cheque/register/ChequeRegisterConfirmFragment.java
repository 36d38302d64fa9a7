/*
 * Shows a cheque held in the fragment arguments for a final check and collects a confirmation
 * code, in either a registration mode or a transfer mode chosen by the transferConfirmations
 * argument. onCreateView calls loadCheque: if no inquired receiver list is present, it starts an
 * inquiry through BankingFacade and binds nothing; otherwise setupActions binds the views, fills
 * the receiver spinner and wires the two buttons. The inquiry results are turned into signers and
 * stored back into the cheque. Any failed inquiry leaves text in signersErrorMessage, and that
 * text later decides whether submitConfirmation checks the receivers or the confirmation code.
 * Confirming validates through PinValidator and then opens either the transfer request form or the
 * registration summary.
 */
package app.cheque.register;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import app.ui.base.BaseFragment;
import app.error2.ServiceException;
import app.cheque.inquiry.StringSpinnerAdapter;
import app.model.NahabReceivers;
import app.model.PichakOwnerForm;
import app.model.PichakRequest;
import app.model.ReceiverList;
import app.navigation.BankingFacade;
import app.service.PinValidator;
import app.util.AmountFormatter;
import app.util.AppState;
import app.util.IbanFormatter;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.ChequeBlockStatus;
import com.valvirix.mobilebank.model.enums.ChequeMediaType;
import com.valvirix.mobilebank.model.enums.ChequeState;
import com.valvirix.mobilebank.model.enums.ChequeType;
import com.valvirix.mobilebank.model.enums.PichakBabat;
import com.valvirix.mobilebank.rest.model.requests.PichakOwnerReceiverSigner;
import com.valvirix.mobilebank.rest.model.requests.PichakTransferSigners;
import com.valvirix.mobilebank.rest.model.response.PichakReceiver;
import com.valvirix.mobilebank.rest.model.response.PichakReceiversForNahab;
import com.valvirix.mobilebank.rest.model.response.TransferDescriptionResponse;
import com.valvirix.mobilebank.ui.widget.SecureButton;

import java.util.ArrayList;
import java.util.List;
import app.transfer.ui.TransferDescriptionAdapter;

public class ChequeRegisterConfirmFragment extends BaseFragment {

    /**
     * Cheque read from the arguments; setupReceiverSpinner replaces its signers, and confirming in
     * registration mode sets its signature.
     */
    private PichakRequest chequeObj;
    /**
     * Null until submitConfirmation runs in transfer mode, which rebuilds it on every call before
     * the confirm button hands it to the request form.
     */
    private PichakOwnerForm transferRequest;
    /**
     * Inquired receivers from the arguments; null means the inquiry has not run yet, and the
     * screen then only starts it.
     */
    private ReceiverList receiversFromNahab;

    private TextView confirmCodeTimer;
    private SecureButton confirmButton;
    private SecureButton refreshConfirmCodeButton;
    private EditText confirmCodeInput;
    /**
     * Copied from the input only when confirm is pressed, because buildTransferRequest and
     * validateConfirmCode read this field rather than the input.
     */
    private String confirmCode;
    /**
     * Starts empty rather than null so the isEmpty checks always work; it stays empty only while
     * every receiver inquiry returned OK.
     */
    private String signersErrorMessage = "";

    private TextView statusView;
    private TextView blockStatusView;
    private TextView babatView;

    private RelativeLayout destinationShebaLayout;
    private RelativeLayout accountNumberLayout;
    private RelativeLayout seriLayout;
    private RelativeLayout typeLayout;
    private RelativeLayout statusLayout;
    private RelativeLayout blockStatusLayout;
    private RelativeLayout babatLayout;

    private LinearLayout transferLayout;

    private TextView accountNumberView;
    private TextView belnotixView;
    private TextView serialView;
    private TextView seriView;
    private TextView physicalTypeView;
    private TextView dueDateView;
    private TextView descriptionView;
    private TextView amountView;
    private TextView destinationShebaView;
    private TextView typeView;

    private LinearLayout extraInfoLayout;
    private Spinner receiversSpinner;
    private TextView signersErrorView;
    private TransferDescriptionAdapter babatAdapter;

    private EditText descriptionInput;
    private EditText shebaInput;
    private Spinner babatSpinner;

    // yyyyMMdd -> yyyy/MM/dd
    private String formatDate(String date) {
        // Needs at least eight characters; for example "abcdefgh" becomes "abcd/ef/gh".
        return date.substring(0, 4) + "/" + date.substring(4, 6) + "/" + date.substring(6, 8);
    }

    /**
     * Builds the receiver inquiry request from the cheque, copying only each signer's id type and
     * id code and putting getFirstName into the receiver name. An empty signer list gives a
     * request with an empty receivers list.
     */
    private NahabReceivers buildReceiverRequest(PichakRequest chequeObj) {
        NahabReceivers nahabReceivers = new NahabReceivers();
        List<PichakReceiversForNahab> receivers = new ArrayList<>();
        nahabReceivers.setReceiverName(chequeObj.getFirstName());
        for (PichakOwnerReceiverSigner fenteRaRequest : chequeObj.getSigners()) {
            PichakReceiversForNahab receiver = new PichakReceiversForNahab();
            receiver.setIdType(fenteRaRequest.getIdType());
            receiver.setIdCode(fenteRaRequest.getIdCode());
            receivers.add(receiver);
        }
        nahabReceivers.setReceivers(receivers);
        return nahabReceivers;
    }

    /**
     * A null bundle leaves the fragment with no arguments; loadCheque and isTransferMode read
     * pichakChequeObj, chequeReceiversFromNahab and transferConfirmations from them.
     */
    public static ChequeRegisterConfirmFragment newInstance(Bundle bundle) {
        ChequeRegisterConfirmFragment fragment = new ChequeRegisterConfirmFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    /**
     * Starts a transfer request from the cheque. submitConfirmation later overwrites the signer id
     * and signer account set here with what the user typed.
     */
    private PichakOwnerForm buildTransferRequest() {
        final PichakOwnerForm transferRequest = new PichakOwnerForm();
        // The IR prefix is added only for a non-empty memo, so memo "123" gives "IR123", and an
        // empty memo leaves the signer account unset.
        if (!chequeObj.getMemo().isEmpty()) {
            transferRequest.setSignerAccount("IR".concat(chequeObj.getMemo()));
        }
        transferRequest.setSignerPhone(chequeObj.getFirstName());
        transferRequest.setSignerRole(1);
        transferRequest.setSignerId(chequeObj.getPostalCode());
        transferRequest.setSignerNote(confirmCode);
        List<PichakOwnerReceiverSigner> recieversReqList = new ArrayList<>();
        // The cheque's own signer list is put on the request, so it carries the inquired receivers
        // that setupReceiverSpinner stored.
        recieversReqList = chequeObj.getSigners();
        transferRequest.setSigners(recieversReqList);
        List<PichakTransferSigners> transferSignersList = new ArrayList<>();
        PichakTransferSigners signerObj = new PichakTransferSigners();
        signerObj.setSignerRole(0);
        transferSignersList.add(signerObj);

        return transferRequest;
    }

    private void loadCheque(View view) {
        chequeObj = (PichakRequest) getArguments().getSerializable("pichakChequeObj");
        receiversFromNahab = (ReceiverList) getArguments().getSerializable("chequeReceiversFromNahab");

        // Receivers not inquired yet: request them first, this screen is reopened with the result
        if (receiversFromNahab == null) {
            // The flag goes on the activity's intent, not on this fragment's arguments. No view is
            // bound on this path, so neither button gets a listener.
            getActivity().getIntent().putExtra("transferConfirmations", true);
            BankingFacade.openCredit(getActivity(), buildReceiverRequest(chequeObj));

        } else
            setupActions(view);
    }

    private void setupBabatSpinner(View view) {
        babatSpinner = (Spinner) view.findViewById(R.id.babat_list);
        populateBabatSpinner(view);
    }

    private void populateBabatSpinner(View view) {
        // With no cached transfer descriptions the spinner gets no adapter, so getSelectedItem
        // returns null and submitConfirmation falls back to an empty code.
        if (AppState.getInstance().getTransferDescriptions() == null || AppState.getInstance().getTransferDescriptions().size() <= 0)
            return;
        List<TransferDescriptionResponse> data = new ArrayList<>();
        // A placeholder with an empty code sits at position 0, so an untouched spinner also gives
        // an empty code.
        data.add(new TransferDescriptionResponse("", getString(R.string.select_babat)));
        data.addAll(AppState.getInstance().getTransferDescriptions());
        babatAdapter = new TransferDescriptionAdapter(getActivity(), data);
        babatSpinner.setAdapter(babatAdapter);
    }

    private void setupActions(View view) {
        confirmButton = (SecureButton) view.findViewById(R.id.pichak_cheque_register_confirm_btn);
        // Runs before any click can happen; it sets the cheque views, the signers and
        // signersErrorMessage, which both listeners depend on.
        bindViews(view);
        setupRefreshButton(view);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmCode = confirmCodeInput.getText().toString();
                try {
                    // Runs before either navigation. In transfer mode it is what builds
                    // transferRequest, and a ServiceException skips navigation entirely.
                    submitConfirmation();
                    if (isTransferMode()) {
                        BankingFacade.openRequestForm(getActivity(), transferRequest);
                    } else {
                        // In registration mode the typed code travels to the summary as the
                        // cheque's signature.
                        chequeObj.setSignature(confirmCode);
                        BankingFacade.openSummary(getActivity(), chequeObj);
                    }
                } catch (ServiceException e) {
                    e.printStackTrace();
                    // Only the exception's error resource is shown; the screen stays as it is, so
                    // the user can correct the input and retry.
                    showErrorRes(e.getErrorRes());
                }

            }
        });
    }

    /**
     * Turns each inquired receiver into a signer and a label, fills the spinner with the labels
     * and replaces the cheque's signers with the converted list. A null or empty list returns
     * early, leaving the spinner empty and the cheque's signers unchanged.
     */
    private void setupReceiverSpinner(Spinner spinner) {
        final List<String> receiverLabels = new ArrayList<>();
        final List<PichakOwnerReceiverSigner> receivers = new ArrayList<>();
        final List<PichakReceiversForNahab> nahabReceivers = receiversFromNahab.getReceivers();
        if (nahabReceivers == null || nahabReceivers.isEmpty()) return;

        for (PichakReceiversForNahab nahabReceiver : nahabReceivers) {
            PichakOwnerReceiverSigner receiver = toSigner(nahabReceiver);
            receivers.add(receiver);
            String receiverId = nahabReceiver.getIdCode();
            // A label has the form name - id (type title); for name X, id 123 and title T it reads
            // "X - 123 (T)".
            String receiverLabel = nahabReceiver.getReceiverName()
                    .concat(" - ")
                    .concat(receiverId)
                    .concat(" (")
                    .concat(getString(receiver.getTitleResIdByType(nahabReceiver.getIdType())))
                    .concat(")");
            receiverLabels.add(receiverLabel);

            // Any result other than OK, in any letter case, sets the message. Each such receiver
            // replaces the earlier text, so the field ends with the last failing receiver's
            // translated result, followed by its label and a newline.
            if (!nahabReceiver.getInquiryResult().equalsIgnoreCase("OK")) {
                signersErrorMessage = IbanFormatter.translate(nahabReceiver.getInquiryResult());
                signersErrorMessage = signersErrorMessage.concat(": ").concat(receiverLabel).concat("\n");
            }
        }
        StringSpinnerAdapter typeAdapter = new StringSpinnerAdapter(getActivity(), receiverLabels);
        spinner.setAdapter(typeAdapter);
        chequeObj.setSigners(receivers);
    }

    private void setupRefreshButton(View view) {
        confirmCodeInput = (EditText) view.findViewById(R.id.confirm_code);
        refreshConfirmCodeButton = (SecureButton) view.findViewById(R.id.refresh_confirm_code);
        confirmCodeTimer = (TextView) view.findViewById(R.id.confirm_code_timer);
        // Starts with the request button visible and the timer hidden, with the button showing the
        // first-request text.
        refreshConfirmCodeButton.setVisibility(View.VISIBLE);
        confirmCodeTimer.setVisibility(View.GONE);
        refreshConfirmCodeButton.setText(R.string.receive_confirm_code);
        refreshConfirmCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // When a receiver inquiry failed, validation runs first, so its
                    // ServiceException skips the code request and the error is shown instead.
                    if (!signersErrorMessage.isEmpty()) {
                        submitConfirmation();
                    }
                    confirmCodeInput.setText("");
                    BankingFacade.openIntro(getActivity());
                    // After a request the button hides and the timer shows; only the countdown's
                    // onFinish brings the button back, so no second request can start while it
                    // runs.
                    refreshConfirmCodeButton.setText(R.string.refresh_confirm_code);
                    refreshConfirmCodeButton.setVisibility(View.GONE);
                    confirmCodeTimer.setVisibility(View.VISIBLE);
                    startCountdown(view);
                } catch (ServiceException e) {
                    e.printStackTrace();
                    showErrorRes(e.getErrorRes());
                }
            }
        });
    }

    /**
     * Looks up every view, adjusts row visibility for transfer mode, fills the receiver spinner
     * and then writes the cheque's values into the views.
     */
    private void bindViews(View view) {
        statusView = (TextView) view.findViewById(R.id.cheque_status_id);
        blockStatusView = (TextView) view.findViewById(R.id.cheque_block_id);
        babatView = (TextView) view.findViewById(R.id.cheque_babat_id);

        accountNumberView = (TextView) view.findViewById(R.id.cheque_account_number_id);
        belnotixView = (TextView) view.findViewById(R.id.belnotix_id);
        serialView = (TextView) view.findViewById(R.id.pichak_cheque_serial_id);
        seriView = (TextView) view.findViewById(R.id.pichak_cheque_seri_id);
        dueDateView = (TextView) view.findViewById(R.id.pichak_cheque_due_date);
        amountView = (TextView) view.findViewById(R.id.pichak_amount_rial);
        typeView = (TextView) view.findViewById(R.id.cheque_type_id);
        descriptionView = (TextView) view.findViewById(R.id.cheque_description_id);
        physicalTypeView = (TextView) view.findViewById(R.id.cheque_physical_type);
        destinationShebaView = (TextView) view.findViewById(R.id.cheque_destination_sheba);

        descriptionInput = (EditText) view.findViewById(R.id.cheque_transfer_description_id);

        destinationShebaLayout = (RelativeLayout) view.findViewById(R.id.cheque_destination_sheba_layout);
        accountNumberLayout = (RelativeLayout) view.findViewById(R.id.cheque_account_number_layout);
        seriLayout = (RelativeLayout) view.findViewById(R.id.pichak_cheque_seri_layout);
        typeLayout = (RelativeLayout) view.findViewById(R.id.cheque_type_layout);
        statusLayout = (RelativeLayout) view.findViewById(R.id.cheque_status_layout);
        blockStatusLayout = (RelativeLayout) view.findViewById(R.id.cheque_block_status_layout);
        extraInfoLayout = (LinearLayout) view.findViewById(R.id.cheque_transfer_extra_info);
        babatLayout = (RelativeLayout) view.findViewById(R.id.cheque_babat_layout_id);
        transferLayout = (LinearLayout) view.findViewById(R.id.for_cheque_transfer_layout);

        shebaInput = (EditText) view.findViewById(R.id.cheque_transfer_sheba_id);
        receiversSpinner = (Spinner) view.findViewById(R.id.inquired_cheque_receivers_spinner);
        signersErrorView = (TextView) view.findViewById(R.id.inquired_cheque_signers_error_message);

        // Transfer mode hides the account, babat, extra info, destination and seri rows. It shows
        // the type, status, block status and transfer input rows, and fills the first three from
        // codes held in the cheque.
        if (isTransferMode()) {
            setupBabatSpinner(view);

            accountNumberLayout.setVisibility(View.GONE);
            babatLayout.setVisibility(View.GONE);
            extraInfoLayout.setVisibility(View.GONE);
            destinationShebaLayout.setVisibility(View.GONE);
            accountNumberLayout.setVisibility(View.GONE);
            seriLayout.setVisibility(View.GONE);
            typeLayout.setVisibility(View.VISIBLE);
            statusLayout.setVisibility(View.VISIBLE);
            blockStatusLayout.setVisibility(View.VISIBLE);
            transferLayout.setVisibility(View.VISIBLE);

            typeView.setText(getString(ChequeType.getChequeTypebyCode(chequeObj.getRecordCount()).getName()));
            statusView.setText(getString(ChequeState.getChequeStatusbyCode(chequeObj.getStatus()).getName()));
            blockStatusView.setText(getString(ChequeBlockStatus.getChequeBlockStatusbyCode(chequeObj.getRetries()).getName()));
        }
        // Must run before the check below, since it is what fills signersErrorMessage.
        setupReceiverSpinner(receiversSpinner);

        if (!signersErrorMessage.isEmpty()) {
            signersErrorView.setVisibility(View.VISIBLE);
            signersErrorView.setText(signersErrorMessage);
        }
        accountNumberView.setText(chequeObj.getPhone());
        belnotixView.setText(chequeObj.getFirstName());
        serialView.setText(chequeObj.getLastName());
        seriView.setText(chequeObj.getNationalCode());
        // Only the first eight characters of getCity are formatted, so that value needs at least
        // eight.
        dueDateView.setText(formatDate(chequeObj.getCity().substring(0, 8)));
        // The amount text is the formatted getAddress value, followed by a space and the rial
        // label.
        amountView.setText(AmountFormatter.format(chequeObj.getAddress()).concat(" ").concat(getResources().getString(R.string.rial)));
        descriptionView.setText(chequeObj.getPostalCode());
        destinationShebaView.setText(chequeObj.getMemo());
        physicalTypeView.setText(getString(ChequeMediaType.getChequeMediabyCode(chequeObj.getPageSize()).getName()));
        // The babat text is set only when a bank code is present; otherwise the view keeps the
        // text it had from the layout.
        if (chequeObj.getBankCode() != null) {
            babatView.setText(getString(PichakBabat.getPichakBabatByCode(chequeObj.getBankCode()).getName()));
        }
    }

    private boolean isTransferMode() {
        // Bundle.getBoolean returns false for a missing key, so registration mode is the default.
        return getArguments().getBoolean("transferConfirmations");
    }

    /**
     * A missing id code or name becomes an empty string rather than null; the id type is copied as
     * it is.
     */
    private PichakOwnerReceiverSigner toSigner(PichakReceiversForNahab nahabReceiver) {
        final PichakOwnerReceiverSigner signer = new PichakOwnerReceiverSigner();
        signer.setName("");
        signer.setIdCode("");
        signer.setIdType(nahabReceiver.getIdType());
        if (nahabReceiver.getIdCode() != null) {
            signer.setIdCode(nahabReceiver.getIdCode());
        }
        if (nahabReceiver.getReceiverName() != null) {
            signer.setName(nahabReceiver.getReceiverName());
        }
        return signer;
    }

    @Override
    public int getAppTitleRes() {
        return isTransferMode() ? R.string.navigation_title_pichak_cheque_transfer : R.string.navigation_title_pichak_cheque_registration;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated first so loadCheque can bind into it before the view is returned.
        View view = inflater.inflate(R.layout.fragment_cheque_register_confirm, container, false);
        loadCheque(view);
        return view;
    }

    @Override
    public boolean shouldShowTitle() {
        return true;
    }

    public void startCountdown(View view) {
        // The resource is in seconds and CountDownTimer takes milliseconds. If the resource were
        // 120, the timer would run for 120000 ms, ticking once a second.
        final int countDownLenght = AppState.getAppContext().getResources().getInteger(R.integer.confirmcode_wait_time_seconds) * 1000;
        new CountDownTimer(countDownLenght, 1000) {
            public void onTick(long millisUntilFinished) {
                // A tick with 95000 ms left gives 95 seconds, which is 1 minute and 35 seconds,
                // shown as "01:35".
                int totalSeconds = (int) (millisUntilFinished / 1000);
                int minutes = totalSeconds / 60;
                int seconds = totalSeconds % 60;
                confirmCodeTimer.setText(String.format("%02d", minutes)
                        .concat(":")
                        .concat(String.format("%02d", seconds)));
            }

            public void onFinish() {
                // Swapping back to the button is what allows another code request; each call to
                // startCountdown starts a separate timer.
                confirmCodeTimer.setVisibility(View.GONE);
                refreshConfirmCodeButton.setVisibility(View.VISIBLE);
            }
        }.start();
    }

    /**
     * Validates the screen and throws ServiceException on the first failed check. In transfer mode
     * it also rebuilds transferRequest from the cheque and the inputs first.
     */
    public void submitConfirmation() throws ServiceException {
        if (isTransferMode()) {
            transferRequest = buildTransferRequest();
            // These replace the signer id and signer account set by buildTransferRequest with what
            // the user typed.
            transferRequest.setSignerId(descriptionInput.getText().toString());
            transferRequest.setSignerAccount(shebaInput.getText().toString());
            Object selectedBabat = babatSpinner.getSelectedItem();
            // The selected babat's code is stored as the signer name, or an empty string when
            // nothing is selected.
            transferRequest.setSignerName(selectedBabat != null ? ((TransferDescriptionResponse) selectedBabat).getCode() : "");
            PinValidator.validateTransferReason(transferRequest);
        }

        // Only one of these two checks runs: a failed receiver inquiry takes priority, and then
        // the confirmation code is not checked.
        if (!signersErrorMessage.isEmpty()) {
            PinValidator.validateInquiredReceivers(true);
        } else {
            PinValidator.validateConfirmCode(confirmCode);
        }
    }
}
