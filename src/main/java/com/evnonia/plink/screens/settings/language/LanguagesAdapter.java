/*
 * Lists languages with checkboxes under one fixed header row, painting both row types with a light
 * or dark background chosen at construction. setLanguages stores the list and two flags. A checked
 * row stays enabled only when canUnselect holds, and an unchecked row only when canSelectMore
 * holds. Checkbox changes are reported to the ActionListener, and the adapter changes no Language
 * itself; it only updates the row's enabled look.
 */
package com.evnonia.plink.screens.settings.language;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;

import java.util.ArrayList;
import java.util.List;

public class LanguagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    static final int VTYPE_HEADER = 1;
    static final int VTYPE_LANGUAGE = 2;

    private List<Language> languages = new ArrayList<>(0);

    /**
     * String resource id shown in the header row; TextView.setText(int) looks it up.
     */
    private final int headerTitle;
    /**
     * Selects plink_pro_background instead of plink_blue for every row.
     */
    private final boolean dark;
    private final ActionListener actionListener;

    /**
     * Only setLanguages sets these; they are read at bind time and on each checkbox change, so
     * they stay fixed until the next setLanguages.
     */
    private boolean canUnselect;
    private boolean canSelectMore;

    public LanguagesAdapter(ActionListener actionListener, boolean dark, int headerTitle) {
        this.actionListener = actionListener;
        this.dark = dark;
        this.headerTitle = headerTitle;
    }

    public void setLanguages(List<Language> languages, boolean canSelectMore, boolean canUnselect) {
        this.languages = languages;
        this.canUnselect = canUnselect;
        this.canSelectMore = canSelectMore;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final Context context = parent.getContext();
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case VTYPE_HEADER: {
                final HeaderHolder holder = new HeaderHolder(inflater
                        .inflate(R.layout.item_languages_header, parent, false));
                holder.itemView.setBackgroundColor(ContextCompat.getColor(context, !dark ? R.color.plink_blue : R.color.plink_pro_background));
                return holder;
            }
            case VTYPE_LANGUAGE: {
                final LanguageHolder holder = new LanguageHolder(inflater
                        .inflate(R.layout.item_languages_lang, parent, false));
                holder.itemView.setBackgroundColor(ContextCompat.getColor(context, !dark ? R.color.plink_blue : R.color.plink_pro_background));
                return holder;
            }
        }
        // Reached only for a view type other than the two that getItemViewType returns.
        throw new IllegalStateException();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case VTYPE_HEADER: {
                bindHeader((HeaderHolder) holder);
                break;
            }
            case VTYPE_LANGUAGE: {
                // Position 0 is the header, so position n shows index n - 1; three languages give
                // four rows, and position 3 shows index 2.
                final Language language = languages.get(position - 1);
                bindLanguage((LanguageHolder) holder, language);
                break;
            }
        }
    }

    private void bindHeader(HeaderHolder holder) {
        holder.title.setText(headerTitle);
    }

    private void bindLanguage(LanguageHolder holder, Language language) {

        // A checked row is enabled when it may be unchecked, and an unchecked row when more may be
        // checked.
        bindLanguageEnabled(holder, language.isChecked() ? canUnselect : canSelectMore);

        holder.subtitle.setText(language.getName());
        holder.title.setText(language.getNativeName());

        // Cleared before setChecked so binding a recycled holder does not fire the previous
        // language's listener with a stale value.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(language.isChecked());
        holder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) ->  {
            // Uses the flags from the last setLanguages, so right after a box is checked the row
            // is enabled only if canUnselect is true, before the caller sends new flags.
            bindLanguageEnabled(holder, isChecked ? canUnselect : canSelectMore);
            actionListener.onLanguageCheck(language, isChecked);
        });
    }

    private void bindLanguageEnabled(LanguageHolder holder, boolean enabled) {
        // The title dims to half opacity whenever the row is disabled; the checkbox is changed
        // only when its enabled state actually differs.
        holder.title.setAlpha(enabled ? 1.0f : 0.5f);
        if (holder.checkBox.isEnabled() != enabled) {
            holder.checkBox.setEnabled(enabled);
            holder.checkBox.setAlpha(enabled ? 1.0f : 0.5f);
        }
    }

    @Override
    public int getItemCount() {
        // The header is always present, so an empty list still yields one row.
        return languages.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 0 == position ? VTYPE_HEADER : VTYPE_LANGUAGE;
    }

    final static class HeaderHolder extends RecyclerView.ViewHolder {

        final TextView title;

        HeaderHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
        }
    }

    final static class LanguageHolder extends RecyclerView.ViewHolder {

        final TextView title;
        final TextView subtitle;
        final CheckBox checkBox;

        LanguageHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            subtitle = itemView.findViewById(R.id.subtitle);
            checkBox = itemView.findViewById(R.id.checkbox);
        }
    }

    public interface ActionListener {
        void onLanguageCheck(Language language, boolean checked);
    }
}
