/*
 * Converts database entity objects into the view-model objects used by the screens. Each method is
 * static and builds one view model from one entity, handing nested entities to the matching
 * entity2vm or map overload. Users are stored in entities only as slugs and are turned into
 * SimpleUser objects through an IBundle lookup that the caller passes in. The
 * populateRequireUserSlugs methods collect the same slugs that squad and message mapping later
 * look up in that bundle. The class keeps no state between calls.
 */
package com.evnonia.plink.repository.db;

import com.evnonia.plink.Constants;
import com.evnonia.plink.content.Desktop;
import com.evnonia.plink.content.Event;
import com.evnonia.plink.content.FullUserVM;
import com.evnonia.plink.content.GameStatVM;
import com.evnonia.plink.content.Gift;
import com.evnonia.plink.content.GiftTransaction;
import com.evnonia.plink.content.Reaction;
import com.evnonia.plink.content.Sticker;
import com.evnonia.plink.content.Video;
import com.evnonia.plink.content.viewmodels.AccountInfo;
import com.evnonia.plink.content.viewmodels.ExternalLink;
import com.evnonia.plink.content.viewmodels.ForwardVM;
import com.evnonia.plink.content.viewmodels.GameAchievement;
import com.evnonia.plink.content.viewmodels.GameDataVM;
import com.evnonia.plink.content.viewmodels.Gif;
import com.evnonia.plink.content.viewmodels.Hub;
import com.evnonia.plink.content.viewmodels.ImageVM;
import com.evnonia.plink.content.viewmodels.MessageVM;
import com.evnonia.plink.content.viewmodels.Notification;
import com.evnonia.plink.content.viewmodels.PostVM;
import com.evnonia.plink.content.viewmodels.RepostVM;
import com.evnonia.plink.content.viewmodels.SimpleCommentVM;
import com.evnonia.plink.content.viewmodels.SimpleGameVM;
import com.evnonia.plink.content.viewmodels.StatisticsPreview;
import com.evnonia.plink.content.viewmodels.StreamUrlVM;
import com.evnonia.plink.content.viewmodels.StreamVM;
import com.evnonia.plink.content.viewmodels.UserGameVM;
import com.evnonia.plink.repository.CommonMapper;
import com.evnonia.plink.repository.ForwardEntity;
import com.evnonia.plink.repository.GifEntity;
import com.evnonia.plink.repository.MessageEntity;
import com.evnonia.plink.repository.StickerEntity;
import com.evnonia.plink.screens.stata.dota.DotaStata;
import com.evnonia.plink.utils.OtherUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * Mapping between database entity classes and VM classes
 */
public final class Entity2VMMapper {
    /**
     * Private and empty, so the class is used only through its static mapping methods and is never
     * instantiated.
     */
    private Entity2VMMapper() {
    }

    /**
     * Copies only the slug and alias; any other desktop data on the entity is not carried over.
     */
    public static Desktop entity2vm(DesktopEntity entity) {
        return new Desktop(entity.getSlug())
                .setAlias(entity.getAlias());
    }

    /**
     * User slugs on the notification are resolved in one findAll call on the bundle; all other
     * fields are copied one to one from the entity.
     */
    public static Notification entity2vm(NotificationEntity entity, IBundle<SimpleUser>
            bundle) {
        Notification notification = new Notification(entity.getSlug());
        notification.setCreated(entity.getCreated());
        notification.setAction(entity.getAction());
        // A null slug list gives an empty list with capacity 0 rather than null, so readers of
        // getUsers never need a null check. A non-null list is passed whole to findAll, so which
        // slugs are missing from the result depends on the bundle.
        notification.setUsers(entity.getUserSlugs() != null ? bundle.findAll(entity.getUserSlugs())
                : new ArrayList<>(0));
        notification.setTotalUsers(entity.getTotalUsers());
        notification.setSquadIcon(entity.getSquadIcon());
        notification.setSquadTitle(entity.getSquadTitle());
        notification.setSquadSlug(entity.getSquadSlug());
        notification.setContentImage(entity.getContentImage());
        notification.setContentText(entity.getContentText());
        notification.setRelatedContentText(entity.getRelatedContentText());
        notification.setPostSlug(entity.getPostSlug());
        notification.setClipSlug(entity.getClipSlug());
        notification.setCommentId(entity.getCommentId());
        notification.setViewed(entity.isViewed());
        return notification;
    }

