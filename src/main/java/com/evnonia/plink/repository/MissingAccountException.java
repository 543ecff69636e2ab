/*
 * An API error with a caller-supplied code, the fixed message "Account not found" and the platform
 * whose account was missing.
 */
package com.evnonia.plink.repository;

import com.evnonia.plink.api.ApiException;

public class MissingAccountException extends ApiException {

    private final String platform;

    public MissingAccountException(int code, String platform) {
        super(code, "Account not found");
        this.platform = platform;
    }

    public String getPlatform() {
        return platform;
    }
}
