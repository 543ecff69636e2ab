/*
 * Callbacks the block-list presenter uses to show loading, the loaded blocks or an error.
 */
package com.evnonia.plink.screens.blockusers;

import com.evnonia.plink.content.Block;
import com.evnonia.plink.screens.IMvpView;
import com.evnonia.plink.screens.general.ILoadingView;

import java.util.List;

public interface BlockUsersView extends IMvpView, ILoadingView {

    void showBlockUsers(List<Block> blocks);

    void showError(Throwable error);
}
