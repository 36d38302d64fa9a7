/*
 * Serializable carrier for device-activation data: mobile number, national code and card number,
 * plus OTP, token, device id, method code, serial, status, activation code and a list of
 * ActivationMethods. Five constructors fill growing subsets of the input fields, and the
 * no-argument constructor leaves everything null so the object can be filled through setters. No
 * constructor sets status, activationCode or methods, so these stay null until setStatus,
 * setActivationCode or setMethods is called.
 */
package app.model;

import com.valvirix.mobilebank.rest.model.response.ActivationMethods;

import java.io.Serializable;
import java.util.ArrayList;

public class ActivationInfo implements Serializable {
    /**
     * Fills only the three identity fields; otp, token, deviceId, methodCode and serial stay null.
     */
    public ActivationInfo(String mobile, String nationalCode,String cardNumber) {
        this.mobile = mobile;
        this.nationalCode = nationalCode;
        this.cardNumber = cardNumber;
    }
    public ActivationInfo(String mobile, String nationalCode,String cardNumber,String token) {
        this.mobile = mobile;
        this.nationalCode = nationalCode;
        this.cardNumber = cardNumber;
        this.token = token;
    }
    /**
     * Argument order is mobile, nationalCode, cardNumber, otp, token. Every parameter is a String,
     * so swapping otp and token still compiles; callers must keep this order.
     */
    public ActivationInfo(String mobile, String nationalCode,String cardNumber,String otp,String token) {
        this.mobile = mobile;
        this.nationalCode = nationalCode;
        this.cardNumber = cardNumber;
        this.otp = otp;
        this.token = token;
    }
    /**
     * Here deviceId comes before otp and token, whereas in the five-argument form otp is the
     * fourth argument. A caller switching between the two overloads must shift its arguments to
     * match.
     */
    public ActivationInfo(String mobile, String nationalCode,String cardNumber,String deviceId,String otp,String token) {
        this.mobile = mobile;
        this.nationalCode = nationalCode;
        this.deviceId = deviceId;
        this.cardNumber = cardNumber;
        this.otp = otp;
        this.token = token;
    }

    /**
     * The fullest form: it adds methodCode and serial after token, giving eight positional String
     * parameters.
     */
    public ActivationInfo(String mobile, String nationalCode,String cardNumber,String deviceId,String otp,String token,String methodCode,String serial) {
        this.mobile = mobile;
        this.nationalCode = nationalCode;
        this.deviceId = deviceId;
        this.cardNumber = cardNumber;
        this.otp = otp;
        this.token = token;
        this.methodCode = methodCode;
        this.serial = serial;
    }

    public ActivationInfo() {
    }

    private String mobile;
    private String nationalCode;
    private String cardNumber;
    private String otp;
    private String status;
    private String activationCode;
    private String token;
    private String deviceId;
    private String methodCode;
    private String serial;

    public String getActivationCode() {
        return activationCode;
    }

    public String getSerial() {
        return serial;
    }

    public void setHint(String hint) {

    }

    public void setNote(String note) {

    }

    public String getMethodCode() {
        return methodCode;
    }

    public String getNationalCode() {
        return nationalCode;
    }

    public ArrayList<ActivationMethods> getMethods() {
        return methods;
    }

    public void setMethods(ArrayList<ActivationMethods> methods) {
        this.methods = methods;
    }

    /**
     * Holds the ArrayList reference passed to setMethods, so later changes to that list are
     * visible through getMethods.
     */
    private ArrayList<ActivationMethods> methods;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMobile() {
        return mobile;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setActivationCode(String activationCode) {
        this.activationCode = activationCode;
    }

    public void setMethodCode(String methodCode) {
        this.methodCode = methodCode;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setNationalCode(String nationalCode) {
        this.nationalCode = nationalCode;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getToken() {
        return token;
    }

    public String getStatus() {
        return status;
    }

    public String getOtp() {
        return otp;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public void setLabel(String label) {

    }
}
