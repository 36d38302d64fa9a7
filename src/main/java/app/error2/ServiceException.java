/*
 * An exception that carries a string resource id, which the caller turns into text with a Context.
 */
package app.error2;

import android.content.Context;

public class ServiceException extends Exception {
    private int messageResId;

    public ServiceException(int messageResId) {
        this.messageResId = messageResId;
    }

    public ServiceException(int messageResId, Throwable cause) {
        super(cause);
        this.messageResId = messageResId;
    }

    /**
     * messageResId keeps its default of 0 here, so getErrorRes returns 0.
     */
    public ServiceException(Throwable cause) {
        super(cause);
    }

    public String resolveMessage(Context context) {
        return context.getString(messageResId);
    }

    public int getErrorRes() {
        return messageResId;
    }
}
