/*
 * Turns navigation requests into screen changes inside one FragmentActivity. openPlace switches on
 * a Place's id, casts the Place to the subtype for that id to read its arguments, builds the
 * matching fragment and passes it to replaceFrontFragment, which links an optional target fragment
 * and then calls replaceFragmentInternal. A few ids instead start an activity, call into the host
 * activity, or do nothing. Sync-platform places get their fragment from
 * createSyncPlatformFragment, chosen by game system and an update-only flag. Each replacement goes
 * into the same container and onto the back stack, which pop, pop(name) and clearStack unwind
 * through the activity's support fragment manager.
 */
package com.evnonia.plink.screens.navigation;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.evnonia.plink.R;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.screens.OtgPromoActivity;
import com.evnonia.plink.screens.TabsActivity;
import com.evnonia.plink.screens.accounts.AccountsFragment;
import com.evnonia.plink.screens.accounts.details.AccountDetailsFragment;
import com.evnonia.plink.screens.accountsettings.AccountSettingsFragment;
import com.evnonia.plink.screens.accountsettings.frame.AvatarFrameFragment;
import com.evnonia.plink.screens.accountsettings.link.PersonalLinkFragment;
import com.evnonia.plink.screens.accountsettings.motto.MottoFragment;
import com.evnonia.plink.screens.accountsettings.tag.EditTagFragment;
import com.evnonia.plink.screens.addfriend.AddFriendFragment;
import com.evnonia.plink.screens.audiointro.AudioIntroFragment;
import com.evnonia.plink.screens.blockusers.BlockUsersFragment;
import com.evnonia.plink.screens.bloggers.TopPlinkersFragment;
import com.evnonia.plink.screens.chat.ChatFragment;
import com.evnonia.plink.screens.chats.ChatsFragment;
import com.evnonia.plink.screens.clips.comments.ClipCommentsFragment;
import com.evnonia.plink.screens.contacts.ContactsFragment;
import com.evnonia.plink.screens.event.EventCreateFragment;
import com.evnonia.plink.screens.feed.gift.ShareGiftFragment;
import com.evnonia.plink.screens.feed.repost.RepostFragment;
import com.evnonia.plink.screens.feed.settings.FeedSettingsFragment;
import com.evnonia.plink.screens.feed.tabs.FeedTabsFragment;
import com.evnonia.plink.screens.feedcomments.FeedCommentsFragment;
import com.evnonia.plink.screens.feedsearch.FeedSearchFragment;
import com.evnonia.plink.screens.games.GamesFragment;
import com.evnonia.plink.screens.gift.details.GiftDetailsFragment;
import com.evnonia.plink.screens.gift.list.GiftListFragment;
import com.evnonia.plink.screens.hubs.all.HubsFragment;
import com.evnonia.plink.screens.hubs.one.HubFragment;
import com.evnonia.plink.screens.likes.LikesFragment;
import com.evnonia.plink.screens.matching.cards.MatchingFragment;
import com.evnonia.plink.screens.matching.filter.MatchingFilterFragment;
import com.evnonia.plink.screens.matching.games.MatchingGamesFragment;
import com.evnonia.plink.screens.matching.liked.MatchingLikedFragment;
import com.evnonia.plink.screens.matching.successful.SuccessfulMatchesFragment;
import com.evnonia.plink.screens.navigation.place.AccountDetailsPlace;
import com.evnonia.plink.screens.navigation.place.AchievementsPlace;
import com.evnonia.plink.screens.navigation.place.AddMemberPlace;
import com.evnonia.plink.screens.navigation.place.ChatPlace;
import com.evnonia.plink.screens.navigation.place.EventCreatePlace;
import com.evnonia.plink.screens.navigation.place.FeedCommentPlace;
import com.evnonia.plink.screens.navigation.place.FeedSearchPlace;
import com.evnonia.plink.screens.navigation.place.FeedSettingsPlace;
import com.evnonia.plink.screens.navigation.place.FollowingPlace;
import com.evnonia.plink.screens.navigation.place.GameMatchPlace;
import com.evnonia.plink.screens.navigation.place.GameStatsPlace;
import com.evnonia.plink.screens.navigation.place.GamesPlace;
import com.evnonia.plink.screens.navigation.place.GiftDetailsPlace;
import com.evnonia.plink.screens.navigation.place.GiftSharePlace;
import com.evnonia.plink.screens.navigation.place.GiftsPlace;
import com.evnonia.plink.screens.navigation.place.HubPlace;
import com.evnonia.plink.screens.navigation.place.LikesPlace;
import com.evnonia.plink.screens.navigation.place.MatchingCardsPlace;
import com.evnonia.plink.screens.navigation.place.MatchingFiltersPlace;
import com.evnonia.plink.screens.navigation.place.MatchingLikedPlace;
import com.evnonia.plink.screens.navigation.place.PaywallPlace;
import com.evnonia.plink.screens.navigation.place.Place;
import com.evnonia.plink.screens.navigation.place.PostGamesPlace;
import com.evnonia.plink.screens.navigation.place.ProfilePlace;
import com.evnonia.plink.screens.navigation.place.PubgNicknamePlace;
import com.evnonia.plink.screens.navigation.place.RepostPlace;
import com.evnonia.plink.screens.navigation.place.SelectLanguagesPlace;
import com.evnonia.plink.screens.navigation.place.SquadCreatePlace;
import com.evnonia.plink.screens.navigation.place.SquadInfoPlace;
import com.evnonia.plink.screens.navigation.place.SubscribersPlace;
import com.evnonia.plink.screens.navigation.place.SyncPlatformPlace;
import com.evnonia.plink.screens.navigation.place.TopPlinkersPlace;
import com.evnonia.plink.screens.notification.NotificationFragment;
import com.evnonia.plink.screens.platforms.among.AmongUsSyncFragment;
import com.evnonia.plink.screens.platforms.battlenet.BattleNetRegionFragment;
import com.evnonia.plink.screens.platforms.brawlstars.BrawlStarsSyncFragment;
import com.evnonia.plink.screens.platforms.clashroyale.ClashRoyaleSyncFragment;
import com.evnonia.plink.screens.platforms.coc.COCSyncFragment;
import com.evnonia.plink.screens.platforms.epicgames.EpicGamesNicknameFragment;
import com.evnonia.plink.screens.platforms.freefire.FreefireSyncFragment;
import com.evnonia.plink.screens.platforms.gaijin.GaijinSyncFragment;
import com.evnonia.plink.screens.platforms.gamenet.GamenetSyncFragment;
import com.evnonia.plink.screens.platforms.genshin.GenshinSyncFragment;
import com.evnonia.plink.screens.platforms.gog.GOGSyncFragment;
import com.evnonia.plink.screens.platforms.hirez.HiRezSyncFragment;
import com.evnonia.plink.screens.platforms.lol.web.LolWebLinkFragment;
import com.evnonia.plink.screens.platforms.mcod.McodSyncFragment;
import com.evnonia.plink.screens.platforms.mpubg.UploadPubgStatsFragment;
import com.evnonia.plink.screens.platforms.nintendo.NintendoManualFragment;
import com.evnonia.plink.screens.platforms.oculus.OculusSyncFragment;
import com.evnonia.plink.screens.platforms.origin.OriginSyncFragment;
import com.evnonia.plink.screens.platforms.psn.PlayStationSyncFragment;
import com.evnonia.plink.screens.platforms.roblox.RobloxSyncFragment;
import com.evnonia.plink.screens.platforms.standoff.StandoffSyncFragment;
import com.evnonia.plink.screens.platforms.steam.SteamSyncFragment;
import com.evnonia.plink.screens.platforms.twitch.TwitchSyncFragment;
import com.evnonia.plink.screens.platforms.uplay.UPlaySyncFragment;
import com.evnonia.plink.screens.platforms.valorant.web.ValorantWebLinkFragment;
import com.evnonia.plink.screens.platforms.warface.nickname.WarfaceNicknameLinkFragment;
import com.evnonia.plink.screens.platforms.wargaming.WargamingRegionFragment;
import com.evnonia.plink.screens.platforms.warzone.mobile.WarzoneMobileSyncFragment;
import com.evnonia.plink.screens.platforms.wildrift.WildriftSyncFragment;
import com.evnonia.plink.screens.platforms.xbox.XboxSyncFragment;
import com.evnonia.plink.screens.postgames.PostGamesFragment;
import com.evnonia.plink.screens.profile.ProfileFragment;
import com.evnonia.plink.screens.reactions.ReactionsFragment;
import com.evnonia.plink.screens.referral.ReferralFragment;
import com.evnonia.plink.screens.regional_content.RegionalContentFragment;
import com.evnonia.plink.screens.sessions.SessionsFragment;
import com.evnonia.plink.screens.settings.SettingsFragment;
import com.evnonia.plink.screens.settings.country.SelectCountryFragment;
import com.evnonia.plink.screens.settings.language.ISelectLanguagesView;
import com.evnonia.plink.screens.settings.language.SelectLanguagesFragment;
import com.evnonia.plink.screens.settings.removing.AccountRemovingFragment;
import com.evnonia.plink.screens.settings.social.SocialNetworksFragment;
import com.evnonia.plink.screens.squad.CreateSquadFragment;
import com.evnonia.plink.screens.squad.CreateSquadMembersFragment;
import com.evnonia.plink.screens.squadinfo.AddMemberFragment;
import com.evnonia.plink.screens.squadinfo.SquadInfoFragment;
import com.evnonia.plink.screens.squadinfo.TetatetInfoFragment;
import com.evnonia.plink.screens.stata.StataFragmentsFactory;
import com.evnonia.plink.screens.stata.pubg.PubgVerificationFragment;
import com.evnonia.plink.screens.stata.universal.ach.AchievementsFragment;
import com.evnonia.plink.screens.stata.web.WebviewStatsFragment;
import com.evnonia.plink.screens.streams.ActiveStreamsFragment;
import com.evnonia.plink.screens.users.FollowingFragment;
import com.evnonia.plink.screens.users.SubscribersFragment;
import com.evnonia.plink.utils.AmplitudeEvents;

