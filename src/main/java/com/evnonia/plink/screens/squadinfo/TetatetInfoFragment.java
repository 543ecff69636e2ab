/*
 * Renders a one-to-one chat's info screen: the interlocutor's name, avatar and online state in the
 * toolbar, mute and favorite switches, a call button and a confirmed delete action. Input goes to
 * a TetatetInfoPresenter created in onCreate from the slug argument, and the presenter pushes
 * state back through the ITetatetInfoView methods. The binding exists only between onCreateView
 * and onDestroyView.
 */
package com.evnonia.plink.screens.squadinfo;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.evnonia.plink.R;
import com.evnonia.plink.databinding.FragmentTetatetInfoBinding;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.repository.db.SquadDetails;
import com.evnonia.plink.screens.BaseMvpFragment;
import com.evnonia.plink.screens.navigation.NavigatorHost;
import com.evnonia.plink.screens.navigation.place.ProfilePlace;
import com.evnonia.plink.utils.StringUtils;
import com.evnonia.plink.utils.TimeUtil;
import com.evnonia.plink.utils.ViewUtils;
import com.evnonia.plink.webrtc.CallManagerInstance;

public class TetatetInfoFragment extends BaseMvpFragment implements ITetatetInfoView {

    private FragmentTetatetInfoBinding binding;
    private TetatetInfoPresenter presenter;

    /**
     * Stores the slug under the "slug" key that onCreate reads back, so the value survives
     * fragment recreation.
     */
    public static TetatetInfoFragment newInstance(String slug) {

        Bundle args = new Bundle();
        args.putString("slug", slug);

        TetatetInfoFragment fragment = new TetatetInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws if the fragment was created without arguments, as happens when
        // newInstance is bypassed.
        presenter = registerPresenter(new TetatetInfoPresenter(requireArguments().getString("slug")));
    }

    /**
     * Kept in fields so displayDetails can detach and reattach the same listener instances around
     * programmatic setChecked calls.
     */
    private final CompoundButton.OnCheckedChangeListener favoriteListener = (v, c) -> presenter.fireFavoriteChecked(c);

    private final CompoundButton.OnCheckedChangeListener muteListener = (v, c) -> presenter.fireMuteChecked(c);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentTetatetInfoBinding.inflate(inflater, container, false);

        // Back goes through the activity's back handling, which also applies any back logic the
        // activity defines.
        binding.buttonBack.setOnClickListener(v -> requireActivity().onBackPressed());
        binding.buttonCall.setOnClickListener(v -> presenter.fireCallClick());
        binding.switchMute.setOnCheckedChangeListener(muteListener);
        binding.switchFavorite.setOnCheckedChangeListener(favoriteListener);
        // Deletion runs only from the dialog's positive button. Cancel just closes the dialog.
        binding.buttonDelete.setOnClickListener(v ->
                new AlertDialog.Builder(requireContext(), R.style.plinkAlert)
                        .setTitle(R.string.alert_delete_chat_title)
                        .setMessage(R.string.alert_delete_chat_message)
                        .setPositiveButton(R.string.alert_delete_account_positive, (d, w) -> {
                            presenter.fireDeleteChatClick();
                        })
                        .setNegativeButton(R.string.cancel, null)
                        .show()
        );

        return binding.getRoot();
    }

    @Override
    public void callToSquad(String slug) {
        CallManagerInstance.get().call(requireActivity(), slug);
    }

    @Override
    public void onDestroyView() {
        // Cleared so the fragment does not hold the destroyed view hierarchy.
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void displayLoading(boolean loading) {
        // Progress and content are never visible together.
        binding.loadingProgress.setVisibility(loading ? View.VISIBLE : View.GONE);
        binding.contentRoot.setVisibility(loading ? View.GONE : View.VISIBLE);
    }

    @Override
    public void displayError(Throwable throwable) {
        StringUtils.handleError(throwable);
    }

    @Override
    public void goBackByError(Throwable throwable) {
        StringUtils.handleError(throwable);
        // requireActivity throws when the fragment is detached, and that exception and any other
        // from onBackPressed are swallowed.
        try {
            requireActivity().onBackPressed();
        } catch (Exception e) {
            // ignore
        }
    }

    @Override
    public void goBackAsDeleted() {
        try {
            requireActivity().onBackPressed();
        } catch (Exception e) {
            // ignore
        }
    }

    private void openProfile(SimpleUser user) {
        NavigatorHost.find(this).openPlace(new ProfilePlace(user));
    }

    /**
     * Returns early when there is no context. Toolbar fields are set only when an interlocutor
     * exists. An offline user with no last-seen time leaves the subtitle as it was.
     */
    @Override
    public void displayDetails(SquadDetails details) {
        Context ctx = getContext();
        SimpleUser interlocutor = details.getInterlocutor();
        if (ctx == null) return;
        if (interlocutor != null) {
            binding.buttonOpenProfile.setOnClickListener(v -> openProfile(interlocutor));
            String name = interlocutor.getDisplayedName();
            String avatar = interlocutor.getAvatar();

            if (interlocutor.isOnline()) {
                binding.toolbarSubtitle.setText(R.string.online);
                // The online color is an inline ARGB literal, while the offline color comes from a
                // color resource.
                binding.toolbarSubtitle.setTextColor(0xFF92D375);
            } else {
                if (interlocutor.getLastTimeOnline() != null) {
                    binding.toolbarSubtitle.setTextColor(ContextCompat.getColor(binding.toolbarSubtitle.getContext(), R.color.plink_text_calm));
                    binding.toolbarSubtitle.setText(TimeUtil.getAdvancedDateTime(ctx, interlocutor.getLastTimeOnline()));
                }
            }
            binding.toolbarTitle.setText(name);
            binding.toolbarAvatar.setOnline(interlocutor.isOnline());
            ViewUtils.displayAvatar(binding.toolbarAvatar, name, avatar, null);
        }
        // The listener is removed while the checked state is set, so syncing from the presenter
        // does not call fireMuteChecked and send the same value back to the repository.
        binding.switchMute.setOnCheckedChangeListener(null);
        binding.switchMute.setChecked(details.isMuted());
        binding.switchMute.setOnCheckedChangeListener(muteListener);

        binding.switchFavorite.setOnCheckedChangeListener(null);
        binding.switchFavorite.setChecked(details.isFavorite());
        binding.switchFavorite.setOnCheckedChangeListener(favoriteListener);
    }
}
