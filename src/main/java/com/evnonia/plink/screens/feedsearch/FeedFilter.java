/*
 * Represents one feed filter, which can be carried in a Bundle or Parcel: a game, a hashtag, or
 * the post whose reposts are listed. Each factory method creates an instance with only its own
 * criterion set and leaves the other two null. Readers such as FeedSearchFragment and
 * FeedSearchPresenter test the getters for non-null to decide which kind of feed to show. Each
 * criterion is a nested Parcelable holding one value. The outer class writes the three criteria in
 * a fixed order and reads them back in that same order, and null criteria survive the round trip
 * as null.
 */
package com.evnonia.plink.screens.feedsearch;

import android.os.Parcel;
import android.os.Parcelable;

import com.evnonia.plink.content.viewmodels.SimpleGameVM;

public final class FeedFilter implements Parcelable {

	/**
	 * At most one of these three is non-null when built through the factories; the others stay
	 * null.
	 */
	private ByGame byGame;
	private ByHashtag byHashtag;
	private ByReposts byReposts;

	/**
	 * Private, so code outside this class builds filters only through the factories or CREATOR.
	 */
	private FeedFilter() {
	}

	//////////////////////////////// Getters /////////////////////////////////

	public ByGame getByGame() {
		return byGame;
	}

	public ByHashtag getByHashtag() {
		return byHashtag;
	}

	public ByReposts getByReposts() {
		return byReposts;
	}

	//////////////////////////////// Parcelable /////////////////////////////////

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Write order must match the read order in FeedFilter(Parcel); changing one without the
		// other would put values into the wrong fields.
		dest.writeParcelable(byGame, flags);
		dest.writeParcelable(byHashtag, flags);
		dest.writeParcelable(byReposts, flags);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Each read uses the nested class's loader to resolve its CREATOR, and returns null where null
	 * was written.
	 */
	private FeedFilter(Parcel in) {
		byGame = in.readParcelable(ByGame.class.getClassLoader());
		byHashtag = in.readParcelable(ByHashtag.class.getClassLoader());
		byReposts = in.readParcelable(ByReposts.class.getClassLoader());
	}

	public static final Creator<FeedFilter> CREATOR = new Creator<FeedFilter>() {
		@Override
		public FeedFilter createFromParcel(Parcel source) {
			return new FeedFilter(source);
		}

		@Override
		public FeedFilter[] newArray(int size) {
			return new FeedFilter[size];
		}
	};

	//////////////////////////////// Factory /////////////////////////////////

	public static FeedFilter byReposts(String postSlug) {
		FeedFilter action = new FeedFilter();
		action.byReposts = new ByReposts(postSlug);
		return action;
	}

	/**
	 * The hashtag is stored as given; FeedSearchFragment adds a leading # only for the title, and
	 * the presenter passes it to search unchanged.
	 */
	public static FeedFilter byHashtag(String hashtag) {
		FeedFilter action = new FeedFilter();
		action.byHashtag = new ByHashtag(hashtag);
		return action;
	}

	public static FeedFilter byGame(SimpleGameVM game) {
		FeedFilter action = new FeedFilter();
		action.byGame = new ByGame(game);
		return action;
	}

	//////////////////////////////// Inner classes /////////////////////////////////

	public static final class ByHashtag implements Parcelable {

		/**
		 * Written and read with writeString/readString, so a null hashtag comes back as null.
		 */
		private final String hashtag;

		private ByHashtag(String hashtag) {
			this.hashtag = hashtag;
		}

		public String getHashtag() {
			return hashtag;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(this.hashtag);
		}

		/**
		 * Package-private and called only by CREATOR; public code cannot build one directly.
		 */
		ByHashtag(Parcel in) {
			this.hashtag = in.readString();
		}

		public static final Creator<ByHashtag> CREATOR = new Creator<ByHashtag>() {
			@Override
			public ByHashtag createFromParcel(Parcel source) {
				return new ByHashtag(source);
			}

			@Override
			public ByHashtag[] newArray(int size) {
				return new ByHashtag[size];
			}
		};
	}

	public static final class ByReposts implements Parcelable {
		/**
		 * Slug of the post whose reposts the presenter requests through getReposts.
		 */
		private final String postSlug;

		private ByReposts(String postSlug) {
			this.postSlug = postSlug;
		}

		public String getPostSlug() {
			return postSlug;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(this.postSlug);
		}

		ByReposts(Parcel in) {
			this.postSlug = in.readString();
		}

		public static final Creator<ByReposts> CREATOR = new Creator<ByReposts>() {
			@Override
			public ByReposts createFromParcel(Parcel source) {
				return new ByReposts(source);
			}

			@Override
			public ByReposts[] newArray(int size) {
				return new ByReposts[size];
			}
		};
	}

	public static final class ByGame implements Parcelable {
		private final SimpleGameVM game;

		private ByGame(SimpleGameVM game) {
			this.game = game;
		}

		public SimpleGameVM getGame() {
			return game;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// SimpleGameVM is itself Parcelable and is nested inside this parcel; the Parcel
			// constructor reads it back with SimpleGameVM's class loader.
			dest.writeParcelable(this.game, flags);
		}

		ByGame(Parcel in) {
			this.game = in.readParcelable(SimpleGameVM.class.getClassLoader());
		}

		public static final Creator<ByGame> CREATOR = new Creator<ByGame>() {
			@Override
			public ByGame createFromParcel(Parcel source) {
				return new ByGame(source);
			}

			@Override
			public ByGame[] newArray(int size) {
				return new ByGame[size];
			}
		};
	}
}
