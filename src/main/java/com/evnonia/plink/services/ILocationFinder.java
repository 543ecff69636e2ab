/*
 * Contract for a one-shot location lookup, returned as a Single holding an Optional GpsLocation so
 * that an absent position need not be an error.
 */
package com.evnonia.plink.services;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.evnonia.plink.content.GpsLocation;
import com.evnonia.plink.utils.Optional;

import io.reactivex.Single;

public interface ILocationFinder {


    @CheckResult
    @NonNull
    Single<Optional<GpsLocation>> obtainLocation();

}
