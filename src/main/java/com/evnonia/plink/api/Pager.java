/*
 * Source of one page of results for a page number and size.
 */
package com.evnonia.plink.api;

import com.evnonia.plink.content.response.BasePageResponse;

import io.reactivex.Single;

public interface Pager<T> {

    Single<BasePageResponse<T>> getPage(int page, int pageSize);
}
