/*
 * Connects the sign-in WebView to an IOriginSyncView held through a weak reference. Each page
 * start shows loading. Each page finish injects a script that adjusts the page layout and polls
 * the EA auth endpoint every second, then hides loading unless the page is the marker redirect. A
 * navigation to the marker URL is cancelled, and its access_token query parameter goes to
 * onAccessTokenFound. destroy clears the reference so later callbacks reach no view.
 */
package com.evnonia.plink.screens.platforms.origin;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public class OriginWebViewClient extends WebViewClient {
    /**
     * A weak reference, so this client does not keep the view alive. Each callback checks for null
     * before using it.
     */
    private final Reference<IOriginSyncView> viewReference;

    OriginWebViewClient(IOriginSyncView view) {
        viewReference = new WeakReference<>(view);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        IOriginSyncView syncView = viewReference.get();

        if (syncView != null) {
            syncView.showLoading();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Polls the EA auth endpoint and redirects to a marker URL carrying the access token once logged in
        String js = "javascript:(function() {\n" +
                "    \n" +
                "    document.head.insertAdjacentHTML('beforeend', '<meta name=\"viewport\" content=\"width=device-width\">');\n" +
                "    (function() {\n" +
                "        var styl832 = document.createElement('style');\n" +
                "        document.head.appendChild(styl832);\n" +
                "        var sheet11 = styl832.sheet;\n" +
                "        sheet11.insertRule('.form-container{width:100%!important;padding-left:20px;padding-right:20px;}', 0);\n" +
                "        sheet11.insertRule('.otknav-pills{display:none!important;}', 0);\n" +
                "    }());\n" +
                "    var inter = setInterval(function() {\n" +
                "        \n" +
                "        var xhttp = xmlhttp = new XMLHttpRequest();\n" +
                "        xhttp.withCredentials = true;\n" +
                "        xhttp.onreadystatechange = function() {\n" +
                "            if (this.readyState == 4 && this.status == 200) {\n" +
                "                var token = JSON.parse(this.responseText).access_token;\n" +
                "                if (!(typeof token === 'string' && token !== '')) return;\n" +
                "                clearInterval(inter);\n" +
                "                window.location.href = 'https://redirect.example?access_token=' + encodeURIComponent(token);\n" +
                "            }\n" +
                "        };\n" +
                "        xhttp.open(\"GET\", \"https://accounts.ea.com/connect/auth?client_id=ORIGIN_JS_SDK&response_type=token&redirect_uri=nucleus:rest&prompt=none\", true);\n" +
                "        xhttp.send();\n" +
                "    }, 1000);\n" +
                "}());";

        // The script runs after every finished page, so each page load starts its own one-second
        // interval. An interval stops only after a 200 response with a non-empty string token.
        view.loadUrl(js);

        IOriginSyncView syncView = viewReference.get();

        // On the marker page loading stays visible, since token handling follows.
        if (!url.contains("https://redirect.example/?access_token=") && syncView != null) {
            syncView.hideLoading();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Any URL containing the marker qualifies. The token is read as a decoded query parameter,
        // so an encodeURIComponent value comes back in plain form.
        if (url.contains("https://redirect.example/?access_token=")) {
            try {
                Uri uri = Uri.parse(url);
                String token = uri.getQueryParameter("access_token");
                IOriginSyncView syncView = viewReference.get();

                if (syncView != null) {
                    syncView.onAccessTokenFound(token);
                }
            } catch (Exception e) {
                // If parsing throws, the WebView is allowed to load the URL normally.
                return false;
            }

            // Returning true tells the WebView not to load the marker URL itself.
            return true;
        }

        return false;
    }

    void destroy() {
        // Called from onDestroyView. After this, every callback finds a null view and does nothing
        // with it.
        viewReference.clear();
    }
}
