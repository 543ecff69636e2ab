/*
 * Gson mapping of a squad record, identified through Identificable by its slug. Several keys are
 * renamed: muted and favorite land in isMuted and isFavorite, is_member in member and tet_a_tet in
 * tetAtet. Absent keys leave objects null, counts 0 and flags false.
 */
package com.evnonia.plink.content;

import com.evnonia.plink.api.model.EventDto;
import com.evnonia.plink.repository.SimpleUserDto;
import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public class SquadDto implements Identificable {

    @SerializedName("slug")
    public String slug;

    @SerializedName("name")
    public String name;

    @SerializedName("avatar")
    public String avatar;

    @SerializedName("game")
    public GameDto game;

    @SerializedName("members_count")
    public int membersCount;

    @SerializedName("owner")
    public String owner;

    @SerializedName("is_member")
    public boolean member;

    @SerializedName("unread_counter")
    public int unreadCounter;

    @SerializedName("muted")
    public boolean isMuted;

    @SerializedName("favorite")
    public boolean isFavorite;

    @SerializedName("last_message")
    public MessageDto lastMessage;

    /**
     * Parsed into a Date by the Gson instance in use, so the accepted string format depends on how
     * that Gson is configured.
     */
    @SerializedName("created")
    public Date created;

    @SerializedName("is_open")
    public boolean isOpen;

    @SerializedName("conference_active_participants")
    public int conferenceActiveParticipants;

    /**
     * Null, not empty, when the key is missing.
     */
    @SerializedName("voice_active_participants_slugs")
    public List<String> voiceActiveParticipantsSlugs;

    @SerializedName("tet_a_tet")
    public boolean tetAtet;

    @SerializedName("other_member")
    public SimpleUserDto otherMember;

    @SerializedName("event")
    public EventDto event;

    @SerializedName("include_in_hubs")
    public boolean includeInHubs;

    @SerializedName("platform")
    public String platform;

    @Override
    public String getSlug() {
        return slug;
    }
}