    /**
     * Builds the list-level squad view. The bundle must already hold the interlocutor and the
     * users referenced by the last message, which the squad overload of populateRequireUserSlugs
     * gathers. myUserSlug is needed only so the last message can tell whether it was sent by the
     * current user.
     */
    public static SimpleSquad buildSimpleSquad(SquadEntity entity, IBundle<SimpleUser>
            bundle, String myUserSlug) {
        SimpleSquad squad = new SimpleSquad(entity.getSlug());
        squad.setCreated(entity.getCreated());
        // The interlocutor is looked up only when isTetAtet is true and a slug is present. In
        // every other case the field stays at whatever SimpleSquad sets by default.
        if (entity.isTetAtet() && entity.getInterlocutorSlug() != null) {
            squad.setInterlocutor(bundle.get(entity.getInterlocutorSlug()));
        }
        squad.setName(entity.getName());
        squad.setAvatar(entity.getAvatar());
        squad.setTetAtet(entity.isTetAtet());
        squad.setPlatform(entity.getPlatform());
        squad.setOwnerSlug(entity.getOwnerSlug());
        squad.setGame(entity.getGame() == null ? null : Entity2VMMapper.entity2vm(entity.getGame()));
        // The last message goes through the MessageEntity overload with the same bundle and
        // myUserSlug, so its out flag and sender are worked out exactly as they are for messages
        // in a chat.
        squad.setLastMessage(entity.getLastMessage() == null ? null : Entity2VMMapper.entity2vm
                (entity.getLastMessage(), bundle, myUserSlug));
        squad.setUnreadCount(entity.getUnreadCount());
        squad.setOpen(entity.isOpen());
        squad.setMuted(entity.isMuted());
        squad.setFavorite(entity.isFavorite());
        squad.setConferenceActiveParticipants(entity.getConferenceActiveParticipants());
        squad.setShared(entity.isShared());
        squad.setMembersCount(entity.getMembersCount());
        // The event is mapped through map(EventEntity), which also maps the event's game when it
        // has one.
        squad.setEvent(entity.getEvent() != null ? map(entity.getEvent()) : null);

        return squad;
    }

    public static StreamVM entity2vm(StreamEntity entity, IBundle<SimpleUser> bundle) {
        // The owner subscription offer is true only when getSubscribedToOwner returns
        // Boolean.FALSE. Null (unknown) and TRUE both give false, so nothing is offered when the
        // state is unknown. Stream URLs are mapped one by one through the UrlEntity overload
        // below.
        return new StreamVM(entity.getSlug())
                .setLive(entity.isLive())
                .setViewersCount(entity.getViewersCount())
                .setTitle(entity.getTitle())
                .setUsername(entity.getUsername())
                .setThumbnail(entity.getThumbnail())
                .setUser(entity.getUserSlug() == null ? null : bundle.get(entity.getUserSlug()))
                .setGame(entity.getGame() != null ? entity2vm(entity.getGame()) : null)
                .setPlatform(entity.getPlatform())
                .setStreamUrls(MapUtil.mapAll(entity.getUrls(), Entity2VMMapper::entity2vm))
                .setExternal(entity.isExternal())
                .setAvatar(entity.getAvatar())
                .setGameName(entity.getGameName())
                .setOfferOwnerSubscription(entity.getSubscribedToOwner() != null && !entity.getSubscribedToOwner());
    }

    /**
     * Copies the name and URL pair that describes one stream link.
     */
    public static StreamUrlVM entity2vm(StreamEntity.UrlEntity entity) {
        return new StreamUrlVM().setName(entity.getName()).setUrl(entity.getUrl());
    }

    /**
     * The sender is resolved through the bundle only when a sender slug exists; otherwise it stays
     * null. Sticker and account are mapped only when present.
     */
    public static SimpleCommentVM entity2vm(CommentEntity entity, IBundle<SimpleUser> bundle) {
        SimpleCommentVM vm = new SimpleCommentVM(entity.getSlug());
        vm.setContent(entity.getContent());
        vm.setCreated(entity.getCreated());
        vm.setPost(entity.getPostSlug());
        vm.setSender(entity.getSenderSlug() == null ? null : bundle.get(entity.getSenderSlug()));
        vm.setGif(entity.getGif() != null ? entity2vm(entity.getGif()) : null);
        // Each like entry becomes a Reaction with its slug, count and the flag for whether the
        // current user liked it. The same shape is used for message reactions.
        vm.setLikes(MapUtil.mapAll(entity.getLikes(), it -> new Reaction(it.getSlug(),
                it.getCount(), it.isLiked()))
        );
        vm.setSticker(entity.getSticker() != null ? map(entity.getSticker()) : null);
        vm.setAccount(entity.getAccountInfo() != null ? map(entity.getAccountInfo()) : null);
        return vm;
    }

    /**
     * Field-for-field copy, with the URL passed to the constructor and the rest set through
     * chained setters.
     */
    public static Video entity2vm(VideoEntity video) {
        return new Video(video.getUrl())
                .setAdv(video.isAdv())
                .setWidth(video.getWidth())
                .setHeight(video.getHeight())
                .setDuration(video.getDuration())
                .setOwner(video.getOwner())
                .setThumbnail(video.getThumbnail());
    }

    /**
     * The game identifier goes to the constructor; the name, image, description, percentage and
     * trophy are copied as they are.
     */
    public static GameAchievement entity2vm(GameAchievementEntity entity) {
        return new GameAchievement(entity.getGame())
                .setName(entity.getName())
                .setImage(entity.getImage())
                .setDescription(entity.getDescription())
                .setHavePercent(entity.getHavePercent())
                .setTrophy(entity.getTrophy());
    }

