/*
 * Contract for handlers that claim a set of push type strings and process a push, given either as
 * a PushEvent or as type, data and allow flag.
 */
package com.evnonia.plink.services.push;

import android.content.Context;

import com.evnonia.plink.services.PushEvent;

import java.util.Map;
import java.util.Set;

public interface PushProcessor {
    Set<String> getTypes();

    void handlePush(Context context, PushEvent event) throws Exception;

    void handlePush(Context context, String type, Map<String, String> data, boolean allowNotification) throws Exception;
}
