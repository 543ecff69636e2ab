/*
 * Contract the presenter drives: the loading state, error display and the success hand-off.
 */
package com.evnonia.plink.screens.auth.code;

import com.evnonia.plink.screens.IMvpView;
import com.evnonia.plink.screens.general.ILoadingView;

public interface IEnterCodeView extends IMvpView, ILoadingView {

    void showError(Throwable throwable);

    void activateSuccess();

}
