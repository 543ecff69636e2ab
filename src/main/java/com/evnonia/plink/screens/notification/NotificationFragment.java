/*
 * Shows one switch per legacy notification type, each showing and writing the enabled state kept
 * by the static LegacyNotificationsManager instance. onCreate fetches that instance before
 * onCreateView runs, so bind can read it. onCreateView inflates the binding, sends back-button
 * clicks to the activity's back handling and binds seven switches. The binding is held only
 * between onCreateView and onDestroyView.
 */
package com.evnonia.plink.screens.notification;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.evnonia.plink.databinding.FragmentNotificationBinding;
import com.evnonia.plink.services.LegacyNotificationType;
import com.evnonia.plink.services.LegacyNotificationsManager;

public class NotificationFragment extends Fragment {

    private FragmentNotificationBinding binding;
    private LegacyNotificationsManager notificationsManager;

    /**
     * Attaches an empty arguments Bundle; nothing is read from it here.
     */
    public static NotificationFragment newInstance() {
        NotificationFragment fragment = new NotificationFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        notificationsManager = LegacyNotificationsManager.instance;
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                       Bundle savedInstanceState) {
        binding = FragmentNotificationBinding.inflate(inflater, container, false);
        binding.buttonBack.setOnClickListener(view -> requireActivity().onBackPressed());
        bind(binding.friendPlays, LegacyNotificationType.friendPlays);
        bind(binding.reactions, LegacyNotificationType.reactions);
        bind(binding.friendStreams, LegacyNotificationType.friendStreams);
        bind(binding.newPost, LegacyNotificationType.newPost);
        bind(binding.sharePost, LegacyNotificationType.sharePost);
        bind(binding.shareYourPost, LegacyNotificationType.shareYourPost);
        bind(binding.newAchievements, LegacyNotificationType.newAchievements);
        return binding.getRoot();
    }

    @Override public void onDestroyView() {
        binding = null;
        super.onDestroyView();
    }

    /**
     * The switch is set from the stored state before the listener is attached, so this first
     * setChecked does not write back to the manager. Each later toggle saves the new value for
     * that one type.
     */
    private void bind(SwitchCompat switchView, LegacyNotificationType type) {
        switchView.setChecked(notificationsManager.isNotificationsEnabled(type));
        switchView.setOnCheckedChangeListener((button, checked) -> {
            notificationsManager.setNotificationsEnabled(type, checked);
        });
    }
}
