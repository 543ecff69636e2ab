/*
 * Builds a boost purchase dialog that describes a boost for a game lasting a set number of hours,
 * with pay and cancel buttons linked to buySelected and noThanks, a filled progress bar and an
 * animated multiplier. newInstance stores the game, result key and duration in the arguments, and
 * onCreateDialogInternal reads the duration back. displayLoading and displayProducts switch
 * between a loading indicator and three product slots, using safe calls because onDestroyView
 * clears the binding.
 */
package com.evnonia.plink.screens.matching.boost

import android.animation.ObjectAnimator
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.evnonia.plink.R
import com.evnonia.plink.content.viewmodels.UserGameVM
import com.evnonia.plink.databinding.DialogBoostBinding

class SimplePayBoostDialog : AbsPayBoostDialog() {
    companion object {
        @JvmStatic
        fun newInstance(
            game: UserGameVM,
            resultKey: String?,
            durationHours: Int,
        ): SimplePayBoostDialog {
            return SimplePayBoostDialog().apply {
                arguments = Bundle().apply {
                    putParcelable("game", game)
                    putString("resultKey", resultKey)
                    putInt("durationHours", durationHours)
                }
            }
        }
    }

    private var binding: DialogBoostBinding? = null


    override fun onCreateDialogInternal(savedInstanceState: Bundle?): Dialog {
        val context = requireActivity()
        val dialog = Dialog(context)
        val binding = DialogBoostBinding.inflate(LayoutInflater.from(context))
        this.binding = binding
        dialog.setContentView(binding.root)

        DialogUtil.configBoostDialog(dialog, context)

        val scaleAnim = createScaleAnimation()
        binding.buttonPay.startAnimation(scaleAnim)

        binding.buttonPay.setOnClickListener {
            buySelected()
        }
        binding.buttonCancel.setOnClickListener {
            noThanks()
        }

        // If the key is missing from the arguments, getInt returns 0, which selects the
        // zero-quantity plural form.
        val durationHours = requireArguments().getInt("durationHours")

        // durationHours is passed twice: once to choose the plural form and once as a format
        // argument after the game name.
        binding.summary.text = resources.getQuantityString(
            R.plurals.boost_by_game_description,
            durationHours,
            game.name,
            durationHours,
        )

        binding.progress.setValueSmoothly(1f, 2000)

        // Animates the multiplier's BOOST_X property from 1 to 10 over 2000 ms.
        val boostAnim = ObjectAnimator.ofFloat(binding.multiplier, BOOST_X, 1f, 10f)
        boostAnim.setDuration(2_000)

        boostAnim.start()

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
            productsLayout.isInvisible = isloading
            loading.isVisible = isloading
        }
    }

}
