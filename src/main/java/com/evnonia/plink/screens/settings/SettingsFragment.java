/*
 * Builds the settings screen: onCreateView wires each row to an action, mostly navigation through
 * NavigatorHost, system settings intents or bottom-sheet pickers, while SettingsPresenter fills in
 * profile data by calling back into the SettingsView methods. Privacy and matching-chat choices
 * are passed to the presenter as short codes, and getWhoText turns the same codes back into labels
 * when a profile is shown. The binding exists only between onCreateView and onDestroyView, so
 * every method that touches it depends on being called while the view exists. Changing the display
 * language saves the choice and then detaches and re-attaches the fragment to rebuild its views.
 */
package com.evnonia.plink.screens.settings;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.evnonia.plink.R;
import com.evnonia.plink.content.FullUserVM;
import com.evnonia.plink.content.Language;
import com.evnonia.plink.databinding.FragmentSettingsBinding;
import com.evnonia.plink.playtime.GameStartService;
import com.evnonia.plink.playtime.PlaytimeTracker;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.screens.BaseMvpFragment;
import com.evnonia.plink.screens.TabsActivity;
import com.evnonia.plink.screens.WebViewActivity;
import com.evnonia.plink.screens.login.LoginActivity;
import com.evnonia.plink.screens.menu.BottomSheetMenuDialog;
import com.evnonia.plink.screens.menu.Item;
import com.evnonia.plink.screens.navigation.NavigatorHost;
import com.evnonia.plink.screens.navigation.place.Place;
import com.evnonia.plink.screens.navigation.place.SelectLanguagesPlace;
import com.evnonia.plink.screens.profile.attach_desktop.AttachDesktopActivity;
import com.evnonia.plink.screens.usages.UsagesFlow;
import com.evnonia.plink.screens.usages.UsagesStatisticsPermissionActivity;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.NameTextBuilder;
import com.evnonia.plink.utils.OtherUtils;
import com.evnonia.plink.utils.PreferenceUtils;
import com.evnonia.plink.utils.StringUtils;
import com.evnonia.plink.utils.UiUtil;
import com.evnonia.plink.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SettingsFragment extends BaseMvpFragment implements SettingsView {

    /**
     * Request code passed to startActivityForResult in onAndroidTrackingClick and matched in
     * onActivityResult to recognise the result of the usage-permission screen.
     */
    private static final int REQUEST_USAGES_PERMISSION = 84;
    /**
     * Every language code from Language, computed once when the class is initialised.
     */
    public static final String[] SUPPORTED_LANGUAGES = Language.allCodes();
    /**
     * Created and registered in onCreate; receives the privacy and matching-chat choices made in
     * the pickers.
     */
    private SettingsPresenter presenter;
    /**
     * View binding, non-null only from onCreateView until onDestroyView clears it.
     */
    private FragmentSettingsBinding binding;

    /**
     * Factory that attaches an empty argument Bundle; nothing in this fragment reads its
     * arguments.
     */
    public static SettingsFragment newInstance() {
        Bundle args = new Bundle();
        SettingsFragment fragment = new SettingsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = registerPresenter(new SettingsPresenter());

        // Logs the navigation event only on a fresh creation, not when the fragment is recreated
        // from saved state, so a rotation does not count as a second visit.
        if (savedInstanceState == null) {
            AmplitudeEvents.logNavigationSettings();
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentSettingsBinding.inflate(inflater, container, false);
        binding.buttonBack.setOnClickListener(v -> requireActivity().onBackPressed());

        // The version label is filled from two literal values through the app_version format
        // string.
        binding.version.setText(getString(R.string.app_version, "1.176.5", 9911));

        // The pro row does nothing unless the host activity is a TabsActivity; "settings" is the
        // flow name passed to the pay offer.
        binding.proLayout.setOnClickListener(v -> {
            if (getActivity() instanceof TabsActivity) {
                ((TabsActivity) getActivity()).offerPayProAccount("settings");
            }
        });

        binding.desktopLayout.setOnClickListener(v ->
                startActivity(new Intent(v.getContext(), AttachDesktopActivity.class)));

        binding.support.setOnClickListener(v -> onSupportClick(v.getContext()));
        binding.logout.setOnClickListener(v -> onLogoutClick(v.getContext()));
        binding.privacyPolicy.setOnClickListener(v -> openPrivacyPolicy(v.getContext()));
        binding.androidTrackingLayout.setOnClickListener(v -> onAndroidTrackingClick());
        binding.notifications.setOnClickListener(v -> openNotifications());
        binding.languageLayout.setOnClickListener(v -> showSelectLanguageDialog());
        // Most rows only open a Place through openPlace; the stream accounts and referral places
        // are also tagged with the "settings" flow.
        binding.removeAccount.setOnClickListener(v -> openPlace(Place.simple(Place.Id.account_removing)));
        binding.regionLayout.setOnClickListener(v -> openPlace(Place.simple(Place.Id.regional_content)));
        binding.blockedUsers.setOnClickListener(v -> openPlace(Place.simple(Place.Id.blocked_users)));
        binding.profileLayout.setOnClickListener(v -> openPlace(Place.simple(Place.Id.account_settings)));
        binding.platforms.setOnClickListener(v -> openPlace(Place.simple(Place.Id.accounts)));
        binding.streamingPlatforms.setOnClickListener(v -> openPlace(Place.simple(Place.Id.stream_accounts).setFlow("settings")));
        binding.sessions.setOnClickListener(v -> openPlace(Place.simple(Place.Id.sessions)));
        binding.languagesLayout.setOnClickListener(v -> openPlace(new SelectLanguagesPlace()));
        binding.avatarFrame.setOnClickListener(v -> openPlace(Place.simple(Place.Id.avatar_frame_editor)));
        binding.socialNetworks.setOnClickListener(v -> openPlace(Place.simple(Place.Id.social_networks)));
        binding.referral.setOnClickListener(v -> openPlace(Place.simple(Place.Id.referral).setFlow("settings")));

        return binding.getRoot();
    }

    /**
     * Delegates to the navigator host found for this fragment.
     */
    private void openPlace(Place place) {
        NavigatorHost.find(this).openPlace(place);
    }

    /**
     * Sends a support mail intent; if no installed app can handle it, startActivity throws
     * ActivityNotFoundException and a long toast is shown instead.
     */
    private void onSupportClick(Context v) {
        try {
            startActivity(OtherUtils.getMailSupportIntent(v, v.getString(R.string.email_contact_support_subject)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(v, R.string.support_mail_app_not_found, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * With usage access already granted, opens the system usage-access settings directly;
     * otherwise shows the in-app permission screen for a result, which onActivityResult handles.
     * The label is refreshed in onResume after either screen closes.
     */
    private void onAndroidTrackingClick() {
        final PlaytimeTracker tracker = PlaytimeTracker.getInstance();
        if(tracker.hasPermission()) {
            startActivity(new Intent(android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS));
        } else {
            startActivityForResult(UsagesStatisticsPermissionActivity.newIntent(requireActivity(), UsagesFlow.settings), REQUEST_USAGES_PERMISSION);
        }
    }

    /**
     * Asks for confirmation first; only the "yes" button runs logOut, and "no" has no action.
     */
    private void onLogoutClick(Context v) {
        UiUtil.buildConfirmationDialog(v, v.getString(R.string.log_out),
                v.getString(R.string.logout_description),
                v.getString(R.string.yes), this::logOut,
                v.getString(R.string.no), null, true).show();
    }

    /**
     * Any exception while opening the agreement screen is reduced to a short generic toast.
     */
    private void openPrivacyPolicy(Context v) {
        try {
            WebViewActivity.showAgreement(v);
        } catch (Exception e) {
            Toast.makeText(v, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume so the tracking label reflects a permission the user may have just
        // changed in system settings.
        binding.androidTracking.setText(PlaytimeTracker.getInstance().hasPermission() ? R.string.playtime_tracking_allowed : R.string.playtime_tracking_not_allowed);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the usage-permission request starts an immediate sync and
        // schedules periodic syncing; cancellations and other request codes do nothing beyond the
        // super call.
        if(requestCode == REQUEST_USAGES_PERMISSION && resultCode == Activity.RESULT_OK) {
            PlaytimeTracker.getInstance().synchronizeWithRemoteNow();
            PlaytimeTracker.getInstance().schedulePeriodicSync();
        }
    }

    @Override
    public void showProfile(FullUserVM profile, String flagTemplate) {
        // Username has the form "name#tag"
        final String[] splitUsername = profile.getUsername().split("#");

        // Takes element 1 of the split, so the username must contain at least one '#'; for "a#b"
        // the label becomes "#b", and for "a#b#c" it is still only "#b".
        binding.tag.setText(String.format("#%s", splitUsername[1]));

        binding.motto.setText(profile.getMotto());

        binding.effectiveness.setProgress(profile.calculateEffectiveness());

        final CharSequence username = new NameTextBuilder()
                .badgeSize(NameTextBuilder.BadgeSize.dp16)
                .separateTag(true)
                .nameColor(Color.WHITE)
                .tagRelativeSize(0.9f)
                .build(requireContext(), profile);

        binding.username.setText(username);

        ViewUtils.displayAvatar(binding.avatar, profile.getUsername(), profile.getAvatar(), profile.getFrame(), null);

        // Region code "OT" shows the region_other text with an information icon at the start; any
        // other code is shown as-is with only the trailing arrow. The relative drawable positions
        // follow the layout direction.
        if ("OT".equals(profile.getRegion())) {
            binding.region.setText(R.string.region_other);
            binding.region.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_information_outline,
                    0, R.drawable.ic_arrow_white_24dp, 0);
        } else {
            binding.region.setText(profile.getRegion());
            binding.region.setCompoundDrawablesRelativeWithIntrinsicBounds(0,
                    0, R.drawable.ic_arrow_white_24dp, 0);
        }

        // The language label comes from the locally saved display language, not from the profile;
        // an unknown or missing code clears the label.
        final Language language = Language.getFromCode(PreferenceUtils.getDisplayLanguage(requireContext()));
        if(language == null) {
            binding.language.setText(null);
        } else {
            binding.language.setText(language.getResource());
        }

        // Each privacy code is turned back into its label by getWhoText; an unrecognised value
        // leaves the field empty.
        binding.canCall.setText(getWhoText(profile.getWhoCanCall()));
        binding.allowMention.setText(getWhoText(profile.getWhoCanMention()));
        binding.allowAddToSquad.setText(getWhoText(profile.getWhoCanInviteToSquad()));
        binding.allowMessage.setText(getWhoText(profile.getWhoCanMessage()));

        // These listeners are attached here rather than in onCreateView, so the privacy rows
        // respond only after a profile has been shown.
        binding.canCallLayout.setOnClickListener(v -> showWhoCanCallDialog());
        binding.allowMessageLayout.setOnClickListener(v -> showWhoCanMessageDialog());
        binding.allowMentionLayout.setOnClickListener(v -> showWhoCanMentionDialog());
        binding.allowAddToSquadLayout.setOnClickListener(v -> showWhoCanAddToSquadDialog());

        // A profile with matching messages disabled shows "no", which matches the "no" choice in
        // showMatchingChatCreationDialog that disables them.
        binding.matchingChat.setText(profile.isDisableMatchingMessage() ? R.string.no : R.string.yes);
        binding.matchingChatLayout.setOnClickListener(b -> showMatchingChatCreationDialog());

        // Languages are joined with ", ", so ["en", "de"] reads "en, de"; a null list clears the
        // field.
        binding.languages.setText(profile.getLanguages() != null ? TextUtils.join(", ", profile.getLanguages()) : null);

        // Listeners are reassigned on every call, so a profile that becomes premium switches the
        // motto and tag rows from the paywall to the editors on the next update.
        if (profile.isPremium()) {
            binding.mottoLayout.setOnClickListener(v -> {
                openPlace(Place.simple(Place.Id.motto));
            });
            binding.tagLayout.setOnClickListener(v -> {
                openPlace(Place.simple(Place.Id.edit_tag));
            });
        } else {
            binding.tagLayout.setOnClickListener(v -> openPayWall("tagChange"));
            binding.mottoLayout.setOnClickListener(v -> openPayWall("motto"));
        }
    }

    /**
     * No-op unless hosted by a TabsActivity; the flow string is passed through unchanged to
     * offerPayProAccount.
     */
    private void openPayWall(final String flow) {
        if (getActivity() instanceof TabsActivity) {
            ((TabsActivity) getActivity()).offerPayProAccount(flow);
        }
    }

    @Override
    public void onDestroyView() {
        // Cleared before super so no reference to the destroyed view hierarchy outlives it.
        binding = null;
        super.onDestroyView();
    }

    /**
     * Maps the stored codes to labels: "nb" to privacy_nobody, "eo" to privacy_everybody, "of" to
     * privacy_my_friends. Null or any other code returns null, which clears the TextView it is set
     * on.
     */
    private CharSequence getWhoText(String who) {
        if (who != null) {
            switch (who) {
                case "nb":
                    return getString(R.string.privacy_nobody);
                case "eo":
                    return getString(R.string.privacy_everybody);
                case "of":
                    return getString(R.string.privacy_my_friends);
            }
        }
        return null;
    }

    @Override
    public void showDesktopOnline(boolean online) {
        // Offline clears the label rather than showing an offline text.
        if (online) {
            binding.desktopOnline.setText(R.string.online);
        } else {
            binding.desktopOnline.setText(null);
        }
    }


    @Override
    public void showError(Throwable error) {
        // Errors are handed to StringUtils.handleError; no view in this fragment is updated.
        StringUtils.handleError(error);
    }

    @Override
    public void setProAccountItemVisible(boolean visible) {
        // GONE removes the row from the layout; the presenter makes it visible only for a loaded,
        // non-premium profile.
        binding.proLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds one item per Language value and marks as active only the item whose code equals the
     * saved display language; when nothing is saved, no item is marked.
     */
    private void showSelectLanguageDialog() {
        final List<Item<String>> items = new ArrayList<>();
        for (Language language : Language.values()) {
            items.add(new Item<>(language.getCode(), getString(language.getResource())));
        }
        final String savedLanguage = PreferenceUtils.getDisplayLanguage(requireActivity());
        for (Item<String> item : items) {
            item.setActive(item.getId().equals(savedLanguage));
        }
        final BottomSheetMenuDialog dialog = BottomSheetMenuDialog.create(requireActivity(), items, R.string.language, selected2 -> changeAppLanguage(selected2.getId()));
        dialog.show();
    }

    /**
     * The code is saved before UiUtil.changeAppLanguage is called, and only then are this
     * fragment's views rebuilt.
     */
    private void changeAppLanguage(final String languageCode) {
        PreferenceUtils.saveUserLanguage(languageCode);

        UiUtil.changeAppLanguage(requireContext());

        final FragmentManager fragmentManager = getParentFragmentManager();

        // Re-attach the fragment so its views are rebuilt in the new language
        fragmentManager.beginTransaction().detach(this).commit();
        fragmentManager.beginTransaction().attach(this).commit();
    }

    private void openNotifications() {
        // Before API 26 there is no per-app notification settings action, so an in-app legacy
        // screen is used.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            openLegacyNotificationSettings();
        } else {
            try {
                startActivity(new Intent(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                        .putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, requireContext().getPackageName()));
            } catch(Exception ex) {
                openLegacyNotificationSettings();
            }
        }
    }

    private void openLegacyNotificationSettings() {
        openPlace(Place.simple(Place.Id.legacy_notifications));
    }

    /**
     * Runs only from the logout confirmation. It logs the analytics event before the repository
     * logout, then stops GameStartService and finally opens the login screen.
     */
    private void logOut() {
        final FragmentActivity activity = requireActivity();

        AmplitudeEvents.logSignOut();
        Repository.main().logout();
        GameStartService.stop(activity);
        LoginActivity.start(activity, false);
    }

    /**
     * The item ids are the same codes that getWhoText decodes; the picked id goes straight to the
     * presenter.
     */
    private void showWhoCanMentionDialog() {
        final List<Item<String>> items = Arrays.asList(
                new Item<>("of", getString(R.string.privacy_my_friends)),
                new Item<>("eo", getString(R.string.privacy_everybody)),
                new Item<>("nb", getString(R.string.privacy_nobody))
        );

        final BottomSheetMenuDialog dialog = BottomSheetMenuDialog.create(requireActivity(), items, R.string.menu_item_can_mention,
                selected -> presenter.changeWhoCanMention(selected.getId()));
        dialog.show();
    }

    private void showWhoCanAddToSquadDialog() {
        final List<Item<String>> items = Arrays.asList(
                new Item<>("of", getString(R.string.privacy_my_friends)),
                new Item<>("eo", getString(R.string.privacy_everybody)),
                new Item<>("nb", getString(R.string.privacy_nobody))
        );

        final BottomSheetMenuDialog dialog = BottomSheetMenuDialog.create(requireActivity(), items, R.string.menu_item_who_can_squad_up_full, item -> {
            presenter.changeWhoCanAddToSquad(item.getId());
        });
        dialog.show();
    }

    /**
     * Offers only friends and everybody; the "nb" option present in the other privacy pickers is
     * absent here.
     */
    private void showWhoCanMessageDialog() {
        final List<Item<String>> items = Arrays.asList(
                new Item<>("of", getString(R.string.privacy_my_friends)),
                new Item<>("eo", getString(R.string.privacy_everybody))
        );

        final BottomSheetMenuDialog dialog = BottomSheetMenuDialog.create(requireActivity(), items, R.string.menu_item_can_start_message, item -> {
            presenter.changeWhoCanMessage(item.getId());
        });
        dialog.show();
    }

    private void showWhoCanCallDialog() {
        final List<Item<String>> items = Arrays.asList(
                new Item<>("of", getString(R.string.privacy_my_friends)),
                new Item<>("eo", getString(R.string.privacy_everybody)),
                new Item<>("nb", getString(R.string.privacy_nobody))
        );

        final BottomSheetMenuDialog dialog = BottomSheetMenuDialog.create(requireActivity(), items, R.string.menu_item_can_call, item -> {
            presenter.changeWhoCanCall(item.getId());
        });
        dialog.show();
    }

    /**
     * The "no" item means matching chats are disabled, so the presenter receives true for "no" and
     * false for "yes".
     */
    private void showMatchingChatCreationDialog() {
        final List<Item<String>> items = Arrays.asList(
                new Item<>("yes", getString(R.string.yes)),
                new Item<>("no", getString(R.string.no))
        );

        final BottomSheetMenuDialog dialog = BottomSheetMenuDialog.create(requireActivity(), items, R.string.menu_item_matching_chat, item -> {
            presenter.fireMatchingChatCreationDisabled("no".equals(item.getId()));
        });
        dialog.show();
    }
}
