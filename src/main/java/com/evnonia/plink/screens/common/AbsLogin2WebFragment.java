/*
 * A base screen for signing in through a web page that places a subclass's own view inside a
 * shared layout and switches among three panes: the subclass content, a redirect notice with a
 * countdown, and an "analyzing" pane that reveals items over time. A main-thread InternalHandler
 * drives both the one-second countdown and the timed reveal of queued items, and calls back into
 * the fragment through a weak reference. Queued items are sorted by getId and revealed one by one
 * after each item's still time. Preview items that run their own animation move the queue on
 * through the ItemsAdapter.ActionListener callbacks. The handler exists from onCreate to
 * onDestroy, so the show and add methods must be called inside that span.
 */
package com.evnonia.plink.screens.common;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.Constants;
import com.evnonia.plink.R;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.content.LastAchievement;
import com.evnonia.plink.content.viewmodels.UserGameVM;
import com.evnonia.plink.screens.ActivityFeatures;
import com.evnonia.plink.screens.BackClickListener;
import com.evnonia.plink.screens.BaseMvpFragment;
import com.evnonia.plink.screens.ICustomStatusNaviColorize;
import com.evnonia.plink.screens.platforms.LoginV2Utils;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.OtherUtils;
import com.evnonia.plink.utils.ViewUtils;
import com.evnonia.plink.wigets.HorizontalProgressView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import jp.wasabeef.recyclerview.animators.FadeInUpAnimator;

public abstract class AbsLogin2WebFragment extends BaseMvpFragment implements ItemsAdapter.ActionListener, BackClickListener, ICustomStatusNaviColorize {

    /**
     * Number of countdown ticks before the redirect pane closes and the subclass content appears;
     * it is also the starting number shown in the timer text.
     */
    private static final int SHOW_REDIRECTION_INFO_SECONDS = 5;

    /**
     * Created in onCreate and released in onDestroy, so it outlives the view and carries pending
     * reveal and timer messages across the view's lifetime.
     */
    private InternalHandler handler;

    private View buttonBack;

    protected ImageView smallIcon;
    protected TextView titleView;
    /**
     * Holds the view from onCreateInternalView; it is set INVISIBLE rather than GONE while an
     * overlay shows, so it keeps its place in the layout.
     */
    private ViewGroup containerLayout;
    /**
     * The visibility of this overlay and of analyzingLayout is the only record of which pane is
     * active; isRedirectionInfoVisible, isAnalyzingInfoVisible and onBackPressed read it.
     */
    private View redirectLayout;
    private View analyzingLayout;

    /**
     * Supplies the id for analytics events and chooses the achievement message text in
     * addAchievementsItem.
     */
    protected abstract GameSystem getGameSystem();

