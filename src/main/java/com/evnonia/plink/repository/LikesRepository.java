/*
 * Keeps a disk cache of reaction images: one file per slug in a primary directory, an info file
 * with the server's lastUpdated marker, and a grouping JSON file with each slug's group and server
 * order. Reads build a LikesSnapshot from that directory while holding its lock. Syncs fetch
 * settings from PlinkService and compare the marker before downloading anything. A sync stages
 * files in a temp directory, either by cutting 144-pixel tiles from a collage or by fetching each
 * image, then deletes the primary directory and renames the temp one into its place. Both
 * directory objects double as monitors, and whenever both are held, temp is taken first.
 */
package com.evnonia.plink.repository;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.evnonia.plink.api.PlinkService;
import com.evnonia.plink.content.Like;
import com.evnonia.plink.content.Settings;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;

import timber.log.Timber;

public class LikesRepository implements ILikesRepository {
    private final static String LOGTAG = "Reactions";

    /**
     * This is the live like set and also the monitor guarding every read and the final swap. It is
     * replaced as a whole, never edited file by file.
     */
    private final File primaryDirectory;
    /**
     * This is the staging directory for a sync and the outer monitor that lets only one
     * saveBlocking run at a time. After a successful swap it no longer exists until the next sync
     * recreates it.
     */
    private final File tempDirectory;

    private final PlinkService service;
    /**
     * Runs saveBlocking off the subscribing thread, although synchronizeFiles still blocks that
     * thread on a latch until the work ends.
     */
    private final Executor executor;
    private final Gson gson;

    public LikesRepository(File info, File tempInfo, PlinkService service, Executor executor) {
        this.primaryDirectory = info;
        this.tempDirectory = tempInfo;
        this.service = service;
        this.executor = executor;

        gson = new GsonBuilder().create();
    }

    @Override
    public Single<Set<String>> getCurrentlySavedSlugs() {
        return Single.fromCallable(() -> {
            synchronized (primaryDirectory) {
                LikesSnapshot snapshot = getCurrentSnapshot();
                Set<String> slugs = new HashSet<>(snapshot.likes.size());

                for (Like like : snapshot.likes) {
                    slugs.add(like.getSlug());
                }

                return slugs;
            }
        });
    }

    @Override
    public Completable syncLikesIfAbsent(Set<String> slugs) {
        if (slugs.isEmpty()) return Completable.complete();

        return Single.fromCallable(() -> {
            Set<String> notExistings = new HashSet<>(0);

            synchronized (primaryDirectory) {
                for (String slug : slugs) {
                    File slugFile = new File(primaryDirectory, slug);

                    if (! slugFile.exists()) {
                        notExistings.add(slug);
                    }
                }
            }

            return notExistings.size() > 0;

        }).flatMapCompletable(isAbsent -> {
            return isAbsent ? syncLikes() : Completable.complete();
        });
    }

    /**
     * Callers must hold the primaryDirectory lock. Files are first ordered oldest-modified first;
     * when grouping has a sort map, they are then stably re-sorted by stored index, with slugs
     * lacking an index counted as 0. Example: files a (older) and b with sort {b:0, a:1} come out
     * as b, a.
     */
    private LikesSnapshot getCurrentSnapshot() throws FileNotFoundException {
        LikesSnapshot snapshot = new LikesSnapshot();

        if (!primaryDirectory.exists()) {
            return snapshot;
        }

        File[] files = primaryDirectory.listFiles();

        if (files == null) {
            return snapshot;
        }

        Arrays.sort(files, (file1, file2) -> Long.compare(file1.lastModified(), file2.lastModified()));

        final File group = new File(primaryDirectory, "grouping");
        final Grouping grouping;

        if (group.exists()) {
            // Scanner.next returns only the first whitespace-delimited token and throws
            // NoSuchElementException on an empty file. The grouping JSON is therefore read back
            // only up to its first whitespace.
            try (Scanner scanner = new Scanner(group, "UTF-8")) {
                grouping = gson.fromJson(scanner.next(), Grouping.class);
            }
        } else {
            grouping = null;
        }

        for (File file : files) {
            switch (file.getName()) {
                case "info": {
                    try (Scanner scanner = new Scanner(file, "UTF-8")) {
                        snapshot.info = scanner.next();
                    }
                } break;
                case "grouping": break;
                default: {
                    String slug = file.getName();

                    Integer storedGroup = null;

                    if (grouping != null && grouping.data != null) {
                        storedGroup = grouping.data.get(slug);
                    }

                    // Slugs missing from the group map fall into group 0, and so does every slug
                    // when there is no grouping file.
                    int likeGroup = storedGroup != null ? storedGroup : 0;

                    snapshot.likes.add(new Like(likeGroup, slug, file));
                } break;
            }
        }

        if (grouping != null && grouping.sort != null) {
            Collections.sort(snapshot.likes, (like1, like2) -> {
                int key1 = grouping.getSortOrZero(like1.getSlug());
                int key2 = grouping.getSortOrZero(like2.getSlug());
                return Integer.compare(key1, key2);
            });
        }

        return snapshot;
    }

