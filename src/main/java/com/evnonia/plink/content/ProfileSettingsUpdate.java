/*
 * Mutable holder for a profile's privacy choices: who may call, message, invite to a squad or
 * mention, plus a flag for matching chats. Each setter returns this for chaining, and the string
 * values are stored exactly as given.
 */
package com.evnonia.plink.content;

public final class ProfileSettingsUpdate {

    private String whoCanCall;
    private String whoCanMessage;
    private String whoCanInviteToSquad;
    private String whoCanMention;
    /**
     * Boxed, so it can stay null, apart from an explicit true or false.
     */
    private Boolean matchingChatCreationDisabled;

    public String getWhoCanCall() {
        return whoCanCall;
    }

    /**
     * Returns this, so a whole update can be written as one chained expression.
     */
    public ProfileSettingsUpdate setWhoCanCall(String whoCanCall) {
        this.whoCanCall = whoCanCall;
        return this;
    }

    public String getWhoCanMessage() {
        return whoCanMessage;
    }

    public ProfileSettingsUpdate setWhoCanMessage(String whoCanMessage) {
        this.whoCanMessage = whoCanMessage;
        return this;
    }

    public String getWhoCanInviteToSquad() {
        return whoCanInviteToSquad;
    }

    public ProfileSettingsUpdate setWhoCanInviteToSquad(String whoCanInviteToSquad) {
        this.whoCanInviteToSquad = whoCanInviteToSquad;
        return this;
    }

    public String getWhoCanMention() {
        return whoCanMention;
    }

    public ProfileSettingsUpdate setWhoCanMention(String whoCanMention) {
        this.whoCanMention = whoCanMention;
        return this;
    }

    public ProfileSettingsUpdate setMatchingChatCreationDisabled(Boolean matchingChatCreationDisabled) {
        this.matchingChatCreationDisabled = matchingChatCreationDisabled;
        return this;
    }

    public Boolean getMatchingChatCreationDisabled() {
        return matchingChatCreationDisabled;
    }
}
