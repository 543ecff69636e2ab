/*
 * Table and column names for the tracked-packages table; _ID comes from BaseColumns.
 */
package com.evnonia.plink.playtime;

import android.provider.BaseColumns;

public class TrackedColumns implements BaseColumns {
    public static final String TABLENAME = "tracked";

    public static final String PACKAGE = "package";

    public static final String ADDED_TIME = "added_time";
}
