/*
 * A view contract driven by the Xbox clip picker's presenter: list contents and loading state, the
 * download overlay and its progress, errors, and returning the downloaded clip.
 */
package com.evnonia.plink.screens.clips.xbox;

import com.evnonia.plink.content.XboxClip;
import com.evnonia.plink.screens.IMvpView;

import java.util.List;

public interface ISelectXboxClipView extends IMvpView {
    void showError(Throwable throwable);

    void displayClips(List<XboxClip> clips, boolean actualDataFound);

    void returnSelectedClip(XboxClip xboxClip);

    void setDownloadingProgressVisible(boolean visible);

    void displayDownloadingProgress(float progress);

    void displayListLoading(boolean progress);
}
