/*
 * Holds one event. Its slug, date, squad, creator and game are fixed at construction, while the
 * declined and teammates counts, the own flag and the answer are set afterwards. Each setter
 * returns this, so those calls can be chained after the constructor.
 */
package com.evnonia.plink.content;

import com.evnonia.plink.content.viewmodels.SimpleGameVM;

import java.util.Date;

public class Event {
    /**
     * Int codes for the answer field. An Event whose answer was never set reads 0, which equals
     * NONE.
     */
    public static final class Answer {
        public static final int NONE = 0;
        public static final int ACCEPTED = 1;
        public static final int DECLINED = 2;
    }

    private final String slug;
    private final Date date;
    private final String squad;
    private final String creator;
    private final SimpleGameVM game;

    // optional fields
    private int declinedCount;
    /**
     * Like declinedCount above, these fields stay at 0 or false until their setter runs, and the
     * class does not range-check them.
     */
    private int teammatesCount;
    private boolean own;
    private int answer;

    public Event(String slug, Date date, String squad, String creator, SimpleGameVM game) {
        this.slug = slug;
        this.date = date;
        this.squad = squad;
        this.creator = creator;
        this.game = game;
    }

    public Event setDeclinedCount(int declinedCount) {
        this.declinedCount = declinedCount;
        return this;
    }

    public Event setTeammatesCount(int teammatesCount) {
        this.teammatesCount = teammatesCount;
        return this;
    }

    public int getTeammatesCount() {
        return teammatesCount;
    }

    public int getDeclinedCount() {
        return declinedCount;
    }

    public Event setOwn(boolean own) {
        this.own = own;
        return this;
    }

    public boolean isOwn() {
        return own;
    }

    /**
     * Accepts any int, and nothing restricts it to the Answer constants.
     */
    public Event setAnswer(int answer) {
        this.answer = answer;
        return this;
    }

    public int getAnswer() {
        return answer;
    }

    public Date getDate() {
        return date;
    }

    public String getSquad() {
        return squad;
    }

    public String getSlug() {
        return slug;
    }

    public SimpleGameVM getGame() {
        return game;
    }

    public String getCreator() {
        return creator;
    }
}
