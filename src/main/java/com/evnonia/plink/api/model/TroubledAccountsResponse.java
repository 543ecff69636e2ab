/*
 * Response listing accounts in three trouble categories, each a list of slug and platform pairs,
 * plus closed statistics entries that each name a slug and a game.
 */
package com.evnonia.plink.api.model;

import com.evnonia.plink.content.GameDto;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class TroubledAccountsResponse {
    @SerializedName("require_parental_accounts") public List<AccountInfo> requireParentalAccounts;
    @SerializedName("require_relinking_accounts") public List<AccountInfo> requireRelinkingAccounts;
    @SerializedName("require_upgrade_accounts") public List<AccountInfo> requireUpgradeAccounts;
    @SerializedName("closed_statistics") public List<CloseStataDto> closedStatistics;

    /**
     * Shared entry type for all three account lists.
     */
    public static class AccountInfo {
        @SerializedName("slug") public String slug;
        @SerializedName("platform") public String platform;
    }

    /**
     * Entry of closed_statistics that pairs a slug with the GameDto it concerns.
     */
    public static class CloseStataDto {
        @SerializedName("slug") public String slug;
        @SerializedName("game") public GameDto game;
    }
}
