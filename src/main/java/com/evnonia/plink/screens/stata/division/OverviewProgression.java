/*
 * Immutable model for the first tab's summary card: agent level, PvP kills, NPC kills, headshots
 * and items looted.
 */
package com.evnonia.plink.screens.stata.division;

public class OverviewProgression implements DivisionItem {

    private final int agentLevel;
    private final int pvpKills;
    private final int npcKill;
    private final int headshots;
    private final int itemsLooted;


    /**
     * The fragment passes the PvE level as agentLevel, followed by the PvP kills, NPC kills,
     * headshots and looted values in this order.
     */
    public OverviewProgression(int agentLevel, int pvpKills, int npcKill, int headshots, int itemsLooted) {
        this.agentLevel = agentLevel;
        this.pvpKills = pvpKills;
        this.npcKill = npcKill;
        this.headshots = headshots;
        this.itemsLooted = itemsLooted;
    }

    public int getHeadshots() {
        return headshots;
    }

    public int getAgentLevel() {
        return agentLevel;
    }

    public int getItemsLooted() {
        return itemsLooted;
    }

    public int getNpcKill() {
        return npcKill;
    }

    public int getPvpKills() {
        return pvpKills;
    }

}