/**
 * Navigator backed by a single activity. It keeps no navigation state of its own, so the back
 * stack in the activity's support fragment manager is the only record of which screens are open.
 */
public class DefaultNavigator implements Navigator {
    /**
     * Source of the support fragment manager for every transaction and pop, and the context for
     * starting activities. Its layout must contain front_activity_container, or the replace
     * transactions fail when they run.
     */
    private final FragmentActivity activity;

    public DefaultNavigator(FragmentActivity fragmentActivity) {
        this.activity = fragmentActivity;
    }

    /**
     * Dispatches on the place id. Each case assumes the Place object is the subclass that belongs
     * to that id, so a Place whose id and class disagree fails here with a ClassCastException. A
     * null id makes the enum switch throw a NullPointerException. Most cases return right after
     * one replaceFrontFragment call, so the place's target, animation flag and back-stack tag
     * apply to every fragment screen.
     */
    public void openPlace(Place place) {
        switch (place.getId()) {
            case feed:
                replaceFrontFragment(FeedTabsFragment.newInstance(), place);
                return;
            case chat:
                // The squad slug, the joined hint and the not-found fallback are all read from the
                // same ChatPlace and passed in that order.
                replaceFrontFragment(ChatFragment.newInstance(((ChatPlace ) place).getSquadSlug(), ((ChatPlace ) place).isSupposedJoined(), ((ChatPlace ) place).getNotFoundFallback()), place);
                return;
            case accounts:
                // Both account ids open the same fragment and differ only in Mode: gaming here,
                // streams in the next case.
                replaceFrontFragment(AccountsFragment.newInstance(AccountsFragment.Mode.gaming, place.getFlow()), place);
                return;
            case stream_accounts:
                replaceFrontFragment(AccountsFragment.newInstance(AccountsFragment.Mode.streams, place.getFlow()), place);
                return;
            case motto:
                replaceFrontFragment(MottoFragment.newInstance(), place);
                return;
            case profile:
                // Bot users are never opened. A null user counts as a non-bot, so a place that
                // carries only a slug still reaches the slug check below.
                if (((ProfilePlace) place).getUser() == null || !((ProfilePlace) place).getUser().isBot()) {
                    // A profile whose slug equals this fixed string is skipped without any
                    // navigation, even when the user is not a bot.
                    if ("8b7acd45-eb23-4947-a793-b59ecc15a534".equals(((ProfilePlace) place).getUserSlug())) {
                        return;
                    }
                    // The fragment receives the slug rather than the user object, plus the flow,
                    // the social-check flag and the initial tab.
                    replaceFrontFragment(ProfileFragment.newInstance(((ProfilePlace) place).getUserSlug(), place.getFlow(), ((ProfilePlace) place).isCheckSocial(), ((ProfilePlace) place).getTab()), place);
                    return;
                }
                return;
            case feed_settings:
                // The place's request key is passed to the fragment so it can report its outcome
                // under that key.
                replaceFrontFragment(FeedSettingsFragment.newInstance(((FeedSettingsPlace) place).getScreenMode(), place.getRequestKey()), place);
                return;
            case account_settings:
                replaceFrontFragment(AccountSettingsFragment.newInstance(), place);
                return;
            case settings:
                replaceFrontFragment(SettingsFragment.newInstance(), place);
                return;
            case reactions:
                replaceFrontFragment(ReactionsFragment.newInstance(), place);
                return;
            case legacy_notifications:
                replaceFrontFragment(NotificationFragment.newInstance(), place);
                return;
            case game_stats:
                // StataFragmentsFactory picks the concrete stats fragment from user, game and
                // section, so this case does not depend on a single fragment class.
                replaceFrontFragment(StataFragmentsFactory.newInstance(((GameStatsPlace) place).getUserSlug(), ((GameStatsPlace) place).getGame(), ((GameStatsPlace) place).getSection()), place);
                return;
            case avatar_frame_editor:
                replaceFrontFragment(AvatarFrameFragment.newInstance(), place);
                return;
            case subscribers:
                replaceFrontFragment(SubscribersFragment.newInstance(((SubscribersPlace) place).getUserSlug()), place);
                return;
            case top_plinkers:
                replaceFrontFragment(TopPlinkersFragment.newInstance(((TopPlinkersPlace) place).getTab()), place);
                return;
            case following:
                replaceFrontFragment(FollowingFragment.newInstance(((FollowingPlace) place).getUserSlug()), place);
                return;
            case regional_content:
                replaceFrontFragment(RegionalContentFragment.newInstance(), place);
                return;
            case referral:
                replaceFrontFragment(ReferralFragment.newInstance(), place);
                // The referral view is logged after the transaction is queued. Because
                // commitAllowingStateLoss runs asynchronously, the event may be recorded before
                // the screen is shown.
                AmplitudeEvents.logReferralMainView(place.getFlow());
                return;
            case sync_platform:
                // The fragment comes from createSyncPlatformFragment. An IllegalArgumentException
                // thrown there for an unsupported system is not caught here and propagates to the
                // caller of openPlace.
                replaceFrontFragment(createSyncPlatformFragment((SyncPlatformPlace) place), place);
                return;
            case personal_link:
                replaceFrontFragment(PersonalLinkFragment.newInstance(), place);
                return;
            case edit_tag:
                replaceFrontFragment(EditTagFragment.newInstance(), place);
                return;
            case sessions:
                replaceFrontFragment(SessionsFragment.newInstance(), place);
                return;
            case contacts:
                replaceFrontFragment(ContactsFragment.newInstance(), place);
                return;
            case games:
                GamesPlace gamesPlace = (GamesPlace) place;
                // Selection mode is encoded as the string "select", or null when it is off. For
                // example, isSelectionMode() true gives "select", false gives null.
                replaceFrontFragment(GamesFragment.newInstance(gamesPlace.getOwnerSlug(), gamesPlace.isSelectionMode() ? "select" : null, gamesPlace.isSelectCommonGames(), gamesPlace.isIncludeOthers(), gamesPlace.getAvailableGameSlugs()), place);
                return;
            case post_games:
                PostGamesPlace postGamesPlace = (PostGamesPlace) place;
                replaceFrontFragment(PostGamesFragment.newInstance(postGamesPlace.getOwner(), postGamesPlace.getPostSlug()), place);
                return;
            // Paywall adds no fragment and no back-stack entry. The offer is shown only when the
            // host is a TabsActivity; in any other activity the request is silently ignored.
            case paywall:
                PaywallPlace paywallPlace = (PaywallPlace) place;
                FragmentActivity fragmentActivity = this.activity;
                if (fragmentActivity instanceof TabsActivity) {
                    ((TabsActivity) fragmentActivity).offerPayProAccount(place.getFlow(), paywallPlace.getStyle());
                    return;
                }
                return;
            case matching_filters:
                replaceFrontFragment(MatchingFilterFragment.newInstance(((MatchingFiltersPlace) place).getGameSlug()), place);
                return;
            case matching_cards:
                MatchingCardsPlace matchingCardsPlace = (MatchingCardsPlace) place;
                // The flow comes from the typed place, and the last argument is fixed at false for
                // this entry point.
                replaceFrontFragment(MatchingFragment.newInstance(matchingCardsPlace.getGameSlug(), matchingCardsPlace.getGame(), matchingCardsPlace.getFlow(), false), place);
                return;
            case matching_games:
                // Same fixed-flag pattern, with true passed here.
                replaceFrontFragment(MatchingGamesFragment.newInstance(place.getFlow(), true), place);
                return;
            case matching_liked:
                MatchingLikedPlace matchingLikedPlace = (MatchingLikedPlace) place;
                replaceFrontFragment(MatchingLikedFragment.newInstance(matchingLikedPlace.getGameSlug(), matchingLikedPlace.getGame()), place);
                return;
            case successful_matches:
                replaceFrontFragment(SuccessfulMatchesFragment.newInstance(), place);
                return;
            case gift_details:
                replaceFrontFragment(GiftDetailsFragment.newInstance(((GiftDetailsPlace) place).getTransaction()), place);
                return;
            case gift_share:
                replaceFrontFragment(ShareGiftFragment.newInstance(((GiftSharePlace) place).getTransaction()), place);
                return;
            case gifts:
                GiftsPlace giftsPlace = (GiftsPlace) place;
                replaceFrontFragment(GiftListFragment.newInstance(giftsPlace.getOwner(), place.getFlow(), giftsPlace.getTo()), place);
                return;
            case social_networks:
                replaceFrontFragment(SocialNetworksFragment.newInstance(), place);
                return;
            case feed_comments:
                FeedCommentPlace feedCommentPlace = (FeedCommentPlace) place;
                // Every option of the comments screen is forwarded unchanged, including the
                // scrolling state saver the caller supplied.
                replaceFrontFragment(FeedCommentsFragment.newInstance(feedCommentPlace.getPostSlug(), feedCommentPlace.getPost(), feedCommentPlace.isFocusToComments(), feedCommentPlace.isRefreshPost(), feedCommentPlace.isShowKeyboard(), feedCommentPlace.getScrollingStateSaver()), place);
                return;
            case active_streams:
                replaceFrontFragment(ActiveStreamsFragment.newInstance(), place);
                return;
            case create_squad_members:
                replaceFrontFragment(CreateSquadMembersFragment.newInstance(), place);
                return;
            case account_details:
                AccountDetailsPlace accountDetailsPlace = (AccountDetailsPlace) place;
                replaceFrontFragment(AccountDetailsFragment.newInstance(accountDetailsPlace.getSystem(), accountDetailsPlace.getFlow(), accountDetailsPlace.isGoLinkingInstantly()), place);
                return;
            case chats:
                // The chats list is always opened with true as its single argument.
                replaceFrontFragment(ChatsFragment.newInstance(true), place);
                return;
            case popular_content:
                // The popular_content id opens the hubs list with only the place's flow.
                replaceFrontFragment(HubsFragment.newInstance(place.getFlow()), place);
                return;
            case achievements:
                AchievementsPlace achievementsPlace = (AchievementsPlace) place;
                replaceFrontFragment(AchievementsFragment.newInstance(achievementsPlace.getUserSlug(), achievementsPlace.getGameSlug()), place);
                return;
            case hub:
                HubPlace hubPlace = (HubPlace) place;
                replaceFrontFragment(HubFragment.newInstance(hubPlace.getHub(), hubPlace.getFlow()), place);
                return;
            case likes:
                replaceFrontFragment(LikesFragment.newInstance(((LikesPlace) place).getPostSlug()), place);
                return;
            case add_member:
                replaceFrontFragment(AddMemberFragment.newInstance(((AddMemberPlace) place).getSquadSlug()), place);
                return;
            case squad_info:
                SquadInfoPlace squadInfoPlace = (SquadInfoPlace) place;
                // Direct squads open the one-to-one info screen; all others open the general squad
                // info screen. Both receive only the squad slug.
                if (squadInfoPlace.isDirect()) {
                    replaceFrontFragment(TetatetInfoFragment.newInstance(squadInfoPlace.getSquadSlug()), place);
                    return;
                } else {
                    replaceFrontFragment(SquadInfoFragment.newInstance(squadInfoPlace.getSquadSlug()), place);
                    return;
                }
            case game_match:
                GameMatchPlace gameMatchPlace = (GameMatchPlace) place;
                // This event is logged before the transaction is queued, with the game taken from
                // the place.
                AmplitudeEvents.logStatsPostDetails(gameMatchPlace.getGame());
                replaceFrontFragment(WebviewStatsFragment.newInstance(gameMatchPlace.getUserSlug(), gameMatchPlace.getGame(), gameMatchPlace.getMatchId(), gameMatchPlace.getPostSlug()), place);
                return;
            case add_friend:
                replaceFrontFragment(AddFriendFragment.newInstance(), place);
                return;
            case squad_create:
                SquadCreatePlace squadCreatePlace = (SquadCreatePlace) place;
                // The slug list getter is called by its name as declared on SquadCreatePlace.
                replaceFrontFragment(CreateSquadFragment.newInstance(squadCreatePlace.getGame(), squadCreatePlace.isShared(), squadCreatePlace.getAvaialableGameSlugs()), place);
                return;
            case blocked_users:
                replaceFrontFragment(BlockUsersFragment.newInstance(), place);
                return;
            case record_audio_intro:
                // The audio recording view is logged before the fragment replacement, using the
                // place's flow.
                AmplitudeEvents.logAudioRecordingView(place.getFlow());
                replaceFrontFragment(AudioIntroFragment.newInstance(), place);
                return;
            case account_removing:
                replaceFrontFragment(AccountRemovingFragment.newInstance(), place);
                return;
            case feed_search:
                replaceFrontFragment(FeedSearchFragment.newInstance(((FeedSearchPlace) place).getFilter()), place);
                return;
            case select_country:
                replaceFrontFragment(SelectCountryFragment.newInstance(), place);
                return;
            case event_create:
                EventCreatePlace eventCreatePlace = (EventCreatePlace) place;
                replaceFrontFragment(EventCreateFragment.newInstance(eventCreatePlace.getUserSlug(), place.getFlow(), eventCreatePlace.isOpenChatAfter()), place);
                return;
            case select_languages:
                SelectLanguagesPlace selectLanguagesPlace = (SelectLanguagesPlace) place;
                // The title enum is reduced to a boolean, true only for matchingTitle. The third
                // argument is null and the mode is fixed to auto_save.
                replaceFrontFragment(SelectLanguagesFragment.newInstance(selectLanguagesPlace.isDark(), selectLanguagesPlace.getTitle() == SelectLanguagesPlace.Title.matchingTitle, null, ISelectLanguagesView.Mode.auto_save), place);
                return;
            case otg:
                // OTG opens a separate activity, so the fragment back stack is untouched, and the
                // place's target, tag and animation flag are not used.
                this.activity.startActivity(OtgPromoActivity.newIntent(this.activity, place.getFlow()));
                return;
            case repost:
                replaceFrontFragment(RepostFragment.newInstance(((RepostPlace) place).getPost()), place);
                return;
            case pubg_nickname:
                PubgNicknamePlace pubgNicknamePlace = (PubgNicknamePlace) place;
                // The request key is passed on so the verification screen can report back to
                // whoever opened it.
                replaceFrontFragment(PubgVerificationFragment.newInstance(pubgNicknamePlace.getGameSlug(), pubgNicknamePlace.isFromStats(), place.getRequestKey()), place);
                return;
            // Ids without a case here are ignored and produce no screen change.
            default:
                return;
        }
    }

