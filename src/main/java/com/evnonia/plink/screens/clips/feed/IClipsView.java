/*
 * Declares the callbacks ClipsPresenter uses to drive the clips screen: showing the whole list
 * with an end flag, loading state, per-clip change notices keyed by slug, insertion, errors and
 * review prompts.
 */
package com.evnonia.plink.screens.clips.feed;

import com.evnonia.plink.content.viewmodels.PostVM;
import com.evnonia.plink.screens.IMvpView;

import java.util.List;

public interface IClipsView extends IMvpView {

	void notifyClipCommentsChanged(String clipSlug);

	void displayClipsLoading(boolean loading);

	void offerLeaveAppReview();

	void addClipNextPlay(PostVM clip);

	void notifyOwnerRelationChanged(String clipSlug);

	void notifyClipChanged(String clipSlug);

	void showError(Throwable error);

	void notifyClipLikesChanged(String clipSlug);

	void displayClips(List<PostVM> clips, boolean over);
}
