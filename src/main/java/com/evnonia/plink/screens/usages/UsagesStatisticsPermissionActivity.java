/*
 * Asks the user to grant usage-stats access. It explains the need, opens the system Usage Access
 * settings, and watches the app op so it can finish with RESULT_OK once access is allowed. Skip
 * finishes without setting a result. The "flow" extra picks the analytics label sent with the
 * view, settings-click and skip events, and the "darkTheme" extra picks the theme and layout.
 */
package com.evnonia.plink.screens.usages;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.provider.Settings;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.evnonia.plink.R;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.settings.SettingsInstance;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.UiUtil;

public class UsagesStatisticsPermissionActivity extends AppCompatActivity {
    private AppOpsManager appOpsManager;
    private final AppOpsManager.OnOpChangedListener onOpChangedListener = new AppOpsManager.OnOpChangedListener() {
        @Override
        public void onOpChanged(@NonNull String op, @NonNull String packageName) {
            // Re-checks the real mode for this app's uid; changes that do not end in MODE_ALLOWED,
            // such as a revocation, keep the screen open.
            int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), getPackageName());
            if (mode != AppOpsManager.MODE_ALLOWED) {
                return;
            }
            setResult(RESULT_OK);
            finish();
        }
    };

    public static Intent newIntent(Context context, UsagesFlow flow) {
        // Light theme and no platform label.
        return newIntent(context, false, flow, null);
    }

    public static Intent newIntent(Context context, boolean darkTheme, UsagesFlow flow, String platform) {
        return new Intent(context, UsagesStatisticsPermissionActivity.class)
                .putExtra("darkTheme", darkTheme)
                .putExtra("flow", flow)
                .putExtra("platform", platform);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiUtil.changeAppLanguage(this);
        boolean darkTheme = getIntent().getBooleanExtra("darkTheme", false);
        // The "flow" extra is required here, because switching on a null enum throws
        // NullPointerException.
        UsagesFlow flow = (UsagesFlow) getIntent().getSerializableExtra("flow");
        final String analyticsPlatform = getIntent().getStringExtra("platform");
        ISettings settings = SettingsInstance.get();
        String analyticsFlow;
        // account_details maps to "accountgame"; games, profile, settings and universalstats use
        // their own names; platform_sync maps to "add_game" for authorized users and "reg"
        // otherwise; after_signup has no label.
        switch (flow) {
            case account_details:
                analyticsFlow = "accountgame";
                break;
            case games:
            case profile:
            case settings:
            case universalstats:
                analyticsFlow = flow.name();
                break;
            case after_signup:
                analyticsFlow = null;
                break;
            case platform_sync:
                analyticsFlow = settings.isUserAuthorized() ? "add_game" : "reg";
                break;
            default:
                analyticsFlow = null;
                break;

        }
        AmplitudeEvents.logPermissionView(analyticsPlatform, settings.getAccounts(), analyticsFlow);
        if (darkTheme) {
            // The theme is set before setContentView so the layout inflates with it.
            setTheme(R.style.V2AppTheme);
            setContentView(R.layout.activity_usages_statistics_v2);
        } else {
            setTheme(R.style.AppTheme);
            setContentView(R.layout.activity_usages_statistics);
        }
        String packageName = getApplicationContext().getPackageName();
        appOpsManager = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);

        // closes the screen as soon as the usage access is granted
        appOpsManager.startWatchingMode(AppOpsManager.OPSTR_GET_USAGE_STATS, packageName, onOpChangedListener);

        // A copy that is never reassigned, because analyticsFlow is assigned in several branches
        // and the lambdas can only capture an effectively final local.
        final String clickAnalyticsFlow = analyticsFlow;
        findViewById(R.id.buttonOpenSettings).setOnClickListener(v -> {
            AmplitudeEvents.logPermissionSettingsClick(analyticsPlatform, settings.getAccounts(), clickAnalyticsFlow);
            openSettings();
        });
        findViewById(R.id.buttonSkip).setOnClickListener(v -> {
            AmplitudeEvents.logPermissionSkipClick(analyticsPlatform, settings.getAccounts(), clickAnalyticsFlow);
            // No result is set, so the caller receives the activity's default cancelled result.
            finish();
        });
    }

    private void openSettings() {
        try {
            // If the device cannot open this settings screen, the throwable is caught and a
            // generic error toast is shown.
            startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
        } catch (Throwable ignored) {
            Toast.makeText(this, R.string.internal_error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the watch so the system no longer holds the listener, which refers to this
        // activity.
        appOpsManager.stopWatchingMode(onOpChangedListener);
        super.onDestroy();
    }

}
