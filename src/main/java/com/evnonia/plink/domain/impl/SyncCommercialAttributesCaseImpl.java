/*
 * Loads the backend's commercial attributes, sends back any newer advertising ID, AppsFlyer ID or
 * stored conversion info, then applies the result to settings. The chain runs fetch, optional
 * update, feedback and promocode handling, then paywall state. Failures in the update or in the
 * promocode lookup fall back to the attributes already in hand, but a failed fetch fails the whole
 * Single.
 */
package com.evnonia.plink.domain.impl;

import android.content.Context;

import com.appsflyer.AppsFlyerLib;
import com.evnonia.plink.content.CommercialAttributes;
import com.evnonia.plink.content.CommercialAttributesUpdate;
import com.evnonia.plink.content.Promocode;
import com.evnonia.plink.domain.ISyncCommercialAttributesCase;
import com.evnonia.plink.repository.PlinkRepository;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.utils.Optional;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import io.reactivex.Single;

import java.util.Map;
import java.util.Objects;

public class SyncCommercialAttributesCaseImpl implements ISyncCommercialAttributesCase {

    private final PlinkRepository repository;
    private final Context context;
    private final ISettings settings;

    public SyncCommercialAttributesCaseImpl(Context context, PlinkRepository repository, ISettings settings) {
        this.repository = repository;
        // Stores the application context, so a passed Activity is not held.
        this.context = context.getApplicationContext();
        this.settings = settings;
    }

    @Override
    public Single<CommercialAttributes> sync() {
        return repository.getCommercialAttributes()
                .flatMap(cattributes -> udpateIfNotEqualsWithActual(cattributes)
                        .onErrorReturn(it -> cattributes))
                .flatMap(cattributes -> {
                    // Feedback is only raised from undefined to required; any other stored state
                    // is left as is.
                    if (cattributes.isShowRatings() && settings.getFeedbackState() == ISettings.FeedbackState.undefined) {
                        settings.setFeedbackState(ISettings.FeedbackState.required);
                    }
                    if (cattributes.getPromocode() != null) {
                        Promocode promocode = settings.getAppliedPromocode();
                        // A promocode that matches the applied one's slug skips the lookup.
                        // Otherwise its info is fetched and saved, and a lookup error is ignored
                        // so the attributes still emit.
                        if (promocode != null && cattributes.getPromocode().equals(promocode.getSlug())) {
                            return Single.just(cattributes);
                        }
                        return repository.getPromocodeInfo(cattributes.getPromocode())
                                .map(newPromocode -> {
                                    settings.savePromocode(newPromocode);
                                    return cattributes;
                                })
                                .onErrorReturn(it -> cattributes);
                    }
                    return Single.just(cattributes);
                }).doOnSuccess(cattributes -> {
                    // Any of these three group strings turns the hard paywall off; other groups
                    // leave the stored state unchanged.
                    if ("immutable_soft_alternative".equals(cattributes.getPaywallGroup())
                            || "Immutable Soft alternative".equals(cattributes.getPaywallGroup())
                            || "immutable_soft".equals(cattributes.getPaywallGroup())
                    ) {
                        settings.setHardPaywallState(ISettings.HardPaywallState.off);
                    }
                });
    }

    /**
     * Compares freshly read device IDs and stored conversion info with the server copy and sends
     * one update holding only the fields that differ, returning the repository's result. A null
     * local value never clears a server value. Example: the server has advertising ID A, the
     * device reports B and the AppsFlyer ID matches, so the update carries only B. With no
     * differences, no request is made and the input is returned.
     */
    private Single<CommercialAttributes> udpateIfNotEqualsWithActual(CommercialAttributes attributes) {
        return provideActualData()
                .flatMap(actualData -> {
                    CommercialAttributesUpdate update = new CommercialAttributesUpdate();
                    boolean hasChanges = false;
                    if (actualData.advertisementId != null && !Objects.equals(actualData.advertisementId, attributes.getAdvertisementId())) {
                        update.setAdvertisementId(actualData.advertisementId);
                        hasChanges = true;
                    }
                    if (actualData.appsflyerId != null && nonEquals(actualData.appsflyerId, attributes.getAppsflyerId())) {
                        update.setAppsflyerId(actualData.appsflyerId);
                        hasChanges = true;
                    }
                    // Conversion info comes from settings, not from a device call.
                    Map<String, Object> conversionInfo = settings.getConversionInfo();
                    if (conversionInfo != null && nonEquals(conversionInfo, attributes.getConvertionInfo())) {
                        update.setConvertionInfo(conversionInfo);
                        hasChanges = true;
                    }
                    if (hasChanges) {
                        return repository.updateCommercialAttributes(update);
                    }
                    return Single.just(attributes);
                });
    }

    @SuppressWarnings("all")
    private static boolean nonEquals(Object o1, Object o2) {
        return !Objects.equals(o1, o2);
    }

    private Single<ActualData> provideActualData() {
        // Each lookup's error becomes an empty Optional, so lookup failures never fail this
        // Single.
        return provideAdvertisementId()
                .onErrorReturn(it -> Optional.empty())
                .flatMap(it -> provideAppsflyerId()
                        .onErrorReturn(it2 -> Optional.empty())
                        .map(it2 -> new ActualData(it.get(), it2.get())));
    }

    private Single<Optional<String>> provideAppsflyerId() {
        return Single.create(emitter -> {
            try {
                // Throwable is caught, so even errors thrown from the SDK become an empty ID
                // upstream.
                AppsFlyerLib appsFlyerLib = AppsFlyerLib.getInstance();
                emitter.onSuccess(Optional.wrap(appsFlyerLib.getAppsFlyerUID(context)));
            } catch (Throwable error) {
                emitter.tryOnError(error);
            }
        });
    }

    private Single<Optional<String>> provideAdvertisementId() {
        return Single.create(emitter -> {
            try {
                // getAdvertisingIdInfo blocks the calling thread. No scheduler is applied here, so
                // it runs on whichever thread subscribes.
                AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
                String id = info.getId();
                emitter.onSuccess(Optional.wrap(id));
            } catch (Exception e) {
                emitter.tryOnError(e);
            }
        });
    }

    /**
     * Device IDs read during one sync, compared field by field with the server copy.
     */
    private static final class ActualData {

        final String advertisementId;
        final String appsflyerId;

        ActualData(String advertisementId, String appsflyerId) {
            this.advertisementId = advertisementId;
            this.appsflyerId = appsflyerId;
        }
    }
}
