/*
 * Maps requested component classes to concrete instances through one static ProxyProvider built
 * from an application context. init must run before any provide call, because the public provider
 * only forwards to that shared proxy and throws otherwise. Each branch checks for exact class
 * equality, so a subclass or an unlisted type falls through to IllegalArgumentException. Some
 * branches build a fresh object per call, while others return whatever a static accessor hands
 * back. The media disk cache is the one resource the proxy owns and releases.
 */
package com.evnonia.plink.locator;

import android.content.Context;

import androidx.media3.database.StandaloneDatabaseProvider;
import androidx.media3.datasource.cache.Cache;
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor;
import androidx.media3.datasource.cache.SimpleCache;

import com.evnonia.plink.Billing;
import com.evnonia.plink.api.ApiFactory;
import com.evnonia.plink.api.ws.ISocketsApi;
import com.evnonia.plink.domain.MatchingLikeCase;
import com.evnonia.plink.domain.PublishClipCase;
import com.evnonia.plink.repository.IGamesRepository;
import com.evnonia.plink.repository.ILikesRepository;
import com.evnonia.plink.repository.IMessagesRepository;
import com.evnonia.plink.repository.IPostsRepository;
import com.evnonia.plink.repository.ISquadRepository;
import com.evnonia.plink.repository.IUsersRepository;
import com.evnonia.plink.repository.PlinkRepository;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.resources.ImageLoader;
import com.evnonia.plink.resources.PicassoInstance;
import com.evnonia.plink.services.AndroidLocalNotifier;
import com.evnonia.plink.services.ILocalNotifier;
import com.evnonia.plink.services.LegacyNotificationsManager;
import com.evnonia.plink.services.PushMessagesBuffer;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.settings.SettingsInstance;
import com.evnonia.plink.webrtc.CallManagerInstance;
import com.evnonia.plink.webrtc.ICallManager;

import java.io.File;

public class DefaultComponentProvider implements ComponentProvider {

    /**
     * Static, so every DefaultComponentProvider instance forwards to the same proxy; init replaces
     * it as a whole.
     */
    private static ProxyProvider proxy;

    @SuppressWarnings("unchecked")
    @Override
    public <T extends PlinkComponent> T provide(Class<T> c) {
        // Guards against calls made before init, since provide has no lazy fallback.
        if (proxy == null) {
            throw new IllegalStateException("Proxy provider not inited");
        }
        return proxy.provide(c);
    }

    /**
     * Safe to call again: the previous proxy's cache is released first, because SimpleCache allows
     * only one open instance per directory and a second one on "exomedia" would fail while the old
     * one is open.
     */
    public static ComponentProvider init(Context context) {
        if (DefaultComponentProvider.proxy != null) {
            DefaultComponentProvider.proxy.exoCache.release();
        }
        // Returns a new lightweight forwarder each time; all forwarders share the newly built
        // proxy.
        DefaultComponentProvider.proxy = new ProxyProvider(context);
        return new DefaultComponentProvider();
    }

    private static final class ProxyProvider implements ComponentProvider {

        final Context context;
        final Cache exoCache;

        ProxyProvider(Context context) {
            // Keeps only the application context, so the long-lived static proxy does not pin an
            // Activity.
            this.context = context.getApplicationContext();
            this.exoCache = createExoCache(context);
        }

        /**
         * Create a ExoPlayer HTTP disk cache.
         *
         * @param context use application context
         * @return a Cache
         */
        static Cache createExoCache(Context context) {
            // The evictor drops least recently used entries once the stored total passes 200 *
            // 1024 * 1024 = 209,715,200 bytes, and the database provider keeps the cache index.
            return new SimpleCache(
                    new File(context.getCacheDir(), "exomedia"),
                    new LeastRecentlyUsedCacheEvictor(200 * 1024 * 1024), // 200MB
                    new StandaloneDatabaseProvider(context));
        }

        @SuppressWarnings("unchecked")
        @Override
        public <T extends PlinkComponent> T provide(Class<T> c) {
            // Order of the checks does not matter because each one is exact equality. Requesting
            // AndroidLocalNotifier itself instead of ILocalNotifier therefore ends in the
            // exception at the bottom.
            if (ILocalNotifier.class.equals(c)) {
                return (T) new AndroidLocalNotifier(context);
            }
            if (MatchingLikeCase.class.equals(c)) {
                // Builds a fresh use case on every call, with its own notifier instance rather
                // than one shared with the ILocalNotifier branch.
                return (T) new MatchingLikeCase(
                        Repository.main(),
                        SettingsInstance.get(),
                        new AndroidLocalNotifier(context));
            }
            if (IMessagesRepository.class.equals(c)) {
                return (T) Repository.messages();
            }
            if (ISettings.class.equals(c)) {
                return (T) SettingsInstance.get();
            }
            if (PlinkRepository.class.equals(c)) {
                return (T) Repository.main();
            }
            if (IUsersRepository.class.equals(c)) {
                return (T) Repository.users();
            }
            if (ISquadRepository.class.equals(c)) {
                return (T) Repository.squads();
            }
            if (ImageLoader.class.equals(c)) {
                return (T) ImageLoader.get();
            }
            if (PicassoInstance.class.equals(c)) {
                return (T) PicassoInstance.get();
            }
            if (ICallManager.class.equals(c)) {
                return (T) CallManagerInstance.get();
            }
            if (IPostsRepository.class.equals(c)) {
                return (T) Repository.posts();
            }
            if (LegacyNotificationsManager.class.equals(c)) {
                return (T) LegacyNotificationsManager.instance;
            }
            if (IGamesRepository.class.equals(c)) {
                return (T) Repository.games();
            }
            if (Billing.class.equals(c)) {
                return (T) Billing.get();
            }
            if (ILikesRepository.class.equals(c)) {
                return (T) Repository.likes();
            }
            if (ExoCache.class.equals(c)) {
                // Every request wraps the same proxy-owned cache, so callers share one disk cache
                // even though the wrapper objects differ.
                return (T) new ExoCache(exoCache);
            }
            if (PublishClipCase.class.equals(c)) {
                return (T) new PublishClipCase(context, Repository.posts());
            }
            if (PushMessagesBuffer.class.equals(c)) {
                return (T) PushMessagesBuffer.INSTANCE;
            }
            if (ISocketsApi.class.equals(c)) {
                return (T) ApiFactory.getInstance().getSocketsApi();
            }
            throw new IllegalArgumentException("Unknown component class: " + c);
        }
    }

}
