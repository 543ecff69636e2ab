/*
 * Shows the platforms onboarding page (NewOnboarding6Tab) on its own screen. Its animation starts
 * one second after creation, and the continue button closes the screen. onDestroy cancels the
 * pending start before tearing down the tab.
 */
package com.evnonia.plink.screens.onboarding;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.evnonia.plink.R;

public class PlatformsInfoActivity extends AppCompatActivity {

    private NewOnboarding6Tab tab;
    private final Runnable startAnimationRunnable = new Runnable() {
        @Override
        public void run() {
            tab.startAnimation();
        }
    };
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_platforms_info);
        getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.plink_dark));
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
        );
        getWindow().setStatusBarColor(Color.TRANSPARENT);

        FrameLayout frameLayout = findViewById(R.id.container);
        tab = new NewOnboarding6Tab(this, frameLayout);
        frameLayout.addView(tab.getRootView());

        findViewById(R.id.buttonContinue).setOnClickListener(v -> finish());
        handler.postDelayed(startAnimationRunnable, 1000);
    }

    @Override
    protected void onDestroy() {
        // The pending start is removed first, so the delayed startAnimation cannot run on a tab
        // that has already been destroyed.
        handler.removeCallbacks(startAnimationRunnable);
        tab.destroy();
        super.onDestroy();
    }
}
