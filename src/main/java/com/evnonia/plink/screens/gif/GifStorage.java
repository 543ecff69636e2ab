/*
 * Downloads GIFs by URL into a "gifs" folder under the external cache, decodes them into
 * GifDrawables and hands these to receivers keyed by view id. Each URL has one Task in taskMap
 * that collects receivers. A receiver that asks for a URL is taken off every other task, and a
 * task left with no receivers is disposed and dropped. On success each receiver gets a Result that
 * records its drawable, file and tag, so cancel and cancelTag can recycle drawables and cleanDir
 * can skip files still in use. The shared collections are plain, unsynchronized ones.
 */
package com.evnonia.plink.screens.gif;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;

import com.evnonia.plink.utils.IOUtil;
import com.evnonia.plink.utils.Pair;
import com.evnonia.plink.utils.RxUtils;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.ByteString;

import pl.droidsonroids.gif.GifDrawable;

import timber.log.Timber;

public final class GifStorage {
    /**
     * Pre-incremented, so the first holder id is 1.
     */
    private static int idGen;

    /**
     * 200 MiB, that is 209,715,200 bytes, the cache limit checked in finishWith.
     */
    private static final long MAX_SIZE = 1024 * 1024 * 200;

    private static final String TAG = "GifStorage";

    public static final GifStorage INSTANCE = new GifStorage();

    /**
     * Counts the Tasks created; each Task takes the next value as its number, which drives the
     * every-50th cache check.
     */
    private int taskNum;

    /**
     * Keyed by URL; the MD5 key only names the file.
     */
    private final Map<String, Task> taskMap = new HashMap<>();
    /**
     * One entry per receiver per delivered drawable; entries outlive their Task and leave only
     * through cancel or cancelTag.
     */
    private final List<Result> results = new LinkedList<>();
    /**
     * Files that a running load is reading or writing, so cleanDir will not delete them mid-use.
     */
    private final Set<File> busyFiles = new HashSet<>();

    public static int generateHolderId() {
        return ++idGen;
    }

    private GifStorage() {
    }

    private static String key(String url) {
        // The 32-character hex MD5 of the URL's UTF-8 bytes, used as the cache file name.
        return ByteString.encodeUtf8(url).md5().hex();
    }

    public void load(Context context, String url, Receiver gifReceiver, Object tag) {
        String fileId = key(url);
        Task task = taskMap.get(url);
        // Only a newly created task starts a load; joining an existing one just adds the receiver.
        boolean start = task == null;

        if (task == null) {
            File file = new File(context.getExternalCacheDir(), "gifs");
            task = new Task(tag, url, fileId, file);

            taskMap.put(url, task);
        }

        List<String> removeUrls = new LinkedList<>();

        for (Task existsTask : taskMap.values()) {
            if (existsTask == task) {
                // Removing first keeps each receiver id in the task only once.
                existsTask.receivers.remove(gifReceiver.getGifViewId());
                existsTask.receivers.append(gifReceiver.getGifViewId(), new WeakReceiver(gifReceiver));
            } else {
                // A receiver follows one URL at a time, so it leaves every other task; a task left
                // empty is disposed so its download stops.
                existsTask.receivers.remove(gifReceiver.getGifViewId());
                if (existsTask.receivers.size() == 0) {
                    existsTask.release();
                    removeUrls.add(existsTask.url);
                }
            }
        }

        // Removal waits until after the loop, because changing taskMap while iterating its values
        // would throw ConcurrentModificationException.
        for (String removeUrl : removeUrls) {
            taskMap.remove(removeUrl);
        }

        if (start) {
            task.load();
        }
    }

    public void cancel(Receiver gifReceiver) {
        long time = System.currentTimeMillis();
        List<String> removeUrls = new LinkedList<>();

        for (Task beiledTask : taskMap.values()) {
            beiledTask.receivers.remove(gifReceiver.getGifViewId());

            if (beiledTask.receivers.size() == 0) {
                beiledTask.release();
                removeUrls.add(beiledTask.url);
            }
        }

        for (String removeUrl : removeUrls) {
            taskMap.remove(removeUrl);
        }

        Iterator<Result> iterator = results.iterator();
        int count = 0;
        while (iterator.hasNext()) {
            Result result = iterator.next();
            if (result.receiverId == gifReceiver.getGifViewId()) {
                // The drawable is unusable after this. Callers must stop showing it first, as
                // GifHolder.bind does. A drawable still held by another receiver is kept.
                iterator.remove();
                // The entry is removed before this check, so isDrawableShared sees only the other
                // entries.
                if (!isDrawableShared(result.drawable)) {
                    safelyRecycle(result.drawable);
                }
                count++;
            }
        }

        Timber.tag(TAG).d("cancelReceiver, removed: " + count + ", active: " + results.size() + ", time: " + (System.currentTimeMillis() - time) + " ms");
    }

