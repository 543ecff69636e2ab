/*
 * Handles a stream-stop push of either type. It reads the stream slug from the "content" JSON and
 * cancels the start notification that StreamStartPushProcessor posted under that slug. It then
 * tells IPostsRepository that the stream stopped.
 */
package com.evnonia.plink.services.push;

import android.app.NotificationManager;
import android.content.Context;

import com.evnonia.plink.locator.ComponentProvider;
import com.evnonia.plink.repository.IPostsRepository;
import com.evnonia.plink.services.NotificationUtils;
import com.evnonia.plink.services.PushEvent;
import com.evnonia.plink.utils.RxUtils;
import com.google.gson.JsonParser;

import java.util.Arrays;
import java.util.HashSet;

public class StreamStopPushProcessor extends BasePushProcessor {

    public StreamStopPushProcessor(ComponentProvider componentProvider) {
        super(componentProvider, new HashSet<>(Arrays.asList("you_stopped_streaming", "stopped_streaming")));
    }

    @Override
    public void handlePush(final Context context, final PushEvent pushEvent) throws Exception {
        final String content = (String) pushEvent.getData().get("content");
        // With no content there is no slug, so the push is dropped without touching notifications
        // or the repository.
        if (content == null) {
            return;
        }
        final String streamSlug = JsonParser.parseString(content)
                .getAsJsonObject()
                .get("slug")
                .getAsString();

        final NotificationManager notificationManager = getNotificationManager(context);
        if (notificationManager != null) {
            // Must match the tag and id used in StreamStartPushProcessor's notify call; for slug
            // "abc" this cancels ("abc", NOTIFICATION_STREAM_STARTED).
            notificationManager.cancel(streamSlug, NotificationUtils.NOTIFICATION_STREAM_STARTED);
        }
        final IPostsRepository postsRepository = provide(IPostsRepository.class);
        RxUtils.doAsyncAndIgnoreResult(postsRepository.fireStreamStopped(streamSlug));
    }

}
