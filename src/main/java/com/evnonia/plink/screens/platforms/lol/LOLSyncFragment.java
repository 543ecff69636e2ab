/*
 * Supplies the League of Legends system and its own LOL layout to AbsNicknameSyncFragment, which
 * runs the nickname linking.
 */
package com.evnonia.plink.screens.platforms.lol;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.databinding.FragmentSyncLolBinding;
import com.evnonia.plink.screens.platforms.nickname.AbsNicknameSyncFragment;

/**
 * Links a League of Legends account by its summoner name.
 */
public class LOLSyncFragment extends AbsNicknameSyncFragment {

    /**
     * Empty arguments are enough, since getGameSystem always returns the LOL system.
     */
    public static LOLSyncFragment newInstance() {
        Bundle args = new Bundle();
        LOLSyncFragment fragment = new LOLSyncFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected GameSystem getGameSystem() {
        return GameSystem.LOL;
    }

    @Override
    protected View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        // This layout must expose the same eight views as the nickname layout, because bindViews
        // needs each of them. They are bound before the root is returned so the base class can use
        // them from then on.
        FragmentSyncLolBinding binding = FragmentSyncLolBinding.inflate(inflater, container, false);
        bindViews(binding.buttonBack, binding.title, binding.smallIcon, binding.bigIcon,
                binding.nicknameInput, binding.nicknameInputLayout, binding.buttonConnect, binding.progressBar);
        return binding.getRoot();
    }
}
