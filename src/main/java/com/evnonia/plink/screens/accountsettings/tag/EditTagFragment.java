/*
 * Runs the screen for editing the user's tag: a text field, a back button and a save button. Text
 * changes and save clicks go to a presenter created in onCreate. The presenter answers through the
 * IEditTagView methods below, which show loading, errors or the fetched tag, or leave the screen.
 * The binding exists only between onCreateView and onDestroyView. Leaving pops this fragment from
 * the host navigator.
 */
package com.evnonia.plink.screens.accountsettings.tag;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.evnonia.plink.R;
import com.evnonia.plink.databinding.FragmentEditTagBinding;
import com.evnonia.plink.screens.BaseMvpFragment;
import com.evnonia.plink.screens.navigation.NavigatorHost;
import com.evnonia.plink.utils.StringUtils;
import com.evnonia.plink.utils.UiUtil;
import com.evnonia.plink.wigets.TextWatcherAdapter;

public class EditTagFragment extends BaseMvpFragment implements IEditTagView {

    /**
     * The arguments bundle is empty; the presenter loads its own data.
     */
    public static EditTagFragment newInstance() {
        Bundle args = new Bundle();

        EditTagFragment fragment = new EditTagFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private EditTagPresenter presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate, not onCreateView, so one presenter serves every view this fragment
        // inflates. Its constructor starts fetching the current tag straight away.
        presenter = registerPresenter(new EditTagPresenter());
    }

    private FragmentEditTagBinding binding;

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        binding = FragmentEditTagBinding.inflate(inflater, container, false);
        binding.buttonBack.setOnClickListener(v -> close());
        binding.buttonSave.setOnClickListener(v -> {
            // Hides the keyboard first. The presenter then validates the tag and may answer with a
            // length error, a loading state or a close.
            UiUtil.hideKeyboard(requireActivity());
            presenter.fireSaveClick();
        });
        binding.editText.addTextChangedListener(textWatcher);
        return binding.getRoot();
    }

    /**
     * Each text change updates the presenter's tag and clears any inline error. It also resets the
     * indicator line colour that displayMinLenghtError and displayTagError replace.
     * displayEditorTag's setText fires this watcher too, so the fetched tag is echoed back to the
     * presenter.
     */
    private final TextWatcher textWatcher = new TextWatcherAdapter() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            presenter.fireTagEdited(s);
            binding.errorText.setText(null);
            binding.editingIndicatorLine.setBackgroundColor(0xFF3E9AFD);
        }
    };

    @Override
    public void onDestroyView() {
        // The watcher dereferences binding, so it is detached before binding is cleared.
        binding.editText.removeTextChangedListener(textWatcher);
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void displayMinLenghtError() {
        binding.errorText.setText(R.string.custom_tag_lenght_fail);
        binding.editingIndicatorLine.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.plink_text_agressive));
    }

    @Override
    public void displayTagError(Throwable t) {
        // Shows the server's message when it is non-empty. Otherwise, for example on a 400
        // response with no message, it falls back to the already-used text.
        String error = StringUtils.getErrorMessage(t);
        if (error != null && error.length() > 0) {
            binding.errorText.setText(error);
        } else {
            binding.errorText.setText(R.string.custom_tag_already_used);
        }

        binding.editingIndicatorLine.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.plink_text_agressive));
    }

    @Override
    public void displayError(Throwable t) {
        // Unlike displayTagError, general failures are handed to StringUtils.handleError and are
        // not shown inline.
        StringUtils.handleError(t);
    }

    @Override
    public void closeWithError(Throwable t) {
        StringUtils.handleError(t);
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
    public void displayEditorTag(String tag) {
        binding.editText.setText(tag);
        // Puts the cursor after the last character; for a tag "ABCD" the selection is 4.
        binding.editText.setSelection(binding.editText.length());
    }
}