    /**
     * Builds a feed post. It recurses once per level of repost nesting and uses the same bundle
     * and myUserSlug at each level. The bundle must hold the owner of every nested post and the
     * sender and receiver of any gift transaction.
     */
    public static PostVM entity2vm(PostEntity postEntity,
                                   IBundle<SimpleUser> bundle,
                                   String myUserSlug) {

        // The second constructor argument marks the post as the current user's. Objects.equals
        // lets either slug be null; two nulls compare equal and would mark the post as own.
        PostVM vm = new PostVM(postEntity.getSlug(), Objects.equals(postEntity.getOwnerSlug(), myUserSlug));
        vm.setContent(postEntity.getContent());
        // Each stored image keeps its width, height, URI and blur hash in the ImageVM.
        vm.setImages(MapUtil.mapAll(postEntity.getImages(), it -> new ImageVM(it.getW(), it.getH(), it.getUri())
                .setBlurHash(it.getBlurHash())));
        vm.setLikes(postEntity.getLikesCount());
        vm.setRepostsCount(postEntity.getRepostsCount());
        vm.setType(postEntity.getType());
        vm.setContentType(postEntity.getContentType());
        vm.setGamesCount(postEntity.getGamesCount());
        vm.setGames(MapUtil.mapAll(postEntity.getGames(), Entity2VMMapper::entity2vm));
        vm.setCreated(postEntity.getCreated());
        vm.setOwner(postEntity.getOwnerSlug() != null ?
                bundle.get(postEntity.getOwnerSlug())
                : null);
        vm.setCommentsCount(postEntity.getCommentCount());
        vm.setYourLike(postEntity.isLiked());
        vm.setVideo(postEntity.getVideo() != null ? entity2vm(postEntity.getVideo()) : null);
        vm.setAdUrl(postEntity.getAdUrl());
        vm.setAdText(postEntity.getAdText());
        vm.setSponsoredBy(postEntity.getSponsoredBy());
        // Only the Dota 2 match needs conversion. The PUBG, Fortnite and Destiny match objects are
        // passed through unchanged.
        vm.setDota2Match(postEntity.getDota2Match() != null ? entity2vm(postEntity.getDota2Match()) : null);
        vm.setPubgMatch(postEntity.getPubgMatch());
        vm.setFortniteMatch(postEntity.getFortniteMatch());
        vm.setDestinyMatch(postEntity.getDestinyMatch());
        vm.setGameAchievements(MapUtil.mapAll(postEntity.getGameAchievements(), Entity2VMMapper::entity2vm));
        vm.setExternalLinks(MapUtil.mapAll(postEntity.getExternalLinks(), Entity2VMMapper::entity2vm));
        // canSubscribe is the inverse of the stored subscription flag. A post whose owner is
        // already followed gets false.
        vm.setCanSubscribe(!postEntity.isSubscribedToOwner());
        vm.setCommentsDisabled(postEntity.isCommentsDisabled());
        // A repost whose inner post is missing still gets a RepostVM, wrapping null. The view can
        // then tell a repost of unavailable content from a post that is not a repost (repost left
        // unset).
        if (postEntity.getRepost() != null) {
            if (postEntity.getRepost().getPost() != null) {
                vm.setRepost(new RepostVM(entity2vm(postEntity.getRepost().getPost(), bundle, myUserSlug)));
            } else {
                vm.setRepost(new RepostVM(null));
            }
        }
        // A single gift transaction attached to the post is mapped with the same bundle, so its
        // sender and receiver must be resolvable there.
        if (postEntity.getGift() != null) {
            vm.setGift(map(postEntity.getGift(), bundle));
        }
        // The gift summary gives the count and small previews. When it is absent the count is 0
        // and the previews are an empty list, so the view always has a non-null list.
        if (postEntity.getGifts() != null) {
            vm.setGiftCount(postEntity.getGifts().getCount());
            vm.setGiftPreviews(MapUtil.mapAll(postEntity.getGifts().getPreviews(),
                    it -> new PostVM.GiftPreview(it.getSlug(), it.getIcon())));
        } else {
            vm.setGiftCount(0);
            vm.setGiftPreviews(Collections.emptyList());
        }
        vm.setViews(postEntity.getViews());
        vm.setViewed(postEntity.isViewed());
        // An attached stream is mapped with the same bundle so that its user can be resolved.
        vm.setStream(postEntity.getStream() != null ? entity2vm(postEntity.getStream(), bundle) : null);
        return vm;
    }

    /**
     * The gift's slug, name, Google product, URL and group are copied into a new Gift. The method
     * reads entity.getGift() without a null check, so every transaction passed in must carry a
     * gift.
     */
    public static GiftTransaction map(GiftTransactionEntity entity, IBundle<SimpleUser> bundle) {
        Gift gift = new Gift(entity.getGift().getSlug())
                .setName(entity.getGift().getName())
                .setGoogleProduct(entity.getGift().getProductGoogle())
                .setUrl(entity.getGift().getUrl())
                .setGroup(entity.getGift().getGroup());
        // Both parties are resolved with bundle.get from the stored user slugs. The opened flag is
        // applied after construction through the chained setter.
        return new GiftTransaction(gift,
                bundle.get(entity.getFromUser()),
                bundle.get(entity.getToUser()),
                entity.getCreated(),
                entity.getSlug()
        ).setOpened(entity.isOpened());
    }