    /**
     * Chooses the linking fragment for a game system. When isUpdateOnly is false the first switch
     * covers every supported system; when it is true only a small set that supports refreshing
     * existing data is allowed. Any system not listed in the active switch makes the method throw
     * IllegalArgumentException, and a null system makes the enum switch throw
     * NullPointerException.
     */
    private Fragment createSyncPlatformFragment(SyncPlatformPlace syncPlatformPlace) {
        GameSystem system = syncPlatformPlace.getSystem();
        // Full linking path. Fragments that take a boolean get false here, except LOL, VALORANT
        // and PSN, which get true.
        if (!syncPlatformPlace.isUpdateOnly()) {
            switch (system) {
                case AMONG_US:
                    return AmongUsSyncFragment.newInstance(false);
                case BATTLE_NET:
                    return BattleNetRegionFragment.newInstance();
                case BRAWL_STARS:
                    return BrawlStarsSyncFragment.newInstance();
                case CLASH_ROYALE:
                    return ClashRoyaleSyncFragment.newInstance();
                case COC:
                    return COCSyncFragment.newInstance();
                case EPIC_GAMES:
                    return EpicGamesNicknameFragment.newInstance();
                case FREEFIRE:
                    return FreefireSyncFragment.newInstance(false);
                case GAIJIN:
                    return GaijinSyncFragment.newInstance();
                case GAMENET:
                    return GamenetSyncFragment.newInstance();
                case GENSHIN:
                    return GenshinSyncFragment.newInstance();
                case GOG:
                    return GOGSyncFragment.newInstance();
                case HIREZ:
                    return HiRezSyncFragment.newInstance();
                case LOL:
                    return LolWebLinkFragment.newInstance(true);
                case M_COD:
                    return McodSyncFragment.newInstance(false);
                // Both PUBG systems share one fragment, which receives the system itself to tell
                // them apart. For example, PUBG_NS with update-only false gives
                // UploadPubgStatsFragment.newInstance(PUBG_NS, false).
                case M_PUBG:
                case PUBG_NS:
                    return UploadPubgStatsFragment.newInstance(system, false);
                case NINTENDO:
                    return NintendoManualFragment.newInstance(false);
                case OCULUS:
                    return OculusSyncFragment.newInstance();
                case ORIGIN:
                    return OriginSyncFragment.newInstance();
                case PSN:
                    // PSN is the only system that passes the place's relink slug, together with
                    // true.
                    return PlayStationSyncFragment.newInstance(syncPlatformPlace.getRelinkSlug(), true);
                case ROBLOX:
                    return RobloxSyncFragment.newInstance();
                case STANDOFF2:
                    return StandoffSyncFragment.newInstance(false);
                case STEAM:
                    return SteamSyncFragment.newInstance();
                case TWITCH:
                    return TwitchSyncFragment.newInstance();
                case UPLAY:
                    return UPlaySyncFragment.newInstance();
                case VALORANT:
                    return ValorantWebLinkFragment.newInstance(true);
                case WARFACE:
                    return WarfaceNicknameLinkFragment.newInstance();
                case WARGAMING:
                    return WargamingRegionFragment.newInstance();
                case WARZONE_MOBILE:
                    return WarzoneMobileSyncFragment.newInstance(false);
                case WILDRIFT:
                    return WildriftSyncFragment.newInstance();
                case XBOX:
                    return XboxSyncFragment.newInstance();
                // Reached for any GameSystem value without a case above, so a newly added system
                // throws here until it gets a case.
                default:
                    throw new IllegalArgumentException("Unsupported system");
            }
        } else {
            // Update-only path. The same fragments are reused with true. For example, M_PUBG with
            // update-only true gives UploadPubgStatsFragment.newInstance(M_PUBG, true).
            switch (system) {
                case AMONG_US:
                    return AmongUsSyncFragment.newInstance(true);
                case FREEFIRE:
                    return FreefireSyncFragment.newInstance(true);
                case M_COD:
                    return McodSyncFragment.newInstance(true);
                case M_PUBG:
                    return UploadPubgStatsFragment.newInstance(system, true);
                case STANDOFF2:
                    return StandoffSyncFragment.newInstance(true);
                case WARZONE_MOBILE:
                    return WarzoneMobileSyncFragment.newInstance(true);
                // Every other system, including PUBG_NS and STEAM, cannot be updated and throws
                // here instead of falling back to the linking fragment.
                default:
                    throw new IllegalArgumentException("Game System does not support updating");
            }
        }
    }

