/*
 * Shows a swipeable stack of matching cards: one front card in a three-page ViewPager and two
 * static back cards behind it. The pager rests on its middle page, and only that page hosts a
 * card. Swiping to either outer page and letting the scroll go idle rotates the three reused card
 * holders forward through the roots array. It also removes the first item from the shared
 * matchings list, reports it to the ActionListener and binds the item that is now third. Scroll
 * progress scales and shifts the back cards and is forwarded to a SlidingListener. setIntroPlayer,
 * and setSettings where cards have audio intros, must be called before setData, because binding
 * and front-card notification use both without null checks.
 */
package com.evnonia.plink.screens.matching.cards;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evnonia.plink.R;
import com.evnonia.plink.content.AchievementImage;
import com.evnonia.plink.content.AudioIntro;
import com.evnonia.plink.content.FullUserVM;
import com.evnonia.plink.content.GameDataItem;
import com.evnonia.plink.content.GameStatVM;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.content.XboxScore;
import com.evnonia.plink.content.viewmodels.AdVM;
import com.evnonia.plink.content.viewmodels.GameStyleVM;
import com.evnonia.plink.content.viewmodels.UserGameVM;
import com.evnonia.plink.databinding.ItemCardGameDataBinding;
import com.evnonia.plink.databinding.ItemCardGameDataHeaderBinding;
import com.evnonia.plink.databinding.ItemCardGameDataRowBinding;
import com.evnonia.plink.databinding.ItemMatchingCardBinding;
import com.evnonia.plink.repository.IUsersRepository;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.resources.ImageLoader;
import com.evnonia.plink.resources.PicassoInstance;
import com.evnonia.plink.screens.audiointro.AudioIntroPlayer;
import com.evnonia.plink.screens.common.CommonBindings;
import com.evnonia.plink.screens.stata.Utils;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.NameTextBuilder;
import com.evnonia.plink.utils.OtherUtils;
import com.evnonia.plink.utils.PreferenceUtils;
import com.evnonia.plink.utils.RxUtils;
import com.evnonia.plink.utils.SpannableBuilder;
import com.evnonia.plink.utils.StringUtils;
import com.evnonia.plink.utils.TimeUtil;
import com.evnonia.plink.utils.UiUtil;
import com.evnonia.plink.utils.ViewUtils;
import com.evnonia.plink.wigets.AnimatorAdapter;
import com.evnonia.plink.wigets.RoundTransformation;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class StackView extends LinearLayout implements ViewPager.OnPageChangeListener {

    /**
     * Lower bound for the displayed distance: smaller values are shown as this number, wrapped in
     * a "no more than" string.
     */
    private static final int DISTANCE_MIN = 20;
    final ViewPager pager;
    final View backHoldersRoot;
    /**
     * Index 0 is holder2 and becomes roots[1], the card directly behind the front. Index 1 is
     * holder1 and becomes roots[2], the last visible card.
     */
    final List<ViewGroup> backHolderViews;
    /**
     * Slot 0 is the pager adapter, which hosts the front card. Slots 1 and 2 are the back holders.
     * Holders move between slots but stay at exactly three.
     */
    private final Root[] roots = new Root[3];
    private Adapter adapter;
    /**
     * Starts empty and immutable. firePageClosed returns before calling remove(0) when the list is
     * empty, so this default is never mutated.
     */
    private List<MatchingItem> matchings = Collections.emptyList();
    private ISettings settings;
    private ActionListener actionListener;
    private AudioIntroPlayer introPlayer;
    private SlidingListener slidingListener;
    private final float density;
    /**
     * Passed to the intro player on play and stop, so that only playback started from this view is
     * stopped by tag.
     */
    private Object introPlayerTag;
    private final CommonBindings commonBindings = new CommonBindings();


    public StackView(Context context) {
        this(context, null);
    }

    public StackView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(context, R.layout.view_matching_stack, this);

        density = context.getResources().getDisplayMetrics().density;

        pager = findViewById(R.id.viewPager);

        backHoldersRoot = findViewById(R.id.backHoldersRoot);

        // Wrapped in an ArrayList so the list is independent of the fixed-size view returned by
        // Arrays.asList.
        backHolderViews = new ArrayList<>(Arrays.asList(
                (ViewGroup) findViewById(R.id.holder2),
                (ViewGroup) findViewById(R.id.holder1)
        ));

        LayoutInflater inflater = LayoutInflater.from(context);

        // Builds the three card holders. Page index 0 goes to the adapter, which adds its view
        // lazily in instantiateItem. Indices 1 and 2 are added at once to their back containers.
        for (int pageIndex = 0; pageIndex < 3; pageIndex++) {
            ViewGroup parent;
            if (pageIndex == 0) {
                parent = pager;
            } else {
                parent = backHolderViews.get(pageIndex - 1);
            }
            View itemView = inflater.inflate(R.layout.item_card_matching, parent, false);

            MatchingCardHolder holder = new MatchingCardHolder(itemView);
            if (pageIndex == 0) {
                adapter = new Adapter(holder);
            } else {
                parent.addView(itemView);
                // The container's tag is where BackRoot.get and detach find the holder.
                parent.setTag(holder);
            }
        }
        roots[0] = adapter;
        roots[1] = new BackRoot(backHolderViews.get(0));
        roots[2] = new BackRoot(backHolderViews.get(1));

        pager.setAdapter(adapter);
        // Starting on the middle page lets the card be swiped toward page 0 or page 2.
        pager.setCurrentItem(1);
        pager.addOnPageChangeListener(this);
        // Tilts each page in proportion to its distance from centre. For example, position 0.5
        // gives 10 degrees and position -1 gives -20 degrees.
        pager.setPageTransformer(true, (page, position) -> {
            page.setRotation(position * 20.0f);
        });
    }

    /**
     * Converts dp to whole pixels, rounding up. For example, density 2.75 and 4 dp give ceil(11.0)
     * = 11 px. Zero returns 0 directly.
     */
    private int dpOf(float dp) {
        if (dp == 0f) {
            return 0;
        }
        return (int) Math.ceil(density * dp);
    }

    public void fakeDragLeft(DragEndCallback endCallback) {
        fakeDrag(endCallback, true);
    }

    public void fakeDragRight(DragEndCallback endCallback) {
        fakeDrag(endCallback, false);
    }

    /**
     * Simulates a swipe by fake-dragging a third of the pager width over one second with an
     * accelerating curve. It then waits another second, ends the drag and calls endCallback. If
     * beginFakeDrag returns false, for example because a real drag is in progress, no animation
     * runs and the callback is not invoked.
     */
    private void fakeDrag(DragEndCallback endCallback, boolean left) {
        // The range is taken from the current width. With width 1080 px the drag covers 360 px.
        ValueAnimator animator = ValueAnimator.ofInt(0, pager.getWidth() / 3);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            // Remembers the last animated value, so that each frame passes only the increment to
            // fakeDragBy rather than the total.
            int oldDragPosition = 0;
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int dragPosition = (Integer) animation.getAnimatedValue();
                int dragOffset = dragPosition - oldDragPosition;
                oldDragPosition = dragPosition;
                try {
                    // A negative offset drags the content leftward, toward page 2. Exceptions are
                    // swallowed, for example the IllegalStateException ViewPager throws when no
                    // fake drag is active any more.
                    pager.fakeDragBy(dragOffset * (left ? -1 : 1));
                } catch (Exception ignored) {
                }
            }
        });
        animator.addListener(new AnimatorAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The second-long pause before endFakeDrag keeps the card visibly held before the
                // pager settles. The callback runs even if ending the drag threw.
                postDelayed(() -> {
                    try {
                        pager.endFakeDrag();
                    } catch (Exception ignored) {
                    }
                    endCallback.onDragEnd();
                }, 1000);
            }
        });
        // Posted so the drag begins on a later main-thread pass rather than inside the caller.
        post(() -> {
            if (pager.beginFakeDrag()) {
                animator.start();
            }
        });
    }

    /**
     * Brings a new card in from the side: it jumps without animation to an outer page, binds the
     * new data, then smooth-scrolls back to the middle. This view is unregistered while doing so,
     * so that arriving at page 0 or 2 cannot trigger firePageClosed and drop a card.
     */
    public void setDataWithBackSwipeAnimation(List<MatchingItem> freshItems, boolean left) {
        pager.removeOnPageChangeListener(this);

        // Temporary listener that keeps only the back-card scaling in step with the scroll.
        ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                handlePageScrolled(position, positionOffset);
            }
        };
        pager.addOnPageChangeListener(pageChangeListener);

        // left starts from page 2 and otherwise from page 0, so the card slides in from the
        // matching side.
        pager.setCurrentItem(left ? 0 : 2, false);

        setData(freshItems);

        pager.setCurrentItem(1, true);

        pager.removeOnPageChangeListener(pageChangeListener);
        pager.addOnPageChangeListener(StackView.this);
    }

    public void swipeToLeft() {
        // Reaching page 2 and going idle closes the front card, reported with swipedLeft false.
        pager.setCurrentItem(2, true);
    }

    public void swipeToRight() {
        // Reaching page 0 and going idle closes the front card, reported with swipedLeft true.
        pager.setCurrentItem(0, true);
    }

    /**
     * Converts the pager's scroll into how far the front card has left the centre, from 0 to 1.
     * Positions 0 and 2 count down from the right side; position 1 counts up. The back cards then
     * grow from width minus 12 dp to full width and move down by up to 8 dp. For example, with
     * width 1080 px and density 3, an offset of 0.4 gives visibility 0.6, scale (36 × 0.6 + 1044)
     * / 1080 ≈ 0.987 and translation 14.4 px.
     */
    private void handlePageScrolled(int position, float positionOffset) {
        final float offset;
        if (position == 0 || position == 2) {
            offset = 1.0f - positionOffset;
        } else {
            offset = positionOffset;
        }
        // Visibility reaches full at two-thirds of the swipe and is capped at 1.
        float visibility = Math.min(offset * 1.5f, 1.0f);
        int width = pager.getWidth();

        // Before layout the width is 0, and the scale division would be meaningless. The
        // SlidingListener is not notified in that case either.
        if (width == 0) {
            return;
        }

        final float maxSide = width - pixelsOf(12);
        float scale = ((width - maxSide) * visibility + maxSide) / width;
        backHoldersRoot.setTranslationY(visibility * pixelsOf(8));
        backHoldersRoot.setScaleX(scale);

        if (slidingListener != null) {
            // The second argument is true while moving between page 1 and page 2, or resting on
            // page 2. It is false on the way to page 0.
            slidingListener.onCardSlide(offset, position == 1 || position == 2);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        handlePageScrolled(position, positionOffset);
    }

    public void setSlidingListener(SlidingListener slidingListener) {
        this.slidingListener = slidingListener;
    }

    @Override
    public void onPageSelected(int position) {
    }

    /**
     * Only an idle pager on page 0 or page 2 closes the card. Intermediate states and the middle
     * page are ignored.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        int currentItem = pager.getCurrentItem();
        if (currentItem != 1) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                firePageClosed(currentItem == 0);
            }
        }
    }

    private float pixelsOf(int value) {
        return ViewUtils.dpToPx(getContext(), value);
    }

    /**
     * Moves the pager back to the middle page without animation, then rotates the holders. The
     * front holder is reset and moved to the last slot, and the others move up one slot. Every
     * detach happens before the matching attach, because BackRoot.attach throws if its container
     * still has a child. After the rotation, slots 0 and 1 already show items 0 and 1 of the
     * shortened list, so only the last slot needs binding.
     */
    private void firePageClosed(boolean swipedLeft) {
        pager.setCurrentItem(1, false);

        if (matchings.isEmpty()) {
            return;
        }

        MatchingCardHolder holder = roots[0].detach();
        holder.resetState();
        roots[0].attach(roots[1].detach());
        roots[1].attach(roots[2].detach());
        roots[2].attach(holder);

        // Mutates the list passed to setData, which must therefore be modifiable.
        MatchingItem matchingItem = matchings.remove(0);
        if (actionListener != null) {
            actionListener.onSolutionAndRemoved(matchingItem, swipedLeft);
        }

        if (matchings.size() > 0) {
            notifyCardOnFront(roots[0].get(), matchings.get(0));
        } else {
            notifyCardOnFront(roots[0].get(), null);
        }

        bindLast();
    }

    public void setSettings(ISettings settings) {
        this.settings = settings;
    }

    /**
     * Runs whenever a card becomes the front card. For a user card it logs an audio impression the
     * first time a card with an audio intro is shown. It stops this view's intro playback, passing
     * the card's own intro, and shows the audio-intro tip while the setting key is unused. For any
     * other item or null, it stops the playback by tag alone.
     */
    private void notifyCardOnFront(MatchingCardHolder holder, MatchingItem userCard) {
        if (userCard instanceof UserCardItem) {
            UserCardItem card = ((UserCardItem) userCard);
            AudioIntro audioIntro = card.getUser().getAudioIntro();
            if (audioIntro != null && !card.isVisibleOnce()) {
                AmplitudeEvents.logAudioShown("MM", audioIntro.getOwnerId());
            }
            card.setVisibleOnce(true);
            // introPlayer must already be set; there is no null check.
            introPlayer.stopTag(introPlayerTag, audioIntro);

            InternalHolder internalHolder = holder.getInternalHolder();
            if (internalHolder instanceof PlayerCardHolder) {
                // settings must be set before a user card with an audio intro reaches the front.
                if (card.getUser().hasAudioIntro() && settings.neverUsed("mm_audio_intro_shown")) {
                    ((PlayerCardHolder) internalHolder).showAudioIntroTip();
                }
            }
        } else {
            introPlayer.stopTag(introPlayerTag);
        }
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Binds the third item into the last slot. When fewer than three items remain, get(2) throws
     * and the catch hides the holder instead. For example, with two items left the last card is
     * invisible.
     */
    private void bindLast() {
        MatchingCardHolder holder = roots[2].get();
        try {
            MatchingItem item = matchings.get(2);
            holder.rootView.setVisibility(View.VISIBLE);
            bind(holder, item);
        } catch (Exception e) {
            holder.rootView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The list is kept by reference, not copied. Closing a card removes from the caller's list.
     */
    public void setData(List<MatchingItem> matchings) {
        this.matchings = matchings;
        reBindAllHolders();
    }

    /**
     * Binds item i to slot i and hides slots without an item. For example, two items leave slot 2
     * invisible. Front-card handling runs once, on the first iteration, with null when the list is
     * empty.
     */
    private void reBindAllHolders() {
        for (int i = 0; i < roots.length; i++) {
            MatchingCardHolder holder = roots[i].get();
            if (matchings.size() > i) {
                MatchingItem item = matchings.get(i);
                holder.rootView.setVisibility(View.VISIBLE);
                bind(holder, item);
            } else {
                holder.rootView.setVisibility(View.INVISIBLE);
            }

            if (i == 0) {
                notifyCardOnFront(roots[0].get(), matchings.size() > 0 ? matchings.get(0) : null);
            }
        }
    }

    public void destroy() {
    }

    /**
     * Skips rebinding when the holder's tag is the same item instance. Comparison is by identity,
     * so an equal but distinct object is rebound. The tag is set before dispatch, so an item of an
     * unlisted type only changes the tag.
     */
    private void bind(MatchingCardHolder holder, MatchingItem item) {
        if (holder.rootView.getTag() == item) {
            return;
        } else {
            holder.rootView.setTag(item);
        }

        if (item instanceof AdMatchingItem) {
            AdHolder adHolder = holder.requireAdHolder();
            bindAdHolder(adHolder, (AdMatchingItem) item);
        } else if (item instanceof PayProItem) {
            PayProItem payProItem = (PayProItem) item;
            // The pay-pro holder depends on the item's style. The user holder depends on premium
            // status and mutual games.
            PayProHolder payProHolder = holder.requirePayProHolder(payProItem.getStyle());
            bindPayProHolder(payProHolder, payProItem);
        } else if (item instanceof UserCardItem) {
            UserCardItem itemUserCard = (UserCardItem) item;
            PlayerCardHolder playerHolder = holder.requireUserCardHolder(
                    itemUserCard.getUser().isPremium(),
                    itemUserCard.getMutualGames()
            );
            bindUserCardHolder(playerHolder, itemUserCard);
        }
    }

    public void showUserAvatarDialog(String url) {
        Context context = getContext();

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyDialogTheme);
        View avatarView = View.inflate(context, R.layout.user_avatar_dialog, null);
        builder.setView(avatarView);

        ImageView imageView = avatarView.findViewById(R.id.user_photo);
        PicassoInstance.get().load(url).into(imageView);

        AlertDialog dialog = builder.create();
        // getWindow can return null, so the transparent background is applied only when a window
        // exists.
        if (dialog.getWindow() != null) {
            dialog.getWindow()
                    .setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.transparentDialog)));
        }

        dialog.show();
    }

    /**
     * Hides the whole score block when the item has no Xbox score. The per-game row needs both a
     * game and a maximum game score above zero; otherwise it is hidden and its icon load
     * cancelled, so a recycled holder does not receive an old image.
     */
    private void bindXboxScore(PlayerCardHolder holder, UserCardItem item) {
        XboxScore xboxScore = item.getXboxScore();
        if (xboxScore == null) {
            holder.setXboxScoveVisible(false);
            return;
        } else {
            holder.setXboxScoveVisible(true);
        }

        holder.binding.xboxScoreTotal.value.setText(Utils.formatNumber(xboxScore.getTotalAccountScore()));
        UserGameVM game = item.getGame();

        Context context = holder.getContext();
        if (game != null && xboxScore.getMaxGameScore() > 0) {
            holder.binding.xboxScoreGame.getRoot().setVisibility(View.VISIBLE);

            if (game.getLogo() != null && game.getLogo().length() > 0) {
                holder.binding.xboxScoreGame.icon.setVisibility(View.VISIBLE);
                ImageLoader.get().load(game.getLogo())
                        .roundCorners(dpOf(4))
                        .resize(200, 200)
                        .centerCrop()
                        .into(holder.binding.xboxScoreGame.icon);
            } else {
                holder.binding.xboxScoreGame.icon.setVisibility(View.GONE);
                ImageLoader.get().cancel(holder.binding.xboxScoreGame.icon);
            }

            holder.binding.xboxScoreGame.title.setText(game.getName());

            holder.binding.xboxScoreGame.value.setText(context.getString(
                    R.string.matching_gamer_score_current_of_max,
                    Utils.formatNumber(xboxScore.getUserGameScore()),
                    Utils.formatNumber(xboxScore.getMaxGameScore())
            ));
        } else {
            holder.binding.xboxScoreGame.getRoot().setVisibility(View.GONE);
            ImageLoader.get().cancel(holder.binding.xboxScoreGame.icon);
        }
    }

    /**
     * Holders are reused across users, so every view is set in both branches of each condition. A
     * field left out of one branch would show the previous user's value.
     */
    private void bindUserCardHolder(PlayerCardHolder holder, UserCardItem item) {
        FullUserVM user = item.getUser();
        Context context = holder.getContext();
        ItemMatchingCardBinding binding = holder.binding;

        bindXboxScore(holder, item);

        ViewUtils.displayAvatar(binding.avatar, user.getUsername(), user.getAvatar(), user.getFrame(), null);
        binding.avatar.setOnline(user.isPremium(), R.drawable.avatar_circle_yellow_2dp);

        // The avatar opens the full image only when a URL exists. The listener is cleared
        // otherwise, so a reused holder does not open the previous user's avatar.
        if (user.getAvatar() != null && user.getAvatar().length() > 0) {
            binding.avatar.setOnClickListener(v -> {
                showUserAvatarDialog(user.getAvatar());
            });
        } else {
            binding.avatar.setOnClickListener(null);
        }

        binding.name.setText(
                new NameTextBuilder()
                        .badgeSize(NameTextBuilder.BadgeSize.dp24)
                        .withTag(false)
                        .build(context, user)
        );

        binding.onlineLayout.setVisibility(user.isOnline() ? VISIBLE : GONE);

        // Age is followed by "; ". The separator stays even when no languages follow.
        StringBuilder subtitle = new StringBuilder();

        Integer age = TimeUtil.calculateApproximateAge(user.getBirthdate());
        if (age != null) {
            subtitle.append(context.getString(R.string.card_age_years, age));
            subtitle.append("; ");
        }

        if (OtherUtils.nonEmpty(item.getLanguages())) {
            String languagesJoined = StringUtils.join(item.getLanguages(), ", ", language -> language);
            subtitle.append(
                    context.getString(
                            R.string.card_languages,
                            languagesJoined
                    )
            );
        }

        binding.subtitle.setText(subtitle);

        binding.motto.setText(user.getMotto());
        binding.motto.setVisibility(OtherUtils.nonEmpty(user.getMotto()) ? View.VISIBLE : View.GONE);

        // Uses the user's own background, else the item's backup, else a built-in header chosen by
        // premium status.
        String background = StringUtils.firstNonEmptyString(
                user.getBackground(),
                item.getBackupBackground()
        );

        if (OtherUtils.nonEmpty(background)) {
            PicassoInstance.get().load(background).into(binding.headerImage);
        } else {
            PicassoInstance.get().cancelRequest(binding.headerImage);
            binding.headerImage.setImageResource(user.isPremium() ? R.drawable.bg_premium_payed_header : R.drawable.img_user_card_header);
        }

        if (user.getNowPlayingGame() != null) {
            binding.nowPlayingLayout.setVisibility(VISIBLE);
            binding.nowPlayingLayoutDivider.setVisibility(VISIBLE);

            final String gameName = user.getNowPlayingGame().getName();
            // Highlights only the game name inside the "now playing" sentence with a light colour.
            CharSequence text = new SpannableBuilder()
                    .append(context.getString(R.string.now_playing_in, gameName),
                            gameName,
                            new ForegroundColorSpan(Color.parseColor("#fafafa")))
                    .create();

            binding.nowPlayingTitle.setText(text);

            if (OtherUtils.nonEmpty(user.getNowPlayingGame().getLogo())) {
                PicassoInstance.get().load(user.getNowPlayingGame().getLogo())
                        .resize(100, 100)
                        .centerCrop()
                        .transform(new RoundTransformation())
                        .into(binding.nowPlayingIcon);
            } else {
                PicassoInstance.get().cancelRequest(binding.nowPlayingIcon);
                binding.nowPlayingIcon.setImageDrawable(null);
            }
        } else {
            binding.nowPlayingLayout.setVisibility(GONE);
            binding.nowPlayingLayoutDivider.setVisibility(GONE);
        }

        bindGameData(context, holder, item.getGameDataItems());

        // The stats button needs both game data and a game. Its click calls actionListener without
        // a null check.
        boolean hasStat = OtherUtils.nonEmpty(item.getGameDataItems()) && item.getGame() != null;

        binding.buttonSeeMoreStats.setVisibility(hasStat ? VISIBLE : GONE);
        binding.buttonSeeMoreStats.setOnClickListener(v -> actionListener.onSeeMoreStatsClick(item));

        // Both playtimes must be above zero, so maxSeconds is positive and the weight divisions
        // below cannot divide by zero.
        if (item.getOwnData() != null && item.getOwnData().getPlaytime() > 0 && item.getPlaytime() > 0) {
            binding.playtimeLayout.setVisibility(VISIBLE);
            binding.playtimeDivider.setVisibility(VISIBLE);

            if (OtherUtils.nonEmpty(item.getGameLogo())) {
                binding.playtimeIcon.setVisibility(View.VISIBLE);
                PicassoInstance.get().load(item.getGameLogo())
                        .resize(100, 100)
                        .centerCrop()
                        .into(binding.playtimeIcon);
            } else {
                binding.playtimeIcon.setVisibility(View.GONE);
                PicassoInstance.get().cancelRequest(binding.playtimeIcon);
            }

            long playtimeUserSeconds = item.getPlaytime();
            long playtimeOwnSeconds = item.getOwnData().getPlaytime();
            long maxSeconds = Math.max(playtimeOwnSeconds, playtimeUserSeconds);

            ViewUtils.displayAvatar(binding.playtimeUserAvatar, user.getUsername(), user.getAvatar(), null, null);
            ViewUtils.displayAvatar(binding.playtimeYourAvatar, item.getOwnData().getName(), item.getOwnData().getAvatar(), null, null);

            // The longer bar gets weight 0.7 and the shorter a proportional share. For example,
            // user 3600 s and own 1800 s give weights 0.7 and 0.35.
            float progressPadding = 0.3f;

            LinearLayout.LayoutParams userProgressParams = (LinearLayout.LayoutParams) binding.playtimeUserProgress.getLayoutParams();
            userProgressParams.weight = (float) (playtimeUserSeconds / (double) maxSeconds * (1f - progressPadding));
            // Seconds are converted to milliseconds for the duration formatter.
            binding.playtimeUserDuration.setText(TimeUtil.formatCallDuration(context.getResources(), playtimeUserSeconds * 1000L));

            LinearLayout.LayoutParams yourProgressParams = (LinearLayout.LayoutParams) binding.playtimeYourProgress.getLayoutParams();
            yourProgressParams.weight = (float) (playtimeOwnSeconds / (double) maxSeconds * (1f - progressPadding));
            binding.playtimeYourDuration.setText(TimeUtil.formatCallDuration(context.getResources(), playtimeOwnSeconds * 1000L));
        } else {
            PicassoInstance.get().cancelRequest(binding.playtimeIcon);
            binding.playtimeLayout.setVisibility(GONE);
            binding.playtimeDivider.setVisibility(GONE);
        }

        if (OtherUtils.nonEmpty(item.getMutualGames())) {
            binding.mutualGamesTitle.setVisibility(VISIBLE);
            binding.mutualGamesView.setVisibility(VISIBLE);
            holder.setMutualGames(item.getMutualGames());
        } else {
            binding.mutualGamesTitle.setVisibility(GONE);
            binding.mutualGamesView.setVisibility(GONE);
        }

        boolean hasMutualGames = OtherUtils.nonEmpty(item.getMutualGames());
        binding.mutualLayout.setVisibility(hasMutualGames ? VISIBLE : GONE);
        binding.mutualDivider.setVisibility(hasMutualGames ? VISIBLE : GONE);

        GameStatVM gameStatVM = user.getLastWeekStatistics();
        // Recolours every game-hour entry of the user's statistics object in place before the
        // clock is drawn. The statistics object is assumed non-null.
        for (GameStatVM.HourStatVM hour : gameStatVM.getHours()) {
            for (GameStatVM.GameByHourStatVM gameByHourStat : hour.getGameByHourStatVM()) {
                gameByHourStat.setStyle(GameStyleVM.YELLOW);
            }
        }

        binding.totalPlayTimeDuration.setText(
                TimeUtil.formatCallDuration(context.getResources(), gameStatVM.getTotalSeconds() * 1000L)
        );

        binding.clockView.setCircleFillColor(
                ContextCompat.getColor(context, user.isPremium() ? R.color.clock_dark : R.color.clock_default)
        );
        binding.clockView.setHours(UiUtil.generateClockData(context, gameStatVM.getHours()));

        // Copies the list so that removing the "cry" entry does not change the user object. remove
        // drops only the first occurrence.
        List<String> userPlatforms;
        if (user.getPlatforms() != null) {
            userPlatforms = new ArrayList<>(user.getPlatforms());
        } else {
            userPlatforms = new ArrayList<>(0);
        }

        userPlatforms.remove("cry");

        if (OtherUtils.isEmpty(userPlatforms)) {
            binding.accountsLayout.setVisibility(GONE);
        } else {
            binding.accountsLayout.setVisibility(VISIBLE);

            // Image views are only ever added, never removed. For example, 3 platforms with 5
            // existing children give -2, so the loop adds nothing and children 3 and 4 are hidden
            // below.
            int missingChildCount = userPlatforms.size() - binding.accountsLayout.getChildCount();

            int w = ViewUtils.dpToPx(context, 44.0f);
            int h = ViewUtils.dpToPx(context, 44.0f);
            int p = ViewUtils.dpToPx(context, 6.0f);

            for (int i = 0; i < missingChildCount; i++) {
                ImageView imageView = new ImageView(context);
                imageView.setPadding(p, p, p, p);
                binding.accountsLayout.addView(imageView, w, h);
            }

            for (int i = 0; i < binding.accountsLayout.getChildCount(); i++) {
                ImageView imageView = (ImageView) binding.accountsLayout.getChildAt(i);

                if (i < userPlatforms.size()) {
                    GameSystem gameSystem = GameSystem.getFromId(userPlatforms.get(i));

                    // An icon id of 0 or an unknown platform clears the image but keeps the slot
                    // visible.
                    if (gameSystem != null && gameSystem.getIcon32() != 0) {
                        imageView.setImageResource(gameSystem.getIcon32());
                    } else {
                        imageView.setImageDrawable(null);
                    }

                    imageView.setVisibility(VISIBLE);
                } else {
                    imageView.setVisibility(View.GONE);
                }
            }
        }

        commonBindings.bindCommunicationType(binding.communication, user.getCommunicationType());
        commonBindings.bindUserCountry(binding.countryFlag, user.getCountryCode(), item.getCountryFlagTemplate(), 8);

        // The player is bound even when there is no intro, so its playback view reflects the
        // current user.
        introPlayer.bind(user.getAudioIntro(), binding.introPlayback);
        if (user.hasAudioIntro()) {
            // The button toggles playback: it stops the intro if it is playing now, otherwise it
            // starts it under this view's tag.
            binding.introPlayback.setOnClickListener(v -> {
                if (introPlayer.isNowPlaying(user.getAudioIntro())) {
                    introPlayer.stop(user.getAudioIntro(), "MM");
                } else {
                    introPlayer.play(user.getAudioIntro(), "MM", introPlayerTag);
                }
            });
            binding.introPlayback.setVisibility(VISIBLE);
        } else {
            binding.introPlayback.setVisibility(GONE);
            binding.introPlayback.setOnClickListener(null);
        }

        if (item.getDistance() != null) {
            binding.distance.setVisibility(VISIBLE);

            binding.distance.setText(formatDistance(context, item.getDistance()));
        } else {
            binding.distance.setVisibility(GONE);
        }
    }

    /**
     * Truncates kilometres or miles to a whole number and never shows less than DISTANCE_MIN. For
     * example, 15,000 m in metric gives 15, which is shown as 20 km inside the "no more than"
     * string. 50,000 m in imperial gives 31 mi.
     */
    private static String formatDistance(Context context, long meters) {
        boolean metricSystem = OtherUtils.isMetricSystem(context);
        int distanceValue;
        if (metricSystem) {
            distanceValue = (int) (meters / 1000.0d);
        } else {
            // Kilometres to statute miles
            distanceValue = (int) (meters / 1000.0d * 0.621371d);
        }

        String kmOrMiString = context.getString(metricSystem ? R.string.distance_km : R.string.distance_mi, String.valueOf(
                Math.max(StackView.DISTANCE_MIN, distanceValue)
        ));

        if (distanceValue < StackView.DISTANCE_MIN) {
            return context.getString(R.string.no_more_than_value, kmOrMiString);
        }
        return kmOrMiString;
    }

    /**
     * Rebuilds the game-data section from scratch each bind. Items are laid out two per row. Each
     * group starts with a header, and a divider goes before every header except at the very top.
     */
    private void bindGameData(Context context, PlayerCardHolder holder, List<GameDataItem> gameDataItems) {
        ItemMatchingCardBinding binding = holder.binding;

        if (OtherUtils.isEmpty(gameDataItems)) {
            binding.gameDataLayout.setVisibility(GONE);
            binding.gameDataLayoutDivider.setVisibility(GONE);
        } else {
            binding.gameDataLayout.removeAllViews();

            LayoutInflater inflater = LayoutInflater.from(context);

            List<GameDataItem> gameDataItemsSorted = new ArrayList<>(gameDataItems);
            // Places ungrouped items first, then groups in lexicographic order. The sort is
            // stable, so items keep their original order within a group.
            Collections.sort(gameDataItemsSorted, (o1, o2) -> {
                if (o1.getGroup() != null && o2.getGroup() != null) {
                    return o1.getGroup().compareTo(o2.getGroup());
                } else if (o1.getGroup() != null) {
                    return 1;
                } else if (o2.getGroup() != null) {
                    return -1;
                } else {
                    return 0;
                }
            });

            String headerGroup = null;
            ItemCardGameDataRowBinding rowBinding = null;
            int headerItemCount = 0;

            for (int i = 0, ii = gameDataItemsSorted.size(); i < ii; i++) {
                GameDataItem item = gameDataItemsSorted.get(i);

                // Ungrouped items never open a header. A group name different from the previous
                // one starts a new header.
                if (item.getGroup() != null && !item.getGroup().equals(headerGroup)) {
                    headerGroup = item.getGroup();

                    if (i > 0) {
                        binding.gameDataLayout.addView(createDivider(context));
                    }

                    ItemCardGameDataHeaderBinding headerBinding = ItemCardGameDataHeaderBinding.inflate(inflater, binding.gameDataLayout, false);
                    headerBinding.title.setText(headerGroup);
                    binding.gameDataLayout.addView(headerBinding.getRoot());

                    // Resetting the count makes each group start on a fresh row. For example,
                    // [A(no group), B(x), C(x), D(x)] gives row(A), divider, header x, row(B,C),
                    // row(D).
                    headerItemCount = 0;
                }

                // Even counts open a new row with the item on the left. Odd counts fill the right
                // side of the row just added.
                if (headerItemCount % 2 == 0) {
                    rowBinding = ItemCardGameDataRowBinding.inflate(inflater, binding.gameDataLayout, false);
                    bindGameDataItem(item, rowBinding.item1);
                    binding.gameDataLayout.addView(rowBinding.getRoot());
                } else {
                    bindGameDataItem(item, rowBinding.item2);
                }

                headerItemCount++;
            }

            binding.gameDataLayout.setVisibility(VISIBLE);
            binding.gameDataLayoutDivider.setVisibility(VISIBLE);
        }
    }

    /**
     * A full-width, 1 dp line placed between game-data groups.
     */
    private View createDivider(Context context) {
        View view = new View(context);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpOf(1)));
        view.setBackgroundColor(ContextCompat.getColor(context, R.color.plink_matching_card_divider));
        return view;
    }

    /**
     * An icon value of "image" means the item's value is an image URL loaded into the icon, with
     * the subtitle hidden. Otherwise the value is shown as text, or an em dash when blank, and the
     * icon comes from the achievement image with that id.
     */
    private void bindGameDataItem(GameDataItem item, ItemCardGameDataBinding binding) {
        boolean isImage = "image".equals(item.getIcon());
        binding.gameDataTitle.setText(item.getTitle());

        if (isImage) {
            binding.gameDataSubtitle.setVisibility(GONE);
            PicassoInstance.get().load(item.getValue())
                    .resize(50, 50)
                    .centerCrop()
                    .into(binding.gameDataIcon);
        } else {
            binding.gameDataSubtitle.setVisibility(VISIBLE);
            binding.gameDataSubtitle.setText((item.getValue() != null && item.getValue().trim().length() > 0) ? item.getValue() : "\u2014");
            PicassoInstance.get().cancelRequest(binding.gameDataIcon);
            AchievementImage achievementImage = AchievementImage.getFromId(item.getIcon());
            if (achievementImage != null) {
                binding.gameDataIcon.setImageResource(achievementImage.getIcon());
            }
        }
    }

    /**
     * Must be called before setData, since binding and front-card handling use the player and tag.
     */
    public void setIntroPlayer(AudioIntroPlayer introPlayer, Object tag) {
        this.introPlayer = introPlayer;
        this.introPlayerTag = tag;
    }

    /**
     * The positive button marks the swipe as handled and swipes to page 0, which then closes the
     * card through the normal idle-state path. When a slug is stored and a target view exists, it
     * loads that user asynchronously and fills the avatars and name. Load errors are ignored.
     */
    private void bindPayProHolder(PayProHolder holder, PayProItem payProItem) {
        String slug = PreferenceUtils.getSlug();

        if (holder.buttonPositive != null) {
            holder.buttonPositive.setOnClickListener(v -> {
                payProItem.setSwipeEventHandled(true);
                AmplitudeEvents.logRemoveAdsClick(payProItem.getStyle().getId());
                swipeToRight();
            });
        }

        if (OtherUtils.nonEmpty(slug)
                && (holder.avatar != null || holder.avatar2 != null || holder.name != null)) {
            // The subscription is kept in the holder's composite disposable, tying its lifetime to
            // the holder.
            holder.compositeDisposable.add(
                    Repository.users().getOne(slug, IUsersRepository.MODE_ANY)
                            .compose(RxUtils.asyncSingle())
                            .subscribe(user -> {
                                if (holder.avatar != null) {
                                    ViewUtils.displayAvatar(holder.avatar, user.getName(), user.getAvatar(), null, null);
                                    holder.avatar.getFrameImageView().setVisibility(View.VISIBLE);
                                    holder.avatar.getFrameImageView().setImageResource(R.drawable.img_frame);
                                }

                                if (holder.avatar2 != null) {
                                    ViewUtils.displayAvatar(holder.avatar2, user.getName(), user.getAvatar(), null, null);
                                    holder.avatar2.getFrameImageView().setVisibility(View.VISIBLE);
                                    holder.avatar2.getFrameImageView().setImageResource(R.drawable.img_frame);
                                }

                                if (holder.name != null) {
                                    holder.name.setText(StringUtils.withoutTag(user.getName()));
                                }
                            }, RxUtils.ignore())
            );
        }
    }

    /**
     * Fills the ad card from the owner and the ad. The button swipes to page 0 and uses the ad's
     * own label or a default "more info" text.
     */
    private void bindAdHolder(AdHolder holder, AdMatchingItem adMatchingItem) {
        FullUserVM user = adMatchingItem.getOwner();
        Context context = getContext();

        ViewUtils.displayAvatar(holder.binding.avatar, user.getUsername(), user.getAvatar(), null);

        AdVM ad = adMatchingItem.getAd();
        PicassoInstance.get().load(ad.getImage()).into(holder.binding.adBackground);
        holder.binding.adContent.setText(ad.getContent());
        String name = adMatchingItem.getOwner().getUsername();
        holder.binding.adUserName.setText(StringUtils.withoutTag(name));
        holder.binding.adSponsoredBy.setText(context.getString(R.string.sponsored_by, ad.getSponsoredBy()));

        holder.binding.btnMore.setOnClickListener(v -> swipeToRight());

        if (ad.getAdText() != null && ad.getAdText().length() > 0) {
            holder.binding.btnMore.setText(ad.getAdText());
        } else {
            holder.binding.btnMore.setText(R.string.more_info);
        }
    }

    /**
     * A static back-card slot. The holder lives in the container's tag and its root view is the
     * container's only child.
     */
    private static final class BackRoot implements Root {

        final ViewGroup viewGroup;

        private BackRoot(ViewGroup viewGroup) {
            this.viewGroup = viewGroup;
        }

        public MatchingCardHolder get() {
            return (MatchingCardHolder) viewGroup.getTag();
        }

        /**
         * The container must be empty, so the caller has to detach the previous holder first or
         * this throws.
         */
        public void attach(MatchingCardHolder holder) {
            if (viewGroup.getChildCount() > 0) {
                throw new IllegalStateException();
            }
            viewGroup.addView(holder.rootView);
            viewGroup.setTag(holder);
        }

        /**
         * Empties the container and clears its tag, returning whatever holder was stored, possibly
         * null.
         */
        public MatchingCardHolder detach() {
            viewGroup.removeAllViews();
            MatchingCardHolder holder = (MatchingCardHolder) viewGroup.getTag();
            viewGroup.setTag(null);
            return holder;
        }
    }

    /**
     * Three pages whose outer two stay empty and give the card somewhere to be swiped to. Only
     * page 1 hosts the front holder. Page containers are tracked weakly by position, so attach and
     * detach can move the holder in and out of page 1 while it is instantiated.
     */
    private static class Adapter extends PagerAdapter implements Root {

        SparseArray<WeakReference<ViewGroup>> pages = new SparseArray<>(3);
        MatchingCardHolder holder;

        Adapter(MatchingCardHolder holder) {
            this.holder = holder;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LayoutInflater inflater = LayoutInflater.from(container.getContext());
            ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.view_matching_holder, container, false);
            // Only the middle page receives the card view. A holder attached before page 1 exists
            // is added here once the pager creates that page.
            if (position == 1) {
                viewGroup.addView(holder.rootView);
            }
            this.pages.put(position, new WeakReference<>(viewGroup));
            container.addView(viewGroup);
            return viewGroup;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            pages.remove(position);
            container.removeView((View) object);
        }

        /**
         * Throws IllegalStateException when the middle page still holds a child, so that attach
         * never adds a second card view.
         */
        void requireEmptyPages() {
            for (int pageIndex = 0; pageIndex < 2; pageIndex++) {
                WeakReference<ViewGroup> pageRef = pages.get(1);
                if (pageRef != null) {
                    ViewGroup viewGroup = pageRef.get();
                    if (viewGroup.getChildCount() > 0) {
                        throw new IllegalStateException();
                    }
                }
            }
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so identity is the test.
            return view == object;
        }

        public MatchingCardHolder get() {
            return holder;
        }

        /**
         * Stores the holder even when page 1 is not instantiated; its view is then added later by
         * instantiateItem.
         */
        public void attach(MatchingCardHolder holder) {
            this.holder = holder;
            requireEmptyPages();
            WeakReference<ViewGroup> pageRef = this.pages.get(1);
            ViewGroup viewGroup;
            if (pageRef == null) {
                viewGroup = null;
            } else {
                viewGroup = pageRef.get();
            }
            if (viewGroup != null) {
                viewGroup.addView(holder.rootView);
            }
        }

        /**
         * Clears the middle page if it exists and hands over the holder, leaving the adapter
         * without one until attach.
         */
        public MatchingCardHolder detach() {
            WeakReference<ViewGroup> pageRef = this.pages.get(1);
            ViewGroup viewGroup;
            if (pageRef == null) {
                viewGroup = null;
            } else {
                viewGroup = pageRef.get();
            }
            if (viewGroup != null) {
                viewGroup.removeAllViews();
            }
            MatchingCardHolder holder = this.holder;
            this.holder = null;
            return holder;
        }

    }

    public interface ActionListener {

        /**
         * Called after a card is closed and removed from the list. left is true when the pager
         * settled on page 0.
         */
        void onSolutionAndRemoved(MatchingItem userCard, boolean left);

        void onSeeMoreStatsClick(UserCardItem userCard);
    }

    public interface SlidingListener {
        /**
         * state is the swipe progress from 0 to 1 computed in handlePageScrolled.
         */
        void onCardSlide(float state, boolean showingTopCard);
    }

    public interface DragEndCallback {
        void onDragEnd();
    }

    /**
     * Lets the pager slot and the static back slots swap holders uniformly during the rotation in
     * firePageClosed.
     */
    private interface Root {

        MatchingCardHolder get();

        void attach(MatchingCardHolder holder);

        MatchingCardHolder detach();
    }
}
