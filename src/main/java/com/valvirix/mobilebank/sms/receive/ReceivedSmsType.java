/*
 * Classifies an incoming SMS into one of five kinds from its sender address and the port it
 * arrived on, so the receiver can pick a handler. The checks run in a fixed priority: server port
 * first, then the short service number, then service and special numbers, and finally the stored
 * records. When nothing matches, the result is null.
 */
package com.valvirix.mobilebank.sms.receive;

import android.content.Context;

import java.util.List;

import app.util.AppState;
import app.config.AppConfig;
import app.locator.ServiceLocator;
import app.model.Record;

public enum ReceivedSmsType {
    BILL("BILL"),
    CONFIRM_CODE("CONFIRM_CODE"),
    SERVER_RESPONSE("SERVER_RESPONSE"),
    SMS_PIN("SMS_PIN"),
    Pin2_Code("PIN2_CODE");

    /**
     * Holds the string given to each constant, and getName returns it. This differs from the
     * enum's own name(): Pin2_Code reports PIN2_CODE.
     */
    private final String name;

    ReceivedSmsType(String name) {
        this.name = name;
    }

    /**
     * Callers must check for null, which is returned when no rule matches; the first rule that
     * matches decides the type.
     */
    public static ReceivedSmsType getReceivedSmsType(Context context, String sender, int serverPort) {
        ReceivedSmsType receivedSmsType = null;
        if (serverPort == AppState.getServerPort()) {
            receivedSmsType = SERVER_RESPONSE;
        } else if (sender.equalsIgnoreCase(AppConfig.getShortServiceNumber())
                || (sender.equals("0" + AppConfig.getShortServiceNumber()))
                || (sender.equals("0098" + AppConfig.getShortServiceNumber()))
                || (sender.equals("98" + AppConfig.getShortServiceNumber()))
                || (sender.equals("+98" + AppConfig.getShortServiceNumber()))) {
            // The sender is accepted in its bare form or with a leading 0, 0098, 98 or +98. For
            // example, with a short number of 1234, the sender +981234 matches.
            receivedSmsType = CONFIRM_CODE;
        } else if (AppConfig.isServiceNumber(sender)) {
            receivedSmsType = Pin2_Code;
        } else if (AppConfig.isSpecialNumber(sender)) {
            receivedSmsType = SMS_PIN;
        } else {
            // The fallback compares the sender with every stored record, using the same five
            // prefix forms.
            List<Record> records = ServiceLocator.getSecondary()
                    .getRecords();
            for (Record record : records) {
                if ((sender.equals(record.getNumber()))
                        || (sender.equals("0" + record.getNumber()))
                        || (sender.equals("0098" + record.getNumber()))
                        || (sender.equals("98" + record.getNumber()))
                        || (sender.equals("+98" + record.getNumber()))) {
                    // The first matching record decides the type, so duplicates among the records
                    // do not matter.
                    receivedSmsType = BILL;
                    break;
                }

            }
        }
        return receivedSmsType;
    }


    public String getName() {
        return name;
    }
}
