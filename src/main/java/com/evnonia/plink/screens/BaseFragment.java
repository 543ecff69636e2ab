/*
 * Queues Runnables until the fragment next resumes, running them in posting order from onResume,
 * and drops them for good once onDestroy has run.
 */
package com.evnonia.plink.screens;

import androidx.annotation.CallSuper;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class BaseFragment extends Fragment implements ResumeHook {

    private final List<Runnable> postResumeActions;

    private boolean destroyed;

    public BaseFragment() {
        postResumeActions = new LinkedList<>();
    }

    @Override
    public boolean isNowResumed() {
        return this.isResumed();
    }

    /**
     * With callNowIfResumed false the action waits for the next onResume even if the fragment is
     * resumed now; after destruction it is silently dropped.
     */
    protected final void postResume(Runnable action, boolean callNowIfResumed) {
        if (callNowIfResumed && isResumed()) {
            action.run();
        } else if ( ! destroyed) {
            postResumeActions.add(action);
        }
    }

    protected final void postResume(Runnable action) {
        postResume(action, true);
    }

    private void executePostResumeActions() {
        if (postResumeActions.size() > 0) {
            // Running from a copy after clearing keeps actions that post again from changing the
            // list mid-loop.
            final List<Runnable> copy = new ArrayList<>(postResumeActions);
            postResumeActions.clear();
            for (Runnable action : copy) {
                action.run();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        executePostResumeActions();
    }

    @CallSuper
    @Override
    public void onDestroy() {
        destroyed = true;
        postResumeActions.clear();
        super.onDestroy();
    }
}
