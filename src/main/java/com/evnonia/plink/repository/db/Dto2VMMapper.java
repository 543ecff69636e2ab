/*
 * Converts network DTOs into the view-model objects used by screens, through static methods only;
 * the private constructor stops anyone creating an instance. Many overloads share the name dto2vm,
 * and Java picks one by argument type, so nested conversions chain through each other: a user to
 * its playing game, or a post to its owner, repost, stream and achievements. Games and
 * achievements are converted in two steps, first to an entity with Dto2EntityMapper and then to a
 * VM with Entity2VMMapper. No state is kept between calls, and missing statistics blocks become
 * GameStatVM.EMPTY instead of null.
 */
package com.evnonia.plink.repository.db;

import android.net.Uri;

import com.evnonia.plink.api.model.ContactDto;
import com.evnonia.plink.api.model.GiftDto;
import com.evnonia.plink.api.model.GiftTransactionDto;
import com.evnonia.plink.api.model.StatisticsPreviewDto;
import com.evnonia.plink.api.model.VideoDto;
import com.evnonia.plink.content.Contact;
import com.evnonia.plink.content.ExternalLinkDto;
import com.evnonia.plink.content.FullUserVM;
import com.evnonia.plink.content.GameAchievementDto;
import com.evnonia.plink.content.GameDto;
import com.evnonia.plink.content.GameFilter;
import com.evnonia.plink.content.GameStatVM;
import com.evnonia.plink.content.Gift;
import com.evnonia.plink.content.GiftTransaction;
import com.evnonia.plink.content.PeriodStatistics;
import com.evnonia.plink.content.PostDto;
import com.evnonia.plink.content.StreamDto;
import com.evnonia.plink.content.StreamUrl;
import com.evnonia.plink.content.UserGameDto;
import com.evnonia.plink.content.Video;
import com.evnonia.plink.content.viewmodels.BaseFilterVM;
import com.evnonia.plink.content.viewmodels.ExternalLink;
import com.evnonia.plink.content.viewmodels.GameAchievement;
import com.evnonia.plink.content.viewmodels.GameDataVM;
import com.evnonia.plink.content.viewmodels.ImageVM;
import com.evnonia.plink.content.viewmodels.PostVM;
import com.evnonia.plink.content.viewmodels.RepostVM;
import com.evnonia.plink.content.viewmodels.SimpleGameVM;
import com.evnonia.plink.content.viewmodels.StatisticsPreview;
import com.evnonia.plink.content.viewmodels.StreamUrlVM;
import com.evnonia.plink.content.viewmodels.StreamVM;
import com.evnonia.plink.content.viewmodels.UserGameVM;
import com.evnonia.plink.repository.CommonMapper;
import com.evnonia.plink.repository.PlatformUserCountDto;
import com.evnonia.plink.repository.PopularUserDto;
import com.evnonia.plink.repository.SimpleUserDto;
import com.evnonia.plink.repository.UserDto;
import com.evnonia.plink.repository.mapper.DotaStatsMapper;
import com.evnonia.plink.screens.auth.platform.PlatformUserCount;
import com.evnonia.plink.screens.bloggers.Blogger;
import com.evnonia.plink.utils.OtherUtils;
import com.evnonia.plink.utils.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class Dto2VMMapper {

    private Dto2VMMapper() {
    }

    /**
     * Builds a FullUserVM one field at a time. Every nested object (level, settings, statistics)
     * is null-checked and replaced by 0, null, false, EMPTY or an empty list, so a sparsely filled
     * UserDto still gives a complete VM; u itself must be non-null.
     */
    public static FullUserVM userToVM(UserDto u) {
        FullUserVM uvm = new FullUserVM(u.slug);
        uvm.setAvatar(u.avatar);
        uvm.setUsername(u.username);
        uvm.setSystemOnline(u.systemOnline);
        uvm.setNowPlayingGame(u.playingGame != null ? dto2vm(u.playingGame) : null);
        uvm.setTimePlayed(u.timePlayed);
        uvm.setLevel(u.level != null ? u.level.level : 0);
        uvm.setLevelProgress(u.level != null ? u.level.progress : 0.0);
        uvm.setPlatforms(u.platforms);
        uvm.setOnline(u.online);
        uvm.setGender(u.gender);
        uvm.setBirthdate(u.birthdate);
        // The day counts passed to mapStatistics (1, 14, 7) are only fallbacks; they are used when
        // the period carries no periodDays of its own.
        if (u.lastDayStatistics != null) {
            uvm.setLastDayStatistics(mapStatistics(u.lastDayStatistics, 1));
        } else {
            uvm.setLastDayStatistics(GameStatVM.EMPTY);
        }
        if (u.statistics != null && u.statistics.twoWeeks != null) {
            uvm.setStatistics(mapStatistics(u.statistics.twoWeeks, 14));
        } else {
            uvm.setStatistics(GameStatVM.EMPTY);
        }
        if (u.statistics != null && u.statistics.lastWeek != null) {
            uvm.setLastWeekStatistics(mapStatistics(u.statistics.lastWeek, 7));
        } else {
            uvm.setLastWeekStatistics(GameStatVM.EMPTY);
        }
        // Each genre preference becomes a GenreVM of its duration and genre, and a missing block
        // gives an empty list, so callers never see null here.
        if (u.statistics != null && u.statistics.genrePreferences != null) {
            uvm.setGenrePreferences(MapUtil.mapAll(u.statistics.genrePreferences,
                    g -> new FullUserVM.GenreVM(g.duration, g.genre)));
        } else {
            uvm.setGenrePreferences(Collections.emptyList());
        }
        uvm.setLastTimeOnline(u.lastTimeOnline);
        uvm.setBlocked(u.blocked);
        uvm.setFavorite(u.favorite);
        uvm.setContact(u.contact);
        uvm.setGamesAmount(u.gamesAmount);
        uvm.setFollowingCount(u.followingCount);
        uvm.setRegion(u.region);
        uvm.setWhoCanCall(u.settings != null ? u.settings.whoCanCall : null);
        uvm.setWhoCanMessage(u.settings != null ? u.settings.whoCanMessage : null);
        uvm.setWhoCanMention(u.settings != null ? u.settings.whoCanMention : null);
        uvm.setWhoCanInviteToSquad(u.settings != null ? u.settings.whoCanInviteToSquad : null);
        uvm.setBackground(u.background);
        uvm.setRole(u.role);
        uvm.setPersonalLink(u.personalLink);
        uvm.setEmail(u.email);
        uvm.setPremium(u.premium);
        uvm.setFrame(u.frame);
        uvm.setFacebookId(u.facebookId);
        // Missing settings give false for this flag, while the four who-can fields above give
        // null.
        uvm.setDisableMatchingMessage(u.settings != null && u.settings.disableMatchingMessage);
        uvm.setMotto(u.motto);
        uvm.setSnapchatId(u.snapchatId);
        uvm.setCommunicationType(u.communicationType);
        uvm.setBanned(u.isBanned());
        uvm.setCountryCode(u.countryCode);
        uvm.setLanguages(u.languages);
        uvm.setTiktokId(u.tiktokId);
        uvm.setProTag(u.getFormattedPremiumCode());
        uvm.setAudioIntro(u.audioIntro);
        uvm.setBlogger(u.blogger);
        return uvm;
    }

    /**
     * Returns EMPTY when either games or hours is null or empty. Otherwise CommonMapper ranks the
     * hours to find at most 5 most popular game slugs, those slugs are looked up in games through
     * HashMapBundle.findAll, and the matches are converted to UserGameVM before the colorized stat
     * is built.
     */
    public static GameStatVM mapStatistics(PeriodStatistics statistics, int defDays) {
        if (statistics.games == null || statistics.games.isEmpty() ||
                statistics.hours == null || statistics.hours.isEmpty()) {
            return GameStatVM.EMPTY;
        }
        List<UserGameVM> games = MapUtil.mapAll(HashMapBundle.from(statistics.games)
                        .findAll(CommonMapper.calculatetMostPopularGameSlugs(statistics.hours, 5)),
                Dto2VMMapper::dto2vm);
        // Turns hours into seconds and truncates, e.g. totalHours 1.5 gives 5400 and 0.0001 gives
        // 0.
        long time = (long) (statistics.totalHours * 3600.0);
        // The period's own periodDays wins over defDays, e.g. periodDays 30 with defDays 14 gives
        // 30.
        int days = statistics.periodDays != null ? statistics.periodDays : defDays;
        return CommonMapper.createColorizedGamesStat(statistics.hours, games, time, days);
    }

    /**
     * spd.game is converted without a null check, so it must be present; a missing preview only
     * makes the image and text null.
     */
    public static StatisticsPreview dto2vm(StatisticsPreviewDto spd) {
        return new StatisticsPreview(dto2vm(spd.game),
                spd.preview != null ? spd.preview.image : null,
                spd.preview != null ? spd.preview.text : null);
    }

    /**
     * Recursively turns a JSON-like map into a tree of entries, keeping the map's iteration order.
     * Nested maps become children. Lists become children too: a map item becomes a keyless entry
     * with its own children, and any other non-null item becomes an entry whose key is that item's
     * text. Scalars become the entry's value, taken from toString.
     */
    public static List<GameDataVM.Entry> dto2vm(Map<String, Object> map) {
        List<GameDataVM.Entry> result = new ArrayList<>();
        for(Map.Entry<String, Object> entry: map.entrySet()) {
            String key = entry.getKey();
            List<GameDataVM.Entry> children = Collections.emptyList();
            String value = null;

            Object entryValue = entry.getValue();
            if (entryValue instanceof Map) {
                Map<String, Object> mapVal = (Map<String, Object>) entryValue;
                children = dto2vm(mapVal);
            } else if (entryValue instanceof List) {
                List<Object> collection = (List<Object>) entryValue;
                children = new ArrayList<>(collection.size());
                for(int i = 0; i < collection.size(); i++) {
                    Object val = collection.get(i);
                    // List items that are maps are added even when their converted children are
                    // empty, unlike top-level keys, which are filtered below.
                    if (val instanceof Map) {
                        children.add(new GameDataVM.Entry(null, null, dto2vm((Map<String, Object>) val)));
                    } else if (val != null) {
                        children.add(new GameDataVM.Entry(val.toString(), null, null));
                    }
                }
            } else if (entryValue != null) {
                value = entryValue.toString();
            } else {
                // A null value produces no entry at all.
                continue;
            }
            // A key with no value and no children is dropped, e.g. {"a": {}} or {"a": []} gives an
            // empty result.
            if (value != null || !children.isEmpty()) {
                result.add(new GameDataVM.Entry(key, value, children));
            }
        }
        return result;
    }

    /**
     * Supports two source formats. choiceValues, objects with an id, a title and an isDefault
     * flag, is used when present. Otherwise each plain string in choices serves as both id and
     * title and counts as a default when defaultChoices lists it; in that case choices must be
     * non-null. allChoices is a LinkedHashSet so choices keep their source order.
     */
    public static BaseFilterVM.ChoiceFilterVM mapChoiceFilter(GameFilter source) {
        Set<BaseFilterVM.Choice> defaultChoices = new HashSet<>();
        Set<BaseFilterVM.Choice> allChoices = new LinkedHashSet<>();
        if (source.choiceValues != null) {
            for (GameFilter.Choice choice : source.choiceValues) {
                BaseFilterVM.Choice ch = new BaseFilterVM.Choice(choice.id, choice.title);
                if (choice.isDefault) {
                    defaultChoices.add(ch);
                }
                allChoices.add(ch);
            }
        } else {
            for(String choice: source.choices) {
                BaseFilterVM.Choice ch = new BaseFilterVM.Choice(choice, choice);
                if (source.defaultChoices != null && source.defaultChoices.contains(choice)) {
                    defaultChoices.add(ch);
                }
                allChoices.add(ch);
            }
        }
        // A choiceMaxCount of 0 means no upper limit and is replaced by the number of choices,
        // e.g. 4 choices with max 0 gives max 4.
        int max = source.choiceMaxCount == 0 ? allChoices.size() : source.choiceMaxCount;
        return new BaseFilterVM.ChoiceFilterVM(source.getSlug(), source.title, defaultChoices,
                source.choiceMinCount, max, allChoices);
    }

    /**
     * Copies decimal and step from the source and then adjusts them. A non-zero step where both
     * step and minimum are whole numbers forces integer mode even if the source said decimal, e.g.
     * step 5.0 and min 0.0 give decimal false, while step 0.5 keeps it. A zero step on a
     * non-decimal filter becomes 1; a zero step on a decimal filter stays 0.
     */
    public static BaseFilterVM.LimitFilterVM mapLimitFilter(GameFilter source) {
        BaseFilterVM.LimitFilterVM result = new BaseFilterVM.LimitFilterVM(
                source.getSlug(), source.title, source.limitDefault, source.limitMin, source.limitMax);
        result.setDecimal(source.isLimitDecimal);
        result.setStep(source.limitStep);

        float step = source.limitStep;
        float minVal = source.limitMin;
        if (step != 0) {
            // The casts test for whole numbers: 2.5f != 2, so fractional values keep the decimal
            // flag.
            if (step == (int)step && minVal == (int)minVal) {
                result.setDecimal(false);
            }
        } else if (!source.isLimitDecimal) {
            result.setStep(1.0f);
        }
        return result;
    }

    /**
     * Same decimal and step rules as mapLimitFilter, here tested against rangeStep and rangeMin;
     * the default selection is the pair (rangeDefaultMin, rangeDefaultMax).
     */
    public static BaseFilterVM.RangeFilterVM mapRangeFilter(GameFilter source) {
        BaseFilterVM.RangeFilterVM result = new BaseFilterVM.RangeFilterVM(source.getSlug(),
                source.title, Pair.create(source.rangeDefaultMin, source.rangeDefaultMax), source.rangeMin,
                source.rangeMax);
        result.setDecimal(source.rangeDecimal);
        result.setStep(source.rangeStep);

        float step = source.rangeStep;
        float minVal = source.rangeMin;
        if (step != 0) {
            if (step == (int)step && minVal == (int)minVal) {
                result.setDecimal(false);
            }
        } else if (!source.rangeDecimal) {
            result.setStep(1.0f);
        }
        return result;
    }

    public static Contact map(ContactDto source) {
        // playtime is scaled by 1000 and truncated, e.g. 2.5 gives 2500.
        return new Contact(dto2vm(source.user)).setPlaytime((long)(source.playtime*1000));
    }

    public static SimpleUser dto2vm(SimpleUserDto src) {
        return new SimpleUser(src.slug)
                .setAvatar(src.avatar)
                .setGender(src.gender)
                .setName(src.username)
                .setOnline(src.online)
                .setLastTimeOnline(src.lastTimeOnline)
                .setSystemOnline(src.systemOnline)
                .setRole(src.role)
                .setPremium(src.premium)
                .setFrame(src.frame)
                .setBanned(src.isBanned());
    }


    /**
     * Fuller user mapping than the SimpleUserDto overload: it adds birthdate, level, platforms,
     * playing game and flags. contact maps to the friend flag and recentMatching to the new-match
     * flag; a missing level gives level 0 and progress 0.0.
     */
    public static User dto2vm(UserDto src) {
        return new User(src.slug)
                .setName(src.username)
                .setAvatar(src.avatar)
                .setOnline(src.online)
                .setGender(src.gender)
                .setBirthdate(src.birthdate)
                .setFriend(src.contact)
                .setSystemOnline(src.systemOnline)
                .setLastTimeOnline(src.lastTimeOnline)
                .setPlayingGame(src.playingGame == null ? null : dto2vm(src.playingGame))
                .setLevel(src.level == null ? 0 : src.level.level)
                .setLevelProgress(src.level == null ? 0.0 : src.level.progress)
                .setPlatforms(src.platforms)
                .setBlocked(src.blocked)
                .setFavorite(src.favorite)
                .setRole(src.role)
                .setBackground(src.background)
                .setPremium(src.premium)
                .setFrame(src.frame)
                .setNewMatch(src.recentMatching)
                .setBanned(src.isBanned());
    }

    public static SimpleGameVM dto2vm(GameDto src) {
        return Entity2VMMapper.entity2vm(Dto2EntityMapper.dto2entity(src));
    }

    /**
     * The stats-related game is converted only when statsRelatedGameDto is present and is
     * otherwise left null.
     */
    public static UserGameVM dto2vm(UserGameDto source) {
        return new UserGameVM(source.slug)
                .setName(source.name)
                .setPicture(source.picture)
                .setLogo(source.logo)
                .setPlatform(source.platform)
                .setPredictionEnabled(source.predictionEnabled)
                .setStatisticsAvailable(source.statisticsAvailable)
                .setFiltersAvailable(source.filtersAvailable)
                .setLikedMatches(source.likedMatches)
                .setStatsRelatedGame(source.statsRelatedGameDto == null ? null : dto2vm(source.statsRelatedGameDto))
                .setMatchingEnabled(source.matchingEnabled)
                .setInGameStatus(source.inGameStatus)
                .setWebstats(source.webstats);
    }

    public static UserGameVM.StatsRelatedGame dto2vm(UserGameDto.StatsRelatedGameDto source) {
        return new UserGameVM.StatsRelatedGame(source.slug)
                .setName(source.name)
                .setPlatform(source.platform)
                .setWebstats(source.webstats);
    }

    /**
     * owner and adv come from the caller and are set on the Video beside the DTO's url, size,
     * duration and thumbnail.
     */
    public static Video dto2vm(VideoDto videoDto, String owner, boolean adv) {
        return new Video(videoDto.url)
                .setAdv(adv)
                .setDuration(videoDto.duration)
                .setHeight(videoDto.height)
                .setWidth(videoDto.width)
                .setOwner(owner)
                .setThumbnail(videoDto.thumbnail);
    }

    public static ImageVM map(PostDto.Image image) {
        // The image string is parsed into a Uri, and width and height are passed through
        // unchanged.
        return new ImageVM(image.imageWidth, image.imageHeight, Uri.parse(image.image))
                .setBlurHash(image.blurHash);
    }

    /**
     * Each stream URL goes through an entity built with the lowercased platform, and URLs whose
     * entity comes back null are skipped. streamDto.platform must be non-null whenever urls is
     * non-empty.
     */
    public static StreamVM dto2Model(StreamDto streamDto) {
        List<StreamUrlVM> urls = new ArrayList<>();
        if (streamDto.urls != null) {
            for(StreamUrl url: streamDto.urls) {
                // Locale.ROOT keeps the lowercasing independent of the device locale, e.g. the
                // Turkish dotless i.
                StreamEntity.UrlEntity ent = Dto2EntityMapper.dto2entity(streamDto.platform.toLowerCase(Locale.ROOT), url);
                if (ent != null) {
                    urls.add(Entity2VMMapper.entity2vm(ent));
                }
            }
        }
        return new StreamVM(streamDto.slug)
                .setOfferOwnerSubscription(streamDto.youSubscribedToOwner != null
                        && !streamDto.youSubscribedToOwner)
                .setGameName(streamDto.gameName)
                .setExternal(streamDto.external)
                .setAvatar(streamDto.avatar)
                .setLive(streamDto.live)
                .setPlatform(streamDto.platform)
                .setGame(streamDto.game != null ? dto2vm(streamDto.game) : null)
                .setStreamUrls(urls)
                .setThumbnail(streamDto.thumbnail)
                .setViewersCount(streamDto.viewersCount)
                .setUser(streamDto.user != null ? dto2vm(streamDto.user) : null)
                .setTitle(streamDto.title)
                .setUsername(streamDto.username);
    }

    /**
     * yourSlug decides ownership: the post counts as yours only when it has an owner whose slug
     * equals yourSlug. The same yourSlug is passed down when a reposted post is converted
     * recursively.
     */
    public static PostVM dto2vm(PostDto source, String yourSlug) {
        SimpleUser owner = source.owner != null ? dto2vm(source.owner) : null;
        String adUrl = source.otherContent != null ? source.otherContent.adUrl : null;
        PostVM pvm = new PostVM(source.slug, source.owner != null && source.owner.slug.equals(yourSlug));
        pvm.setContent(source.content);
        pvm.setImages(MapUtil.mapAll(source.getImages(), Dto2VMMapper::map));
        pvm.setLikes(source.likes);
        pvm.setRepostsCount(source.repostsCount);
        pvm.setType(source.type);
        pvm.setContentType(source.contentType);
        // The video is marked as an advert when adUrl is non-empty and carries the owner's name,
        // or null when there is no owner.
        pvm.setVideo(source.video != null? dto2vm(source.video, owner != null? owner.getName() : null,
                OtherUtils.nonEmpty(adUrl)
        ) : null);
        pvm.setAdUrl(adUrl);
        pvm.setAdText(source.otherContent == null? null : source.otherContent.text);
        pvm.setSponsoredBy(source.otherContent == null? null : source.otherContent.sponsoredBy);
        pvm.setGamesCount(source.gamesCount);
        pvm.setGames(MapUtil.mapAll(source.games, Dto2VMMapper::dto2vm));
        if (source.gameStatistics != null) {
            pvm.setDestinyMatch(source.gameStatistics.destinyMatch);
            pvm.setFortniteMatch(source.gameStatistics.fortniteMatch);
            pvm.setPubgMatch(source.gameStatistics.pubgMatch);
            // Only the Dota 2 match needs conversion through DotaStatsMapper; the other match
            // objects are stored as they are.
            if (source.gameStatistics.dota2Match != null) {
                pvm.setDota2Match(DotaStatsMapper.mapRecentMatch(source.gameStatistics.dota2Match));
            }
        }
        // The stream is set only when both otherContent and its stream exist.
        pvm.setStream(source.otherContent == null || source.otherContent.stream == null? null:
                dto2Model(source.otherContent.stream));
        pvm.setCreated(source.created);
        pvm.setOwner(owner);
        pvm.setCommentsCount(source.commentsCount);
        pvm.setYourLike(OtherUtils.nonEmpty(source.yourLike));
        pvm.setGameAchievements(MapUtil.mapAll(source.gameAchievements, Dto2VMMapper::dto2vm));
        // A predicate that tests serviceProvider against "youtube" is passed to MapUtil.mapAll
        // along with the converter.
        pvm.setExternalLinks(MapUtil.mapAll(source.externalLinks, Dto2VMMapper::dto2vm,
                e -> "youtube".equals(e.serviceProvider))
        );
        pvm.setGiftCount(source.giftCount);
        pvm.setViews(source.views);
        pvm.setViewed(source.viewed);
        pvm.setGiftPreviews(MapUtil.mapAll(source.giftTypes, g -> new PostVM.GiftPreview(g.slug, g.url)));
        if (source.internalLinks != null) {
            // postRemoved is checked first: a RepostVM holding null marks a repost whose original
            // is gone, even when post is also set.
            if (source.internalLinks.postRemoved) {
                pvm.setRepost(new RepostVM(null));
            } else if (source.internalLinks.post != null) {
                pvm.setRepost(new RepostVM(dto2vm(source.internalLinks.post, yourSlug)));
            }
            if (source.internalLinks.gift != null) {
                pvm.setGift(map(source.internalLinks.gift));
            }
        }
        pvm.setCanSubscribe(!source.youSubscribedToOwner);
        // Comments count as disabled only when showComments is explicitly false; null leaves them
        // enabled.
        pvm.setCommentsDisabled(source.showComments != null && !source.showComments);
        return pvm;
    }

    public static ExternalLink dto2vm(ExternalLinkDto link) {
        return new ExternalLink(link.serviceProvider, link.url);
    }

    public static GameAchievement dto2vm(GameAchievementDto source) {
        return Entity2VMMapper.entity2vm(Dto2EntityMapper.dto2entity(source));
    }

    public static Blogger dto2vm(PopularUserDto d) {
        // The blogger's game is null when the DTO has none.
        SimpleGameVM game = d.game != null ? dto2vm(d.game) : null;
        return new Blogger(d.slug, d.username, d.avatar, d.background, d.followers, game, d.platforms);
    }

    /**
     * Custom platform details are built only when source.platform is non-null; otherwise only name
     * and count are set.
     */
    public static PlatformUserCount dto2vm(PlatformUserCountDto source) {
        return new PlatformUserCount(source.name)
                .setUsersCount(source.count)
                .setCustom(source.platform != null ? new PlatformUserCount.Custom(source.icon,
                        source.title, source.platform, source.category) : null);
    }

    /**
     * gift, fromUser and toUser are passed on without null checks and are dereferenced by the
     * overloads they go to, so all three must be present.
     */
    public static GiftTransaction map(GiftTransactionDto source) {
        return new GiftTransaction(
                map(source.gift),
                dto2vm(source.fromUser),
                dto2vm(source.toUser),
                source.created,
                source.slug
        ).setOpened(source.opened);
    }

    /**
     * productGoogle is stored as the gift's Google product id, next to the name, url and group.
     */
    public static Gift map(GiftDto source) {
        return new Gift(source.slug)
                .setGoogleProduct(source.productGoogle)
                .setName(source.name)
                .setUrl(source.url)
                .setGroup(source.group);
    }

}
