/*
 * Hosts the OCULUS web login and the analyzing screen that follows it. The presenter calls loadUrl
 * when attached, and the WebView shows the login page. MyWebViewClient waits for navigation to the
 * main site, takes the access token from its cookies, and passes it through onRedirected to the
 * presenter. Account creation, pushed games and achievements come back through the IOculusSyncView
 * methods as analyzing items. When the base class reports every item received, the presenter calls
 * goToPlatformConnected.
 */
package com.evnonia.plink.screens.platforms.oculus;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.content.ContextCompat;

import com.evnonia.plink.R;
import com.evnonia.plink.content.Account;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.content.LastAchievement;
import com.evnonia.plink.content.viewmodels.UserGameVM;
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

public class OculusSyncFragment extends AbsLogin2WebFragment implements IOculusSyncView, IBackgroundCustomizable {
	private OculusSyncPresenter presenter;
	private FragmentSimpleWebviewBinding binding;
	private MyWebViewClient webViewClient;

	public static OculusSyncFragment newInstance() {
		Bundle args = new Bundle();
		OculusSyncFragment fragment = new OculusSyncFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The presenter is created in onCreate, before any view exists, and is registered with the
		// base class rather than built per view.
		presenter = this.registerPresenter(new OculusSyncPresenter());
	}

