/*
 * On each ViewPager2 page selection, decides which clips have players: the current page and its
 * neighbours become active, and only the current one plays. When the list is empty, the position
 * is negative or resumed is false, playback stops. Landing on an OverItem page plays nothing and
 * logs a throttled event.
 */
package com.evnonia.plink.screens.clips.common;

import android.content.Context;

import androidx.viewpager2.widget.ViewPager2;

import com.evnonia.plink.content.viewmodels.PostVM;
import com.evnonia.plink.utils.AmplitudeEvents;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/*
Resolve clips which should be currently played
 */
public class PlayingResolveCallback extends ViewPager2.OnPageChangeCallback {
    final Context context;
    final List<ClipsAdapter.Item> clips;
    final ClipsPlayers players;
    boolean resumed;
    /**
     * Starts at construction time, so the first OverItem event needs more than a second to pass
     * after construction.
     */
    private long lastClipsOverEventTime = System.currentTimeMillis();

    public PlayingResolveCallback(Context context, List<ClipsAdapter.Item> clips, ClipsPlayers players, boolean resumed) {
        this.resumed = resumed;
        this.context = context;
        this.clips = clips;
        this.players = players;
    }

    @Override
    public void onPageSelected(int position) {
        if (position < 0 || clips.isEmpty() || !resumed) {
            // нечего воспроизводить
            players.setPlayingClip(null);
            return;
        }
        try {
            // активны текущий и соседние клипсы
            ClipsAdapter.Item prev = position > 0 ? clips.get(position - 1) : null;
            // Example: at position 3 of 10 entries, entries 2, 3 and 4 are looked at. Only
            // ClipItem entries become active; an OverItem neighbour is skipped.
            ClipsAdapter.Item next = position < clips.size() - 1 ? clips.get(position + 1) : null;
            // A position past the end, such as 5 in a 5-entry list, throws here and is swallowed
            // before any player changes.
            ClipsAdapter.Item clipItem = clips.get(position);
            Set<PostVM> playingClips = new HashSet<>();
            if (clipItem instanceof ClipsAdapter.ClipItem) {
                playingClips.add(((ClipsAdapter.ClipItem) clipItem).clip);
            }
            if (prev instanceof ClipsAdapter.ClipItem) {
                playingClips.add(((ClipsAdapter.ClipItem) prev).clip);
            }
            if (next instanceof ClipsAdapter.ClipItem) {
                playingClips.add(((ClipsAdapter.ClipItem) next).clip);
            }
            // Must run before setPlayingClip, which throws unless the clip is already active.
            players.setActiveClips(context, playingClips);
            players.setPlayingClip(clipItem instanceof ClipsAdapter.ClipItem ? ((ClipsAdapter.ClipItem) clipItem).clip : null);

            if (clipItem instanceof ClipsAdapter.OverItem) {
                // More than 1000 ms must pass since the last event; a gap of exactly 1000 ms logs
                // nothing.
                long nowTime = System.currentTimeMillis();
                // тротлинг, дабы не слать события чаще раза в секунду
                if (nowTime - lastClipsOverEventTime > 1000L) {
                    AmplitudeEvents.logAmplitudeEvent("Clips_empty");
                    lastClipsOverEventTime = nowTime;
                }
            }
        } catch (IndexOutOfBoundsException e) {
            // игнорируем
        }
    }

    public void resovleNow(ViewPager2 pager) {
        onPageSelected(pager.getCurrentItem());
    }

    /**
     * Updates resumed before resolving, so passing false stops playback for the current page.
     */
    public void resovleNow(boolean resumed, ViewPager2 pager) {
        this.resumed = resumed;
        resovleNow(pager);
    }
}
