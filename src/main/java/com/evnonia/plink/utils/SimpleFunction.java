/*
 * Single-method mapping from one value to another, used by the StringUtils join helpers.
 */
package com.evnonia.plink.utils;

public interface SimpleFunction<F, S> {
    S apply(F t);
}
