/*
 * Converts the API's data objects into the entity objects the app keeps and displays, with one
 * static method per source type and no state kept between calls. Larger mappers build on smaller
 * ones: a post pulls in its video, stream, games, achievements, gift transaction and a nested
 * repost; a notification pulls in users and a post; a squad pulls in its game, event and last
 * message; a full user profile pulls in game-hour statistics and genres. Most fields are copied
 * straight across. A few are derived: win flags from match slots, a time-based key added to stream
 * thumbnails, counts that leave out the current user, and a key/value tree built from loosely
 * typed statistics maps. Optional sub-objects are mostly null-checked before mapping, but the
 * argument passed in must itself be non-null.
 */
package com.evnonia.plink.repository.db;

import android.net.Uri;

import com.evnonia.plink.api.model.DesktopDto;
import com.evnonia.plink.api.model.EventDto;
import com.evnonia.plink.api.model.GiftTransactionDto;
import com.evnonia.plink.api.model.PreviewAttachmentDto;
import com.evnonia.plink.api.model.StatisticsPreviewDto;
import com.evnonia.plink.api.model.VideoDto;
import com.evnonia.plink.content.CommentDto;
import com.evnonia.plink.content.Dota2StatisticsDto;
import com.evnonia.plink.content.DotaStatisticsDto;
import com.evnonia.plink.content.Event;
import com.evnonia.plink.content.ExternalLinkDto;
import com.evnonia.plink.content.ForwardDto;
import com.evnonia.plink.content.GameAchievementDto;
import com.evnonia.plink.content.GameDto;
import com.evnonia.plink.content.HubDto;
import com.evnonia.plink.content.Image;
import com.evnonia.plink.content.MessageDto;
import com.evnonia.plink.content.NotificationAction;
import com.evnonia.plink.content.NotificationDto;
import com.evnonia.plink.content.PeriodStatistics;
import com.evnonia.plink.content.PostDto;
import com.evnonia.plink.content.ReactionDto;
import com.evnonia.plink.content.SquadDto;
import com.evnonia.plink.content.StickerDto;
import com.evnonia.plink.content.StreamDto;
import com.evnonia.plink.content.StreamUrl;
import com.evnonia.plink.content.UserGameDto;
import com.evnonia.plink.repository.CallDto;
import com.evnonia.plink.repository.ForwardEntity;
import com.evnonia.plink.repository.GifEntity;
import com.evnonia.plink.repository.MessagesRepository;
import com.evnonia.plink.repository.SimpleUserDto;
import com.evnonia.plink.repository.StickerEntity;
import com.evnonia.plink.repository.UserDto;
import com.evnonia.plink.utils.Mapper;
import com.evnonia.plink.utils.OtherUtils;
import com.evnonia.plink.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds only static mapping methods. Several overloads share the names dto2entity and map, so the
 * argument's static type picks the mapper; for example, a GameDto and a UserGameDto go to
 * different methods.
 */
public class Dto2EntityMapper {


    /**
     * The private constructor keeps the class from being instantiated, since every member is
     * static.
     */
    private Dto2EntityMapper() {
    }

    /**
     * Keys the account entity by the DTO's slug and copies platform and username; the caller must
     * pass a non-null account.
     */
    public static AccountInfoEntity map(MessageDto.AccountInfo accountInfo) {
        return new AccountInfoEntity(accountInfo.slug)
                .setPlatform(accountInfo.platform)
                .setUsername(accountInfo.username);
    }

    /**
     * The DTO's username becomes the entity's name, and the banned flag comes from isBanned()
     * rather than from a field. Any SimpleUserDto reference reaching here must be non-null, which
     * the notification mapper checks before calling.
     */
    public static SimpleUserEntity dto2entity(SimpleUserDto userDto) {
        return new SimpleUserEntity(userDto.slug)
                .setRole(userDto.role)
                .setAvatar(userDto.avatar)
                .setGender(userDto.gender)
                .setLastTimeOnline(userDto.lastTimeOnline)
                .setName(userDto.username)
                .setOnline(userDto.online)
                .setSystemOnline(userDto.systemOnline)
                .setPremium(userDto.premium)
                .setFrame(userDto.frame)
                .setBanned(userDto.isBanned());
    }

    /**
     * Only slug and alias are carried over; any other DesktopDto data is dropped.
     */
    public static DesktopEntity dto2entity(DesktopDto dto) {
        return new DesktopEntity(dto.slug, dto.alias);
    }

    /**
     * Height, width and both URLs come from the nested info object, while the provider comes from
     * the outer DTO, so info must be non-null. Callers reach this only after filtering on the
     * "giphy" provider string.
     */
    public static GifEntity dto2entity(PreviewAttachmentDto dto) {
        return new GifEntity()
                .setHeight(
                        dto.info.height
                )
                .setProvider(
                        dto.serviceProvider
                )
                .setUrlGif(
                        dto.info.urlGif
                )
                .setUrlMp4(
                        dto.info.urlMp4
                )
                .setWidth(
                        dto.info.width
                );
    }

