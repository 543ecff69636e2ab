/*
 * Lazily creates and caches one shared instance of each repository in static fields, so every
 * caller of an accessor gets the same object. The accessors call one another while building:
 * users() pulls in games(), messages() pulls in users() and likes(), posts() pulls in users() and
 * likes(), squads() pulls in users() and messages(), and main() pulls in games() and posts(). The
 * first call to one accessor may therefore construct several repositories, and init() builds this
 * chain up front.
 */
package com.evnonia.plink.repository;

import android.content.Context;
import android.os.AsyncTask;

import com.evnonia.plink.AppDelegate;
import com.evnonia.plink.api.ApiFactory;
import com.evnonia.plink.resources.Resources;
import com.evnonia.plink.settings.SettingsInstance;
import com.evnonia.plink.video.VideoConverterRxWrapper;

import java.io.File;

/**
 * Has only static accessors, and the private constructor keeps it from being instantiated.
 */
public final class Repository {

    private static PlinkRepository sPlinkRepository;
    /**
     * These fields are read without the lock on the fast path, and volatile makes the fully
     * constructed instance visible to other threads once it is assigned.
     */
    private static volatile IGiphyRepository giphy;
    private static volatile INotificationRepository notificationRepository;
    private static volatile IMessagesRepository messagesRepository;
    private static volatile ILikesRepository likesRepository;
    private static volatile IUsersRepository usersRepository;
    private static volatile IPostsRepository postsRepository;
    private static volatile IGamesRepository gamesRepository;
    private static volatile ISquadRepository squadRepository;
    private static volatile IDownloadRepository downloadRepository;
    private static volatile ICreateSquadMembersRepository createSquadRepository;

    private Repository() {
    }

    public static IGiphyRepository giphy() {
        // Double-checked locking: the outer null test skips the lock once the instance exists, and
        // the inner test stops two threads that both saw null from each building one.
        if (giphy == null) {
            synchronized (Repository.class) {
                if (giphy == null) {
                    giphy = new GiphyRepository(ApiFactory.giphy());
                }
            }
        }
        return giphy;
    }

    public static PlinkRepository main() {
        // Builds the main repository from the API services, the URL service, the resources manager
        // and the settings, plus the games and posts repositories, creating those first if they do
        // not exist yet.
        if (sPlinkRepository == null)
            sPlinkRepository = new DefaultPlinkRepository(ApiFactory.provideServices(), ApiFactory.getInstance().getUrlService(), games(), posts(), Resources.provideResourcesManager(), SettingsInstance.get());
        return sPlinkRepository;
    }

    public static void init() {
        // main() already creates games, posts, users and likes through its dependencies, so
        // squads() here adds only the messages and squad repositories.
        main();
        squads();
    }

    public static INotificationRepository notifications() {
        if (notificationRepository == null) {
            synchronized (Repository.class) {
                if (notificationRepository == null) {
                    notificationRepository = new NotificationRepository();
                }
            }
        }
        return notificationRepository;
    }

    public static IMessagesRepository messages() {
        if (messagesRepository == null) {
            synchronized (Repository.class) {
                if (messagesRepository == null) {
                    // Calling users() and likes() while holding the class lock does not deadlock,
                    // because Java intrinsic locks are reentrant for the same thread.
                    messagesRepository = new MessagesRepository(ApiFactory.getInstance().getSocketsApi(), ApiFactory.provideServices(), Storage.messages(), Resources.provideResourcesManager(), users(), SettingsInstance.get(), likes());
                }
            }
        }
        return messagesRepository;
    }

    public static ILikesRepository likes() {
        if (likesRepository == null) {
            synchronized (Repository.class) {
                if (likesRepository == null) {
                    Context context = AppDelegate.getInstance();
                    // Likes get a "likes" file and a "likes_tmp" companion in the app's private
                    // files directory, and are handed AsyncTask's shared thread pool executor.
                    likesRepository = new LikesRepository(
                            new File(context.getFilesDir(), "likes"),
                            new File(context.getFilesDir(), "likes_tmp"),
                            ApiFactory.getInstance().getPlinkService(),
                            AsyncTask.THREAD_POOL_EXECUTOR
                    );
                }
            }
        }

        return likesRepository;
    }

    public static IUsersRepository users() {
        if (usersRepository == null) {
            synchronized (Repository.class) {
                if (usersRepository == null) {
                    usersRepository = new UsersRepository(SettingsInstance.get(), Storage.users(), games(), ApiFactory.getInstance().getPlinkService(), Resources.provideResourcesManager());
                }
            }
        }

        return usersRepository;
    }

    public static ISquadRepository squads() {
        if (squadRepository == null) {
            synchronized (Repository.class) {
                if (squadRepository == null) {
                    squadRepository = new SquadRepository(Storage.squads(), users(), messages(), ApiFactory.getInstance().getPlinkService(), Resources.provideResourcesManager(), SettingsInstance.get());
                }
            }
        }

        return squadRepository;
    }

    public static IPostsRepository posts() {
        if (postsRepository == null) {
            synchronized (Repository.class) {
                if (postsRepository == null) {
                    AppDelegate appDelegate = AppDelegate.getInstance();
                    postsRepository =
                            new PostsRepository(SettingsInstance.get(), Storage.posts(),
                                    users(), likes(), ApiFactory.getInstance().getPlinkService(), Resources.provideResourcesManager(), new VideoConverterRxWrapper(appDelegate), ApiFactory.getInstance().getSocketsApi());
                }
            }
        }

        return postsRepository;
    }

    public static IGamesRepository games() {
        if (gamesRepository == null) {
            synchronized (Repository.class) {
                if (gamesRepository == null) {
                    gamesRepository = new GamesRepository(Storage.games(), ApiFactory.getInstance().getPlinkService(), SettingsInstance.get());
                }
            }
        }

        return gamesRepository;
    }

    public static IDownloadRepository downloads() {
        if (downloadRepository == null) {
            synchronized (Repository.class) {
                if (downloadRepository == null) {
                    downloadRepository = new DownloadRepository(AppDelegate.getInstance());
                }
            }
        }
        return downloadRepository;
    }

    public static ICreateSquadMembersRepository createSquad() {
        if (createSquadRepository == null) {
            synchronized (Repository.class) {
                // The inner check has no braces, but the assignment is still its only statement.
                if (createSquadRepository == null)
                    createSquadRepository = new CreateSquadMembersRepository();
            }
        }

        return createSquadRepository;
    }
}
