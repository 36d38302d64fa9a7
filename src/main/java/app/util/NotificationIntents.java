/*
 * Supplies the two PendingIntents a notification needs: its content intent and its delete intent.
 */
package app.util;

import android.app.PendingIntent;

public interface NotificationIntents {

    PendingIntent getContentIntent();

    PendingIntent getDeleteIntent();
}