    /**
     * Flattens a forwarded message into one entity. Where the DTO holds lists, only the first
     * image and the first attached user are kept, and the sender is reduced to its slug.
     */
    public static ForwardEntity map(ForwardDto dto) {
        ForwardEntity fwdEntity = new ForwardEntity();

        fwdEntity.setContent(dto.content);
        fwdEntity.setCreated(dto.created);
        fwdEntity.setSlug(dto.slug);

        // A missing sender leaves the entity's sender unset instead of failing.
        if (dto.sender != null) {
            fwdEntity.setSender(dto.sender.slug);
        }

        // Only the first image is used, so its adult flag and its size stand for the whole
        // forward. An empty or null list leaves all image fields unset.
        if (OtherUtils.nonEmpty(dto.images)) {
            Image image = dto.images.get(0);
            fwdEntity.setAdult(image.adult);
            fwdEntity.setImageWidth(image.width);
            fwdEntity.setImageHeight(image.height);
            fwdEntity.setImage(Uri.parse(image.image));
        }

        // Each attachment kind is checked on its own, so a forward can carry a user, a call, a
        // sticker and an account together.
        if (dto.attachments != null) {
            if (OtherUtils.nonEmpty(dto.attachments.getUsers())) {
                fwdEntity.setUser(dto.attachments.getUsers().get(0).slug);
            }
            if (dto.attachments.getCall() != null) {
                fwdEntity.setCall(dto2entity(dto.attachments.getCall()));
            }
            if (dto.attachments.sticker != null) {
                fwdEntity.setSticker(map(dto.attachments.sticker));
            }
            if (dto.attachments.account != null) {
                fwdEntity.setAccount(map(dto.attachments.account));
            }
        }

        // Each preview attachment whose provider is "giphy" overwrites the gif set before it, so
        // with several matches the last one in the list is kept.
        if (OtherUtils.nonEmpty(dto.previewAttachments)) {
            for (PreviewAttachmentDto previewAttachment : dto.previewAttachments) {
                if ("giphy".equals(previewAttachment.serviceProvider)) {
                    fwdEntity.setGif(dto2entity(previewAttachment));
                }
            }
        }

        return fwdEntity;
    }

    /**
     * Maps a stream only when its platform equals "ytube" or "twitch", ignoring case; any other
     * platform, including null, gives null, and callers such as the post mapper store that null as
     * is. The platform is stored with its original casing.
     */
    public static StreamEntity dto2entity(StreamDto streamDto) {
        String platform = streamDto.platform;
        boolean isYouTube = "ytube".equalsIgnoreCase(platform);
        boolean isTwitch = "twitch".equalsIgnoreCase(platform);
        if (!isYouTube && !isTwitch) {
            return null;
        }
        StreamEntity entity = new StreamEntity(streamDto.slug)
                .setUserSlug(streamDto.user == null ? null : streamDto.user.getSlug())
                .setViewersCount(streamDto.viewersCount)
                .setLive(streamDto.live)
                .setTitle(streamDto.title)
                .setPlatform(platform)
                .setUsername(streamDto.username)
                .setGame(streamDto.game != null ? dto2entity(streamDto.game) : null)
                .setAvatar(streamDto.avatar)
                .setGameName(streamDto.gameName)
                .setExternal(streamDto.external)
                .setSubscribedToOwner(streamDto.youSubscribedToOwner);

        if (OtherUtils.nonEmpty(streamDto.thumbnail)) { //need to update thumbnail every 5 minutes
            long unixTime = System.currentTimeMillis() / 1000L;
            // Dividing seconds by 60 and then by 5 counts whole five-minute periods, so the key
            // changes once every five minutes. For example, 1,000,000,000 ms is 1,000,000 s, then
            // 16,666 minutes, then key 3,333.
            long unixTimeMinutes = unixTime / 60L / 5L;
            // The key is joined with "&" when the URL already has a query string and with "?" when
            // it has none. An empty or null thumbnail is left unset.
            if (streamDto.thumbnail.contains("?")) {
                entity.setThumbnail(streamDto.thumbnail + "&plinkkey=" + unixTimeMinutes);
            } else {
                entity.setThumbnail(streamDto.thumbnail + "?plinkkey=" + unixTimeMinutes);
            }
        }

        // The URL list is always set, even as an empty list when the DTO has none, so readers of
        // the entity need not null-check it.
        List<StreamEntity.UrlEntity> urls = new ArrayList<>();
        if (streamDto.urls != null) {
            for (StreamUrl url : streamDto.urls) {
                // Passes the lower-case platform name instead of the raw value, because the URL
                // mapper's switch is case-sensitive while the check above ignores case; "TWITCH"
                // would otherwise fall to the default branch and every URL would be dropped.
                StreamEntity.UrlEntity urlEntity = dto2entity(isYouTube ? "ytube" : "twitch", url);
                if (urlEntity != null) {
                    urls.add(urlEntity);
                }
            }
        }
        entity.setUrls(urls);

        return entity;
    }

    /**
     * Reads different fields per platform: videoId and videoLink for "ytube", name and url for
     * "twitch". An unknown platform returns null, and a null platform makes the switch throw a
     * NullPointerException.
     */
    public static StreamEntity.UrlEntity dto2entity(String platform, StreamUrl urlDto) {
        switch (platform) {
            case "ytube":
                return new StreamEntity.UrlEntity()
                        .setName(urlDto.videoId)
                        .setUrl(urlDto.videoLink);
            case "twitch":
                return new StreamEntity.UrlEntity()
                        .setName(urlDto.name)
                        .setUrl(urlDto.url);
            default:
                return null;
        }
    }

