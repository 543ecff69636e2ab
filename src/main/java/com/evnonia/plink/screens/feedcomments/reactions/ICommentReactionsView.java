/*
 * Declares the calls the reactions presenter makes on its view to show likes, a loading indicator
 * and errors.
 */
package com.evnonia.plink.screens.feedcomments.reactions;

import androidx.annotation.NonNull;

import com.evnonia.plink.content.Like;
import com.evnonia.plink.screens.IMvpView;

import java.util.List;

public interface ICommentReactionsView extends IMvpView {

    void displayLikes(@NonNull List<Like> likes);

    void diplayLoading(boolean visible);

    void showError(Throwable throwable);
}
