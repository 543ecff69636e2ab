/*
 * Identifies each analyzing page; every PageHolder carries one.
 */
package com.evnonia.plink.screens.login.analyzing;

public enum Page {
    start,
    games,
    stats,
    ach,
    teammates_start,
    candidates,
    teammates_loading
}
