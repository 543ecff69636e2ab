/*
 * Mutable holder for one event, identified by a slug that is fixed in the constructor; every
 * setter returns this so calls can be chained. It holds the creator, date, game, squad and counts
 * of decliners and teammates, an own flag and an int answer.
 */
package com.evnonia.plink.repository.db;

import java.util.Date;

public class EventEntity {
    private final String slug;
    private String creator;
    private Date date;
    private GameEntity game;
    private String squad;
    /**
     * Both counts start at 0 until their setters are called.
     */
    private int declinedCount;
    private boolean own;
    private int teammatesCount;

    public EventEntity setDeclinedCount(int count) {
        this.declinedCount = count;
        return this;
    }

    public int getDeclinedCount() {
        return declinedCount;
    }

    public EventEntity setOwn(boolean own) {
        this.own = own;
        return this;
    }

    public int getTeammatesCount() {
        return teammatesCount;
    }

    public EventEntity setTeammatesCount(int teammatesCount) {
        this.teammatesCount = teammatesCount;
        return this;
    }

    public boolean isOwn() {
        return own;
    }

    public EventEntity setAnswer(int answer) {
        this.answer = answer;
        return this;
    }

    public int getAnswer() {
        return answer;
    }

    /**
     * Declared after its accessors but, like every int field, it starts at 0 until setAnswer runs.
     */
    private int answer;
    public EventEntity(String slug){
        this.slug = slug;
    }
    public EventEntity setCreator(String creator) {
        this.creator = creator;
        return this;
    }

    public EventEntity setDate(Date date) {
        this.date = date;
        return this;
    }

    public EventEntity setGame(GameEntity game) {
        this.game = game;
        return this;
    }

    public EventEntity setSquad(String squad){
        this.squad = squad;
        return this;
    }

    public String getCreator() {
        return creator;
    }

    public String getSlug(){
        return slug;
    }

    public String getSquad(){
        return squad;
    }

    public Date getDate() {
        return date;
    }

    public GameEntity getGame() {
        return game;
    }

}
