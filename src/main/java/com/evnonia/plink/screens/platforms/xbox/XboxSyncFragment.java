/*
 * Lets the user link an Xbox account by gamertag through the shared nickname-sync base class. It
 * names the game system and inflates its own layout, whose input fields are named input and
 * inputLayout. It passes the views to the base class through bindViews.
 */
package com.evnonia.plink.screens.platforms.xbox;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.databinding.FragmentSyncXboxBinding;
import com.evnonia.plink.screens.platforms.nickname.AbsNicknameSyncFragment;

/**
 * Links an Xbox account by its gamertag.
 */
public class XboxSyncFragment extends AbsNicknameSyncFragment {

    /**
     * Sets an empty argument bundle, so getArguments returns a Bundle and not null.
     */
    public static XboxSyncFragment newInstance() {
        Bundle args = new Bundle();
        XboxSyncFragment fragment = new XboxSyncFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected GameSystem getGameSystem() {
        return GameSystem.XBOX;
    }

    @Override
    protected View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        // The false flag leaves attaching the root to whoever receives the returned view.
        FragmentSyncXboxBinding binding = FragmentSyncXboxBinding.inflate(inflater, container, false);
        // Arguments are positional, so the field input and its layout must stay fifth and sixth.
        bindViews(binding.buttonBack, binding.title, binding.smallIcon, binding.bigIcon,
                binding.input, binding.inputLayout, binding.buttonConnect, binding.progressBar);
        return binding.getRoot();
    }
}
