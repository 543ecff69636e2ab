/*
 * Callbacks that ClipPublishPresenter uses to drive the publish screen: leaving the flow, button
 * and clip display, publishing and stage progress, and the state of the loader it waits on before
 * publishing.
 */
package com.evnonia.plink.screens.clips.publish;

import com.evnonia.plink.domain.LongProcessType;
import com.evnonia.plink.screens.IMvpView;
import com.evnonia.plink.screens.clips.common.ClipAttrs;

public interface IClipPublishView extends IMvpView {
	void goBack();

	void finishClipPublishingFlow();

	void displayButtonPublish(boolean canPublish);

	void displayClip(ClipAttrs clip);

	void displayDynamicFeatureFail(Throwable e);

	void displayDynamicFeatureLoading(int progressType, long current, long total);

	void displayPublishing(boolean publishing);

	void showError(Throwable e);

	void displayProgress(LongProcessType type, float progress);

	void displayDynamicFeatureReady();
}
