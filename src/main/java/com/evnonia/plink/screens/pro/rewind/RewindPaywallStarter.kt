package com.evnonia.plink.screens.pro.rewind

import android.content.Context

import androidx.activity.result.ActivityResultLauncher

import com.evnonia.plink.Product
import com.evnonia.plink.content.viewmodels.UserGameVM
import com.evnonia.plink.screens.matching.cards.MatchingItem
import com.evnonia.plink.screens.matching.cards.UserCardItem
import com.evnonia.plink.screens.pro.ProductFinder
import com.evnonia.plink.settings.ISettings

import java.lang.ref.WeakReference

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class RewindPaywallStarter {

    /**
     * Prepares to start a new activity for Rewind paywall.
     *
     * @param context the context
     * @param launcher the launcher, owned by the caller to receive the activity result
     * @param settings the settings
     * @param card the target card item
     * @param other the currently loaded list of items to take the avatars of other cards from
     * @param game the game of the user (if any)
     */
    fun startRewindPaywall(
        context: Context,
        launcher: ActivityResultLauncher<RewindPaywallParams>,
        settings: ISettings,
        card: UserCardItem,
        other: List<MatchingItem>?,
        game: UserGameVM?,
    ) {
        val productFinder = ProductFinder(context.applicationContext, settings)
        // The launcher is held weakly so the coroutine does not keep the caller alive; if it is
        // gone by the time the product loads, nothing is launched.
        val weakLauncher = WeakReference(launcher)
        MainScope().launch {
            val product = productFinder.getDefaultPaywallProduct()
            weakLauncher.get()
                ?.launch(createPaywallParams(card, other, game, product))
        }
    }

    private fun createPaywallParams(
        target: UserCardItem,
        other: List<MatchingItem>?,
        game: UserGameVM?,
        product: Product,
    ): RewindPaywallParams {
        val liker = target.user.simplyfy()
        // A card without game data gives an empty list, never null; at most six items are kept.
        val stats = target.gameDataItems?.take(MAX_STATS_VALUES) ?: emptyList()
        // This stays null when other is null; otherwise it holds up to four non-blank avatars from
        // other user cards, excluding the target.
        val avatars = other
            ?.filterIsInstance<UserCardItem>()
            ?.filter { it != target && !it.user.avatar.isNullOrBlank() }
            ?.map { it.user.avatar }
            ?.take(MAX_AVATAR_VALUES)
        // A game passed by the caller takes precedence over the target card's own game.
        return RewindPaywallParams(product, liker, (game ?: target.game)?.simplify(), avatars, stats)
    }

    companion object {

        private const val MAX_STATS_VALUES = 6
        private const val MAX_AVATAR_VALUES = 4
    }
}
