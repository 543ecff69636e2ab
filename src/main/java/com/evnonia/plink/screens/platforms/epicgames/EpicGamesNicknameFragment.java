/*
 * Fills in the two hooks of the shared nickname-linking screen: the Epic Games game system, and a
 * view built from the Epic Games nickname layout whose widgets are handed to the base class
 * through bindViews.
 */
package com.evnonia.plink.screens.platforms.epicgames;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.databinding.FragmentSyncEpicGamesNicknameBinding;
import com.evnonia.plink.screens.platforms.nickname.AbsNicknameSyncFragment;

/**
 * Links an Epic Games account by its display name.
 */
public class EpicGamesNicknameFragment extends AbsNicknameSyncFragment {

    /**
     * The argument bundle stays empty, because this screen takes no parameters.
     */
    public static EpicGamesNicknameFragment newInstance() {
        Bundle args = new Bundle();
        EpicGamesNicknameFragment fragment = new EpicGamesNicknameFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected GameSystem getGameSystem() {
        return GameSystem.EPIC_GAMES;
    }

    @Override
    protected View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        // The view is not attached to the container here; the root is returned for the fragment
        // machinery to add.
        FragmentSyncEpicGamesNicknameBinding binding = FragmentSyncEpicGamesNicknameBinding.inflate(inflater, container, false);
        // The arguments are positional, so these eight views must stay in the order that bindViews
        // declares.
        bindViews(binding.buttonBack, binding.title, binding.smallIcon, binding.bigIcon,
                binding.nicknameInput, binding.nicknameInputLayout, binding.buttonConnect, binding.progressBar);
        return binding.getRoot();
    }
}
