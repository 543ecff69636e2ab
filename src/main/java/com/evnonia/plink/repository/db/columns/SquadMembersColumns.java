/*
 * Names the squad members table, keyed by squad_slug, with a voice_members column, plus the
 * inherited _ID and _COUNT.
 */
package com.evnonia.plink.repository.db.columns;

import android.provider.BaseColumns;

public final class SquadMembersColumns implements BaseColumns {
    public static final String TABLENAME = "squad_members";

    public static final String SQUAD_SLUG = "squad_slug";
    public static final String VOICE_MEMBERS = "voice_members";
}