    @Override
    public Single<ReceivedData<List<Like>>> getAvailableLikes(boolean tryToSync) {
        return Single.fromCallable(() -> {
            synchronized (primaryDirectory) {
                return getCurrentSnapshot();
            }
        }).flatMap(snapshot -> {
            if (tryToSync) {
                return service.getSettings().flatMap(settings -> {
                    if (settings.likes.lastUpdated.equals(snapshot.info)) {
                        return Single.just(new ReceivedData<>(ReceivedData.Source.CACHE, snapshot.likes));
                    } else {
                        return synchronizeFiles(settings).map(data -> new ReceivedData<>(ReceivedData.Source.API, data));
                    }
                });
            } else {
                return Single.just(new ReceivedData<>(ReceivedData.Source.CACHE, snapshot.likes));
            }
        }).map(data -> {
            // Sorts the list in place by group, which needs a mutable list; both sources here
            // build ArrayLists. The sort is stable, so order within a group is kept. Example:
            // slugs x, y, z with groups 1, 0, 1 become y, x, z.
            Collections.sort(data.getValue(), (left, right) -> Integer.compare(left.getGroup(), right.getGroup()));
            return data;
        });
    }

    private File getLikeFile(String slug) {
        return new File(primaryDirectory, slug);
    }

    /**
     * The marker check runs under the primary lock, but the lock is released before
     * synchronizeFiles. saveBlocking repeats the check under the lock, so the later of two
     * overlapping syncs logs Already actual and returns without downloading.
     */
    private Completable syncLikes() {
        return service.getSettings().flatMapCompletable(settings -> {
            synchronized (primaryDirectory) {
                String actual = readActualInfoFile(primaryDirectory);

                if (settings.likes.lastUpdated.equals(actual)) return Completable.complete();
            }

            return synchronizeFiles(settings).ignoreElement();
        });
    }

    /**
     * Returns null when either the directory or its info file is missing. Callers' equals checks
     * treat that as out of date.
     */
    private static String readActualInfoFile(File primaryDirectory) throws FileNotFoundException {
        File actualInfo = new File(primaryDirectory, "info");

        if (primaryDirectory.exists() && actualInfo.exists()) {
            try (Scanner scanner = new Scanner(actualInfo, "UTF-8")) {
                return scanner.next();
            }
        } else {
            return null;
        }
    }

