/*
 * A checked exception with no message or cause; only its type carries meaning.
 */
package com.evnonia.plink.repository;

public class NotFoundException extends Exception {
    public NotFoundException() {
    }
}