    /**
     * Pops only the top back-stack entry, asynchronously. If the stack is empty, nothing happens.
     */
    public void pop() {
        this.activity.getSupportFragmentManager().popBackStack();
    }

    /**
     * Flag 1 is POP_BACK_STACK_INCLUSIVE, so the entry named here is removed together with
     * everything above it. If no entry has that name, nothing is popped.
     */
    public void pop(String name) {
        this.activity.getSupportFragmentManager().popBackStack(name, 1);
    }

    /**
     * Empties the back stack, down to the screen that was shown before any navigator transaction.
     */
    public void clearStack() {
        try {
            // A null name with the inclusive flag pops every entry. An IllegalStateException from
            // the fragment manager is swallowed, so in that case the call returns and the stack
            // stays as it was.
            this.activity.getSupportFragmentManager().popBackStack((String) null, 1);
        } catch (IllegalStateException e) {
        }
    }

    /**
     * Pushes a caller-built fragment with animation enabled and no target fragment, bypassing the
     * Place mapping. The name can later be given to pop(name).
     */
    public void openDirect(Fragment fragment, String backStackName) {
        replaceFragmentInternal(fragment, false, backStackName);
    }

    /**
     * Same as the two-argument form with an unnamed back-stack entry, which pop(name) cannot
     * address.
     */
    public void openDirect(Fragment fragment) {
        openDirect(fragment, (String) null);
    }