    /**
     * Holds tempDirectory for the whole sync, so only one staging run happens at a time.
     * primaryDirectory is taken only for the recheck and the swap, so readers are not blocked
     * during downloads. Any code that holds primaryDirectory and then waits for tempDirectory
     * could deadlock with this method.
     */
    private void saveBlocking(Settings settings) throws Exception {
        synchronized (tempDirectory) {
            synchronized (primaryDirectory) {
                String actual = readActualInfoFile(primaryDirectory);

                if (settings.likes.lastUpdated.equals(actual)) {
                    Timber.tag(LOGTAG).d("Already actual");
                    return;
                }
            }

            if (!tempDirectory.exists()) {
                if (!tempDirectory.mkdirs()) {
                    throw new Exception("Unable to create directory");
                }
            }

            // Clears leftovers from an earlier attempt that stopped before the rename. Only direct
            // children are removed.
            deleteDirectoryFiles(tempDirectory);

            File info = new File(tempDirectory, "info");
            File group = new File(tempDirectory, "grouping");

            final int size = settings.likes.likes.size();

            Timber.tag(LOGTAG).d("%s files downloading started", size);

            // The sort map records each slug's position in the server list, and the data map
            // records its group. Example: server order x (group 2), y (group 1) gives sort {x:0,
            // y:1} and data {x:2, y:1}.
            final Grouping grouping = new Grouping();

            grouping.data = new HashMap<>(size);
            grouping.sort = new HashMap<>(size);

            final List<Settings.Like> items = settings.likes.likes;
            final String mozaik = settings.getLikesCollage144();

            for (int i = 0; i < items.size(); i++) {
                Settings.Like like = items.get(i);

                grouping.sort.put(like.slug, i);
                grouping.data.put(like.slug, like.group);
            }

            // A non-empty collage link takes the tile path with 144-pixel squares; otherwise each
            // image is fetched from its own URL.
            if (mozaik != null && mozaik.length() > 0) {
                downloadMozaik(mozaik, items, 144);
                Timber.tag(LOGTAG).d("Mozaik saved");
            } else {
                int loaded = 0;

                for (Settings.Like like : items) {
                    // resolveInside rejects a slug that would resolve outside the temp directory,
                    // before any bytes are written.
                    File file = resolveInside(tempDirectory, like.slug);
                    URL url = new URL(like.image);
                    saveToFile(url, file);
                }

                Timber.tag(LOGTAG).d("%s files saved", loaded);
            }

            // info and grouping are written into the staging directory after the images. The live
            // set changes only at the rename below.
            try (PrintWriter writer = new PrintWriter(info)) {
                writer.println(settings.likes.lastUpdated);
            }

            try (PrintWriter groupWriter = new PrintWriter(group)) {
                groupWriter.println(gson.toJson(grouping));
            }

            // The old primary contents and directory are deleted, then temp is renamed into place,
            // all while holding the primary lock so no reader sees the state in between. If the
            // rename fails after the deletion, later snapshots read as empty until a sync
            // succeeds.
            synchronized (primaryDirectory) {
                if (primaryDirectory.exists()) {
                    deleteDirectoryFiles(primaryDirectory);

                    if (!primaryDirectory.delete()) {
                        throw new Exception("Unable to delete info directory");
                    }
                }

                if (!tempDirectory.renameTo(primaryDirectory)) {
                    throw new Exception("Unable to delete rename directory");
                }

                Timber.tag(LOGTAG).d("Directory renamed");
            }
        }
    }

    /**
     * Cuts the collage row by row, left to right, and assigns tiles to reactions in list order,
     * stopping once every reaction has a tile. Example: a 432 by 288 image with sideLength 144
     * gives six tiles; item 0 gets (0,0) and item 3 gets (0,144). createBitmap throws when a tile
     * runs past the edge, so both sides must be multiples of sideLength. Reactions beyond the tile
     * count get no file.
     */
    private void downloadMozaik(String link, List<Settings.Like> reactions, int sideLength) throws IOException {
        URL url = new URL(link);

        URLConnection connection = url.openConnection();
        Bitmap bitmap;
        try (InputStream input = connection.getInputStream()) {
            bitmap = BitmapFactory.decodeStream(input);
        }

        int index = 0;

        for (int y = 0; y < bitmap.getHeight(); y += sideLength) {
            for (int x = 0; x < bitmap.getWidth(); x += sideLength) {
                if (index >= reactions.size()) return;

                Settings.Like reaction = reactions.get(index);

                File destination = resolveInside(tempDirectory, reaction.slug);

                Bitmap part = Bitmap.createBitmap(bitmap, x, y, sideLength, sideLength);

                try (FileOutputStream stream = new FileOutputStream(destination)) {
                    part.compress(Bitmap.CompressFormat.PNG, 100, stream);
                } finally {
                    // The tile is recycled in finally, so its pixel memory is released even when
                    // writing fails.
                    part.recycle();
                }

                index++;
            }
        }

        bitmap.recycle();
    }

