/*
 * Shows the user's games for matching, with platform filter buttons, a search field, per-game
 * context actions and one-time hint overlays. User input (platform buttons, search text, game
 * clicks, menu choices) goes to MatchingGamesPresenter, which calls back through the
 * IMatchingGamesView methods to fill the adapter, select a platform button or navigate to another
 * place. HintHandler posts delayed messages on the main looper. Each message either shows a hint
 * overlay on the activity's decor view or schedules itself again, and settings flags record that a
 * hint was shown. searchNow survives recreation through the saved state. The binding exists only
 * between onCreateView and onDestroyView.
 */
package com.evnonia.plink.screens.matching.games;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.Constants;
import com.evnonia.plink.R;
import com.evnonia.plink.content.Boosts;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.content.Platform;
import com.evnonia.plink.content.viewmodels.UserGameVM;
import com.evnonia.plink.databinding.FragmentMatchingPlatformsBinding;
import com.evnonia.plink.resources.ImageLoader;
import com.evnonia.plink.screens.BackClickListener;
import com.evnonia.plink.screens.BaseMvpFragment;
import com.evnonia.plink.screens.about.matching.AboutMatchingActivity;
import com.evnonia.plink.screens.chats.DividerItemDecoration;
import com.evnonia.plink.screens.common.Dialogs;
import com.evnonia.plink.screens.matching.boost.DialogUtil;
import com.evnonia.plink.screens.matching.hidden.HiddenGamesFragment;
import com.evnonia.plink.screens.menu.BottomSheetMenuDialog;
import com.evnonia.plink.screens.navigation.Navigator;
import com.evnonia.plink.screens.navigation.NavigatorHost;
import com.evnonia.plink.screens.navigation.place.AccountDetailsPlace;
import com.evnonia.plink.screens.navigation.place.GameStatsPlace;
import com.evnonia.plink.screens.navigation.place.MatchingCardsPlace;
import com.evnonia.plink.screens.navigation.place.Place;
import com.evnonia.plink.screens.navigation.place.SelectLanguagesPlace;
import com.evnonia.plink.screens.users.ContactsWithGameFragment;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.settings.SettingsInstance;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.OtherUtils;
import com.evnonia.plink.utils.StringUtils;
import com.evnonia.plink.utils.TimeUtil;
import com.evnonia.plink.utils.UiUtil;
import com.evnonia.plink.utils.ViewUtils;
import com.evnonia.plink.wigets.CircleProgressBar;
import com.evnonia.plink.wigets.RoundTransformation;
import com.evnonia.plink.wigets.TextWatcherAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import net.yslibrary.android.keyboardvisibilityevent.util.UIUtil;

