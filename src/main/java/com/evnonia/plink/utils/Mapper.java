/*
 * Maps post and user data into app-side values. findPreviewImage picks one image URL for a post by
 * falling through a fixed order of sources, and returns null when none of them yields one.
 * getGameImage is its last fallback. fullUser2Default copies a FullUserVM into a new User with the
 * same slug through a chain of setters.
 */
package com.evnonia.plink.utils;

import com.evnonia.plink.content.ExternalLinkDto;
import com.evnonia.plink.content.FullUserVM;
import com.evnonia.plink.content.GameDto;
import com.evnonia.plink.content.PostDto;
import com.evnonia.plink.repository.db.User;
import com.evnonia.plink.wigets.YoutubeLinkFinder;

import java.util.List;

public class Mapper {
    /**
     * The order of checks decides the result: a post with both an attached image and a video
     * returns its first image. A linked post is searched with this same method, so that post's
     * video, links and games all count before this post's own external links.
     */
    public static String findPreviewImage(PostDto postDto) {
        List<PostDto.Image> images = postDto.getImages();
        if (images.size() > 0) {
            return images.get(0).image;
        }

        if (postDto.video != null && postDto.video.thumbnail != null && postDto.video.thumbnail.length() > 0) {
            return postDto.video.thumbnail;
        }

        if (postDto.internalLinks != null && postDto.internalLinks.post != null) {
            String linkedPreview = findPreviewImage(postDto.internalLinks.post);
            if (linkedPreview != null) {
                return linkedPreview;
            }
        }

        if (postDto.externalLinks != null) {
            for (ExternalLinkDto externalLinkDto : postDto.externalLinks) {
                if ("youtube".equals(externalLinkDto.serviceProvider)) {
                    // Only YouTube links whose extracted id is non-empty produce a thumbnail URL.
                    // The first such link wins and later links are not checked.
                    String youtubeVideoId = YoutubeLinkFinder.findYoutubeVideoId(externalLinkDto.url);
                    if (!youtubeVideoId.isEmpty()) {
                        return String.format("https://img.youtube.com/vi/%s/hqdefault.jpg", youtubeVideoId);
                    }
                }
            }
        }

        // Games come last, so a post with nothing else still gets a preview unless no game has a
        // logo or picture.
        return getGameImage(postDto.games);
    }

    public static User fullUser2Default(FullUserVM user) {
        // Each value is passed straight through without conversion. The slug goes to the
        // constructor rather than to a setter.
        return new User(user.getSlug())
                .setName(user.getUsername())
                .setAvatar(user.getAvatar())
                .setOnline(user.isOnline())
                .setGender(user.getGender())
                .setBirthdate(user.getBirthdate())
                .setFriend(user.isContact())
                .setSystemOnline(user.getSystemOnline())
                .setPlayingGame(user.getNowPlayingGame())
                .setLevel(user.getLevel())
                .setLevelProgress(user.getLevelProgress())
                .setPlatforms(user.getPlatforms())
                .setLastTimeOnline(user.getLastTimeOnline())
                .setBlocked(user.isBlocked())
                .setFavorite(user.isFavorite())
                .setRealName(user.getRealname())
                .setRole(user.getRole())
                .setPremium(user.isPremium())
                .setFrame(user.getFrame())
                .setBanned(user.isBanned())
        ;
    }

    /**
     * @return It returns first string that isnt null und isnt empty
     * First try to get logos, and only if we didnt found logos - get pictures.
     */
    private static String getGameImage(List<GameDto> games) {
        // There are two full passes, so any game's logo beats every picture: for [A with only a
        // picture, B with a logo] the result is B's logo.
        if (games == null) return null;
        for (GameDto game : games) {
            String logo = game.logo;
            if (OtherUtils.nonEmpty(logo)) {
                return logo;
            }
        }

        for (GameDto game : games) {
            String picture = game.picture;
            if (OtherUtils.nonEmpty(picture)) {
                return picture;
            }
        }

        return null;
    }

}
