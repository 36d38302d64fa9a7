/*
 * Request parameters for a Harim OTP service call, mapped both ways through an activation info
 * whose fields carry unrelated values. The activation's card number field holds the command code,
 * which decides whether the OTP goes into mobileNo, destinationMobileNo or neither. Dashes in card
 * numbers and commas in the amount are removed on the way in.
 */
package com.valvirix.mobilebank.rest.model.requests;

import com.valvirix.mobilebank.model.enums.HarimOtpService;
import com.valvirix.mobilebank.rest.model.IModelConverter;

import app.model.ActivationInfo;

public class HarimServiceRequestParams extends AbstractRequest
        implements IModelConverter<ActivationInfo> {

    private String cardNo;

    private String commandCode;

    private String loginName;

    private String mobileNo;

    private String destinationMobileNo;

    private String amount;

    private String destinationCardNo;

    private String billType;

    private String billId;

    private String paymentID;

    private String operatorCode;

    @Override
    public void fromModel(ActivationInfo activationInfo) {
        // Dashes are removed, so "1234-5678" becomes "12345678"; a null mobile throws
        // NullPointerException.
        cardNo = activationInfo.getMobile().replaceAll("-", "");
        commandCode = activationInfo.getCardNumber();
        loginName = activationInfo.getStatus();
        // The OTP is kept in mobileNo only for the forget-passcode or register commands, compared
        // case-insensitively with their first transaction type; any other command leaves mobileNo
        // null.
        mobileNo = (activationInfo.getCardNumber().equalsIgnoreCase(HarimOtpService.HARIM_OTP_FORGETPASSCODE.getTransactionType1())
                || activationInfo.getCardNumber().equalsIgnoreCase(HarimOtpService.HARIM_OTP_REGISTER.getTransactionType1())
                ? activationInfo.getOtp() : null);

        // The OTP goes into destinationMobileNo only when the command matches the charge service's
        // second transaction type; otherwise the field is null.
        destinationMobileNo = (activationInfo.getCardNumber().equalsIgnoreCase(HarimOtpService.HARIM_OTP_CHARGE.getTransactionType2())
                || activationInfo.getCardNumber().equalsIgnoreCase(HarimOtpService.HARIM_OTP_CHARGE.getTransactionType2())
                ? activationInfo.getOtp() : null);

        billType = activationInfo.getDeviceId();
        // Commas are removed, so "1,250,000" becomes "1250000"; a null value stays null.
        amount = activationInfo.getNationalCode() != null ? activationInfo.getNationalCode().replaceAll(",", "") : null;
        destinationCardNo = activationInfo.getToken() != null ? activationInfo.getToken().replaceAll("-", "") : null;
        billId = activationInfo.getMethodCode();
        paymentID = activationInfo.getSerial();
        operatorCode = activationInfo.getActivationCode();

    }

    public String getCommandCode() {
        return commandCode;
    }

    /**
     * Rebuilds the activation info; any OTP held in mobileNo or destinationMobileNo goes back to the
     * OTP field.
     */
    public ActivationInfo toModel() {
        ActivationInfo activationInfo = new ActivationInfo();
        // Removed separators are not put back, so the rebuilt mobile and token hold only the plain
        // digits.
        activationInfo.setMobile(cardNo);
        activationInfo.setCardNumber(commandCode);
        activationInfo.setStatus(loginName);
        activationInfo.setNationalCode(amount);
        activationInfo.setToken(destinationCardNo);
        activationInfo.setDeviceId(billType);
        // When mobileNo is null the destination OTP is used, so a command that matched neither
        // case gives a null OTP.
        activationInfo.setOtp(mobileNo != null ? mobileNo : destinationMobileNo);
        activationInfo.setMethodCode(billId);
        activationInfo.setSerial(paymentID);
        activationInfo.setActivationCode(operatorCode);


        return activationInfo;
    }
}
