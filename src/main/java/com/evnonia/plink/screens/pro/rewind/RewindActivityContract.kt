/*
 * Adapts the Rewind paywall to the Activity Result API: RewindPaywallParams go in, a Boolean comes
 * back.
 */
package com.evnonia.plink.screens.pro.rewind

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract

class RewindActivityContract : ActivityResultContract<RewindPaywallParams, Boolean>() {

    override fun createIntent(context: Context, input: RewindPaywallParams) =
        RewindPaywallActivity.newIntent(context, input)

    /**
     * True only for RESULT_OK; the returned intent is ignored.
     */
    override fun parseResult(resultCode: Int, intent: Intent?) = resultCode == Activity.RESULT_OK
}
