/*
 * Shows the receipt after a PIN or OTP activation request. newOtpReceiptFragment stores the card
 * number, pin type, code part, expiry date, trace number, channel and action codes, and the title
 * and message ids. onCreate copies them into fields. onBindExtras fills each receipt row and hides
 * a row and its label when its value is null. It maps the code strings to display names through
 * PinType2, ChannelType and PinType, and for an ACTIVE_OTP action wires a button that copies the
 * code part to the clipboard.
 */
package app.card.screens;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.ChannelType;
import com.valvirix.mobilebank.model.enums.PinType;
import com.valvirix.mobilebank.model.enums.PinType2;

import app.util.AmountFormatter;
import app.model.AccountFilter;
import app.service.MessageDialogs;
import app.ui.base.ReceiptFragment;
import app.config.AppConfig;

public class OtpActivationReceiptFragment extends ReceiptFragment {

    private String cardNumber;
    private String pinType;
    private String pinPart;
    private String expiryDate;
    private String traceNumber;
    private String channelType;
    private String actionType;
    /**
     * Kept in the arguments, so each instance keeps its own title and message.
     */
    private int titleResId;
    private int messageResId;

    public static OtpActivationReceiptFragment newOtpReceiptFragment(String cardNumber, String pinType, String pinPart, String expiryDate, String traceNumber,
                                                                     int titleId, int message, String channelType, String actionType) {

        OtpActivationReceiptFragment f = new OtpActivationReceiptFragment();
        Bundle b = new Bundle();
        b.putInt("titleResId", titleId);
        b.putInt("messageResId", message);
        b.putString("cardNumber", cardNumber);
        b.putString("pinType", pinType);
        b.putString("pinPart", pinPart);
        // The expiry date is stored under "expDate", the same key onCreate reads back.
        b.putString("expDate", expiryDate);
        b.putString("traceNumber", traceNumber);
        b.putString("channelType", channelType);
        b.putString( "actionType", actionType);
        f.setArguments(b);

        return f;

    }

    @Override
    protected String getShareText() {
        return getString(messageResId, cardNumber);
    }

