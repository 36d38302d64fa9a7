/*
 * Shows a cheque transfer inquiry in one of two modes, chosen in onCreateView. With no serialized
 * ReportDetails under "pichakChequeTransferInquiryResponse" it sets up an input form; otherwise it
 * renders that response read-only. In the form, the belnotix id is typed or comes from
 * BelnotixIdQrCodeScannerActivity, whose result arrives in onActivityResult under request code 16.
 * The inquiry button copies the id into a SimpleToken, validates it through sendInquiry and hands
 * the token to BankingFacade.openScheduleEdit. In display mode, response codes are mapped through
 * the cheque enums to text, receivers fill a spinner, and the done button flags the host
 * activity's intent before going back.
 */
package app.lansanex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.ChequeAcceptStatus;
import com.valvirix.mobilebank.model.enums.ChequeBlockStatus;
import com.valvirix.mobilebank.model.enums.ChequeGiveBackType;
import com.valvirix.mobilebank.model.enums.ChequeMediaType;
import com.valvirix.mobilebank.model.enums.PichakBabat;
import com.valvirix.mobilebank.model.enums.ChequeState;
import com.valvirix.mobilebank.ui.cheque.pichak.receiverConfirm.BelnotixIdQrCodeScannerActivity;
import com.valvirix.mobilebank.ui.widget.EditText;
import com.valvirix.mobilebank.ui.widget.SecureButton;

import app.config.AppConfig;
import app.error2.ServiceException;
import app.cheque.inquiry.StringSpinnerAdapter;
import app.model.FenteRa;
import app.model.ReportDetails;
import app.model.SimpleToken;
import app.navigation.BankingFacade;
import app.service.PinValidator;
import app.ui.base.BaseFragment;
import app.util.AmountFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Transfer inquiry for a cheque by its belnotix id. With no response in the arguments it shows the
 * inquiry form; with one it shows the inquired cheque read-only.
 */
public class ChequeTransferInquiryFragment extends BaseFragment {

    /**
     * Set only from the arguments in onCreateView and read by populateReceivers, so it must be
     * assigned before bindInquiredCheque runs.
     */
    private ReportDetails inquiryResponse;
    private EditText belnotixIdInput;
    private SecureButton inquiryButton;
    /**
     * Created fresh by setupInquiryForm; the click handler overwrites its value with the input
     * text on every inquiry.
     */
    private SimpleToken inquiryRequest;


    // Formats a yyyyMMdd date as yyyy/MM/dd
    private String formatDate(String date) {
        // Needs at least 8 characters, or substring throws StringIndexOutOfBoundsException.
        // Example: "12345678" becomes "1234/56/78".
        return date.substring(0, 4)
                .concat("/")
                .concat(date.substring(4, 6))
                .concat("/")
                .concat(date.substring(6, 8));
    }

    public static ChequeTransferInquiryFragment newInstance() {
        return new ChequeTransferInquiryFragment();
    }

