/*
 * Result contract that starts SelectGameActivity from SelectGameParams and reads the chosen game
 * back from the result intent.
 */
package com.evnonia.plink.screens.games;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.Nullable;

import com.evnonia.plink.content.viewmodels.SimpleGameVM;

public class SelectGameActivityContract extends ActivityResultContract<SelectGameParams, SimpleGameVM> {

    @Override
    public Intent createIntent(Context context, SelectGameParams params) {
        return SelectGameActivity.newIntent(context, params.isShowAttachPlatforms(), params.isIncludeOthers(), params.getAvailableGameSlugs());
    }

    @Override
    public SimpleGameVM parseResult(int resultCode, @Nullable Intent intent) {
        // resultCode is ignored; a null intent, or one without the "game" extra, yields null.
        return intent != null ? intent.getParcelableExtra("game") : null;
    }
}
