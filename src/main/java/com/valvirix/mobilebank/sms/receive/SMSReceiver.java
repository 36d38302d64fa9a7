/*
 * Receives SMS broadcasts, joins the bodies of a multipart message and passes the text to a
 * handler. In direct mode every message is treated as coming from the service number. Otherwise
 * the port taken from the intent's data string and the first part's sender pick a ReceivedSmsType,
 * and SmsHandlerFactory chooses the handler from that type. Messages that cannot be classified are
 * dropped without handling.
 */
package com.valvirix.mobilebank.sms.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import app.config.AppConfig;
import app.sms2.SmsHandlerFactory;
import app.sms4.SmsResponseHandler;

import java.util.StringTokenizer;

public class SMSReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Direct mode skips classification entirely. The return after this block keeps the
        // classified path from running as well.
        if (AppConfig.isDirectSmsReceiveEnabled()) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                Object[] pdus = (Object[]) bundle.get("pdus");
                SmsMessage[] messages = new SmsMessage[pdus.length];
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < messages.length; i++) {
                    messages[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);

                    builder.append(messages[i].getMessageBody());
                }
                new SmsResponseHandler(true).handle(context, AppConfig.getServiceNumber(), builder.toString());
                // abortBroadcast only has an effect on ordered broadcasts, where it stops
                // lower-priority receivers from getting the message.
                abortBroadcast();
            }
            return;
        }
        // Stays -1 when the intent carries no data string.
        int serverPort = -1;

        String data = intent.getDataString();
        if (data != null) {
            StringTokenizer tokenizer = new StringTokenizer(data, ":");
            String port = "0";
            while (tokenizer.hasMoreElements()) {
                port = (String) tokenizer.nextElement();
            }
            serverPort = Integer.parseInt(port);
        }
        Bundle bundle = intent.getExtras();
        String sender = "";
        StringBuilder builder = new StringBuilder();
        ReceivedSmsType receivedSmsType = null;
        if (bundle != null) {
            final Object[] pdus = (Object[]) bundle.get("pdus");
            SmsMessage[] messages = new SmsMessage[pdus.length];
            for (int i = 0; i < messages.length; i++) {
                messages[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
                // Classification uses only the first part's sender and runs once, at i == 0. A
                // null type returns before any body is appended or handled.
                sender = messages[0].getOriginatingAddress();
                if (i == 0) {
                    receivedSmsType = ReceivedSmsType.getReceivedSmsType(context, sender, serverPort);
                    if (receivedSmsType == null) {
                        return;
                    }
                }
                builder.append(messages[i].getMessageBody());
            }

            // The sender is read from the first part again, so all the joined parts are attributed
            // to it.
            sender = messages[0].getOriginatingAddress();
            SmsHandlerFactory
                    .create(receivedSmsType, builder.toString())
                    .handle(context, sender, builder.toString());

            // Only server responses are withheld from other receivers; every other type continues
            // after being handled.
            if (receivedSmsType != null) {
                if (receivedSmsType.equals(ReceivedSmsType.SERVER_RESPONSE)) {
                    abortBroadcast();
                }
            }

        }
    }
}
