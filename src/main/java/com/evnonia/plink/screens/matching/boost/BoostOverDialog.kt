/*
 * Builds a boost purchase dialog on AbsPayBoostDialog: onCreateDialogInternal inflates the layout,
 * links the pay and cancel buttons to buySelected and noThanks, and starts the button and progress
 * animations. displayLoading and displayProducts switch between a loading indicator and three
 * product slots. The binding exists only from dialog creation until onDestroyView, so those
 * display callbacks use safe calls and do nothing once it is cleared. newInstance puts the game
 * and result key into the arguments.
 */
package com.evnonia.plink.screens.matching.boost

import android.app.Dialog
import android.graphics.Typeface
import android.os.Bundle
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.evnonia.plink.R
import com.evnonia.plink.content.viewmodels.UserGameVM
import com.evnonia.plink.databinding.DialogBoostsOverBinding
import com.evnonia.plink.utils.SpannableBuilder

class BoostOverDialog : AbsPayBoostDialog() {
    companion object {
        @JvmStatic
        fun newInstance(game: UserGameVM, resultKey: String?): BoostOverDialog {
            return BoostOverDialog().apply {
                arguments = Bundle().apply {
                    putParcelable("game", game)
                    putString("resultKey", resultKey)
                }
            }
        }
    }

    private var binding: DialogBoostsOverBinding? = null

    override fun onCreateDialogInternal(savedInstanceState: Bundle?): Dialog {
        val context = requireActivity()
        val dialog = Dialog(context)
        val binding = DialogBoostsOverBinding.inflate(LayoutInflater.from(context))
        this.binding = binding
        dialog.setContentView(binding.root)

        DialogUtil.configBoostDialog(dialog, context)

        val scaleAnim = createScaleAnimation()
        binding.buttonPay.startAnimation(scaleAnim)

        // The summary is the formatted game-name string with its bold part, then a space and a "*"
        // placeholder character, which the ImageSpan draws as the arrow icon instead of the star.
        binding.summary.text = SpannableBuilder()
            .append(
                getString(R.string.boost_boosts_over_summary, game.name),
                getString(R.string.boost_boosts_over_summary_bold),
                StyleSpan(Typeface.BOLD)
            )
            .append(' ')
            .append(
                "*",
                ImageSpan(context, R.drawable.ic_boost_arrow_down_14dp)
            )
            .create()

        binding.buttonPay.setOnClickListener {
            buySelected()
        }

        binding.progress.setValueSmoothly(1f, 2000)

        binding.buttonCancel.setOnClickListener {
            noThanks()
        }

        return dialog
    }

    override fun displayProducts(boosts: List<BoostProduct>) {
        binding?.apply {
            loading.isGone = true
            productsLayout.isVisible = true
            bindProducts(bindings = listOf(base, megapack, ultrapack), boosts = boosts)
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun displayLoading(isloading: Boolean) {
        binding?.apply {
            // isInvisible keeps the products layout's space while loading, so the dialog keeps its
            // size when the products appear, and displayProducts later removes the loading view
            // with isGone.
            productsLayout.isInvisible = isloading
            loading.isVisible = isloading
        }
    }
}
