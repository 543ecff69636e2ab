/*
 * Pairs an incoming call with the local squad record used to display it in the second-line list;
 * the field named token holds the Incoming.
 */
package com.evnonia.plink.webrtc;

import com.evnonia.plink.repository.db.SimpleSquad;

public final class SecondLine {
    private final Incoming token;
    private final SimpleSquad squad;

    public SecondLine(Incoming token, SimpleSquad squad) {
        this.token = token;
        this.squad = squad;
    }

    public Incoming getIncoming() {
        return token;
    }

    public SimpleSquad getSquad() {
        return squad;
    }
}
