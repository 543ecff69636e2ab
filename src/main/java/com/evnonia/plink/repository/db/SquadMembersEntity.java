/*
 * Carries a list of voice member strings, storing the caller's list reference as given.
 */
package com.evnonia.plink.repository.db;

import java.util.List;

public class SquadMembersEntity {
    private List<String> voice;

    public void setVoice(List<String> voiceMembers) {
        this.voice = voiceMembers;
    }

    public List<String> getVoice() {
        return voice;
    }
}
