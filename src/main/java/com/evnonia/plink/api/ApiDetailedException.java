package com.evnonia.plink.api;

/**
 * An API error whose body names it: code is the server's error code, text its message for the
 * user.
 */
public class ApiDetailedException extends ApiException {

    private final String code;
    private final String text;

    public ApiDetailedException(int httpCode, String code, String text, String body) {
        super(httpCode, body);
        this.code = code;
        this.text = text;
    }

    public String getCode() {
        return code;
    }

    public String getText() {
        return text;
    }
}
