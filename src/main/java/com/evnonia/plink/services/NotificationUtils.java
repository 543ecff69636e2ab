/*
 * Collects the notification ids, PendingIntent flag sets, sound URI and bitmap helpers shared by
 * the notification code. A notification is identified by its tag together with one of these ids,
 * so the same id can back several notifications if their tags differ.
 */
package com.evnonia.plink.services;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.DrawableRes;

import com.evnonia.plink.R;
import com.evnonia.plink.resources.PicassoInstance;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import java.io.IOException;
import java.util.Locale;

public class NotificationUtils {
  public static final int NOTIFICATION_ACHIEVEMENTS = 24;
  public static final int NOTIFICATION_ANNOUNCEMENT = 7;
  public static final int NOTIFICATION_COMMENTS = 14;
  public static final int NOTIFICATION_COMMON_GAME = 30;
  public static final int NOTIFICATION_GAME_REMINDER = 29;
  public static final int NOTIFICATION_I_STARTED_PLAYING = 28;
  public static final int NOTIFICATION_LIKES = 15;
  public static final int NOTIFICATION_MATCH = 2;
  public static final int NOTIFICATION_MATCHING_INFO = 12;
  public static final int NOTIFICATION_MATCHING_LIKES = 25;
  public static final int NOTIFICATION_MENTION = 13;
  public static final int NOTIFICATION_MESSAGE = 5;
  public static final int NOTIFICATION_NEW_DEVICE = 1;
  public static final int NOTIFICATION_NEW_POST = 21;
  public static final int NOTIFICATION_NEW_REPOST = 22;
  public static final int NOTIFICATION_PLAYING = 4;
  public static final int NOTIFICATION_REGISTRATION = 20;
  public static final int NOTIFICATION_REMOTE_AUTH = 10;
  public static final int NOTIFICATION_STREAM_STARTED = 9;
  public static final int NOTIFICATION_SUBSCRIPTION = 16;
  public static final int NOTIFICATION_UNRESPONDED_MATCHING = 26;
  public static final int NOTIFICATION_USER_REPOST = 23;
  public static final int NOTIFICATION_VERIFICATION = 8;
  public static final int GROUP_CALL = 17;

  /**
   * FLAG_IMMUTABLE exists from API 23, so it is only added there; older devices get the update
   * flag alone.
   */
  public static int defaultFlags() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      return PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
    }
    return PendingIntent.FLAG_UPDATE_CURRENT;
  }

  public static Uri getDefaultSound(Context context) {
    return getRawResourceUri(context, R.raw.message);
  }

  public static Uri getRawResourceUri(Context context, int resource) {
    Context applicationContext = context.getApplicationContext();
    String uriString = String.format(
        Locale.getDefault(),
        "android.resource://%s/%s",
        applicationContext.getPackageName(),
        resource
    );
    return Uri.parse(uriString);
  }

  /**
   * FLAG_MUTABLE exists only from API 31. Before that, PendingIntents are mutable by default, so
   * only the update flag is returned.
   */
  public static int mutableFlags() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
      return PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE;
    }
    return PendingIntent.FLAG_UPDATE_CURRENT;
  }

  /**
   * Cancels only the notification posted with this exact tag and the GROUP_CALL id.
   */
  public static void cancelGroupCallNotification(Context context, String tag) {
    NotificationManager notificationManager =
        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    if (notificationManager != null) {
      notificationManager.cancel(tag, GROUP_CALL);
    }
  }

  /**
   * Decodes the drawable at its resource density, with no resizing.
   */
  public static Bitmap getBitmap64dpFromResources(Context context, int resourcesId) {
    return BitmapFactory.decodeResource(context.getResources(), resourcesId);
  }

  /**
   * Picasso's get() loads synchronously and throws if called on the main thread, so callers must
   * use a background thread. The image is scaled to size×size pixels with a center crop. A null
   * transformation is skipped, and an IOException yields null.
   */
  public static Bitmap getBitmap64dpFromResources(@DrawableRes int resId, int size, Transformation transformation) {
    RequestCreator creator = PicassoInstance.get().load(resId)
        .resize(size, size)
        .centerCrop();

    if (transformation != null) {
      creator.transform(transformation);
    }

    try {
      return creator.get();
    } catch (IOException e) {
      return null;
    }
  }
}
