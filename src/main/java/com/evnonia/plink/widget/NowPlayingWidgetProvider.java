/*
 * Drives the now-playing home-screen widget. onUpdate loads the friends currently playing, then
 * for each widget id it builds the root layout with discover and login click targets, picks a mode
 * from the authorization state and the friend count, attaches NowPlayingListService as the list
 * adapter with a profile-opening intent template, and pushes the views. There are four modes:
 * login required, empty, a single friend, or a list. scheduleWidgetRefreshing lets other code
 * rerun that path by broadcasting ACTION_APPWIDGET_UPDATE. bindRootWidget is shared with the list
 * factory and routes calls made off the main thread through a main-looper Handler. onEnabled and
 * onDisabled record, as an Amplitude user property, whether a widget is placed.
 */
package com.evnonia.plink.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.RemoteViews;

import com.amplitude.api.Identify;
import com.evnonia.plink.R;
import com.evnonia.plink.repository.db.Cancelation;
import com.evnonia.plink.repository.db.IUserStorage;
import com.evnonia.plink.repository.db.SqliteUserStorage;
import com.evnonia.plink.repository.db.UserEntity;
import com.evnonia.plink.repository.db.UserGameEntity;
import com.evnonia.plink.resources.PicassoInstance;
import com.evnonia.plink.screens.TabsActivity;
import com.evnonia.plink.screens.TabsActivityIntents;
import com.evnonia.plink.services.NotificationUtils;
import com.evnonia.plink.settings.SettingsInstance;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.ViewUtils;
import com.evnonia.plink.wigets.RoundTransformation;
import com.evnonia.plink.wigets.RoundedCornersTransformation;

import java.util.ArrayList;
import java.util.List;

public class NowPlayingWidgetProvider extends AppWidgetProvider {

    /**
     * Filled by actualizeNowPlaying at the start of onUpdate and read later in the same call.
     */
    private final List<UserEntity> nowPlaying = new ArrayList<>();

    /**
     * Cancels the previous query's Cancelation before starting a new one, then replaces the list
     * with the storage result on the calling thread.
     */
    private void actualizeNowPlaying(Context context) {
        IUserStorage storage = new SqliteUserStorage(context);
        cancelation.cancel();
        cancelation = new Cancelation();
        nowPlaying.clear();
        nowPlaying.addAll(storage.getPlayingFriendsSync(cancelation));
    }

    @Override
    public void onEnabled(Context context) {
        // onEnabled runs when the first instance of this widget is added, so the property turns
        // true.
        AmplitudeEvents.sendIdentify(new Identify().set("PlinkPlayingFriendsWidjet", true));
        super.onEnabled(context);
    }

    @Override
    public void onDisabled(Context context) {
        // onDisabled runs when the last instance is removed, so the property turns false.
        AmplitudeEvents.sendIdentify(new Identify().set("PlinkPlayingFriendsWidjet", false));
        super.onDisabled(context);
    }

