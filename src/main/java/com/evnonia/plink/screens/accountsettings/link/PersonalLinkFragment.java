/*
 * Shows the personal link editor and forwards user input to a presenter it registers in onCreate.
 * Each text change hands the new text to the presenter and clears the error state, and the save
 * button hides the keyboard and asks the presenter to save. The presenter answers through the view
 * methods, which write into the view binding, so they rely on the binding that exists between
 * onCreateView and onDestroyView. Closing pops this screen from the navigator found for the
 * fragment.
 */
package com.evnonia.plink.screens.accountsettings.link;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.evnonia.plink.R;
import com.evnonia.plink.databinding.FragmentPersonalLinkBinding;
import com.evnonia.plink.screens.BaseMvpFragment;
import com.evnonia.plink.screens.navigation.NavigatorHost;
import com.evnonia.plink.utils.StringUtils;
import com.evnonia.plink.utils.UiUtil;
import com.evnonia.plink.wigets.TextWatcherAdapter;

public class PersonalLinkFragment extends BaseMvpFragment implements IPersonalLinkView {
    private PersonalLinkPresenter presenter;
    private FragmentPersonalLinkBinding binding;

    public static PersonalLinkFragment newInstance() {
        Bundle args = new Bundle();

        PersonalLinkFragment fragment = new PersonalLinkFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Done in onCreate rather than onCreateView so one presenter serves every view the
        // fragment builds; creating it also starts the load of the current user, because its
        // constructor calls fetch.
        presenter = registerPresenter(new PersonalLinkPresenter());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentPersonalLinkBinding.inflate(inflater, container, false);
        // Both texts bold and recolour the phrases listed in the matching string arrays; see
        // createSpannable.
        binding.descriptionText.setText(createSpannable(requireActivity(), R.string.personal_link_description, R.array.personal_link_description_spans));
        binding.minLenghtText.setText(createSpannable(requireActivity(), R.string.personal_link_min_lenght, R.array.personal_link_min_lenght_spans));
        binding.buttonBack.setOnClickListener(v -> close());
        binding.buttonSave.setOnClickListener(v -> {
            UiUtil.hideKeyboard(requireActivity());
            presenter.fireSaveClick();
        });
        binding.editText.addTextChangedListener(textWatcher);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // The save listener and text watcher are removed before the binding is cleared, because
        // the watcher writes into the binding on each change.
        binding.buttonSave.setOnClickListener(null);
        binding.editText.removeTextChangedListener(textWatcher);
        binding = null;
        super.onDestroyView();
    }

    /**
     * Created with the fragment, so onCreateView adds and onDestroyView removes the same watcher
     * instance.
     */
    private final TextWatcher textWatcher = new TextWatcherAdapter() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            presenter.fireLinkEdited(s);
            // Any edit clears the last error message and turns the indicator line from the error
            // colour back to the editing blue.
            binding.errorText.setText(null);
            binding.editingIndicatorLine.setBackgroundColor(0xff3e9afd);
        }
    };

    /**
     * Builds the text of textRes, and for each phrase in the boldsRes array bolds and recolours
     * its first occurrence; a phrase not found (indexOf gives -1) is skipped. Example: in "Use at
     * least 3 characters" the phrase "3 characters" starts at 13 and gets spans from 13 to 25.
     */
    private Spannable createSpannable(Context context, int textRes, int boldsRes) {
        String[] bolds = getResources().getStringArray(boldsRes);
        String string = getString(textRes);

        Spannable spannable = new SpannableStringBuilder(string);

        for (String type : bolds) {
            int startIndex = string.indexOf(type);
            if (startIndex != -1) {
                spannable.setSpan(new StyleSpan(Typeface.BOLD), startIndex, startIndex + type.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.plink_text_light)), startIndex, startIndex + type.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }

    @Override
    public void displayMinLenghtError() {
        // The error colour stays on the indicator line until the next edit resets it in the text
        // watcher.
        binding.errorText.setText(R.string.personal_link_lenght_fail);
        binding.editingIndicatorLine.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.plink_text_agressive));
    }

    @Override
    public void displayLinkAlreadyUsedError() {
        binding.errorText.setText(R.string.personal_link_already_used);
        binding.editingIndicatorLine.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.plink_text_agressive));
    }

    @Override
    public void displayError(Throwable error) {
        // The error goes to StringUtils.handleError and the screen stays open with the entered
        // text.
        StringUtils.handleError(error);
    }

    @Override
    public void closeWithError(Throwable error) {
        StringUtils.handleError(error);
        // Reports the error first, then leaves the screen.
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
    public void displayEditorLink(String link) {
        binding.editText.setText(link);
        // Puts the cursor after the last character. setText also fires the text watcher, so the
        // presenter gets the same link back and any error text is cleared.
        binding.editText.setSelection(binding.editText.length());
    }

    @Override
    public void displayCurrentLink(String link) {
        Context context = binding.currentLink.getContext();

        String string = getString(R.string.personal_link_current, link);
        Spannable spannable = new SpannableStringBuilder(string);
        // Colours the first place the link appears in the formatted string. Example: if it
        // formatted to "Current: abc" with link "abc", the span covers 9 to 12.
        int startIndex = string.indexOf(link);
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.plink_text_agressive_muted)), startIndex, startIndex + link.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.currentLink.setText(spannable);
    }

}
