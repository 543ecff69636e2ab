/*
 * Turns account_subscription_info pushes into typed messages and delivers them to registered
 * interceptors, queueing any message that no interceptor accepts. handlePush parses the JSON
 * content, and handleAccountSubscriptionInfo builds up to three messages. Each message is posted
 * to the main looper before the interceptors see it. registerInterceptor replays the queue to the
 * new interceptor, and clearPlatformMessages drops queued messages for one platform.
 */
package com.evnonia.plink.services;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.evnonia.plink.api.model.AccountSubscriptionInfo;
import com.evnonia.plink.content.LastAchievement;
import com.evnonia.plink.locator.PlinkComponent;
import com.evnonia.plink.repository.db.MapUtil;
import com.evnonia.plink.services.push.AchievementsMessage;
import com.evnonia.plink.services.push.GamerScoreMessage;
import com.evnonia.plink.services.push.GamesAddedMessage;
import com.evnonia.plink.services.push.PlatformAsociatedMessage;
import com.evnonia.plink.services.push.PushMessage;
import com.evnonia.plink.services.push.PushProcessor;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Buffers account subscription pushes (achievements, added games, gamer score)
 * until a registered interceptor handles them.
 */
public final class PushMessagesBuffer implements PushProcessor, PlinkComponent {
    public static final PushMessagesBuffer INSTANCE = new PushMessagesBuffer();

    private final List<PushInterceptor> interceptors = new ArrayList<>();
    /**
     * Holds messages that no interceptor accepted, until a newly registered interceptor takes them
     * or clearPlatformMessages removes them.
     */
    private final List<PushMessage> notInterceptedQueue = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Adds the interceptor, then offers it every queued message in order and removes each one it
     * returns true for; messages it declines stay queued for later interceptors.
     */
    public void registerInterceptor(PushInterceptor interceptor) {
        interceptors.add(interceptor);
        //iterate queue and remove all already intercepted
        Iterator<PushMessage> iterator = notInterceptedQueue.iterator();
        while (iterator.hasNext()) {
            PushMessage m = iterator.next();
            if (interceptor.intercept(m)) {
                iterator.remove();
            }
        }
    }

    @Override
    public void handlePush(Context context, String type, Map<String, String> data, boolean allowNotification) throws Exception {
        if ("account_subscription_info".equals(type)) {
            AccountSubscriptionInfo info = new Gson().fromJson(data.get("content"), AccountSubscriptionInfo.class);
            handleAccountSubscriptionInfo(info);
        }
    }

    private void handleAccountSubscriptionInfo(AccountSubscriptionInfo info) {
        // The three blocks are independent, so one push can yield games-added, gamer-score and
        // achievements messages together.
        if (info.gamesAdded != null && info.platform != null) {
            notifyMessage(new GamesAddedMessage(info.gamesAdded, info.platform));
        }
        // Gamer score needs no platform check; a null or non-positive score produces no message.
        if (info.xboxAccountScore != null && info.xboxAccountScore > 0) {
            notifyMessage(new GamerScoreMessage(info.xboxAccountScore, info.platform));
        }
        if ((info.achievements != null || info.achievementsList != null) && info.platform != null) {
            // The count defaults to 0 when only the list is present, e.g. achievements=null with a
            // two-item list still builds a message with count 0.
            int count = 0;
            if (info.achievements != null) {
                count = info.achievements;
            }
            List<LastAchievement> achievements = MapUtil.mapAll(info.achievementsList,
                    it -> new LastAchievement(it.gameName, it.name, it.image));
            notifyMessage(new AchievementsMessage(info.platform, count, achievements));
        }
    }

    private void notifyMessageInternal(PushMessage message) {
        boolean intercepted = false;
        // Every interceptor is offered the message, even after one accepts it; the message is
        // queued only if none returned true.
        for (PushInterceptor interceptor : interceptors) {
            if (interceptor.intercept(message)) {
                intercepted = true;
            }
        }
        if (intercepted) {
            return;
        }
        notInterceptedQueue.add(message);
    }

    public void unregisterInterceptor(PushInterceptor interceptor) {
        interceptors.remove(interceptor);
    }

    @Override
    public Set<String> getTypes() {
        return Collections.singleton("account_subscription_info");
    }

    /**
     * Posting defers delivery to the main looper, so handlePush returns before any interceptor
     * sees the message.
     */
    private void notifyMessage(PushMessage m) {
        handler.post(() -> notifyMessageInternal(m));
    }

    public void clearPlatformMessages(String platform) {
        handler.post(() -> clearPlatformMessagesInternal(platform));
    }

    /**
     * Removes only messages that implement PlatformAsociatedMessage and whose platform equals the
     * argument; all other queued messages are kept.
     */
    private void clearPlatformMessagesInternal(String platform) {
        Iterator<PushMessage> iterator = notInterceptedQueue.iterator();
        while (iterator.hasNext()) {
            PushMessage next = iterator.next();
            if (next instanceof PlatformAsociatedMessage) {
                PlatformAsociatedMessage m = (PlatformAsociatedMessage) next;
                if (platform.equals(m.getPlatform()))
                    iterator.remove();
            }
        }
    }

    @Override
    public void handlePush(Context context, PushEvent event) throws Exception {
        handlePush(context, event.getType(), event.getData(), event.isAllowNotification());
    }
}