    /**
     * Builds a notification entity and adds every user it names to the caller's users set as a
     * side effect, so one set can be filled across a batch of calls. maxUsers caps how many
     * entries from the users list are mapped and must not be negative, or subList throws.
     */
    public static NotificationEntity dto2Entity(NotificationDto notificationDto,
                                                Set<SimpleUserEntity> users, int maxUsers) {
        // The slugs go through a HashSet, so a user named twice is kept once and the order of the
        // stored slug list is not the order the server sent.
        Set<String> userSlugs = new HashSet<>();
        PostDto post = notificationDto.post;
        NotificationAction action = NotificationAction.from(notificationDto.action);

        // For reposts and mentions in a post, the only user recorded is the post's owner, and the
        // notification's own user fields are ignored. Every other action records the single user
        // and then at most maxUsers of the users list.
        switch (action) {
            case POST_REPOST:
            case MENTIONED_IN_POST:
                SimpleUserDto owner = post != null ? post.owner : null;
                if (owner != null) {
                    userSlugs.add(owner.slug);
                    users.add(dto2entity(owner));
                }
                break;
            default:
                if (notificationDto.user != null) {
                    userSlugs.add(notificationDto.user.slug);
                    users.add(dto2entity(notificationDto.user));
                }
                if (notificationDto.users != null) {
                    // With maxUsers 3 and five users, only the first three are mapped; with
                    // maxUsers 0 none are.
                    for (SimpleUserDto u : notificationDto.users.subList(0, Math.min(notificationDto.users.size(), maxUsers))) {
                        userSlugs.add(u.slug);
                        users.add(dto2entity(u));
                    }
                }
                break;
        }

        NotificationEntity notificationEntity = new NotificationEntity(notificationDto.slug);
        notificationEntity.setAction(notificationDto.action);
        notificationEntity.setCreated(notificationDto.created);
        // The total comes from the full users list, not from the capped slug list, so with five
        // users and maxUsers 3 the total is 5 while three slugs are stored. The single user field
        // is not counted.
        notificationEntity.setTotalUsers(notificationDto.users != null ? notificationDto.users.size() : 0);
        notificationEntity.setUserSlugs(new ArrayList<>(userSlugs));
        notificationEntity.setContentImage(post != null ? Mapper.findPreviewImage(post) : null);
        notificationEntity.setViewed(notificationDto.isRead);

        // The squad icon is the first non-empty string of the squad avatar and the game logo, in
        // that order; a squad with no game passes null as the second choice.
        if (notificationDto.squad != null) {
            String gameIcon = notificationDto.squad.game != null ? notificationDto.squad.game.logo : null;
            notificationEntity.setSquadSlug(notificationDto.squad.slug);
            notificationEntity.setSquadIcon(StringUtils.firstNonEmptyString(notificationDto.squad.avatar, gameIcon));
            notificationEntity.setSquadTitle(notificationDto.squad.name);
        }

        if (post != null) {
            // A post of type "clip" is stored as a clip slug and any other type as a post slug, so
            // at most one of the two is set.
            if ("clip".equals(post.type)) {
                notificationEntity.setClipSlug(post.slug);
            } else {
                notificationEntity.setPostSlug(post.slug);
            }
        }

        // Both texts are worked out before the switch, and each can be null: when the post is
        // absent, when its content is blank, or when its type is "ach".
        String safeBody = post != null ? safelyGetPostContent(post) : null;

        String safeRelatedBody = post != null && post.internalLinks != null && post.internalLinks.post != null ?
                safelyGetPostContent(post.internalLinks.post) : null;

        // Chooses which text goes where by action. Commented and comment-mention notifications
        // show the notification's own content, with the post text as related content. Actions not
        // listed here leave both text fields unset.
        switch (action) {
            case POST_REPOST:
                notificationEntity.setContentText(safeBody);
                notificationEntity.setRelatedContentText(safeRelatedBody);
                break;
            case POST_COMMENTED:
                notificationEntity.setContentText(notificationDto.content);
                notificationEntity.setRelatedContentText(safeBody);
                break;
            case POST_LIKED:
                notificationEntity.setRelatedContentText(safeBody);
                break;
            case MENTIONED_IN_POST:
                notificationEntity.setContentText(safeBody);
                break;
            case MENTIONED_IN_COMM:
                notificationEntity.setRelatedContentText(safeBody);
                notificationEntity.setContentText(notificationDto.content);
                // The comment id is copied only for MENTIONED_IN_COMM.
                notificationEntity.setCommentId(notificationDto.commentId);
                break;
        }

        return notificationEntity;
    }

    /**
     * Returns the trimmed content, or null when the post type is "ach" or the content is null or
     * only whitespace. For example, "  hi " gives "hi" and "   " gives null.
     */
    private static String safelyGetPostContent(PostDto post) {
        if ("ach".equals(post.type)) {
            return null;
        }

        return post.content != null && post.content.trim().length() > 0 ? post.content.trim() : null;
    }

    /**
     * The sender must be non-null because its slug is read without a check. The sticker and the
     * account are each mapped only when attachments and that attachment are present.
     */
    public static CommentEntity dto2entity(CommentDto commentDto) {
        CommentEntity commentEntity = new CommentEntity()
                .setSlug(commentDto.slug)
                .setPostSlug(commentDto.post)
                .setContent(commentDto.content)
                .setCreated(commentDto.created)
                .setSenderSlug(commentDto.sender.slug)
                .setLikes(MapUtil.mapAll(commentDto.likes, Dto2EntityMapper::map))
                .setSticker(commentDto.attachments != null && commentDto.attachments.sticker != null ?
                        map(commentDto.attachments.sticker) : null)
                .setAccountInfo(commentDto.attachments != null && commentDto.attachments.account != null ?
                        map(commentDto.attachments.account) : null);

        // As with forwards, the last preview attachment with provider "giphy" is the one stored.
        if (OtherUtils.nonEmpty(commentDto.previewAttachments)) {
            for (PreviewAttachmentDto previewAttachment : commentDto.previewAttachments) {
                if ("giphy".equals(previewAttachment.serviceProvider)) {
                    commentEntity.setGif(dto2entity(previewAttachment));
                }
            }
        }

        return commentEntity;
    }

    /**
     * The liked flag is true whenever the DTO's liked field is non-null, whatever its value.
     */
    public static ReactionEntity map(ReactionDto dto) {
        return new ReactionEntity(dto.slug, dto.count, dto.liked != null);
    }

    /**
     * The owner name and the adv flag come from the caller, not the VideoDto; the post mapper
     * passes the owner's username and whether an ad URL exists.
     */
    public static VideoEntity dto2entity(VideoDto videoDto, String owner, boolean adv) {
        return new VideoEntity()
                .setAdv(adv)
                .setUrl(videoDto.url)
                .setDuration(videoDto.duration)
                .setHeight(videoDto.height)
                .setWidth(videoDto.width)
                .setOwner(owner)
                .setThumbnail(videoDto.thumbnail);
    }

