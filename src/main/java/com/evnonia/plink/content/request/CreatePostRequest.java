/*
 * Gson body for a new post, built by one of two constructors: content with game slugs and external
 * links, or content with internal links. Lists that the chosen constructor skips stay null.
 * showComments defaults to false unless set.
 */
package com.evnonia.plink.content.request;

import com.evnonia.plink.content.CreateInternalLinkDto;
import com.evnonia.plink.content.ExternalLinkDto;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CreatePostRequest {
    @SerializedName("content")
    private final String content;

    @SerializedName("new_external_links")
    private List<ExternalLinkDto> externalLinks;

    @SerializedName("new_internal_links")
    private List<CreateInternalLinkDto> internalLinks;

    @SerializedName("new_games")
    private List<String> gameSlugs;

    @SerializedName("show_comments")
    private boolean showComments;

    /**
     * The slugs parameter fills the new_games list.
     */
    public CreatePostRequest(String content, List<String> slugs, List<ExternalLinkDto> externalLinks) {
        this.content = content;
        this.externalLinks = externalLinks;
        gameSlugs = slugs;
    }

    public CreatePostRequest(String content, List<CreateInternalLinkDto> links) {
        this.content = content;
        internalLinks = links;
    }

    /**
     * Chains, so it can follow either constructor.
     */
    public CreatePostRequest setShowComments(boolean showComments) {
        this.showComments = showComments;

        return this;
    }
}
