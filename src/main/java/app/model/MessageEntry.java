/*
 * Serializable pair of message text and a ChargeReportType value held as messageType. Both start
 * null and change only through their setters.
 */
package app.model;

import com.valvirix.mobilebank.model.enums.ChargeReportType;

import java.io.Serializable;

public class MessageEntry implements Serializable {

    private String message;
    private ChargeReportType messageType;

    public MessageEntry() {

    }

    public String getMessage() {
        return message;
    }

    public ChargeReportType getMessageType() {
        return messageType;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessageType(ChargeReportType messageType) {
        this.messageType = messageType;
    }
}
