/*
 * Downloads the content at a Uri as a Completable, optionally reporting progress through an
 * IPercentageListener.
 */
package com.evnonia.plink.repository;

import android.net.Uri;

import com.evnonia.plink.api.IPercentageListener;

import io.reactivex.Completable;

public interface IDownloadRepository {

    Completable download(Uri uri);

    Completable download(Uri uri, IPercentageListener percentageListener);

}
