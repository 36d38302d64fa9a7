/*
 * Joins request fields with single spaces and appends "|" plus the app's version display.
 */
package app.sms;

import app.util.AppState;

public class SmsMessageBuilder {
    /**
     * Spaces go only between items, so ["A","B"] gives "A B|" plus the version; with no items the
     * result is just "|" plus the version.
     */
    public String buildMessage(String... data) {
        StringBuilder message = new StringBuilder();
        int i = 0;
        for (String item : data) {
            message.append(item);
            if (i != data.length - 1) {
                message.append(" ");
            }
            i++;
        }
        String versionName = AppState.getVersionDisplay();
        message.append("|").append(versionName);
        return message.toString();
    }
}