    private static File resolveInside(File directory, String name) throws IOException {
        File file = new File(directory, name);
        // The separator is appended so that a sibling such as likes2 does not pass as inside
        // likes. A name like ../x canonicalises outside the base and is refused with an
        // IOException.
        String base = directory.getCanonicalPath() + File.separator;
        if (!file.getCanonicalPath().startsWith(base)) {
            throw new IOException("Invalid like file name: " + name);
        }
        return file;
    }

    /**
     * Deletes only direct children and throws on the first one that cannot be removed, such as a
     * non-empty subdirectory, leaving the rest in place. A missing directory gives a null listing
     * and is treated as empty.
     */
    private static void deleteDirectoryFiles(File directory) throws Exception {
        File[] secondLevel = directory.listFiles();
        if (secondLevel != null) {
            for (File use : secondLevel) {
                if (!use.delete()) {
                    throw new Exception("Unable to delete like file");
                }
            }
        }
    }

    /**
     * Runs saveBlocking on the executor and blocks the subscribing thread on a latch until it
     * ends. Disposing counts the latch down, which releases that thread while the background sync
     * carries on. The one-slot array passes the exception across threads, and the latch makes that
     * write visible after await.
     */
    private Single<List<Like>> synchronizeFiles(Settings settings) {
        return Single.create(emitter -> {
            final CountDownLatch latch = new CountDownLatch(1);

            emitter.setCancellable(latch::countDown);

            final Throwable[] error = new Throwable[1];

            executor.execute(() -> {
                try {
                    saveBlocking(settings);
                    latch.countDown();
                } catch (Exception e) {
                    error[0] = e;
                    latch.countDown();
                }
            });

            try {
                latch.await();
            } catch (InterruptedException e) {
                //ignore
            }

            if (error[0] != null) {
                // tryOnError skips delivery when the subscriber has already disposed, instead of
                // routing the error to the global handler.
                emitter.tryOnError(error[0]);
            } else {
                // The result is built from the settings list, pointing at file paths under
                // primaryDirectory, rather than read back from disk.
                final List<Like> likes = new ArrayList<>(settings.likes.likes.size());

                for (Settings.Like like : settings.likes.likes) {
                    likes.add(new Like(like.group, like.slug, getLikeFile(like.slug)));
                }

                emitter.onSuccess(likes);
            }
        });
    }

    /**
     * Streams the response into destination through a 1 KiB buffer. Both streams close through
     * try-with-resources even when the copy fails.
     */
    private void saveToFile(URL url, File destination) throws IOException {
        URLConnection connection = url.openConnection();
        connection.connect();

        try (InputStream input = new BufferedInputStream(url.openStream(), 8192);
             OutputStream output = new FileOutputStream(destination)) {
            byte[] data = new byte[1024];
            int count;
            while ((count = input.read(data)) != -1) {
                output.write(data, 0, count);
            }
            output.flush();
        }
    }

    /**
     * Gson model of the grouping file: data maps each slug to its group, and sort maps each slug
     * to its index in the server list.
     */
    private static final class Grouping {
        @SerializedName("data")
        Map<String, Integer> data;

        @SerializedName("sort")
        Map<String, Integer> sort;

        /**
         * Requires sort to be non-null, which the caller checks first. A missing slug gets 0, the
         * same key as the first item.
         */
        int getSortOrZero(String slug) {
            Integer ret = sort.get(slug);
            return ret != null ? ret : 0;
        }
    }

    /**
     * info stays null when there is no info file. likes is a mutable list so callers can sort it
     * in place.
     */
    private static final class LikesSnapshot {
        String info;
        final List<Like> likes = new ArrayList<>();
    }
}
