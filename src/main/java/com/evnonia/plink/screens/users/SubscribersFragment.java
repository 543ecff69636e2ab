/*
 * Stores the user slug in the arguments under "userSlug"; createPresenter reads it back, also
 * after recreation, to build a SubscribersPresenter, and getLayoutId supplies this screen's
 * layout.
 */
package com.evnonia.plink.screens.users;

import android.os.Bundle;

import com.evnonia.plink.R;

public class SubscribersFragment extends AbsUsersFragment {

    public static SubscribersFragment newInstance(String userSlug) {
        Bundle bundle = new Bundle();
        bundle.putString("userSlug", userSlug);

        SubscribersFragment fragment = new SubscribersFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    AbsUsersPresenter createPresenter(Bundle arguments) {
        return new SubscribersPresenter(arguments.getString("userSlug"));
    }

    @Override
    int getLayoutId() {
        return R.layout.fragment_subscribers;
    }

}
