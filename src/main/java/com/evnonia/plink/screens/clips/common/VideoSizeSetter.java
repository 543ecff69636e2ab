/*
 * Declares one callback, setSize, that receives a width and a height.
 */
package com.evnonia.plink.screens.clips.common;

public interface VideoSizeSetter {

	void setSize(int width, int height);
}
