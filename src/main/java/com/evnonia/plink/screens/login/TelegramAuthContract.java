/*
 * Adapts the Telegram Passport auth request to the AndroidX Activity Result API. The launched
 * intent is the one TelegramPassport builds, and the reply is reduced to a boolean.
 */
package com.evnonia.plink.screens.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.telegram.passport.TelegramPassport;

public class TelegramAuthContract extends ActivityResultContract<TelegramPassport.AuthRequest, Boolean> {


    @NonNull
    @Override
    public Intent createIntent(@NonNull Context context, TelegramPassport.AuthRequest authRequest) {
        return TelegramPassport.getAuthIntent(authRequest);
    }

    /**
     * Only RESULT_OK counts as success, so a cancel or any other code gives false. The returned
     * intent's extras are not read.
     */
    @Override
    public Boolean parseResult(int resultCode, @Nullable Intent intent) {
        return resultCode == Activity.RESULT_OK;
    }

}
