/*
 * Level details screen. The level to show travels in the fragment arguments, is read in onCreate
 * and handed to a new presenter. displayData receives referral data with a level and rebuilds the
 * whole list as one header item followed by a row per invited user. It then installs a fresh
 * adapter, with this fragment as the action listener for help dialogs, level switches and profile
 * navigation.
 */
package com.evnonia.plink.screens.referral.details;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.evnonia.plink.R;
import com.evnonia.plink.content.ReferralData;
import com.evnonia.plink.databinding.FragmentReferralLvlDetailsBinding;
import com.evnonia.plink.locator.DefaultComponentProvider;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.screens.BaseMvpFragment;
import com.evnonia.plink.screens.chats.DividerItemDecoration;
import com.evnonia.plink.screens.navigation.NavigatorHost;
import com.evnonia.plink.screens.navigation.place.ProfilePlace;
import com.evnonia.plink.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ReferralLevelDetailsFragment extends BaseMvpFragment implements IReferralLevelDetailsView, ReferralLevelDetailsAdapter.ActionListener {
    private FragmentReferralLvlDetailsBinding binding;
    private ReferralLevelDetailsPresenter presenter;

    /**
     * The level is stored under the "level" key, which onCreate and onChangeLevelClick also use.
     */
    public static ReferralLevelDetailsFragment newInstance(ReferralData.Level level) {
        Bundle args = new Bundle();
        args.putParcelable("level", level);
        ReferralLevelDetailsFragment fragment = new ReferralLevelDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read from the arguments, which survive fragment recreation, so a restored screen reopens
        // on the last stored level.
        ReferralData.Level level = requireArguments().getParcelable("level");
        presenter = registerPresenter(new ReferralLevelDetailsPresenter(new DefaultComponentProvider(), level));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentReferralLvlDetailsBinding.inflate(inflater, container, false);
        binding.buttonBack.setOnClickListener(v -> goBack());

        Context context = binding.getRoot().getContext();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));

        Drawable divider = ContextCompat.getDrawable(context, R.drawable.bg_divider_no_alpha);
        if (divider != null) {
            // The decoration is added only when the divider drawable resolves; its placement
            // follows the IfNext rule built with the user view type.
            DividerItemDecoration decoration = new DividerItemDecoration(context, 1, 1);
            decoration.addRule(new DividerItemDecoration.IfNext(ReferralLevelDetailsAdapter.VTYPE_USER));
            decoration.setDrawable(divider);
            binding.recyclerView.addItemDecoration(decoration);
        }
        return binding.getRoot();
    }

    private void goBack() {
        NavigatorHost.find(this).pop();
    }

    @Override
    public void onDestroyView() {
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void displayData(ReferralData data, ReferralData.Level initialLevel) {
        List<ReferralLevelDetailsAdapter.Item> items = new ArrayList<>();
        // The header always comes first, at position 0, followed by users in the order the data
        // returns them; for example, two users give three items.
        items.add(new ReferralLevelDetailsAdapter.HeaderItem(data, initialLevel));
        List<SimpleUser> users = data.getUsers();
        for (SimpleUser user : users) {
            items.add(new ReferralLevelDetailsAdapter.UserItem(user));
        }
        // Each call replaces any previous adapter with a new one, so a later displayData redraws
        // the list from scratch.
        ReferralLevelDetailsAdapter adapter = new ReferralLevelDetailsAdapter(items);
        adapter.setActionListener(this);
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public void onInvitedUsersHelpClick() {
        // A plain information dialog; the OK button has no listener and only dismisses it.
        new AlertDialog.Builder(requireActivity(), R.style.plinkAlert)
                .setTitle(R.string.referral_invited_users_title)
                .setMessage(R.string.referral_invited_users_faq)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    @Override
    public void onChangeLevelClick(ReferralData.Level level) {
        // Writing the level back into the arguments keeps the choice across recreation, because
        // onCreate reads it from there; the presenter is notified afterwards.
        requireArguments().putParcelable("level", level);
        presenter.fireLevelChanged(level);
    }

    @Override
    public void onMyLvlHelpClick() {
        new AlertDialog.Builder(requireActivity(), R.style.plinkAlert)
                .setTitle(R.string.referral_level_title)
                .setMessage(R.string.referral_my_level_faq)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    @Override
    public void showError(Throwable e) {
        StringUtils.handleError(e);
    }

    @Override
    public void onUserClick(SimpleUser user) {
        // Opens the tapped user's profile through the navigator host.
        NavigatorHost.find(this).openPlace(new ProfilePlace(user));
    }
}
