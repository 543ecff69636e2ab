package com.evnonia.plink.screens;

import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

/**
 * A link span that opens its url in a Custom Tab (or the in-app WebView), titled with the given
 * string.
 */
public class OpenUrlSpan extends ClickableSpan {

    private final String url;

    @StringRes
    private final int titleRes;

    public OpenUrlSpan(String url, @StringRes int titleRes) {
        this.url = url;
        this.titleRes = titleRes;
    }

    @Override
    public void onClick(@NonNull View widget) {
        WebViewActivity.openViaCustomTabs(widget.getContext(), url, widget.getContext().getString(titleRes));
    }
}