    /**
     * Keeps only the provider and URL of the link.
     */
    public static ExternalLink entity2vm(ExternalLinkEntity entity) {
        return new ExternalLink(entity.getProvider(), entity.getUrl());
    }

    /**
     * Copies a stored Dota 2 match into the statistics screen model. The stored start time is in
     * seconds and Date needs milliseconds, so it is multiplied by 1000L; for example 1,600,000,000
     * becomes 1,600,000,000,000 ms. The long literal keeps the product in long arithmetic. Items
     * and both player lists go through helpers that turn null into an empty list. The permanent
     * buff mapping is called without a null check.
     */
    public static DotaStata.RecentMatch entity2vm(DotaMatchEntity entity) {
        return new DotaStata.RecentMatch()
                .setLane(entity.getLane())
                .setKills(entity.getKills())
                .setLevel(entity.getLevel())
                .setSkill(entity.getSkill())
                .setDeaths(entity.getDeaths())
                .setAssists(entity.getAssists())
                .setCluster(entity.getCluster())
                .setHeroId(entity.getHeroId())
                .setVersion(entity.getVersion())
                .setDuration(entity.getDuration())
                .setMatchId(entity.getMatchId())
                .setGameMode(entity.getGameMode())
                .setHeroName(entity.getHeroName())
                .setLaneRole(entity.getLaneRole())
                .setLastHits(entity.getLastHits())
                .setMatchWin(entity.isMatchWin())
                .setDireScore(entity.getDireScore())
                .setHeroImage(entity.getHeroImage())
                .setRoaming(entity.isRoaming())
                .setLobbyType(entity.getLobbyType())
                .setMatchData(entity.getMatchData())
                .setPartySize(entity.getPartySize())
                .setStartTime(new Date(entity.getStartTime() * 1000L))
                .setXpPerMin(entity.getXpPerMin())
                .setHeroDamage(entity.getHeroDamage())
                .setVictory(entity.isVictory())
                .setRadiantWin(entity.isRadiantWin())
                .setRadiant(entity.isRadiant())
                .setGoldPerMin(entity.getGoldPerMin())
                .setHeroHealing(entity.getHeroHealing())
                .setTowerDamage(entity.getTowerDamage())
                .setLeaverStatus(entity.getLeaverStatus())
                .setRadiantScore(entity.getRadiantScore())
                .setPermanentBuff(entity2vm(entity.getPermanentBuff()))
                .setItems(mapItems(entity.getItems()))
                .setRadiantPlayers(mapPlayers(entity.getRadiantPlayers()))
                .setDirePlayers(mapPlayers(entity.getDirePlayers()))
                .setBuildMapImage(entity.getBuildMapImage());
    }

    /**
     * Called from the match mapping with no null check, so a match entity must carry a permanent
     * buff object for mapping to succeed.
     */
    private static DotaStata.RecentMatch.PermanentBuff entity2vm(DotaMatchEntity.PermanentBuff permanentBuff) {
        return new DotaStata.RecentMatch.PermanentBuff()
                .setBuffImage(permanentBuff.getBuffImage())
                .setCount(permanentBuff.getCount());
    }

    /**
     * Returns a new mutable list in the same order as the input. A null input gives an empty list
     * instead of null, so matches with no stored players still show empty teams.
     */
    private static List<DotaStata.RecentMatch.Player> mapPlayers(List<DotaMatchEntity.Player> players) {
        List<DotaStata.RecentMatch.Player> result = new ArrayList<>();
        if (players == null) return result;
        for (DotaMatchEntity.Player it : players) {
            result.add(new DotaStata.RecentMatch.Player()
                    .setGold(it.getGold())
                    .setRank(it.getRank())
                    .setMe(it.isMe())
                    .setKills(it.getKills())
                    .setLevel(it.getLevel())
                    .setDeaths(it.getDeaths())
                    .setAssists(it.getAssists())
                    .setHeroId(it.getHeroId())
                    .setAnonymous(it.isAnonymous())
                    .setHeroName(it.getHeroName())
                    .setRankName(it.getRankName())
                    .setAccountId(it.getAccountId())
                    .setHeroImage(it.getHeroImage())
                    .setPlinkSlug(it.getPlinkSlug())
                    .setXpPerMin(it.getXpPerMin())
                    .setHeroDamage(it.getHeroDamage())
                    .setPersonaname(it.getPersonaname())
                    .setPlayerSlot(it.getPlayerSlot())
                    .setLeaverStatus(it.getLeaverStatus()));
        }
        return result;
    }

    /**
     * Like mapPlayers: order is kept, only name and image are copied, and null input gives an
     * empty list.
     */
    private static List<DotaStata.RecentMatch.Item> mapItems(List<DotaMatchEntity.Item> items) {
        List<DotaStata.RecentMatch.Item> result = new ArrayList<>();
        if (items == null) return result;
        for (DotaMatchEntity.Item it : items) {
            result.add(new DotaStata.RecentMatch.Item()
                    .setName(it.getName())
                    .setImage(it.getImage()));
        }
        return result;
    }

