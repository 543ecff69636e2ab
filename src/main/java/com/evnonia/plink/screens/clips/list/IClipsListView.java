/*
 * Calls the clips list presenter makes on its screen: show errors, leave, refresh one clip's likes
 * or comments by slug, or show the whole list.
 */
package com.evnonia.plink.screens.clips.list;

import com.evnonia.plink.content.viewmodels.PostVM;
import com.evnonia.plink.screens.IMvpView;

import java.util.List;

public interface IClipsListView extends IMvpView {

    void showError(Throwable e);

    void goBack();

    void notifyClipLikesChanged(String slug);

    void notifyClipCommentsChanged(String slug);

    void displayClips(List<PostVM> posts);
}
