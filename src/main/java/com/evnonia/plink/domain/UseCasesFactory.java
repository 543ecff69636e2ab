/*
 * Static factory that builds a new commercial-attributes sync case on each call from the app
 * instance, the main repository and the settings singleton.
 */
package com.evnonia.plink.domain;

import com.evnonia.plink.AppDelegate;
import com.evnonia.plink.domain.impl.SyncCommercialAttributesCaseImpl;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.settings.SettingsInstance;

public final class UseCasesFactory {

    /**
     * Not instantiable.
     */
    private UseCasesFactory() {

    }

    public static ISyncCommercialAttributesCase getSyncCommercialAttributesCase() {
        return new SyncCommercialAttributesCaseImpl(AppDelegate.getInstance(), Repository.main(),
                SettingsInstance.get());
    }
}
