/*
 * Contract for a use case that syncs commercial attributes and emits the result.
 */
package com.evnonia.plink.domain;

import com.evnonia.plink.content.CommercialAttributes;

import io.reactivex.Single;

public interface ISyncCommercialAttributesCase {

    Single<CommercialAttributes> sync();

}
