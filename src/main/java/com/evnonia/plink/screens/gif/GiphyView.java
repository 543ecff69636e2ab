/*
 * Callbacks through which a list of GIFs and its loading state reach a screen.
 */
package com.evnonia.plink.screens.gif;

import com.evnonia.plink.content.viewmodels.Giphy;

import java.util.List;

public interface GiphyView {

    void display(final List<Giphy> data);
    void diplayLoading(boolean loading);
}
