/*
 * Pairs a Page with its root view and keeps a set of observers that are told when the page's
 * screen time ends. Subclasses trigger this through notifyScreenTimeExpired. requestTimeExpiration
 * does nothing unless a subclass overrides it.
 */
package com.evnonia.plink.screens.login.analyzing;

import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class PageHolder {
    public interface StateObserver {
        void onScrenTimeExpired(PageHolder fromPage);
    }

    final Page page;
    final View itemView;

    private final Set<StateObserver> observers;


    public PageHolder(Page page, View itemView) {
        observers = new HashSet<>();
        this.page = page;
        this.itemView = itemView;
    }

    public void requestTimeExpiration() {

    }

    public void destroy() {
        observers.clear();
    }


    protected void notifyScreenTimeExpired() {
        // The loop runs over a copy, so an observer can unregister itself during the callback
        // without disturbing the iteration.
        for(StateObserver observer: new ArrayList<>(observers)) {
            observer.onScrenTimeExpired(this);
        }
    }

    public void registerStateObserver(StateObserver observer){
        observers.add(observer);
    }

    public void unregisterStateObserver(StateObserver observer){
        observers.remove(observer);
    }


}
