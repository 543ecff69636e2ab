/*
 * Shows a country list in a RecyclerView, optionally topped by one row for the currently selected
 * country, and reports taps to an ActionListener. setCountries replaces the list and the selection
 * and redraws everything. getItemCount, getItemViewType and onBindViewHolder all shift positions
 * by one when a selection exists. Country rows show a first-letter header that is hidden when the
 * previous country starts with the same letter. Tapping a row sends that country to the listener,
 * and the selected row's dismiss button sends null.
 */
package com.evnonia.plink.screens.settings.country;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.databinding.ItemSettingsCountryBinding;
import com.evnonia.plink.databinding.ItemSettingsCountrySelectedBinding;
import com.evnonia.plink.resources.PicassoInstance;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class CountriesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    static final int VTYPE_SELECTED = 1;
    static final int VTYPE_COUNTRY = 2;

    /**
     * Starts empty so the adapter can be attached before any data arrives; setCountries stores the
     * caller's list itself, not a copy.
     */
    private List<Country> countries = new ArrayList<>(0);
    /**
     * When non-null, position 0 is the selected-country row and every country row sits one
     * position lower.
     */
    private Country selected;
    private final ActionListener actionListener;

    public CountriesAdapter(ActionListener actionListener) {this.actionListener = actionListener;}

    public void setCountries(List<Country> countries, Country selected) {
        this.countries = countries;
        this.selected = selected;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case VTYPE_SELECTED: {
                return new SelectedCountryHolder(ItemSettingsCountrySelectedBinding.inflate(inflater, parent, false));
            }
            case VTYPE_COUNTRY: {
                return new CountryHolder(ItemSettingsCountryBinding.inflate(inflater, parent, false));
            }
        }
        // Reached only for a view type other than the two that getItemViewType returns.
        throw new IllegalStateException();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case VTYPE_SELECTED: {
                // getItemViewType returns VTYPE_SELECTED only when selected is non-null, so
                // requireNonNull holds here.
                bindSelected((SelectedCountryHolder) holder, Objects.requireNonNull(selected));
                break;
            }
            case VTYPE_COUNTRY: {
                // Maps the adapter position back to a list index: with a selection and three
                // countries, positions 1 to 3 become indices 0 to 2.
                if (selected != null) {
                    position -= 1;
                }
                bindCountry(position, (CountryHolder) holder, countries.get(position));
                break;
            }
        }
    }

    /**
     * Requires a non-empty name, because substring(0, 1) throws for an empty one.
     */
    private static String firstLetter(Country country) {
        return country.getName().substring(0, 1);
    }

    private void bindCountry(int it, CountryHolder holder, Country country) {
        PicassoInstance.get().load(country.getIcon()).into(holder.binding.icon);
        holder.binding.name.setText(country.getName());
        holder.binding.letter.setText(firstLetter(country));

        // it is an index into countries, so the selected row above the list never counts as the
        // previous row; only neighbouring entries are compared, e.g. Chad after Canada hides its C
        // header.
        Country prev = (it == 0) ? null : countries.get(it - 1);
        //Make header invisible if current letter equal to first letter in previous one.
        if (prev != null) {
            holder.binding.letter.setVisibility(firstLetter(country).equals(firstLetter((prev)))
                    ? View.GONE : View.VISIBLE);
        } else {
            holder.binding.letter.setVisibility(View.VISIBLE);
        }

        // The listener is set again on every bind so a recycled row reports the country it now
        // shows.
        holder.binding.contentLayout.setOnClickListener(v -> actionListener.onCountrySelected(country));
    }

    private void bindSelected(SelectedCountryHolder holder, Country country) {
        PicassoInstance.get().load(country.getIcon()).into(holder.binding.icon);
        holder.binding.name.setText(country.getName());
        // Sending null asks the listener to clear the selection.
        holder.binding.buttonDontShow.setOnClickListener(v -> actionListener.onCountrySelected(null));
    }


    @Override
    public int getItemViewType(int position) {
        return selected != null && 0 == position ? VTYPE_SELECTED : VTYPE_COUNTRY;
    }

    @Override
    public int getItemCount() {
        // Adds one row for the selected country, so ten countries with a selection give eleven
        // rows.
        return selected != null ? countries.size() + 1 : countries.size();
    }

    final static class CountryHolder extends RecyclerView.ViewHolder {

        final ItemSettingsCountryBinding binding;

        CountryHolder(ItemSettingsCountryBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    final static class SelectedCountryHolder extends RecyclerView.ViewHolder {

        final ItemSettingsCountrySelectedBinding binding;

        SelectedCountryHolder(ItemSettingsCountrySelectedBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public interface ActionListener {
        void onCountrySelected(@Nullable Country country);
    }
}
