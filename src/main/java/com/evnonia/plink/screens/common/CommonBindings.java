/*
 * Binds profile fields to views. The communication type is shown as a label with an icon, and the
 * country is shown as a flag loaded through Picasso or taken from CCPCountry.
 */
package com.evnonia.plink.screens.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnonia.plink.R;
import com.evnonia.plink.resources.PicassoInstance;
import com.hbb20.CCPCountry;

public class CommonBindings {

    public void bindCommunicationType(TextView textView, String communication) {
        // Only "micro", "text" and "plinkcall" show the label; any other value, null included,
        // hides the view. The constant comes first in each equals, so null is safe to pass.
        if ("micro".equals(communication)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(R.string.communication_type_mic);
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_communication_mic_white_16dp, 0, 0, 0);

        } else if ("text".equals(communication)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(R.string.communication_type_text);
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_communication_text_white_16dp, 0, 0, 0);

        } else if ("plinkcall".equals(communication)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(R.string.communication_type_plink);
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_communication_plinkcall_white_16dp, 0, 0, 0);

        } else {
            textView.setVisibility(View.GONE);
        }
    }

    public void bindUserCountry(ImageView countryImageView, String code, String template, int emptyVisibility) {

        // A null code takes the last branch: the view gets the visibility the caller passed in.
        if (code != null) {

            countryImageView.setVisibility(View.VISIBLE);

            if (template != null) {
                // Each "{code}" in the template is replaced with the code; for example,
                // "flags/{code}.png" with "de" gives "flags/de.png".
                final String url = template.replace("{code}", code);

                PicassoInstance.get().load(url).into(countryImageView);

            } else {
                // no url for an image has been provided
                // use the CountryCodePicker flag resource for the country code

                PicassoInstance.get().cancelRequest(countryImageView);

                CCPCountry ccpCountry = new CCPCountry();
                ccpCountry.setNameCode(code);
                countryImageView.setImageResource(ccpCountry.getFlagID());
            }
        } else { // no country code at all
            PicassoInstance.get().cancelRequest(countryImageView);
            countryImageView.setVisibility(emptyVisibility);
        }
    }
}