public class MatchingGamesFragment extends BaseMvpFragment implements IMatchingGamesView,
                                                                      MatchingGamesAdapter.GamesActionListener,
                                                                      MatchingGamesAdapter.OnAttachPlatformClickListener,
                                                                      BackClickListener, MatchingGamesAdapter.HiddenGamesListener {
  /**
   * Request code passed to the languages place through targetTo; onActivityResult compares against
   * it before notifying the presenter.
   */
  private static final int REQUEST_LANGUAGES_SPEAK = 13;

  /**
   * Flow tag attached to every MatchingCardsPlace opened from here; newInstance stores "game" when
   * null is passed.
   */
  private String analyticsFlow;
  private FragmentMatchingPlatformsBinding binding;
  private MatchingGamesAdapter adapter;
  private MatchingGamesPresenter presenter;
  private Navigator navigator;
  private ISettings settings;
  private View gameClickHintView;
  /**
   * Created anew in each onCreateView and released in onDestroyView; onPause and onResume use it
   * to cancel and schedule hint messages.
   */
  private HintHandler handler;
  private boolean showSuccessfulMatchesButton;
  private boolean clearSearchOnBack;
  /**
   * Whether the search layout is visible; restored from saved state in onCreate, forced to true by
   * a non-empty filter argument, and reset by cancelSearch.
   */
  private boolean searchNow;
  /**
   * Fixed once in onCreate: true only if the game-click hint was no longer required at that
   * moment. For example, on a run where the hint is still pending, the flag is false, and it stays
   * false for this instance even after showGameHintIfCan clears the setting.
   */
  private boolean canShowOtgBanner;

  /**
   * Convenience overload with no filter and no preselected platform, and with the search cleared
   * on back.
   */
  public static MatchingGamesFragment newInstance(String analyticsFlow, boolean showSuccessfulMatchesButton) {
    return newInstance(null, null, true, analyticsFlow, showSuccessfulMatchesButton);
  }

  /**
   * Packs all options into the arguments bundle, so they survive fragment recreation; a null
   * analyticsFlow is stored as "game".
   */
  public static MatchingGamesFragment newInstance(String filter,
                                                  @Nullable Platform platform,
                                                  boolean clearSearchOnBack,
                                                  String analyticsFlow,
                                                  boolean showSuccessfulMatchesButton) {
    final Bundle args = new Bundle();
    final MatchingGamesFragment fragment = new MatchingGamesFragment();

    args.putSerializable("platform", platform);
    args.putString("filter", filter);
    args.putBoolean("clearSearchOnBack", clearSearchOnBack);
    args.putString("analyticsFlow", analyticsFlow == null ? "game" : analyticsFlow);
    args.putBoolean("showSuccessfulMatchesButton", showSuccessfulMatchesButton);

    fragment.setArguments(args);

    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    settings = SettingsInstance.get();
    presenter = registerPresenter(new MatchingGamesPresenter());
    analyticsFlow = requireArguments().getString("analyticsFlow");
    // Only a recreated fragment has saved state; a fresh one starts with search closed unless a
    // filter argument opens it later.
    searchNow = savedInstanceState != null && savedInstanceState.getBoolean("searchNow");
    showSuccessfulMatchesButton = requireArguments().getBoolean("showSuccessfulMatchesButton");
    // Read once; see canShowOtgBanner.
    canShowOtgBanner = !settings.requireClickMatchingGameManual();
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
    binding = FragmentMatchingPlatformsBinding.inflate(inflater, parent, false);
    binding.buttonSuccessfulMatches.setVisibility(showSuccessfulMatchesButton ? View.VISIBLE : View.GONE);
    final Context context = binding.getRoot().getContext();
    // The back button is hidden when this fragment is the only back-stack entry, since there is
    // nothing to pop to.
    binding.buttonBack.setVisibility(getParentFragmentManager().getBackStackEntryCount() == 1 ? View.GONE : View.VISIBLE);
    binding.buttonBack.setOnClickListener(v -> navigator.pop());
    binding.buttonHelp.setOnClickListener(v -> startActivity(AboutMatchingActivity.newIntent(v.getContext())));

    adapter = new MatchingGamesAdapter(this, this, new ArrayList<>());
    adapter.setHiddenGamesListener(this);

    final LinearLayoutManager layoutManager = new LinearLayoutManager(context);

    binding.recyclerView.setLayoutManager(layoutManager);
    binding.recyclerView.setAdapter(adapter);

    // The divider decoration is added only if the drawable resolves; otherwise the list has no
    // dividers.
    final Drawable divider = ContextCompat.getDrawable(context, R.drawable.bg_divider);

    if (divider != null) {
      final DividerItemDecoration decoration =
          new DividerItemDecoration(context, 1, 1, 2, 6, 7, 8, 9);

      decoration.addRule(new DividerItemDecoration.IfNext(4));
      decoration.setDrawable(divider);

      binding.recyclerView.addItemDecoration(decoration);
    }

    binding.buttonSearch.setOnClickListener(v -> onSearchClick());
    binding.buttonCancel.setOnClickListener(v -> cancelSearch());
    // The watcher is registered before the filter text is set below, so applying the filter
    // already sends the query to the presenter.
    binding.searchEditText.addTextChangedListener(seatchTextWatcher);
    showMatchPoint(settings.hasNewMatching());

    final Bundle args = requireArguments();

    // The filter is applied once and then removed from the arguments, so a later onCreateView (for
    // example, returning from the back stack) does not set the text again.
    if (OtherUtils.nonEmpty(args.getString("filter"))) {
      searchNow = true;
      binding.searchEditText.setText(args.getString("filter"));
      args.remove("filter");
    }

    final Platform platform = (Platform) args.getSerializable("platform");

    // A platform passed in newInstance is handed to the presenter as if its button had been
    // tapped.
    if (platform != null) {
      presenter.onPlatformClick(platform);
    }

    clearSearchOnBack = args.getBoolean("clearSearchOnBack");
    syncSearchViewsVisibility();

    // Must exist before onResume, which schedules hints through it.
    handler = new HintHandler(this);
    binding.buttonSuccessfulMatches.setOnClickListener(v -> showSuccessfulMatchesScreen());
    binding.pc.setOnClickListener(v -> presenter.onPlatformClick(Platform.PC));
    binding.ps.setOnClickListener(v -> presenter.onPlatformClick(Platform.PS));
    binding.xbox.setOnClickListener(v -> presenter.onPlatformClick(Platform.XBOX));
    binding.mobile.setOnClickListener(v -> presenter.onPlatformClick(Platform.MOBILE));
    binding.nintendo.setOnClickListener(v -> presenter.onPlatformClick(Platform.NINTENDO));

    return binding.getRoot();
  }

  /**
   * The overlay is attached to the activity's decor view, not to this fragment's view, so it has
   * to be removed explicitly; the activity check covers calls made after detachment.
   */
  private void removeGameClickHintViewIfExists() {
    if (gameClickHintView != null && getActivity() != null) {
      final ViewGroup parent = (ViewGroup) requireActivity().getWindow().getDecorView();
      parent.removeView(gameClickHintView);
      gameClickHintView = null;
    }
  }

  /**
   * Looks through the RecyclerView children that are currently laid out for the first game holder
   * of non-zero size. It returns false when none is found, so HintHandler can retry 250 ms later.
   * The overlay's top spacer matches the top of the platform buttons in decor coordinates. The
   * bottom spacer covers the space below this fragment's view: with a decor height of 2000, a
   * fragment top of 200 and a fragment height of 1600, it is 2000 - (200 + 1600) = 200.
   */
  private boolean showGameHintIfCan() {
    final View anchor = getView();
    final ViewGroup rootView = (ViewGroup) requireActivity().getWindow().getDecorView();

    if (anchor == null) {
      return false;
    }

    for (int index = 0; index < binding.recyclerView.getChildCount(); index++) {
      final RecyclerView.ViewHolder holder;
      final View gameItem = binding.recyclerView.getChildAt(index);

      if ((holder = binding.recyclerView.findContainingViewHolder(gameItem)) == null) {
        continue;
      }

      // Children without a size, or holding another holder type, are skipped, so the hint is
      // anchored only to a real, measured game row.
      if (gameItem != null && gameItem.getHeight() > 0 && gameItem.getWidth() > 0 &&
          (holder instanceof MatchingGamesAdapter.DefaultGameHolder ||
           holder instanceof MatchingGamesAdapter.SimpleGameHolder)) {

        gameClickHintView = LayoutInflater.from(gameItem.getContext())
                                          .inflate(R.layout.content_matching_game_hint, rootView, false);
        gameClickHintView.setAlpha(0);

        gameClickHintView.findViewById(R.id.topOffsetView).getLayoutParams().height =
            ViewUtils.getRelativeTop(binding.buttonsLayout, rootView);
        gameClickHintView.findViewById(R.id.bottomOffetView).getLayoutParams().height =
            rootView.getHeight() - (ViewUtils.getRelativeTop(anchor, rootView) + anchor.getHeight());

        rootView.addView(gameClickHintView);

        // The whole overlay fades in over 500 ms; the inner hint view fades out after 5 seconds,
        // but the overlay itself stays until removeGameClickHintViewIfExists runs.
        gameClickHintView.animate().alpha(1).setDuration(500).start();

        final View hintView = gameClickHintView.findViewById(R.id.hintView);
        final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) hintView.getLayoutParams();

        // Places the hint just below the chosen row, in decor-view coordinates.
        params.topMargin = ViewUtils.getRelativeTop(gameItem, rootView) + gameItem.getHeight();

        hintView.animate()
                .setStartDelay(5_000)
                .alpha(0)
                .setDuration(500)
                .start();

        // Clearing the flag stops onResume from scheduling this hint again.
        settings.setClickMatchingGameManualRequired(false);

        return true;
      }
    }

    return false;
  }

  /**
   * Shows the successful-matches hint only when the setting still asks for it, the fragment is
   * resumed, search is closed and the button is shown. A false result makes HintHandler check
   * again every 500 ms.
   */
  private boolean showSuccessfulMatchesHint() {
    if (settings.requireSuccessfullMatchingHint() && isNowResumed() &&
        !searchNow && showSuccessfulMatchesButton) {
      final ViewGroup parent = (ViewGroup) requireActivity().getWindow().getDecorView();
      // Aligns the hint's icon with the on-screen icon, so the overlay appears to highlight it.
      final int topMargin = ViewUtils.getRelativeTop(binding.successfulMatchesIcon, parent);
      final View hintView = LayoutInflater.from(requireActivity())
                                          .inflate(R.layout.content_matching_matched_hint, parent, false);

      ((ViewGroup.MarginLayoutParams) hintView.<ImageView>findViewById(R.id.icon).getLayoutParams())
          .topMargin = topMargin;
      hintView.setAlpha(0);
      // Tapping the overlay removes it; it is not kept in a field, so onDestroyView does not
      // remove it.
      hintView.setOnClickListener(v -> parent.removeView(hintView));

      parent.addView(hintView);
      hintView.animate().alpha(1).setDuration(500).start();
      settings.setSuccessfullMatchingHintRequired(false);

      return true;
    }

    return false;
  }

  @Override
  public void onPause() {
    // Pending hint messages are dropped while paused; onResume schedules them again.
    handler.cancelGameClickHint();
    handler.cancelSuccessfulMatchesHint();
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();

    if (settings.requireClickMatchingGameManual()) {
      // The first attempt comes after 500 ms, then every 250 ms until a game row is found.
      handler.showHint(500);
    }

    // Scheduled on every resume; showSuccessfulMatchesHint decides whether anything is shown.
    handler.checkSuccessfulMathingHintVisibility();
  }

  @Override
  public void onHiddenGamesClick() {
    navigator.openDirect(HiddenGamesFragment.newInstance());
  }

  @Override
  public void onDestroyView() {
    // The overlay, the handler's reference and the text watcher are all detached before the
    // binding is cleared, because each of them would otherwise reach views that no longer exist.
    removeGameClickHintViewIfExists();
    handler.release();
    binding.searchEditText.removeTextChangedListener(seatchTextWatcher);
    binding = null;
    super.onDestroyView();
  }

  @Override
  public void onSaveInstanceState(@NonNull Bundle outState) {
    super.onSaveInstanceState(outState);

    outState.putBoolean("searchNow", searchNow);
  }

  /**
   * Setting null text fires the watcher, so the presenter receives an empty query and can restore
   * the unfiltered list.
   */
  private void cancelSearch() {
    UiUtil.hideKeyboard(requireActivity());

    binding.searchEditText.setText(null);
    searchNow = false;

    syncSearchViewsVisibility();
  }

  /**
   * Opens the search field, focuses it and shows the keyboard; the query itself is sent only by
   * the text watcher.
   */
  private void onSearchClick() {
    searchNow = true;

    syncSearchViewsVisibility();

    binding.searchEditText.requestFocus();

    UIUtil.showKeyboard(requireActivity(), binding.searchEditText);
  }

  private void syncSearchViewsVisibility() {
    binding.searchLayout.setVisibility(searchNow ? View.VISIBLE : View.GONE);
  }

  /**
   * The banner needs the global switch enabled, an empty search box and canShowOtgBanner all at
   * once.
   */
  private boolean isOtgBannerRequired() {
    return Constants.isOtgBannersEnabled() && binding.searchEditText.length() == 0 && canShowOtgBanner;
  }

  @Override
  public void displayItems(List<Item> items) {
    // Works on a copy, so inserting the banner does not change the list the presenter passed in.
    List<Item> adapterItems = new ArrayList<>(items);

    // Добавляем баннер OTG перед первым элементом игры для предсказаний, если нужно
    if (isOtgBannerRequired()) {
      // At most one banner is inserted, directly before the first prediction-enabled game. Indexes
      // in items and in the copy match, because nothing was inserted before. For example, [header,
      // gameA, gameB(prediction)] becomes [header, gameA, banner, gameB]; with no
      // prediction-enabled game, no banner is added.
      for (int index = 0; index < items.size(); index++) {
        final Item item = items.get(index);
        if (item instanceof GameItem && ((GameItem) item).getGame().isPredictionEnabled()) {
          // Это игра для предсказаний, добавляем баннер перед ней
          adapterItems.add(index, new OtgBanner());
          break;
        }
      }
    }

    adapter.setItems(adapterItems);
  }

  @Override
  public void showError(Throwable t) {
    StringUtils.handleError(t);
  }

  @Override
  public void openAttachPlatform(GameSystem system) {
    // The hint overlay sits above the whole window, so it is removed before leaving the screen.
    this.removeGameClickHintViewIfExists();
    navigator.openPlace(new AccountDetailsPlace(system));
  }

  @Override
  public void openAttachPlatforms() {
    this.removeGameClickHintViewIfExists();
    navigator.openPlace(Place.simple(Place.Id.accounts));
  }

  @Override
  public void displayLoading(boolean loading) {
    binding.loading.setVisibility(loading ? View.VISIBLE : View.GONE);
  }

  private void showSuccessfulMatchesScreen() {
    // Clears both the stored new-matches flag and the indicator dot before opening the screen.
    settings.setHasNewMatches(false);
    showMatchPoint(false);
    AmplitudeEvents.logCheckSuccessfulMatches("match_main");
    navigator.openPlace(Place.simple(Place.Id.successful_matches));
  }

  /**
   * Selects the button matching the platform and deselects the rest; a null platform leaves every
   * button unselected.
   */
  @Override
  public void selectPlatform(Platform platform) {
    binding.pc.setSelected(Platform.PC.equals(platform));
    binding.ps.setSelected(Platform.PS.equals(platform));
    binding.xbox.setSelected(Platform.XBOX.equals(platform));
    binding.mobile.setSelected(Platform.MOBILE.equals(platform));
    binding.nintendo.setSelected(Platform.NINTENDO.equals(platform));
  }

  @Override
  public void onAttachPlatformClick() {
    presenter.onAttachPlatformClick();
  }

  @Override
  public void onAddAnyPlatformClick() {
    openAttachPlatforms();
  }

  @Override
  public void onXboxTryAgainClick() {
    presenter.fireXboxManualTryAgainClick();
  }

  @Override
  public void onGameClick(UserGameVM item) {
    // A tap on any game dismisses the hint overlay, since the user has done what it suggests.
    removeGameClickHintViewIfExists();
    AmplitudeEvents.logMatchingGameSelected(item.getPlatform(), item.getName());
    presenter.fireGameClick(item);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);

    // The navigator is resolved at attach time, before any click listener from onCreateView can
    // use it; the context must be an Activity for the cast.
    navigator = NavigatorHost.find((Activity) context);
  }

  @Override
  public void openMatchingCards(UserGameVM item) {
    navigator.openPlace(new MatchingCardsPlace(item).setFlow(analyticsFlow));
  }

  @Override
  public void openMatchingCards(String gameSlug) {
    navigator.openPlace(new MatchingCardsPlace(gameSlug).setFlow(analyticsFlow));
  }

  @Override
  public void showAttachPlatformInfo(GameSystem system) {
    // The dialog's button callback leads to the account-details screen for that system.
    Dialogs.showPlatformLinkRequired(requireActivity(), system, (dialog, which) -> openAttachPlatform(system));
  }

  @Override
  public void openSpeakLanguagesEditing() {
    navigator.openPlace(new SelectLanguagesPlace().setTitle(SelectLanguagesPlace.Title.matchingTitle)
                                                  .targetTo(this, REQUEST_LANGUAGES_SPEAK));
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // resultCode and data are ignored: the presenter is notified for any result on this request
    // code, including a cancel.
    if (requestCode == REQUEST_LANGUAGES_SPEAK) {
      presenter.fireLanguagesSpeakSelected();
    }
  }

  @Override
  public void onViewedClicked(View v, int viewedCount) {
    // Posted to the view's queue, so the popup is built after the current click handling finishes.
    v.post(() -> showViewedInfo(v, viewedCount));
  }

  @Override
  public void onGameActiveBoostClick(GameItem item) {
    // The boost can be missing at either level; the dialog opens only when a boost exists.
    final Boosts.Boost boost = item.getBoostState() != null ? item.getBoostState().getBoost() : null;

    if (boost != null) {
      showBootTime(boost, item.getGame());
    }
  }

  @Override
  public void onOtgBannerClick() {
    NavigatorHost.find(this).openPlace(
        Place.simple(Place.Id.otg).setFlow("mm")
    );
  }

  /**
   * Builds a dialog with a countdown that ticks once per second for the boost's remaining time.
   * Each tick reads the passed fraction from the boost itself for the progress ring, and shows the
   * remaining milliseconds formatted as a duration. onFinish sets full progress and the "over"
   * texts. Dismissing the dialog cancels the timer, so it stops updating the dialog's views.
   */
  private void showBootTime(Boosts.Boost boost, UserGameVM game) {
    final Activity context = requireActivity();
    final View content = View.inflate(context, R.layout.dialog_boost_time, null);
    final Dialog dialog = new AlertDialog.Builder(context)
        .setView(content)
        .show();

    // The logo is loaded only for a non-empty URL; otherwise the layout's default image stays.
    if (game.getLogo() != null && game.getLogo().length() > 0) {
      ImageLoader.get()
          .load(game.getLogo())
          .resize(200, 200)
          .centerCrop()
          .round()
          .into((ImageView) content.findViewById(R.id.logo));
    }

    DialogUtil.configBoostDialog(dialog, context);

    final CountDownTimer timer = new CountDownTimer(boost.getLeftDuration(), 1_000) {
      @Override
      public void onTick(long millisUntilFinished) {
        final float progress = (float) boost.getPassedPart();

        ((CircleProgressBar) content.findViewById(R.id.progress)).setValue(progress);
        ((TextView) content.findViewById(R.id.title)).setText(
            context.getString(R.string.boost_time_left_title, TimeUtil.formatDuration(millisUntilFinished))
        );
        ((TextView) content.findViewById(R.id.summary)).setText(R.string.boost_time_left_summary);
      }

      @Override
      public void onFinish() {
        ((CircleProgressBar) content.findViewById(R.id.progress)).setValue(1);
        ((TextView) content.findViewById(R.id.title)).setText(R.string.boost_time_over_title);
        ((TextView) content.findViewById(R.id.summary)).setText(R.string.boost_time_over_summary);
      }
    };

    timer.start();

    content.findViewById(R.id.buttonOk).setOnClickListener(v -> dialog.dismiss());

    dialog.setOnDismissListener(d -> timer.cancel());
  }

  @Override
  public void onGameLongClick(UserGameVM item) {
    AmplitudeEvents.logLongtapMm(item);

    final View header = View.inflate(requireActivity(), R.layout.header_matching_game_context_dialog, null);
    final ImageView logo = header.findViewById(R.id.logo);
    final ImageView platform = header.findViewById(R.id.platform);
    final TextView name = header.findViewById(R.id.name);
    // An unknown platform id gives null; the icon is then made INVISIBLE, which keeps its space in
    // the header.
    final GameSystem system = GameSystem.getFromId(item.getPlatform());

    ViewUtils.displayAvatar(logo, item.getLogo(), new RoundTransformation(), null, R.drawable.icon_default_avatar);
    name.setText(item.getName());

    if (system != null) {
      platform.setVisibility(View.VISIBLE);
      platform.setImageResource(UiUtil.getPlatformIcon(system));
    } else {
      platform.setVisibility(View.INVISIBLE);
    }

    // Menu ids 1, 2 and 3 must match the cases in the switch below; the stats entry (2) is added
    // only when statistics are available.
    final List<com.evnonia.plink.screens.menu.Item> menuItems = new ArrayList<>();

    menuItems.add(new com.evnonia.plink.screens.menu.Item(1, getString(R.string.hidden_games_hide), R.drawable.ic_games_hidden));
    if (item.isStatisticsAvailable()) {
      menuItems.add(new com.evnonia.plink.screens.menu.Item(2, getString(R.string.matching_context_menu_my_stats), R.drawable.ic_game_stats));
    }
    menuItems.add(new com.evnonia.plink.screens.menu.Item(3, getString(R.string.matching_context_menu_contacts_with_game), R.drawable.ic_hands));

    BottomSheetMenuDialog.create(requireActivity(), menuItems, header, menuItem -> {
      // Ids are unboxed as Integer; an id with no case does nothing.
      switch ((Integer) menuItem.getId()) {
        case 1: {
          this.showHideGameConfirmation(item);
          break;
        }
        case 2: {
          AmplitudeEvents.logStatsClick(item.getName(), item.getPlatform(), true, "longtap mm");
          this.openGameStats(item);
          break;
        }
        case 3: {
          AmplitudeEvents.logFriendsWithThisGame(item.getName(), item.getPlatform(), "longtap mm");
          this.showContactsWithGame(item);
          break;
        }
      }
    }).show();
  }

  private void showContactsWithGame(UserGameVM game) {
    navigator.openDirect(ContactsWithGameFragment.newInstance(game.getSlug()));
  }

  /**
   * Hiding needs an explicit confirmation; the dialog is dismissed before the presenter is asked
   * to hide the game.
   */
  private void showHideGameConfirmation(UserGameVM game) {
    final BottomSheetDialog dialog = new BottomSheetDialog(requireActivity(), R.style.LightBlueBottomSheetDialogTheme);
    final View content = View.inflate(requireActivity(), R.layout.dialog_game_hide_confirmation, null);

    dialog.setContentView(content);
    content.findViewById(R.id.buttonCancel).setOnClickListener(v -> dialog.dismiss());
    content.findViewById(R.id.buttonConfirm).setOnClickListener(v -> {
      dialog.dismiss();
      presenter.fireGameHideClick(game);
    });
    dialog.show();
  }

  private void openGameStats(UserGameVM game) {
    // Stats are opened for the current user's slug together with a simplified copy of the game.
    navigator.openPlace(new GameStatsPlace(settings.getSlug(), game.simplify()));
  }

  /**
   * Shows a popup anchored at the bottom-end, 16 dp from the end edge. The y offset is measured up
   * from the bottom, so the popup's bottom edge sits at the anchor's top. With a decor height of
   * 2000 and an anchor top of 1500, the offset is 500 and the bottom edge lands at y = 1500. Any
   * exception is swallowed and no popup appears.
   */
  private void showViewedInfo(View anchor, int viewedCount) {
    try {
      Activity context = requireActivity();
      View content = View.inflate(context, R.layout.popup_matching_viewed, null);
      TextView title = content.findViewById(R.id.review);
      title.setText(getString(R.string.pending_review, viewedCount));

      PopupWindow window = new PopupWindow(context);
      window.setContentView(content);
      window.setBackgroundDrawable(null);
      window.setOutsideTouchable(true);

      int height = context.getWindow().getDecorView().getHeight();

      int[] position = new int[2];

      anchor.getLocationInWindow(position);

      window.showAtLocation(
          anchor,
          Gravity.BOTTOM | Gravity.END,
          ViewUtils.dpToPx(context, 16.0F),
          height - position[1]
      );
    } catch (Exception ignore) {
    }
  }

  private void showMatchPoint(boolean show) {
    // INVISIBLE rather than GONE keeps the indicator's space in the layout.
    binding.successfulMatchesIndicator.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
  }

  @Override
  public boolean onBackPressed() {
    // When search is open and clearSearchOnBack is set, back closes the search and returns false;
    // in every other case it returns true.
    if (clearSearchOnBack && searchNow) {
      cancelSearch();
      return false;
    }

    return true;
  }

  /**
   * A main-looper Handler that holds the fragment weakly. Each of its two message kinds either
   * shows its hint or reschedules itself, and a message arriving after release finds no fragment
   * and does nothing.
   */
  private static final class HintHandler extends Handler {
    final static int CLICK_GAME_HINT = 1;
    final static int SUCCESSFUL_HINT = 2;
    final WeakReference<MatchingGamesFragment> reference;

    HintHandler(MatchingGamesFragment fragment) {
      super(Looper.getMainLooper());
      reference = new WeakReference<>(fragment);
    }

    /**
     * Only click-hint messages are removed; a pending successful-hint message still arrives, but
     * the cleared reference makes handleMessage return early.
     */
    void release() {
      removeMessages(CLICK_GAME_HINT);
      reference.clear();
    }

    @Override
    public void handleMessage(Message msg) {
      final MatchingGamesFragment fragment = reference.get();

      if (fragment == null) {
        return;
      }

      switch (msg.what) {
        case CLICK_GAME_HINT: {
          if (fragment.showGameHintIfCan()) {
            return;
          }

          // No measured game row yet; try again in 250 ms.
          showHint(250);
          break;
        }
        case SUCCESSFUL_HINT: {
          if (fragment.showSuccessfulMatchesHint()) {
            return;
          }

          // Conditions not met yet; check again in 500 ms, for as long as the fragment is
          // reachable and the messages are not cancelled.
          checkSuccessfulMathingHintVisibility();
          break;
        }
      }
    }

    void cancelGameClickHint() {
      removeMessages(HintHandler.CLICK_GAME_HINT);
    }

    void cancelSuccessfulMatchesHint() {
      removeMessages(HintHandler.SUCCESSFUL_HINT);
    }

    void showHint(long delay) {
      // A delay of zero or less sends the message for immediate handling instead of scheduling it.
      if (delay > 0) {
        sendEmptyMessageDelayed(CLICK_GAME_HINT, delay);
      } else {
        sendEmptyMessage(CLICK_GAME_HINT);
      }
    }

    void checkSuccessfulMathingHintVisibility() {
      sendEmptyMessageDelayed(SUCCESSFUL_HINT, 500);
    }
  }

  /**
   * Every text change goes to the presenter, including the filter text set in onCreateView and the
   * clear in cancelSearch.
   */
  private final TextWatcher seatchTextWatcher = new TextWatcherAdapter() {
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
      presenter.fireQueryEdited(s);
    }
  };
}
