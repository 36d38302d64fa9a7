package app.model;

import java.io.Serializable;
import okhttp3.ResponseBody;


public final class ApiError implements Serializable {
    private String code;
    private String message;
    private String detail;
    /**
     * Only the one-argument constructor sets this, and no setter exists for it, so it stays null
     * when the no-argument constructor is used.
     */
    private ResponseBody response;
    private String title;

    public ApiError() {
    }

    public ApiError(ResponseBody response) {
        this.response = response;
    }

    public String getDetail() {
        return detail;
    }

    public String getMessage() {
        return message;
    }

    public ResponseBody getResponse() {
        return response;
    }

    public String getTitle() {
        return title;
    }

    public String getCode() {
        return code;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
