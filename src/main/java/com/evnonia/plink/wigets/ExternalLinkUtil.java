/*
 * Opens a URI in an outside app through an ACTION_VIEW intent. It goes straight there when the
 * host is on a fixed list of allowed domains, and otherwise asks the user first in a bottom sheet.
 * openLink is the only public entry, and both the direct path and the dialog's confirm button end
 * in openLinkInternal, so the intent is built in one place.
 */
package com.evnonia.plink.wigets;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Browser;
import android.view.View;

import com.evnonia.plink.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class ExternalLinkUtil {
    /**
     * Bare domains compared against the lower-cased link host. An entry covers itself and every
     * subdomain under it.
     */
    private static final String[] WHITELIST = {
            "gameoffthegrid.com",
            "playoffthegrid.com",
            "gunbygunz.com",
            "gunzillagames.com",
            "marketplace.gunztoken.io",
            "hacker.gunztoken.io",
            "scan.gunztoken.io",
            "steampowered.com",
            "youtube.com",
            "vendor-site.example",
            "vendor-tech.example",
            "twitter.com",
            "instagram.com",
            "google.com",
            "shop.battle.net",
            "sony.ua",
            "xbox.com",
            "facebook.com",
            "tiktok.com",
            "twitch.tv",
            "genshin.mihoyo.com",
            "wikipedia.org",
            "qq.com",
            "reddit.com",
            "amazon.com",
            "netflix.com",
            "spotify.com",
            "imdb.com",
            "pinterest.com",
            "hbo.com",
            "baidu.com",
            "tmall.com",
            "yahoo.com",
            "linkedin.com",
            "imgur.com",
            "apple.com",
            "accounts.snapchat.com"
    };

    private ExternalLinkUtil() {
    }

    public static void openLink(Context context, Uri uri) {
        // A URI with no host, such as an opaque mailto-style one, yields null and skips the list,
        // so it always goes through the confirmation dialog.
        String host = uri.getHost();
        if (host != null) {
            String lowercaseHost = host.toLowerCase();
            for (String domain : WHITELIST) {
                // The dot prefix keeps suffix matches on label boundaries: for entry a.com, host
                // sub.a.com passes, while xa.com fails both checks and falls through to the
                // dialog.
                if (lowercaseHost.equals(domain) || lowercaseHost.endsWith("." + domain)) {
                    openLinkInternal(context, uri);
                    return;
                }
            }
        }
        showConfirmDialog(context, uri);
    }

    private static void showConfirmDialog(Context context, Uri uri) {
        View root = View.inflate(context, R.layout.dialog_external_site_confirmation, null);
        BottomSheetDialog dialog = new BottomSheetDialog(context, R.style.LightBlueBottomSheetDialogTheme);
        dialog.setContentView(root);
        root.findViewById(R.id.buttonCancel).setOnClickListener(btn -> dialog.dismiss());
        root.findViewById(R.id.buttonConfirm).setOnClickListener(btn -> {
            dialog.dismiss();
            openLinkInternal(context, uri);
        });
        dialog.show();
    }

    private static void openLinkInternal(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.putExtra(Browser.EXTRA_APPLICATION_ID, context.getPackageName());
        try {
            // If no installed app can handle the intent, the exception is swallowed and nothing
            // happens, with no message to the user.
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // NO-OP
        }
    }
}
