/*
 * Turns a list of PostVM into the rows of the search feed and delegates drawing, scrolling state
 * and post actions to AbsPostsAdapter. Every rebuild wraps each post in a PostItem and appends one
 * LoadingItem at the end, so the list is never empty. This adapter supports no other row types.
 */
package com.evnonia.plink.screens.feedsearch;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.content.viewmodels.PostVM;
import com.evnonia.plink.screens.ResumeHook;
import com.evnonia.plink.screens.feed.AbsPostItem;
import com.evnonia.plink.screens.feed.AbsPostsAdapter;
import com.evnonia.plink.screens.feed.LoadingItem;
import com.evnonia.plink.screens.feed.PostItem;
import com.evnonia.plink.screens.feed.PostsActionListener;
import com.evnonia.plink.screens.feed.ScrollingStateSaver;

import java.util.ArrayList;
import java.util.List;

public class FeedSearchAdapter extends AbsPostsAdapter {

	FeedSearchAdapter(List<PostVM> items, ResumeHook resumeHook, PostsActionListener postListener) {
		// create runs before the super call, so even the initial empty list holds one row, the
		// LoadingItem.
		super(create(items), resumeHook, postListener, new ScrollingStateSaver());
	}

	private static List<AbsPostItem> create(List<PostVM> items) {
		final List<AbsPostItem> feedSearchList = new ArrayList<>(items.size());
		for (PostVM item : items) {
			feedSearchList.add(new PostItem(item));
		}
		// Appended last on every rebuild, so positions 0 to n-1 are posts and n is the loader; for
		// example, 20 posts give 21 rows.
		feedSearchList.add(new LoadingItem(false));

		return feedSearchList;
	}

	@Override
	public RecyclerView.ViewHolder onCreateAnotherViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
		// Only post and loading rows are ever created here, so any other view type is an error.
		throw new IllegalStateException();
	}

	@Override
	public void onBindAnotherViewHolder(RecyclerView.ViewHolder holder, int position, AbsPostItem item) {

	}

	/**
	 * Replaces the whole row list and rebuilds the trailing LoadingItem, instead of appending only
	 * the new posts.
	 */
	public void setData(List<PostVM> data) {
		setItems(create(data));
	}

	public void notifyPostChanged(int position) {
		notifyItemChanged(position);
	}
}
