/*
 * A CoDMWItem with no data, usable only as a type marker.
 */
package com.evnonia.plink.screens.stata.codmw;

public class EmptyItem implements CoDMWItem {
}