    public static Dota2MatchEntity dto2entity(Dota2StatisticsDto.Match dto2Match) {
        // radiantWin is compared with the string "true", so any other value, including null,
        // counts as a radiant loss.
        boolean isRadiantWon = "true".equals(dto2Match.radiantWin);
        // Relational operators bind tighter than ==, so this reads as (playerSlot < 128) ==
        // isRadiantWon. For example, slot 3 with radiantWin "true" is a victory, and slot 130 with
        // "true" is a loss.
        boolean isVictory = dto2Match.playerSlot < 128 == isRadiantWon;
        Dota2MatchEntity matchEntity = new Dota2MatchEntity()
                .setMatchId(dto2Match.matchId)
                .setVictory(isVictory)
                .setDateTime(new Date(dto2Match.startTime * 1000L))
                .setHeroImage(dto2Match.heroImage)
                .setHeroName(dto2Match.heroName)
                .setSkill(dto2Match.skill)
                .setLeaverStatus(dto2Match.leaverStatus)
                .setDuration(dto2Match.duration)
                .setLobbyType(dto2Match.lobbyType)
                .setGameMode(dto2Match.gameMode)
                .setKda(dto2Match.kills + "/" + dto2Match.deaths + "/" + dto2Match.assists)
                .setGpm(dto2Match.goldPerMin)
                .setXpm(dto2Match.xpPerMin);

        // Items are set only when the list is non-empty; otherwise the entity's own default for
        // items stays in place.
        if (OtherUtils.nonEmpty(dto2Match.items)) {
            List<Dota2MatchEntity.Item> items = new ArrayList<>(dto2Match.items.size());
            for (Dota2StatisticsDto.MatchItem dto2MatchItem : dto2Match.items) {
                items.add(new Dota2MatchEntity.Item()
                        .setImage(dto2MatchItem.image)
                        .setName(dto2MatchItem.name));
            }
            matchEntity.setItems(items);
        }
        return matchEntity;
    }

    /**
     * Derives the side and the victory from playerSlot and radiantWin in the same way as the Dota2
     * match mapper, but here radiantWin is already a boolean. Both the derived victory and the
     * DTO's own matchWin value are stored.
     */
    public static DotaMatchEntity dto2entity(DotaStatisticsDto.RecentMatchesDto dto) {
        boolean isRadiantWin = dto.radiantWin;
        boolean isRadiant = dto.playerSlot < 128;
        boolean isVictory = isRadiant == isRadiantWin;
        return new DotaMatchEntity()
                .setLane(dto.lane)
                .setKills(dto.kills)
                .setLevel(dto.level)
                .setSkill(dto.skill)
                .setDeaths(dto.deaths)
                .setAssists(dto.assists)
                .setCluster(dto.cluster)
                .setHeroId(dto.heroId)
                .setVersion(dto.version)
                .setDuration(dto.duration)
                .setMatchId(dto.matchId)
                .setGameMode(dto.gameMode)
                .setHeroName(dto.heroName)
                .setLaneRole(dto.laneRole)
                .setLastHits(dto.lastHits)
                .setMatchWin(dto.matchWin)
                .setDireScore(dto.direScore)
                .setHeroImage(dto.heroImage)
                .setRoaming(dto.isRoaming)
                .setLobbyType(dto.lobbyType)
                .setMatchData(dto.matchData)
                .setPartySize(dto.partySize)
                .setStartTime(dto.startTime)
                .setXpPerMin(dto.xpPerMin)
                .setHeroDamage(dto.heroDamage)
                .setVictory(isVictory)
                .setRadiantWin(isRadiantWin)
                .setRadiant(isRadiant)
                .setGoldPerMin(dto.goldPerMin)
                .setHeroHealing(dto.heroHealing)
                .setTowerDamage(dto.towerDamage)
                .setLeaverStatus(dto.leaverStatus)
                .setRadiantScore(dto.radiantScore)
                .setPermanentBuff(dto2entity(dto.permanentBuff))
                .setItems(mapItems(dto.items))
                .setRadiantPlayers(mapPlayers(dto.players, true))
                .setDirePlayers(mapPlayers(dto.players, false))
                .setBuildMapImage(dto.buildMapImage);
    }

    /**
     * A missing buff still produces an entity, with a null image and a count of 0, so the match
     * never holds a null buff.
     */
    private static DotaMatchEntity.PermanentBuff dto2entity(DotaStatisticsDto.PermanentBuffDto dto) {
        return new DotaMatchEntity.PermanentBuff()
                .setBuffImage(dto == null ? null : dto.buffImage)
                .setCount(dto == null ? 0 : dto.count);
    }

    /**
     * Keeps only players whose isRadiant flag equals the requested side, in their original order.
     * A null list gives an empty list rather than null.
     */
    private static List<DotaMatchEntity.Player> mapPlayers(List<DotaStatisticsDto.PlayersDto> dto, boolean isRadiant) {
        ArrayList<DotaMatchEntity.Player> players = new ArrayList<>();
        if (dto == null) return players;

        for (DotaStatisticsDto.PlayersDto playersDto : dto) {
            if (playersDto.isRadiant == isRadiant) {
                DotaMatchEntity.Player player = new DotaMatchEntity.Player()
                        .setGold(playersDto.gold)
                        .setRank(playersDto.rank)
                        .setMe(playersDto.isMe)
                        .setKills(playersDto.kills)
                        .setLevel(playersDto.level)
                        .setDeaths(playersDto.deaths)
                        .setAssists(playersDto.assists)
                        .setHeroId(playersDto.heroId)
                        .setAnonymous(playersDto.anonymous)
                        .setHeroName(playersDto.heroName)
                        .setRankName(playersDto.rankName)
                        .setAccountId(playersDto.accountId)
                        .setHeroImage(playersDto.heroImage)
                        .setPlinkSlug(playersDto.plinkSlug)
                        .setXpPerMin(playersDto.xpPerMin)
                        .setHeroDamage(playersDto.heroDamage)
                        .setPersonaname(playersDto.personaname)
                        .setPlayerSlot(playersDto.playerSlot)
                        .setLeaverStatus(playersDto.leaverStatus);
                players.add(player);
            }
        }
        return players;
    }

