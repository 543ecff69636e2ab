/*
 * Collects a nickname and enables sending once it has at least two non-blank characters. It then
 * hands the nickname to PubgVerificationPresenter, which answers through displayLoading,
 * handleError and closeAsSuccess. Every exit path posts a Bundle with a boolean "success" under
 * the caller-supplied request key. newInstance must have set the arguments before onCreate, which
 * reads them with requireArguments.
 */
package com.evnonia.plink.screens.stata.pubg;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evnonia.plink.R;
import com.evnonia.plink.databinding.FragmentPubgVerificationNeededBinding;
import com.evnonia.plink.screens.BackClickListener;
import com.evnonia.plink.screens.BaseMvpFragment;
import com.evnonia.plink.screens.navigation.NavigatorHost;
import com.evnonia.plink.utils.StringUtils;
import com.evnonia.plink.utils.UiUtil;
import com.evnonia.plink.wigets.TextWatcherAdapter;

public class PubgVerificationFragment extends BaseMvpFragment implements IPubgVerificationView, BackClickListener {
    private FragmentPubgVerificationNeededBinding binding;
    private PubgVerificationPresenter presenter;
    private String requestKey;

    /**
     * Re-checks the text on every edit so the send button follows isNicknameValid. It is added in
     * onCreateView and removed in onDestroyView while binding is still set.
     */
    private final TextWatcher nicknameWatcher = new TextWatcherAdapter() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            boolean valid = isNicknameValid(binding.nickname.getText());
            binding.buttonSend.setEnabled(valid);
        }
    };

    /**
     * requestKey may be null, in which case returnResult delivers nothing; gameSlug goes straight
     * to the presenter.
     */
    public static PubgVerificationFragment newInstance(String gameSlug, boolean fromStat, String requestKey) {
        Bundle bundle = new Bundle();
        bundle.putString("gameSlug", gameSlug);
        bundle.putBoolean("fromStat", fromStat);
        bundle.putString("requestKey", requestKey);

        PubgVerificationFragment fragment = new PubgVerificationFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestKey = requireArguments().getString("requestKey");
        presenter = registerPresenter(new PubgVerificationPresenter(requireArguments().getString("gameSlug")));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentPubgVerificationNeededBinding.inflate(getLayoutInflater());

        // A missing key reads as false, which selects the matching prompt instead of the stats
        // prompt.
        boolean fromStat = requireArguments().getBoolean("fromStat", false);

        binding.title.setText(fromStat
                ? R.string.pubg_nickname_require_for_stat
                : R.string.pubg_nickname_require_for_matching);

        binding.nickname.addTextChangedListener(nicknameWatcher);

        // Starts disabled because the watcher only runs after the first edit.
        binding.buttonSend.setEnabled(false);
        binding.buttonSend.setOnClickListener(view -> {
            UiUtil.hideKeyboard(view.getContext());
            presenter.fireSendClick(binding.nickname.getText());
        });

        binding.buttonBack.setOnClickListener(view -> {
            goBack();
        });

        return binding.getRoot();
    }

    /**
     * Reports failure before popping, so whoever listens on requestKey still gets a result when
     * the user backs out.
     */
    private void goBack() {
        returnResult(false);
        NavigatorHost.find(this).pop();
    }

    @Override
    public void onDestroyView() {
        binding.nickname.removeTextChangedListener(nicknameWatcher);
        // After this, displayLoading and the watcher must not run, since both dereference binding.
        binding = null;

        super.onDestroyView();
    }

    private boolean isNicknameValid(CharSequence text) {
        // Trims before counting, so "  a " counts as 1 character and fails, while "ab" passes.
        return text.toString().trim().length() >= 2;
    }

    @Override
    public void handleError(Throwable throwable) {
        StringUtils.handleError(throwable);
    }

    @Override
    public void closeAsSuccess() {
        returnResult(true);
        NavigatorHost.find(this).pop();
    }

    @Override
    public void displayLoading(boolean show) {
        binding.loadingLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * The parent FragmentManager receives {"success": success} under requestKey; a null key skips
     * delivery entirely.
     */
    private void returnResult(boolean success) {
        if (requestKey != null) {
            Bundle result = new Bundle();
            result.putBoolean("success", success);
            getParentFragmentManager().setFragmentResult(requestKey, result);
        }
    }

    @Override
    public boolean onBackPressed() {
        returnResult(false);
        return true;
    }
}
