/*
 * Shared entry point for auto-play displays: receives scroll events and clicks, returns
 * registration ids, and reports sound state and the currently playing video.
 */
package com.evnonia.plink.wigets.video;

import com.evnonia.plink.content.Video;

public interface VideoPlayProcessing {
    /**
     * Shared instance used by all displays.
     */
    VideoPlayProcessing instance = new VideoPlayProcessingImpl();

    void handleScrollChanged();

    int registerDisplay(VideoPlayDisplay display);

    void unregisterDisplay(int id, VideoPlayDisplay display, Video autoplay);

    void handleDisplayClick(VideoPlayDisplay display);

    boolean isSoundEnabled();

    Video getNowPlayingVideo();
}
