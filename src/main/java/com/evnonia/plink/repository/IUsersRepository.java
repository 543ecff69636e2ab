/*
 * Declares the asynchronous contract for user data using RxJava types. Single is used for one-shot
 * reads, Completable for commands, and Observable or Flowable for change feeds. Several reads take
 * an int mode alongside the MODE_ constants declared here, and bulk reads over slug collections
 * return an IBundle. Profile edits, account linking, blocking and banning are Completable
 * commands. Paged searches take an offset and a limit and return EndlessData. The interface
 * extends PlinkComponent.
 */
package com.evnonia.plink.repository;

import android.net.Uri;

import com.evnonia.plink.api.model.DesktopDto;
import com.evnonia.plink.content.AvatarFrame;
import com.evnonia.plink.content.Desktop;
import com.evnonia.plink.content.FullUserVM;
import com.evnonia.plink.content.ProfileSettingsUpdate;
import com.evnonia.plink.content.ProfileUpdateIntent;
import com.evnonia.plink.content.Relationship;
import com.evnonia.plink.content.SuggestedUser;
import com.evnonia.plink.content.UserGameDto;
import com.evnonia.plink.content.UserUpdate;
import com.evnonia.plink.locator.PlinkComponent;
import com.evnonia.plink.repository.db.FoundUser;
import com.evnonia.plink.repository.db.IBundle;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.repository.db.SimpleUserEntity;
import com.evnonia.plink.repository.db.User;
import com.evnonia.plink.repository.db.UserEntity;
import com.evnonia.plink.screens.settings.country.Country;
import com.evnonia.plink.screens.settings.language.Language;
import com.evnonia.plink.utils.Optional;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.io.File;
import java.util.Collection;
import java.util.Date;
import java.util.List;

public interface IUsersRepository extends PlinkComponent {
    /**
     * Every method here that takes a mode declares it as a plain int, so the compiler does not
     * restrict callers to these five values.
     */
    int MODE_ANY = 1; //get user from any storage
    int MODE_ACTUAL = 2;
    int MODE_CACHE_THEN_ACTUAL = 3; //try to get from cache, otherwise get the actual user
    int MODE_ACTUAL_IGNORE_CACHE = 4;
    int MODE_ANY_NO_CACHE = 5;

    /**
     * Target is the only non-int filter in the interface and only findUserByName takes it. The
     * constant CONTCATS_ONLY must be referenced with that exact spelling, including through
     * valueOf or name().
     */
    enum Target { ALL, CONTCATS_ONLY, NOT_CONTACTS_ONLY}

    Single<User> getOne(final String userSlug, int mode);
    Single<SimpleUser> getOneSimple(final String userSlug, int mode);
    Single<IBundle<SimpleUser>> getAllSimple(Collection<String> userSlugs, int mode);
    Single<List<SuggestedUser>> getSuggestedFriends(int limit);
    Single<Integer> getUnseenSuccessfullMacthes();
    Completable removeSuggestedFriends(List<String> userSlugs);
    Single<IBundle<SimpleUser>> upsertAndGet(Collection<SimpleUserEntity> entities, Collection<String> alsoGet, int mode);
    Completable updateProfile(String motto, String userSlug, String name, String tag, Uri mainAvatar);

    /**
     * The two updateProfile overloads differ in their result: the field-by-field form only
     * completes, while the ProfileUpdateIntent form yields a FullUserVM.
     */
    Single<FullUserVM> updateProfile(String userSlug, ProfileUpdateIntent intent);

    Completable updatePlatforms(String userSlug, List<String> platforms);
    Single<List<User>> addFriend(String userSlug);
    Completable deleteFriend(String userSlug);

    Completable reportUser(String slug, String category, Uri screenPath);
    Completable deleteAvatar(String userSlug);
    Completable updateAudioIntro(String userSlug, File audioIntroFile);
    Completable updateBackground(String userSlug, Uri uri);

    Completable favoriteUser(String userSlug, boolean favorite);
    Completable unblock(String slug);
    Completable block(String slug);

    Single<Optional<SimpleUser>> findByNickname(final String cleanNickname);
    Single<List<User>> getCachedFriends();
    Single<String> findByLink(String personalLink);

    Completable upsert(Collection<UserEntity> entities);
    Completable upsertSimple(Collection<SimpleUserEntity> entities);

    Single<Optional<Date>> getPostBan();
    Completable ban(String slug);
    Completable syncUserAndPublishChanges(String userSlug);
    Completable syncUserAndPublishChanges();

    /**
     * These three feeds are Observable, not Flowable like observeOnlineDesktops, so RxJava applies
     * no backpressure to them.
     */
    Observable<Relationship> observeRelationships();
    Observable<User> observeAllUserChanges();
    Observable<UserUpdate> observePatches();

    /**
     * The result is an Observable of pages, so subscribers should expect it to emit more than one
     * Page.
     */
    Observable<Page<User>> actualizeFriends();
    Single<List<Country>> getAllCountries();
    Single<List<Language>> getAllLanguages();
    Completable changeTag(String tag);
    Completable changeMotto(String motto);
    Completable changeRegion(String region);
    Completable changePersonalLink(String personalLink);
    Completable changeSettings(ProfileSettingsUpdate update);
    Completable linkGoogleAccount(String token);
    Completable unlinkGoogleAccount();
    Completable linkFacebookAccount(String token);
    Completable unlinkFacebookAccount();
    Completable linkTiktok(String token);
    Completable unlinkTiktok();
    Completable unban(String account);

    Completable syncOnlineDesktops();
    Flowable<List<Desktop>> observeOnlineDesktops();
    Completable unlinkSnapchatAccount();
    Completable linkSnapchatAccount(String token);

    /**
     * All three paged searches take an offset and a limit and return EndlessData. getFollowers and
     * getSubscribers also take a source string passed through as given.
     */
    Single<EndlessData<FoundUser>> findUserByName(final String keyword, int offset, int limit, Target target);
    Single<EndlessData<User>> getFollowers(final String query, int offset, int limit, final String source);
    Single<EndlessData<User>> getSubscribers(final String query, int offset, int limit, final String source);

    /**
     * The full user view is offered three ways: a Single for one value, an Observable that may
     * emit several, and a Flowable wrapped in ReceivedData. In this package, ReceivedData carries
     * a Source such as CACHE or API.
     */
    Single<FullUserVM> getFullSingle(final String userSlug, int mode);
    Observable<FullUserVM> getFull(String userSlug, int mode);
    Observable<FullUserVM> observeFullUserChanges();

    Flowable<ReceivedData<FullUserVM>> getFullAdvanced(final String userSlug, int mode);
    Single<List<Desktop>> getOnlineDesktops();
    /**
     * useCoins is declared as a String, not a boolean, so callers must pass it as text.
     */
    Completable buyAvatarFrame(AvatarFrame avatarFrame, String useCoins);
    Single<List<AvatarFrame>> getAvatarFrames();
    /**
     * Both handlers report only completion or failure, never a value.
     */
    Completable handlePlayGamePush(String slug, UserGameDto data);
    Completable handleDesktopStatusChange(DesktopDto desktopDto, final boolean online);
}
