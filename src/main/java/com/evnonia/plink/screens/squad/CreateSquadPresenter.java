/*
 * Keeps the draft of a new squad (name, avatar, game and chosen members) and decides when it may
 * be created. The member list comes from a stream in the create-squad members repository, and the
 * accounts come from the main repository. Each change to the draft sends a full snapshot to the
 * view through updateSquadInfo. fireCreateSquad sends the draft to the squads repository, shows
 * loading while the request runs, logs an analytics event on success and passes the new slug or
 * the error to postResume. onDestroy clears the member selection and disposes both subscriptions.
 */
package com.evnonia.plink.screens.squad;

import android.net.Uri;

import com.evnonia.plink.content.Account;
import com.evnonia.plink.content.viewmodels.SimpleGameVM;
import com.evnonia.plink.repository.ICreateSquadMembersRepository;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.repository.db.MapUtil;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.screens.BasePresenter;
import com.evnonia.plink.screens.general.ILoadingView;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.OtherUtils;
import com.evnonia.plink.utils.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.Collections;
import java.util.List;

public class CreateSquadPresenter extends BasePresenter<ICreateSquadView> {
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private String name = "";
    private Uri avatar;
    private SimpleGameVM game;
    private List<SimpleUser> users = Collections.emptyList();
    private final boolean canEditGame;
    private final boolean shared;
    private List<Account> accounts = Collections.emptyList();
    private final ICreateSquadMembersRepository repository;
    
    CreateSquadPresenter(SimpleGameVM game, boolean shared, List<String> members) {
        repository = Repository.createSquad();
        this.game = game;
        // && binds tighter than ||, so the game stays editable when no game was preset or when
        // more than one member slug was passed. For example, a preset game with a one-element
        // members list gives false.
        this.canEditGame = game == null || members != null && members.size() > 1;
        this.shared = shared;
        compositeDisposable.addAll(
            repository.observeMembers()
                .compose(RxUtils.async())
                .subscribe(list -> {
                    // Each emission replaces the whole list, and the view redraws from the new
                    // snapshot.
                    users = list;
                    callView(this::updateSquadInfo);
                }, RxUtils.ignore()),

            Repository.main().observeAccounts(null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(accounts -> this.accounts = accounts, RxUtils.ignore())
        );
    }
    
    @Override
    protected void onViewAttached(ICreateSquadView view, boolean isFirst) {
        super.onViewAttached(view, isFirst);
        // A view that attaches or re-attaches gets the current draft right away.
        updateSquadInfo(view);
    }

    void fireChangeSquadName(String name){
        // canCreate is compared before and after the rename so the view hears only when
        // eligibility flips. For example, with a game and members set, "ab" to "abc" flips false
        // to true.
        boolean can1 = canCreate();
        this.name = name;
        boolean can2 = canCreate();
        if (can1 != can2){
            callView(view -> view.updateCreateSquad(can2));
        }
    }
    
    /**
     * A name made only of whitespace does not count as unsaved data.
     */
    public boolean hasNotSavedData() {
        return OtherUtils.trimmedNonEmpty(name) || avatar != null || game != null || users.size() > 0;
    }
    
    void removeMember(SimpleUser user) {
        // Only the repository is changed here; the observeMembers subscription then refreshes
        // users and the view.
        repository.removeMember(user);
    }
    
    void fireAvatarSelected(Uri data){
        avatar = data;
        callView(this::updateSquadInfo);
    }
    
    void fireGameSelected(SimpleGameVM game){
        this.game = game;
        callView(this::updateSquadInfo);
    }
    
    void fireCreateSquad() {
        // This guard also ensures game is non-null for the reads below.
        if (!canCreate()) {
            return;
        }
    
        String gameSlug = game.getSlug();
        // The name is captured so the analytics event logs the name that was sent, even if the
        // field changes before the result.
        String name = this.name;
        compositeDisposable.add(Repository.squads()
            .createSquad(name, gameSlug, game.getPlatform(), avatar,
                MapUtil.mapAll(users, SimpleUser::getSlug), false, shared)
            .compose(RxUtils.asyncSingle())
            .doOnSubscribe(disposable -> callView(ILoadingView::showLoading))
            .doOnEvent((slug, error) -> callView(ILoadingView::hideLoading))
            .doOnSuccess(slug -> {
                AmplitudeEvents.logSquadCreated(
                    this.users.size(),
                    game.getName(),
                    game.getSlug(),
                    name,
                    slug,
                    avatar != null,
                    shared,
                    game.getPlatform()
                );
            })
            .subscribe(slug -> postResume(view -> view.createSquadSuccess(slug)), error -> postResume(view -> view.displayError(error)))
        );
    }
    
    @Override
    protected void onDestroy() {
        // Clears the member selection held by the repository so it is not carried into a later
        // create screen.
        repository.clearMembers();
        compositeDisposable.clear();
        super.onDestroy();
    }
    
    private void updateSquadInfo(ICreateSquadView view) {
        view.showSquadInfo(name, avatar, game, users, canCreate(), canEditGame);
    }
    
    private boolean canCreate() {
        // The trimmed name needs at least 3 characters, a game must be chosen, and at least one
        // member is needed. For example, "  ab " trims to length 2 and fails.
        return name.trim().length() > 2 && game != null && OtherUtils.nonEmpty(users);
    }
    
    void fireGamePick() {
        // The flag is true when no accounts have arrived or the list is empty.
        callView(view -> view.selectGame(OtherUtils.isEmpty(accounts)));
    }
}