    /**
     * Compares by identity, since receivers of one task share a single drawable instance.
     */
    private boolean isDrawableShared(GifDrawable drawable) {
        for (Result result : results) {
            if (result.drawable == drawable) {
                return true;
            }
        }
        return false;
    }

    private void safelyRecycle(GifDrawable drawable) {
        try {
            // Any exception from recycle is swallowed, so a failure here does not stop the cancel
            // loop.
            drawable.recycle();
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Matches tasks and results by tag identity and recycles every matching drawable, whether or
     * not other entries share it.
     */
    public void cancelTag(Object tag) {
        long time = System.currentTimeMillis();
        List<String> removeUrls = new LinkedList<>();

        for (Task beiledTask : taskMap.values()) {
            if (tag == beiledTask.tag) {
                beiledTask.release();
                beiledTask.receivers.clear();

                removeUrls.add(beiledTask.url);
            }
        }

        for (String removeUrl : removeUrls) {
            taskMap.remove(removeUrl);
        }

        Iterator<Result> iterator = results.iterator();
        int count = 0;
        while (iterator.hasNext()) {
            Result result = iterator.next();
            if (result.tag == tag) {
                safelyRecycle(result.drawable);
                iterator.remove();
                count++;
            }
        }

        Timber.tag(TAG).d("cancelTag, removed: " + count + ", active: " + results.size() + ", time: " + (System.currentTimeMillis() - time) + " ms");
    }

    /**
     * Wraps an asynchronous OkHttp call in a Single; disposing the subscription cancels the call.
     */
    private static Single<ResponseBody> request(OkHttpClient client, String url) {
        Request request = new Request.Builder()
                .url(url)
                .build();

        return Single.create(emitter -> {
            Call call = client.newCall(request);
            emitter.setCancellable(call::cancel);

            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // tryOnError does nothing if the subscriber is already disposed, instead of
                    // raising an undeliverable error.
                    emitter.tryOnError(e);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    // A non-2xx reply is closed and turned into an error, for example "HTTP 404".
                    if (!response.isSuccessful()) {
                        response.close();
                        emitter.tryOnError(new IOException("HTTP " + response.code()));
                        return;
                    }
                    // The body is passed on open; writeResponseBody closes its stream.
                    emitter.onSuccess(response.body());
                }
            });
        });
    }

    /**
     * A file counts as busy while a load uses it or while any delivered Result still points to it.
     */
    private boolean isFileBuzy(File toCheck) {
        if (busyFiles.contains(toCheck)) {
            return true;
        }
        for (Result result : results) {
            if (toCheck.equals(result.file)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Deletes non-busy files in listing order until the deleted bytes reach needToFill and returns
     * how many were deleted; with 60 MB and 50 MB files and 100 MB needed, both go and it stops at
     * 110 MB.
     */
    private int cleanDir(File cacheDir, long needToFill) {
        File[] files = cacheDir.listFiles();
        // listFiles returns null when the directory is missing or unreadable, so nothing is
        // deleted.
        if (files == null) {
            return 0;
        }
        long filled = 0;

        int removed = 0;
        for (File file : files) {
            if (!isFileBuzy(file)) {
                filled += file.length();
                file.delete();
                removed++;

                if (filled >= needToFill) {
                    break;
                }
            }

        }

        return removed;
    }

    /**
     * Sums only the regular files directly in the directory.
     */
    private static long getDirSize(File cacheDir) {
        File[] files = cacheDir.listFiles();

        if (files == null) {
            return 0;
        }

        long s = 0;
        for (File file : files) {
            if (file.isFile()) {
                s += file.length();
            }
        }

        return s;
    }

    private static final class Result {
        final Object tag;
        final int receiverId;
        final String url;
        final File file;
        final GifDrawable drawable;

        Result(Object tag, int receiverId, String url, File file, GifDrawable drawable) {
            this.tag = tag;
            this.receiverId = receiverId;
            this.url = url;
            this.file = file;
            this.drawable = drawable;
        }
    }

    private final class Task {
        final int number;
        final Object tag;
        final String url;
        final String fileId;
        final File directory;

        /**
         * Each Task builds its own OkHttpClient.
         */
        final OkHttpClient CLIENT = new OkHttpClient.Builder().build();
        final CompositeDisposable compositeDisposable = new CompositeDisposable();

        /**
         * Keyed by receiver id.
         */
        final SparseArray<Receiver> receivers = new SparseArray<>(1);

        Task(Object tag, String url, String fileId, File directory) {
            this.tag = tag;
            this.url = url;
            this.fileId = fileId;
            this.directory = directory;

            taskNum++;
            this.number = taskNum;
        }

        File getFile() {
            // The name is derived from the URL hash, so the same URL always maps to the same file
            // and a later load decodes it without the network.
            return new File(directory, fileId + ".plinkgif");
        }

        void load() {
            Log.d("gifframe", "started: " + url);

            File file = getFile();

            // Marked busy before the chain starts; doFinally clears the mark on success, on error
            // and on dispose.
            busyFiles.add(file);
            compositeDisposable.add(Single
                            .just(file)
                            .flatMap(toRequest -> {
                                // An existing cache file is decoded directly, with no request.
                                if (toRequest.exists()) {
                                    return Single.just(Pair.create(new GifDrawable(toRequest), toRequest));
                                } else {
                                    return request(CLIENT, url)
                                            .flatMap(body -> {
                                                try {
                                                    writeResponseBody(body.byteStream(), toRequest);
                                                    return Single.just(Pair.create(new GifDrawable(toRequest), toRequest));
                                                } catch (Exception e) {
                                                    return Single.error(e);
                                                }
                                            });
                                }
                            })
                            .compose(RxUtils.asyncSingle())
                            .doFinally(() -> busyFiles.remove(file))
                            .subscribe(
                                    this::finishWith,
                                    this::onFailure
                            )
            );
        }

        void finishWith(Pair<GifDrawable, File> result) {
            // Every receiver gets its own Result, but all of them share one drawable.
            for (int i = 0; i < receivers.size(); i++) {
                int key = receivers.keyAt(i);
                Receiver receiver = receivers.get(key);
                Result receiverResult = new Result(tag, receiver.getGifViewId(), url, result.getSecond(), result.getFirst());

                results.add(receiverResult);
                receiver.displayGif(result.getFirst());
            }

            // Check the cache size only on every 50th task
            if (number % 50 == 0) {
                long time = System.currentTimeMillis();
                long size = getDirSize(directory);

                int removed = 0;
                // For example, a 190 MB folder plus a new 15 MB file gives 205 MB, which is over
                // 200 MB, so files are deleted until 100 MB is freed.
                if (size + result.getSecond().length() > MAX_SIZE) {
                    removed = cleanDir(directory, MAX_SIZE / 2);
                }

                Timber.tag(TAG).d("cleanDir, removed: " + removed + ", time: " + (System.currentTimeMillis() - time) + " ms");
            }

            // The task is finished: the next load of this URL creates a new Task, which then finds
            // the file on disk.
            receivers.clear();
            taskMap.remove(url);
            release();
        }

        void writeResponseBody(InputStream inputStream, File out) throws IOException {
            directory.mkdirs();
            // Any leftover file is removed so that the copy starts from an empty file.
            out.delete();

            FileOutputStream fileOutputStream = new FileOutputStream(out);

            byte[] fileReader = new byte[4096];
            boolean written = false;

            try {
                while (true) {
                    int read = inputStream.read(fileReader);

                    if (read == -1) {
                        break;
                    }

                    fileOutputStream.write(fileReader, 0, read);
                }

                fileOutputStream.flush();
                written = true;
            } finally {
                IOUtil.safelyClose(inputStream);
                IOUtil.safelyClose(fileOutputStream);
                // A failed copy leaves no partial file that a later load would take as cached and
                // try to decode.
                if (!written) {
                    out.delete();
                }
            }
        }

        void onFailure(Throwable th) {
            th.printStackTrace();
            for (int i = 0; i < receivers.size(); i++) {
                receivers.valueAt(i).displayFail(th);
            }
            receivers.clear();
            taskMap.remove(url);
            release();
        }

        void release() {
            // Disposing also cancels an in-flight HTTP call through the emitter's cancellable.
            compositeDisposable.dispose();
        }
    }

    public interface Receiver {
        int getGifViewId();

        void displayGif(GifDrawable gifDrawable);

        void displayFail(Throwable th);
    }

    /**
     * Holds the receiver weakly so a pending task does not keep views alive, and copies the id so
     * removal by id still works after the receiver is collected.
     */
    private static final class WeakReceiver implements Receiver {
        final int id;

        final WeakReference<Receiver> reference;

        WeakReceiver(Receiver receiver) {
            this.id = receiver.getGifViewId();
            this.reference = new WeakReference<>(receiver);
        }

        @Override
        public int getGifViewId() {
            return id;
        }

        @Override
        public void displayGif(GifDrawable gifDrawable) {
            Receiver receiver = reference.get();
            if (receiver != null) {
                receiver.displayGif(gifDrawable);
            }
        }

        @Override
        public void displayFail(Throwable th) {
            Receiver receiver = reference.get();
            if (receiver != null) {
                receiver.displayFail(th);
            }
        }
    }
}
