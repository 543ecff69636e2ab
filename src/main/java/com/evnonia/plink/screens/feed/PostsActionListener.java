/*
 * Callbacks from a post's views to the screen: clicks on the author, the post body, comments,
 * reposts, likes, gifts, games, images and game matches. Most callbacks take the PostVM they came
 * from.
 */
package com.evnonia.plink.screens.feed;

import com.evnonia.plink.content.DestinyMatch;
import com.evnonia.plink.content.PubgMatch;
import com.evnonia.plink.content.viewmodels.ImageVM;
import com.evnonia.plink.content.viewmodels.PostVM;
import com.evnonia.plink.content.viewmodels.SimpleGameVM;
import com.evnonia.plink.repository.db.SimpleUser;

import java.util.List;

public interface PostsActionListener {
    void onUserClick(SimpleUser user);

    void onPostClick(PostVM post);

    void onCommentClick(PostVM post, boolean clickOnImgCount);

    void onRepostClick(PostVM postVM);

    void onRepostLongClick(PostVM postVM);

    void onLikeLongClick(PostVM postVM);

    void onLikeClick(PostVM postVM);

    void onGiftCountClick(PostVM post);

    void onPostsByGameClick(SimpleGameVM game);

    void onPostMoreClick(PostVM post);

    /**
     * The only callback here that returns a value to the view that called it.
     */
    boolean onSubscribeClick(PostVM post);

    void onImageClick(List<ImageVM> images, int currentImageIndex);

    void onDestinyMatchClick(PostVM post, DestinyMatch match);

    void onPubgMatchClick(PostVM post, PubgMatch match);

    /**
     * Takes the slug together with the game, matching what HorizontalGamesAdapter reports on a
     * game click.
     */
    void onPostGameClick(String slug, SimpleGameVM game);

    void onGiftClick(PostVM post);
}
