/*
 * Checked exception that only wraps a cause, for failed conversion setup.
 */
package com.evnonia.plink.video;

public class CompressingException extends Exception {
    public CompressingException(Throwable e) {
        super(e);
    }
}
