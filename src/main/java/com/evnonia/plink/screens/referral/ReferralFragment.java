/*
 * Referral summary screen: it creates a presenter that loads referral data, and when data arrives
 * it fills in the code, three level status badges and a completed or in-progress theme.
 * Long-pressing the code copies it, the share button sends a link built from it, and tapping a
 * level row opens that level's details through the navigator host. The view binding exists only
 * between onCreateView and onDestroyView, so displayData depends on being called while the view is
 * alive.
 */
package com.evnonia.plink.screens.referral;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.evnonia.plink.R;
import com.evnonia.plink.content.ReferralData;
import com.evnonia.plink.databinding.FragmentReferralBinding;
import com.evnonia.plink.locator.DefaultComponentProvider;
import com.evnonia.plink.screens.BaseMvpFragment;
import com.evnonia.plink.screens.navigation.NavigatorHost;
import com.evnonia.plink.screens.referral.details.ReferralLevelDetailsFragment;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.StringUtils;

public class ReferralFragment extends BaseMvpFragment implements IReferralView {
    private ReferralPresenter presenter;
    private FragmentReferralBinding binding;

    public static ReferralFragment newInstance() {
        Bundle args = new Bundle();
        ReferralFragment fragment = new ReferralFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created once per fragment instance, not once per view, and starts
        // loading in its constructor, so data may arrive before onCreateView; the presenter
        // replays cached data when a view attaches.
        presenter = registerPresenter(new ReferralPresenter(new DefaultComponentProvider()));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentReferralBinding.inflate(inflater, container, false);
        binding.buttonBack.setOnClickListener(v -> goBack());
        return binding.getRoot();
    }

    private void goBack() {
        NavigatorHost.find(this).pop();
    }

    @Override
    public void onDestroyView() {
        // Dropped so the fragment does not hold the destroyed view hierarchy; binding must not be
        // touched again until the next onCreateView.
        binding = null;
        super.onDestroyView();
    }

    /**
     * Styles one level badge from the number of users still needed. For example, 3 left shows the
     * users-left text formatted with 3 in the light style, while 0 or less shows the completed
     * text in the positive color. The whole level row, not just the badge, becomes clickable.
     */
    private void bindStatusText(ViewGroup layout, TextView textView, ReferralData data, ReferralData.Level level) {
        int usersLeft = data.getUsersLeft(level);
        Context context = textView.getContext();
        if (usersLeft > 0) {
            textView.setText(context.getString(R.string.referral_level_users_left, usersLeft));
        } else {
            textView.setText(R.string.referral_level_completed);
        }
        textView.setBackgroundResource(usersLeft > 0 ? R.drawable.bg_referral_users_left : R.drawable.bg_referral_users_completed);
        textView.setTextColor(ContextCompat.getColor(context, usersLeft > 0 ? R.color.plink_text_light : R.color.plink_positive));
        // Each tap logs an analytics event for this level before navigating, using the data
        // captured at bind time.
        layout.setOnClickListener(v -> {
            AmplitudeEvents.logReferralLevelClick(data, level);
            openLevelDetails(level);
        });
    }

    private void openLevelDetails(ReferralData.Level level) {
        NavigatorHost.find(this).openDirect(ReferralLevelDetailsFragment.newInstance(level));
    }

    @Override
    public void displayData(ReferralData data) {
        // Listeners are rebound on every displayData call, so they close over the latest data
        // object.
        binding.code.setText(data.getCode());
        binding.code.setOnLongClickListener((v) -> {
            copyCodeToClipboard(v.getContext(), data);
            return true;
        });
        binding.buttonShare.setOnClickListener(v -> {
            AmplitudeEvents.logAmplitudeEvent("Referral share click");
            shareCode(data);
        });

        bindStatusText(binding.lvl1Layout, binding.lvl1Status, data, ReferralData.Level.level1);
        bindStatusText(binding.lvl2Layout, binding.lvl2Status, data, ReferralData.Level.level2);
        bindStatusText(binding.lvl3Layout, binding.lvl3Status, data, ReferralData.Level.level3);

        // Only the final level decides the screen theme; finishing level1 or level2 alone keeps
        // the in-progress background, image, icon and texts.
        boolean isCompleted = data.isCompleted(ReferralData.Level.level3);
        binding.background.setBackgroundResource(isCompleted ? R.drawable.bg_referral_gradient_completed : R.drawable.bg_referral_gradient);
        binding.backgroundImage.setImageResource(isCompleted ? R.drawable.img_referral_back_completed : R.drawable.img_referral_back);
        binding.icon.setImageResource(isCompleted ? R.drawable.ic_referral_completed_120dp : R.drawable.img_referral_followers);
        binding.title.setText(isCompleted ? R.string.referral_completed_title : R.string.referral_refer_friend_title);
        binding.description.setText(isCompleted ? R.string.referral_completed_summary : R.string.referral_summary);
    }

    private void copyCodeToClipboard(Context context, ReferralData data) {
        // The service lookup can return null, and in that case nothing is copied and no toast is
        // shown.
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            // The app name is used as the clip label; the clip body is the raw code only.
            clipboard.setPrimaryClip(ClipData.newPlainText(context.getString(R.string.app_name), data.getCode()));
            Toast.makeText(context, R.string.text_has_been_copied, Toast.LENGTH_SHORT).show();
        }
    }

    private void shareCode(ReferralData data) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.referral_share_code_subject));
        // The shared text is the link alone, with the code appended; the subject comes from
        // resources.
        String referralLink = "https://app.example/referrals/" + data.getCode();
        shareIntent.putExtra(Intent.EXTRA_TEXT, referralLink);
        startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.share_using)));
    }

    @Override
    public void showError(Throwable e) {
        // This layout has no error UI, so handling is delegated to the shared helper.
        StringUtils.handleError(e);
    }
}
