/*
 * Lets a screen supply its ProRequiredInfo to whoever asks for it.
 */
package com.evnonia.plink.screens.pro;

public interface ProRequiredScreen {
	ProRequiredInfo getProRequiredInfo();
}
