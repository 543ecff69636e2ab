/*
 * Standalone screen that shows SelectLanguagesFragment in selection_only mode, seeded with the
 * language strings passed in through newIntent.
 */
package com.evnonia.plink.screens.settings.language;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evnonia.plink.R;
import com.evnonia.plink.screens.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class SelectLanguagesActivity extends BaseActivity {

    public static Intent newIntent(Context context, List<String> initialSelection) {
        return new Intent(context, SelectLanguagesActivity.class)
                .putExtra("initialSelection", new ArrayList<>(initialSelection));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_languages_dark);

        // The fragment is added only on first creation; after recreation the fragment manager
        // restores the existing one, so no second copy is stacked.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(
                            R.id.front_activity_container,
                            SelectLanguagesFragment.newInstance(true, false,
                                    getIntent().getStringArrayListExtra("initialSelection"), ISelectLanguagesView.Mode.selection_only))
                    .commit();
        }
    }

}
