/*
 * Screen shown when statistics are hidden; its single button ends it with RESULT_OK, which the
 * statistics fragment takes as the cue to force a refresh.
 */
package com.evnonia.plink.screens.stata.dota;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.evnonia.plink.R;

public class DotaStataHiddenActivity extends AppCompatActivity {

    public static Intent newIntent(Context context) {
        return new Intent(context, DotaStataHiddenActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dota_stata_hidden);

        findViewById(R.id.force_update).setOnClickListener(v -> closeAsSuccess());
    }

    /**
     * Back press finishes without setting a result, so the caller gets a cancel and does not
     * refresh.
     */
    private void closeAsSuccess() {
        setResult(RESULT_OK);
        finish();
    }
}
