/*
 * Lets the user link a Wild Rift account by nickname through the shared nickname-sync base class.
 * The subclass supplies two things: the game system to link and a view inflated from a binding.
 * The base class gets those views through bindViews.
 */
package com.evnonia.plink.screens.platforms.wildrift;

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
 * Links a Wild Rift account by its Riot ID. Uses the nickname layout of the Epic Games screen.
 */
public class WildriftSyncFragment extends AbsNicknameSyncFragment {

    /**
     * Sets an empty argument bundle, so getArguments returns a Bundle and not null for this
     * fragment.
     */
    public static WildriftSyncFragment newInstance() {
        Bundle args = new Bundle();
        WildriftSyncFragment fragment = new WildriftSyncFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected GameSystem getGameSystem() {
        return GameSystem.WILDRIFT;
    }

    @Override
    protected View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        // The false flag leaves attaching the root to whoever receives the returned view.
        FragmentSyncEpicGamesNicknameBinding binding = FragmentSyncEpicGamesNicknameBinding.inflate(inflater, container, false);
        // bindViews takes its views by position, so this order must match its parameter list; the
        // nickname input and its layout sit fifth and sixth.
        bindViews(binding.buttonBack, binding.title, binding.smallIcon, binding.bigIcon,
                binding.nicknameInput, binding.nicknameInputLayout, binding.buttonConnect, binding.progressBar);
        return binding.getRoot();
    }
}
