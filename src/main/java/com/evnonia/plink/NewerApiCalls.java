/*
 * Holds static wrappers that each forward their arguments unchanged to one platform constructor or
 * to one method on the receiver they are given, returning that call's result when there is one. No
 * state is kept between calls, so the wrappers can be called in any order.
 */
package com.evnonia.plink;

import android.app.NotificationChannel;
import android.graphics.drawable.Drawable;
import android.media.AudioFocusRequest;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evnonia.plink.screens.TabsActivity;
import com.evnonia.plink.video.VideoTimelinePlayView;
import com.evnonia.plink.webrtc.WebRTCCallActivity;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import java.util.List;

/**
 * Static wrappers for platform calls that exist only on newer API levels. Callers must check
 * Build.VERSION.SDK_INT first. For example, AudioFocusRequest.Builder and NotificationChannel need
 * API 26, setSystemGestureExclusionRects needs API 29, and requestPermissions and setForeground
 * need API 23.
 */
public final class NewerApiCalls {
    /**
     * i is the focus gain type; the builder still needs build() before the request can be used.
     */
    public static  AudioFocusRequest.Builder AudioFocusRequest$Builder(int i) {
        return new AudioFocusRequest.Builder(i);
    }
    public static  void noOp() {
    }
    /**
     * The result arrives in the activity's onRequestPermissionsResult with the same request code
     * i, so i must match the code that callback checks.
     */
    public static  void requestPermissions(AppCompatActivity receiver, String[] strArr, int i) {
        receiver.requestPermissions(strArr, i);
    }
    /**
     * Replaces any foreground the layout already had; null removes it.
     */
    public static  void setForeground(ConstraintLayout receiver, Drawable drawable) {
        receiver.setForeground(drawable);
    }
    /**
     * Each call replaces the previously set rectangles rather than adding to them.
     */
    public static  void setSystemGestureExclusionRects(VideoTimelinePlayView receiver, List list) {
        receiver.setSystemGestureExclusionRects(list);
    }
    public static  void requestPermissions(TabsActivity receiver, String[] strArr, int i) {
        receiver.requestPermissions(strArr, i);
    }
    /**
     * Returns true when the user has denied the permission before without asking not to be asked
     * again.
     */
    public static  boolean shouldShowRequestPermissionRationale(TabsActivity receiver, String str) {
        return receiver.shouldShowRequestPermissionRationale(str);
    }
    /**
     * The channel takes effect only once it is registered with the NotificationManager.
     */
    public static  NotificationChannel createNotificationChannel(String str, CharSequence charSequence, int i) {
        return new NotificationChannel(str, charSequence, i);
    }
    public static  void requestPermissions(CropImageActivity receiver, String[] strArr, int i) {
        receiver.requestPermissions(strArr, i);
    }
    public static  void requestPermissions(WebRTCCallActivity receiver, String[] strArr, int i) {
        receiver.requestPermissions(strArr, i);
    }
}
