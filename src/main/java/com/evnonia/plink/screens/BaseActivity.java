/*
 * Runs deferred actions once the activity is resumed: postResume calls an action at once while
 * resumed and otherwise queues it until the next onResume, with the resumed flag kept by onResume
 * and onPause.
 */
package com.evnonia.plink.screens;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.play.core.splitcompat.SplitCompat;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity extends AppCompatActivity {

    private final List<Action> postResumeAction;
    private boolean resumed;

    public BaseActivity() {
        this.postResumeAction = new ArrayList<>(0);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // SplitCompat.installActivity makes code and resources of installed on-demand feature
        // modules reachable from this activity.
        SplitCompat.installActivity(this);
    }

    protected void postResume(Action action) {
        if (resumed) {
            action.call(this);
        } else {
            postResumeAction.add(action);
        }
    }

    public boolean isThisActivityResumed() {
        return resumed;
    }

    @Override
    protected void onResume() {
        super.onResume();

        resumed = true;

        if (postResumeAction.size() > 0) {
            // Iterating a copy after clearing means an action that posts another action cannot
            // modify the list being looped over.
            final List<Action> copy = new ArrayList<>(postResumeAction);
            postResumeAction.clear();
            for (Action action : copy) {
                action.call(this);
            }
        }
    }

    @Override
    protected void onPause() {
        resumed = false;
        super.onPause();
    }

    public interface Action {
        void call(BaseActivity activity);
    }
}
