/*
 * Contract the stickers presenter drives: it pushes the sticker list, a loading flag and errors
 * into the view.
 */
package com.evnonia.plink.screens.chat.stickers;

import com.evnonia.plink.content.Sticker;
import com.evnonia.plink.screens.IMvpView;

import java.util.List;

public interface IStickersView extends IMvpView {

    void displayStickers(List<Sticker> stickers);

    void displayLoading(boolean loading);

    void showError(final Throwable error);
}
