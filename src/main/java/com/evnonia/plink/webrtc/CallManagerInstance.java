/*
 * Lazily builds a single AndroidCallManager from application-wide dependencies and returns that
 * same instance on every later call.
 */
package com.evnonia.plink.webrtc;

import com.evnonia.plink.AppDelegate;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.settings.SettingsInstance;

public class CallManagerInstance {
    private volatile static ICallManager instance;

    private CallManagerInstance() {
    }

    public static ICallManager get() {
        // Double-checked locking: the volatile field lets the unsynchronized first check see a
        // fully constructed manager, and the second check inside the lock stops two threads from
        // each creating one.
        if (instance == null) {
            synchronized (CallManagerInstance.class) {
                if (instance == null) {
                    final ISettings settings = SettingsInstance.get();
                    instance = new AndroidCallManager(
                            AppDelegate.getInstance(),
                            AppDelegate.getInstance().getPermissionsResolver(),
                            Repository.squads(),
                            Repository.users(),
                            settings);
                }
            }
        }
        return instance;
    }
}
