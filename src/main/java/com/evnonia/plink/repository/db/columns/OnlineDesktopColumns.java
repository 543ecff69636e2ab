/*
 * Names the online desktops table and its slug and alias columns, plus the inherited _ID and
 * _COUNT.
 */
package com.evnonia.plink.repository.db.columns;

import android.provider.BaseColumns;

public class OnlineDesktopColumns implements BaseColumns {

    public static final String TABLENAME = "online_desktops";

    public static final String SLUG = "slug";
    public static final String ALIAS = "alias";

}
