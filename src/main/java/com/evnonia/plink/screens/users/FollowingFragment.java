/*
 * Stores the user slug in the arguments under "userSlug"; createPresenter reads it back, also
 * after recreation, to build a FollowingPresenter, and getLayoutId supplies this screen's layout.
 */
package com.evnonia.plink.screens.users;

import android.os.Bundle;

import com.evnonia.plink.R;

public class FollowingFragment extends AbsUsersFragment {

    public static FollowingFragment newInstance(String userSlug) {
        Bundle bundle = new Bundle();
        bundle.putString("userSlug", userSlug);

        FollowingFragment fragment = new FollowingFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    AbsUsersPresenter createPresenter(Bundle arguments) {
        return new FollowingPresenter(arguments.getString("userSlug"));
    }

    @Override
    int getLayoutId() {
        return R.layout.fragment_following;
    }

}
