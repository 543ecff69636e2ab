/*
 * Shows a searchable list of countries for phone sign-in and returns the chosen one to the caller
 * as an activity result. A caller builds the launch intent with newIntent, which passes the
 * current country's flag, name and phone code for the header. Once the activity finishes with
 * RESULT_OK, the caller reads the answer with extractResult. onCreate loads the library's master
 * country list in the device language, hands it to CountriesAdapter, and refilters that same full
 * list on every keystroke, so deleting text widens the results again. A row tap comes back through
 * onCountryClick, which packs the country into extras and finishes.
 */
package com.evnonia.plink.screens.auth.phone;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;
import com.evnonia.plink.utils.OtherUtils;
import com.evnonia.plink.wigets.TextWatcherAdapter;
import com.hbb20.CCPCountry;
import com.hbb20.CountryCodePicker;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SelectCountryActivity extends AppCompatActivity implements CountriesAdapter.ActionListener {

    /**
     * These extra keys are read back only by the header setup in onCreate; currentCountry must be
     * non-null because each of its getters is called.
     */
    public static Intent newIntent(Context context, CCPCountry currentCountry) {
        return new Intent(context, SelectCountryActivity.class)
                .putExtra("countryImage", currentCountry.getFlagID())
                .putExtra("countryName", currentCountry.getName())
                .putExtra("phoneCode", currentCountry.getPhoneCode());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_country);

        findViewById(R.id.buttonBack).setOnClickListener(v -> finish());

        ((ImageView) findViewById(R.id.currentImage)).setImageResource(getIntent().getExtras().getInt("countryImage"));
        ((TextView) findViewById(R.id.currentName)).setText(getIntent().getExtras().getString("countryName"));
        ((TextView) findViewById(R.id.currentCode)).setText(String.format("+%s", getIntent().getExtras().getString("phoneCode")));

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        List<CCPCountry> countries = CCPCountry.getLibraryMasterCountryList(this, getLanguageToApply(this));
        CountriesAdapter adapter = new CountriesAdapter(countries, this);
        recyclerView.setAdapter(adapter);

        ((EditText) findViewById(R.id.searchInput)).addTextChangedListener(new TextWatcherAdapter() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters the original full list each time, not the adapter's current one, so
                // results never compound across edits.
                adapter.setCountries(filter(countries, s));
            }
        });
    }

    /**
     * Matches case-insensitively by substring against the localized name or the name code. An
     * empty query returns the input list itself. A query of only spaces trims to an empty string,
     * which every name contains, so it yields all countries as a new list.
     */
    private static List<CCPCountry> filter(List<CCPCountry> countries, CharSequence s) {
        if (OtherUtils.isEmpty(s)) {
            return countries;
        }

        final String lookFor = s.toString().trim().toLowerCase();
        final List<CCPCountry> result = new ArrayList<>();

        for (CCPCountry country : countries) {
            if (country.getName().toLowerCase().contains(lookFor) || country.getNameCode().toLowerCase().contains(lookFor)) {
                result.add(country);
            }
        }

        return result;
    }

    @Nullable
    private static CountryCodePicker.Language getLanguageToApply(Context context) {
        Locale curLocale = context.getResources().getConfiguration().locale;
        for (CountryCodePicker.Language eachLanguage : CountryCodePicker.Language.values()) {
            if (eachLanguage.getCode().equalsIgnoreCase(curLocale.getLanguage())) {
                return eachLanguage;
            }
        }
        return null;
    }

    /**
     * Rebuilds a country from the extras that onCountryClick writes, so the key strings in both
     * methods must stay identical. The English name is set afterwards because the constructor
     * takes only name code, phone code, name and flag id.
     */
    public static CCPCountry extractResult(Intent data) {
        final Bundle bundle = data.getExtras();

        final CCPCountry result = new CCPCountry(
                bundle.getString("resultNameCode"),
                bundle.getString("resultPhoneCode"),
                bundle.getString("resultName"),
                bundle.getInt("resultFlagId")
        );

        result.setEnglishName(bundle.getString("resultEnglishName"));
        return result;
    }

    @Override
    public void onCountryClick(CCPCountry country) {
        Intent data = new Intent();
        data.putExtra("resultFlagId", country.getFlagID());
        data.putExtra("resultName", country.getName());
        data.putExtra("resultEnglishName", country.getEnglishName());
        data.putExtra("resultPhoneCode", country.getPhoneCode());
        data.putExtra("resultNameCode", country.getNameCode());
        // RESULT_OK tells the caller that extractResult can be applied to this intent; leaving
        // through the back button finishes without setting a result.
        setResult(RESULT_OK, data);
        finish();
    }
}
