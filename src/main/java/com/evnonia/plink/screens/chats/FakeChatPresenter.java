/*
 * Feeds the chats screen a fixed sample list from FakeData. On each view attach it pushes the
 * sample squads and one Recommendations object to the view. A refresh click only reports that
 * refreshing is off. Both helpers are built once per presenter and held in final fields.
 */
package com.evnonia.plink.screens.chats;

import android.net.Uri;

import com.evnonia.plink.repository.db.SimpleHubSquad;
import com.evnonia.plink.repository.db.SimpleSquad;
import com.evnonia.plink.screens.BasePresenter;

public class FakeChatPresenter extends BasePresenter<IChatsView> implements IChatsPresenter {
    private final FakeData fakeData = new FakeData();
    /**
     * Created once, so the view receives the same Recommendations object on every attach.
     */
    private final Recommendations recommendations = new Recommendations();

    @Override
    protected void onViewAttached(IChatsView view, boolean firstAttached) {
        super.onViewAttached(view, firstAttached);
        // Runs on every attach, not only the first, because firstAttached is not checked. Each
        // call builds new squad objects, so changes the view made to an earlier list do not carry
        // over.
        view.displayData(fakeData.getFakeSquads(), recommendations, false, true ,null);
    }

    @Override
    public void fireRefreshClick() {
        // Reports refreshing as false right away through callView, since refresh loads nothing
        // here.
        callView(view-> view.displayRefreshing(false));
    }

    @Override
    public void fireScrollToEnd() {

    }

    @Override
    public void fireLongClick(SimpleSquad chat) {

    }

    @Override
    public void changeMuteStatus(final String squadId, final boolean setMuted) {

    }

    @Override
    public void changeFavoriteStatus(final String squadId, final boolean setFavorite) {

    }

    @Override
    public void fireMarkAsReadClick(final String squadId) {

    }

    @Override
    public void fireDeleteSquadClick(final String squadId) {

    }

    @Override
    public boolean handleRecommendedClick(boolean isTetATet) {
        return false;
    }

    @Override
    public void fireHubsMoreClick() {

    }

    @Override
    public void fireLoadMoreClick() {

    }

    @Override
    public void fireQueryEdited(final CharSequence query) {

    }

    @Override
    public void fireChatCreateClick() {

    }

    @Override
    public void fireChatForShareSelect(final String selectedChatId, String sharingId) {

    }

    @Override
    public void fireChatForShareSelected(final String url, final Uri imageUri, final float imageWidth, final float imageHeight) {

    }

    @Override
    public void fireHubJoiningConfirmed(SimpleHubSquad hubChat) {

    }
}