    /**
     * Called from onCreateView with containerLayout as parent; the returned view is then added to
     * containerLayout, so it must not already have a parent.
     */
    public abstract View onCreateInternalView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    private RedirectHolder redirectHolder;
    private AnalyzingHolder analyzingHolder;

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Both overlays start GONE, so the subclass content is what shows first; the holders are
        // built once here and reused by every later show call.
        final View view = inflater.inflate(R.layout.fragment_login_v2_abs_web, container, false);
        buttonBack = view.findViewById(R.id.buttonBack);
        buttonBack.setOnClickListener(v-> requireActivity().onBackPressed());
        smallIcon = view.findViewById(R.id.smallIcon);
        titleView = view.findViewById(R.id.title);
        containerLayout = view.findViewById(R.id.containerLayout);
        redirectLayout = view.findViewById(R.id.redirectLayout);
        analyzingLayout = view.findViewById(R.id.analyzingLayout);
        redirectHolder = new RedirectHolder(redirectLayout);
        redirectLayout.setVisibility(View.GONE);
        analyzingHolder = new AnalyzingHolder(analyzingLayout, this);
        analyzingLayout.setVisibility(View.GONE);
        final View internal = onCreateInternalView(inflater, containerLayout, savedInstanceState);
        containerLayout.addView(internal);
        return view;
    }

    protected void setButtonBackVisible(boolean visible){
        buttonBack.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Nullable
    @Override
    public ActivityFeatures getCustomStyle() {
        return ActivityFeatures
                .begin()
                .statusBarColor(Color.TRANSPARENT)
                .navigationColorResource(R.color.plink_pro_background)
                .tabsColorDefault();
    }

    /**
     * An item already on screen (matched by List.contains, so by equals) or already queued is
     * ignored. Nothing is scheduled here: the item only appears when a pending reveal fires, or
     * after startItemsReceiving or forceReceiveNext.
     */
    protected void forceAddAnalyzingItem(AnalyzingItem item){
        if(analyzingHolder.items.contains(item)){
            return;
        }
        handler.forceAddItem(item);
    }

    /**
     * Uses the animated teammates preview when the game system has example logos; otherwise it
     * falls back to a plain text item built from itemsCount.
     */
    public static AnalyzingItem createTeammatesItem(Context context, GameSystem gameSystem, int itemsCount){
        final int []exampleLogos = TeammatesPreviewItem.getByGameSystem(gameSystem);
        if(exampleLogos.length>0){
            return new TeammatesPreviewItem(itemsCount, 30000L, gameSystem, exampleLogos);
        } else {
            return new SimpleAnalyzingItem(7, R.drawable.ic_v2_teammates, LoginV2Utils.createTeammatesItemSpannable(context, itemsCount));
        }
    }

    public final void showAnalayzing(AnalyzingInfoV2 info){
        // The back button is hidden and onBackPressed returns false while this pane is visible.
        setButtonBackVisible(false);

        analyzingLayout.setVisibility(View.VISIBLE);

        redirectLayout.setVisibility(View.GONE);
        redirectHolder.cancelAnimations();
        // Stopping the countdown keeps a later onTimerIteration from making the content visible
        // again over the analyzing pane.
        handler.stopTimer();
        containerLayout.setVisibility(View.INVISIBLE);

        // Earlier rotations are cancelled first so repeated calls don't pile up endless animators
        // in activeAnimators.
        analyzingHolder.cancelAnimations();
        analyzingHolder.bigIcon.setImageResource(info.getBigIcon());
        analyzingHolder.messageView.setText(info.getMessage());
        analyzingHolder.circleOuter.setImageResource(info.getCircleOuterResource());
        analyzingHolder.circleInner.setImageResource(info.getCircleInnerResource());

        if(info.getCircleColorFilter()!=null){
            analyzingHolder.circleOuter.setColorFilter(info.getCircleColorFilter());
            analyzingHolder.circleInner.setColorFilter(info.getCircleColorFilter());
        } else {
            analyzingHolder.circleOuter.clearColorFilter();
            analyzingHolder.circleInner.clearColorFilter();
        }

        // The inner circle turns clockwise (0 to 360) and the outer one counter-clockwise (360 to
        // 0). Each turn takes 2000 ms at constant speed and repeats until cancelAnimations.
        ObjectAnimator objectAnimatorInner = ObjectAnimator.ofFloat(analyzingHolder.circleInner, "rotation", 0f, 360f);
        analyzingHolder.activeAnimators.add(objectAnimatorInner);
        objectAnimatorInner.setDuration(2000);
        objectAnimatorInner.setInterpolator(new LinearInterpolator());
        objectAnimatorInner.setRepeatMode(ValueAnimator.RESTART);
        objectAnimatorInner.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimatorInner.start();

        ObjectAnimator objectAnimatorOuter = ObjectAnimator.ofFloat(analyzingHolder.circleOuter, "rotation", 360f, 0f);
        analyzingHolder.activeAnimators.add(objectAnimatorOuter);
        objectAnimatorOuter.setDuration(2000);
        objectAnimatorOuter.setInterpolator(new LinearInterpolator());
        objectAnimatorOuter.setRepeatMode(ValueAnimator.RESTART);
        objectAnimatorOuter.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimatorOuter.start();
    }

    protected void startItemsReceiving(List<AnalyzingItem> items){
        // A copy is queued, so later changes to the caller's list don't reach the handler's queue.
        handler.imitateItemsReceiving(new ArrayList<>(items));
    }

    protected void addGamingPreviewItem(List<UserGameVM> gamingProfiles, int itemsCount) {
        // Nothing is added when no profile passes the filter.
        final List<UserGameVM> preview = filterGamesForPreview(gamingProfiles);
        if(preview.size()>0){
            forceAddAnalyzingItem(new GamesPreviewItem(3, 60000L, preview, itemsCount));
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returns false exactly while the analyzing pane is visible; in every other state it
        // returns true.
        return !isAnalyzingInfoVisible();
    }

    protected void addAchievementsItem(int itemsCount, List<LastAchievement> achievements){
        final SimpleAnalyzingItem exampleItem;
        // Both branches set the same still time: 1000 ms when achievements exist, 3000 ms when the
        // list is empty. Only the message differs: a fixed string for STEAM, and a spannable built
        // from itemsCount for any other system.
        long stillTime = 3000;
        if(getGameSystem() == GameSystem.STEAM){
            stillTime = achievements.size()>0 ? 1000 : 3000;
            exampleItem = new SimpleAnalyzingItem(4, R.drawable.ic_v2_avhievement, getString(R.string.login_v2_multiple_achievements_found), stillTime);
        } else {
            stillTime = achievements.size()>0 ? 1000 : 3000;
            exampleItem = new SimpleAnalyzingItem(4, R.drawable.ic_v2_avhievement, LoginV2Utils.createAchievementsItemSpannable(requireContext(),itemsCount), stillTime);
        }
        forceAddAnalyzingItem(exampleItem);
        // The achievement preview is queued only for a non-empty list; with none, only the summary
        // item shows.
        if(achievements.size()>0){
            forceAddAnalyzingItem(new AchievementsPreviewItem(5, 60000L, achievements));
        }
    }

    /**
     * Keeps profiles that have a logo and no test-like name, in input order, and stops at
     * Constants.MAX_GAMES_SIGNUP_PREVIEW entries.
     */
    private static List<UserGameVM> filterGamesForPreview(List<UserGameVM> gamingProfiles) {
        List<UserGameVM> preview = new ArrayList<>();
        for (UserGameVM userGame : gamingProfiles){
            if(OtherUtils.isEmpty(userGame.getLogo())){
                continue;
            }
            // A null name becomes empty, so only the logo check applies to it.
            String name = userGame.getName() != null ? userGame.getName().toLowerCase() : "";
            // The name is matched in lower case by substring. For example "Game (Test Server)"
            // contains "(test" and is skipped, and any name containing "pts" is skipped too.
            if((name.startsWith("test ") || name.contains(" test") || name.contains("(test") || name.contains("pts"))){
                continue;
            }
            preview.add(userGame);

            if(preview.size() >= Constants.MAX_GAMES_SIGNUP_PREVIEW){
                break;
            }
        }
        return preview;
    }

    /**
     * Games previews go right after the item with id 2 and achievement previews after id 4; any
     * other item goes to the top of the list.
     */
    private void onItemReceived(AnalyzingItem item){
        if(item instanceof GamesPreviewItem){
            analyzingHolder.addItem(item, 2);
        } else if(item instanceof AchievementsPreviewItem){
            analyzingHolder.addItem(item, 4);
        } else {
            analyzingHolder.addItem(item);
        }
    }

    protected boolean isRedirectionInfoVisible(){
        return redirectLayout.getVisibility() == View.VISIBLE;
    }

    protected boolean isAnalyzingInfoVisible(){
        return analyzingLayout.getVisibility() == View.VISIBLE;
    }

    public final void showRedirectionViews(GameSystem gameSystem, RedirectionInfoV2 info){
        // This pane takes over from the analyzing pane and the content. The countdown restarts
        // from zero on each call.
        AmplitudeEvents.logRedirectView(gameSystem.getId());

        redirectLayout.setVisibility(View.VISIBLE);
        analyzingLayout.setVisibility(View.GONE);
        analyzingHolder.cancelAnimations();
        containerLayout.setVisibility(View.INVISIBLE);

        redirectHolder.bigIcon.setImageResource(info.getBigIcon());
        final String messageText = getString(R.string.web_redirect_message, info.getAddress());
        final Spannable span = new SpannableStringBuilder(messageText);
        // The colour span's bounds come from the first place where the address occurs in the
        // formatted message, so the string resource must contain the address text.
        final int start = messageText.indexOf(info.getAddress());
        final int end = start+info.getAddress().length();
        span.setSpan(new ForegroundColorSpan(info.getLinkColor()), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        redirectHolder.messageView.setText(span, TextView.BufferType.SPANNABLE);
        redirectHolder.timerText.setText(getString(R.string.the_page_will_open_in, SHOW_REDIRECTION_INFO_SECONDS));
        // The first tick arrives one second later carrying 1, and onTimerIteration ends the
        // countdown at tick SHOW_REDIRECTION_INFO_SECONDS.
        handler.start();

        final float offsetDp = 24f;
        int offsetPx = ViewUtils.dpToPx(requireContext(), offsetDp);

        // The left arrow slides 24 dp to the left and the right arrow 24 dp to the right. Each
        // takes 500 ms per leg, reverses and repeats until cancelAnimations.
        final ObjectAnimator leftAnimator = ObjectAnimator.ofFloat(redirectHolder.arrowLeft, "translationX", -offsetPx);
        redirectHolder.activeAnimators.add(leftAnimator);
        leftAnimator.setRepeatMode(ValueAnimator.REVERSE);
        leftAnimator.setRepeatCount(ValueAnimator.INFINITE);
        leftAnimator.setDuration(500);
        leftAnimator.start();

        final ObjectAnimator rightAnimator = ObjectAnimator.ofFloat(redirectHolder.arrowRight, "translationX", offsetPx);
        redirectHolder.activeAnimators.add(rightAnimator);
        rightAnimator.setRepeatMode(ValueAnimator.REVERSE);
        rightAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rightAnimator.setDuration(500);
        rightAnimator.start();
    }

    /**
     * Reports how many games and achievements were shown in previews, then runs the subclass hook.
     */
    private void handleAllItemsReceived(int showedGames, int showedAchievements){
        AmplitudeEvents.logAnimationDone(getGameSystem().getId(), showedGames, showedAchievements);
        onAllItemsReceived();
    }

    /**
     * Runs when a reveal message finds the queue empty, and again on each later reveal message
     * that finds it empty.
     */
    protected void onAllItemsReceived(){}

    /**
     * handleMessage has already posted the next tick before calling this, so stopTimer here is
     * what ends the chain. With 5 seconds: ticks 1 to 4 move the progress to 0.25, 0.5, 0.75 and
     * 1.0, each over 1000 ms, and set the text to 4, 3, 2 and 1; tick 5 swaps to the content.
     */
    private void onTimerIteration(int seconds){
        if(seconds == SHOW_REDIRECTION_INFO_SECONDS){
            redirectHolder.cancelAnimations();
            redirectLayout.setVisibility(View.GONE);
            containerLayout.setVisibility(View.VISIBLE);
            handler.stopTimer();
            return;
        }
        redirectHolder.progress.changeProgressSmoothly(seconds/4f, 1000);
        redirectHolder.timerText.setText(getString(R.string.the_page_will_open_in, (SHOW_REDIRECTION_INFO_SECONDS - seconds)));
    }

    @Override
    public void onDestroyView() {
        // The animators hold these views and repeat without end, so they are cancelled with the
        // view.
        analyzingHolder.cancelAnimations();
        redirectHolder.cancelAnimations();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Clears the reference and drops pending messages, so no callback reaches the fragment
        // after it is destroyed.
        handler.release();
        super.onDestroy();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before onCreateView, so the handler is ready when a subclass calls the show or
        // add methods from its view setup.
        handler = new InternalHandler(this);
    }

    /**
     * When a preview finishes its own animation, the next item is revealed one second later; this
     * replaces the longer pending reveal set from that item's still time.
     */
    @Override
    public void onGamesAnimationEnded(GamesPreviewItem item) {
        handler.forceReceiveNext(1000);
    }

    @Override
    public void onGamesAnimationEnded(AchievementsPreviewItem item) {
        handler.forceReceiveNext(1000);
    }

    @Override
    public void onGamesAnimationEnded(TeammatesPreviewItem item) {
        handler.forceReceiveNext(1000);
    }

    //==============================================================================================
    //===================================================================================Inner classes

    /**
     * Items have independent still times.
     * Handler iterate them in sorted by id order.
     */
    private static final class InternalHandler extends Handler {

        /**
         * Message what-codes: one for revealing the next queued item and one for a countdown tick.
         */
        static final int ITEMS_RECEVING = 2;
        static final int SECONDS_TIMER = 1;

        /**
         * A weak reference, so delayed messages don't keep a dead fragment alive; handleMessage
         * drops messages once it is cleared.
         */
        final WeakReference<AbsLogin2WebFragment> reference;

        /**
         * Waiting items, kept in ascending getId order; each reveal takes the head.
         */
        final List<AnalyzingItem> unreceived = new ArrayList<>();

        /**
         * Running totals that handleAllItemsReceived passes to analytics.
         */
        int showedGames;
        int showedAchievements;

        InternalHandler(AbsLogin2WebFragment fragment) {
            // Bound to the main looper, so every callback runs on the UI thread and may touch
            // views.
            super(Looper.getMainLooper());
            reference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            final AbsLogin2WebFragment fragment = reference.get();
            if(fragment == null){
                return;
            }
            if(msg.what == SECONDS_TIMER){
                // arg1 carries the tick count so far; the next tick is posted before the callback
                // so the callback can cancel it.
                final int nextSeconds = msg.arg1 +1;
                final Message nextMessage = new Message();
                nextMessage.arg1 = nextSeconds;
                nextMessage.what = SECONDS_TIMER;
                sendMessageDelayed(nextMessage, 1000);
                fragment.onTimerIteration(nextSeconds);
            } else if(msg.what == ITEMS_RECEVING){
                // Reveals the lowest-id item, adds its games or achievements to the totals and
                // waits its still time. When the queue is empty, it reports completion instead.
                if(unreceived.size()>0){
                    final AnalyzingItem item = unreceived.remove(0);
                    if(item instanceof GamesPreviewItem){
                        showedGames+=((GamesPreviewItem) item).getGames().size();
                    }
                    if(item instanceof AchievementsPreviewItem){
                        showedAchievements+=((AchievementsPreviewItem) item).getAchievements().size();
                    }
                    fragment.onItemReceived(item);
                    scheduleNextItemReceiving(item.getStillTime());
                } else {
                    fragment.handleAllItemsReceived(showedGames, showedAchievements);
                }
            }
        }

        /**
         * Removing pending reveals first keeps at most one scheduled, so the new delay replaces
         * the old one instead of adding a second reveal.
         */
        void forceReceiveNext(long tillNextTime){
            removeMessages(ITEMS_RECEVING);
            if(tillNextTime == 0){
                sendEmptyMessage(ITEMS_RECEVING);
            } else {
                sendEmptyMessageDelayed(ITEMS_RECEVING, tillNextTime);
            }
        }

        /**
         * Queues without scheduling a reveal and re-sorts, so a late item with a low id is
         * revealed before waiting items with higher ids.
         */
        void forceAddItem(AnalyzingItem item){
            if(unreceived.contains(item)){
                return;
            }
            unreceived.add(item);
            sortUnreceived();
        }

        /**
         * A zero still time reveals the next item as soon as the queue is processed; any other
         * value waits that many milliseconds.
         */
        void scheduleNextItemReceiving(long stillTime) {
            if(stillTime == 0){
                sendEmptyMessage(ITEMS_RECEVING);
            } else {
                sendEmptyMessageDelayed(ITEMS_RECEVING, stillTime);
            }
        }

        void sortUnreceived(){
            // Collections.sort is stable, so items with equal ids keep their insertion order.
            Collections.sort(unreceived, (o1, o2)-> Integer.compare(o1.getId(), o2.getId()));
        }

        /**
         * Duplicates are skipped. If a reveal is already pending, the new items just join the
         * sorted queue; otherwise the first reveal comes after 3000 ms.
         */
        void imitateItemsReceiving(List<AnalyzingItem> items) {
            for(AnalyzingItem item : items){
                if(unreceived.contains(item)){
                    continue;
                }
                unreceived.add(item);
            }
            sortUnreceived();
            if(hasMessages(ITEMS_RECEVING)){
                return;
            }
            scheduleNextItemReceiving(3000);
        }

        void start(){
            // Starts at 0, so the first handled tick reports 1 after one second.
            final Message message = new Message();
            message.what = SECONDS_TIMER;
            message.arg1 = 0;
            sendMessageDelayed(message, 1000);
        }

        void stopTimer(){
            removeMessages(SECONDS_TIMER);
        }

        /**
         * Called from onDestroy; after this no queued message reaches the fragment, and any that
         * do arrive are dropped by the null check.
         */
        void release(){
            reference.clear();
            removeMessages(ITEMS_RECEVING);
            removeMessages(SECONDS_TIMER);
        }
    }

    /**
     * Binds the analyzing pane. items is the adapter's backing list, so each change must be
     * followed by the matching notify call, as addItem does.
     */
    static final class AnalyzingHolder {

        final ImageView bigIcon;
        final TextView messageView;
        final ImageView circleInner;
        final ImageView circleOuter;

        final List<AnalyzingItem> items = new ArrayList<>();
        final RecyclerView itemsRecyclerView;
        ItemsAdapter itemsAdapter;

        /**
         * Holds the two circle rotations started by showAnalayzing until cancelAnimations clears
         * them.
         */
        Set<ObjectAnimator> activeAnimators = new HashSet<>(2);

        AnalyzingHolder(View root, ItemsAdapter.ActionListener listener) {
            bigIcon = root.findViewById(R.id.bigIcon);
            messageView = root.findViewById(R.id.message);
            circleInner = root.findViewById(R.id.circleInner);
            circleOuter = root.findViewById(R.id.circleOuter);
            itemsRecyclerView = root.findViewById(R.id.itemsRecyclerView);

            itemsAdapter = new ItemsAdapter(items, listener);
            itemsRecyclerView.setLayoutManager(new LinearLayoutManager(root.getContext()));
            itemsRecyclerView.setAdapter(itemsAdapter);
            final RecyclerView.ItemAnimator animator = new FadeInUpAnimator();
            itemsRecyclerView.setItemAnimator(animator);
        }

        void cancelAnimations(){
            for(ObjectAnimator animator : activeAnimators){
                animator.cancel();
            }
            activeAnimators.clear();
        }

        /**
         * Inserts right after the first item whose id equals afterId. For example, with ids [7, 2,
         * 1] and afterId 2, the item goes to index 2; if no item has that id, it goes to index 0
         * with no scroll.
         */
        void addItem(AnalyzingItem item, int afterId){
            int insertIndex = 0;
            for(int i=0;i<items.size();i++){
                if(items.get(i).getId() == afterId){
                    insertIndex = i+1;
                    break;
                }
            }
            items.add(insertIndex, item);
            itemsAdapter.notifyItemInserted(insertIndex);
        }

        void addItem(AnalyzingItem item){
            items.add(0, item);
            itemsAdapter.notifyItemInserted(0);
            // The scroll is posted so it runs after the RecyclerView has laid out the inserted
            // row.
            itemsRecyclerView.post(()->{
                itemsRecyclerView.smoothScrollToPosition(0);
            });
        }

    }

    /**
     * Binds the redirect pane; its arrow animators are tracked in activeAnimators so that
     * showAnalayzing, onTimerIteration and onDestroyView can stop them.
     */
    static final class RedirectHolder {
        final ImageView bigIcon;
        final TextView messageView;

        final ImageView arrowLeft;
        final ImageView arrowRight;

        final TextView timerText;
        final HorizontalProgressView progress;

        Set<ObjectAnimator> activeAnimators = new HashSet<>(2);

        RedirectHolder(View root) {
            bigIcon = root.findViewById(R.id.bigIcon);
            messageView = root.findViewById(R.id.message);

            arrowLeft = root.findViewById(R.id.arrowLeft);
            arrowRight = root.findViewById(R.id.arrowRight);

            timerText = root.findViewById(R.id.timerText);
            progress = root.findViewById(R.id.progress);
        }

        /**
         * Clearing the set after cancelling means a later show call starts from an empty set.
         */
        void cancelAnimations(){
            for(ObjectAnimator animator : activeAnimators){
                animator.cancel();
            }
            activeAnimators.clear();
        }

    }
}
