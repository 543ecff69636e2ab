/*
 * Builds the rows of a user profile screen in a RecyclerView, on top of the shared posts adapter,
 * so feed posts and profile blocks share one list. getItemViewType maps each profile item class to
 * a private view type, onCreateAnotherViewHolder inflates a matching holder, and
 * onBindAnotherViewHolder casts both and hands them to one bind method per block. Bind methods
 * fill views from the item and wire clicks to listener interfaces that the screen injects through
 * setters; those listeners are read only when a click happens. Blocks with a variable number of
 * rows reuse the child views already in their container, inflating only missing rows and hiding
 * surplus ones.
 */
package com.evnonia.plink.screens.profile;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evnonia.plink.Constants;
import com.evnonia.plink.R;
import com.evnonia.plink.content.FullUserVM;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.content.viewmodels.PostVM;
import com.evnonia.plink.content.viewmodels.StatisticsPreview;
import com.evnonia.plink.content.viewmodels.StyledGameVM;
import com.evnonia.plink.content.viewmodels.UserGameVM;
import com.evnonia.plink.databinding.ItemNoDataBinding;
import com.evnonia.plink.databinding.ItemProfileAccountsBinding;
import com.evnonia.plink.databinding.ItemProfileClipBinding;
import com.evnonia.plink.databinding.ItemProfileGamesChartBinding;
import com.evnonia.plink.databinding.ItemProfileGenresBinding;
import com.evnonia.plink.resources.ImageLoader;
import com.evnonia.plink.resources.PicassoInstance;
import com.evnonia.plink.screens.ResumeHook;
import com.evnonia.plink.screens.audiointro.AudioIntroPlayer;
import com.evnonia.plink.screens.audiointro.IntroPlayView;
import com.evnonia.plink.screens.common.CommonBindings;
import com.evnonia.plink.screens.feed.AbsPostItem;
import com.evnonia.plink.screens.feed.AbsPostsAdapter;
import com.evnonia.plink.screens.feed.PostsActionListener;
import com.evnonia.plink.screens.feed.ScrollingStateSaver;
import com.evnonia.plink.screens.profile.data.AccountsItem;
import com.evnonia.plink.screens.profile.data.AddAccountItem;
import com.evnonia.plink.screens.profile.data.ClipItem;
import com.evnonia.plink.screens.profile.data.CommonGames;
import com.evnonia.plink.screens.profile.data.EmptyStatisticsItem;
import com.evnonia.plink.screens.profile.data.GamePlayDuration;
import com.evnonia.plink.screens.profile.data.GamesChart;
import com.evnonia.plink.screens.profile.data.GenresItem;
import com.evnonia.plink.screens.profile.data.HeaderItem;
import com.evnonia.plink.screens.profile.data.NoDataItem;
import com.evnonia.plink.screens.profile.data.StatisticsPeriod;
import com.evnonia.plink.screens.profile.data.StatisticsPreviewItem;
import com.evnonia.plink.screens.profile.data.Tab;
import com.evnonia.plink.screens.profile.data.TrackingAccessItem;
import com.evnonia.plink.utils.FormattedNumber;
import com.evnonia.plink.utils.OtherUtils;
import com.evnonia.plink.utils.SpannableBuilder;
import com.evnonia.plink.utils.TimeUtil;
import com.evnonia.plink.utils.UiUtil;
import com.evnonia.plink.utils.ViewUtils;
import com.evnonia.plink.utils.polarchart.PolarChart;
import com.evnonia.plink.wigets.HorizontalProgressView;
import com.evnonia.plink.wigets.OvalAvatarView;
import com.evnonia.plink.wigets.RoundTransformation;
import com.google.android.material.tabs.TabLayout;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Items of any class not recognised in getItemViewType fall back to the base adapter's view types
 * and binding.
 */
public class ProfileAdapter extends AbsPostsAdapter {

	/**
	 * Each listener here is set through its setter and dereferenced inside click lambdas, so it
	 * must be set before the user can tap the matching block; only the platforms listener is
	 * null-checked at click time.
	 */
	private PlatformsActionListener platformsActionListener;
	private HeaderActionListener headerActionListener;
	private StatisticsListener statisticsListener;
	private PlaytimeListener playtimeListener;
	/**
	 * Shared helper used by the header for the country flag and the communication type view.
	 */
	private final CommonBindings commonBindings = new CommonBindings();
	/**
	 * Resolved once from the context in the constructor; bindGamesChart gives the selected period
	 * tab activePeriodColor and the other tab this muted color.
	 */
	private final int noActivePeriodColor;
	private final int activePeriodColor;
	/**
	 * Drives the audio intro control; bindHeader calls bind on it for every header, so
	 * setIntroPlayer must run before the first header row is bound.
	 */
	private AudioIntroPlayer introPlayer;
	private ClipsActionListener clipsActionListener;
	ProfileAdapter(Context context, List<AbsPostItem> posts,
	                      ResumeHook resumeHook,
	                      PostsActionListener actionListener,
	                      ScrollingStateSaver scrollingStateSaver) {
		super(posts, resumeHook, actionListener, scrollingStateSaver);
		noActivePeriodColor = ContextCompat.getColor(context, R.color.plink_text_agressive_muted);
		activePeriodColor = Color.WHITE;
	}

