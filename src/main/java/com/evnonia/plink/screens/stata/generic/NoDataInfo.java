/*
 * Describes why no stats are shown: a fixed Reason plus an optional message, game system and
 * internal code. The setters return this, so values can be chained after construction. Until they
 * are set, message and system are null and internalCode is 0.
 */
package com.evnonia.plink.screens.stata.generic;

import com.evnonia.plink.content.GameSystem;

public class NoDataInfo {
    public String message;
    private final Reason reason;
    private GameSystem system;
    private int internalCode;

    public NoDataInfo(Reason reason) {
        this.reason = reason;
    }

    public Reason getReason() {
        return reason;
    }

    public NoDataInfo setInternalCode(int code) {
        internalCode = code;
        return this;
    }

    public int getInternalCode() {
        return internalCode;
    }

    public NoDataInfo setMessage(String message) {
        this.message = message;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public NoDataInfo setSystem(GameSystem system) {
        this.system = system;
        return this;
    }

    public GameSystem getSystem() {
        return system;
    }

    /**
     * DefaultErrorParser produces only notFound, hidden and error.
     */
    public enum Reason { notFound, hidden, error, linkRequired, nicknameChanged,enterIdRequired }
}
