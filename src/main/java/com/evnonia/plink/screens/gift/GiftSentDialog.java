/*
 * Bottom sheet shown after a gift is sent, built entirely from a GiftTransaction passed through
 * the fragment arguments. newInstance stores the transaction under the key "transaction" and
 * onCreateDialog reads it back, so the two must keep the same key. The sheet shows the gift image
 * and name and the recipient's name and avatar. Its share button logs an event and opens the gift
 * share place.
 */
package com.evnonia.plink.screens.gift;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evnonia.plink.R;
import com.evnonia.plink.content.Gift;
import com.evnonia.plink.content.GiftTransaction;
import com.evnonia.plink.databinding.DialogGiftSentBinding;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.screens.navigation.Navigator;
import com.evnonia.plink.screens.navigation.NavigatorHost;
import com.evnonia.plink.screens.navigation.place.GiftSharePlace;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.ViewUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class GiftSentDialog extends BottomSheetDialogFragment {

    public static GiftSentDialog newInstance(@NonNull GiftTransaction transaction) {
        final Bundle bundle = new Bundle();
        bundle.putParcelable("transaction", transaction);
        GiftSentDialog dialog = new GiftSentDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Fragment arguments survive recreation, so the transaction is read from them instead of
        // being kept in a field; it is non-null when newInstance was used.
        final GiftTransaction transaction = requireArguments().getParcelable("transaction");
        final BottomSheetDialog dialog = new BottomSheetDialog(requireActivity(), R.style.LightBlueBottomSheetDialogTheme);
        final DialogGiftSentBinding binding = DialogGiftSentBinding.inflate(LayoutInflater.from(dialog.getContext()));
        dialog.setContentView(binding.getRoot());
        final Gift gift = transaction.getGift();
        ImagesUtil.displayGiftImage(binding.sentImage, gift.getSlug(), gift.getUrl(), 512);
        binding.sentTitle.setText(transaction.getGift().getName());
        final SimpleUser to = transaction.getTo();
        binding.sentUsername.setText(to.getDisplayedName());
        binding.sentAvatar.setOnline(false);
        ViewUtils.displayAvatar(binding.sentAvatar, to.getName(), to.getAvatar(), to.getFrame(), null);
        binding.buttonShare.setOnClickListener(view -> onShareClick(transaction));
        return dialog;

    }

    private void onShareClick(GiftTransaction transaction) {
        AmplitudeEvents.logGiftShare(transaction.getGift().getName(), "sender");
        // The navigator is looked up before dismissing, while the fragment is still attached to
        // its host.
        final Navigator navigator = NavigatorHost.find(this);
        // Allowing state loss lets the sheet close even after the host's state has been saved.
        dismissAllowingStateLoss();
        navigator.openPlace(new GiftSharePlace(transaction));
    }
}
