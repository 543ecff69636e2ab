/*
 * Callbacks a presenter uses to drive a one-to-one chat info screen: calling, details, loading,
 * errors, and leaving after deletion or failure.
 */
package com.evnonia.plink.screens.squadinfo;

import com.evnonia.plink.repository.db.SquadDetails;
import com.evnonia.plink.screens.IMvpView;

public interface ITetatetInfoView extends IMvpView {

    void callToSquad(String slug);

    void goBackAsDeleted();

    void goBackByError(Throwable error);

    void displayLoading(boolean loading);

    void displayError(Throwable error);

    void displayDetails(SquadDetails details);
}
