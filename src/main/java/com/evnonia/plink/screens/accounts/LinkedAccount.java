/*
 * List row for an already linked account, paired with whether its platform needs relinking. The
 * flag is fixed at construction, so a change requires building new rows.
 */
package com.evnonia.plink.screens.accounts;

import com.evnonia.plink.content.Account;

public final class LinkedAccount implements AbsAccountItem {

    private final Account account;
    private final boolean requireRelink;

    public LinkedAccount(Account account, boolean requireRelink) {
        this.account = account;
        this.requireRelink = requireRelink;
    }

    public Account getAccount() {
        return account;
    }

    public boolean isRequireRelink() {
        return requireRelink;
    }
}
