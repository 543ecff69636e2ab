/*
 * Keeps the tracked game packages in a local SQLite table and exposes reads and writes as RxJava
 * types. getTracked loads every row into TrackedEntity objects. replaceTracked swaps the whole
 * table contents inside one transaction. Both use one process-wide DbHelper, which is created once
 * from the application context. The same database file also holds a playtime table, which this
 * class only creates.
 */
package com.evnonia.plink.playtime;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SqliteTrackedCache implements ITrackedCache {
    private final DbHelper helper;

    /**
     * The helper is a singleton, so it is given the application context, which lives as long as
     * the process.
     */
    SqliteTrackedCache(Context context) {
        helper = DbHelper.getInstance(context.getApplicationContext());
    }

    @Override
    public Single<List<TrackedEntity>> getTracked() {
        // The query runs only when a subscriber subscribes, on whatever scheduler it subscribes
        // on; the cursor's row count only presizes the list.
        return Single.create(emitter -> {
            Cursor cursor = helper.getReadableDatabase().query(TrackedColumns.TABLENAME, TRACKED_COLUMS, null, null, null, null, null);

            List<TrackedEntity> result = new ArrayList<>(cursor.getCount());

            // Column indexes are looked up by name for each row, so the order of TRACKED_COLUMS
            // does not matter here.
            while (cursor.moveToNext()) {
                result.add(new TrackedEntity(
                        cursor.getString(cursor.getColumnIndex(TrackedColumns.PACKAGE)),
                        cursor.getLong(cursor.getColumnIndex(TrackedColumns.ADDED_TIME))));
            }

            cursor.close();
            emitter.onSuccess(result);
        });
    }

    @Override
    public Completable replaceTracked(Collection<TrackedEntity> entities) {
        return Completable.create(emitter -> {
            SQLiteDatabase database = helper.getWritableDatabase();

            // The delete and all inserts share one transaction: if anything in the block throws,
            // endTransaction runs without setTransactionSuccessful, so the old rows are restored.
            database.beginTransaction();
            try {
                // Every row is cleared first, so afterwards the table holds exactly the passed
                // collection; an empty collection leaves it empty.
                database.delete(TrackedColumns.TABLENAME, null, null);

                for (TrackedEntity entity : entities) {
                    ContentValues cv = new ContentValues();

                    cv.put(TrackedColumns.PACKAGE, entity.getPackageName());
                    cv.put(TrackedColumns.ADDED_TIME, entity.getAddedTime());
                    database.insert(TrackedColumns.TABLENAME, null, cv);
                }

                // Marking success before endTransaction is what makes endTransaction commit rather
                // than roll back.
                database.setTransactionSuccessful();
                database.endTransaction();
                emitter.onComplete();
            } catch (Exception e) {
                database.endTransaction();
                // tryOnError lets the error be dropped instead of passed to the global error
                // handler if the subscriber has already disposed.
                emitter.tryOnError(e);
            }
        });
    }

    /**
     * These are the columns read back by getTracked; the _ID column is not fetched.
     */
    private static final String[] TRACKED_COLUMS = {
            TrackedColumns.PACKAGE,
            TrackedColumns.ADDED_TIME,
    };

    private static final class DbHelper extends SQLiteOpenHelper {
        private static final int V = 3;

        /**
         * volatile makes the instance written inside the lock visible to threads that take the
         * unlocked fast path.
         */
        private static volatile DbHelper instance;

        /**
         * This uses double-checked locking: the outer check skips locking after creation, and the
         * inner check stops two threads that both saw null from creating two helpers. Later calls
         * ignore their context argument.
         */
        public static DbHelper getInstance(Context context) {
            if (instance == null) {
                synchronized (DbHelper.class) {
                    if (instance == null) {
                        instance = new DbHelper(context);
                    }
                }
            }
            return instance;
        }

        private DbHelper(Context context) {
            // V is passed as the schema version; when an installed database has a lower version,
            // onUpgrade runs.
            super(context, "tracked_games.sqlite", null, V);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // _ID is inherited from BaseColumns through TrackedColumns, and each row gets an
            // autoincrement id.
            final String CREATE_TRACKED = "CREATE TABLE [" + TrackedColumns.TABLENAME + "] ( "
                    + "[" + TrackedColumns._ID + "] INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + " [" + TrackedColumns.PACKAGE + "] TEXT, "
                    + " [" + TrackedColumns.ADDED_TIME + "] INTEGER);";
            db.execSQL(CREATE_TRACKED);

            final String CREATE_PLAYTIME = "CREATE TABLE [playtime] ( "
                    + "[_id] INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + " [package] TEXT, "
                    + " [classname] TEXT, "
                    + " [time_start] INTEGER, "
                    + " [time_end] INTEGER);";
            db.execSQL(CREATE_PLAYTIME);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // An upgrade discards all stored data: both tables are dropped and recreated empty, so
            // tracked packages must be fetched again.
            db.execSQL("DROP TABLE IF EXISTS playtime");
            db.execSQL("DROP TABLE IF EXISTS " + TrackedColumns.TABLENAME);
            onCreate(db);
        }
    }
}
