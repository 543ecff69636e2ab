/*
 * Maps a stats failure to a NoDataInfo reason: a 404 on ApiDetailedException gives notFound, a 412
 * on ApiException gives hidden, and anything else gives error. For example, an ApiException with
 * 404 that is not an ApiDetailedException yields error.
 */
package com.evnonia.plink.screens.stata.generic;

import com.evnonia.plink.api.ApiDetailedException;
import com.evnonia.plink.api.ApiException;

import java.net.HttpURLConnection;

public class DefaultErrorParser implements ErrorParser {
    @Override
    public NoDataInfo parseNoData(Throwable e) {
        if (e instanceof ApiDetailedException && ((ApiDetailedException) e).getHttpCode() == HttpURLConnection.HTTP_NOT_FOUND)
            return new NoDataInfo(NoDataInfo.Reason.notFound);
        else if (e instanceof ApiException && ((ApiException) e).getHttpCode() == HttpURLConnection.HTTP_PRECON_FAILED)
            return new NoDataInfo(NoDataInfo.Reason.hidden);
        else return new NoDataInfo(NoDataInfo.Reason.error);
    }
}
