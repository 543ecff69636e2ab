/*
 * Calls the presenter makes on the post-creation screen: post-button state, loading and upload
 * progress, attachments, mentions, game, comment setting, errors, coding-module install status,
 * and closing after a post or because of a ban.
 */
package com.evnonia.plink.screens.createpost;

import com.evnonia.plink.content.viewmodels.SimpleGameVM;
import com.evnonia.plink.content.viewmodels.YoutubeVideoVM;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.screens.IMvpView;

import java.util.List;

public interface ICreatePostView extends IMvpView {

    void close();

    void setButtonPostEnabled(boolean canPost);

    /**
     * The crop result comes back through fireVideoCropSelected.
     */
    void cropVideo(VideoAttrs cropVideoAttrs);

    void scrollAtatchmentsToEnd();

    void displayLoading(boolean show);
    void displayProgress(int progress);
    void displayGame(SimpleGameVM game);
    void displayError(Throwable throwable);
    void displayCommentsEnabled(boolean enabled);
    void displayMentions(List<SimpleUser> users);
    void displayAttachments(List<AttachedImage> images, List<AttachedVideo> videos, YoutubeVideoVM youtubePreview);

    void displayDynamicFeatureLoading(int state, long downloaded, long total);
    void displayDynamicFeatureReady();
    void displayDynamicFeatureFail(Throwable throwable);

    /**
     * millis is the time left until the ban ends.
     */
    void closeCauseBan(long millis);
    void showMaxVideoDutationError();
}
