/*
 * Declares the asynchronous contract for squad data using RxJava types. One-shot reads come back
 * as Single, commands that yield no value as Completable, and change feeds as Flowable, plus one
 * Observable. Paged queries take an offset and a limit and wrap their results in EndlessData. The
 * handle methods take already-built models or plain fields and return Completable. The interface
 * extends PlinkComponent, so implementations are also components.
 */
package com.evnonia.plink.repository;

import android.net.Uri;

import com.evnonia.plink.api.model.EventDto;
import com.evnonia.plink.content.Event;
import com.evnonia.plink.locator.PlinkComponent;
import com.evnonia.plink.repository.db.HubSquad;
import com.evnonia.plink.repository.db.SimpleHubSquad;
import com.evnonia.plink.repository.db.SimpleSquad;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.repository.db.SquadDeletion;
import com.evnonia.plink.repository.db.SquadDetails;
import com.evnonia.plink.repository.db.SquadUpdate;
import com.evnonia.plink.webrtc.livekit.LivekitAuth;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.Date;
import java.util.List;
import java.util.Set;

public interface ISquadRepository extends PlinkComponent {
    /**
     * Mode values are plain ints, so nothing at compile time stops a caller from passing some
     * other number to getAll or getOne. The meaning of each value is decided by the
     * implementation.
     */
    int MODE_ANY = 1; //use any storage
    int MODE_ACTUAL = 2; //synchronize local storage with api
    int MODE_CACHE = 3; //use cache when able, otherwise synchronize local storage with api

    /**
     * Both hub queries page by offset and limit. getHubChatsSimple adds the excude string and an
     * onlyActive flag on top of the same keyword, paging and source arguments.
     */
    Single<EndlessData<HubSquad>> getHubChats(String keyword, int offset, int limit, String source);
    Single<EndlessData<SimpleHubSquad>> getHubChatsSimple(String keyword, int offset, int limit, String source, String excude, boolean onlyActive);
    Single<List<SimpleSquad>> getCached();
    Single<List<SimpleSquad>> getAll(final Set<String> slugs, int mode);
    Single<SimpleSquad> getOne(final String squadSlug);
    Single<SimpleSquad> getOne(final String squadSlug, int mode);
    Single<SquadDetails> getActualDetails(final String squadSlug);
    Single<EndlessData<SimpleSquad>> getActual(int offset, int limit);
    Single<EndlessData<SimpleSquad>> searchSquads(final String keyword, int offset, int limit);
    Single<String> obtainTetAtet(String userSlug, boolean create);
    Single<String> invalidateTetatetSquad(String userSlug, String oldTetatetSquadSlug);
    Single<HubSquad> getActualHubSquad(final String squadSlug, final String currentUserSlug);
    Single<EndlessData<SimpleUser>> getMembers(final String squadSlug, int offset, int limit);
    Single<EndlessData<SimpleUser>> getNonMemberFriends(final String squadSlug, int offset, int limit, final String keyword);

    Single<String> createInvitation(final String squadSlug);
    Single<EndlessData<SimpleUser>> findMembersStartWith(final String squadSlug, final String prefix, int offset, int limit);
    Single<SimpleHubSquad> getSquadByInvite(final String inviteSlug);
    Single<List<SimpleHubSquad>> getRecommendedSquads(final int action);


    /**
     * These commands report only completion or failure, never a value, so a caller learns nothing
     * about the new state from them.
     */
    Completable resetUnreadCounter(final String squadSlug);
    Completable markAsRead(final String squadSlug);

    Completable addMember(final String squadSlug, final String userSlug, boolean haveMuted);
    Completable deleteSquad(final String squadSlug);
    Completable deleteMember(String squadSlug, String userSlug);

    Completable updateSquadTitle(final String squadSlug, final String title);
    Completable updateSquadAvatar(final String squadSlug, final Uri avatar);

    Completable favoriteSquad(String squadSlug, boolean favorite);
    Completable muteSquad(String squadSlug, boolean muted);
    Completable includeToHubs(String squadSlug, boolean include);

    Single<String> createSquad(final String name, final String url, final String category, final Uri photo, final List<String> languages, boolean isPrivate, boolean isBoxgrid);

    /**
     * This returns an Observable rather than a Single, so subscribers must be ready for more than
     * one SquadDetails emission for the same slug.
     */
    Observable<SquadDetails> getDetailsCachedThenActual(final String squadSlug);

    /**
     * The observe methods are streams that callers keep subscribed to.
     * observeSquadChangesWithDetails is the only one narrowed by a slug argument, and
     * findCachedByName between them is a one-shot Single.
     */
    Flowable<SquadDeletion> observeSquadDeletions();
    Single<List<SimpleSquad>> findCachedByName(String query);
    Flowable<SimpleSquad> observeSquadCreations();
    Flowable<SimpleSquad> observeSquadChanges();
    Flowable<SquadDetails> observeSquadChangesWithDetails(String slug);
    Flowable<SquadUpdate> observeSquadUpdates();
    Flowable<SquadParticipationChanges> observeParticipationChanges();

    Single<Event> callToGame(String group, String type, Date plannedAt);
    Single<Event> callToGameAnswer(String callSlug, boolean accept);
    Completable hangupHybridCall(String squad);

    Single<List<SimpleUser>> getVoiceMembers(String squadSlug);

    Single<LivekitAuth> getSquadCallAccess(final String squadSlug);

    /**
     * Handlers for incoming changes return Completable, so they signal only success or failure.
     * handleVoiceStatusChange also receives livekitHostCount as a plain int, with no range
     * enforced by the signature.
     */
    Completable handleVoiceStatusChange(String squadSlug, String userSlug, boolean forceExit, int livekitHostCount);
    Completable handleNewMembersPush(final String slug, final List<SimpleUserDto> usersToInsert);
    Completable handleUserLeftSquad(final String slug, final String userSlug);
    Completable handleSquadUpdatePush(final String slug, final String title, final String avatar);
    Completable handleSquadDeleted(SquadDeletion deletion);

    Completable handleEventCreation(EventDto event);

    Single<Boolean> canCreateSquad();
}
