/*
 * Shows a searchable list of languages for the user to pick from. It runs either inside its own
 * SelectLanguagesActivity or on a parent fragment back stack. Arguments built by newInstance set
 * the theme, the title and limit text, an optional preselection and a save mode, and onCreate
 * passes the last two to the presenter. Clicks, checkbox changes and search text go to the
 * presenter, which answers through displayLanguages, displayLoading, showError,
 * showLangsCountMessage and returnResult. The searchNow flag only decides whether the search bar
 * is shown; the filter itself lives in the presenter.
 */
package com.evnonia.plink.screens.settings.language;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;
import com.evnonia.plink.screens.BackClickListener;
import com.evnonia.plink.screens.BaseMvpFragment;
import com.evnonia.plink.screens.chats.DividerItemDecoration;
import com.evnonia.plink.screens.login.IBackgroundCustomizable;
import com.evnonia.plink.utils.Optional;
import com.evnonia.plink.utils.StringUtils;
import com.evnonia.plink.utils.UiUtil;
import com.evnonia.plink.wigets.TextWatcherAdapter;

import java.util.ArrayList;
import java.util.List;

import net.yslibrary.android.keyboardvisibilityevent.util.UIUtil;

public class SelectLanguagesFragment extends BaseMvpFragment implements ISelectLanguagesView, BackClickListener, LanguagesAdapter.ActionListener,
        IBackgroundCustomizable {
    private boolean dark;

    private View loadingLayout;
    private View searchLayout;
    private EditText searchEditText;
    private LanguagesAdapter languagesAdapter;

    private SelectLanguagesPresenter presenter;

    private boolean searchNow;

    /**
     * Uses the default title, no preselection and auto_save mode, so the presenter writes the
     * chosen languages to the profile itself before returning them.
     */
    public static SelectLanguagesFragment newInstance(boolean dark) {
        return newInstance(dark, false, null, Mode.auto_save);
    }

    public static SelectLanguagesFragment newInstance(boolean dark, boolean selectionForMatching, ArrayList<String> initialSelection, Mode mode) {
        Bundle args = new Bundle();
        args.putBoolean("dark", dark);
        args.putBoolean("withMatchingTitle", selectionForMatching);
        args.putStringArrayList("initialSelection", initialSelection);
        args.putSerializable("mode", mode);
        SelectLanguagesFragment fragment = new SelectLanguagesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws if the fragment was built without newInstance, so both factories
        // must keep filling the bundle.
        dark = requireArguments().getBoolean("dark");
        //noinspection ConstantConditions
        List<String> initialSelection = requireArguments().getStringArrayList("initialSelection");
        // The mode must not be null, because the presenter switches on it when Continue is
        // pressed.
        Mode mode = (Mode) requireArguments().getSerializable("mode");
        // The presenter's constructor starts loading languages at once, before onCreateView has
        // built any views. The list and the loading state reach the view later, when it attaches.
        presenter = registerPresenter(new SelectLanguagesPresenter(initialSelection, mode));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both layouts must define every id looked up below, since the code after this does not
        // depend on the theme.
        View view = inflater.inflate(dark ? R.layout.fragment_languages_dark : R.layout.fragment_languages, container, false);

        view.findViewById(R.id.buttonBack).setOnClickListener(__ -> goBack());
        view.findViewById(R.id.buttonSearch).setOnClickListener(__ -> onSearchClick());
        view.findViewById(R.id.buttonSearchCancel).setOnClickListener(__ -> onSearchCancelClick());
        // Continue does not check anything here. The presenter checks the selected count and then
        // saves or returns the languages, depending on the mode.
        view.findViewById(R.id.buttonContinue).setOnClickListener(__ -> presenter.fireSaveClick());

        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        TextView title = view.findViewById(R.id.toolbarTitle);
        searchLayout = view.findViewById(R.id.searchLayout);
        searchEditText = view.findViewById(R.id.searchEditText);
        loadingLayout = view.findViewById(R.id.loadingLayout);

        // The matching variant changes both the toolbar title and the max-count text given to the
        // adapter. showLangsCountMessage still uses the plain text.
        if (requireArguments().getBoolean("withMatchingTitle")) {
            title.setText(R.string.languages_select_title_for_matching);
            languagesAdapter = new LanguagesAdapter(this, dark, R.string.languages_max_count_text_for_matching);
        } else {
            title.setText(R.string.languages_select_title);
            languagesAdapter = new LanguagesAdapter(this, dark, R.string.languages_max_count_text);
        }

        Drawable dividerDrawable = ContextCompat.getDrawable(requireActivity(), R.drawable.bg_divider);
        // getDrawable can return null; in that case the list is shown without dividers and nothing
        // else changes.
        if (null != dividerDrawable) {
            recyclerView.addItemDecoration(new DividerItemDecoration(requireActivity(), 1, 1)
                    .addRule(new DividerItemDecoration.IfNext(2))
                    .setDrawable(dividerDrawable));
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        recyclerView.setAdapter(languagesAdapter);

        searchEditText.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, including the setText(null) in cancelSearch. Clearing the
                // field therefore sends empty text, and the presenter goes back to the full list.
                presenter.fireQueryEdited(s);
            }
        });

        return view;
    }

    @Override
    public void goBack() {
        // When the fragment has its own activity, closing the screen means finishing that
        // activity. Otherwise the fragment is popped off its parent's back stack.
        if (getActivity() instanceof SelectLanguagesActivity) {
            requireActivity().finish();
        } else {
            getParentFragmentManager().popBackStack();
        }
    }

    @Override
    public void returnResult(List<Language> languages) {
        Intent intent = new Intent();
        // The list is copied into an ArrayList so it is stored as a Serializable extra under
        // "result". Readers of the result must use that key.
        intent.putExtra("result", new ArrayList<>(languages));
        if (getActivity() instanceof SelectLanguagesActivity) {
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        } else {
            // In fragment mode, the result is handed over by calling the target fragment's
            // onActivityResult directly with its request code. If there is no target, the screen
            // just closes and the result is dropped.
            Fragment targetFragment = getTargetFragment();
            if (null != targetFragment) {
                targetFragment.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
            }
            getParentFragmentManager().popBackStack();
        }
    }

    @Override
    public void showError(Throwable throwable) {
        StringUtils.handleError(throwable);
    }

    @Override
    public void showLangsCountMessage() {
        Toast.makeText(requireActivity(), R.string.languages_max_count_text, Toast.LENGTH_LONG).show();
    }

    /**
     * The keyboard is hidden first. Clearing the text then makes the watcher reset the presenter's
     * filter, and only after that is the bar hidden.
     */
    private void cancelSearch() {
        UiUtil.hideKeyboard(requireActivity());
        searchEditText.setText(null);
        searchNow = false;
        syncSearchViewsVisibility();
    }

    @Override
    public boolean onBackPressed() {
        // If a search is open, back closes the search and returns false. Otherwise it returns
        // true, and the caller decides what that means.
        if (searchNow) {
            cancelSearch();
            return false;
        } else {
            return true;
        }
    }

    private void syncSearchViewsVisibility() {
        searchLayout.setVisibility(searchNow ? View.VISIBLE : View.GONE);
    }

    private void onSearchClick() {
        // The bar is made visible before focus is requested and the keyboard opened, so the
        // EditText can take focus.
        searchNow = true;
        syncSearchViewsVisibility();
        searchEditText.requestFocus();
        UIUtil.showKeyboard(requireActivity(), searchEditText);
    }

    private void onSearchCancelClick() {
        cancelSearch();
    }

    @Override
    public void onDestroyView() {
        // The references to the old view hierarchy are dropped. displayLoading must not run after
        // this, or it would dereference a null loadingLayout.
        searchLayout = null;
        searchEditText = null;
        loadingLayout = null;
        super.onDestroyView();
    }

    @Override
    public void onLanguageCheck(Language language, boolean isChecked) {
        // The presenter may refuse the change when a limit is reached. It refreshes the list only
        // when a limit flag changes.
        presenter.fireLanguageChecked(language, isChecked);
    }

    @Override
    public void displayLanguages(List<Language> languages, boolean canSelectMore, boolean canUnselect) {
        // The presenter passes the same filteredList instance every time. canSelectMore and
        // canUnselect come from the total selected count, not from the rows shown.
        languagesAdapter.setLanguages(languages, canSelectMore, canUnselect);
    }

    @Override
    public void displayLoading(boolean loading) {
        loadingLayout.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public Optional<Integer> requireCustomBackground() {
        // Returns the dark background whatever the dark argument is.
        return Optional.wrap(R.drawable.background_dark);
    }
}