	@Override
	public View onCreateInternalView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.binding = FragmentSimpleWebviewBinding.inflate(inflater, container, false);
		WebSettings webSettings = binding.webView.getSettings();
		webSettings.setDomStorageEnabled(true);
		// JavaScript and DOM storage are switched on so the web login page can run inside the
		// WebView.
		webSettings.setJavaScriptEnabled(true);
		// Kept in a field so onDestroyView can release it; the client refers to the fragment only
		// weakly.
		this.webViewClient = new MyWebViewClient(this);
		binding.webView.setWebViewClient(this.webViewClient);
		binding.webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		return binding.getRoot();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		titleView.setText(GameSystem.OCULUS.getDisplayName());
		smallIcon.setImageResource(R.drawable.ic_oculus_32dp);
	}

	@Override
	public void onDestroyView() {
		// Clearing the weak reference means a navigation callback arriving after the view is gone
		// finds no fragment and never calls onRedirected.
		this.webViewClient.release();
		this.webViewClient = null;
        this.binding = null;
		super.onDestroyView();
	}

	@Override
	public void loadUrl(String url) {
		// Reads the context through binding, so this must only run while the view exists; the
		// presenter calls it from onViewAttached.
		Context context = binding.getRoot().getContext();
		String platformName = GameSystem.OCULUS.getDisplayName();
		// The redirection screen is shown before the page starts loading.
		showRedirectionViews(
				GameSystem.OCULUS,
				new RedirectionInfoV2(
						platformName,
						"https://auth.oculus.com",
						R.drawable.ic_oculus_32dp,
						R.drawable.ic_oculus_72dp,
						ContextCompat.getColor(context, R.color.color_oculus)
				)
		);
		binding.webView.loadUrl(url);
	}

	@Override
	public void setAccountInfoSuccess(Account account, int usersCount) {
		Navigator navigator = NavigatorHost.find(this);
		// Only the advanced flow shows the analyzing list, starting with a profile item (id 1) and
		// a teammates item built from usersCount; any other flow pops straight back.
		if (navigator.getPlatformConnectFlow() ==
				PlatformConnectFlow.advanced) {
			List<AnalyzingItem> items = new ArrayList<>();

			SimpleAnalyzingItem item1 = new SimpleAnalyzingItem(
					1,
					R.drawable.ic_v2_profile_created,
					this.getString(R.string.login_v2_profile_created_item));

			AnalyzingItem item2 = this.createTeammatesItem(
					this.requireActivity(),
					GameSystem.OCULUS,
					usersCount
			);

			items.add(item1);
			items.add(item2);

			this.startItemsReceiving(items);
		} else {
            navigator.pop();
        }
	}

	@Override
	public void setAccountInfoError(Throwable throwable) {
		StringUtils.handleError(throwable);
		// After the error is handled, the screen is popped, so a failed account creation ends this
		// flow.
		NavigatorHost.find(this).pop();
	}

	@Override
	protected GameSystem getGameSystem() {
		return GameSystem.OCULUS;
	}

	@Override
	protected void onAllItemsReceived() {
		// Called by the base class once all items are received; the presenter then asks this view
		// to open the next fragment with the stored account.
		this.presenter.fireAllItemsReceived();
	}

	@Override
	public void goToPlatformConnected(Account account) {
		SignupFragmentsFactory.attachNextFragment(this, account);
	}

	/**
	 * Called only from MyWebViewClient after the token cookie is found; switches to the analyzing
	 * screen, then sends the token for account creation.
	 */
	private void onRedirected(String accessToken) {
		showAnalayzing(
				new AnalyzingInfoV2(
						R.drawable.ic_oculus_72dp,
						this.getString(R.string.plink_is_analyzingyour_platform_profile, GameSystem.OCULUS.getDisplayName()),
						R.drawable.img_circle_blue_big,
						R.drawable.img_circle_blue_mini
				)
		);

		this.presenter.sendPlatformInfo(accessToken);
	}

	@Override
	public void displayGamesAdded(int count) {
		this.forceAddAnalyzingItem(
				new SimpleAnalyzingItem(
						2,
						R.drawable.ic_v2_games,
						LoginV2Utils.createGamesItemSpannable(this.requireContext(), count)
				)
		);
	}

	@Override
	public void displayAchievementsAdded(int count, List<LastAchievement> achievements) {
		this.addAchievementsItem(count, achievements);
	}

	@Override
	public void displayGamesReceived(List<UserGameVM> games, int count) {
		this.addGamingPreviewItem(games, count);
	}

    @Override
    public Optional<Integer> requireCustomBackground() {
        return Optional.wrap(R.drawable.background_games_oculus);
    }

	@Override
	public void hideLoading() {
	}

	@Override
	public void showLoading() {
	}

	/**
	 * Static and holding only a weak reference, so the WebView's client does not keep the fragment
	 * alive.
	 */
	private static final class MyWebViewClient extends WebViewClient {
		final Reference<OculusSyncFragment> fragmentReference;
		/**
		 * Set once a token has been handed to the fragment; after that, every navigation is
		 * blocked.
		 */
		boolean redirected;
		MyWebViewClient(OculusSyncFragment fragment) {
			this.fragmentReference = new WeakReference<OculusSyncFragment>(fragment);
		}

		void release() {
			this.fragmentReference.clear();
		}

		// Picks the access token cookie once the login redirects to the main site
		@SuppressWarnings("deprecation")
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			OculusSyncFragment fragment = this.fragmentReference.get();
			// Once redirected, returns true for any URL, so the WebView loads nothing further.
			if (this.redirected) return true;
			// Only the exact main-site address is inspected; any other URL returns false and loads
			// normally.
			if ("https://www.oculus.com/".equals(url)) {
				String cookieString = CookieManager.getInstance().getCookie(url);
				if (cookieString == null) return true;
				// The cookie string has the form name=value joined by "; ", so "a=1; oc_ac_at=XYZ"
				// splits into two entries and yields the token XYZ.
				String[] cookies = cookieString.split("; ");
				for (String cookie : cookies) {
					if (cookie.startsWith("oc_ac_at")) {
						// The fragment may be null after release; the token is then left unused.
						if (fragment != null) {
							String accessToken = cookie.replace("oc_ac_at=", "");
							this.redirected = true;
							fragment.onRedirected(accessToken);
						}
					}
				}
				// The main-site page itself is never loaded, whether or not a token was found.
				return true;
			}

			return false;
		}
	}
}
