/*
 * A Picasso callback that passes success and error on to another callback held only weakly, so a
 * pending load does not keep that callback alive. Once the callback has been collected, the
 * results are dropped.
 */
package com.evnonia.plink.wigets;

import com.squareup.picasso.Callback;

import java.lang.ref.WeakReference;

public class WeakPicassoLoadingCallback implements Callback {

	private final WeakReference<Callback> origReference;

	public WeakPicassoLoadingCallback(Callback orig) {
		this.origReference = new WeakReference<>(orig);
	}

	@Override
	public void onSuccess() {
		Callback callback = origReference.get();
		if (callback != null) {
			callback.onSuccess();
		}
	}

	@Override
	public void onError(Exception e) {
		Callback callback = origReference.get();
		if (callback != null) {
			callback.onError(e);
		}
	}
}
