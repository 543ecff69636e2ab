/*
 * Empty Filter marker; when it is active, the games list shows a common-games header and can show
 * a common-games empty message.
 */
package com.evnonia.plink.screens.games;

public class CommonFilter implements Filter {
}
