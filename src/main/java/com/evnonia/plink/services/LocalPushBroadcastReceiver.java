/*
 * Schedules local notifications as AlarmManager alarms that broadcast back to this same receiver,
 * and onReceive picks a branch by the intent action to post a notification. Some branches schedule
 * the next alarm, forming chains: registration reminders repeat until the user is authorized, the
 * one-minute message alarm leads to two more at fixed delays, and the daily messages run from day
 * 2 through day 7. The settings singleton gates each branch and supplies request codes. The two
 * branches that load data asynchronously hold the broadcast open with goAsync until their
 * subscription finishes.
 */
package com.evnonia.plink.services;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.evnonia.plink.Constants;
import com.evnonia.plink.R;
import com.evnonia.plink.content.viewmodels.SimpleGameVM;
import com.evnonia.plink.repository.IUsersRepository;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.resources.GenericAvatars;
import com.evnonia.plink.screens.TabsActivity;
import com.evnonia.plink.screens.TabsActivityIntents;
import com.evnonia.plink.services.push.BasePushProcessor;
import com.evnonia.plink.services.push.MatchingLikePushProcessor;
import com.evnonia.plink.services.push.NewMessagePushProcessor;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.settings.SettingsInstance;
import com.evnonia.plink.utils.PreferenceUtils;
import com.evnonia.plink.utils.RxUtils;
import com.evnonia.plink.utils.UiUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Random;
import java.util.concurrent.TimeUnit;

public class LocalPushBroadcastReceiver extends BroadcastReceiver {
  private static final String REGISTRATION_CHANNEL = "registration_channel";
  public static final String ACTION_CONTINUE_REGISTRATION = "ACTION_CONTINUE_REGISTRATION";
  public static final String ACTION_HEY_WANNA_PLAY_NOW = "ACTION_HEY_WANNA_PLAY_NOW";
  static final String ACTION_LETS_PLAY_COD = "ACTION_LETS_PLAY_COD";
  static final String ACTION_ARE_YOU_PLAYING_APEX = "ACTION_ARE_YOU_PLAYING_APEX";
  static final String ACTION_DAILY_MESSAGE_PREFIX = "ACTION_DAYLY_MESSAGE.";
  static final String ACTION_FREE_PREMIUM_EXPIRED = "Plink.FREE_PREMIUM_EXPIRED";
  static final String ACTION_FREE_PREMIUM_GIFT = "Plink.FREE_PREMIUM_GIFT";
  static final String ACTION_MATCHING_FREE_SWIPES = "Plink.MATCHING_FREE_SWIPES";
  static final String ACTION_MATCHING_LIKE = "ACTION_MATCHING_LIKE";
  private final CompositeDisposable compositeDisposable = new CompositeDisposable();

  /**
   * Picks the delay from the attempt number: 0 or 1 gives 15 minutes, 2 gives 30 minutes, 3 gives
   * 23 hours, and any other value (4 and up, or negative) gives one day. Starting from 0, the
   * reminders fire after 15 min, 15 min, 30 min and 23 h, then once a day, because onReceive
   * passes the incremented number straight back here.
   */
  public static void delayContinueRegistrationNotification(Context context, int tryNumber) {
    long sec;
    switch (tryNumber) {
      default:
        sec = TimeUnit.DAYS.toSeconds(1);
        break;
      case 3:
        sec = TimeUnit.HOURS.toSeconds(23);
        break;
      case 2:
        sec = TimeUnit.MINUTES.toSeconds(30);
        break;
      case 1:
      case 0:
        sec = TimeUnit.MINUTES.toSeconds(15);
        break;
    }

    // Every reminder uses request code 0 and the same action, and intent matching ignores extras.
    // The new PendingIntent therefore matches the pending one, FLAG_UPDATE_CURRENT refreshes its
    // tryNumber, and the alarm is replaced rather than added.
    Intent intent = new Intent(context, LocalPushBroadcastReceiver.class)
        .putExtra("tryNumber", tryNumber + 1)
        .setAction(ACTION_CONTINUE_REGISTRATION);

    scheduleNotification(context, intent, 0, sec);
  }

