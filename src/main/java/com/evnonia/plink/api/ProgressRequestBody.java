package com.evnonia.plink.api;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

/**
 * Uploads a stream and reports progress in whole percents, 0 to 100. The stream is read once and
 * closed, so the body can be sent only once.
 */
public class ProgressRequestBody extends RequestBody {
    private static final int DEFAULT_BUFFER_SIZE = 2048;

    private final InputStream stream;
    private final UploadCallbacks listener;
    private final MediaType mediaType;

    public interface UploadCallbacks {
        void onProgressUpdate(int percentage);
    }

    /**
     * @param listener may be null when nobody follows the progress
     */
    public ProgressRequestBody(InputStream stream, UploadCallbacks listener, MediaType mediaType) {
        this.stream = stream;
        this.listener = listener;
        this.mediaType = mediaType;
    }

    @Override
    public MediaType contentType() {
        return mediaType;
    }

    @Override
    public long contentLength() throws IOException {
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
                sink.write(buffer, 0, read);
                uploaded += read;
                // Reported after each chunk, so the last report is 100.
                if (listener != null && fileLength > 0) {
                    listener.onProgressUpdate((int) Math.min(100, uploaded * 100 / fileLength));
                }
            }
        } finally {
            stream.close();
        }
    }
}
