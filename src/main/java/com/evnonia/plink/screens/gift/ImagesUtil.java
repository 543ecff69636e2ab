/*
 * Puts a gift image into an ImageView, using a bundled drawable for a few known gift slugs and
 * otherwise loading the url through the shared Picasso instance.
 */
package com.evnonia.plink.screens.gift;

import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.evnonia.plink.R;
import com.evnonia.plink.resources.PicassoInstance;

public final class ImagesUtil {

    private ImagesUtil() {
    }

    // Gifts with a bundled drawable are shown locally, the others are loaded from their url.
    public static void displayGiftImage(@NonNull ImageView imageView, @NonNull String slug, @NonNull String url, int size) {
        @DrawableRes final int resId;
        switch (slug) {
            case "fba83875-480b-4683-839c-8df16c15837d":
                resId = R.drawable.img_gift_best_support;
                break;
            case "7f2f167e-e77e-405c-8d3c-798532c4a90d":
                resId = R.drawable.img_gift_great_teammate;
                break;
            case "2759bbfa-ff64-4551-a2ec-550e82907bdc":
                resId = R.drawable.img_gift_one_shot_one_kill;
                break;
            case "03469727-259d-4fc6-9d9e-19a41ee9a58f":
                resId = R.drawable.img_gift_queen_of_gaming;
                break;
            case "7ff13cfe-4a95-40f1-8ac7-fc5d0cc26f9b":
                resId = R.drawable.img_gift_squad_killer;
                break;
            case "103f4646-bc9d-4992-802b-5b1fa8e57305":
                resId = R.drawable.img_gift_ultimate_general;
                break;
            default:
                // Zero means no bundled drawable, because it is never a valid resource id.
                resId = 0;
                break;
        }
        if (resId != 0) {
            // Any pending url load for a reused view is cancelled first, or it could finish later
            // and overwrite the bundled drawable.
            PicassoInstance.get().cancelRequest(imageView);
            imageView.setImageResource(resId);
        } else {
            PicassoInstance.get().load(url).into(imageView);
        }
    }

}
