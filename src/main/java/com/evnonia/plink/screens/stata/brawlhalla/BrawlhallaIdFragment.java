/*
 * Screen where the user enters a Brawlhalla id for a game, which the presenter saves. The fragment
 * keeps the requestKey argument in a field and hands gameSlug to the presenter. Continue hides the
 * keyboard and passes the raw text on. The presenter drives the loading layout and closing through
 * the view methods, and close or back posts a boolean success result under requestKey when one
 * exists.
 */
package com.evnonia.plink.screens.stata.brawlhalla;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.evnonia.plink.databinding.FragmentBrawlhallaIdBinding;
import com.evnonia.plink.screens.BackClickListener;
import com.evnonia.plink.screens.BaseMvpFragment;
import com.evnonia.plink.screens.navigation.NavigatorHost;
import com.evnonia.plink.utils.StringUtils;
import com.evnonia.plink.utils.UiUtil;
import com.evnonia.plink.wigets.TextWatcherAdapter;

public class BrawlhallaIdFragment extends BaseMvpFragment implements IBrawlhallaIdView, BackClickListener {

    private BrawlhallaIdPresenter presenter;
    private FragmentBrawlhallaIdBinding binding;

    private String requestKey;

    /**
     * Each edit hides the not-found label and enables continue once the field has one or more
     * characters.
     */
    private final TextWatcher textWatcher = new TextWatcherAdapter() {
        @Override
        public void afterTextChanged(Editable s) {
            binding.notFoundView.setVisibility(View.INVISIBLE);
            setAddButtonEnable(s.length() >= 1);
        }
    };

    public static BrawlhallaIdFragment newInstance(String gameSlug, String requestKey) {
        Bundle bundle = new Bundle();
        bundle.putString("gameSlug", gameSlug);
        bundle.putString("requestKey", requestKey);

        BrawlhallaIdFragment fragment = new BrawlhallaIdFragment();

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read once here so that returnResult does not need the arguments later.
        requestKey = requireArguments().getString("requestKey");
        presenter = registerPresenter(
                new BrawlhallaIdPresenter(requireArguments().getString("gameSlug")));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = FragmentBrawlhallaIdBinding.inflate(inflater, container, false);

        binding.buttonBack.setOnClickListener(view -> requireActivity().onBackPressed());

        EditText field = binding.idInput;
        field.addTextChangedListener(textWatcher);

        binding.buttonContinue.setOnClickListener(view -> {
            UiUtil.hideKeyboard(requireActivity());
            presenter.fireContinueClick(field.getText());
        });

        // Disabled until the watcher sees text.
        setAddButtonEnable(false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // The watcher is removed before binding is cleared, since its callback dereferences
        // binding.
        binding.idInput.removeTextChangedListener(textWatcher);
        binding = null;
        super.onDestroyView();
    }

    private void setAddButtonEnable(boolean enable) {
        binding.buttonContinue.setEnabled(enable);
    }

    @Override
    public void displaySaving(boolean isSaving) {
        // Uses GONE, so the hidden overlay takes no layout space.
        binding.loadingLayout.setVisibility(isSaving ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showIdNotFound() {
        binding.notFoundView.setVisibility(View.VISIBLE);
    }

    @Override
    public void closeAsSuccess() {
        returnResult(true);
        // Closing goes through NavigatorHost rather than the fragment manager's back stack.
        NavigatorHost.find(this).pop();
    }

    @Override
    public boolean onBackPressed() {
        // Posts a false result on every back press, even while a save runs, and returns true.
        returnResult(false);
        return true;
    }

    private void returnResult(boolean success) {
        // With a null requestKey nothing is posted.
        if (requestKey != null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("success", success);
            getParentFragmentManager().setFragmentResult(requestKey, bundle);
        }
    }


    @Override
    public void showError(Throwable error) {
        // Errors go to StringUtils.handleError without touching binding.
        StringUtils.handleError(error);
    }
}