    /**
     * Maps every item in order; a null list gives an empty list rather than null.
     */
    private static List<DotaMatchEntity.Item> mapItems(List<DotaStatisticsDto.ItemsDto> dto) {
        ArrayList<DotaMatchEntity.Item> items = new ArrayList<>();
        if (dto == null) return items;

        for (DotaStatisticsDto.ItemsDto itemDto : dto) {
            DotaMatchEntity.Item item = new DotaMatchEntity.Item()
                    .setName(itemDto.name)
                    .setImage(itemDto.image);
            items.add(item);
        }
        return items;
    }

    public static GameAchievementEntity dto2entity(GameAchievementDto dto) {
        return new GameAchievementEntity()
                .setDescription(dto.description)
                .setImage(dto.image)
                .setName(dto.name)
                .setGame(dto.game)
                .setTrophy(dto.trophy)
                .setHavePercent(dto.havePercent);
    }

    public static ExternalLinkEntity dto2entity(ExternalLinkDto dto) {
        return new ExternalLinkEntity()
                .setProvider(dto.serviceProvider)
                .setUrl(dto.url);
    }

    /**
     * Width and height go to setW and setH, and the image string is parsed into a Uri.
     */
    public static ImageEntity map(PostDto.Image dto) {
        return new ImageEntity()
                .setH(dto.imageHeight)
                .setW(dto.imageWidth)
                .setUri(Uri.parse(dto.image))
                .setBlurHash(dto.blurHash);
    }

    /**
     * Maps a post and, through recursion, the post it reposts, so a chain of reposts is mapped to
     * its full depth.
     */
    public static PostEntity dto2entity(PostDto postDto) {
        // adUrlAndroid is passed to firstNonEmptyString ahead of adUrl. Without other content the
        // ad URL is null, and the video is then built with adv false.
        String adUrl = postDto.otherContent != null ? StringUtils.firstNonEmptyString(postDto.otherContent.adUrlAndroid, postDto.otherContent.adUrl) : null;
        PostEntity postEntity = new PostEntity()
                .setSlug(postDto.slug)
                .setContent(postDto.content)
                .setImages(MapUtil.mapAll(postDto.getImages(), Dto2EntityMapper::map))
                .setLikesCount(postDto.likes)
                .setRepostsCount(postDto.repostsCount)
                .setVideo(
                        postDto.video != null ?
                                dto2entity(postDto.video, postDto.owner == null ? null : postDto.owner.username, OtherUtils.nonEmpty(adUrl)) : null
                )
                .setAdUrl(adUrl)
                .setCommentCount(postDto.commentsCount)
                .setOwnerSlug(postDto.owner != null ? postDto.owner.getSlug() : null)
                .setType(postDto.type)
                .setContentType(postDto.contentType)
                .setCreated(postDto.created)
                .setLiked(postDto.yourLike != null)
                .setViews(postDto.views)
                .setViewed(postDto.viewed)
                .setGameAchievements(MapUtil.mapAll(postDto.gameAchievements, Dto2EntityMapper::dto2entity))
                .setExternalLinks(MapUtil.mapAll(postDto.externalLinks, Dto2EntityMapper::dto2entity, dto -> "youtube".equals(dto.serviceProvider)))
                .setGamesCount(postDto.gamesCount)
                .setSubscribedToOwner(postDto.youSubscribedToOwner)
                .setCommentsDisabled(postDto.showComments != null && !postDto.showComments)
                .setGifts(new PostEntity.GiftsEntity(
                        postDto.giftCount,
                        MapUtil.mapAll(postDto.giftTypes, i -> new PostEntity.GiftPreviewEntity(i.slug, i.url))))
        ;

        if (postDto.otherContent != null) {
            postEntity.setAdText(postDto.otherContent.text);
            postEntity.setSponsoredBy(postDto.otherContent.sponsoredBy);
            if (postDto.otherContent.stream != null) {
                postEntity.setStream(dto2entity(postDto.otherContent.stream));
            }
        }

        // A removed original gives an empty RepostEntity with no post, and that check comes first,
        // so the removed flag wins even when a post is also present.
        if (postDto.internalLinks != null) {
            if (postDto.internalLinks.postRemoved) {
                postEntity.setRepost(new RepostEntity());
            } else if (postDto.internalLinks.post != null) {
                postEntity.setRepost(new RepostEntity().setPost(dto2entity(postDto.internalLinks.post)));
            }

            if (postDto.internalLinks.gift != null) {
                postEntity.setGift(map(postDto.internalLinks.gift));
            }
        }

        // The Fortnite, Destiny and PUBG results are stored as given, while a Dota2 match goes
        // through its own mapper and is set only when present.
        if (postDto.gameStatistics != null) {
            postEntity.setFortniteMatch(postDto.gameStatistics.fortniteMatch);
            postEntity.setDestinyMatch(postDto.gameStatistics.destinyMatch);
            postEntity.setPubgMatch(postDto.gameStatistics.pubgMatch);
            if (postDto.gameStatistics.dota2Match != null) {
                postEntity.setDota2Match(dto2entity(postDto.gameStatistics.dota2Match));
            }
        }

        // A null games list is stored as an empty list, so the games field is never null after
        // mapping.
        if (postDto.games != null) {
            postEntity.setGames(MapUtil.mapAll(postDto.games, Dto2EntityMapper::dto2entity));
        } else {
            postEntity.setGames(Collections.emptyList());
        }
        return postEntity;
    }

    /**
     * toUser, fromUser and gift are all read without checks, so each must be present in the DTO.
     */
    public static GiftTransactionEntity map(GiftTransactionDto dto) {
        return new GiftTransactionEntity(dto.slug)
                .setToUser(dto.toUser.slug)
                .setFromUser(dto.fromUser.slug)
                .setCreated(dto.created)
                .setOpened(dto.opened)
                .setGift(new GiftTransactionEntity.GiftEntity(dto.gift.slug)
                        .setUrl(dto.gift.url)
                        .setProductGoogle(dto.gift.productGoogle)
                        .setName(dto.gift.name)
                        .setGroup(dto.gift.group));
    }

