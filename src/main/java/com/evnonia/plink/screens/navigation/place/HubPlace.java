/*
 * Place for one non-null Hub. The caller chooses the flow, which goes straight to setFlow.
 */
package com.evnonia.plink.screens.navigation.place;

import androidx.annotation.NonNull;

import com.evnonia.plink.content.viewmodels.Hub;

public class HubPlace extends Place {
    private final Hub hub;

    public HubPlace(@NonNull Hub hub, String flow) {
        super(Id.hub);
        this.hub = hub;
        setFlow(flow);
    }

    @NonNull
    public Hub getHub() {
        return hub;
    }
}