    /**
     * Builds a chat message view. The sender, the optional user and the inviter are resolved from
     * the bundle, so their slugs must have been gathered first with populateRequireUserSlugs(Set,
     * MessageEntity). A forwarded message is mapped through map(ForwardEntity, IBundle) with the
     * same bundle.
     */
    public static MessageVM entity2vm(MessageEntity messageEntity, IBundle<SimpleUser>
            bundle, String myUserSlug) {
        MessageVM vm = new MessageVM(messageEntity.getSlug());
        // A stored width or height of zero or less is replaced with
        // Constants.DEFAULT_DISPLAY_IMAGE_SIZE, each dimension on its own. A 0 x 480 image
        // therefore becomes default x 480. The adult flag goes with the image.
        if (messageEntity.getImage() != null) {
            int
                    w =
                    messageEntity.getImageWidth() > 0 ? messageEntity.getImageWidth() : Constants.DEFAULT_DISPLAY_IMAGE_SIZE,
                    h =
                    messageEntity.getImageHeight() > 0 ? messageEntity.getImageHeight() : Constants.DEFAULT_DISPLAY_IMAGE_SIZE;
            vm.setImage(new ImageVM(w, h, messageEntity.getImage()).setAdult(messageEntity.isAdult
                    ()));
        }
        // The client nonce is the local row id in text form. The out flag is true when the current
        // user's slug equals the sender slug, and the inviter is the only reference here looked up
        // with find rather than get.
        vm.setClientNonce(String.valueOf(messageEntity.getId()))
                .setOut(Objects.equals(myUserSlug, messageEntity.getSender()))
                .setContent(messageEntity.getContent())
                .setStatus(messageEntity.getStatus())
                .setSquad(messageEntity.getSquad())
                .setSenderSlug(messageEntity.getSender())
                .setCreated(messageEntity.getCreated())
                .setRead(messageEntity.isRead())
                .setSender(bundle.get(messageEntity.getSender()))
                .setUser(messageEntity.getUser() == null ? null : bundle.get(messageEntity.getUser()))
                .setCall(messageEntity.getCall() == null ? null : Entity2VMMapper.entity2vm
                        (messageEntity.getCall()))
                .setForward(messageEntity.getForward() == null ? null : map(messageEntity
                        .getForward(), bundle))
                .setGif(messageEntity.getGif() == null ? null : Entity2VMMapper.entity2vm(messageEntity
                        .getGif()))
                .setType(messageEntity.getType())
                .setInviter(messageEntity.getAddedBy() != null ? bundle.find(messageEntity.getAddedBy()) :
                        null
                )
                .setSticker(messageEntity.getSticker() != null ? map(messageEntity.getSticker()) : null)
                .setAccount(messageEntity.getAccount() != null ? map(messageEntity.getAccount()) : null)
                .setGiftSlug(messageEntity.getGiftSlug())
                .setReactions(MapUtil.mapAll(messageEntity.getReactions(), it -> new Reaction(it.getSlug(),
                        it.getCount(), it.isLiked()))
                );

        return vm;
    }

    /**
     * Copies slug, push string, group and image.
     */
    public static Sticker map(StickerEntity sticker) {
        return new Sticker(sticker.getSlug())
                .setPushString(sticker.getPushString())
                .setGroup(sticker.getGroup())
                .setImage(sticker.getImage());
    }

    /**
     * Copies slug, username and platform of a linked game account.
     */
    public static AccountInfo map(AccountInfoEntity info) {
        return new AccountInfo(info.getSlug())
                .setUsername(info.getUsername())
                .setPlatform(info.getPlatform());
    }

    /**
     * Adds to the caller's set the user slugs that buildSimpleSquad will look up: the
     * interlocutor, only for tet-a-tet squads, plus every slug the last message refers to. Because
     * the target is a Set, repeated slugs across many squads are stored once.
     */
    public static void populateRequireUserSlugs(Set<String> slugs, SquadEntity squad) {
        if (squad.isTetAtet() && squad.getInterlocutorSlug() != null) {
            slugs.add(squad.getInterlocutorSlug());
        }
        if (squad.getLastMessage() != null) {
            populateRequireUserSlugs(slugs, squad.getLastMessage());
        }
    }

    /**
     * Collects the sender, inviter, user and forward slugs that the message mapping resolves. Each
     * null field is skipped, and a null message adds nothing.
     */
    public static void populateRequireUserSlugs(Set<String> slugs, MessageEntity message) {
        if (message != null && message.getSender() != null) slugs.add(message.getSender());
        if (message != null && message.getAddedBy() != null) slugs.add(message.getAddedBy());
        if (message != null && message.getUser() != null) slugs.add(message.getUser());
        if (message != null && message.getForward() != null) {
            slugs.add(message.getForward().getSender());
            if (message.getForward().getUser() != null) slugs.add(message.getForward().getUser());
        }
    }


    /**
     * Private because it is used only by the comment, message and forward mappings in this class.
     * It passes through the dimensions, the GIF and MP4 URLs and the provider.
     */
    private static Gif entity2vm(GifEntity gifEntity) {
        return new Gif(gifEntity.getWidth(), gifEntity.getHeight(),
                gifEntity.getUrlGif(), gifEntity.getProvider(), gifEntity.getUrlMp4()
        );
    }

