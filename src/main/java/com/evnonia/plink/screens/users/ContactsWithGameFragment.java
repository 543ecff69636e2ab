/*
 * Puts the game slug into the fragment arguments under "gameSlug", where createPresenter reads it
 * back to build a ContactsWithGamePresenter, and supplies the layout for this screen.
 */
package com.evnonia.plink.screens.users;

import android.os.Bundle;

import com.evnonia.plink.R;

public class ContactsWithGameFragment extends AbsUsersFragment {

    public static ContactsWithGameFragment newInstance(String gameSlug) {
        Bundle bundle = new Bundle();
        bundle.putString("gameSlug", gameSlug);

        ContactsWithGameFragment fragment = new ContactsWithGameFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    AbsUsersPresenter createPresenter(Bundle arguments) {
        return new ContactsWithGamePresenter(arguments.getString("gameSlug"));
    }

    @Override
    int getLayoutId() {
        return R.layout.fragment_contacts_with_game;
    }

}
