/*
 * Turns a failed stats request into the NoDataInfo that the view shows.
 */
package com.evnonia.plink.screens.stata.generic;

public interface ErrorParser {
    NoDataInfo parseNoData(Throwable e);
}