	/**
	 * View type ids for profile blocks. getItemViewType, onCreateAnotherViewHolder and
	 * onBindAnotherViewHolder all switch on them, so each value must stay unique and a new block
	 * needs a branch in all three.
	 */
	private static final int TYPE_GENRES = 4;
	private static final int TYPE_NO_DATA = 7;
	private static final int TYPE_HEADER = 8;
	private static final int TYPE_FRIEND_HEADER = 9;
	private static final int TYPE_ACCOUNTS = 10;
	private static final int TYPE_GAMES_CHART = 11;
	private static final int TYPE_ADD_ACCOUNT = 12;
	private static final int TYPE_STATISTICS_PREVIEWS = 13;
	private static final int TYPE_EMPTY_STATISTICS = 14;
	private static final int TYPE_TRACKING_ACCESS = 16;
	static final int TYPE_CLIP = 17;
	@Override
	public RecyclerView.ViewHolder onCreateAnotherViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
		// Own and other users' headers use different layouts; the other-user layout is read by
		// FriendHeaderHolder, which extends HeaderHolder.
		switch (viewType) {
			case TYPE_GENRES:
				return new GenresHolder(ItemProfileGenresBinding.inflate(inflater, parent,
						false));
			case TYPE_HEADER:
				return new HeaderHolder(inflater.inflate(R.layout.header_profile,
						parent, false));
			case TYPE_FRIEND_HEADER:
				return new FriendHeaderHolder(inflater.inflate(R.layout.header_friend_profile,
						parent, false));
			case TYPE_ACCOUNTS:
				return new AccountsHolder(ItemProfileAccountsBinding.inflate(inflater, parent,
						false));
			case TYPE_ADD_ACCOUNT:
				return new AddAccountHolder(inflater.inflate(R.layout.item_profile_add_account,
						parent, false));
			case TYPE_NO_DATA:
				return new NoDataHolder(ItemNoDataBinding.inflate(inflater,
						parent, false));
			case TYPE_GAMES_CHART:
				return new GamesChartHolder(ItemProfileGamesChartBinding.inflate(inflater, parent,
						false));
			case TYPE_STATISTICS_PREVIEWS:
				return new StatisticsPreviewsHolder(inflater.inflate(R.layout.item_profile_statistics,
						parent, false));
			case TYPE_EMPTY_STATISTICS:
				return new EmtpyStatisticsHolder(inflater.inflate(R.layout.item_profile_empty_statistics,
						parent, false));
			case TYPE_TRACKING_ACCESS:
				return new TrackingAccessHolder(inflater.inflate(R.layout.item_profile_tracking_access,
						parent, false));
			case TYPE_CLIP:
				return new ClipHolder(ItemProfileClipBinding.inflate(inflater, parent, false));
			default:
				// Reached for any type id without a branch above, so a type returned by
				// getItemViewType but missing here fails at inflation time.
				throw new IllegalStateException();
		}
	}

	void setStatisticsListener(StatisticsListener statisticsListener) {
		this.statisticsListener = statisticsListener;
	}

	void setPlaytimeListener(PlaytimeListener playtimeListener) {
		this.playtimeListener = playtimeListener;
	}
	/**
	 * Binds the header used by both own and other users' profiles; bindFriendHeader calls it first
	 * and then adds its own controls. Every view state is set on each bind, in both branches of
	 * each condition, because a recycled holder still carries the previous user's state.
	 */
	private void bindHeader(HeaderHolder vh, HeaderItem item) {
		Context context = vh.itemView.getContext();
		final FullUserVM user = item.getUser();

		commonBindings.bindUserCountry(vh.countryFlag,
				user.getCountryCode(),
				item.getCountryFlagTemplate(),
				View.GONE);

		// The flag opens an action only on the own profile with a known country; otherwise the
		// listener is cleared so a recycled holder does not keep an old action.
		if (user.getCountryCode() != null && item.isMine()) {
			vh.countryFlag.setOnClickListener(v -> headerActionListener.onOwnFlagClick());
		} else {
			vh.countryFlag.setOnClickListener(null);
		}
		// The popup is shown only on the own profile when the user has no avatar; the null check
		// lets the code run when the inflated layout holds no popup view.
		if (vh.avatarPopup != null) {
			if (item.isMine() && user.noAvatar()) {
				switch (item.getShowAvatarPopupIfAbsent()){
					case unknown:
						vh.avatarPopup.setVisibility(View.GONE);
						break;
					// The popup appears after a one-second delay. The weak reference lets the view
					// be collected if the row goes away first, and the state is read again when
					// the task runs, since it may have become dont_show meanwhile. On success the
					// state becomes showing, so later binds take the showing branch and display it
					// at once.
					case show:
						final Reference<View> avatarPopupRef = new WeakReference<>(vh.avatarPopup);
						vh.avatar.postDelayed(
								() -> {
									final View avatarPopup = avatarPopupRef.get();
									if (avatarPopup == null) return;
									final HeaderItem.AvatarPopup avatarPopupState = item.getShowAvatarPopupIfAbsent();
									if ((avatarPopupState == HeaderItem.AvatarPopup.show
											|| avatarPopupState == HeaderItem.AvatarPopup.showing)
											&& user.noAvatar()) {
										item.setShowAvatarPopupIfAbsent(HeaderItem.AvatarPopup.showing);
										avatarPopup.setVisibility(View.VISIBLE);
									} else {
										avatarPopup.setVisibility(View.GONE);
									}
								},
								1000L);
						break;
					case dont_show:
						vh.avatarPopup.setVisibility(View.GONE);
						break;
					case showing:
						vh.avatarPopup.setVisibility(View.VISIBLE);
						break;
				}
			} else {
				vh.avatarPopup.setVisibility(View.GONE);
			}

		}

		// The communication type tap is wired only on the own profile, and the callback receives
		// the premium flag.
		if (item.isMine()) {
			vh.communication.setOnClickListener(v -> headerActionListener.onCommunicationTypeClick(user.isPremium()));
		}

		// Premium users get the pro variant of every header drawable below; each pair is chosen
		// from the same isPremium flag.
		setBlockColor(context, vh.itemView, user.isPremium());

		vh.defaultBackground.setImageResource(user.isPremium()
				? R.drawable.bg_premium_payed_header
				: R.drawable.profile_default_bg);
		vh.blackout.setBackgroundResource(user.isPremium()
				? R.drawable.bg_profile_pro_header
				: R.drawable.bg_profile_header);
		vh.buttonSubscribers.setBackgroundResource(user.isPremium()
				? R.drawable.profile_pro_counter_background
				: R.drawable.profile_counter_background);
		vh.buttonFollowings.setBackgroundResource(user.isPremium()
				? R.drawable.profile_pro_counter_background
				: R.drawable.profile_counter_background);
		vh.buttonGames.setBackgroundResource(user.isPremium()
				? R.drawable.profile_pro_counter_background
				: R.drawable.profile_counter_background);

		// A non-empty frame URL is loaded with Glide; otherwise the pending Glide request is
		// cleared so a recycled header does not show the previous user's frame.
		if (OtherUtils.nonEmpty(user.getFrame())) {
			vh.premiumFrame.setVisibility(View.VISIBLE);
			Glide.with(context).load(user.getFrame()).into(vh.premiumFrame);
		} else {
			vh.premiumFrame.setVisibility(View.GONE);
			Glide.with(context).clear(vh.premiumFrame);
		}
		vh.gifts.setText(String.valueOf(user.getGiftsTotal()));
		// The gift counter is hidden at zero; the unread marker is shown only on the own profile
		// when unopened gifts exist.
		vh.gifts.setVisibility(user.getGiftsTotal() > 0 ? View.VISIBLE : View.GONE);
		vh.gifts.setOnClickListener(v -> headerActionListener.onGiftsClick());
		vh.giftsUnread.setVisibility(item.isMine() && user.getGiftsUnopened() > 0 ? View.VISIBLE : View.GONE);
		vh.banned.setVisibility(user.isBanned() ? View.VISIBLE : View.GONE);
		commonBindings.bindCommunicationType(vh.communication, user.getCommunicationType());

		// The background prefers the picture of the game being played, then the user's own
		// background; with neither, the pending Picasso load is cancelled and the image cleared so
		// a late response from an earlier bind cannot fill it.
		if (user.getNowPlayingGame() != null) {
			PicassoInstance.get().load(user.getNowPlayingGame().getPicture()).into(vh.imageBackground);
		} else if (OtherUtils.nonEmpty(user.getBackground())) {
			PicassoInstance.get().load(user.getBackground()).into(vh.imageBackground);
		} else {
			PicassoInstance.get().cancelRequest(vh.imageBackground);
			vh.imageBackground.setImageDrawable(null);
		}
		// The online indicator is switched on for every header; the else branch further down
		// reconfigures its color for other users who are online.
		vh.avatar.setOnline(true);
		vh.avatar.configOnline(0xFFD22E77, R.drawable.circle_white_2dp);
		String title = user.getUsername();

		vh.gamesCounter.setText(String.valueOf(user.getGamesAmount()));
		vh.subscribersCounter.setText(String.valueOf(user.getFollowersCount()));
		vh.subscriptionsCounter.setText(String.valueOf(user.getFollowingCount()));
		// picassoTag comes from the base adapter and groups the avatar load with its other image
		// requests.
		ViewUtils.displayAvatar(vh.avatar, title, user.getAvatar(), picassoTag);

		if (title != null) {
			// Worked example: "abc#42" gives postfixIndex 3, prefix "abc " (length 4) and text
			// "abc  #42" with two spaces; characters 0–4 are bold and 4–8, the second space and
			// "#42", are drawn at 70% size. A name without "#" is shown unstyled.
			int postfixIndex = title.indexOf("#");
			if (postfixIndex != -1) {
				String prefix = title.substring(0, postfixIndex) + " ";
				String postfix = title.substring(postfixIndex);
				Spannable spannable = new SpannableStringBuilder(prefix + " " + postfix);
				int start = prefix.length();
				int end = spannable.length();
				spannable.setSpan(new RelativeSizeSpan(0.7f), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				vh.userName.setText(spannable, TextView.BufferType.SPANNABLE);
			} else {
				vh.userName.setText(new SpannableStringBuilder(title), TextView.BufferType.SPANNABLE);
			}
			setUsernameBadge(user, vh.userName);
			// Tapping the name copies the full username, suffix included, not the styled text.
			vh.userName.setOnClickListener(v -> copyNickname2Clipboard(v.getContext(), title));
		} else {
			// With no username the text, click listener and end drawable are all cleared, undoing
			// what setUsernameBadge may have set on a recycled holder.
			vh.userName.setOnClickListener(null);
			vh.userName.setText(null);
			vh.userName.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,0,0);
		}
		// A motto is shown as is; the own profile without a motto gets a hint with an arrow; other
		// users without one hide the view. The click is always wired and reports whether the
		// profile is own and premium.
		if (OtherUtils.nonEmpty(user.getMotto())) {
			vh.motto.setText(user.getMotto());
			vh.motto.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,0,0);
			vh.motto.setVisibility(View.VISIBLE);
		} else if (item.isMine()) {
			vh.motto.setText(R.string.motto_profile_hint);
			vh.motto.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.drawable.ic_arrow_right_12dp_red,0);
			vh.motto.setVisibility(View.VISIBLE);
		} else {
			vh.motto.setVisibility(View.GONE);
		}
		vh.motto.setOnClickListener(v -> headerActionListener.onMottoClick(item.isMine(), user.isPremium()));

		// Cleared first so that only the now-playing branch leaves the status text clickable.
		vh.statusText.setOnClickListener(null);
		// Builds "now playing" followed by the game name in a highlight color and, when the game
		// reports a non-empty in-game status, that status in the positive color; the avatar badge
		// shows an icon chosen from the game's platform id.
		if (user.getNowPlayingGame() != null) {
			SpannableBuilder builder = new SpannableBuilder()
					.append(context.getString(R.string.now_playing))
					.append(" ")
					.append(user.getNowPlayingGame().getName(), new ForegroundColorSpan(ContextCompat.getColor(context, R.color.plink_text_agressive_light)));
			if (OtherUtils.nonEmpty(user.getNowPlayingGame().getInGameStatus())){
				builder.append(" ").append(user.getNowPlayingGame().getInGameStatus(), new ForegroundColorSpan(ContextCompat.getColor(context, R.color.plink_positive)));
			}
			vh.statusText.setText(builder.create());
			vh.statusText.setOnClickListener(v -> headerActionListener.onPlayingGameClick(user.getNowPlayingGame()));
			vh.statusText.setVisibility(View.VISIBLE);
			GameSystem system = GameSystem.getFromId(user.getNowPlayingGame().getPlatform());
			vh.avatarPlayIcon.setVisibility(View.VISIBLE);
			vh.avatarPlayIcon.setImageResource(UiUtil.getPlatformIcon(system, R.drawable.ic_profile_play));
			vh.avatarPlayIcon.setBackgroundResource(R.drawable.circle_profile_play);
		} else {
			// Online status is shown only for other users; on the own profile, or when offline,
			// the status text is hidden. Both branches leave the avatar badge invisible, while
			// still setting its image and background.
			if (user.isOnline() && !item.isMine()) {
				vh.avatar.configOnline(ContextCompat.getColor(context, R.color.plink_positive), R.drawable.circle_white_2dp);
				vh.avatarPlayIcon.setVisibility(View.INVISIBLE);
				vh.avatarPlayIcon.setImageResource(R.drawable.ic_profile_online);
				vh.avatarPlayIcon.setBackgroundResource(R.drawable.circle_profile_online);
				vh.statusText.setVisibility(View.VISIBLE);
				vh.statusText.setText(R.string.online);
			} else {
				vh.avatarPlayIcon.setVisibility(View.INVISIBLE);
				vh.statusText.setText(R.string.offline);
				vh.statusText.setVisibility(View.GONE);
			}
		}

		vh.attentionIcon.setVisibility(item.hasHiddenStatistics() ? View.VISIBLE : View.GONE);

		// Runs before tabChangeListener is assigned, so on a freshly created holder selecting the
		// item's tab does not reach onTabChanged.
		vh.selectTab(item.getTab());
		vh.tabChangeListener = tab -> headerActionListener.onTabChanged(tab);

		vh.buttonSubscribers.setOnClickListener(v -> headerActionListener.onSubscribersClick());
		vh.buttonFollowings.setOnClickListener(v -> headerActionListener.onFollowingClick());
		vh.buttonGames.setOnClickListener(v -> headerActionListener.onGamesClick());
		vh.avatar.setOnClickListener(v -> headerActionListener.onAvatarClick(item));
		
		// The background change button is optional in the layout and hidden while a game is
		// playing, because the game picture replaces the background then.
		if (vh.buttonBackground != null) {
			vh.buttonBackground.setVisibility(user.getNowPlayingGame() != null ? View.GONE : View.VISIBLE);
			vh.buttonBackground.setOnClickListener(v -> headerActionListener.onBackgroundChangeClick(item));
		}
		
		// The intro control is visible on the own profile, with a record icon, or for another user
		// who has an intro, with a play icon; the click passes the view so the listener can act on
		// it.
		introPlayer.bind(user.getAudioIntro(), vh.introPlayView);
		IntroPlayView view = vh.introPlayView;
		view.setVisibility(item.isMine() || user.hasAudioIntro()
				? View.VISIBLE
				: View.GONE);
		view.setIdleIcon(item.isMine()
				? R.drawable.ic_record_white_48dp
				: R.drawable.ic_play_white_40dp);
		view.setOnClickListener(v -> headerActionListener.onAudioIntroClick(view, item.isMine(), user));
	}

	public void setIntroPlayer(AudioIntroPlayer introPlayer) {
		this.introPlayer = introPlayer;
	}

	/**
	 * Two specific slug values get a dedicated end badge and a touch listener that toasts when
	 * that badge is tapped; every other slug gets the role-based icon from UiUtil and has the
	 * touch listener removed, so a recycled view loses an old badge action.
	 */
	private static void setUsernameBadge(FullUserVM vm, TextView userName) {
		String slug = vm.getSlug();
		switch (slug){
			case "145b0731-5e75-486a-9a61-fb154e1978e2":
				userName.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0, R.drawable.ic_badge_apex_season_12,0);
				userName.setOnTouchListener(new EndDrawableTouchListener(R.string.apex_season_12_winner));
				break;
			case "412d9838-f004-45c0-81e6-b88cf1007f95":
				userName.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0, R.drawable.ic_badge_warzone_season_2,0);
				userName.setOnTouchListener(new EndDrawableTouchListener(R.string.warzone_season_2_winner));
				break;
			default:
				userName.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0, UiUtil.getUserIcon24dp(vm.getSlug(), vm.getRole(), 0),0);
				userName.setOnTouchListener(null);
		}
	}

	@Override
	public void onBindAnotherViewHolder(RecyclerView.ViewHolder holder, int position, AbsPostItem post) {
		// Dispatches on the same type getItemViewType returned for this position. The empty
		// statistics block needs only its block color, and a type with no branch is left unbound
		// here.
		switch (getItemViewType(position)) {
			case TYPE_NO_DATA:
				bindNoData((NoDataHolder) holder, (NoDataItem) post);
				break;
			case TYPE_GENRES:
				bindGenresHolder((GenresHolder) holder, (GenresItem) post);
				break;
			case TYPE_HEADER:
				bindHeader((HeaderHolder) holder, (HeaderItem) post);
				break;
			case TYPE_FRIEND_HEADER:
				bindFriendHeader((FriendHeaderHolder) holder, (HeaderItem) post);
				break;
			case TYPE_ACCOUNTS:
				bindAccounts((AccountsHolder) holder, (AccountsItem) post);
				break;
			case TYPE_ADD_ACCOUNT:
				bindAddAccountHolder((AddAccountHolder) holder, (AddAccountItem) post);
				break;
			case TYPE_GAMES_CHART:
				bindGamesChart((GamesChartHolder) holder, (GamesChart) post);
				break;
			case TYPE_STATISTICS_PREVIEWS:
				bindStatisticsPreview((StatisticsPreviewsHolder) holder, (StatisticsPreviewItem) post);
				break;
			case TYPE_EMPTY_STATISTICS:
				setBlockColor(holder.itemView.getContext(), holder.itemView, ((EmptyStatisticsItem) post).isPremium());
				break;
			case TYPE_TRACKING_ACCESS:
				bindTrackingAccess((TrackingAccessHolder) holder, (TrackingAccessItem) post);
				break;
			case TYPE_CLIP:
				bindClip((ClipHolder) holder, (ClipItem) post);
				break;
		}
	}

	/**
	 * Picks the empty message by list type: posts and clips each have their own text.
	 */
	private void bindNoData(NoDataHolder holder, NoDataItem post) {
		setBlockColor(holder.itemView.getContext(), holder.itemView, post.isPremium());
		switch (post.getType()){
			case posts:
				holder.binding.message.setText(R.string.no_data);
				break;
			case clips:
				holder.binding.message.setText(R.string.profile_clips_empty);
				break;
		}
	}

	/**
	 * Counts are formatted through UiUtil.formatCount before display. The viewed mark and its dark
	 * overlay appear only for clips that are viewed and not the user's own, so own clips are never
	 * dimmed.
	 */
	private void bindClip(ClipHolder holder, ClipItem post) {
		Context context = holder.itemView.getContext();
		PostVM clip = post.getClip();
		FormattedNumber likes = UiUtil.formatCount(context, clip.getLikes());
		holder.binding.likes.setText(likes.getFormatted());
		FormattedNumber views = UiUtil.formatCount(context, clip.getViews());
		holder.binding.views.setText(views.getFormatted());
		ImageLoader.get().load(clip.getVideo().getThumbnail()).into(holder.binding.thumbnail);
		holder.itemView.setOnClickListener(v -> clipsActionListener.onClipClick(clip));
		boolean viewed = clip.isViewed() && !clip.isMine();
		holder.binding.viewed.setVisibility(viewed ? View.VISIBLE : View.GONE);
		holder.binding.viewedBlackout.setVisibility(viewed ? View.VISIBLE : View.GONE);
	}
	public void setClipsActionListener(ClipsActionListener clipsActionListener) {
		this.clipsActionListener = clipsActionListener;
	}

	private void bindTrackingAccess(TrackingAccessHolder holder, TrackingAccessItem post) {
		Context context = holder.itemView.getContext();
		setBlockColor(context, holder.itemView, post.isPremium());
		holder.buttonAndroidTracking.setOnClickListener(v -> playtimeListener.onTrackingAccessClick());
	}

	/**
	 * The OTG banner and its divider follow a global flag from Constants; the banner click is
	 * wired either way.
	 */
	private void bindStatisticsPreview(StatisticsPreviewsHolder holder, StatisticsPreviewItem post) {
		Context context = holder.itemView.getContext();
		boolean showOtg = Constants.isOtgBannersEnabled();
		holder.otgDivider.setVisibility(showOtg ? View.VISIBLE : View.GONE);
		holder.otgLayout.setVisibility(showOtg ? View.VISIBLE : View.GONE);
		holder.otgLayout.setOnClickListener(v -> statisticsListener.onOtgBannerClick());

		setBlockColor(context, holder.itemView, post.isPremium());
		holder.buttonOpenAll.setOnClickListener(v -> statisticsListener.onShowAllClick());
		ViewGroup root = holder.statisticsLayout;
		List<StatisticsPreview> previews = post.getPreviews();
		// Rows are reused across binds: with 4 previews and 2 existing children, diff is 2 and two
		// rows are inflated, each tagged with a StatisticsHolder; with 3 previews and 5 children
		// diff is −2, nothing is inflated and the second loop hides rows 3 and 4.
		int diff = previews.size() - root.getChildCount();
		for (int i = 0; i < diff; i++) {
			View child = LayoutInflater.from(context).inflate(R.layout.item_profile_statistics_preview,
					root, false);
			child.setTag(new StatisticsHolder(child));
			root.addView(child);
		}
		for (int i = 0; i < root.getChildCount(); i++) {
			View child = root.getChildAt(i);
			// The tag is always a StatisticsHolder because every child of this container is added
			// by the loop above.
			StatisticsHolder hh = (StatisticsHolder) child.getTag();
			if (i < previews.size()) {
				StatisticsPreview statistics = previews.get(i);
				PicassoInstance.get().load(statistics.getGame().getLogo())
						.resize(200, 200)
						.centerCrop()
						.transform(new RoundTransformation())
						.into(hh.gameLogo);
				// An empty image value and the string "0" both mean no image, so the icon is
				// hidden in either case.
				if (OtherUtils.nonEmpty(statistics.getImage()) && !"0".equals(statistics.getImage())) {
					hh.previewIcon.setVisibility(View.VISIBLE);
					PicassoInstance.get().load(statistics.getImage()).into(hh.previewIcon);
				} else {
					hh.previewIcon.setVisibility(View.GONE);
				}
				hh.platformLogo.setImageResource(UiUtil.getPlatformIcon(statistics.getGame().getPlatform()));
				hh.gameTitle.setText(statistics.getGame().getName());

				// The text gets the same rule after trimming; when hidden, the placeholder text is
				// still written into the view.
				if (OtherUtils.trimmedNonEmpty(statistics.getText()) && !"0".equals(statistics.getText())) {
					hh.previewLayout.setVisibility(View.VISIBLE);
					hh.previewText.setText(statistics.getText());
				} else {
					hh.previewLayout.setVisibility(View.GONE);
					hh.previewText.setText(R.string.profile_statistics_preview_empty_text);
				}
				hh.rootView.setVisibility(View.VISIBLE);
				// The arrow and the row body open the same preview; hidden rows have both
				// listeners cleared so they cannot fire for stale data.
				hh.arrowRight.setOnClickListener(v -> statisticsListener.onPreviewClick(statistics));
				hh.contentRoot.setOnClickListener(v -> statisticsListener.onPreviewClick(statistics));
			} else {
				hh.contentRoot.setOnClickListener(null);
				hh.arrowRight.setOnClickListener(null);
				hh.rootView.setVisibility(View.GONE);
			}
		}
	}

	private void bindAddAccountHolder(AddAccountHolder holder, AddAccountItem post) {
		holder.buttonTitle.setOnClickListener(v -> platformsActionListener.onAddClick());
		setBlockColor(holder.itemView.getContext(), holder.itemView, post.isPremium());
		// The label changes once the user has at least one linked account.
		if (post.isHasLeastOne()) {
			holder.buttonTitle.setText(R.string.add_another_account);
		} else {
			holder.buttonTitle.setText(R.string.btn_add_account);
		}
	}

	/**
	 * Friend headers reuse all of bindHeader and then bind the call, chat and primary buttons, the
	 * pro banner and the common games strip.
	 */
	private void bindFriendHeader(FriendHeaderHolder vh, HeaderItem item) {
		Context context = vh.itemView.getContext();
		bindHeader(vh, item);
		FullUserVM user = item.getUser();
		vh.premiumBanner.setOnClickListener(v -> headerActionListener.onPremiumClick(user.isContact()));
		vh.premiumBanner.setVisibility(item.isShowProBanner() ? View.VISIBLE : View.GONE);

		vh.buttonCall.setOnClickListener(v -> headerActionListener.onCallClick(item));
		vh.buttonCall.setActivated(true);
		vh.buttonCall.setBackgroundResource(user.isPremium()
				? R.drawable.bordered_button_background_pro
				: R.drawable.bordered_button_background);

		vh.buttonChat.setOnClickListener(v -> headerActionListener.onChatClick(item));
		vh.buttonChat.setActivated(true);
		vh.buttonChat.setBackgroundResource(user.isPremium()
				? R.drawable.bordered_button_background_pro
				: R.drawable.bordered_button_background);

		vh.buttonPrimaryLayout.setOnClickListener(v -> headerActionListener.onPrimaryButtonClick(item));
		// The primary button has three states checked in order: blocked shows a red, non-activated
		// "unblock"; a contact shows "call to game"; anyone else shows "follow" in the activated
		// state. Each branch resets text, color, icon, background and activation for recycled
		// holders.
		if (user.isBlocked()) {
			vh.buttonPrimary.setTextColor(Color.WHITE);
			vh.buttonPrimary.setText(R.string.unblock);
			vh.buttonPrimary.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
			vh.buttonPrimaryLayout.setActivated(false);
			vh.buttonPrimaryLayout.setBackgroundResource(R.drawable.fully_red_button_background);
		} else if (user.isContact()) {
			vh.buttonPrimary.setText(R.string.call_to_game);
			vh.buttonPrimaryLayout.setActivated(false);
			vh.buttonPrimary.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_call_to_game,0,0,0);
			vh.buttonPrimary.setTextColor(ContextCompat.getColor(context, R.color.plink_text_light));
			vh.buttonPrimaryLayout.setBackgroundResource(user.isPremium()
					? R.drawable.bordered_button_background_pro
					: R.drawable.bordered_button_background);
		} else {
			vh.buttonPrimary.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_plus_oval,0,0,0);
			vh.buttonPrimary.setTextColor(ContextCompat.getColor(context, R.color.plink_text_light));
			vh.buttonPrimary.setText(R.string.follow);
			vh.buttonPrimaryLayout.setBackgroundResource(user.isPremium()
							? R.drawable.bordered_button_background_pro
							: R.drawable.bordered_button_background);
			vh.buttonPrimaryLayout.setActivated(true);
		}
		CommonGames commonGames = item.getCommonGames();
		// The common games row is enabled when no data is given or the total is positive; when
		// disabled, the "more" mark becomes INVISIBLE so the row keeps its width.
		final boolean enable = commonGames == null || commonGames.getTotalCount() > 0;
		vh.commonGamesLayout.setOnClickListener(v -> headerActionListener.onCommonGameClick());
		vh.commonGamesLayout.setEnabled(enable);
		vh.commonGamesMore.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
		if (commonGames != null) {
			List<UserGameVM> games = commonGames.getGames();
			int total = commonGames.getTotalCount();
			// A positive total uses a plural string with the count; zero shows the empty title;
			// with no CommonGames at all the generic title is used and the logos are left
			// untouched.
			if (total > 0) {
				vh.commonGamesTitle.setText(context.getResources().getQuantityString(R.plurals.common_games_value,
						total, total));
			} else {
				vh.commonGamesTitle.setText(R.string.common_games_empty_title);
			}
			// There are five logo slots; a slot past the end of the games list has its load
			// cancelled and image cleared, so 2 games fill slots 0–1 and blank slots 2–4.
			for (int i = 0; i < vh.commonGames.size(); i++) {
				ImageView logo = vh.commonGames.get(i);
				if (games.size() <= i) {
					ImageLoader.get().cancel(logo);
					logo.setImageDrawable(null);
				} else {
					final String url = games.get(i).getLogo();
					ImageLoader.get()
							.load(url)
							.resize(200, 200)
							.centerCrop()
							.round()
							.into(logo);
				}
			}
		} else {
			vh.commonGamesTitle.setText(R.string.common_games);
		}
	}

	/**
	 * Binds the playtime block: the total duration and date range, the hour clock, the two period
	 * tabs and one bar row per game.
	 */
	private void bindGamesChart(GamesChartHolder holder, GamesChart post) {
		Context context = holder.itemView.getContext();
		ItemProfileGamesChartBinding b = holder.binding;
		setBlockColor(context, holder.itemView, post.isPremium());
		
		// Seconds are converted to milliseconds for TimeUtil.formatCallDuration; the long
		// multiplier keeps large totals from overflowing int.
		b.totalPlayTimeDuration.setText(TimeUtil.formatCallDuration(context.getResources(), post.getTotalSeconds() * 1000L));
		DateFormat df = android.text.format.DateFormat.getLongDateFormat(context);
		Date first = post.getRange().getFirst();
		Date second = post.getRange().getSecond();
		// Both range ends use the device's long date format from android.text.format.DateFormat.
		b.totalPlayTimePeriod.setText(String.format("%s - %s",
				df.format(first),
				df.format(second)));
		b.clockView.setCircleFillColor(ContextCompat.getColor(context, post.isPremium() ? R.color.clock_dark : R.color.clock_default));
		b.clockView.setHours(UiUtil.generateClockData(context, post.getStats()));
		b.buttonClockHelp.setOnClickListener(v -> new AlertDialog.Builder(v.getContext(), R.style.plinkAlert)
				.setTitle(R.string.profile_clock_help_title)
				.setMessage(R.string.profile_clock_help_message)
				.setPositiveButton(R.string.got_it, null)
				.show());
		// Each period tab is activated, recolored and set to the medium font when it matches the
		// item's period; clicks report the item and the period picked.
		b.tabLastDay.setActivated(post.getPeriod() == StatisticsPeriod.LAST_DAY);
		b.tabLastDay.setTextColor(post.getPeriod() == StatisticsPeriod.LAST_DAY 
				? activePeriodColor 
				: noActivePeriodColor);
		b.tabLastDay.setTypeface(Typeface.create(post.getPeriod() == StatisticsPeriod.LAST_DAY
						? "sans-serif-medium"
						: "sans-serif",
				0));
		b.tabTwoWeeks.setActivated(post.getPeriod() == StatisticsPeriod.TWO_WEEKS);
		b.tabTwoWeeks.setTextColor(post.getPeriod() == StatisticsPeriod.TWO_WEEKS 
				? activePeriodColor 
				: noActivePeriodColor);
		b.tabTwoWeeks.setTypeface(Typeface.create(post.getPeriod() == StatisticsPeriod.TWO_WEEKS
						? "sans-serif-medium"
						: "sans-serif",
				0));
		b.tabTwoWeeks.setOnClickListener(v -> playtimeListener.onPeriodClick(post, StatisticsPeriod.TWO_WEEKS));
		b.tabLastDay.setOnClickListener(v -> playtimeListener.onPeriodClick(post, StatisticsPeriod.LAST_DAY));
		
		// Hiding the list and returning when there are no playtimes also guarantees the get(0)
		// below has an element.
		if (post.getPlaytimes().size() == 0) {
			b.gamesLayout.setVisibility(View.GONE);
			return;
		} else {
			b.gamesLayout.setVisibility(View.VISIBLE);
		}
		ViewGroup root = b.gamesLayout;
		int diff = post.getPlaytimes().size() - root.getChildCount();
		for (int i = 0; i < diff; i++) {
			View child = LayoutInflater.from(context).inflate(R.layout.item_profile_game,
					root, false);
			child.setTag(new GameHolder(child));
			root.addView(child);
		}
		// The longest playtime sets the scale for every bar.
		long maxSeconds = post.getPlaytimes().get(0).getSeconds();
		for (GamePlayDuration pd : post.getPlaytimes()) {
			if (pd.getSeconds() > maxSeconds) {
				maxSeconds = pd.getSeconds();
			}
		}
		for (int i = 0; i < root.getChildCount(); i++) {
			View child = root.getChildAt(i);
			GameHolder hh = (GameHolder) child.getTag();
			if (i < post.getPlaytimes().size()) {
				GamePlayDuration pd = post.getPlaytimes().get(i);
				StyledGameVM styledGame = pd.getGame();
				UserGameVM game = styledGame.getGame();
				ViewUtils.displayAvatar(hh.gameLogo, game.getName(), game.getLogo(), picassoTag, styledGame.getStyle().getBgOvalRes());
				hh.platformLogo.setImageResource(UiUtil.getPlatformIcon(game.getPlatform()));
				hh.gameTitle.setText(game.getName());
				hh.progress.setColor(ContextCompat.getColor(context, styledGame.getStyle().getBarColor()));
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) hh.progress.getLayoutParams();
				// The bar weight is this game's share of the longest time scaled to 0.7: with a
				// longest 3600 s, a 1800 s game gets 0.35 and the longest gets 0.7.
				params.weight = (pd.getSeconds() / (float) maxSeconds) * 0.7f;
				hh.duration.setText(TimeUtil.formatCallDuration(context.getResources(),
						pd.getSeconds() * 1000L));
				hh.rootView.setVisibility(View.VISIBLE);
				// The last visible row hides its divider.
				hh.divider.setVisibility(i == post.getPlaytimes().size() - 1
						? View.GONE
						: View.VISIBLE);
				hh.contentRoot.setOnClickListener(v -> playtimeListener.onGameClick(pd));
			} else {
				hh.contentRoot.setOnClickListener(null);
				hh.rootView.setVisibility(View.GONE);
			}
		}
	}

	private void bindAccounts(AccountsHolder holder, AccountsItem post) {
		Context context = holder.itemView.getContext();
		setBlockColor(context, holder.itemView, post.isPremium());
		// The title depends on whether the block lists mobile or other accounts.
		if (post.getType() == AccountsItem.Type.MOBILE) {
			holder.binding.platformsTitle.setText(R.string.profile_account_type_mobile);
		} else {
			holder.binding.platformsTitle.setText(R.string.profile_account_type_default);
		}
		ViewGroup root = holder.binding.platformsLayout;
		List<GameSystem> systems = post.getSystems();
		// Same row reuse as the statistics block, with AccountHolder tags.
		int diff = systems.size() - root.getChildCount();
		for (int i = 0; i < diff; i++) {
			View child = LayoutInflater.from(context).inflate(R.layout.item_profile_account,
					root, false);
			child.setTag(new AccountHolder(child));
			root.addView(child);
		}
		for (int i = 0; i < root.getChildCount(); i++) {
			View child = root.getChildAt(i);
			AccountHolder hh = (AccountHolder) child.getTag();
			if (i < systems.size()) {
				GameSystem system = systems.get(i);
				// Systems in the item's relink set show a warning icon and subtitle; the subtitle
				// text is written only when it is shown.
				boolean requireRelinking = post.getRequireRelinking().contains(system);
				if (system.getIcon32() != 0) {
					hh.platformIcon.setImageResource(system.getIcon32());
				} else {
					hh.platformIcon.setImageDrawable(null);
				}
				hh.platformTitle.setText(system.getDisplayName());
				hh.rootView.setVisibility(View.VISIBLE);
				hh.divider.setVisibility(i == systems.size() - 1
						? View.GONE
						: View.VISIBLE);
				// The arrow uses INVISIBLE on other users' profiles so the row layout keeps its
				// width.
				hh.arrowIcon.setVisibility(post.isMine()
						? View.VISIBLE
						: View.INVISIBLE);
				hh.relinkPlatformIcon.setVisibility(requireRelinking ? View.VISIBLE : View.GONE);
				hh.platformSubtitle.setVisibility(requireRelinking ? View.VISIBLE : View.GONE);
				if (requireRelinking) {
					hh.platformSubtitle.setText(R.string.require_relink_account_title);
				}
				hh.contentRoot.setOnClickListener(v -> {
					if (platformsActionListener != null) platformsActionListener.onPlatformClick(system);
				});
			} else {
				hh.contentRoot.setOnClickListener(null);
				hh.rootView.setVisibility(View.GONE);
			}
		}
		// Configure is shown only on the own profile; its click is null-checked like the rows.
		holder.binding.buttonConfigure.setVisibility(post.isMine() ? View.VISIBLE : View.INVISIBLE);
		holder.binding.buttonConfigure.setOnClickListener(v -> {
			if (platformsActionListener != null) platformsActionListener.onConfigureClick(post);
		});
	}

	/**
	 * The clipboard label is the app name; if no clipboard service is returned, nothing is copied
	 * and no toast is shown.
	 */
	private void copyNickname2Clipboard(Context context, CharSequence nickname) {
		ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		if (clipboard == null) return;
		clipboard.setPrimaryClip(ClipData.newPlainText(context.getString(R.string.app_name), nickname));
		Toast.makeText(context, R.string.nickname_copied, Toast.LENGTH_SHORT).show();
	}

	private void bindGenresHolder(GenresHolder holder, GenresItem item) {
		setBlockColor(holder.itemView.getContext(), holder.itemView, item.isPremium());
		// With no play data a hint replaces the genre layout; its content depends on whether any
		// tracked platform exists.
		if (item.isNoPlayData()) {
			holder.binding.hintLayout.setVisibility(View.VISIBLE);
			if (item.isNoTrackedPlatform()) {
				holder.binding.hintImage.setImageResource(R.drawable.img_dowlonad_plink);
				holder.binding.hintTitle.setText(R.string.download_plink_title);
				holder.binding.hintMessage.setText(R.string.download_plink_message);
			} else {
				holder.binding.hintImage.setImageResource(R.drawable.img_play_more);
				holder.binding.hintTitle.setText(R.string.just_start_playing_title);
				holder.binding.hintMessage.setText(R.string.just_start_playing_message);
			}
			holder.binding.genresLayout.setVisibility(View.GONE);
		} else {
			holder.binding.hintLayout.setVisibility(View.GONE);
			holder.binding.genresLayout.setVisibility(View.VISIBLE);
		}
		// Genres with an empty name are skipped, so the chart and its emptiness check see only
		// named genres.
		ArrayList<PolarChart.StatData> stats = new ArrayList<>();
		for (int i = 0; i < item.getGenres().size(); i++) {
			FullUserVM.GenreVM genre = item.getGenres().get(i);
			if (!genre.getGenre().equals("")) {
				stats.add(new PolarChart.StatData(genre.getGenre(), (float) genre.getDuration()));
			}
		}
		holder.binding.genreChart.setVisibility(stats.isEmpty() ? View.GONE : View.VISIBLE);
		// The help button becomes INVISIBLE rather than GONE when there is nothing to chart,
		// keeping its space in the layout.
		holder.binding.buttonGenresHelp.setVisibility(stats.isEmpty() ? View.INVISIBLE : View.VISIBLE);
		holder.binding.buttonGenresHelp.setOnClickListener(v -> new AlertDialog.Builder(v.getContext(), R.style.plinkAlert)
				.setTitle(R.string.profile_chart)
				.setMessage(R.string.profile_genres_attention)
				.setPositiveButton(R.string.got_it, null)
				.show());
		holder.binding.chartEmptyMessage.setVisibility(stats.isEmpty() ? View.VISIBLE : View.GONE);
		holder.binding.genreChart.setSectionsValue(stats);
	}

	@Override
	public int getItemViewType(int position) {
		// The first matching class wins; a HeaderItem picks between the own and other-user layouts
		// through isMine, and any other item goes to the base adapter.
		AbsPostItem item = get(position);
		if (item instanceof GenresItem) {
			return TYPE_GENRES;
		} else if (item instanceof NoDataItem) {
			return TYPE_NO_DATA;
		} else if (item instanceof HeaderItem) {
			boolean isMine = ((HeaderItem) item).isMine();
			return isMine ? TYPE_HEADER : TYPE_FRIEND_HEADER;
		} else if (item instanceof AccountsItem) {
			return TYPE_ACCOUNTS;
		} else if (item instanceof GamesChart) {
			return TYPE_GAMES_CHART;
		} else if (item instanceof AddAccountItem) {
			return TYPE_ADD_ACCOUNT;
		} else if (item instanceof StatisticsPreviewItem) {
			return TYPE_STATISTICS_PREVIEWS;
		} else if (item instanceof EmptyStatisticsItem) {
			return TYPE_EMPTY_STATISTICS;
		} else if (item instanceof TrackingAccessItem) {
			return TYPE_TRACKING_ACCESS;
		} else if (item instanceof ClipItem) {
			return TYPE_CLIP;
		}
		return super.getItemViewType(position);
	}

	void setPlatformsActionListener(PlatformsActionListener platformsActionListener) {
		this.platformsActionListener = platformsActionListener;
	}

	void setHeaderActionListener(HeaderActionListener headerActionListener) {
		this.headerActionListener = headerActionListener;
	}

	static class GenresHolder extends RecyclerView.ViewHolder {
		/**
		 * Holders built from view binding keep the binding so bind methods reach views through it.
		 */
		final ItemProfileGenresBinding binding;

		GenresHolder(ItemProfileGenresBinding binding) {
			super(binding.getRoot());
			this.binding = binding;
		}
	}

	static class NoDataHolder extends RecyclerView.ViewHolder {
		final ItemNoDataBinding binding;

		NoDataHolder(ItemNoDataBinding binding) {
			super(binding.getRoot());
			this.binding = binding;
		}
	}

	/**
	 * Holds the header views and listens to its own tab layout, turning tab selections into Tab
	 * values for the adapter's callback.
	 */
	static class HeaderHolder extends RecyclerView.ViewHolder implements TabLayout.BaseOnTabSelectedListener{
		final ImageView imageBackground;
		final OvalAvatarView avatar;
		final TextView motto;
		final TextView subscribersCounter;
		final TextView subscriptionsCounter;
		final TextView gamesCounter;
		final TextView userName;
		final TextView statusText;
		final View buttonSubscribers;
		final View buttonFollowings;
		final View buttonGames;
		final TabLayout tabLayout;
		final View attentionIcon;
		final ImageView avatarPlayIcon;
		final ImageView buttonBackground;
		final View blackout;
		final ImageView defaultBackground;
		final ImageView premiumFrame;
		final TextView communication;
		final View banned;
		final ImageView countryFlag;
		final TextView gifts;
		final View giftsUnread;
		final IntroPlayView introPlayView;
		final View avatarPopup;

		HeaderHolder(View itemView) {
			super(itemView);
			imageBackground = itemView.findViewById(R.id.imageBackground);
			avatar = itemView.findViewById(R.id.avatar);
			motto = itemView.findViewById(R.id.motto);
			subscribersCounter = itemView.findViewById(R.id.subscribersCounter);
			subscriptionsCounter = itemView.findViewById(R.id.subscriptionsCounter);
			gamesCounter = itemView.findViewById(R.id.gamesCounter);
			userName = itemView.findViewById(R.id.userName);
			statusText = itemView.findViewById(R.id.statusText);
			buttonSubscribers = itemView.findViewById(R.id.buttonSubscribers);
			buttonFollowings = itemView.findViewById(R.id.buttonFollowings);
			buttonGames = itemView.findViewById(R.id.buttonGames);
			attentionIcon = itemView.findViewById(R.id.attentionIcon);
			avatarPlayIcon = itemView.findViewById(R.id.avatarPlayIcon);
			buttonBackground = itemView.findViewById(R.id.buttonBackground);
			
			blackout = itemView.findViewById(R.id.blackout);
			defaultBackground = itemView.findViewById(R.id.defaultBackground);
			premiumFrame = itemView.findViewById(R.id.premiumFrame);
			communication = itemView.findViewById(R.id.communication);
			banned = itemView.findViewById(R.id.banned);
			countryFlag = itemView.findViewById(R.id.countryFlag);
			gifts = itemView.findViewById(R.id.gifts);
			giftsUnread = itemView.findViewById(R.id.giftsUnread);
			introPlayView = itemView.findViewById(R.id.introPlayback);
			avatarPopup = itemView.findViewById(R.id.avatarPopup);
			
			tabLayout = itemView.findViewById(R.id.tabLayout);
			// Each tab gets a custom view carrying its original text, so refreshTabsTitles can
			// restyle the title for the selected state.
			tabLayout.addOnTabSelectedListener(this);
			LayoutInflater inflater = LayoutInflater.from(itemView.getContext());
			for (int i = 0; i < tabLayout.getTabCount(); i++) {
				TabLayout.Tab tab = tabLayout.getTabAt(i);
				View view = inflater.inflate(R.layout.tab_custom, tabLayout, false);
				TextView title = view.findViewById(R.id.tabTitle);
				if (tab != null) {
					title.setText(tab.getText());
					tab.setCustomView(view);
				}
			}
			refreshTabsTitles();
		}
		/**
		 * Selected tabs get white bold text and the rest a calm color at normal weight; it runs at
		 * construction and on every selection.
		 */
		void refreshTabsTitles() {
			for (int i = 0; i < tabLayout.getTabCount(); i++) {
				TabLayout.Tab tab = tabLayout.getTabAt(i);
				if (tab != null && tab.getCustomView() != null) {
					TextView tabTitle = tab.getCustomView().findViewById(R.id.tabTitle);
					tabTitle.setTextColor(tab.isSelected() ? 0xFFFFFFFF : 
							ContextCompat.getColor(tabLayout.getContext(), R.color.plink_text_calm));
					tabTitle.setTypeface(null, tab.isSelected() ? Typeface.BOLD : Typeface.NORMAL);
				}
			}
		}
		TabChangeListener tabChangeListener;
		/**
		 * Index order must match the tab order in the layout: position 0 maps to STATISTICS
		 * through position 3 to CLIPS, and onTabSelected and selectTab both rely on it.
		 */
		List<Tab> TABS = Arrays.asList(Tab.STATISTICS,
				Tab.GAMETIME,
				Tab.POSTS,
				Tab.CLIPS);

		@Override
		public void onTabSelected(TabLayout.Tab tab) {
			// Titles are restyled before the listener runs; the callback is skipped while no
			// listener has been assigned.
			refreshTabsTitles();
			if (tabChangeListener != null)
				tabChangeListener.onTabChanged(TABS.get(tab.getPosition()));
		}

		@Override
		public void onTabUnselected(TabLayout.Tab tab) {

		}

		@Override
		public void onTabReselected(TabLayout.Tab tab) {

		}
		/**
		 * A Tab missing from TABS gives index −1 and selects nothing; an already selected tab is
		 * left alone, so no selection event is raised for it.
		 */
		void selectTab(Tab tab){
			int index = TABS.indexOf(tab);
			for (int i = 0; i < tabLayout.getTabCount(); i++) {
				TabLayout.Tab tabAt = tabLayout.getTabAt(i);
				if (tabAt != null && tabAt.getPosition() == index && !tabAt.isSelected()){
					tabAt.select();
					return;
				}
			}
		}
		interface TabChangeListener {
			void onTabChanged(Tab tab);
		}
	}

	/**
	 * Adds the controls shown only on other users' headers; the layout must hold all of
	 * HeaderHolder's views as well.
	 */
	static final class FriendHeaderHolder extends HeaderHolder {
		final View buttonCall;
		final View buttonChat;
		final View buttonPrimaryLayout;
		final TextView buttonPrimary;
		final List<ImageView> commonGames;
		final TextView commonGamesTitle;
		final View commonGamesLayout;
		final View commonGamesMore;
		final View premiumBanner;

		FriendHeaderHolder(View itemView) {
			super(itemView);
			buttonCall = itemView.findViewById(R.id.buttonCall);
			buttonChat = itemView.findViewById(R.id.buttonChat);
			buttonPrimaryLayout = itemView.findViewById(R.id.buttonPrimaryLayout);
			buttonPrimary = itemView.findViewById(R.id.buttonPrimary);
			commonGamesTitle = itemView.findViewById(R.id.commonGamesTitle);
			commonGamesLayout = itemView.findViewById(R.id.commonGamesLayout);
			// Five fixed logo slots, filled in order by bindFriendHeader.
			commonGames = Arrays.asList(itemView.findViewById(R.id.commonGame1),
					itemView.findViewById(R.id.commonGame2),
					itemView.findViewById(R.id.commonGame3),
					itemView.findViewById(R.id.commonGame4),
					itemView.findViewById(R.id.commonGame5));
			commonGamesMore = itemView.findViewById(R.id.more);
			premiumBanner = itemView.findViewById(R.id.premiumBanner);
		}
	}

	static final class AccountsHolder extends RecyclerView.ViewHolder {

		final ItemProfileAccountsBinding binding;

		AccountsHolder(ItemProfileAccountsBinding binding) {
			super(binding.getRoot());
			this.binding = binding;
		}
	}

	static final class GamesChartHolder extends RecyclerView.ViewHolder {

		final ItemProfileGamesChartBinding binding;

		GamesChartHolder(ItemProfileGamesChartBinding binding) {
			super(binding.getRoot());
			this.binding = binding;
		}
	}

	static final class AddAccountHolder extends RecyclerView.ViewHolder {

		final TextView buttonTitle;

		AddAccountHolder(View itemView) {
			super(itemView);
			buttonTitle = itemView.findViewById(R.id.buttonTitle);
		}
	}

	static final class StatisticsPreviewsHolder extends RecyclerView.ViewHolder {

		final ViewGroup statisticsLayout;
		final View buttonOpenAll;
		final View otgLayout;
		final View otgDivider;

		StatisticsPreviewsHolder(View itemView) {
			super(itemView);
			statisticsLayout = itemView.findViewById(R.id.statisticsLayout);
			buttonOpenAll = itemView.findViewById(R.id.buttonOpenAll);
			otgLayout = itemView.findViewById(R.id.otgLayout);
			otgDivider = itemView.findViewById(R.id.otgDivider);
		}
	}

	static final class EmtpyStatisticsHolder extends RecyclerView.ViewHolder {

		EmtpyStatisticsHolder(View itemView) {
			super(itemView);
		}
	}

	static final class TrackingAccessHolder extends RecyclerView.ViewHolder {

		final View buttonAndroidTracking;

		TrackingAccessHolder(View itemView) {
			super(itemView);
			buttonAndroidTracking = itemView.findViewById(R.id.buttonAndroidTracking);
		}
	}

	private static final class ClipHolder extends RecyclerView.ViewHolder {

		final ItemProfileClipBinding binding;

		ClipHolder(ItemProfileClipBinding binding) {
			super(binding.getRoot());
			this.binding = binding;
		}
	}

	public interface StatisticsListener {

		void onShowAllClick();

		void onPreviewClick(StatisticsPreview preview);

		void onOtgBannerClick();
	}

	public interface PlaytimeListener {

		void onPeriodClick(GamesChart post, StatisticsPeriod period);

		void onGameClick(GamePlayDuration pd);

		void onTrackingAccessClick();
	}

	// Shows a toast when the end compound drawable of a TextView is tapped.
	private static final class EndDrawableTouchListener implements View.OnTouchListener {

		/**
		 * String resource id shown in the toast.
		 */
		final int toast;

		EndDrawableTouchListener(int toast) {
			this.toast = toast;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// On finger up, the tap counts when its raw x is inside the right padding strip, which
			// includes the compound drawable: a view at screen x 100, width 300 and total right
			// padding 40 accepts x ≥ 360. A hit shows the toast and consumes the event; other
			// touches pass through.
			if (event.getAction() == MotionEvent.ACTION_UP && v instanceof TextView) {
				int[] loc = new int[2];
				v.getLocationOnScreen(loc);
				TextView tv = (TextView) v;
				int rightOffset = tv.getTotalPaddingRight();
				if (event.getRawX() >= loc[0] + v.getWidth() - rightOffset) {
					Toast.makeText(v.getContext(), toast, Toast.LENGTH_LONG).show();
					return true;
				}
			}
			return false;
		}
	}

	public interface ClipsActionListener {
		void onClipClick(PostVM clip);
	}

	/**
	 * Plain view cache for one preview row, kept in the row's tag rather than managed by
	 * RecyclerView.
	 */
	static final class StatisticsHolder {

		final View rootView;
		final View contentRoot;
		final ImageView gameLogo;
		final TextView gameTitle;
		final ViewGroup previewLayout;
		final ImageView previewIcon;
		final TextView previewText;
		final View arrowRight;
		final ImageView platformLogo;

		StatisticsHolder(View rootView) {
			this.rootView = rootView;
			contentRoot = rootView.findViewById(R.id.contentRoot);
			gameLogo = rootView.findViewById(R.id.gameLogo);
			gameTitle = rootView.findViewById(R.id.gameTitle);
			previewLayout = rootView.findViewById(R.id.previewLayout);
			previewIcon = rootView.findViewById(R.id.previewIcon);
			previewText = rootView.findViewById(R.id.previewText);
			arrowRight = rootView.findViewById(R.id.arrowRight);
			platformLogo = rootView.findViewById(R.id.platformLogo);
		}
	}

	/**
	 * View cache for one playtime row, kept in the row's tag.
	 */
	static final class GameHolder {

		final View rootView;
		final View contentRoot;
		final OvalAvatarView gameLogo;
		final ImageView platformLogo;
		final HorizontalProgressView progress;
		final TextView gameTitle;
		final TextView duration;
		final View divider;

		GameHolder(View rootView) {
			this.rootView = rootView;
			contentRoot = rootView.findViewById(R.id.contentRoot);
			gameLogo = rootView.findViewById(R.id.gameLogo);
			platformLogo = rootView.findViewById(R.id.platformLogo);
			gameTitle = rootView.findViewById(R.id.gameTitle);
			progress = rootView.findViewById(R.id.progress);
			duration = rootView.findViewById(R.id.duration);
			divider = rootView.findViewById(R.id.divider);
		}
	}

	/**
	 * View cache for one linked account row, kept in the row's tag.
	 */
	static final class AccountHolder {

		final View rootView;
		final View contentRoot;
		final ImageView platformIcon;
		final TextView platformTitle;
		final TextView platformSubtitle;
		final View divider;
		final View arrowIcon;
		final View relinkPlatformIcon;

		AccountHolder(View rootView) {
			this.rootView = rootView;
			contentRoot = rootView.findViewById(R.id.contentRoot);
			platformIcon = rootView.findViewById(R.id.platformIcon);
			platformTitle = rootView.findViewById(R.id.platformTitle);
			platformSubtitle = rootView.findViewById(R.id.platformSubtitle);
			divider = rootView.findViewById(R.id.divider);
			arrowIcon = rootView.findViewById(R.id.arrowIcon);
			relinkPlatformIcon = rootView.findViewById(R.id.relinkPlatformIcon);
		}
	}

	public interface PlatformsActionListener {

		void onPlatformClick(GameSystem system);

		void onAddClick();

		void onConfigureClick(AccountsItem post);
	}

	/**
	 * Header callbacks; item-based ones receive the bound HeaderItem, captured when the header was
	 * last bound.
	 */
	public interface HeaderActionListener {

		void onPremiumClick(boolean isContact);

		void onSubscribersClick();

		void onFollowingClick();

		void onGamesClick();

		void onCommonGameClick();

		void onCallClick(HeaderItem item);

		void onChatClick(HeaderItem item);

		void onPrimaryButtonClick(HeaderItem item);

		void onPlayingGameClick(UserGameVM game);

		void onBackgroundChangeClick(HeaderItem item);
		
		void onTabChanged(Tab tab);

		void onAvatarClick(HeaderItem item);

		void onGiftsClick();

		void onCommunicationTypeClick(boolean isPremium);

		void onOwnFlagClick();

		void onMottoClick(boolean isMine, boolean isPro);

		void onAudioIntroClick(View view, boolean isMine, FullUserVM user);
	}

	public interface GamesActionListener {
		void onGameClick(StyledGameVM game);
	}
}
