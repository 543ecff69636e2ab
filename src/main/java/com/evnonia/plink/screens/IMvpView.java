package com.evnonia.plink.screens;

/**
 * Marker interface for views attached to a presenter.
 */
public interface IMvpView {

}
