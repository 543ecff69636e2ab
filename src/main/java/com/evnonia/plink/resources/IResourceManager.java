/*
 * Declares the resource access the app depends on: opening URI streams reactively or
 * synchronously, locating app-private files and formatting string resources.
 */
package com.evnonia.plink.resources;

import android.net.Uri;

import com.evnonia.plink.utils.Optional;

import io.reactivex.Single;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public interface IResourceManager {
    /**
     * Opens stream for given uri
     *
     * @return Stream
     */
    Single<Optional<InputStream>> openStream(Uri uri);

    Single<List<InputStream>> openStreams(List<Uri> uris);

    File getIntenalFile(String fileName);

    InputStream openStreamSync(Uri uri) throws IOException;

    String getString(int resId, Object... formatArgs);
}
