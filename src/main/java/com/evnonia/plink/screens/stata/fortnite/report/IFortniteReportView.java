/*
 * Callbacks that FortniteReportPresenter drives: a report, a not-found state, the loading flag, or
 * a closing error.
 */
package com.evnonia.plink.screens.stata.fortnite.report;

import com.evnonia.plink.screens.IMvpView;

public interface IFortniteReportView extends IMvpView {
    void displayReport(FortniteReport report);
    void displayReportNotFound();
    void displayLoading(boolean loading);
    void closeCauseError(Throwable e);
}
