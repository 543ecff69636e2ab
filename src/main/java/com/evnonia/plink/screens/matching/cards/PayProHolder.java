/*
 * Holds the views of a pro promotion card, looked up by id from an already inflated layout,
 * together with the style it was built for. release undoes what callers attach: it disposes the
 * shared CompositeDisposable, detaches the button's click listener and cancels pending Picasso
 * loads into both avatar image views. The null checks let the same holder serve layouts that lack
 * some of these ids. resetState does nothing.
 */
package com.evnonia.plink.screens.matching.cards;

import android.view.View;
import android.widget.TextView;

import com.evnonia.plink.R;
import com.evnonia.plink.resources.PicassoInstance;
import com.evnonia.plink.wigets.AvaView;

import io.reactivex.disposables.CompositeDisposable;

public class PayProHolder implements InternalHolder {

    final PayProItem.Style style;
    final View buttonPositive;
    final AvaView avatar;
    final AvaView avatar2;
    final TextView name;
    /**
     * Once release has disposed it, an RxJava CompositeDisposable disposes any disposable added
     * afterwards immediately, so a released holder should not be reused.
     */
    final CompositeDisposable compositeDisposable = new CompositeDisposable();


    PayProHolder(PayProItem.Style style, View layout) {
        this.style = style;
        buttonPositive = layout.findViewById(R.id.buttonRemoveAd);
        avatar = layout.findViewById(R.id.avatar);
        avatar2 = layout.findViewById(R.id.avatar2);
        name = layout.findViewById(R.id.name);
    }

    @Override
    public void release() {
        compositeDisposable.dispose();
        if (buttonPositive != null) {
            buttonPositive.setOnClickListener(null);
        }
        if (avatar != null) {
            PicassoInstance.get().cancelRequest(avatar.getImageView());
        }
        if (avatar2 != null) {
            PicassoInstance.get().cancelRequest(avatar2.getImageView());
        }
    }

    @Override
    public void resetState() {

    }
}
