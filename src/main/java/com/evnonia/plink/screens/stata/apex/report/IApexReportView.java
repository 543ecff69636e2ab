/*
 * View contract for showing loading, a report, not-found, or closing on error.
 */
package com.evnonia.plink.screens.stata.apex.report;

import com.evnonia.plink.screens.IMvpView;

public interface IApexReportView extends IMvpView {
    void displayLoading(boolean loading);

    void displayReport(ApexReport report);

    void displayReportNotFound();

    void closeCauseError(Throwable error);
}
