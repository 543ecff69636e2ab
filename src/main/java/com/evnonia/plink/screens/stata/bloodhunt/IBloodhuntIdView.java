/*
 * View contract for the saving overlay, the not-found label, closing on success and errors.
 */
package com.evnonia.plink.screens.stata.bloodhunt;

import com.evnonia.plink.screens.IMvpView;

public interface IBloodhuntIdView extends IMvpView {
    void displaySaving(boolean isSaving);

    void showIdNotFound();

    void closeAsSuccess();

    void showError(Throwable error);
}
