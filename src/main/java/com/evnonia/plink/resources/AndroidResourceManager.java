/*
 * Gives the app access to files and content URIs as input streams, either wrapped in RxJava
 * Singles or synchronously, plus app-private files and string resources. A "file" scheme is opened
 * straight from its path, and any other scheme goes through the ContentResolver. The reactive
 * methods do the opening inside flatMap, so nothing is opened until a subscriber subscribes.
 * Opening errors are emitted as Single errors instead of being thrown.
 */
package com.evnonia.plink.resources;

import android.content.Context;
import android.net.Uri;

import com.evnonia.plink.utils.Optional;

import io.reactivex.Single;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class AndroidResourceManager implements IResourceManager {

    private final Context app;

    /**
     * Keeping the application context rather than the given one means this long-lived manager does
     * not hold a shorter-lived context.
     */
    AndroidResourceManager(Context context) {
        this.app = context.getApplicationContext();
    }

    @Override
    public Single<Optional<InputStream>> openStream(Uri uri) {
        // An empty optional short-circuits to an empty result without touching the file system or
        // resolver. Any exception while opening becomes the Single's error.
        return Single.just(Optional.wrap(uri))
                .flatMap(uriOptional -> {
                    if (uriOptional.isEmpty()) {
                        return Single.just(Optional.empty());
                    }

                    Uri target = uriOptional.get();
                    InputStream inputStream;
                    try {
                        if ("file".equals(target.getScheme())) {
                            inputStream = new FileInputStream(target.getPath());
                        } else {
                            inputStream = app.getContentResolver().openInputStream(target);
                        }
                    } catch (Exception e) {
                        return Single.error(e);
                    }
                    return Single.just(Optional.wrap(inputStream));
                });
    }

    @Override
    public Single<List<InputStream>> openStreams(List<Uri> uris) {
        // This is all or nothing. On failure, streams opened so far are closed before the
        // error is emitted. On success the caller owns every returned stream and must close it.
        return Single.just(uris)
                .flatMap(u -> {
                    // Streams are opened one at a time in the order of the input list, so the
                    // result lines up index for index with the URIs. Only IOException and
                    // RuntimeException trigger the cleanup path.
                    List<InputStream> inputStreams = new ArrayList<>(u.size());
                    try {
                        for (Uri uri : u) {
                            InputStream inputStream = openStreamSync(uri);
                            inputStreams.add(inputStream);
                        }
                    } catch (IOException | RuntimeException e) {
                        // close what was already opened before reporting the error
                        for (InputStream input : inputStreams) {
                            try {
                                input.close();
                            } catch (Exception e2) {
                                // swallow
                            }
                        }
                        return Single.error(e);
                    }
                    return Single.just(inputStreams);
                });
    }

    @Override
    public File getIntenalFile(String fileName) {
        // Only builds a path inside the app's private files directory. Nothing is created or
        // checked on disk.
        return new File(app.getFilesDir(), fileName);
    }

    @Override
    public InputStream openStreamSync(Uri uri) throws IOException {
        InputStream inputStream;
        if ("file".equals(uri.getScheme())) {
            inputStream = new FileInputStream(uri.getPath());
        } else {
            inputStream = app.getContentResolver().openInputStream(uri);
        }
        return inputStream;
    }

    @Override
    public String getString(int resId, Object... formatArgs) {
        // Formats the string resource with the given arguments through the application context.
        return app.getString(resId, formatArgs);
    }
}
