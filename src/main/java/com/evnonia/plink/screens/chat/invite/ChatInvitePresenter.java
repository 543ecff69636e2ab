/*
 * Holds the state of the invite sheet and the squad requests behind it, and survives the view
 * being rebuilt. It starts from either a known squad or an invite id; with only the id, the
 * constructor fetches the squad at once. The loading and joining flags, plus the squad once known,
 * are replayed to each newly attached view in onViewAttached, while callView delivers results as
 * they arrive. All subscriptions live in one CompositeDisposable that onDestroy disposes.
 */
package com.evnonia.plink.screens.chat.invite;

import com.evnonia.plink.api.ApiException;
import com.evnonia.plink.content.viewmodels.SimpleGameVM;
import com.evnonia.plink.repository.ISquadRepository;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.repository.db.SimpleHubSquad;
import com.evnonia.plink.screens.BasePresenter;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.settings.SettingsInstance;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.RxUtils;

import io.reactivex.Completable;
import io.reactivex.disposables.CompositeDisposable;

import java.net.HttpURLConnection;

public class ChatInvitePresenter extends BasePresenter<IChatInviteView> {

    private final CompositeDisposable compositeDisposable;
    private final ISquadRepository squadRepository;
    private final ISettings settings;

    /**
     * Set by the constructor or replaced by the fetched squad in onSquadFound; null until one of
     * them supplies it.
     */
    private SimpleHubSquad squad;
    private final String inviteId;

    public ChatInvitePresenter(SimpleHubSquad squad, String inviteId) {
        this.compositeDisposable = new CompositeDisposable();
        this.squadRepository = Repository.squads();
        this.settings = SettingsInstance.get();
        this.squad = squad;
        this.inviteId = inviteId;
        // With a squad given no request is made; with neither argument nothing ever loads and both
        // click handlers stay inert.
        if (squad == null && inviteId != null) {
            requestSquadInfo();
        }
    }

    /**
     * True while the invite lookup runs, so a view attached mid-request still gets the spinner.
     */
    private boolean loading;

    private void requestSquadInfo() {
        loading = true;
        callView(view -> view.displayLoading(true));
        compositeDisposable.add(
                squadRepository.getSquadByInvite(inviteId)
                        .compose(RxUtils.asyncSingle())
                        .subscribe(this::onSquadFound, this::ononSquadGetFail)
        );
    }

    /**
     * A failed lookup shows the error and closes the sheet, since there is no squad to display;
     * the loading flag is cleared but the spinner is not reset.
     */
    private void ononSquadGetFail(Throwable e) {
        loading = false;
        callView(view -> {
            view.displayError(e);
            view.close();
        });
    }

    private void onSquadFound(SimpleHubSquad squad) {
        loading = false;
        // Stored so that a later attached view and the click handlers see the fetched squad.
        this.squad = squad;
        callView(view -> {
            view.displayLoading(false);
            view.displaySquad(squad);
        });
    }

    @Override
    protected void onDestroy() {
        compositeDisposable.dispose();
        super.onDestroy();
    }

    @Override
    protected void onViewAttached(IChatInviteView view, boolean firstTime) {
        super.onViewAttached(view, firstTime);
        // For example, if the view is rebuilt while the invite lookup or a join is pending, the
        // new view starts with the spinner showing.
        view.displayLoading(joining || loading);
        if (squad != null) {
            view.displaySquad(squad);
        }
    }

    /**
     * True while the add-member request runs; cleared by both onJoined and handleError.
     */
    private boolean joining;

    public void fireJoinClick() {
        if (squad != null) {
            joining = true;
            callView(view -> view.displayLoading(true));
            compositeDisposable.add(
                    squadRepository.addMember(squad.getSlug(), settings.getSlug(), true)
                            .onErrorResumeNext(e -> {
                                if (e instanceof ApiException) {
                                    if (((ApiException) e).getHttpCode() == HttpURLConnection.HTTP_CONFLICT) {
                                        return Completable.complete();
                                    }
                                }
                                return Completable.error(e);
                            })
                            .compose(RxUtils.asyncCompletable())
                            .subscribe(this::onJoined, this::handleError)
            );
        }
    }

    private void handleError(Throwable e) {
        joining = false;
        callView(view -> {
            view.displayLoading(false);
            view.displayError(e);
        });
    }


    /**
     * Logs the join event, with null game name and platform when the squad has no game, then marks
     * the squad joined before handing it to closeAsSuccess.
     */
    private void onJoined() {
        SimpleGameVM game = squad.getGame();
        AmplitudeEvents.logHubSquadJoin(
                squad.getMembersCount(),
                game != null ? game.getName() : null,
                game != null ? game.getPlatform() : null,
                squad.getName(),
                squad.getSlug()
        );
        joining = false;
        squad.setJoined(true);
        callView(view -> {
            view.displayLoading(false);
            view.closeAsSuccess(squad);
        });
    }

    /**
     * Ignored until a squad is known, either passed in or fetched by invite.
     */
    public void fireViewClick() {
        if (squad != null) {
            callView(view -> {
                view.openSquadPreview(squad);
            });
        }
    }
}