    /**
     * Turns a loosely typed statistics map into a tree of entries. Keys have underscores replaced
     * by spaces and are upper-cased, so "kill_death" becomes "KILL DEATH". Nested maps recurse.
     * List items become child entries whose keys are the item text, and scalar values become the
     * entry's value.
     */
    public static List<GameStatisticsEntity.Entry> dto2entity(Map<String, Object> statisticsDto) {
        List<GameStatisticsEntity.Entry> entries = new ArrayList<>();
        // Entries come out in the iteration order of the given map.
        for (Map.Entry<String, Object> entry : statisticsDto.entrySet()) {
            String key = entry.getKey().replaceAll("_", " ").toUpperCase();
            String value = null;
            List<GameStatisticsEntity.Entry> subEntries = Collections.emptyList();

            // The casts are unchecked: a nested map whose keys are not strings is only detected
            // when the recursive call reads a key as a String.
            if (entry.getValue() instanceof Map) {
                subEntries = dto2entity((Map<String, Object>) entry.getValue());
            } else if (entry.getValue() instanceof List) {
                List<Object> values = (List<Object>) entry.getValue();
                subEntries = new ArrayList<>(values.size());
                for (int i = 0; i < values.size(); i++) {
                    Object obj = values.get(i);
                    if (obj instanceof Map) {
                        Map<Object, Object> tempSubEntry = (Map<Object, Object>) obj;
                        // A map inside a list is labelled by the first value its iterator returns,
                        // so the label depends on that map's iteration order. An empty map here
                        // throws NoSuchElementException from next(). A null list element is
                        // skipped.
                        String subEntryKey = tempSubEntry.values().iterator().next().toString();
                        subEntries.add(new GameStatisticsEntity.Entry().setKey(subEntryKey).setEntries(dto2entity((Map<String, Object>) obj)));
                    } else if (obj != null) {
                        subEntries.add(new GameStatisticsEntity.Entry().setKey(obj.toString()));
                    }
                }
            } else if (entry.getValue() != null) {
                // Scalars such as numbers and booleans are stored through toString(), so 12.0 is
                // stored as "12.0". A null value skips the key entirely.
                value = entry.getValue().toString();
            } else {
                continue;
            }

            // A key whose nested map or list produced no entries is dropped, so an empty map or an
            // empty list never appears as a node.
            if (value == null && subEntries.isEmpty()) {
                continue;
            }

            entries.add(new GameStatisticsEntity.Entry()
                    .setKey(key)
                    .setValue(value)
                    .setEntries(subEntries));
        }
        return entries;
    }

    /**
     * The linked stats game is mapped only when present; the rest are plain copies.
     */
    public static UserGameEntity dto2entity(UserGameDto userGameDto) {
        UserGameDto.StatsRelatedGameDto statsRelatedGameDto = userGameDto.statsRelatedGameDto;
        return new UserGameEntity(userGameDto.slug)
                .setName(userGameDto.name)
                .setPicture(userGameDto.picture)
                .setLogo(userGameDto.logo)
                .setPlatform(userGameDto.platform)
                .setPredictionEnabled(userGameDto.predictionEnabled)
                .setStatisticsAvailable(userGameDto.statisticsAvailable)
                .setFiltersAvailable(userGameDto.filtersAvailable)
                .setLikedMatches(userGameDto.likedMatches)
                .setStatsRelatedGame(statsRelatedGameDto == null ? null : dto2entity(statsRelatedGameDto))
                .setMatchingEnabled(userGameDto.matchingEnabled)
                .setInGameStatus(userGameDto.inGameStatus)
                .setWebstats(userGameDto.webstats);
    }

    public static StatsRelatedGameEntity dto2entity(UserGameDto.StatsRelatedGameDto statsRelatedGameDto) {
        return new StatsRelatedGameEntity(statsRelatedGameDto.slug)
                .setName(statsRelatedGameDto.name)
                .setPlatform(statsRelatedGameDto.platform)
                .setWebstats(statsRelatedGameDto.webstats);
    }

    public static GenreEntity genreDto2entity(UserDto.GenreDto dto) {
        return new GenreEntity()
                .setDuration(dto.duration)
                .setGenre(dto.genre);
    }

    /**
     * Copies per-key hour maps, dropping keys whose map is empty. defaultDays fills in the period
     * when the DTO gives none; the full-profile mapper passes 1 for the last day and 14 for two
     * weeks.
     */
    public static GameHoursEntity gameHoursDto2entity(PeriodStatistics dto, int defaultDays) {
        GameHoursEntity entity = new GameHoursEntity();

        Map<Integer, Map<String, Double>> fixedHours = new HashMap<>();
        if (dto.hours != null) {
            for (Map.Entry<Integer, Map<String, Double>> entry : dto.hours.entrySet()) {
                // A null value makes size() throw a NullPointerException; the catch drops that key
                // and goes on with the rest.
                try {
                    Map<String, Double> value = entry.getValue();
                    if (value.size() > 0) {
                        fixedHours.put(entry.getKey(), value);
                    }
                } catch (Exception ignore) {
                }
            }
        }

        // Hours become seconds by multiplying by 3,600, and the cast drops any fraction, so 1.5
        // hours gives 5,400 and 0.0001 hours gives 0.
        entity.setTotalSeconds((long) (dto.totalHours * 60 * 60));
        if (dto.periodDays != null) {
            entity.setPeriodDays(dto.periodDays);
        } else {
            entity.setPeriodDays(defaultDays);
        }
        entity.setData(fixedHours);
        return entity;
    }

    public static CallEntity dto2entity(CallDto callDto) {
        return new CallEntity()
                .setCallId(callDto.callId)
                .setCreated(callDto.created)
                .setEnded(callDto.ended)
                .setStatus(callDto.status)
                .setSlug(callDto.slug)
                .setPickedUp(callDto.pickedUp);
    }

