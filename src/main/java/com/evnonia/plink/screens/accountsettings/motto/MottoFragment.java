/*
 * Shows the motto editor, sends each edit to a presenter registered in onCreate and prints a count
 * of used characters below the field. The save button hides the keyboard and asks the presenter to
 * save; the presenter answers through the view methods, which write into the binding that exists
 * only between onCreateView and onDestroyView.
 */
package com.evnonia.plink.screens.accountsettings.motto;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evnonia.plink.R;
import com.evnonia.plink.databinding.FragmentMottoBinding;
import com.evnonia.plink.screens.BaseMvpFragment;
import com.evnonia.plink.screens.navigation.NavigatorHost;
import com.evnonia.plink.utils.StringUtils;
import com.evnonia.plink.utils.UiUtil;
import com.evnonia.plink.wigets.TextWatcherAdapter;

public class MottoFragment extends BaseMvpFragment implements IMottoView {
    private MottoPresenter presenter;
    private FragmentMottoBinding binding;
    /**
     * Used here only as the limit printed in the counter text.
     */
    private static final int MAX_LENGHT = 35;

    public static MottoFragment newInstance() {
        Bundle args = new Bundle();

        MottoFragment fragment = new MottoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Creating the presenter starts its load of the current user, because its constructor
        // calls fetch.
        presenter = registerPresenter(new MottoPresenter());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentMottoBinding.inflate(inflater, container, false);
        binding.buttonBack.setOnClickListener(v -> close());
        binding.buttonSave.setOnClickListener(v -> {
            UiUtil.hideKeyboard(requireActivity());
            presenter.fireSaveClick();
        });

        binding.editText.addTextChangedListener(textWatcher);
        // Fills the counter for the text present when the view is built, before any edit arrives.
        resolveUnderText();

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        binding.editText.removeTextChangedListener(textWatcher);
        binding = null;
        super.onDestroyView();
    }

    private final TextWatcher textWatcher = new TextWatcherAdapter() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            presenter.fireMottoEdited(s);
            resolveUnderText();
            // Every edit sets the indicator line to the editing blue.
            binding.editingIndicatorLine.setBackgroundColor(0xff3e9afd);
        }
    };

    /**
     * Counts trimmed characters, and a null text counts as 0. Example: " hello " shows 5 used out
     * of 35.
     */
    private void resolveUnderText() {
        Editable text = binding.editText.getText();
        int currentLenght = text != null ? text.toString().trim().length() : 0;
        binding.underText.setText(getString(R.string.motto_symbols_used, currentLenght, MAX_LENGHT));
    }

    @Override
    public void displayError(Throwable error) {
        StringUtils.handleError(error);
    }

    @Override
    public void closeWithError(Throwable error) {
        StringUtils.handleError(error);
        close();
    }

    @Override
    public void close() {
        NavigatorHost.find(this).pop();
    }

    @Override
    public void displayLoading(boolean loading) {
        binding.loadingLayout.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void displayEditorMotto(String motto) {
        binding.editText.setText(motto);
        // Moves the cursor to the end; setText also fires the text watcher, which passes the motto
        // back to the presenter and refreshes the counter.
        binding.editText.setSelection(binding.editText.length());
    }
}
