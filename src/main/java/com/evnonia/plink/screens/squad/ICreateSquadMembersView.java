/*
 * View contract for the member-picking screen: loading state, the friend list, a full refresh and
 * showing the current search query.
 */
package com.evnonia.plink.screens.squad;

import com.evnonia.plink.repository.db.CreateSquadMember;
import com.evnonia.plink.screens.IMvpView;

import java.util.List;

public interface ICreateSquadMembersView extends IMvpView {
    void displayLoading(boolean nowLoading);
    void displayFriends(List<CreateSquadMember> list);
    void notifyDataSetChanged();
    void displayQuery(String query);
}
