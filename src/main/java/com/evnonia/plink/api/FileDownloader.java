/*
 * Downloads a URL into a file as a Completable, streaming the body to disk and reporting bytes
 * written after each chunk. Nothing runs until subscription; disposing the Completable cancels the
 * HTTP call and stops the copy loop.
 */
package com.evnonia.plink.api;

import io.reactivex.Completable;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloader using okhttp
 */
public class FileDownloader {

    private final String url;
    private final File to;

    public FileDownloader(String url, File to) {
        this.url = url;
        this.to = to;
    }

    /**
     * Start downloading file
     */
    public Completable startDownloading(ProgressListener listener) {
        return Completable.create(emitter -> {
            // An existing target that cannot be deleted ends the Completable with an error before
            // any request is made.
            if (to.exists() && !to.delete()) {
                emitter.tryOnError(new IOException("Unable to delete file"));
                return;
            }
            Request request = new Request.Builder().url(url).build();
            // A new bare client for each download, without the key interceptor, so no Plink
            // headers or token are sent.
            OkHttpClient client = new OkHttpClient.Builder().build();
            // One-element array gives the cancel lambda a mutable flag that it shares with the
            // copy loop.
            final boolean[] cancel = new boolean[]{false};
            Call call = client.newCall(request);
            emitter.setCancellable(() -> {
                cancel[0] = true;
                call.cancel();
            });
            try {
                Response response = call.execute();
                if (!response.isSuccessful()) {
                    response.close();
                    emitter.tryOnError(new IOException("Unexpected response code " + response.code()));
                    return;
                }
                ResponseBody body = response.body();
                if (body != null) {
                    InputStream inputStream = body.byteStream();
                    // OkHttp reports -1 when the length is unknown, and that value reaches the
                    // listener unchanged.
                    long fileSize = body.contentLength();

                    try (InputStream input = new BufferedInputStream(inputStream);
                         OutputStream output = new FileOutputStream(to)) {

                        byte[] data = new byte[4096];
                        long total = 0;
                        int count;
                        while ((count = input.read(data)) != -1) {
                            // After a cancel the loop stops and onComplete still runs, but a
                            // disposed emitter drops it; tryOnError likewise keeps errors from a
                            // cancelled call away from the global error handler.
                            if (cancel[0]) {
                                break;
                            }
                            total += count;
                            output.write(data, 0, count);

                            // publishing the progress
                            listener.onProgressUpdated(fileSize, total);
                        }

                        output.flush();
                        output.close();
                        input.close();
                    }
                    emitter.onComplete();
                } else {
                    emitter.tryOnError(new IOException("No body"));
                }
            } catch (IOException e) {
                emitter.tryOnError(e);
            }
        });
    }

    public interface ProgressListener {
        void onProgressUpdated(long fileSize, long total);
    }
}