    /**
     * Puts the response in the arguments under the key onCreateView reads, which switches the
     * fragment into display mode.
     */
    public static ChequeTransferInquiryFragment newInstanceWithResponse(ReportDetails pichakLansaNexResponse) {
        ChequeTransferInquiryFragment fragment = new ChequeTransferInquiryFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("pichakChequeTransferInquiryResponse",pichakLansaNexResponse);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Display mode: the inquiry button is disabled, the scanner button hidden and the belnotix id
     * shown in the input, so no new inquiry is started from this view.
     */
    private void bindInquiredCheque(View view, ReportDetails response) {

        LinearLayout inquiredChequeInfo = (LinearLayout) view.findViewById(R.id.inquired_cheque_info);
        inquiredChequeInfo.setVisibility(View.VISIBLE);

        inquiryButton = (SecureButton) view.findViewById(R.id.cheque_inquiry_btn);
        inquiryButton.setEnabled(false);

        belnotixIdInput = (EditText) view.findViewById(R.id.pichak_belnotix_transfer_inquiry);
        // The input shows the same title that is written into the belnotix id TextView below.
        belnotixIdInput.setText(response.getTitle());

        LinearLayout transfered_cheque_receivers_layout = (LinearLayout) view.findViewById((R.id.transfered_cheque_receivers_layout));
        TextView belnotixId = (com.valvirix.mobilebank.ui.widget.TextView) view.findViewById(R.id.pichak_transfer_inquired_belnotix_id);
        TextView serialId = (com.valvirix.mobilebank.ui.widget.TextView) view.findViewById(R.id.pichak_inquired_serial_id);
        TextView chequeSerialId = (com.valvirix.mobilebank.ui.widget.TextView) view.findViewById(R.id.pichak_cheque_seri_id);
        TextView date = (com.valvirix.mobilebank.ui.widget.TextView) view.findViewById(R.id.pichak_inquired_date);
        TextView amount = (com.valvirix.mobilebank.ui.widget.TextView) view.findViewById(R.id.pichak_inquired_amount);
        TextView description = (com.valvirix.mobilebank.ui.widget.TextView) view.findViewById(R.id.pichak_inquired_description);
        TextView chequeType = (com.valvirix.mobilebank.ui.widget.TextView) view.findViewById(R.id.pichak_inquired_cheque_type);
        TextView chequeStatus = (com.valvirix.mobilebank.ui.widget.TextView) view.findViewById(R.id.pichak_inquired_cheque_status);
        TextView blockStatus = (com.valvirix.mobilebank.ui.widget.TextView) view.findViewById(R.id.pichak_inquired_block_status);
        TextView transferType = (com.valvirix.mobilebank.ui.widget.TextView) view.findViewById(R.id.cheque_transfer_type_id);
        TextView last_action_description = (com.valvirix.mobilebank.ui.widget.TextView) view.findViewById(R.id.cheque_last_action_description_id);
        TextView last_action_babat = (com.valvirix.mobilebank.ui.widget.TextView) view.findViewById(R.id.cheque_last_action_babat_id);
        TextView transfer_in_acting_description = (com.valvirix.mobilebank.ui.widget.TextView) view.findViewById(R.id.cheque_transfer_in_acting_description_id);
        TextView transfer_in_acting_babat = (com.valvirix.mobilebank.ui.widget.TextView) view.findViewById(R.id.cheque_transfer_in_acting_babat_id);

        Button qr_code_scanner = (SecureButton) view.findViewById(R.id.cheque_inquiry_qr_scanner_btn);
        Spinner transfered_cheque_receivers_spinner = (Spinner) view.findViewById((R.id.transfered_cheque_receivers_spinner));

        transfered_cheque_receivers_layout.setVisibility(View.VISIBLE);

        Button btnDone = (SecureButton) view.findViewById(R.id.transfered_cheque_btnDone);
        btnDone.setVisibility(View.VISIBLE);
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set on the host activity's own intent rather than returned as a
                // result, then the fragment backs out.
                getActivity().getIntent().putExtra("transferInquiryReceipt",true);
                getActivity().onBackPressed();
            }
        });

        // populateReceivers reads the inquiryResponse field, not the response parameter; from
        // onCreateView both are the same object.
        populateReceivers(transfered_cheque_receivers_spinner);

        belnotixId.setText(response.getTitle());
        serialId.setText(response.getSubtitle());
        chequeSerialId.setText(response.getAuthor());
        // Only the first 8 characters of the header are used as the date, so a shorter header
        // throws.
        date.setText(AmountFormatter.toDisplayDate(response.getHeader().substring(0,8)));
        amount.setText(AmountFormatter.formatAmount(response.getSummary())
                .concat(" ").concat(getResources().getString(R.string.rial)));
        description.setText(response.getFooter());
        // Codes are mapped to enum constants whose names are resolved with getString. The transfer
        // type is looked up by the string form of getTotalRows, and its name goes to setText
        // without getString.
        chequeType.setText(getString(ChequeMediaType.getChequeMediabyCode(response.getPageCount()).getName()));
        chequeStatus.setText(getString(ChequeState.getChequeStatusbyCode(response.getRowCount()).getName()));
        blockStatus.setText(getString(ChequeBlockStatus.getChequeBlockStatusbyCode(response.getColumnCount()).getName()));
        transferType.setText(ChequeGiveBackType.getChequeGiveBackTypeByCode(String.valueOf(response.getTotalRows())).getName());
        last_action_description.setText(response.getFooter());
        // Both babat lines are filled only for a non-null, non-empty code; otherwise the TextViews
        // keep their layout text.
        if (response.getNotes() != null && !response.getNotes().isEmpty()) {
            last_action_babat.setText(PichakBabat.getPichakBabatByCode(response.getNotes()).getName());
        }
        transfer_in_acting_description.setText(response.getSortOrder());
        if (response.getFilterText() != null && !response.getFilterText().isEmpty()) {
            transfer_in_acting_babat.setText(PichakBabat.getPichakBabatByCode(response.getFilterText()).getName());
        }
        qr_code_scanner.setVisibility(View.GONE);
    }

    private void setupInquiryForm(View view) {

        // A new token is made on each view creation, and the inquiry click handler below writes
        // into it.
        inquiryRequest = new SimpleToken();
        belnotixIdInput = (EditText) view.findViewById(R.id.pichak_belnotix_transfer_inquiry);
        Button qr_scanner = (Button) view.findViewById((R.id.cheque_inquiry_qr_scanner_btn));

        // Only the label and colour change for the barcode style; the click behaviour stays the
        // same.
        if (AppConfig.useBarcodeScannerStyle()){
            qr_scanner.setText(R.string.barcode_scanner);
            qr_scanner.setBackgroundColor(getResources().getColor(R.color.viewfinder_border));
        }

        qr_scanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), BelnotixIdQrCodeScannerActivity.class);
                // Scanner request code, handled in onActivityResult
                startActivityForResult(intent, 16);
            }
        });


        inquiryButton = (SecureButton) view.findViewById(R.id.cheque_inquiry_btn);
        inquiryButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // The text is read at click time, so an id placed in the input by onActivityResult
                // is also used.
                inquiryRequest.setValue(belnotixIdInput.getText().toString());

                try {
                    // Validation runs before navigation: if sendInquiry throws, openScheduleEdit
                    // is skipped and the exception's error resource is shown instead.
                    sendInquiry();
                    BankingFacade.openScheduleEdit(getActivity(), inquiryRequest);

                } catch (ServiceException e) {
                    e.printStackTrace();
                    showErrorRes(e.getErrorRes());
                }
            }
        });

    }

    private void populateReceivers(Spinner transfered_cheque_receivers_spinner) {

        List<String> items = new ArrayList<>();
        // With an absent or empty receiver list, the spinner is left without an adapter.
        List<FenteRa> receivers = inquiryResponse.getRows();
        if (receivers == null || receivers.isEmpty())
            return;

        // Each receiver adds two spinner rows, plus a third when getNationality is non-empty, so
        // two receivers with one such value give five rows. Numbering starts at 0, so the first
        // row reads "0- name - id (label)".
        int i = 0;
        for (FenteRa receiver:receivers){
            String item = String.valueOf(i++).concat("- ")
                    .concat(receiver.getName())
                    .concat(" - ")
                    .concat(receiver.getPersonalId())
                    .concat(" (")
                    .concat(getActivity().getString(receiver.idLabelFor(receiver.getPersonType())))
                    .concat(")");
            items.add(item);
            // The accept status is looked up by getIdKind converted to a string.
            item = getString(R.string.cheque_transfer_status).concat(": ")
                    .concat(getString(ChequeAcceptStatus.getChequeAcceptTransferByCode(String.valueOf(receiver.getIdKind())).getName()));
            items.add(item);
            if (receiver.getNationality() != null && !(receiver.getNationality().isEmpty())) {
                // getNationality is used as a date here: its first 8 characters go through
                // formatDate, so a shorter non-empty value throws.
                item = getString(R.string.cheque_transfer_last_action_date).concat(": ").concat(formatDate(receiver.getNationality().substring(0, 8)));
                items.add(item);
            }
        }
        StringSpinnerAdapter adapter = new StringSpinnerAdapter(getActivity(), items);
        transfered_cheque_receivers_spinner.setAdapter(adapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // data is read only on RESULT_OK for the scanner's request; the scanned value comes from
        // the "belnotixID" extra.
        if (requestCode == 16 && resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();

            // Without an extras bundle, the input is left unchanged.
            if (bundle != null) {
                String belnotixId = bundle.getString("belnotixID");
                belnotixIdInput.setText(belnotixId);
            }
        }
    }

    public void sendInquiry() throws ServiceException {
        // Throws ServiceException when PinValidator rejects the id. Nothing is sent here; the
        // caller navigates only after this returns normally.
        PinValidator.validateBelnotixId(inquiryRequest.getValue());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cheque_transfer_inquiry, container, false);

        // newInstance sets no arguments, which leads to the form. A bundle without the response
        // key leads there too.
        if (getArguments() != null) {
            inquiryResponse = (ReportDetails) getArguments().getSerializable("pichakChequeTransferInquiryResponse");
        }

        if (inquiryResponse == null) {
            setupInquiryForm(view);
        } else {
            bindInquiredCheque(view,inquiryResponse);
        }
        return view;

    }

    @Override
    public int getAppTitleRes() {
        return R.string.navigation_title_pichak_cheque_transfer_inquiry;
    }

    @Override
    public boolean shouldShowTitle() {
        return true;
    }
}
