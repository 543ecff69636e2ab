/*
 * Supplies the rows of the now-playing widget's list. The service gives each widget a factory that
 * loads the friends currently playing from SQLite storage and turns each one into a row with
 * avatar, name, tag, game name, logo, and a fill-in intent carrying the user slug. On every
 * data-set change the factory reloads the list and also re-binds the widget's root layout through
 * NowPlayingWidgetProvider.bindRootWidget, so the empty, single or list mode follows the new
 * count. Images are fetched synchronously with Picasso's get(), which these factory callbacks are
 * allowed to block on.
 */
package com.evnonia.plink.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.evnonia.plink.R;
import com.evnonia.plink.repository.db.Cancelation;
import com.evnonia.plink.repository.db.IUserStorage;
import com.evnonia.plink.repository.db.SqliteUserStorage;
import com.evnonia.plink.repository.db.UserEntity;
import com.evnonia.plink.repository.db.UserGameEntity;
import com.evnonia.plink.resources.PicassoInstance;
import com.evnonia.plink.utils.ViewUtils;
import com.evnonia.plink.wigets.RoundTransformation;
import com.evnonia.plink.wigets.RoundedCornersTransformation;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class NowPlayingListService extends RemoteViewsService {
    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        // Each widget's adapter intent gets its own factory, which reads the widget id from that
        // intent.
        return new NowPlayingListFactory(getApplicationContext(), intent);
    }

    private static class NowPlayingListFactory implements RemoteViewsFactory {

        /**
         * Reloaded in onCreate and onDataSetChanged; getCount, getViewAt and getItemId all index
         * into it, so positions refer to the most recent load.
         */
        final List<UserEntity> nowPlaying = new ArrayList<>();
        final Context context;
        final AppWidgetManager widgetManager;
        final IUserStorage storage;
        /**
         * Passed to every storage query and cancelled in onDestroy.
         */
        final Cancelation cancelation = new Cancelation();
        final int radius;
        final int widgetId;

        NowPlayingListFactory(Context context, Intent intent) {
            this.context = context;
            this.widgetManager = AppWidgetManager.getInstance(context);
            this.storage = new SqliteUserStorage(context);
            // 4 dp converted once to pixels, used as the corner radius of game logos.
            this.radius = ViewUtils.dpToPx(context, 4);
            // Falls back to INVALID_APPWIDGET_ID when the intent carries no id.
            this.widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        }

        @Override
        public void onCreate() {
            nowPlaying.addAll(storage.getPlayingFriendsSync(cancelation));
        }

        @Override
        public void onDataSetChanged() {
            nowPlaying.clear();
            nowPlaying.addAll(storage.getPlayingFriendsSync(cancelation));

            RemoteViews rootRemoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_now_playing);
            // Called off the main thread, bindRootWidget defers the rebind to the main thread and
            // works on a copy of this list.
            NowPlayingWidgetProvider.bindRootWidget(context, rootRemoteViews, widgetId, nowPlaying);
            // A partial update merges these views into the current layout instead of replacing it,
            // so the adapter and click intents set in onUpdate are kept.
            widgetManager.partiallyUpdateAppWidget(widgetId, rootRemoteViews);
        }

        @Override
        public void onDestroy() {
            cancelation.cancel();
        }

        @Override
        public int getCount() {
            return nowPlaying.size();
        }

        @Override
        public RemoteViews getViewAt(int position) {
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_now_playing_item);
            UserEntity user = nowPlaying.get(position);
            // Names are expected as name#tag. For example, "Alex#1234" shows "Alex" as the name
            // and "#1234" as the tag.
            String[] nameTag = user.getName().split("#");
            views.setTextViewText(R.id.name, nameTag[0]);
            views.setTextViewText(R.id.tag, "#" + nameTag[1]);

            if (user.getAvatar() != null && user.getAvatar().length() > 0) {
                try {
                    // get() blocks until the bitmap is ready; on IOException the avatar stays as
                    // the layout declares it.
                    Bitmap avatarBitmap = PicassoInstance.get()
                            .load(user.getAvatar())
                            .resize(200, 200).centerCrop()
                            .transform(new RoundTransformation())
                            .get();
                    views.setImageViewBitmap(R.id.avatar, avatarBitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                views.setImageViewResource(R.id.avatar, R.drawable.icon_default_avatar);
            }

            final UserGameEntity game = user.getPlayingGame();
            views.setTextViewText(R.id.game, game.getName());
            if (game.getLogo() != null && game.getLogo().length() > 0) {
                // The logo is shown only when a URL exists; otherwise it is set to GONE so the row
                // gives up that space.
                views.setViewVisibility(R.id.logo, View.VISIBLE);
                try {
                    Bitmap logoImage = PicassoInstance.get()
                            .load(game.getLogo())
                            .resize(64, 64).centerCrop()
                            .transform(new RoundedCornersTransformation(radius, 0))
                            .get();
                    views.setImageViewBitmap(R.id.logo, logoImage);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                views.setViewVisibility(R.id.logo, View.GONE);
            }

            final Bundle extras = new Bundle();
            extras.putString("userSlug", user.getSlug());
            final Intent fillInIntent = new Intent();
            fillInIntent.putExtras(extras);
            // The host merges this intent into the ACTION_OPEN_USER_PROFILE template set in
            // onUpdate, so tapping a row opens that user's profile with the userSlug extra.
            views.setOnClickFillInIntent(R.id.contentLayout, fillInIntent);
            return views;
        }

        @Override
        public RemoteViews getLoadingView() {
            return new RemoteViews(context.getPackageName(), R.layout.widget_now_playing_loading);
        }

        @Override
        public int getViewTypeCount() {
            // Every row inflates widget_now_playing_item, so one view type is enough.
            return 1;
        }

        @Override
        public long getItemId(int position) {
            // The user slug is a UUID; its high bits serve as the stable item id
            UUID uuid = UUID.fromString(nowPlaying.get(position).getSlug());
            // Example: the slug 123e4567-e89b-12d3-a456-426614174000 gives 0x123e4567e89b12d3.
            return uuid.getMostSignificantBits();
        }

        @Override
        public boolean hasStableIds() {
            // Pairs with getItemId so the host can match rows across refreshes by slug instead of
            // by position.
            return true;
        }
    }
}
