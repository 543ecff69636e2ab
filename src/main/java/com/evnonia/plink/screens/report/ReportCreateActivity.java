/*
 * Hosts the report form: newIntent carries the reported user's id as the "userId" extra, and
 * onCreate passes it on to a new ReportCreateFragment in the container.
 */
package com.evnonia.plink.screens.report;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evnonia.plink.R;
import com.evnonia.plink.screens.BaseActivity;

public class ReportCreateActivity extends BaseActivity {
    public static Intent newIntent(Context context, String userId){
        return new Intent(context, ReportCreateActivity.class)
                .putExtra("userId", userId);
    }

    public ReportCreateActivity() {
        super();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_create);

        // Runs only on a fresh start, because after recreation the fragment manager restores the
        // existing fragment and replacing it again would discard its state.
        if (savedInstanceState == null) {
            String userId = getIntent().getStringExtra("userId");

            getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, ReportCreateFragment.newInstance(userId))
                .commit();
        }
    }
}
