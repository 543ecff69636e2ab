/*
 * Wraps single platform constructor calls, one property write, one property read and one cast,
 * each in its own stateless method. Every method forwards its arguments unchanged and returns the
 * result, so call order does not matter. @JvmStatic makes each one callable from Java as a plain
 * static method on the object.
 */
package androidx.activity

import android.app.NotificationChannel
import android.app.job.JobWorkItem
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.res.Configuration
import android.hardware.camera2.params.OutputConfiguration
import android.media.session.MediaSession
import android.os.Bundle
import android.util.Size
import android.view.inspector.InspectionCompanion
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher

// Outlined calls to platform APIs newer than the minimum SDK level.
object NewerApiCalls {
    @JvmStatic
    fun createShortcutInfoBuilder(context: Context, str: String): ShortcutInfo.Builder {
        return ShortcutInfo.Builder(context, str)
    }

    @JvmStatic
    fun setColorMode(configuration: Configuration, colorMode: Int) {
        // Mutates the passed Configuration in place rather than returning a copy.
        configuration.colorMode = colorMode
    }

    @JvmStatic
    fun createNotificationChannel(str: String, charSequence: CharSequence, importance: Int): NotificationChannel {
        return NotificationChannel(str, charSequence, importance)
    }

    @JvmStatic
    fun createMediaSession(context: Context, str: String, bundle: Bundle): MediaSession {
        return MediaSession(context, str, bundle)
    }

    @JvmStatic
    fun createOutputConfiguration(size: Size, klass: Class<*>): OutputConfiguration {
        return OutputConfiguration(size, klass)
    }

    @JvmStatic
    fun createJobWorkItem(intent: Intent): JobWorkItem {
        return JobWorkItem(intent)
    }

    @JvmStatic
    fun createUninitializedPropertyMapException(): InspectionCompanion.UninitializedPropertyMapException {
        // Only builds the exception; throwing it is left to the caller.
        return InspectionCompanion.UninitializedPropertyMapException()
    }

    @JvmStatic
    fun castToOnBackInvokedCallback(obj: Any): OnBackInvokedCallback {
        // Unchecked at compile time: an object that is not an OnBackInvokedCallback raises
        // ClassCastException here.
        return obj as OnBackInvokedCallback
    }

    @JvmStatic
    fun noOp() {

    }

    @JvmStatic
    fun getDispatcherFromDialog(dialog: ComponentDialog): OnBackInvokedDispatcher {
        // Reads the dispatcher through the dialog's property getter on every call.
        return dialog.onBackInvokedDispatcher
    }
}
