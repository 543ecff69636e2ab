/*
 * Fills two TextViews with text in which one given phrase is tinted with the accent color and made
 * tappable. A tap on either phrase goes to the same listener.
 */
package com.evnonia.plink.screens.stata.codmw;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evnonia.plink.R;
import com.evnonia.plink.utils.SpannableBuilder;

public final class CodUiUtils {
    private CodUiUtils() {
    }

    public static void setupHiddenTexts(Context context, TextView subtitle, TextView text1, View.OnClickListener siteClickListener) {
        int siteColor = ContextCompat.getColor(context, R.color.colorAccent);

        // Without LinkMovementMethod, a ClickableSpan gets no touch events and the phrase would
        // not respond.
        subtitle.setMovementMethod(LinkMovementMethod.getInstance());
        subtitle.setText(new SpannableBuilder()
                .append(context.getString(R.string.cod_manual_subtitle))
                .addSpan(context.getString(R.string.cod_manual_subtitle_span), new ForegroundColorSpan(siteColor), new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        siteClickListener.onClick(widget);
                    }
                }).create());

        text1.setMovementMethod(LinkMovementMethod.getInstance());
        text1.setText(new SpannableBuilder()
                .append(context.getString(R.string.cod_manual_text_1))
                .addSpan(context.getString(R.string.cod_manual_text_1_span), new ForegroundColorSpan(siteColor), new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        siteClickListener.onClick(widget);
                    }
                }).create());
    }
}
