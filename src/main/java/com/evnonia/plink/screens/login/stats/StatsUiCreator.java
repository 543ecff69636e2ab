/*
 * Supplies a game's stats page look (background, logo, tab name and icon) and builds the list
 * adapter for its stats data of type T.
 */
package com.evnonia.plink.screens.login.stats;

import android.content.Context;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.content.viewmodels.SimpleGameVM;

public interface StatsUiCreator<T> {
    @DrawableRes
    int getBackground();

    @ColorInt
    int getBackgroundColor(Context context);

    @DrawableRes
    int getLogo();

    String getShortName(Context context);

    @DrawableRes
    int getIcon();

    RecyclerView.Adapter<RecyclerView.ViewHolder> createAdapter(Context context, SimpleGameVM vm, @NonNull T data);

    /**
     * Passes untyped entry data to createAdapter. The cast is unchecked under erasure, so data of
     * the wrong type fails only once the implementation uses it as T.
     */
    default RecyclerView.Adapter<RecyclerView.ViewHolder> createRawAdapter(Context context, SimpleGameVM vm, @NonNull Object data) {
        @SuppressWarnings("unchecked") final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter =
                createAdapter(context, vm, (T) data);
        return adapter;
    }

}
