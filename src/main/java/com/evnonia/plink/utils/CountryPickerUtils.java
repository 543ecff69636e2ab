/*
 * Turns a country code from the SIM, the mobile network, the device locale or a fixed fallback
 * into a picker country. Every path goes through forNameCode, which lowercases the code and looks
 * it up in the library's English master list.
 */
package com.evnonia.plink.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.hbb20.CCPCountry;
import com.hbb20.CountryCodePicker;

/**
 * Finds the user's country for the phone number picker. Each detect method gives null when its
 * source knows no country.
 */
public final class CountryPickerUtils {

    private static final String DEFAULT_COUNTRY = "us";

    private CountryPickerUtils() {
    }

    public static CCPCountry detectSIMCountry(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A device with no telephony service gives null here; an empty code also gives null, in
        // forNameCode.
        return telephony != null ? forNameCode(context, telephony.getSimCountryIso()) : null;
    }

    public static CCPCountry detectNetworkCountry(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephony != null ? forNameCode(context, telephony.getNetworkCountryIso()) : null;
    }

    public static CCPCountry detectLocaleCountry(Context context) {
        return forNameCode(context, context.getResources().getConfiguration().locale.getCountry());
    }

    /**
     * The United States, when no source knows the country.
     */
    public static CCPCountry getDeafultCountry(Context context) {
        return forNameCode(context, DEFAULT_COUNTRY);
    }

    private static CCPCountry forNameCode(Context context, String nameCode) {
        if (TextUtils.isEmpty(nameCode)) {
            return null;
        }
        // Lowercased so that an uppercase code such as the locale's "US" is looked up the same as
        // "us".
        return CCPCountry.getCountryForNameCodeFromLibraryMasterList(context,
                CountryCodePicker.Language.ENGLISH, nameCode.toLowerCase());
    }
}
