/*
 * Mutable snapshot of a display's visibility and placement in its scrolling parent.
 */
package com.evnonia.plink.wigets.video;

public class Position {
    public boolean attached;
    public boolean resumed;
    public boolean parentReady;
    public int top;
    public int bottom;
    public int parentHeight;
}
