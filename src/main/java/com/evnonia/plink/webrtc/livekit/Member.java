/*
 * Holds one participant's identity and muted flag, which are fixed at construction, plus a mutable
 * speaking flag and audio level. Changing the muted state therefore needs a new instance.
 */
package com.evnonia.plink.webrtc.livekit;

public class Member {
    private final String id;
    private final String sid;
    private float level;
    private boolean speaking;
    private final boolean muted;

    public Member(String id, String sid, boolean muted) {
        this.id = id;
        this.sid = sid;
        this.muted = muted;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setSpeaking(boolean speaking) {
        this.speaking = speaking;
    }

    public boolean isSpeaking() {
        return speaking;
    }

    public String getId() {
        return id;
    }

    public String getSid() {
        return sid;
    }

    public void setLevel(float level) {
        this.level = level;
    }

    public float getLevel() {
        return level;
    }
}
