/*
 * Callbacks for clicks inside a reposted post: matches, the author, the original post and its
 * images. The match callbacks and the original-post callback receive the repost's PostVM, while
 * image clicks pass the image list and the index that was tapped.
 */
package com.evnonia.plink.screens.feed;

import com.evnonia.plink.content.DestinyMatch;
import com.evnonia.plink.content.PubgMatch;
import com.evnonia.plink.content.viewmodels.ImageVM;
import com.evnonia.plink.content.viewmodels.PostVM;
import com.evnonia.plink.repository.db.SimpleUser;

import java.util.List;

public interface RepostActionListener {
    void onRepostDestinyMatchClick(PostVM repostVM, DestinyMatch match);
    void onRepostUserClick(SimpleUser user);
    void onRepostOriginalPostClick(PostVM repostVM);
    void onRepostPubgMatchClick(PostVM repostVM, PubgMatch match);
    void onRepostImageClick(List<ImageVM> images, int currentImageIndex);
}