    /**
     * Broadcasts an update for every widget id of this provider so that onUpdate runs again; when
     * no widget is placed, nothing is sent.
     */
    public static void scheduleWidgetRefreshing(Context context) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        int[] widgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, NowPlayingWidgetProvider.class));

        if (widgetIds.length > 0) {
            Intent intent = new Intent(context, NowPlayingWidgetProvider.class);
            intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, widgetIds);
            context.sendBroadcast(intent);
        }
    }

    /**
     * Replaced on each actualizeNowPlaying after the old one is cancelled.
     */
    private Cancelation cancelation = new Cancelation();
    /**
     * Bound to the main looper so that deferred root bindings from background threads run on the
     * main thread.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Single-friend mode hides the other three mode containers, makes the avatar and the name/tag
     * open that friend's profile, and shows the discover button with the "find more" text.
     */
    private static void bindWidgetSingle(Context context, RemoteViews views, UserEntity player, int widgetId) {
        Intent openIntent = TabsActivityIntents.newOpenProfileIntent(context, player.getSlug());
        views.setOnClickPendingIntent(R.id.singleAvatar, PendingIntent.getActivity(context, widgetId, openIntent, NotificationUtils.defaultFlags()));
        views.setOnClickPendingIntent(R.id.singleNameTag, PendingIntent.getActivity(context, widgetId, openIntent, NotificationUtils.defaultFlags()));


        final int radius = ViewUtils.dpToPx(context, 4);
        views.setViewVisibility(R.id.empty, View.GONE);
        views.setViewVisibility(R.id.widgetListView, View.GONE);
        views.setViewVisibility(R.id.loginLayout, View.GONE);
        views.setViewVisibility(R.id.singlePlayingLayout, View.VISIBLE);
        // Split on #, the same way as the list rows.
        String[] nameTag = player.getName().split("#");
        views.setTextViewText(R.id.singleName, nameTag[0]);
        views.setTextViewText(R.id.singleTag, "#" + nameTag[1]);
        if (player.getAvatar() != null && player.getAvatar().length() > 0) {
            // This into() overload loads asynchronously and pushes the bitmap to the given widget
            // itself when it is ready, so this method returns before the image arrives.
            PicassoInstance.get()
                    .load(player.getAvatar())
                    .resize(200, 200).centerCrop()
                    .transform(new RoundTransformation())
                    .into(views, R.id.singleAvatar, new int[]{widgetId});
        } else {
            views.setImageViewResource(R.id.singleAvatar, R.drawable.icon_default_avatar);
        }

        final UserGameEntity game = player.getPlayingGame();
        views.setTextViewText(R.id.singleGame, game.getName());
        if (game.getLogo() != null && game.getLogo().length() > 0) {
            views.setViewVisibility(R.id.singleLogo, View.VISIBLE);
            PicassoInstance.get()
                    .load(game.getLogo())
                    .resize(64, 64).centerCrop()
                    .transform(new RoundedCornersTransformation(radius, 0))
                    .into(views, R.id.singleLogo, new int[]{widgetId});
        } else {
            views.setViewVisibility(R.id.singleLogo, View.GONE);
        }
        views.setViewVisibility(R.id.button, View.VISIBLE);
        views.setViewVisibility(R.id.description, View.VISIBLE);
        views.setTextViewText(R.id.description, context.getString(R.string.widget_now_playing_find_more));
    }

    /**
     * Empty mode shows the placeholder, the discover button, and the empty-state text.
     */
    private static void bindEmpty(Context context, RemoteViews views) {
        views.setViewVisibility(R.id.empty, View.VISIBLE);
        views.setViewVisibility(R.id.widgetListView, View.GONE);
        views.setViewVisibility(R.id.loginLayout, View.GONE);
        views.setViewVisibility(R.id.singlePlayingLayout, View.GONE);
        views.setViewVisibility(R.id.button, View.VISIBLE);
        views.setViewVisibility(R.id.description, View.VISIBLE);
        views.setTextViewText(R.id.description, context.getString(R.string.widget_now_playing_empty));
    }

    /**
     * List mode hides the button and description; the rows come from NowPlayingListService's
     * adapter.
     */
    private static void bindMultiple(RemoteViews views) {
        views.setViewVisibility(R.id.singlePlayingLayout, View.GONE);
        views.setViewVisibility(R.id.empty, View.GONE);
        views.setViewVisibility(R.id.loginLayout, View.GONE);
        views.setViewVisibility(R.id.widgetListView, View.VISIBLE);
        views.setViewVisibility(R.id.button, View.GONE);
        views.setViewVisibility(R.id.description, View.GONE);
    }

    /**
     * Login mode shows only loginLayout, whose button was wired to TabsActivity in onUpdate.
     */
    private static void bindLoginRequired(RemoteViews views) {
        views.setViewVisibility(R.id.singlePlayingLayout, View.GONE);
        views.setViewVisibility(R.id.empty, View.GONE);
        views.setViewVisibility(R.id.widgetListView, View.GONE);
        views.setViewVisibility(R.id.button, View.GONE);
        views.setViewVisibility(R.id.description, View.GONE);
        views.setViewVisibility(R.id.loginLayout, View.VISIBLE);
    }

    private static boolean isMain() {
        // Compares threads by identity with the main looper's thread.
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    /**
     * On the main thread it binds and replaces the whole widget at once; on any other thread it
     * queues the bind for the main thread.
     */
    public static void bindRootWidget(Context context, RemoteViews views, int widgetId, List<UserEntity> nowPlaying) {
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
        if (isMain()) {
            bindRootWidgetInternal(context, views, widgetId, nowPlaying);
            widgetManager.updateAppWidget(widgetId, views);
        } else {
            // Only the latest pending update per widget is kept and applied on the main thread
            final List<UserEntity> snapshot = new ArrayList<>(nowPlaying);
            // intern() returns the same object for equal strings, and the Handler matches tokens
            // by identity, so earlier posts for the same widget are found and removed. For
            // example, widget 7 always yields the one "NowPlayingWidget#7" instance.
            final Object token = ("NowPlayingWidget#" + widgetId).intern();
            HANDLER.removeCallbacksAndMessages(token);
            // postAtTime at the current uptime runs as soon as the main thread is free; it is used
            // because it accepts a token.
            HANDLER.postAtTime(() -> {
                bindRootWidgetInternal(context, views, widgetId, snapshot);
                widgetManager.partiallyUpdateAppWidget(widgetId, views);
            }, token, SystemClock.uptimeMillis());
        }
    }

    /**
     * Authorization is checked first, then the count decides: 0 friends gives the empty layout, 1
     * gives the single layout for that friend, and 3 gives the list.
     */
    private static void bindRootWidgetInternal(Context context, RemoteViews views, int widgetId, List<UserEntity> nowPlaying) {
        if (SettingsInstance.get().isUserAuthorized()) {
            switch (nowPlaying.size()) {
                case 0 -> bindEmpty(context, views);
                case 1 -> bindWidgetSingle(context, views, nowPlaying.get(0), widgetId);
                default -> bindMultiple(views);
            }
        } else {
            bindLoginRequired(views);
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // One storage load is shared by every widget id in this update.
        actualizeNowPlaying(context);

        for (int widgetId : appWidgetIds) {

            Intent discoverOpenIntent = new Intent(context, TabsActivity.class);
            discoverOpenIntent.setAction("TabsActivity.ACTION_MATCHING_GAMES");

            RemoteViews rootRemoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_now_playing);
            // Using widgetId as the request code keeps each widget's PendingIntent separate.
            PendingIntent discoverIntent = PendingIntent.getActivity(context, widgetId, discoverOpenIntent, NotificationUtils.defaultFlags());
            rootRemoteViews.setOnClickPendingIntent(R.id.button, discoverIntent);

            Intent loginOpenIntent = new Intent(context, TabsActivity.class);
            PendingIntent loginIntent = PendingIntent.getActivity(context, widgetId, loginOpenIntent, NotificationUtils.defaultFlags());
            rootRemoteViews.setOnClickPendingIntent(R.id.buttonLogin, loginIntent);

            bindRootWidgetInternal(context, rootRemoteViews, widgetId, nowPlaying);

            final Intent intent = new Intent(context, NowPlayingListService.class);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
            // Intent.filterEquals ignores extras, so putting the intent's own URI in its data
            // makes the intents for different widget ids distinct, and each widget gets its own
            // factory.
            intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
            rootRemoteViews.setRemoteAdapter(R.id.widgetListView, intent);

            // The template must be mutable so that the fill-in intent from each row can add its
            // userSlug extra.
            final PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                    new Intent(context, TabsActivity.class).setAction("TabsActivity.ACTION_OPEN_USER_PROFILE"),
                    NotificationUtils.mutableFlags());
            rootRemoteViews.setPendingIntentTemplate(R.id.widgetListView, pendingIntent);

            // A full update replaces the widget's whole layout, including the adapter and intent
            // template set above.
            appWidgetManager.updateAppWidget(widgetId, rootRemoteViews);
        }

        // Triggers onDataSetChanged in each widget's factory, which reloads the rows and re-binds
        // the root.
        appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds, R.id.widgetListView);
    }
}