    /**
     * The userSlug is used only for the squad's event, where it decides the user's answer and
     * whether the event is their own.
     */
    public static SquadEntity dto2entity(SquadDto squadDto, String userSlug) {
        SquadEntity squadEntity = new SquadEntity(squadDto.slug);

        squadEntity.setCreated(squadDto.created);

        // The other member's slug is stored only when tetAtet is set; otherwise the interlocutor
        // slug stays unset even if a member is present.
        if (squadDto.tetAtet && squadDto.otherMember != null) {
            squadEntity.setInterlocutorSlug(squadDto.otherMember.slug);
        }
        squadEntity.setName(squadDto.name);
        squadEntity.setAvatar(squadDto.avatar);
        squadEntity.setTetAtet(squadDto.tetAtet);
        squadEntity.setPlatform(squadDto.platform);
        squadEntity.setOwnerSlug(squadDto.owner);
        squadEntity.setGame(squadDto.game == null ? null : dto2entity(squadDto.game));

        // A last message with a null or empty slug is ignored, so the squad keeps no last message.
        if (squadDto.lastMessage != null && OtherUtils.nonEmpty(squadDto.lastMessage.slug)) {
            squadEntity.setLastMessage(MessagesRepository.dto2Entity(squadDto.lastMessage));
        }

        squadEntity.setUnreadCount(squadDto.unreadCounter);
        squadEntity.setOpen(squadDto.isOpen);
        squadEntity.setMuted(squadDto.isMuted);
        squadEntity.setFavorite(squadDto.isFavorite);
        squadEntity.setConferenceActiveParticipants(squadDto.conferenceActiveParticipants);
        squadEntity.setShared(squadDto.includeInHubs);
        squadEntity.setMembersCount(squadDto.membersCount);
        squadEntity.setEvent(squadDto.event != null ? map(userSlug, squadDto.event) : null);
        squadEntity.setJoined(squadDto.member);
        return squadEntity;
    }

    /**
     * userSlug must be non-null, because equals is called on it directly. Both counts leave the
     * current user out, and a slug listed twice is counted twice.
     */
    public static EventEntity map(String userSlug, EventDto dto) {
        EventEntity entity = new EventEntity(dto.slug)
                .setCreator(dto.creator)
                .setDate(dto.startTime)
                .setGame(dto.game != null ? dto2entity(dto.game) : null)
                .setSquad(dto.squad)
                .setOwn(userSlug.equals(dto.creator));

        // Accepted is checked first, so a user listed as both accepted and declined is recorded as
        // ACCEPTED. A user in neither list, or with both lists null, gets NONE.
        if (dto.acceptedUsers != null && dto.acceptedUsers.contains(userSlug)) {
            entity.setAnswer(Event.Answer.ACCEPTED);
        } else if (dto.declinedUsers != null && dto.declinedUsers.contains(userSlug)) {
            entity.setAnswer(Event.Answer.DECLINED);
        } else {
            entity.setAnswer(Event.Answer.NONE);
        }

        // Counts accepted slugs other than the current user: with accepted ["a", "me", "b"] and
        // userSlug "me" the count is 2. This count is stored as the teammates count.
        int invitedCount = 0;
        if (dto.acceptedUsers != null) {
            for (String slug : dto.acceptedUsers) {
                if (slug.equals(userSlug)) continue;
                invitedCount++;
            }
        }

        int declinedCount = 0;
        if (dto.declinedUsers != null) {
            for (String slug : dto.declinedUsers) {
                if (slug.equals(userSlug)) continue;
                declinedCount++;
            }
        }

        entity.setDeclinedCount(declinedCount);
        entity.setTeammatesCount(invitedCount);

        return entity;
    }

    /**
     * The DTO is read without a null check, so callers test the game first, as the stream, squad
     * and event mappers do.
     */
    public static GameEntity dto2entity(GameDto dto) {
        return new GameEntity()
                .setLogo(dto.logo)
                .setName(dto.name)
                .setPicture(dto.picture)
                .setSlug(dto.slug)
                .setPlatform(dto.platform)
                .setStatisticsAvailable(dto.statisticsAvailable)
                .setWebstats(dto.webstats);
    }

    /**
     * Copies the basic profile fields from a full UserDto; unlike the SimpleUserDto mapper, it
     * sets no banned flag.
     */
    public static SimpleUserEntity mapSimple(UserDto dto) {
        return new SimpleUserEntity(dto.slug)
                .setAvatar(dto.avatar)
                .setName(dto.username)
                .setOnline(dto.online)
                .setGender(dto.gender)
                .setSystemOnline(dto.systemOnline)
                .setLastTimeOnline(dto.lastTimeOnline)
                .setRole(dto.role)
                .setPremium(dto.premium)
                .setFrame(dto.frame);
    }