  /**
   * Turns a delay in seconds into a wall-clock trigger time. If the AlarmManager service is
   * unavailable, nothing is scheduled and nothing is reported.
   */
  private static void scheduleNotification(Context context, Intent intent, int requestCode, long secDelay) {
    AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    if (alarmManager == null) {
      return;
    }

    PendingIntent pending = PendingIntent.getBroadcast(context, requestCode, intent, NotificationUtils.defaultFlags());
    // RTC_WAKEUP counts against the wall clock, so changing the device time moves the firing time.
    // The multiply happens in long arithmetic.
    long trigger = System.currentTimeMillis() + secDelay * 1000;
    // setAndAllowWhileIdle lets the alarm fire during Doze on API 23+. Older devices use plain
    // set. Neither call asks for an exact time.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, trigger, pending);
    } else {
      alarmManager.set(AlarmManager.RTC_WAKEUP, trigger, pending);
    }
  }

  /**
   * Each kind of alarm is kept apart by its action together with its request code. Scheduling the
   * same kind again replaces the earlier alarm.
   */
  private static void scheduleNotification(Context context, String action, int requestCode, long secDelay) {
    Intent intent = new Intent(context, LocalPushBroadcastReceiver.class).setAction(action);
    scheduleNotification(context, intent, requestCode, secDelay);
  }

  public static void scheduleFreePremiumNotification(Context context) {
    scheduleNotification(context, ACTION_FREE_PREMIUM_GIFT, 101, Constants.FREE_PREMIUM_GIFT_DELAY.toSeconds());
  }

  public static void scheduleFreePremiumExpiredNotification(Context context) {
    scheduleNotification(context, ACTION_FREE_PREMIUM_EXPIRED, 102, Constants.FREE_PREMIUM_EXPIRATION.toSeconds());
  }

  public static void scheduleMatchingFreeSwipesNotification(Context context, long delaySec) {
    scheduleNotification(context, ACTION_MATCHING_FREE_SWIPES, 100, delaySec);
  }

  /**
   * Schedules three alarms: the first message after 1 minute (code 1), the like after 18 minutes
   * (code 5), and day 2 of the daily chain. Codes 2 and 3 are used later in the message chain that
   * onReceive continues.
   */
  public static void scheduleFakeMessagesSending(Context context) {
    scheduleNotification(context, ACTION_HEY_WANNA_PLAY_NOW, 1, TimeUnit.MINUTES.toSeconds(1));
    scheduleNotification(context, ACTION_MATCHING_LIKE, 5, TimeUnit.MINUTES.toSeconds(18));
    scheduleDaylyMessages(context, 2);
  }

  /**
   * nextInt(120) returns 0..119, so the offset ranges from -60 to 59 minutes inclusive.
   */
  private static int getRandomMitutesOffset() {
    Random random = new Random();
    return random.nextInt(120) - 60;
  }

  /**
   * Same scheduling steps as scheduleNotification, but the day is encoded in both the action
   * suffix and the request code, so each day's alarm is distinct. Example: day 2 uses action
   * prefix+"2" and code 12, and an offset of -60 gives 86400 - 3600 = 82800 seconds.
   */
  private static void scheduleDaylyMessages(Context context, int dayNumber) {
    AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    if (alarmManager == null) {
      return;
    }

    long sec = TimeUnit.DAYS.toSeconds(1) + TimeUnit.MINUTES.toSeconds(getRandomMitutesOffset());
    Intent intent = new Intent(context, LocalPushBroadcastReceiver.class)
        .setAction(ACTION_DAILY_MESSAGE_PREFIX + dayNumber)
        .putExtra("day", dayNumber);
    PendingIntent pending = PendingIntent.getBroadcast(context, dayNumber + 10, intent, NotificationUtils.defaultFlags());
    long trigger = System.currentTimeMillis() + sec * 1000;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, trigger, pending);
    } else {
      alarmManager.set(AlarmManager.RTC_WAKEUP, trigger, pending);
    }
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    // Runs before any string is read, so every getString below uses whatever language this call
    // sets.
    UiUtil.changeAppLanguage(context);

    String action = intent.getAction();
    ISettings settings = SettingsInstance.get();
    // Only the first branch whose whole condition holds runs. A matching action whose extra
    // conditions fail simply falls through, and nothing is posted.
    int requestCode;
    // The expiry notice needs the A/B state "started". The gift needs "pending", no premium and
    // zero successful matches.
    if (ACTION_FREE_PREMIUM_EXPIRED.equals(action) &&
        settings.getSoft2022Ab() == ISettings.Soft2022Ab.soft_free_premium_started) {
      requestCode = settings.getNextRequestCode();
      showFreePremiumExpiredNotification(context, requestCode);
    } else if (ACTION_FREE_PREMIUM_GIFT.equals(action) &&
        !settings.supposedIsPremium() &&
        settings.getSuccessMatchesCount(false) == 0 &&
        settings.getSoft2022Ab() == ISettings.Soft2022Ab.soft_free_premium_pending) {
      requestCode = settings.getNextRequestCode();
      showFreePremiumNotification(context, requestCode);
    } else if (ACTION_CONTINUE_REGISTRATION.equals(action)) {
      // Returning here, without rescheduling, is what ends the reminder chain once the user is
      // authorized.
      if (settings.isUserAuthorized()) {
        return;
      }

      requestCode = settings.getNextRequestCode();
      showContinueRegistrationNotification(context, requestCode);
      // A missing extra is read as 1, which gives the next alarm a 15-minute delay.
      int tryNumber = intent.getIntExtra("tryNumber", 1);
      delayContinueRegistrationNotification(context, tryNumber);
    } else if (ACTION_MATCHING_LIKE.equals(action) && settings.isUserAuthorized()) {
      SimpleGameVM matchingGame = settings.getPrimaryGame();
      // Skipped when the user is premium or the primary game has no logo, because the avatar is
      // loaded from that logo.
      if (settings.supposedIsPremium() ||
          (matchingGame == null || matchingGame.getLogo() == null || matchingGame.getLogo().isEmpty())) {
        return;
      }

      float avatarSize = 64.0F;
      // goAsync keeps the broadcast alive after onReceive returns. Both the success and the error
      // path call finish; otherwise the pending result would stay open until the system's timeout.
      PendingResult result = goAsync();
      compositeDisposable.add(BasePushProcessor.getAvatar(context, matchingGame.getLogo(), avatarSize)
        .compose(RxUtils.asyncSingle())
        .subscribe(avatar -> {
            MatchingLikePushProcessor.notifyMatchingLike(
                context,
                matchingGame,
                new Intent(context, TabsActivity.class),
                settings.getNextRequestCode(),
                avatar.get()
            );
            result.finish();
          },
          error -> result.finish()
        ));
    } else if (ACTION_HEY_WANNA_PLAY_NOW.equals(action) && !settings.supposedIsPremium() && settings.isUserAuthorized()) {
      // Posts the first message, then schedules the next step 94 minutes later with request code
      // 2.
      showFakeMessagesNotification(context, "Jess#1375", R.string.soft_2_hey_wanna_play_now_text, GenericAvatars.getRandom(), action);
      scheduleNotification(context, LocalPushBroadcastReceiver.ACTION_LETS_PLAY_COD, 2, TimeUnit.MINUTES.toSeconds(94));
    } else if (ACTION_MATCHING_FREE_SWIPES.equals(action) && !settings.supposedIsPremium() && settings.isUserAuthorized()) {
      PendingResult result = goAsync();
      // Only subscribeOn is applied, so the handler and handleMatchingFreeSwipesAvailable run on
      // an io thread.
      compositeDisposable.add(Repository.users().getOneSimple(settings.getSlug(), IUsersRepository.MODE_ANY)
        .subscribeOn(Schedulers.io())
        .subscribe(user -> {
            handleMatchingFreeSwipesAvailable(context, user);
            result.finish();
          },
          error -> result.finish()
        ));
    } else if (ACTION_LETS_PLAY_COD.equals(action) && !settings.supposedIsPremium() && settings.isUserAuthorized()) {
      // The second step schedules the third 101 minutes later with code 3. The third step
      // schedules nothing, which ends this chain.
      showFakeMessagesNotification(context, "NinjaMaster#8888", R.string.soft_2_lets_play_cod_text, GenericAvatars.getRandom(), action);
      scheduleNotification(context, LocalPushBroadcastReceiver.ACTION_ARE_YOU_PLAYING_APEX, 3, TimeUnit.MINUTES.toSeconds(101));
    } else if (ACTION_ARE_YOU_PLAYING_APEX.equals(action) && !settings.supposedIsPremium() && settings.isUserAuthorized()) {
      showFakeMessagesNotification(context, "Jake#7777", R.string.soft_2_are_you_playing_apex_text, GenericAvatars.getRandom(), action);
    } else if (action != null && action.startsWith(ACTION_DAILY_MESSAGE_PREFIX) && !settings.supposedIsPremium() && settings.isUserAuthorized()) {
      // A missing day reads as 0, which matches no case and schedules nothing.
      int dayNumber = intent.getIntExtra("day", 0);

      switch (dayNumber) {
        case 2:
          showFakeMessagesNotification(context, "Jess#1375", R.string.soft_2_message_daily_2, GenericAvatars.getRandom(), action);
          break;
        case 3:
          showFakeMessagesNotification(context, "NinjaMaster#8888", R.string.soft_2_message_daily_3, GenericAvatars.getRandom(), action);
          break;
        case 4:
          showFakeMessagesNotification(context, "Liza#7777", R.string.soft_2_message_daily_4, GenericAvatars.getRandom(), action);
          break;
        case 5:
          showFakeMessagesNotification(context, "Nate#1232", R.string.soft_2_message_daily_5, GenericAvatars.getRandom(), action);
          break;
        case 6:
          showFakeMessagesNotification(context, "Bunny#1888", R.string.soft_2_message_daily_6, GenericAvatars.getRandom(), action);
          break;
        case 7:
          showFakeMessagesNotification(context, "GamerGirl#1995", R.string.soft_2_message_daily_7, GenericAvatars.getRandom(), action);
          break;
      }

      // Days 2 to 6 each schedule the following day, so day 7 is the last. A full run posts six
      // notifications.
      if (dayNumber >= 2 && dayNumber < 7) {
        scheduleDaylyMessages(context, dayNumber + 1);
      }

    }
  }

  /**
   * On API 26+ the channel is created on every call. Creating an existing channel id does not
   * change its sound or importance, so the sound set here only applies the first time the channel
   * is created.
   */
  private static void showContinueRegistrationNotification(Context context, int requestCode) {
    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    if (notificationManager == null) {
      return;
    }

    NotificationCompat.Builder builder;
    Uri soundUri = NotificationUtils.getDefaultSound(context);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      NotificationChannel notificationChannel = new NotificationChannel(
          REGISTRATION_CHANNEL,
          context.getString(R.string.registration_channel),
          NotificationManager.IMPORTANCE_HIGH
      );
      notificationChannel.setSound(soundUri, Notification.AUDIO_ATTRIBUTES_DEFAULT);
      notificationManager.createNotificationChannel(notificationChannel);

      builder = new NotificationCompat.Builder(context, notificationChannel.getId())
          .setColorized(true);
    } else {
      // Below API 26 there are no channels, so the sound is set on the builder itself.
      builder = new NotificationCompat.Builder(context).setSound(soundUri);
    }

    Intent mainIntent = TabsActivityIntents.newContinueRegistration(context, "continue_registration");
    // Each call gets a fresh request code from settings, so this PendingIntent does not overwrite
    // the extras of one held by an earlier notification.
    PendingIntent mainPendingIntent = PendingIntent.getActivity(context, requestCode, mainIntent, NotificationUtils.defaultFlags());
    builder
        .setSmallIcon(R.drawable.ic_notification)
        .setLargeIcon(NotificationUtils.getBitmap64dpFromResources(context, R.drawable.ic_notification_large))
        .setContentTitle(context.getString(R.string.notification_continue_registration_title))
        .setAutoCancel(true)
        .setContentText(context.getString(R.string.notification_continue_registration_description))
        .setContentIntent(mainPendingIntent)
        .setColor(ContextCompat.getColor(context, R.color.colorAccent));

    // The fixed id with a null tag makes each new registration reminder replace the previous one
    // in the shade.
    notificationManager.notify(null, NotificationUtils.NOTIFICATION_REGISTRATION, builder.build());
  }

  private static void showFreePremiumExpiredNotification(Context context, int requestCode) {
    NotificationManager notificationManager =
        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    if (notificationManager == null) {
      return;
    }

    NotificationCompat.Builder builder;
    Uri soundUri = NotificationUtils.getDefaultSound(context);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      NotificationChannel channel = BasePushProcessor.prepareAnnouncementChannel(context);
      builder = new NotificationCompat.Builder(context, channel.getId())
          .setColorized(true);
    } else {
      builder = new NotificationCompat.Builder(context).setSound(soundUri);
    }

    Intent mainIntent = TabsActivityIntents.newFreePremiumIntent(context, "free_premium_expired");
    PendingIntent mainPendingIntent =
        PendingIntent.getActivity(context, requestCode, mainIntent, NotificationUtils.defaultFlags());

    String description = context.getString(R.string.notification_free_premium_expired_description);
    builder
        .setSmallIcon(R.drawable.ic_notification)
        .setLargeIcon(NotificationUtils.getBitmap64dpFromResources(context, R.drawable.ic_notification_large))
        .setContentTitle(context.getString(R.string.notification_free_premium_expired_title))
        .setAutoCancel(true)
        .setStyle(new NotificationCompat.BigTextStyle().bigText(description))
        .setContentText(description)
        .setContentIntent(mainPendingIntent)
        .setColor(ContextCompat.getColor(context, R.color.colorAccent));

    // The expiry and gift notices share NOTIFICATION_ANNOUNCEMENT with a null tag, so whichever is
    // posted later replaces the other.
    notificationManager.notify(null, NotificationUtils.NOTIFICATION_ANNOUNCEMENT, builder.build());
  }

  private static void showFreePremiumNotification(Context context, int requestCode) {
    NotificationManager notificationManager =
        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    if (notificationManager == null) {
      return;
    }

    NotificationCompat.Builder builder;
    Uri soundUri = NotificationUtils.getDefaultSound(context);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      NotificationChannel channel = BasePushProcessor.prepareAnnouncementChannel(context);
      builder = new NotificationCompat.Builder(context, channel.getId())
          .setColorized(true);
    } else {
      builder = new NotificationCompat.Builder(context).setSound(soundUri);
    }

    Intent mainIntent = TabsActivityIntents.newFreePremiumIntent(context, "free_premium_gift");
    PendingIntent mainPendingIntent =
        PendingIntent.getActivity(context, requestCode, mainIntent, NotificationUtils.defaultFlags());

    String description = context.getString(R.string.notification_free_premium_description);
    builder
        .setSmallIcon(R.drawable.ic_notification)
        .setLargeIcon(NotificationUtils.getBitmap64dpFromResources(context, R.drawable.ic_notification_large))
        .setContentTitle(context.getString(R.string.notification_free_premium_title))
        .setAutoCancel(true)
        .setStyle(new NotificationCompat.BigTextStyle().bigText(description))
        .setContentText(context.getString(R.string.notification_free_premium_description))
        .setContentIntent(mainPendingIntent)
        .setColor(ContextCompat.getColor(context, R.color.colorAccent));

    notificationManager.notify(null, NotificationUtils.NOTIFICATION_ANNOUNCEMENT, builder.build());
  }

  /**
   * Called from the io thread of the repository subscription. The title is formatted with the
   * user's name without its tag.
   */
  private void handleMatchingFreeSwipesAvailable(Context context, SimpleUser user) {
    NotificationManager notificationManager =
        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    if (notificationManager == null) {
      return;
    }

    Intent intent = TabsActivityIntents.newMatchingGamesIntent(context, "free_swipes");
    int requestCode = PreferenceUtils.nextTabsRequestCode();
    PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode, intent, NotificationUtils.defaultFlags());

    NotificationCompat.Builder builder;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      NotificationChannel channel = BasePushProcessor.createMatchingInfoChannel(context, notificationManager);
      builder = new NotificationCompat.Builder(context, channel.getId());
    } else {
      builder = new NotificationCompat.Builder(context).setSound(NotificationUtils.getDefaultSound(context));
    }

    builder
        .setSmallIcon(R.drawable.ic_notification)
        .setLargeIcon(NotificationUtils.getBitmap64dpFromResources(context, R.drawable.ic_notification_large))
        .setContentTitle(context.getString(R.string.notification_free_swipes_title, user.getNameWithoutTag()))
        .setContentText(context.getString(R.string.notification_free_swipes_body))
        .setAutoCancel(true)
        .setColorized(true)
        .setContentIntent(pendingIntent)
        .setColor(ContextCompat.getColor(context, R.color.colorAccent));

    // The "free_swipes" tag lets this notification share the NOTIFICATION_MATCHING_INFO id with
    // other matching-info notifications that use different tags.
    notificationManager.notify("free_swipes", NotificationUtils.NOTIFICATION_MATCHING_INFO, builder.build());
  }

  /**
   * The action is used as the notification tag. Each distinct action, including each day's action,
   * gets its own slot under NOTIFICATION_MESSAGE, and a repeat of the same action replaces its
   * earlier notification.
   */
  private void showFakeMessagesNotification(Context context, String from, int message, int avatar, String action) {
    Intent intent = new Intent(context, TabsActivity.class);
    // The request code comes from PreferenceUtils, a separate counter from the settings one used
    // by the other notifications.
    int requestCode = PreferenceUtils.nextTabsRequestCode();
    PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode, intent, NotificationUtils.defaultFlags());

    NotificationCompat.Builder builder;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      NotificationChannel channel = NewMessagePushProcessor.createMessagesChannel(context);
      builder = new NotificationCompat.Builder(context, channel.getId());
    } else {
      // PRIORITY_MAX applies only before API 26; from then on importance comes from the messages
      // channel.
      builder = new NotificationCompat.Builder(context)
          .setPriority(Notification.PRIORITY_MAX)
          .setSound(NotificationUtils.getDefaultSound(context));
    }

    builder
        .setSmallIcon(R.drawable.ic_notification)
        .setContentTitle(from)
        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), avatar))
        .setAutoCancel(true)
        .setColorized(true)
        .setContentText(context.getString(message))
        .setContentIntent(pendingIntent)
        .setColor(ContextCompat.getColor(context, R.color.colorAccent))
        .setGroup(context.getString(R.string.plink_message_notification));

    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    if (notificationManager != null) {
      notificationManager.notify(action, NotificationUtils.NOTIFICATION_MESSAGE, builder.build());
    }
  }
}
