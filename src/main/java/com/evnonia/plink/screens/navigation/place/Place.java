/*
 * Base description of a destination: an Id fixed at construction plus optional routing options
 * that Navigator implementations can read. Subclasses add the arguments for their screen. The
 * constructor is package-private, so code outside this package gets a bare Place only through
 * simple. The options start null or false and are set through setters that return this.
 */
package com.evnonia.plink.screens.navigation.place;

import androidx.fragment.app.Fragment;

public class Place {
    private final Id id;
    private Target target;
    private String flow;
    private boolean disableAnimation;
    private String backStackTag;
    private String requestKey;

    Place(Id id) {
        this.id = id;
    }

    /**
     * Returns a Place that carries only the id. It is never a subclass, even for ids that have
     * one.
     */
    public static Place simple(Id id) {
        return new Place(id);
    }

    /**
     * Final, so every subclass reports the id passed to its constructor, which is what navigator
     * switches match on.
     */
    public final Id getId() {
        return id;
    }

    public Place setDisableAnimation(boolean disableAnimation) {
        this.disableAnimation = disableAnimation;
        return this;
    }

    public boolean isDisableAnimation() {
        return disableAnimation;
    }

    public Place setBackStackTag(String backStackTag) {
        this.backStackTag = backStackTag;
        return this;
    }

    public String getBackStackTag() {
        return backStackTag;
    }

    public String getRequestKey() {
        return requestKey;
    }

    public Place setRequestKey(String requestKey) {
        this.requestKey = requestKey;
        return this;
    }

    /**
     * Final and typed as Place, so a subclass setter chained after setFlow needs a cast.
     */
    public final Place setFlow(String flow) {
        this.flow = flow;
        return this;
    }

    public final String getFlow() {
        return flow;
    }

    public final Target getTarget() {
        return target;
    }

    /**
     * Replaces any earlier target with a new Target for this fragment and code.
     */
    public final Place targetTo(Fragment fragment, int code) {
        target = new Target(fragment, code);
        return this;
    }

    /**
     * Pairs a Fragment with an int code, both fixed once the Target is built.
     */
    public static final class Target {
        private final Fragment fragment;
        private final int code;

        public Target(Fragment fragment, int code) {
            this.fragment = fragment;
            this.code = code;
        }

        public Fragment getFragment() {
            return fragment;
        }

        public int getCode() {
            return code;
        }
    }

    /**
     * Soft2Navigator switches on these constants, and any id it does not list falls to its default
     * branch.
     */
    public enum Id {
        feed, chats, contacts, matching_games, game_stats, profile, accounts, account_details, chat, feed_comments, settings,
        account_settings, games, repost, feed_settings, reactions, top_plinkers, feed_search, likes, hub, popular_content,
        post_games, squad_create, sync_platform, select_languages, matching_cards, gift_details, gift_share, event_create, gifts,
        subscribers, following, motto, select_country, successful_matches, edit_tag, add_friend, squad_info, matching_liked,
        add_member, achievements, create_squad_members, blocked_users, regional_content, sessions, personal_link, account_removing,
        social_networks, matching_filters, legacy_notifications, paywall, game_match, referral, avatar_frame_editor, record_audio_intro,
        active_streams, stream_accounts, pubg_nickname, otg
    }
}