    /**
     * Builds the full profile entity. Missing level, statistics, settings or gifts leave the
     * related fields at their defaults: the who-can settings become null, the matching-message
     * flag false and the gift counts 0.
     */
    public static FullUserEntity fullUserDto2entity(UserDto userDto) {
        FullUserEntity fullUserEntity = new FullUserEntity(userDto.slug);
        fullUserEntity.setName(userDto.username);
        fullUserEntity.setAvatar(userDto.avatar);
        fullUserEntity.setOnline(userDto.online);
        fullUserEntity.setGender(userDto.gender);
        fullUserEntity.setBirthdate(userDto.birthdate);
        fullUserEntity.setFriend(userDto.contact);
        fullUserEntity.setSystemOnline(userDto.systemOnline);
        fullUserEntity.setPlayingGame(userDto.playingGame == null ? null : dto2entity(userDto.playingGame));
        fullUserEntity.setPlatforms(userDto.platforms);
        fullUserEntity.setLastTimeOnline(userDto.lastTimeOnline);
        fullUserEntity.setBlocked(userDto.blocked);
        fullUserEntity.setFavorite(userDto.favorite);
        fullUserEntity.setBackground(userDto.background);
        fullUserEntity.setPersonalLink(userDto.personalLink);
        fullUserEntity.setRealName(userDto.nickname);
        fullUserEntity.setEmail(userDto.email);
        fullUserEntity.setPremium(userDto.premium);
        fullUserEntity.setFrame(userDto.frame);
        // The DTO's nickname is stored as the real name.
        fullUserEntity.setFacebookId(userDto.facebookId);

        if (userDto.level != null) {
            fullUserEntity.setLevel(userDto.level.level);
            fullUserEntity.setLevelProgress(userDto.level.progress);
        }
        fullUserEntity.setTimePlayed(userDto.timePlayed);

        // Last-day statistics fall back to a 1-day period and two-week statistics to a 14-day
        // period when the DTO gives no periodDays.
        if (userDto.lastDayStatistics != null) {
            fullUserEntity.setLastDayStatistics(gameHoursDto2entity(userDto.lastDayStatistics, 1));
        }

        if (userDto.statistics != null) {
            if (userDto.statistics.twoWeeks != null) {
                fullUserEntity.setTwoWeeksStatistics(gameHoursDto2entity(userDto.statistics.twoWeeks, 14));
            }
            if (userDto.statistics.genrePreferences != null) {
                // The list is sized to the genre count up front; genres are set only when the list
                // is present, so a missing list leaves the entity's own default.
                List<GenreEntity> genres = new ArrayList<>(OtherUtils.safeSizeOf(userDto.statistics.genrePreferences));
                for (UserDto.GenreDto genreDto : userDto.statistics.genrePreferences) {
                    genres.add(genreDto2entity(genreDto));
                }
                fullUserEntity.setGenres(genres);
            }
        }

        fullUserEntity.setGamesCount(userDto.gamesAmount);

        fullUserEntity.setFollowingCount(userDto.followingCount);
        fullUserEntity.setFollowersCount(userDto.followersCount);
        fullUserEntity.setRole(userDto.role);
        fullUserEntity.setRegion(userDto.region);

        fullUserEntity.setWhoCanCall(userDto.settings != null ? userDto.settings.whoCanCall : null);
        fullUserEntity.setWhoCanMessage(userDto.settings != null ? userDto.settings.whoCanMessage : null);
        fullUserEntity.setDisableMatchingMessage(userDto.settings != null && userDto.settings.disableMatchingMessage);
        fullUserEntity.setWhoCanAddToSquad(userDto.settings != null ? userDto.settings.whoCanInviteToSquad : null);
        fullUserEntity.setWhoCanMention(userDto.settings != null ? userDto.settings.whoCanMention : null);

        fullUserEntity.setCreated(userDto.created);
        fullUserEntity.setMotto(userDto.motto);
        fullUserEntity.setSnapchatId(userDto.snapchatId);
        fullUserEntity.setCommunicationType(userDto.communicationType);

        fullUserEntity.setBanned(userDto.isBanned());
        fullUserEntity.setCountryCode(userDto.countryCode);
        fullUserEntity.setLanguages(userDto.languages);

        fullUserEntity.setTotalGifts(userDto.receivedGifts != null ? userDto.receivedGifts.total : 0);
        fullUserEntity.setUnopenedGifts(userDto.receivedGifts != null ? userDto.receivedGifts.notOpened : 0);
        fullUserEntity.setTiktokId(userDto.tiktokId);
        fullUserEntity.setProTag(userDto.getFormattedPremiumCode());
        fullUserEntity.setAudioIntro(userDto.audioIntro);
        fullUserEntity.setBlogger(userDto.blogger);
        return fullUserEntity;
    }

    /**
     * Maps the lighter user entity used outside the full profile. Unlike the full mapper, it
     * stores the recent-matching flag as newMatch and leaves out statistics, settings and gifts.
     */
    public static UserEntity dto2entity(UserDto userDto) {
        UserEntity userEntity = new UserEntity(userDto.slug);
        userEntity.setName(userDto.username);
        userEntity.setAvatar(userDto.avatar);
        userEntity.setOnline(userDto.online);
        userEntity.setGender(userDto.gender);
        userEntity.setBirthdate(userDto.birthdate);
        userEntity.setFriend(userDto.contact);
        userEntity.setSystemOnline(userDto.systemOnline);
        userEntity.setPlayingGame(userDto.playingGame == null ? null : dto2entity(userDto.playingGame));
        userEntity.setPlatforms(userDto.platforms);
        userEntity.setLastTimeOnline(userDto.lastTimeOnline);
        userEntity.setBlocked(userDto.blocked);
        userEntity.setFavorite(userDto.favorite);
        userEntity.setRole(userDto.role);
        userEntity.setBackground(userDto.background);
        userEntity.setRealName(userDto.nickname);
        userEntity.setPremium(userDto.premium);
        userEntity.setFrame(userDto.frame);
        userEntity.setNewMatch(userDto.recentMatching);
        userEntity.setBanned(userDto.isBanned());
        if (userDto.level != null) {
            userEntity.setLevel(userDto.level.level);
            userEntity.setLevelProgress(userDto.level.progress);
        }
        return userEntity;
    }

    /**
     * A sticker entity is built straight from slug, image, group and push string.
     */
    public static StickerEntity map(StickerDto dto) {
        return new StickerEntity(dto.slug, dto.image, dto.group, dto.pushString);
    }

    /**
     * Both game and preview must be non-null: the game goes to the GameDto mapper, which reads it
     * without a check, and preview is read directly.
     */
    public static StatsPreviewEntity map(StatisticsPreviewDto statisticsPreviewDto) {
        return new StatsPreviewEntity()
                .setGame(dto2entity(statisticsPreviewDto.game))
                .setText(statisticsPreviewDto.preview.text)
                .setImage(statisticsPreviewDto.preview.image);
    }

    /**
     * The hub's games list is passed through as given, not mapped.
     */
    public static HubEntity map(HubDto dto) {
        return new HubEntity(dto.slug)
                .setPicture(dto.picture)
                .setLogo(dto.logo)
                .setName(dto.name)
                .setSquadsCount(dto.squadsCount)
                .setUsersCount(dto.usersCount)
                .setGames(dto.games)
                .setRecentlyPlayed(dto.recentlyPlayed)
                .setService(dto.service)
                .setHasLeaderboard(dto.hasLeaderboard)
                .setStreamsCount(dto.streamsCount);
    }
}
