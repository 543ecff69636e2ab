/*
 * Web-based Wargaming sign-in screen. The presenter supplies the login URL, the page loads in a
 * JavaScript-enabled WebView, and the WebView client watches for a redirect that carries
 * account_id and access_token. Those values go to the presenter, which links the account and
 * answers with success or error. On success the screen either lists analysis items and waits for
 * pushed game and achievement counts, or pops, depending on the navigator's connect flow. When the
 * base class reports that all items have been received, the presenter is told and the next signup
 * screen is attached.
 */
package com.evnonia.plink.screens.platforms.wargaming;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evnonia.plink.Constants;
import com.evnonia.plink.R;
import com.evnonia.plink.content.Account;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.databinding.FragmentSimpleWebviewBinding;
import com.evnonia.plink.screens.common.AbsLogin2WebFragment;
import com.evnonia.plink.screens.common.AnalyzingInfoV2;
import com.evnonia.plink.screens.common.AnalyzingItem;
import com.evnonia.plink.screens.common.RedirectionInfoV2;
import com.evnonia.plink.screens.common.SimpleAnalyzingItem;
import com.evnonia.plink.screens.login.IBackgroundCustomizable;
import com.evnonia.plink.screens.login.SignupFragmentsFactory;
import com.evnonia.plink.screens.navigation.Navigator;
import com.evnonia.plink.screens.navigation.NavigatorHost;
import com.evnonia.plink.screens.navigation.PlatformConnectFlow;
import com.evnonia.plink.screens.platforms.LoginV2Utils;
import com.evnonia.plink.utils.Optional;
import com.evnonia.plink.utils.StringUtils;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class WargamingSyncFragment
    extends AbsLogin2WebFragment
    implements IWargamingSyncView, IBackgroundCustomizable {

  /**
   * Valid only between onCreateInternalView and onDestroyView. onDestroyView clears it so the view
   * hierarchy is not held after destruction.
   */
  private FragmentSimpleWebviewBinding binding;
  private WargamingSyncPresenter presenter;

  /**
   * The region string must be a WargamingRegion constant name, because the presenter resolves it
   * with getByName and throws otherwise.
   */
  public static WargamingSyncFragment newInstance(String region) {

    WargamingSyncFragment fragment = new WargamingSyncFragment();
    Bundle args = new Bundle();
    args.putString("region", region);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    String region = requireArguments().getString("region");
    presenter = registerPresenter(new WargamingSyncPresenter(region));
  }

  @Override
  public View onCreateInternalView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = FragmentSimpleWebviewBinding.inflate(inflater, container, false);
    WebSettings settings = binding.webView.getSettings();
    // JavaScript is needed by the style injection in MyWebViewClient.onPageFinished. A user-agent
    // string from Constants replaces the WebView default.
    settings.setJavaScriptEnabled(true);
    settings.setUserAgentString(Constants.CHROME_USER_AGENT);
    binding.webView.setWebViewClient(new MyWebViewClient(this));
    binding.webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
    return binding.getRoot();
  }

  @Override
  public void onDestroyView() {
    binding = null;
    super.onDestroyView();
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    titleView.setText(GameSystem.WARGAMING.getDisplayName());
    smallIcon.setImageResource(R.drawable.ic_login_v2_wargaming_32);
  }

  @Override
  public void openUrl(String redirectUrl, String url) {
    String systemName = GameSystem.WARGAMING.getDisplayName();
    RedirectionInfoV2 info = new RedirectionInfoV2(
        systemName,
        redirectUrl,
        R.drawable.ic_login_v2_wargaming_32,
        R.drawable.ic_wargamin_72,
        0xFFFF1B7A);
    showRedirectionViews(GameSystem.WARGAMING, info);
    binding.webView.loadUrl(url);
  }

  @Override
  public void displayGamesAdded(int count) {
    // Called from the presenter's push interceptor when a Wargaming games-added message arrives.
    // The item is forced into the analyzing list with the pushed count.
    forceAddAnalyzingItem(new SimpleAnalyzingItem(2, R.drawable.ic_v2_games,
        LoginV2Utils.createGamesItemSpannable(requireContext(), count)));
  }

  @Override
  public void displayAchievementsAdded(int count) {
    forceAddAnalyzingItem(new SimpleAnalyzingItem(4, R.drawable.ic_v2_avhievement,
        LoginV2Utils.createAchievementsItemSpannable(requireContext(), count)));
  }

  @Override
  protected GameSystem getGameSystem() {
    return GameSystem.WARGAMING;
  }

  @Override
  protected void onAllItemsReceived() {
    presenter.fireAllItemsReceived();
  }

  @Override
  public void setAccountInfoSuccess(Account account, int teammatesCount) {
    Navigator navigator = NavigatorHost.find(this);
    if (navigator.getPlatformConnectFlow() == PlatformConnectFlow.advanced) {
      List<AnalyzingItem> itemsToAdd = new ArrayList<>();
      itemsToAdd.add(new SimpleAnalyzingItem(1,
              R.drawable.ic_v2_profile_created,
              LoginV2Utils.createProfileItemSpannable(requireContext(), account)));
      itemsToAdd.add(new SimpleAnalyzingItem(7,
              R.drawable.ic_v2_teammates,
              LoginV2Utils.createTeammatesItemSpannable(requireContext(), teammatesCount)));
      startItemsReceiving(itemsToAdd);
    } else {
      navigator.pop();
    }
  }

  @Override
  public void setAccountInfoError(Throwable throwable) {
    StringUtils.handleError(throwable);
    NavigatorHost.find(this).pop();
  }

  @Override
  public void goToAccountConnected(Account account) {
      SignupFragmentsFactory.attachNextFragment(this, account);
  }

  /**
   * Switches to the analyzing view before the network request starts. Either argument may be null
   * if its substring matched somewhere other than a query parameter of that name.
   */
  private void onRedirected(String accountId, String accessToken) {
    AnalyzingInfoV2 info = new AnalyzingInfoV2(R.drawable.ic_wargamin_72,
                getString(R.string.plink_is_analyzingyour_platform_profile, GameSystem.WARGAMING.getDisplayName()),
                R.drawable.ic_bigcircle,
                R.drawable.ic_minicircle);
    showAnalayzing(info);
    presenter.sendPlatformInfo(accountId, accessToken);
  }

  @NonNull
  @Override
  public Optional<Integer> requireCustomBackground() {
    return Optional.wrap(R.drawable.background_games_wargaming);
  }

  private static class MyWebViewClient extends WebViewClient {
    final boolean hideAllSocial = false;
    /**
     * Weak reference so the WebView client does not keep the fragment alive. If the fragment has
     * been collected, a matching redirect is still consumed but ignored.
     */
    final Reference<WargamingSyncFragment> fragmentReference;

    MyWebViewClient(WargamingSyncFragment fragment) {
      this.fragmentReference = new WeakReference<>(fragment);
    }

    // Injects styles that hide the site menu, footer and social sign-in buttons.
    @Override
    public void onPageFinished(WebView view, String url) {
      view.loadUrl("javascript:(function() {var styl832 = document.createElement('style');\n" +
          "document.head.appendChild(styl832);\n" +
          "var sheet11 = styl832.sheet;\n" +
          "sheet11.insertRule('#common_menu{display:none!important;}', 0);\n" +
          "sheet11.insertRule('#js-view_login-form_external + .login-info{display:none!important;}', 0);\n" +
          "sheet11.insertRule('#js-footer{display:none!important;}', 0);\n" +
          "sheet11.insertRule('.social-signin-box_bg__facebook{display:none!important;}', 0);\n" +
          "sheet11.insertRule('.social-signin-box_bg__google{display:none!important;}', 0);\n" +
          "sheet11.insertRule('.social-signin-box_bg__vkontakte{display:none!important;}', 0);\n" +
          "})()");
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
      // Both substrings may appear anywhere in the URL. Returning true keeps the WebView from
      // loading that redirect, and any other URL returns false so the WebView loads it itself.
      if (url.contains("account_id")
          && url.contains("access_token")) {
        Uri uri = Uri.parse(url);
        WargamingSyncFragment fragment = this.fragmentReference.get();
        if (fragment != null) {
          fragment.onRedirected(uri.getQueryParameter("account_id"), uri.getQueryParameter("access_token"));
        }
        return true;
      }
      return false;
    }
  }

  @Override
  public void showLoading() {

  }

  @Override
  public void hideLoading() {

  }

  @Override
  public boolean onBackPressed() {
    // Back steps through the WebView history first. Only when that history is empty does the base
    // class handle leaving the screen.
    if (binding.webView.canGoBack()) {
      binding.webView.goBack();
      return false;
    }
    return super.onBackPressed();
  }
}
