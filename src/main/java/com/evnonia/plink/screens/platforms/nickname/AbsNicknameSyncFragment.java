/*
 * Base screen for linking one game system's account by nickname, with NicknameSyncPresenter
 * holding the state across view recreation. A subclass names the system and, in createView,
 * inflates a layout and passes its views to bindViews. bindViews stores the views and wires the
 * text watcher and the connect button to the presenter. The presenter answers through the
 * INicknameSyncView methods, which toggle the button and spinner, show errors, or navigate away.
 * The button's enabled state combines two flags that arrive through separate calls.
 */
package com.evnonia.plink.screens.platforms.nickname;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evnonia.plink.R;
import com.evnonia.plink.content.Account;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.screens.ActivityFeatures;
import com.evnonia.plink.screens.BaseMvpFragment;
import com.evnonia.plink.screens.ICustomStatusNaviColorize;
import com.evnonia.plink.screens.login.IBackgroundCustomizable;
import com.evnonia.plink.screens.login.LoginActivity;
import com.evnonia.plink.screens.login.connecting.FakePlatformConnectingFragment;
import com.evnonia.plink.screens.navigation.Navigator;
import com.evnonia.plink.screens.navigation.NavigatorHost;
import com.evnonia.plink.settings.SettingsInstance;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.Optional;
import com.evnonia.plink.utils.StringUtils;
import com.evnonia.plink.utils.UiUtil;
import com.evnonia.plink.wigets.TextWatcherAdapter;
import com.google.android.material.textfield.TextInputLayout;

/**
 * A screen that links an account of one game system by nickname: the user types it and taps
 * connect. Inside LoginActivity the connecting screen follows; elsewhere the screen just closes.
 * Subclasses inflate their layout and hand its views to bindViews.
 */
public abstract class AbsNicknameSyncFragment extends BaseMvpFragment implements INicknameSyncView,
        IBackgroundCustomizable, ICustomStatusNaviColorize {

    /**
     * The presenter is created in onCreate and outlives views. The four view fields are set by
     * bindViews and nulled in onDestroyView.
     */
    private NicknameSyncPresenter presenter;
    private EditText input;
    private TextInputLayout inputLayout;
    private Button buttonConnect;
    private View progressBar;
    /**
     * canConnect keeps the last setButtonLinkEnabled value and loading keeps the last
     * displayLoading value. Example: with a valid nickname (true) while a request runs (true), the
     * button stays disabled until displayLoading(false) arrives.
     */
    private boolean canConnect;
    private boolean loading;

    /**
     * Every keystroke reaches the presenter, which stores the text and recomputes whether linking
     * is allowed.
     */
    private final TextWatcher nicknameWatcher = new TextWatcherAdapter() {
        @Override
        public void onTextChanged(CharSequence text, int start, int before, int count) {
            // Editing clears a previous not-found error.
            inputLayout.setError(null);
            presenter.fireNicknameChanged(text);
        }
    };

    protected abstract GameSystem getGameSystem();

    protected abstract View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getGameSystem is called here, before any view exists, so it must not depend on views.
        presenter = registerPresenter(new NicknameSyncPresenter(getGameSystem()));
        // Logs a view of the link screen each time onCreate runs, passing the system id and the
        // accounts currently in settings.
        AmplitudeEvents.logAccountLinkView(getGameSystem().getId(), SettingsInstance.get().getAccounts());
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This method is final so each subclass goes through createView, which must call bindViews
        // before returning.
        return createView(inflater, container);
    }

    /**
     * Wires the views of the subclass's layout: the toolbar shows the system's name and icons.
     */
    protected final void bindViews(View buttonBack, TextView title, ImageView smallIcon, ImageView bigIcon,
                                   EditText input, TextInputLayout inputLayout, Button buttonConnect, View progressBar) {
        // The views are stored first, because the listeners set below and the presenter calls use
        // these fields.
        GameSystem system = getGameSystem();
        this.input = input;
        this.inputLayout = inputLayout;
        this.buttonConnect = buttonConnect;
        this.progressBar = progressBar;

        // The back button goes through the activity's back handling, the same as the system back
        // key.
        buttonBack.setOnClickListener(v -> requireActivity().onBackPressed());
        title.setText(system.getDisplayName());
        smallIcon.setImageResource(system.getIcon32());
        bigIcon.setImageResource(system.getIcon72());
        // The same watcher instance is added to each new input and removed in onDestroyView.
        input.addTextChangedListener(nicknameWatcher);
        buttonConnect.setOnClickListener(v -> {
            // The keyboard is hidden before the request. The presenter ignores the tap while a
            // request runs or the nickname is blank.
            UiUtil.hideKeyboard(requireActivity());
            presenter.fireLinkClick();
        });
    }

    @Override
    public void onDestroyView() {
        // Removed before the views go, because the watcher reads inputLayout.
        input.removeTextChangedListener(nicknameWatcher);
        // The views are dropped so they are not held while the fragment instance outlives its
        // view.
        input = null;
        inputLayout = null;
        buttonConnect = null;
        progressBar = null;
        super.onDestroyView();
    }

    @Override
    public void displayLoading(boolean linkingNow) {
        // The button is enabled only while linking is allowed and no request runs, in whatever
        // order the two calls arrive.
        loading = linkingNow;
        progressBar.setVisibility(linkingNow ? View.VISIBLE : View.GONE);
        buttonConnect.setEnabled(canConnect && !linkingNow);
    }

    @Override
    public void setButtonLinkEnabled(boolean canLink) {
        canConnect = canLink;
        buttonConnect.setEnabled(canConnect && !loading);
    }

    @Override
    public void displayError(Throwable e) {
        // Failures other than the not-found answers go to the shared error handler.
        StringUtils.handleError(e);
    }

    @Override
    public void displayNotFound() {
        // The error appears under the input and uses the Roblox not-found string. The watcher
        // clears it on the next edit.
        inputLayout.setError(getText(R.string.roblox_not_found));
    }

    @Override
    public void closeBySuccess(Account account) {
        final Navigator navigator = NavigatorHost.find(this);
        // This screen is popped first. In LoginActivity the connecting screen then opens in its
        // place with the linked account.
        navigator.pop();
        if (getActivity() instanceof LoginActivity) {
            navigator.openDirect(FakePlatformConnectingFragment.newInstance(account));
        }
    }

    @Override
    public Optional<Integer> requireCustomBackground() {
        int background = getGameSystem().getBackground();
        // A background id of 0 is treated as having no custom background, so empty is returned.
        return background != 0 ? Optional.wrap(background) : Optional.empty();
    }

    @Override
    public ActivityFeatures getCustomStyle() {
        return ActivityFeatures.begin()
                .statusBarColor(Color.TRANSPARENT)
                .navigationColorResource(R.color.plink_pro_background)
                .tabsColorDefault();
    }
}
