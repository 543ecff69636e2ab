/*
 * Empty marker interface that declares no methods.
 */
package com.evnonia.plink.screens.stata.codmw;

public interface CoDMWItem {
}
