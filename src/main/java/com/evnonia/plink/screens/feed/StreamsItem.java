/*
 * Feed item carrying a list of streams, held as given and returned by its only getter.
 */
package com.evnonia.plink.screens.feed;

import com.evnonia.plink.content.viewmodels.StreamVM;

import java.util.List;

public class StreamsItem implements AbsPostItem {

    private final List<StreamVM> streams;

    public StreamsItem(List<StreamVM> streams) {
        this.streams = streams;
    }

    public List<StreamVM> getStreams() {
        return streams;
    }
}
