/*
 * Shows the linked account for one GameSystem and runs the Android-side steps of linking it.
 * Button clicks go to the presenter, and the presenter drives this fragment back through the
 * IAccountDetailsView methods. For YouTube, the fragment gets a Google account through the
 * GET_ACCOUNTS permission and the account chooser, optionally passes through an authorization
 * screen, and hands the credential to the presenter for a token. Other systems navigate to
 * SyncPlatformPlace. The arguments bundle carries system, flow and a one-shot goLinkingInstantly
 * flag, and binding is only non-null between onCreateView and onDestroyView.
 */
package com.evnonia.plink.screens.accounts.details;

import android.Manifest;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.evnonia.plink.AppDelegate;
import com.evnonia.plink.R;
import com.evnonia.plink.content.Account;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.databinding.FragmentAccountDetailsBinding;
import com.evnonia.plink.databinding.ViewTimeTrackingBinding;
import com.evnonia.plink.playtime.PlaytimeTracker;
import com.evnonia.plink.screens.BaseMvpFragment;
import com.evnonia.plink.screens.menu.BottomSheetMenuDialog;
import com.evnonia.plink.screens.menu.Item;
import com.evnonia.plink.screens.navigation.NavigatorHost;
import com.evnonia.plink.screens.navigation.place.SyncPlatformPlace;
import com.evnonia.plink.screens.usages.UsagesFlow;
import com.evnonia.plink.screens.usages.UsagesStatisticsPermissionActivity;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.OtherUtils;
import com.evnonia.plink.utils.PreferenceUtils;
import com.evnonia.plink.utils.StringUtils;
import com.evnonia.plink.utils.UiUtil;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.util.ExponentialBackOff;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AccountDetailsFragment extends BaseMvpFragment implements IAccountDetailsView {

    /**
     * Codes must stay distinct, since onActivityResult and onRequestPermissionsResult tell the
     * flows apart only by these values; RC_GET_ACCOUNTS is used for a permission request, the
     * others for activity results.
     */
    private static final int REQUEST_ACCOUNT_PICKER = 10;
    private static final int REQUEST_AUTHORIZATION = 11;
    private static final int REQUEST_USAGES_STATISTICS = 13;
    private static final int RC_GET_ACCOUNTS = 12;

    /**
     * The keys written here are read back in onCreate and displayAccounts; goLinkingInstantly is
     * consumed once, only when the system has no account yet.
     */
    public static AccountDetailsFragment newInstance(GameSystem system, String flow, boolean GoLinkingInstantly) {
        AccountDetailsFragment fragment = new AccountDetailsFragment();
        Bundle args = new Bundle();
        args.putSerializable("system", system);
        args.putBoolean("goLinkingInstantly", GoLinkingInstantly);
        args.putString("flow", flow);
        fragment.setArguments(args);
        return fragment;
    }

    private AccountDetailsPresenter presenter;
    private FragmentAccountDetailsBinding binding;
    private GameSystem system;
    private String flow;
    /**
     * Created lazily and kept for the fragment's lifetime, so the account name chosen in the
     * picker stays set when a later authorization result retries the token request.
     */
    private GoogleAccountCredential googleAccountCredential;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws if the fragment was not built with arguments, so newInstance is
        // the expected way to create it; one presenter is registered per onCreate with the chosen
        // system.
        system = (GameSystem) requireArguments().getSerializable("system");
        flow = requireArguments().getString("flow");
        presenter = registerPresenter(new AccountDetailsPresenter(system));
    }

    public GameSystem getGameSystem() {
        return system;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Listeners are wired on each view creation because the binding is rebuilt every time; the
        // link and delete buttons only forward to the presenter or a confirmation step.
        binding = FragmentAccountDetailsBinding.inflate(inflater, container, false);

        binding.buttonAndroidTracking.setOnClickListener(v -> onPlaytimeTrackingClick());

        binding.buttonLink.setOnClickListener(v -> presenter.fireAttachClick());
        binding.buttonBack.setOnClickListener(v -> requireActivity().onBackPressed());
        binding.buttonDelete.setOnClickListener(v -> showDeleteConfirmDialog());
        binding.buttonNintendoNoGames.setOnClickListener(v -> showNintendoManual());

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Cleared so destroyed views are not held; every method that touches binding must
        // therefore run while the view exists.
        binding = null;
        super.onDestroyView();
    }

    private void showNintendoManual() {
        NavigatorHost.find(this).openPlace(new SyncPlatformPlace(GameSystem.NINTENDO));
    }

    private void onPlaytimeTrackingClick() {
        // With usage access already granted, this only opens the system settings page where it can
        // be managed; otherwise it starts the app's own explanation screen, whose result is
        // handled in onActivityResult.
        if (PlaytimeTracker.getInstance().hasPermission()) {
            Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
            startActivity(intent);
        } else {
            showUsagePemission();
        }
    }

    @Override
    public void showUsagePemission() {
        // Also called by the presenter after a first account appears; a RESULT_OK under
        // REQUEST_USAGES_STATISTICS starts playtime syncing in onActivityResult.
        startActivityForResult(
                UsagesStatisticsPermissionActivity.newIntent(
                        requireActivity(),
                        false,
                        UsagesFlow.account_details,
                        system.getId()
                ),
                REQUEST_USAGES_STATISTICS
        );
    }

    private void showDeleteConfirmDialog() {
        // Only the positive button triggers deletion; the cancel button has no action.
        UiUtil.buildConfirmationDialog(
                requireContext(),
                getString(R.string.alert_delete_account_title),
                getString(R.string.alert_delete_account_message),
                getString(R.string.alert_delete_account_positive),
                () -> presenter.fireDeleteClick(),
                getString(R.string.cancel),
                null,
                true
        ).show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Done in onResume rather than once, because the user can change usage access in system
        // settings and come back to this screen.
        binding.androidTrackingStatus
                .setText(PlaytimeTracker.getInstance().hasPermission() ? R.string.playtime_tracking_allowed : R.string.playtime_tracking_not_allowed);
    }

    @Override
    public void configHeader(GameSystem system) {
        binding.platformIcon.setImageResource(system.getIcon72());
        binding.platformTitle.setText(system.getDisplayName());
        final ViewTimeTrackingBinding playTimeTrackingLayout = binding.playTimeTrackingLayout;
        // TWITCH and YOUTUBE hide the playtime tracking block; every other system shows it.
        switch (system) {
            case TWITCH:
            case YOUTUBE:
                playTimeTrackingLayout.getRoot().setVisibility(View.GONE);
                break;
            default:
                playTimeTrackingLayout.getRoot().setVisibility(View.VISIBLE);
                break;
        }

        // The Android tracking row follows isAvailableOnAndroid, while the icon, title and
        // description all switch together on canTrackTime.
        binding.androidTrackingLayout.setVisibility(system.isAvailableOnAndroid() ? View.VISIBLE : View.GONE);
        final boolean canTrackTime = GameSystem.canTrackTime(system);
        playTimeTrackingLayout.timeTrackingStatus.setImageResource(canTrackTime ? R.drawable.ic_tracking_on : R.drawable.ic_tracking_off);
        playTimeTrackingLayout.timeTrackingTitle.setText(canTrackTime ? R.string.playtime_tracked_title : R.string.playtime_not_tracked_title);
        playTimeTrackingLayout.timeTrackingDescription.setText(canTrackTime ? R.string.playtime_tracked_description : R.string.playtime_not_tracked_description);
    }

    @Override
    public void addAccount(GameSystem system, @Nullable Account account) {
        // The event is logged before branching, with the flow string passed to newInstance, for
        // both YouTube and other systems.
        AmplitudeEvents.logGamingAccountChosen(
                system.getId(),
                this.flow
        );
        // YouTube is linked in-app through a Google token; every other system goes to
        // SyncPlatformPlace. There, a non-null account (from fireRelinkClick) supplies its slug
        // for relinking, and null means a fresh link.
        if (system == GameSystem.YOUTUBE) {
            startYoutubeLinking();
        } else {
            NavigatorHost.find(this).openPlace(new SyncPlatformPlace(system).setRelinkSlug(account != null ? account.getSlug() : null));
        }
    }

    private void startYoutubeLinking() {
        // Without GET_ACCOUNTS, the same chooser intent is started from onRequestPermissionsResult
        // once the permission is granted.
        if (haveGetAccountsPermission()) {
            // let the user pick a Google account on the device
            startActivityForResult(getGoogleAccountCredential().newChooseAccountIntent(), REQUEST_ACCOUNT_PICKER);
        } else {
            requestPermissions(new String[]{Manifest.permission.GET_ACCOUNTS}, RC_GET_ACCOUNTS);
        }
    }

    @Override
    public void showYoutubeAuthScreen(UserRecoverableAuthException e) {
        // The exception's intent opens the consent screen; on RESULT_OK the token request is
        // retried in onActivityResult with the cached credential.
        startActivityForResult(e.getIntent(), REQUEST_AUTHORIZATION);
    }

    @Override
    public void showError(Throwable e) {
        StringUtils.handleError(e);
    }

    @Override
    public void handleAccountRemoving() {
        // Called by the presenter after a successful delete, before the empty account list is
        // displayed.
        AppDelegate.removeAllCookies();
    }

    @Override
    public void showRequireRelinkingMessage() {
        // The relink button lives in the custom layout rather than in the dialog's buttons, so its
        // handler must dismiss the dialog itself.
        View dialogContainer = View.inflate(requireActivity(), R.layout.dialog_relink_platform, null);
        final Dialog dialog = new AlertDialog.Builder(requireActivity(), R.style.plinkAlert)
                .setTitle(null)
                .setView(dialogContainer)
                .setNegativeButton(R.string.button_do_it_later, (d, i) -> onRelinkAccountLaterClick())
                .create();
        ((ImageView) dialogContainer.findViewById(R.id.relinkPlatformIcon)).setImageResource(system.getIcon32());
        ((TextView) dialogContainer.findViewById(R.id.relinkMessage)).setText(getString(R.string.require_relink_account_message, system.getDisplayName()));
        dialogContainer.findViewById(R.id.buttonRelink).setOnClickListener(view -> {
            dialog.dismiss();
            // Resetting the relink preference comes before the presenter call; the presenter calls
            // addAccount only if an account is still present.
            PreferenceUtils.resetShowRequireRelink();
            presenter.fireRelinkClick();
        });
        dialog.show();
    }

    private void onRelinkAccountLaterClick() {
        // The "later" button only postpones the reminder, leaving the account untouched.
        PreferenceUtils.postponeShowRequireRelink();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The three checks are independent and each needs RESULT_OK, so a cancelled authorization,
        // picker or permission screen does nothing.
        if (requestCode == REQUEST_AUTHORIZATION && resultCode == Activity.RESULT_OK) {
            presenter.requestGoogleToken(getGoogleAccountCredential());
        }
        // The picker returns the chosen name under AccountManager.KEY_ACCOUNT_NAME; it is set on
        // the cached credential so an authorization retry reuses the same account.
        if (requestCode == REQUEST_ACCOUNT_PICKER && resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
            final String accountName = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
            if (accountName != null) {
                presenter.requestGoogleToken(getGoogleAccountCredential().setSelectedAccountName(accountName));
            }
        }
        // Once usage access is granted, one sync runs immediately and periodic syncing is
        // scheduled as well.
        if (requestCode == REQUEST_USAGES_STATISTICS && resultCode == Activity.RESULT_OK) {
            PlaytimeTracker.getInstance().synchronizeWithRemoteNow();
            PlaytimeTracker.getInstance().schedulePeriodicSync();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the GET_ACCOUNTS request is handled here; any other request code is passed to the
        // superclass.
        if (requestCode == RC_GET_ACCOUNTS) {
            if (haveGetAccountsPermission()) {
                try {
                    startActivityForResult(getGoogleAccountCredential().newChooseAccountIntent(), REQUEST_ACCOUNT_PICKER);
                } catch (ActivityNotFoundException e) {
                    // A device without an activity that can handle the chooser intent gets an
                    // error toast instead of a crash.
                    Toast.makeText(requireContext(), R.string.internal_error, Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(requireContext(), R.string.get_accounts_permission_rejected_message, Toast.LENGTH_SHORT).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private boolean haveGetAccountsPermission() {
        return ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.GET_ACCOUNTS) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Built on first use with a single OAuth2 scope and exponential back-off; later calls return
     * the same instance.
     */
    private GoogleAccountCredential getGoogleAccountCredential() {
        if (googleAccountCredential == null)
            googleAccountCredential = GoogleAccountCredential.usingOAuth2(
                    requireContext(),
                    Collections.singleton("https://www.googleapis.com/auth/youtube.readonly")
            ).setBackOff(new ExponentialBackOff());
        return googleAccountCredential;
    }

    /**
     * Each channel becomes a menu item whose id is the Channel object itself, hence the cast in
     * the callback. A channel is marked active when its id matches selectedChannelId, ignoring
     * case.
     */
    private void showYoutubeChannelChooser(String selectedChannelId, List<Account.Channel> channels) {
        List<Item> dataSource = new ArrayList<>();
        for (Account.Channel channel : channels) {
            dataSource.add(
                    new Item(channel, channel.title)
                            .setAvatar(new Item.Avatar(channel.title, channel.thumbnail, null))
                            .setActive(selectedChannelId.equalsIgnoreCase(channel.id))
            );
        }
        // Choosing an item sends that channel's id to the presenter, which skips the request when
        // it already matches the account's platform id.
        BottomSheetMenuDialog.create(
                requireActivity(),
                dataSource,
                R.string.select_channel,
                item -> presenter.changeYoutubeChannel(((Account.Channel) item.getId()).id)
        ).show();
    }

    @Override
    public void displayAccounts(List<Account> accounts) {
        // The presenter can call this from stream callbacks, so it returns without touching views
        // when the fragment has no activity.
        if (getActivity() == null) {
            return;
        }
        if (accounts.isEmpty()) {
            // The flag is removed before linking starts, so later calls with an empty list, for
            // example after a repository update, do not reopen the linking flow.
            if (requireArguments().getBoolean("goLinkingInstantly", false)) {
                requireArguments().remove("goLinkingInstantly");
                addAccount(system, null);
            }
            binding.linkedAccountLayout.setVisibility(View.GONE);
            binding.noAccountLayout.setVisibility(View.VISIBLE);
            binding.nintendoNoGamesLayout.setVisibility(View.GONE);
        } else {
            // Only the first account is shown, matching the presenter, which also acts on
            // accounts.get(0).
            final Account account = accounts.get(0);
            binding.linkedAccountLayout.setVisibility(View.VISIBLE);
            binding.nintendoNoGamesLayout.setVisibility(GameSystem.NINTENDO == system ? View.VISIBLE : View.GONE);
            binding.noAccountLayout.setVisibility(View.GONE);
            binding.linkedTitle.setText(account.getDisplayedName());
            // An account without a platform id is shown as still syncing; the extra Steam sync
            // note appears only when the account's platform is Steam.
            if (OtherUtils.isEmpty(account.getPlatformId())) {
                binding.linkedSubtitle.setText(R.string.account_syncing);
                binding.linkedSubtitle.setTextColor(ContextCompat.getColor(requireActivity(), R.color.plink_text_agressive_light));
                binding.linkedDescription.setText(getSteamSyncInfo(requireContext()));
                binding.linkedDescription.setVisibility(GameSystem.STEAM.getId().equals(account.getPlatform()) ? View.VISIBLE : View.GONE);
            } else {
                binding.linkedDescription.setVisibility(View.GONE);
                binding.linkedSubtitle.setText(R.string.account_linked);
                binding.linkedSubtitle.setTextColor(Color.parseColor("#92d375"));
            }
            // Underline, click listener and drawables are reset on every call, because
            // displayAccounts runs repeatedly and a former YouTube state would otherwise stay on
            // the reused view.
            binding.linkedTitle.setPaintFlags(binding.linkedTitle.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
            binding.linkedTitle.setOnClickListener(null);
            binding.linkedTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            if (GameSystem.YOUTUBE.getId().equalsIgnoreCase(account.getPlatform()) && account.getPreferences() != null && account.getPreferences().channels != null) {
                // The title becomes a clickable chooser only with two or more channels; with one
                // channel there is nothing to switch to.
                if (account.getPreferences().channels.size() > 1) {
                    binding.linkedTitle.setPaintFlags(binding.linkedTitle.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    binding.linkedTitle.setOnClickListener(v -> onLinkedTitleClick(account, v));
                }
            }
        }
    }

    private void onLinkedTitleClick(Account account, View v) {
        showYoutubeChannelChooser(account.getPlatformId(), account.getPreferences().channels);
    }

    /**
     * Formats sync_steam_info with the two_hours text and finds its first occurrence in the
     * result. Accent colour and bold are applied over that range: found at index 20 with length 7,
     * the spans cover characters 20 to 27, end exclusive.
     */
    private static Spannable getSteamSyncInfo(Context context) {
        final String twoHours = context.getString(R.string.two_hours);
        final String sourceText = context.getString(R.string.sync_steam_info, twoHours);
        final int highlightStart = sourceText.indexOf(twoHours);
        final int highlightEnd = highlightStart + twoHours.length();
        Spannable spannable = Spannable.Factory.getInstance().newSpannable(sourceText);
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorAccent)), highlightStart, highlightEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new StyleSpan(Typeface.BOLD), highlightStart, highlightEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    @Override
    public void showLoading() {
        // Shown and hidden by the presenter around its network calls.
        binding.loadingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        binding.loadingLayout.setVisibility(View.GONE);
    }
}