    @Override
    protected AccountFilter getReceiptData() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These ids are read after super.onCreate, so getTitleRes returns 0 if it is called during
        // that call.
        titleResId = getArguments().getInt("titleResId");
        messageResId = getArguments().getInt("messageResId");
        cardNumber = getArguments().getString("cardNumber");
        pinType = getArguments().getString("pinType");
        pinPart = getArguments().getString("pinPart");
        expiryDate = getArguments().getString("expDate");
        traceNumber = getArguments().getString("traceNumber");
        channelType = getArguments().getString("channelType");
        actionType = getArguments().getString("actionType");
    }

    @Override
    public int getTitleRes() {
        return titleResId;
    }

    @Override
    protected int getTopSectionLayoutRes() {
        return R.layout.layout_otp_activation_top_section;
    }

    @Override
    protected boolean hasPaymentSource() {
        return false;
    }

    @Override
    protected boolean hasTrace() {
        return false;
    }

    @Override
    protected void onBindExtras() {
        super.onBindExtras();
        View root = super.getView();

        if (root != null) {
            // The title takes the value the share text names.
            ((TextView) root.findViewById(R.id.title)).setText(getString(getTitleRes(), cardNumber));

            TextView receiptCardNumber = (TextView) root.findViewById(R.id.receipt_card_general_card_number);
            TextView receiptTrace = (TextView) root.findViewById(R.id.receipt_trace_number);
            TextView receiptPinType = (TextView) root.findViewById(R.id.receipt_pintype_number);
            TextView receiptChannelType = (TextView) root.findViewById(R.id.receipt_channeltype_number);
            TextView receiptFirstPart = (TextView) root.findViewById(R.id.receipt_firstpart_number);
            TextView receiptFirstPartLabel = (TextView) root.findViewById(R.id.receipt_firstpart_label);
            TextView receiptExpiryDate = (TextView) root.findViewById(R.id.receipt_expiredate_number);
            TextView receiptOperationType = (TextView) root.findViewById(R.id.receipt_operation_type_number);

            receiptCardNumber.setText(AmountFormatter.formatCardNumber(cardNumber));

            if (traceNumber == null) {
                receiptTrace.setVisibility(View.GONE);
                root.findViewById(R.id.receipt_trace_number_label).setVisibility(View.GONE);
            } else {
                receiptTrace.setText(traceNumber);
            }

            receiptPinType.setText(PinType2.getPinTypeByCode(pinType).getName());

            // A non-null pin type code is shown as the name of the matching PinType2.
            if (pinType == null) {
                receiptPinType.setVisibility(View.GONE);
                root.findViewById(R.id.receipt_pintype_label).setVisibility(View.GONE);
            } else {
                receiptPinType.setText(PinType2.getPinTypeByCode(pinType).getName());
            }

            // The channel code is shown by name. For the SMS channel, an extra activation message
            // is shown unless AppConfig disables it.
            if (channelType == null) {
                receiptChannelType.setVisibility(View.GONE);
                root.findViewById(R.id.receipt_channeltype_number).setVisibility(View.GONE);
            } else {
                receiptChannelType.setText(ChannelType.getPinTypeByCode(channelType).getName());

                if (channelType.equals(ChannelType.SMS_CHANNEL.getCode())) {
                    if (!AppConfig.isSmsOtpMessageDisabled()) {
                        TextView otp_message_receipt = (TextView) root.findViewById(R.id.receipt_card_smsotp_message);
                        otp_message_receipt.setVisibility(View.VISIBLE);
                        otp_message_receipt.setText(R.string.sms_otp_activation_message);
                    }
                }
            }

            // For any channel other than RIMA, the label is replaced with the activation-code
            // string. For RIMA, the label from the layout stays.
            if (pinPart == null) {
                receiptFirstPart.setVisibility(View.GONE);
                root.findViewById(R.id.receipt_firstpart_label).setVisibility(View.GONE);
            } else {
                if (!channelType.equals(ChannelType.RIMA_CHANNEL.getCode())) {
                    receiptFirstPartLabel.setText(R.string.activation_code);
                }
                receiptFirstPart.setText(pinPart);
            }

            // An all-zero date string is treated like a missing date, so the row is hidden. Any
            // other value is formatted as a date.
            if ((expiryDate == null) || (expiryDate.equals("00000000"))) {
                receiptExpiryDate.setVisibility(View.GONE);
                root.findViewById(R.id.receipt_expiredate_label).setVisibility(View.GONE);
            } else {
                receiptExpiryDate.setText(AmountFormatter.formatDate(expiryDate));
            }

            if (actionType == null) {
                receiptOperationType.setVisibility(View.GONE);
                root.findViewById(R.id.receipt_operation_type_label).setVisibility(View.GONE);
            } else {
                receiptOperationType.setText(PinType.getPinTypeByCode(actionType).getName());
            }

            Button btnCopy =(Button) root.findViewById(R.id.btn_copy_activation_code);

            // Only an ACTIVE_OTP action wires the copy button, and its text uses the RIMA-specific
            // string on the RIMA channel. Every other action hides the copyActivation view.
            if(PinType.getPinTypeByCode(actionType) == PinType.ACTIVE_OTP)
            {
                btnCopy.setText(Html.fromHtml(getString(channelType.equals(ChannelType.RIMA_CHANNEL.getCode())?R.string.copy_activationCode_rima:R.string.copy_activationCode)));
                btnCopy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // pinPart is copied as plain text with the label "pinPartCopy", and a
                        // success toast follows.
                        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(getActivity().CLIPBOARD_SERVICE);

                        ClipData clip = ClipData.newPlainText("pinPartCopy",pinPart);
                        if (clipboard != null)
                            clipboard.setPrimaryClip(clip);
                        MessageDialogs.showLongToast(getString(R.string.pinpart_copy_successful_message));
                    }
                });
            }
            else
                root.findViewById( R.id.copyActivation ).setVisibility( View.GONE );

        }
    }
}
