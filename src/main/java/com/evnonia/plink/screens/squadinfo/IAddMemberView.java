/*
 * View contract for AddMemberPresenter: list snapshots with load-more state, full-screen loading,
 * restoring the query, removing a row by data index, showing errors and closing after an early
 * failure.
 */
package com.evnonia.plink.screens.squadinfo;

import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.screens.IMvpView;

import java.util.List;

public interface IAddMemberView extends IMvpView {
    void closeByFail(Throwable error);

    void notifyDataSetChanged();

    void displayLoading(boolean fullscrenLoading);

    void displayFriends(List<LoadingWrapper<SimpleUser>> users, boolean isLoadMore, boolean hasMore);

    void displayQuery(String filter);

    void handleError(Throwable error);

    void notifyItemRemoved(int adapterPosition);
}
