/*
 * Supplies the Hi-Rez system and the Epic Games nickname layout to AbsNicknameSyncFragment, which
 * owns the presenter and the linking flow.
 */
package com.evnonia.plink.screens.platforms.hirez;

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
 * Links a Hi-Rez account by its player name. Uses the nickname layout of the Epic Games screen.
 */
public class HiRezSyncFragment extends AbsNicknameSyncFragment {

    /**
     * The arguments hold nothing. The system comes from getGameSystem, so recreating the fragment
     * needs no saved input.
     */
    public static HiRezSyncFragment newInstance() {
        Bundle args = new Bundle();
        HiRezSyncFragment fragment = new HiRezSyncFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected GameSystem getGameSystem() {
        return GameSystem.HIREZ;
    }

    @Override
    protected View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        // The binding is inflated detached and handed to bindViews before its root is returned.
        // Skipping bindViews would leave the base class's view fields null when the presenter
        // first calls displayLoading.
        FragmentSyncEpicGamesNicknameBinding binding = FragmentSyncEpicGamesNicknameBinding.inflate(inflater, container, false);
        bindViews(binding.buttonBack, binding.title, binding.smallIcon, binding.bigIcon,
                binding.nicknameInput, binding.nicknameInputLayout, binding.buttonConnect, binding.progressBar);
        return binding.getRoot();
    }
}
