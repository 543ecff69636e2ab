/*
 * Bottom sheet that shows the user's swipe progress, their level and the count of unseen
 * successful matches, using a GamificationPresenter created in onCreate. The presenter is attached
 * once the view exists, paused and resumed with the fragment, detached when the view is destroyed
 * and destroyed with the fragment. Swipe figures arrive through displaySwipesCount on each attach,
 * and the match count arrives later through displaySuccessfullCount. Tapping the matches row
 * closes the sheet and opens the successful matches screen.
 */
package com.evnonia.plink.screens.matching.gamification;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evnonia.plink.R;
import com.evnonia.plink.databinding.DialogGamificationBinding;
import com.evnonia.plink.screens.navigation.Navigator;
import com.evnonia.plink.screens.navigation.NavigatorHost;
import com.evnonia.plink.screens.navigation.place.Place;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class GamificationDialog extends BottomSheetDialogFragment implements IGamificationView {
    private GamificationPresenter presenter;
    private DialogGamificationBinding binding;


    public static GamificationDialog newInstance() {
        Bundle bundle = new Bundle();
        GamificationDialog gamificationDialog = new GamificationDialog();
        gamificationDialog.setArguments(bundle);
        return gamificationDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate, before the dialog is built, so the dark bottom sheet theme
        // applies to it.
        setStyle(STYLE_NORMAL, R.style.DarkBottomSheetDialogTheme);
        presenter = new GamificationPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DialogGamificationBinding.inflate(inflater, container, false);


        binding.successfulMatchesLayout.setOnClickListener(view -> openSuccessfullMatches());
        setBottomText();
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resumeView();
    }

    @Override
    public void onPause() {
        presenter.pauseView();
        super.onPause();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Attaching here, after the binding exists, lets the presenter push values straight into
        // the views.
        presenter.attachView(this);
    }

    private void openSuccessfullMatches() {
        // The navigator is looked up before dismissing, while the dialog is still attached to its
        // host.
        Navigator navigator = NavigatorHost.find(this);

        // Unlike a plain dismiss, this also works after state has been saved.
        dismissAllowingStateLoss();

        AmplitudeEvents.logCheckSuccessfulMatches("matchcount");
        navigator.openPlace(Place.simple(Place.Id.successful_matches));
    }

    private void setBottomText() {
        // The text is formatted with 35, the same swipes-per-level step that displaySwipesCount
        // uses.
        binding.bottomText.setText(getString(R.string.gamification_bottom_text, 35));
    }

    @Override
    public void onDestroyView() {
        // Detach happens before the binding is nulled, since the display methods dereference it.
        presenter.detachView();
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        presenter.destroy();
        super.onDestroy();
    }

    @Override
    public void displaySuccessfullCount(int numSuccessfulMacthes) {
        String textCount = getString(R.string.gamification_unseen_gamers, numSuccessfulMacthes);
        binding.gamersCount.setText(textCount);
    }

    @Override
    public void displaySwipesCount(int count) {
        // Every 35 swipes make a new level
        int progress = count % 35;
        // For 80 swipes, progress is 10 and level is 2, so the bar fills to 10/35 ≈ 0.29 and the
        // subtitle shows 25 swipes remaining. Exactly 35 swipes gives level 1, an empty bar and 35
        // remaining.
        int level = count / 35;
        binding.progress.setValueSmoothly(progress / 35.0F);
        binding.level.setText(String.valueOf(level));

        // The level is used both to pick the plural form and as the format argument.
        String title = getResources().getQuantityString(R.plurals.gamification_title, level, level);
        binding.title.setText(title);

        String subtitle = getString(R.string.gamification_subtitle, count, 35 - progress);
        binding.subtitle.setText(subtitle);
    }
}
