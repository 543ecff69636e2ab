/*
 * Looks up the device's last known position through the Play Services fused location client and
 * exposes it as an RxJava Single. obtainLocation checks location permissions first. A
 * LocationSuccessListener then bridges the Play Services task back to the Single's emitter, and
 * disposing the Single detaches it.
 */
package com.evnonia.plink.services;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.evnonia.plink.content.GpsLocation;
import com.evnonia.plink.utils.Optional;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;

public class AndroidLocationFinder implements ILocationFinder {

    private final Context app;


    public AndroidLocationFinder(Context context) {
        // Only the application context is kept, so holding this finder does not keep a passed-in
        // Activity alive.
        this.app = context.getApplicationContext();
    }


    @CheckResult
    @NonNull
    @Override
    public Single<Optional<GpsLocation>> obtainLocation() {
        return Single.create(emitter -> {
            final FusedLocationProviderClient fusedLocationClient = LocationServices.getFusedLocationProviderClient(app);

            final boolean grantedFine = ContextCompat.checkSelfPermission(app, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
            final boolean grantedCoarse = ContextCompat.checkSelfPermission(app, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;

            // Either permission is enough; with neither, the location client is not queried and
            // the Single succeeds with an empty Optional.
            if (!grantedFine && !grantedCoarse) {
                emitter.onSuccess(Optional.empty());
                return;
            }

            final LocationSuccessListener listener = new LocationSuccessListener(emitter);
            // Disposal nulls the listener's emitter, so a late completion callback does nothing
            // instead of signalling a disposed Single.
            emitter.setCancellable(listener::release);

            fusedLocationClient.getLastLocation().addOnCompleteListener(listener);
        });
    }

    private static final class LocationSuccessListener implements OnCompleteListener<Location> {

        /**
         * Volatile because release and onComplete can run on different threads.
         */
        volatile SingleEmitter<Optional<GpsLocation>> emitter;

        LocationSuccessListener(final SingleEmitter<Optional<GpsLocation>> emitter) {
            this.emitter = emitter;
        }

        void release() {
            emitter = null;
        }

        @Override
        public void onComplete(@NonNull final Task<Location> task) {
            // Read once into a local so a release between the null check and the emit cannot cause
            // a null dereference.
            final SingleEmitter<Optional<GpsLocation>> current = emitter;
            if (current != null) {
                if (task.isSuccessful()) {
                    final Location result = task.getResult();

                    // A successful task can still carry a null location, which reaches
                    // Optional.wrap as null instead of a GpsLocation.
                    current.onSuccess(Optional.wrap(result == null ? null :
                            new GpsLocation(
                                    result.getLatitude(),
                                    result.getLongitude()
                            )
                    ));
                } else {
                    // tryOnError does not forward the error to the global RxJava handler when the
                    // Single is already disposed.
                    current.tryOnError(new LocationFinderException());
                }
            }
        }
    }
}
