/*
 * Drives a group chat's info screen. On construction it fetches the squad's details, then loads
 * members in pages of 50, while four repository streams filtered to this squad keep the details,
 * the membership and the deletion state current. State lives in the presenter, so onViewAttached
 * can rebuild a re-attached view from it, and view updates go through callView or postResume from
 * BasePresenter. Three busy flags (loading, updating, deleting) are combined into one progress
 * indicator. Title editing is a two-click toggle: the first click copies the current name and the
 * second saves the edited text. All subscriptions share one CompositeDisposable, which onDestroy
 * disposes.
 */
package com.evnonia.plink.screens.squadinfo;

import android.net.Uri;

import com.evnonia.plink.repository.EndlessData;
import com.evnonia.plink.repository.ISquadRepository;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.repository.SquadParticipationChanges;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.repository.db.SquadDeletion;
import com.evnonia.plink.repository.db.SquadDetails;
import com.evnonia.plink.repository.db.SquadUpdate;
import com.evnonia.plink.screens.BasePresenter;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.settings.SettingsInstance;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.OtherUtils;
import com.evnonia.plink.utils.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public class SquadInfoPresenter extends BasePresenter<ISquadInfoView> {

    /**
     * Number of members requested per page. Page numbers start at 1, and page 1 replaces the list
     * instead of appending to it.
     */
    private static final int PAGE_SIZE = 50;

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final ISettings settings;
    private final ISquadRepository squadRepository;
    private final String slug;
    private final String localUserSlug;

    /**
     * Members from every loaded page, also edited in place by participation events.
     * refreshMembersViews hands this same list instance to the view.
     */
    private final List<SimpleUser> members = new ArrayList<>();
    private SquadDetails details;
    private boolean membersLoading;
    /**
     * Last page that loaded successfully. fireScrollToEnd requests lastPage + 1 only while hasNext
     * is true.
     */
    private int lastPage;
    private boolean hasNext;
    /**
     * Edit mode flag for the title. editedTitle starts as the current name when edit mode begins
     * and is then replaced by each fireTitleEdited call.
     */
    private boolean titleEditing;
    private String editedTitle;
    /**
     * Three independent busy flags. refreshLoadingView ORs them, so progress shows while any one
     * operation runs.
     */
    private boolean loadingNow;
    private boolean updatingNow;
    private boolean deletingNow;
    /**
     * Once set, later invitation clicks show this link again without another repository call.
     */
    private String createdInvitationUrl;

    /**
     * The details request starts before the streams are subscribed. observeOn(mainThread) runs
     * each handler on the main thread, and stream errors are passed to RxUtils.ignore().
     */
    SquadInfoPresenter(String slug) {
        this.slug = slug;
        this.settings = SettingsInstance.get();
        this.squadRepository = Repository.squads();
        // Read once here and passed to the member list, whereas isAdmin reads settings.getSlug()
        // on every call.
        localUserSlug = settings.getSlug();
        obtainSquadInfo();
        compositeDisposable.add(squadRepository.observeSquadChangesWithDetails(slug)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSquadChanged, RxUtils.ignore()));
        compositeDisposable.add(squadRepository.observeSquadUpdates()
                .filter(u -> Objects.equals(u.getSquad(), slug))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSquadChanged, RxUtils.ignore()));
        compositeDisposable.add(squadRepository.observeSquadDeletions()
                .filter(d -> Objects.equals(d.getSlug(), slug))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSquadDeleted, RxUtils.ignore()));
        // This filter calls equals on getSquad() directly instead of Objects.equals, so events
        // must carry a non-null squad.
        compositeDisposable.add(squadRepository.observeParticipationChanges()
                .filter(changes -> changes.getSquad().equals(slug))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onParticipationChanges, RxUtils.ignore()));
    }

    /**
     * First removes members whose slug is in the left set, then appends joined users that
     * List.contains (using SimpleUser.equals) does not already find, then redraws. Example: with
     * members [a, b], left {b} and joined [c, a], and a comparing equal to the existing a, the
     * result is [a, c].
     */
    private void onParticipationChanges(SquadParticipationChanges changes) {
        if (changes.getLeft().size() > 0) {
            // An explicit Iterator lets members be removed while the list is being walked.
            Iterator<SimpleUser> iterator = members.iterator();
            while (iterator.hasNext()) {
                SimpleUser next = iterator.next();
                if (changes.getLeft().contains(next.getSlug())) {
                    iterator.remove();
                }
            }
        }
        for (SimpleUser joinedUser : changes.getJoined()) {
            if (members.contains(joinedUser)) continue;
            members.add(joinedUser);
        }
        callView(this::refreshMembersViews);
    }

    /**
     * Passes to postResume whether the local user was kicked, so the view can tell that case apart
     * when it leaves.
     */
    private void onSquadDeleted(SquadDeletion event) {
        postResume(v -> v.goBackAsDeleted(event.isKicked()));
    }

    /**
     * Copies only the favorite or mute fields present in the update into the cached details. No
     * redraw happens here.
     */
    private void onSquadChanged(SquadUpdate event) {
        if (event.getFavoriteUpdate() != null) {
            details.setFavorite(event.getFavoriteUpdate().isFavorite());
        }
        if (event.getMuteUpdate() != null) {
            details.setMuted(event.getMuteUpdate().isMuted());
        }
    }

    /**
     * Overload used by the details stream. It replaces the cached details and redraws, recomputing
     * admin status from the new owner slug.
     */
    private void onSquadChanged(SquadDetails details) {
        this.details = details;
        callView(v -> v.displayDetails(details, isAdmin(details)));
    }

    @Override
    protected void onDestroy() {
        compositeDisposable.dispose();
        super.onDestroy();
    }

    /**
     * Admin means the stored local slug equals the squad's owner slug. Objects.equals accepts null
     * on either side.
     */
    private boolean isAdmin(SquadDetails details) {
        return Objects.equals(settings.getSlug(), details.getOwnerSlug());
    }

    /**
     * Replays cached state to a newly attached view: first the busy indicator, then details and
     * edit mode (only once details exist), and then the member list, which is drawn even when it
     * is empty.
     */
    @Override
    protected void onViewAttached(ISquadInfoView view, boolean firstAttach) {
        super.onViewAttached(view, firstAttach);
        refreshLoadingView(view);
        if (details != null) {
            view.displayDetails(details, isAdmin(details));
            view.displayTitleEditing(titleEditing);
        }
        refreshMembersViews(view);
    }

    private void setLoadingNow(boolean loadingNow) {
        this.loadingNow = loadingNow;
        callView(this::refreshLoadingView);
    }

    /**
     * Example: a deletion in flight keeps progress visible after loading has finished, because
     * deletingNow is still true.
     */
    private void refreshLoadingView(ISquadInfoView v) {
        v.displayLoading(loadingNow || deletingNow || updatingNow);
    }

    /**
     * Success stores the details and requests member page 1. Failure leaves the screen through
     * goBackByError.
     */
    private void obtainSquadInfo() {
        setLoadingNow(true);
        compositeDisposable.add(squadRepository.getActualDetails(slug)
                .compose(RxUtils.asyncSingle())
                .subscribe(this::onSquadInfoReceived, this::onSquadGetFail));
    }

    private void onSquadGetFail(Throwable throwable) {
        setLoadingNow(false);
        postResume(v -> v.goBackByError(throwable));
    }

    /**
     * Sends the favorite state to the repository and reports failures through handleError. On
     * completion it logs an analytics event with the squad's properties, the favorite value and
     * null in the mute slot.
     */
    void fireFavoriteChecked(boolean checked) {
        compositeDisposable.add(squadRepository.favoriteSquad(slug, checked)
                .compose(RxUtils.asyncCompletable())
                .doOnComplete(() -> {
                    // details is still null if the first fetch has not returned, and then logging
                    // is skipped.
                    if (details != null) {
                        AmplitudeEvents.logSquadChanged(details.getMemebersCount(),
                                details.getGame() != null ? details.getGame().getName() : null,
                                details.getGame() != null ? details.getGame().getSlug() : null,
                                details.getPlatform(), details.getName(), slug,
                                OtherUtils.nonEmpty(details.getAvatar()),
                                null, checked);
                    }
                })
                .subscribe(RxUtils.dummy(), this::handleError));
    }

    /**
     * Same flow as fireFavoriteChecked, with the mute value in the other slot and favorite left
     * null.
     */
    void fireMuteChecked(boolean checked) {
        compositeDisposable.add(squadRepository.muteSquad(slug, checked)
                .compose(RxUtils.asyncCompletable())
                .doOnComplete(() -> {
                    if (details != null) {
                        AmplitudeEvents.logSquadChanged(details.getMemebersCount(),
                                details.getGame() != null ? details.getGame().getName() : null,
                                details.getGame() != null ? details.getGame().getSlug() : null,
                                details.getPlatform(), details.getName(), slug,
                                OtherUtils.nonEmpty(details.getAvatar()),
                                checked, null);
                    }
                })
                .subscribe(RxUtils.dummy(), this::handleError));
    }

    /**
     * Members are requested only after details arrive, so refreshMembersViews can already pass the
     * owner slug.
     */
    private void onSquadInfoReceived(SquadDetails squadDetails) {
        setLoadingNow(false);
        this.details = squadDetails;
        callView(v -> v.displayDetails(squadDetails, isAdmin(squadDetails)));
        requestMembers(1);
    }

    /**
     * membersLoading is set before subscribing, so fireScrollToEnd ignores scrolls until this page
     * ends. The lambda captures page for onMembersFound.
     */
    private void requestMembers(int page) {
        membersLoading = true;
        callView(this::refreshMembersViews);
        compositeDisposable.add(squadRepository.getMembers(slug, page, PAGE_SIZE)
                .compose(RxUtils.asyncSingle())
                .subscribe((endlessData) -> onMembersFound(page, endlessData), this::onMembersFail));
    }

    /**
     * Clearing the flag lets the next scroll or load-more click retry. lastPage is unchanged, so
     * the same page is asked for again.
     */
    private void onMembersFail(Throwable throwable) {
        membersLoading = false;
        callView((v) -> {
            refreshMembersViews(v);
            v.displayError(throwable);
        });
    }

    /**
     * The owner slug is null until details load.
     */
    private void refreshMembersViews(ISquadInfoView v) {
        v.displayMembers(members, membersLoading, hasNext, details != null ? details.getOwnerSlug() : null, localUserSlug);
    }

    /**
     * Page 1 replaces the whole list. A later page first removes existing members whose slug
     * appears in it and then appends it, so each user appears once. Example: members [a, b, c] and
     * page 2 [c, d] give [a, b] and then [a, b, c, d].
     */
    private void onMembersFound(int page, EndlessData<SimpleUser> endlessData) {
        lastPage = page;
        membersLoading = false;
        hasNext = endlessData.isHasNext();
        if (page == 1) {
            members.clear();
        } else {
            // Slugs of the incoming page, with the set sized to the page length.
            Set<String> slugs = new HashSet<>(endlessData.getData().size());
            for (SimpleUser user : endlessData.getData()) {
                slugs.add(user.getSlug());
            }
            Iterator<SimpleUser> iterator = members.iterator();
            while (iterator.hasNext()) {
                SimpleUser next = iterator.next();
                if (slugs.contains(next.getSlug())) {
                    iterator.remove();
                }
            }
        }
        members.addAll(endlessData.getData());
        callView(this::refreshMembersViews);
    }

    /**
     * Does nothing while a page request runs or after the last response reported no next page.
     */
    void fireScrollToEnd() {
        if (membersLoading) return;
        if (hasNext) {
            requestMembers(lastPage + 1);
        }
    }

    void fireMembersLoadMoreClick() {
        fireScrollToEnd();
    }

    void fireCallClick() {
        callView(v -> v.callToSquad(slug));
    }

    /**
     * Only the owner can start image selection, and the click is ignored before details load.
     */
    void fireChangeIconClick() {
        if (details == null || !isAdmin(details)) return;
        callView(ISquadInfoView::startImageSelection);
    }

    /**
     * The completion carries no data, so onAvatarUpdated only clears the busy flag.
     */
    void fireAvatarSelected(Uri avatarUri) {
        setUpdatingNow(true);
        compositeDisposable.add(squadRepository.updateSquadAvatar(slug, avatarUri)
                .compose(RxUtils.asyncCompletable())
                .subscribe(this::onAvatarUpdated, this::onAvatarUpdateFail));
    }

    private void onAvatarUpdateFail(Throwable throwable) {
        setUpdatingNow(false);
        handleError(throwable);
    }

    private void onAvatarUpdated() {
        setUpdatingNow(false);
    }

    private void handleError(Throwable throwable) {
        callView((v) -> v.displayError(throwable));
    }

    /**
     * Edit mode ends only after a successful save. onTitleSaveFail leaves it on, with editedTitle
     * intact.
     */
    private void onTitleUpdated() {
        titleEditing = false;
        setUpdatingNow(false);
        callView((v) -> v.displayTitleEditing(false));
    }

    private void setUpdatingNow(boolean updatingNow) {
        this.updatingNow = updatingNow;
        callView(this::refreshLoadingView);
    }


    private void setDeletingNow(boolean deletingNow) {
        this.deletingNow = deletingNow;
        callView(this::refreshLoadingView);
    }

    private void onTitleSaveFail(Throwable throwable) {
        setUpdatingNow(false);
        handleError(throwable);
    }

    /**
     * Ignored until details exist. The first click enters edit mode seeded with the current name.
     * The second hides the keyboard and saves editedTitle.
     */
    void fireTitleEditClick() {
        if (details == null) {
            return;
        }
        if (titleEditing) {
            callView(ISquadInfoView::hideKeyboard);
            setUpdatingNow(true);
            compositeDisposable.add(squadRepository.updateSquadTitle(slug, editedTitle)
                    .compose(RxUtils.asyncCompletable())
                    .subscribe(this::onTitleUpdated, this::onTitleSaveFail));
        } else {
            titleEditing = true;
            editedTitle = details.getName();
            callView((v) -> v.displayTitleEditing(true));
        }
    }

    void fireTitleEdited(String title) {
        editedTitle = title;
    }

    /**
     * Only clears the busy flag. Leaving the screen happens in onSquadDeleted(SquadDeletion),
     * which the deletion stream calls.
     */
    private void onSquadDeleted() {
        setDeletingNow(false);
    }

    private void onSquadDeleteFail(Throwable throwable) {
        setDeletingNow(false);
        handleError(throwable);
    }

    void fireDeleteSquadClick() {
        setDeletingNow(true);
        compositeDisposable.add(squadRepository.deleteSquad(slug)
                .compose(RxUtils.asyncCompletable())
                .subscribe(this::onSquadDeleted, this::onSquadDeleteFail));
    }

    /**
     * The list is not edited here. Members are removed from it only by onParticipationChanges.
     */
    void fireMemberDeleteClick(SimpleUser user) {
        compositeDisposable.add(squadRepository.deleteMember(slug, user.getSlug())
                .compose(RxUtils.asyncCompletable())
                .subscribe(RxUtils.dummy(), this::handleError));
    }

    void fireAddMemberClick() {
        callView((v) -> v.addMembers(slug));
    }

    /**
     * Returns true when normal back handling may proceed. It returns false while an update runs,
     * and while editing the first press only leaves edit mode.
     */
    boolean fireBackPressed() {
        if (updatingNow) return false;
        if (titleEditing) {
            titleEditing = false;
            callView(v -> v.displayTitleEditing(titleEditing));
            return false;
        } else {
            return true;
        }
    }

    /**
     * Reuses the cached link when one exists. Otherwise it requests a link, and
     * onInvitationCreated caches it.
     */
    public void fireInvitationCreateClick() {
        if (createdInvitationUrl != null) {
            callView(v -> v.showCreatedInvitation(createdInvitationUrl));
            return;
        }
        compositeDisposable.add(squadRepository.createInvitation(slug)
                .compose(RxUtils.asyncSingle())
                .subscribe(this::onInvitationCreated, this::handleError));
    }

    private void onInvitationCreated(String url) {
        createdInvitationUrl = url;
        callView(v -> v.showCreatedInvitation(url));
    }
}