    /**
     * Maps a forwarded message the same way as a message, apart from status, reactions and the out
     * flag. The sender is always resolved from the bundle, and the user only when present.
     */
    public static ForwardVM map(ForwardEntity forward, IBundle<SimpleUser> bundle) {
        ForwardVM forwardVM = new ForwardVM(forward.getSlug())
                .setCreated(forward.getCreated())
                .setContent(forward.getContent())
                .setSenderSlug(forward.getSender())
                .setSender(bundle.get(forward.getSender()))
                .setUser(forward.getUser() == null ? null : bundle.get(forward.getUser()))
                .setCall(forward.getCall() == null ? null : Entity2VMMapper.entity2vm
                        (forward.getCall()))
                .setGif(forward.getGif() == null ? null : Entity2VMMapper.entity2vm(forward.getGif()))
                .setSticker(forward.getSticker() != null ? map(forward.getSticker()) : null)
                .setAccount(forward.getAccount() != null ? map(forward.getAccount()) : null);
        // Applies the same size fallback as message images, so forwarded images with no stored
        // size still get usable dimensions.
        if (forward.getImage() != null) {
            int
                    w =
                    forward.getImageWidth() > 0 ? forward.getImageWidth() : Constants.DEFAULT_DISPLAY_IMAGE_SIZE,
                    h =
                    forward.getImageHeight() > 0 ? forward.getImageHeight() : Constants.DEFAULT_DISPLAY_IMAGE_SIZE;
            forwardVM.setImage(new ImageVM(w, h, forward.getImage()).setAdult(forward.isAdult()));
        }
        return forwardVM;
    }

    /**
     * Builds the detailed squad view from the squad row and its member lists. Every voice member
     * slug is resolved through the bundle.
     */
    public static SquadDetails squadEntity2detailedVM(SquadEntity entity, SquadMembersEntity members, IBundle<SimpleUser> bundle) {
        SquadDetails details = new SquadDetails(entity.getSlug());

        details.setCreated(entity.getCreated());
        details.setTetAtet(entity.isTetAtet());
        if (entity.isTetAtet() && entity.getInterlocutorSlug() != null) {
            details.setInterlocutor(bundle.get(entity.getInterlocutorSlug()));
        }
        // The active conference count is taken from the size of the resolved voice list, not from
        // the entity's stored count as in buildSimpleSquad. Three voice slugs give 3, whatever the
        // squad entity holds.
        List<SimpleUser> userVoiceSlugs = MapUtil.mapAll(members.getVoice(), bundle::get);
        details.setVoiceMembers(userVoiceSlugs);
        details.setConferenceActiveParticipants(userVoiceSlugs.size());
        details.setName(entity.getName());
        details.setAvatar(entity.getAvatar());
        details.setPlatform(entity.getPlatform());
        details.setOwnerSlug(entity.getOwnerSlug());
        details.setGame(entity.getGame() == null ? null : Entity2VMMapper.entity2vm(entity.getGame()));
        details.setUnreadCount(entity.getUnreadCount());
        details.setOpen(entity.isOpen());
        details.setMuted(entity.isMuted());
        details.setFavorite(entity.isFavorite());
        details.setShared(entity.isShared());
        details.setMemebersCount(entity.getMembersCount());
        details.setEvent(entity.getEvent() != null ? map(entity.getEvent()) : null);
        details.setJoined(entity.isJoined());

        return details;
    }

