package com.evnonia.plink.screens.platforms.nintendo;

import android.os.Bundle;

import com.evnonia.plink.screens.platforms.nintendo.nickname.NintendoNicknameFragment;

/**
 * The Nintendo linking screen that signup and the manual open: linking by nickname, as the
 * nickname screen does. The flow names the way it was opened and is kept in the arguments.
 */
public class NintendoSyncFragment extends NintendoNicknameFragment {

    public static NintendoSyncFragment newInstance(NintendoFlow flow) {
        Bundle args = new Bundle();
        args.putSerializable("flow", flow);
        NintendoSyncFragment fragment = new NintendoSyncFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
