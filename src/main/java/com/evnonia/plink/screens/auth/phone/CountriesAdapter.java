/*
 * Shows a list of CCPCountry entries in a RecyclerView, one row per country with its flag, name
 * and dialling code, and reports row taps to an ActionListener. The list reference can be swapped
 * through setCountries, which redraws every row. While binding, each row's first letter is
 * compared with the row above to decide whether that row shows a letter heading.
 */
package com.evnonia.plink.screens.auth.phone;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.databinding.ItemSelectCountryBinding;
import com.hbb20.CCPCountry;

import java.util.List;

public class CountriesAdapter extends RecyclerView.Adapter<CountriesAdapter.CountryHolder> {
    private List<CCPCountry> countries;
    private final ActionListener actionListener;

    CountriesAdapter(List<CCPCountry> countries, ActionListener actionListener) {
        this.countries = countries;
        this.actionListener = actionListener;
    }

    /**
     * Replaces the list reference and redraws all rows; no diff is computed, so every visible
     * holder is rebound.
     */
    void setCountries(List<CCPCountry> countries) {
        this.countries = countries;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CountryHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());

        ItemSelectCountryBinding binding = ItemSelectCountryBinding
                .inflate(inflater, viewGroup, false);

        return new CountryHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull CountryHolder holder, int position) {
        CCPCountry country = countries.get(position);

        holder.binding.image.setImageResource(country.getFlagID());
        holder.binding.name.setText(country.getName());
        // Prefixes the stored phone code with a plus sign, e.g. a code of 44 renders as +44.
        holder.binding.code.setText(String.format("+%s", country.getPhoneCode()));
        holder.binding.letter.setText(firstLetter(country));

        // The letter heading shows only on the first row of each run of names sharing an initial:
        // position 0 always shows it, and a row for Albania directly after Algeria hides it
        // because both start with A.
        CCPCountry previousCountry = position == 0 ? null : countries.get(position - 1);
        if (previousCountry != null) {
            holder.binding.letter.setVisibility(firstLetter(country)
                    .equals(firstLetter(previousCountry)) ? View.GONE : View.VISIBLE);
        } else {
            holder.binding.letter.setVisibility(View.VISIBLE);
        }

        // The listener is reset on every bind and captures this row's country, so a reused holder
        // reports the country it is currently showing.
        holder.binding.contentRoot.setOnClickListener(v -> actionListener.onCountryClick(country));
    }

    /**
     * Takes the first character of the name, so the name must be non-empty or substring throws.
     */
    private static String firstLetter(CCPCountry country) {
        return country.getName().substring(0, 1);
    }

    @Override
    public int getItemCount() {
        return countries.size();
    }

    public interface ActionListener {
        void onCountryClick(CCPCountry country);
    }

    static final class CountryHolder extends RecyclerView.ViewHolder {
        final ItemSelectCountryBinding binding;

        CountryHolder(ItemSelectCountryBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

        }
    }
}