    /**
     * Builds a full profile. Unlike the other mappings, the bundle here holds UserGameEntity
     * objects keyed by game slug. The two slug sets pick out the games that appear in the last-day
     * and two-week statistics.
     */
    public static FullUserVM fullUserEntity2vm(FullUserEntity entity,
                                               IBundle<UserGameEntity> bundle,
                                               Set<String> lastDaySlugs,
                                               Set<String> twoWeeksSlugs) {
        FullUserVM vm = new FullUserVM(entity.getSlug());
        vm.setUsername(entity.getName());
        vm.setAvatar(entity.getAvatar());
        vm.setOnline(entity.isOnline());
        vm.setGender(entity.getGender());
        vm.setBirthdate(entity.getBirthdate());
        vm.setContact(entity.isFriend());
        vm.setSystemOnline(entity.getSystemOnline());
        vm.setNowPlayingGame(entity.getPlayingGame() == null ? null : Entity2VMMapper.entity2vm(entity.getPlayingGame()));
        vm.setLevel(entity.getLevel());
        vm.setLevelProgress(entity.getLevelProgress());
        vm.setPlatforms(entity.getPlatforms());
        vm.setLastTimeOnline(entity.getLastTimeOnline());
        vm.setBlocked(entity.isBlocked());
        vm.setFavorite(entity.isFavorite());
        vm.setRealname(entity.getRealName());
        vm.setTimePlayed(entity.getTimePlayed());
        vm.setPersonalLink(entity.getPersonalLink());
        vm.setEmail(entity.getEmail());
        // Each statistics block is combined with its game list by
        // CommonMapper.createColorizedGamesStat, together with the block's total seconds and
        // period in days. A missing block becomes the shared GameStatVM.EMPTY rather than null.
        if (entity.getLastDayStatistics() != null) {
            GameHoursEntity statistics = entity.getLastDayStatistics();
            List<UserGameEntity> games = bundle.findAll(lastDaySlugs);
            vm.setLastDayStatistics(CommonMapper.createColorizedGamesStat(
                    statistics.getData(),
                    MapUtil.mapAll(games, Entity2VMMapper::entity2vm),
                    statistics.getTotalSeconds(), statistics.getPeriodDays()));
        } else {
            vm.setLastDayStatistics(GameStatVM.EMPTY);
        }
        if (entity.getTwoWeeksStatistics() != null) {
            GameHoursEntity statistics = entity.getTwoWeeksStatistics();
            List<UserGameEntity> games = bundle.findAll(twoWeeksSlugs);
            vm.setStatistics(CommonMapper.createColorizedGamesStat(
                    statistics.getData(),
                    MapUtil.mapAll(games, Entity2VMMapper::entity2vm),
                    statistics.getTotalSeconds(), statistics.getPeriodDays()));
        } else {
            vm.setStatistics(GameStatVM.EMPTY);
        }
        // Genre entries become GenreVM objects in their stored order, with the list sized in
        // advance. A null genre list becomes an empty list.
        if (entity.getGenres() != null) {
            List<FullUserVM.GenreVM> genres = new ArrayList<>(entity.getGenres().size());
            for (GenreEntity it : entity.getGenres()) {
                genres.add(new FullUserVM.GenreVM(it.getDuration(), it.getGenre()));
            }
            vm.setGenrePreferences(genres);
        } else {
            vm.setGenrePreferences(Collections.emptyList());
        }
        vm.setGamesAmount(entity.getGamesCount());
        vm.setFollowingCount(entity.getFollowingCount());
        vm.setFollowersCount(entity.getFollowersCount());
        vm.setRegion(entity.getRegion());
        vm.setWhoCanCall(entity.getWhoCanCall());
        vm.setWhoCanMessage(entity.getWhoCanMessage());
        vm.setWhoCanInviteToSquad(entity.getWhoCanAddToSquad());
        vm.setWhoCanMention(entity.getWhoCanMention());
        vm.setBackground(entity.getBackground());
        vm.setRole(entity.getRole());
        vm.setPremium(entity.isPremium());
        vm.setFrame(entity.getFrame());
        vm.setFacebookId(entity.getFacebookId());
        vm.setCreated(entity.getCreated());
        vm.setDisableMatchingMessage(entity.isDisableMatchingMessage());
        vm.setMotto(entity.getMotto());
        vm.setSnapchatId(entity.getSnapchatId());
        vm.setCommunicationType(entity.getCommunicationType());
        vm.setBanned(entity.isBanned());
        vm.setCountryCode(entity.getCountryCode());
        vm.setLanguages(entity.getLanguages());
        vm.setGiftsUnopened(entity.getUnopenedGifts());
        vm.setGiftsTotal(entity.getTotalGifts());
        vm.setTiktokId(entity.getTiktokId());
        vm.setProTag(entity.getProTag());
        vm.setAudioIntro(entity.getAudioIntro());
        vm.setBlogger(entity.isBlogger());
        return vm;
    }

    /**
     * Copies the user row into User. Only the playing game needs a nested conversion, and it stays
     * null when no game is stored.
     */
    public static User userEntity2userVM(UserEntity entity) {
        return new User(entity.getSlug())
                .setName(entity.getName())
                .setAvatar(entity.getAvatar())
                .setOnline(entity.isOnline())
                .setGender(entity.getGender())
                .setBirthdate(entity.getBirthdate())
                .setFriend(entity.isFriend())
                .setSystemOnline(entity.getSystemOnline())
                .setPlayingGame(entity.getPlayingGame() == null ? null : Entity2VMMapper.entity2vm(entity.getPlayingGame()))
                .setLevel(entity.getLevel())
                .setLevelProgress(entity.getLevelProgress())
                .setPlatforms(entity.getPlatforms())
                .setLastTimeOnline(entity.getLastTimeOnline())
                .setBlocked(entity.isBlocked())
                .setFavorite(entity.isFavorite())
                .setRealName(entity.getRealName())
                .setRole(entity.getRole())
                .setBackground(entity.getBackground())
                .setPremium(entity.isPremium())
                .setFrame(entity.getFrame())
                .setNewMatch(entity.isNewMatch())
                .setBanned(entity.isBanned());
    }

    /**
     * Copies the call's identifiers, timestamps, status and picked-up value.
     */
    public static Call entity2vm(CallEntity entity) {
        return new Call(entity.getSlug())
                .setCallId(entity.getCallId())
                .setCreated(entity.getCreated())
                .setEnded(entity.getEnded())
                .setStatus(entity.getStatus())
                .setPickedUp(entity.getPickedUp());
    }

    /**
     * Builds the top level of a statistics tree. When OtherUtils.nonEmpty reports no entries the
     * result wraps an empty list, never null.
     */
    public static GameDataVM entity2vm(GameStatisticsEntity statistics) {
        List<GameDataVM.Entry> entries = new ArrayList<>();
        if (OtherUtils.nonEmpty(statistics.getEntries())) {
            for (GameStatisticsEntity.Entry it : statistics.getEntries()) {
                entries.add(entity2vm(it));
            }
        }
        return new GameDataVM(entries);
    }

