/*
 * Request body that uploads from an InputStream in 2048-byte chunks and reports the fraction sent
 * to an optional listener.
 */
package com.evnonia.plink.api;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

/**
 * Upload throw stream
 */
public class ProgressRequestBody2 extends RequestBody {
    private static final int DEFAULT_BUFFER_SIZE = 2048;

    private final InputStream stream;
    private final UploadCallbacks listener;
    private final MediaType mediaType;

    public interface UploadCallbacks {
        void onProgressUpdate(float percentage);
    }

    public ProgressRequestBody2(final InputStream stream_, final UploadCallbacks listener,
                                final MediaType mediaType) {
        stream = stream_;
        this.listener = listener;
        this.mediaType = mediaType;
    }

    @Override
    public MediaType contentType() {
        return mediaType;
    }

    @Override
    public long contentLength() throws IOException {
        // available() is defined only as an estimate of bytes readable without blocking, so this
        // length is exact only for streams that report their whole remainder.
        return stream.available();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long fileLength = stream.available();
        byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
        int read;
        long uploaded = 0;

        try {
            while ((read = stream.read(buffer)) != -1) {
                // report progress
                if(listener != null) {
                    // Progress is reported before the chunk is counted, so 5000 bytes give calls
                    // of 0, 0.41 and 0.82 and never reach 1.
                    listener.onProgressUpdate((float) ((double) uploaded / fileLength));
                }

                uploaded += read;
                sink.write(buffer, 0, read);
            }
        } finally {
            // The stream is closed after one write, so the body cannot be written a second time.
            stream.close();
        }
    }
}
