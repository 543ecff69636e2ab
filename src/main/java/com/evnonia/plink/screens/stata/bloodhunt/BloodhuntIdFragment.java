/*
 * Screen where the user enters a Bloodhunt id, which the presenter saves through the games
 * repository. The fragment reads gameSlug, updateStatsAfter and an optional requestKey from its
 * arguments. The continue button hides the keyboard and passes the raw text to the presenter. The
 * presenter answers through the view methods here, toggling the loading layout, revealing the
 * not-found label or closing. On close or back, a boolean success result is posted under
 * requestKey when one was given.
 */
package com.evnonia.plink.screens.stata.bloodhunt;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.evnonia.plink.databinding.FragmentBloodhuntNameBinding;
import com.evnonia.plink.locator.DefaultComponentProvider;
import com.evnonia.plink.screens.BackClickListener;
import com.evnonia.plink.screens.BaseMvpFragment;
import com.evnonia.plink.utils.StringUtils;
import com.evnonia.plink.utils.UiUtil;
import com.evnonia.plink.wigets.TextWatcherAdapter;

public class BloodhuntIdFragment extends BaseMvpFragment implements IBloodhuntIdView, BackClickListener {

    private BloodhuntIdPresenter presenter;
    private FragmentBloodhuntNameBinding binding;

    /**
     * Any edit hides the not-found label and enables continue only when the field holds at least
     * one character, checked before any trimming.
     */
    private final TextWatcher textWatcher = new TextWatcherAdapter() {
        @Override
        public void afterTextChanged(Editable s) {
            binding.notFoundView.setVisibility(View.INVISIBLE);
            setAddButtonEnable(s.length() >= 1);
        }
    };

    /**
     * statsUpdateAfter is stored under the key updateStatsAfter, which onCreate reads back.
     */
    public static BloodhuntIdFragment newInstance(String gameSlug,
                                                  boolean statsUpdateAfter,
                                                  @Nullable String requestKey) {
        Bundle bundle = new Bundle();
        bundle.putString("gameSlug", gameSlug);
        bundle.putString("requestKey", requestKey);
        bundle.putBoolean("updateStatsAfter", statsUpdateAfter);

        BloodhuntIdFragment fragment = new BloodhuntIdFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presenter = registerPresenter(
                new BloodhuntIdPresenter(new DefaultComponentProvider(),
                        requireArguments().getString("gameSlug"),
                        requireArguments().getBoolean("updateStatsAfter")));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = FragmentBloodhuntNameBinding.inflate(inflater, container, false);

        binding.buttonBack.setOnClickListener(view -> requireActivity().onBackPressed());

        EditText field = binding.idInput;
        binding.idInput.addTextChangedListener(textWatcher);

        binding.buttonContinue.setOnClickListener(view -> {
            UiUtil.hideKeyboard(requireActivity());
            presenter.fireContinueClick(field.getText());
        });

        //keep the input on a single line
        binding.idInput.setRawInputType(binding.idInput.getInputType()
                & ~InputType.TYPE_TEXT_FLAG_MULTI_LINE);

        // Starts disabled because the watcher only runs once the text changes.
        setAddButtonEnable(false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Every method using binding requires the view to exist, as binding is null after this.
        binding = null;
        super.onDestroyView();
    }

    private void setAddButtonEnable(boolean enable) {
        binding.buttonContinue.setEnabled(enable);
    }

    @Override
    public void displaySaving(boolean isSaving) {
        binding.loadingLayout.setVisibility(isSaving ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showIdNotFound() {
        binding.notFoundView.setVisibility(View.VISIBLE);
    }

    @Override
    public void closeAsSuccess() {
        returnResult(true);
        // Posts the result before popping this fragment from the parent back stack.
        getParentFragmentManager().popBackStack();
    }

    private void returnResult(boolean success) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("success", success);

        // Without a requestKey no result is posted; the bundle is still built but not used.
        String requestKey = requireArguments().getString("requestKey");
        if (requestKey != null) {
            getParentFragmentManager().setFragmentResult(requestKey, bundle);
        }
    }


    @Override
    public void showError(Throwable error) {
        StringUtils.handleError(error);
    }

    @Override
    public boolean onBackPressed() {
        // While a save is running it returns false and posts nothing; otherwise it posts a false
        // result and returns true.
        if (presenter.isSaving()) {
            return false;
        }
        returnResult(false);
        return true;
    }
}