    /**
     * Shared by both entry paths. Each call replaces whatever is in the front container and adds
     * exactly one back-stack entry, so one pop always undoes one call.
     */
    private void replaceFragmentInternal(Fragment fragment, boolean disableAnimation, String backStackName) {
        FragmentTransaction transaction = this.activity.getSupportFragmentManager().beginTransaction();
        // ClipCommentsFragment always gets its own slide-up animations, even when disableAnimation
        // is true. It slides in up on enter and slides out up on pop, and the screen below does
        // not animate in either direction.
        if (fragment instanceof ClipCommentsFragment) {
            transaction.setCustomAnimations(R.anim.slide_in_up, R.anim.no_anim, R.anim.no_anim, R.anim.slide_out_up);
        } else {
            // 0 is TRANSIT_NONE, so a disabled animation gives an instant swap; otherwise the
            // standard open transition is used.
            transaction.setTransition(disableAnimation ? 0 : FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        }
        // commitAllowingStateLoss lets the transaction run even after the activity has saved its
        // state, at the cost of not being restored with that state. The backStackName may be null,
        // in which case the entry has no name.
        transaction.replace(R.id.front_activity_container, fragment).addToBackStack(backStackName).commitAllowingStateLoss();
    }

    /**
     * Entry point for every Place-based fragment screen. Subclasses can override it to change how
     * a place is shown.
     */
    protected void replaceFrontFragment(Fragment fragment, Place place) {
        // When the place names a target, the new fragment is linked to that target's fragment and
        // request code, so it can return a result to the screen that opened it.
        if (place.getTarget() != null) {
            fragment.setTargetFragment(place.getTarget().getFragment(), place.getTarget().getCode());
        }
        // Animation and back-stack name both come from the place, so callers control them per
        // request. For example, a place with disableAnimation true and tag T is swapped in without
        // a transition and can later be removed with pop(T).
        replaceFragmentInternal(fragment, place.isDisableAnimation(), place.getBackStackTag());
    }
}
