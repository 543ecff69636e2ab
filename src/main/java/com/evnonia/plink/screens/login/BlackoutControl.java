/*
 * Lets a screen dim the login backdrop by a blackout strength.
 */
package com.evnonia.plink.screens.login;

public interface BlackoutControl {
    void setBlackoutAlpha(float alpha);
}
