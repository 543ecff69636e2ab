/*
 * Checked exception carrying an HTTP status and the raw response body, both folded into its
 * message as code and error text.
 */
package com.evnonia.plink.api;

public class ApiException extends Exception {

    private final int httpCode;
    private final String body;

    public ApiException(int httpCode, String body) {
        this.httpCode = httpCode;
        this.body = body;
    }

    /**
     * True only for ApiException instances, subclasses included, whose status equals code.
     */
    public static boolean isWithCode(Throwable t, int code) {
        return (t instanceof ApiException) && ((ApiException) t).getHttpCode() == code;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public String getBody() {
        return body;
    }

    @Override
    public String getMessage() {
        return "code: " + httpCode + ", error: " + body;
    }
}
