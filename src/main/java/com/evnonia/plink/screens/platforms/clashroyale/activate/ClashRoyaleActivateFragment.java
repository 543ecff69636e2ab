/*
 * Shows the activation step: up to eight card images and a button that opens the link from the
 * verification message. newInstance packs the account, card list and link into arguments, and
 * onCreate unpacks them to build ClashRoyaleActivatePresenter, which owns the timer and socket
 * work. When the presenter reports success, setActivateSuccess moves to the next signup screen.
 * When time runs out, a dialog offers a retry through startActivation or a return through the
 * navigator. The binding and image list exist only while a view does.
 */
package com.evnonia.plink.screens.platforms.clashroyale.activate;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.evnonia.plink.R;
import com.evnonia.plink.content.Account;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.databinding.FragmentSyncClashRoyaleActivateBinding;
import com.evnonia.plink.resources.PicassoInstance;
import com.evnonia.plink.screens.ActivityFeatures;
import com.evnonia.plink.screens.BackClickListener;
import com.evnonia.plink.screens.BaseMvpFragment;
import com.evnonia.plink.screens.ICustomStatusNaviColorize;
import com.evnonia.plink.screens.login.IBackgroundCustomizable;
import com.evnonia.plink.screens.login.SignupFragmentsFactory;
import com.evnonia.plink.screens.navigation.NavigatorHost;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.settings.SettingsInstance;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.Optional;
import com.evnonia.plink.utils.StringUtils;
import com.evnonia.plink.utils.UiUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ClashRoyaleActivateFragment extends BaseMvpFragment implements IClashRoyaleActivateView, IBackgroundCustomizable, BackClickListener, ICustomStatusNaviColorize {
    private ClashRoyaleActivatePresenter presenter;
    private FragmentSyncClashRoyaleActivateBinding binding;

    private List<ImageView> images;
    private ISettings settings;

    public static ClashRoyaleActivateFragment newInstance(Account account, List<String> cardList, String link) {
        ClashRoyaleActivateFragment fragment = new ClashRoyaleActivateFragment();

        Bundle args = new Bundle();
        // The list is copied into an ArrayList because the Bundle stores ArrayList<String>. The
        // keys "card_list", "link" and "account" must match the ones read in onCreate.
        args.putStringArrayList("card_list", new ArrayList<>(cardList));
        args.putString("link", link);
        args.putParcelable("account", account);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These reads depend on newInstance, since requireArguments fails when the fragment has no
        // arguments.
        ArrayList<String> cardList = requireArguments().getStringArrayList("card_list");
        String link = requireArguments().getString("link");
        Account account = requireArguments().getParcelable("account");
        settings = SettingsInstance.get();
        presenter = registerPresenter(new ClashRoyaleActivatePresenter(account, cardList, link));
        // Logs the verify view again each time onCreate runs.
        AmplitudeEvents.logAccountLinkVerifyView(GameSystem.CLASH_ROYALE.getId(), settings.getAccounts());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentSyncClashRoyaleActivateBinding.inflate(inflater, container, false);

        images = new ArrayList<>();
        // The order image1..image8 fixes which list index each view shows, so at most eight cards
        // are displayed.
        images.addAll(Arrays.asList(binding.image1, binding.image2, binding.image3, binding.image4, binding.image5, binding.image6, binding.image7, binding.image8));

        // Hands off to the activity's back handling instead of popping the navigator directly.
        binding.buttonBack.setOnClickListener(v -> requireActivity().onBackPressed());

        // The presenter answers with openUrl(link) once the view is resumed.
        binding.buttonLaunchGame.setOnClickListener(v -> presenter.fireCopyCardListClick());

        return binding.getRoot();
    }

    @Override
    public void showInfo(List<String> images) {
        // Loops over the eight views, not the list. With five URLs, views one to five load and
        // views six to eight only have pending loads cancelled; URLs beyond the eighth are
        // ignored.
        for (int i = 0; i < this.images.size(); i++) {
            ImageView imageView = this.images.get(i);
            if (images.size() <= i) {
                PicassoInstance.get().cancelRequest(imageView);
                continue;
            }

            PicassoInstance.get().load(images.get(i)).into(imageView);
        }
    }

    @Override
    public void onDestroyView() {
        // Drops the view references so they do not outlive the destroyed view.
        images.clear();
        images = null;
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void openUrl(String link) {
        // ActivityNotFoundException means no app can open the link and shows the install hint. Any
        // other exception, such as a malformed link, shows the internal error toast.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(requireContext(), R.string.clash_royale_should_be_installed, Toast.LENGTH_SHORT).show();
        } catch (Exception ex) {
            Toast.makeText(requireContext(), R.string.internal_error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void setActivateSuccess(Account account) {
        SignupFragmentsFactory.attachNextFragment(this, account);
    }

    @Override
    public void setAccountInfoError(Throwable throwable) {
        StringUtils.handleError(throwable);
    }

    @Override
    public void showTimeRemain(String time) {
        binding.remainTime.setText(time);
    }

    @Override
    public void showTimeIsOutDialog() {
        // Retry restarts keep-alive and the countdown through the presenter, and cancel pops this
        // screen.
        UiUtil.buildConfirmationDialog(
            requireContext(),
            getString(R.string.time_is_out),
            getString(R.string.try_again),
            getString(R.string.retry),
            () -> presenter.startActivation(),
            getString(R.string.cancel),
            this::goBack,
            false
        ).show();
    }

    private void goBack() {
        NavigatorHost.find(this).pop();
    }

    @Override
    public Optional<Integer> requireCustomBackground() {
        return Optional.wrap(R.drawable.background_games_clashroyale);
    }

    @Override
    public boolean onBackPressed() {
        // Only logs the back click; it does no navigation itself.
        AmplitudeEvents.logAccountLinkVerifyBackClick(GameSystem.CLASH_ROYALE.getId(), settings.getAccounts());
        return true;
    }

    @Override
    public ActivityFeatures getCustomStyle() {
        // Uses a transparent status bar and the plink_pro_background navigation color.
        return ActivityFeatures
            .begin()
            .statusBarColor(Color.TRANSPARENT)
            .navigationColorResource(R.color.plink_pro_background)
            .tabsColorDefault();
    }
}
