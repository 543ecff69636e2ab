/*
 * Wraps one incoming push with its type, its string payload map, whether a notification may be
 * shown, and a one-shot consumed flag.
 */
package com.evnonia.plink.services;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class PushEvent {
    private final boolean allowNotification;
    private final String type;
    private final Map<String, String> data;
    private final AtomicBoolean consumed = new AtomicBoolean();

    public PushEvent(String type, Map<String, String> data, boolean allowNotification) {
        this.type = type;
        this.data = data;
        this.allowNotification = allowNotification;
    }

    /**
     * compareAndSet returns true only for the first caller across threads, so exactly one handler
     * claims the event.
     */
    public boolean consumeIfNotConsumed() {
        return consumed.compareAndSet(false, true);
    }

    public String getType() {
        return type;
    }

    public boolean isAllowNotification() {
        return allowNotification;
    }

    public Map<String, String> getData() {
        return data;
    }
}
