/*
 * View actions the poll presenter triggers: close the poll, or open the discount paywall.
 */
package com.evnonia.plink.screens.pro.poll;

import com.evnonia.plink.screens.IMvpView;

public interface IPollView extends IMvpView {
	void goBack();

	void openDiscountPaywall();
}
