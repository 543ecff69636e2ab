/*
 * Saves the content behind a URI into the device's pictures and exposes each save as a Completable
 * that does nothing until subscribed. http and https addresses are fetched through an OkHttp call
 * wrapped in a Single, whose body is then streamed out; any other scheme is opened through the
 * ContentResolver. The writer picks the destination by API level: on Android Q and later it
 * inserts a MediaStore image under Pictures/Plink, and below that it writes a file in the app's
 * external Pictures folder and asks the media scanner to index it. Progress goes to an optional
 * listener only when the total length is known.
 */
package com.evnonia.plink.repository;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.evnonia.plink.api.IPercentageListener;
import com.evnonia.plink.utils.IOUtil;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadRepository implements IDownloadRepository {

    private final Context context;
    /**
     * Shared by every download; read and write timeouts are 30 seconds each, while the connect
     * timeout stays at OkHttp's default.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();

    public DownloadRepository(Context context) {
        this.context = context;
    }

    @Override
    public Completable download(Uri uri) {
        return downloadInternal(uri, null);
    }

    @Override
    public Completable download(Uri uri, IPercentageListener percentageListener) {
        return downloadInternal(uri, percentageListener);
    }

    /**
     * Chooses the source by scheme: any scheme starting with "http" covers both http and https and
     * goes through OkHttp, everything else goes through the ContentResolver.
     */
    private Completable downloadInternal(Uri uri, IPercentageListener percentageListener) {
        if(uri.getScheme().startsWith("http")) {
            return request(client, uri)
                    .flatMapCompletable((ResponseBody body) -> Completable.create(emitter -> {
                        try {
                            writeResponseBody(uri, percentageListener, body.byteStream(), body.contentLength());
                            emitter.onComplete();
                        } catch (Exception e) {
                            // tryOnError rather than onError so an error arriving after disposal
                            // is dropped instead of reaching RxJava's global error handler.
                            emitter.tryOnError(e);
                        }
                    }));
        }
        else {
            return Completable.create(emitter -> {
                try {
                    // Content sources pass a length of 0 below, so no progress is reported; a null
                    // stream completes without writing anything.
                    InputStream inputStream = context.getContentResolver().openInputStream(uri);
                    if(inputStream != null) {
                        writeResponseBody(uri, percentageListener, inputStream, 0L);
                    }
                    emitter.onComplete();
                } catch (Exception e) {
                    emitter.tryOnError(e);
                }
            });
        }
    }

    /**
     * Wraps OkHttp's asynchronous call in a Single: disposing the Single cancels the call, and
     * only a successful 2xx response is emitted. The body is handed on still open, so the
     * subscriber owns it; writeToStream closes its byte stream when the copy ends.
     */
    private Single<ResponseBody> request(OkHttpClient client, Uri uri) {
        Request request = new Request.Builder()
                .url(uri.toString())
                .build();
        return Single.create((SingleEmitter<ResponseBody> emitter) -> {
            Call call = client.newCall(request);
            emitter.setCancellable(call::cancel);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (emitter.isDisposed()) return;
                    emitter.tryOnError(e);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    // A response that arrives after disposal is closed here so its connection is
                    // released.
                    if (emitter.isDisposed()) {
                        response.close();
                        return;
                    }
                    // Non-2xx statuses become errors after the response is closed; a 404, for
                    // example, fails with IOException("HTTP 404").
                    if (!response.isSuccessful()) {
                        response.close();
                        emitter.tryOnError(new IOException("HTTP " + response.code()));
                        return;
                    }
                    emitter.onSuccess(response.body());
                }
            });
        });
    }

    /**
     * The input stream is closed on every path: by writeToStream normally, or by the catch blocks
     * when the output cannot be opened, since writeToStream is then never reached.
     */
    private void writeResponseBody(Uri uri, IPercentageListener percentageListener, InputStream inputStream, long bodyLength) throws IOException {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, uri.getLastPathSegment());
            // The MIME type is always image/jpeg whatever was fetched, and the display name is the
            // URI's last path segment.
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/Plink");
            OutputStream outputStream;
            try {
                Uri image = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                outputStream = context.getContentResolver().openOutputStream(image);
            } catch (IOException | RuntimeException e) {
                IOUtil.safelyClose(inputStream);
                throw e;
            }
            writeToStream(inputStream, outputStream, bodyLength, percentageListener);
        }
        else {
            // mkdirs also returns false when the folder already exists, so its result is ignored;
            // a real failure shows up when the output stream is opened.
            File plinkFolder = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Plink");
            //noinspection ResultOfMethodCallIgnored
            plinkFolder.mkdirs();
            // Any existing file with the same name is deleted first so the download replaces it.
            File file = new File(plinkFolder, uri.getLastPathSegment());
            //noinspection ResultOfMethodCallIgnored
            file.delete();
            OutputStream outputStream;
            try {
                outputStream = new FileOutputStream(file);
            } catch (IOException e) {
                IOUtil.safelyClose(inputStream);
                throw e;
            }
            writeToStream(inputStream, outputStream, bodyLength, percentageListener);
            // Sent only after writeToStream has closed the output, so the media scanner indexes
            // the complete file.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        }
    }

    /**
     * Copies in 4096-byte chunks and closes both streams in finally, on success or failure.
     * Progress is reported only when bodyLength is positive and a listener exists, and the product
     * is taken in long before dividing: 1024 bytes read of 4096 gives 1024 * 100 / 4096 = 25.
     * OkHttp reports -1 for an unknown length, which also turns progress off.
     */
    private static void writeToStream(InputStream inputStream, OutputStream outputStream, long bodyLength, IPercentageListener percentageListener) throws IOException {
        try {
            byte[] buff = new byte[4096];
            int read;
            long readSum = 0L;
            while ((read = inputStream.read(buff)) != -1) {
                readSum += read;
                if(bodyLength > 0 && percentageListener != null) {
                    int percent = (int)(readSum * 100L / bodyLength);
                    percentageListener.onProgressChanged(percent);
                }
                outputStream.write(buff, 0, read);
            }
            outputStream.flush();
        } finally {
            IOUtil.safelyClose(inputStream);
            IOUtil.safelyClose(outputStream);
        }
    }
}
