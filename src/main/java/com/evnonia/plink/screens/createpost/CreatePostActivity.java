/*
 * Hosts the post editor by placing a CreatePostFragment in R.id.container. The static factories
 * put an optional game, a list of game slugs or an image Uri into the intent. onCreate reads them
 * back and passes them to the fragment, but only on first creation. Back presses go to the
 * fragment first, and the activity's default handling runs only when the fragment doesn't take
 * them.
 */
package com.evnonia.plink.screens.createpost;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.evnonia.plink.R;
import com.evnonia.plink.content.viewmodels.SimpleGameVM;
import com.evnonia.plink.screens.BackClickListener;
import com.evnonia.plink.screens.BaseActivity;
import com.evnonia.plink.utils.UiUtil;

import java.util.ArrayList;

public class CreatePostActivity extends BaseActivity {

    /**
     * These extra keys are read back in onCreate, so a key changed here must match there.
     */
    private static final String EXTRA_AVAILABLE_GAME_SLUGS = "available_game_slugs";
    private static final String EXTRA_GAME = "game";
    private static final String EXTRA_IMG_URI = "img_uri";

    /**
     * Passes null slugs, so the fragment receives null for that list.
     */
    public static Intent newIntent(@NonNull Context context,
                                   @Nullable SimpleGameVM game) {
        return newIntent(context, game, null);
    }

    public static Intent newIntent(@NonNull Context context,
                                   @Nullable SimpleGameVM game,
                                   @Nullable ArrayList<String> availableGameSlugs) {
        return new Intent(context, CreatePostActivity.class)
                .putExtra(EXTRA_GAME, game)
                .putStringArrayListExtra(EXTRA_AVAILABLE_GAME_SLUGS, availableGameSlugs);
    }

    /**
     * Sets only the image. onCreate then reads null for the game and slugs, just as the other
     * factories leave the image Uri null.
     */
    public static Intent newIntentWithImage(@NonNull Context context, @NonNull Uri imgUri) {
        return new Intent(context, CreatePostActivity.class)
                .putExtra(EXTRA_IMG_URI, imgUri);
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        boolean handled = false;
        // The fragment's result is inverted. Returning false means it consumed the press, and true
        // lets the default back behaviour run. Any fragment that doesn't implement
        // BackClickListener always gets the default.
        if (fragment instanceof BackClickListener) {
            handled = !((BackClickListener) fragment).onBackPressed();
        }
        if (!handled) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        UiUtil.changeAppLanguage(this);
        setContentView(R.layout.activity_post_create);
        // The bundle is null only on first creation. After recreation the fragment manager
        // restores the fragment by itself, and replacing it here would throw away its restored
        // state.
        if (bundle == null) {
            Uri imgUri = getIntent().getParcelableExtra(EXTRA_IMG_URI);
            SimpleGameVM game = getIntent().getParcelableExtra(EXTRA_GAME);
            ArrayList<String> availableGameSlugs = getIntent().getStringArrayListExtra(EXTRA_AVAILABLE_GAME_SLUGS);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, CreatePostFragment.newInstance(imgUri, game, availableGameSlugs))
                    .commit();
        }
    }

}