    /**
     * Depth-first recursion: each entry's children are converted before the entry itself is built,
     * so the output tree has the same shape and order as the stored one. Recursion stops at
     * entries whose children fail the nonEmpty check.
     */
    private static GameDataVM.Entry entity2vm(GameStatisticsEntity.Entry entry) {
        List<GameDataVM.Entry> entries
                = new ArrayList<>();
        if (OtherUtils.nonEmpty(entry.getEntries())) {
            for (GameStatisticsEntity.Entry it : entry.getEntries()) {
                entries.add(entity2vm(it));
            }
        }
        return new GameDataVM.Entry(entry.getKey(), entry.getValue(), entries);
    }

    /**
     * The related statistics game is mapped only when present. Every other field is copied
     * directly.
     */
    public static UserGameVM entity2vm(UserGameEntity entity) {
        StatsRelatedGameEntity statsGameEntity = entity.getStatsRelatedGame();
        return new UserGameVM(entity.getSlug())
                .setName(entity.getName())
                .setPicture(entity.getPicture())
                .setLogo(entity.getLogo())
                .setPlatform(entity.getPlatform())
                .setPredictionEnabled(entity.isPredictionEnabled())
                .setStatisticsAvailable(entity.isStatisticsAvailable())
                .setFiltersAvailable(entity.isFiltersAvailable())
                .setLikedMatches(entity.getLikedMatches())
                .setStatsRelatedGame(
                        statsGameEntity == null ?
                                null :
                                entity2vm(statsGameEntity)
                )
                .setMatchingEnabled(entity.isMatchingEnabled())
                .setInGameStatus(entity.getInGameStatus())
                .setWebstats(entity.isWebstats());
    }

    /**
     * Copies slug, name, platform and the web statistics flag.
     */
    public static UserGameVM.StatsRelatedGame entity2vm(StatsRelatedGameEntity entity) {
        return new UserGameVM.StatsRelatedGame(entity.getSlug())
                .setName(entity.getName())
                .setPlatform(entity.getPlatform())
                .setWebstats(entity.isWebstats());
    }

    /**
     * Copies the fields shown on game chips and headers: slug, logo, name, picture, platform and
     * the two statistics flags.
     */
    public static SimpleGameVM entity2vm(GameEntity entity) {
        SimpleGameVM vm = new SimpleGameVM(entity.getSlug());
        vm.setLogo(entity.getLogo());
        vm.setName(entity.getName());
        vm.setPicture(entity.getPicture());
        vm.setPlatform(entity.getPlatform());
        vm.setStatisticsAvailable(entity.isStatisticsAvailable());
        vm.setWebstats(entity.isWebstats());
        return vm;
    }

    /**
     * Builds the SimpleUser objects that bundles hand out. It copies only the identity, presence,
     * role and premium fields.
     */
    public static SimpleUser map(SimpleUserEntity simpleUserEntity) {
        return new SimpleUser(simpleUserEntity.getSlug())
                .setAvatar(simpleUserEntity.getAvatar())
                .setGender(simpleUserEntity.getGender())
                .setOnline(simpleUserEntity.isOnline())
                .setName(simpleUserEntity.getName())
                .setRealName(simpleUserEntity.getRealName())
                .setSystemOnline(simpleUserEntity.getSystemOnline())
                .setLastTimeOnline(simpleUserEntity.getLastTimeOnline())
                .setRole(simpleUserEntity.getRole())
                .setPremium(simpleUserEntity.isPremium())
                .setFrame(simpleUserEntity.getFrame())
                .setBanned(simpleUserEntity.isBanned());
    }

    /**
     * Slug, date, squad, creator and the mapped game (null when absent) go to the constructor; the
     * RSVP answer and counts are set afterwards.
     */
    public static Event map(EventEntity entity) {
        return new Event(entity.getSlug(),
                entity.getDate(),
                entity.getSquad(),
                entity.getCreator(),
                entity.getGame() != null ? entity2vm(entity.getGame()) : null)
                .setAnswer(entity.getAnswer())
                .setOwn(entity.isOwn())
                .setTeammatesCount(entity.getTeammatesCount())
                .setDeclinedCount(entity.getDeclinedCount());
    }

    /**
     * The game is mapped without a null check, so a preview entity must always carry a game.
     */
    public static StatisticsPreview map(StatsPreviewEntity entity) {
        return new StatisticsPreview(entity2vm(entity.getGame()), entity.getImage(), entity.getText());
    }

    /**
     * Copies hub metadata and counts. The game list is passed through without conversion.
     */
    public static Hub map(HubEntity entity) {
        return new Hub(entity.getSlug())
                .setLogo(entity.getLogo())
                .setPicture(entity.getPicture())
                .setName(entity.getName())
                .setUsersCount(entity.getUsersCount())
                .setSquadsCount(entity.getSquadsCount())
                .setGames(entity.getGames())
                .setRecentlyPlayed(entity.isRecentlyPlayed())
                .setService(entity.isService())
                .setHasLeaderboard(entity.isHasLeaderboard())
                .setStreamsCount(entity.getStreamsCount());
    }


}
