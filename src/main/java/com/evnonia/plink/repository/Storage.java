/*
 * Lazily creates one shared instance of each storage interface, each backed by a SQLite
 * implementation. Every accessor uses the same double-checked locking on the Storage class
 * monitor: the first caller builds the object and later callers reuse it. Four accessors build on
 * DbHelper.getInstance, while users() passes the AppDelegate instance straight to its constructor.
 * AppDelegate.getInstance must already return a usable instance before any accessor is first
 * called.
 */
package com.evnonia.plink.repository;

import com.evnonia.plink.AppDelegate;
import com.evnonia.plink.repository.db.IGameStorage;
import com.evnonia.plink.repository.db.IPostsStorage;
import com.evnonia.plink.repository.db.ISquadStorage;
import com.evnonia.plink.repository.db.IUserStorage;
import com.evnonia.plink.repository.db.SqliteGameStorage;
import com.evnonia.plink.repository.db.SqlitePostsStorage;
import com.evnonia.plink.repository.db.SqliteSquadStorage;
import com.evnonia.plink.repository.db.SqliteUserStorage;

public final class Storage {

    /**
     * Volatile so that a thread seeing a non-null reference on the unlocked first check also sees
     * a fully constructed object; the same holds for the four fields below.
     */
    private static volatile IMessageStorage messages;
    private static volatile IUserStorage users;
    private static volatile IPostsStorage posts;
    private static volatile IGameStorage games;
    private static volatile ISquadStorage squads;

    private Storage() {
    }

    public static IMessageStorage messages(){
        if (messages == null) {
            synchronized (Storage.class) {
                // This second check inside the lock stops two threads that both passed the first
                // check from each creating an instance.
                if (messages == null) {
                    messages = new SqliteMessageStorage(DbHelper.getInstance(AppDelegate.getInstance()));
                }
            }
        }

        return messages;
    }

    public static IUserStorage users(){
        if (users == null) {
            synchronized (Storage.class) {
                if (users == null) {
                    users = new SqliteUserStorage(AppDelegate.getInstance());
                }
            }
        }
        return users;
    }

    public static IPostsStorage posts(){
        if (posts == null) {
            synchronized (Storage.class) {
                if (posts == null) {
                    posts = new SqlitePostsStorage(DbHelper.getInstance(AppDelegate.getInstance()));
                }
            }
        }

        return posts;
    }

    public static IGameStorage games() {
        if (games == null) {
            synchronized (Storage.class) {
                if (games == null) {
                    games = new SqliteGameStorage(DbHelper.getInstance(AppDelegate.getInstance()));
                }
            }
        }

        return games;
    }

    public static ISquadStorage squads() {
        if (squads == null) {
            synchronized (Storage.class) {
                if (squads == null) {
                    squads = new SqliteSquadStorage(DbHelper.getInstance(AppDelegate.getInstance()));
                }
            }
        }

        return squads;
    }
}
