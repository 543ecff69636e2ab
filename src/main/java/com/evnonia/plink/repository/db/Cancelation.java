/*
 * One-way flag: once cancel() has run, isCancelled() keeps returning true because nothing resets
 * it.
 */
package com.evnonia.plink.repository.db;

public class Cancelation {

    private boolean cancelled;

    public void cancel() {
        this.cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
