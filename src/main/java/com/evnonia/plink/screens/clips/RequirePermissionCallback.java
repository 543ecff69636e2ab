/*
 * Turns the result of a multiple-permission request into one callback: onActivityResult calls
 * onGranted only when every permission given to the constructor is reported granted. The static
 * allPermissionsGranted checks the same kind of list against the context before anything is
 * requested.
 */
package com.evnonia.plink.screens.clips;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultCallback;
import androidx.core.content.ContextCompat;

import java.util.Map;

public abstract class RequirePermissionCallback implements ActivityResultCallback<Map<String, Boolean>> {
    private final String[] permissions;

    public RequirePermissionCallback(String... permissions) {
        this.permissions = permissions;
    }

    @Override
    public final void onActivityResult(Map<String, Boolean> result) {
        // An empty permission list passes the loop, so onGranted runs with no check at all.
        for (String permission : permissions) {
            if(!optionalBoolean(result, permission))
                return;
        }

        onGranted();
    }

    protected abstract void onGranted();

    private static boolean optionalBoolean(Map<String, Boolean> map, String key) {
        var val = map.get(key);
        // A permission missing from the result map counts as denied, so a missing key stops
        // onGranted just as false does.
        return val != null && val;
    }

    public static boolean allPermissionsGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            if(ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED)
                return false;
        }

        return true;
    }
}
