/*
 * Serves a fixed, in-memory list of eleven contacts to the contacts screen instead of loading
 * them. The constructor fills the list, and each time a view attaches it gets that same list. The
 * first time the settings key reports unused, it also starts a games-repository completable whose
 * result is ignored. That subscription is kept in a composite disposable that onDestroy disposes.
 * Most user actions are accepted and do nothing, and refresh only clears the view's refreshing
 * indicator.
 */
package com.evnonia.plink.screens.contacts;

import com.evnonia.plink.content.viewmodels.UserGameVM;
import com.evnonia.plink.repository.IGamesRepository;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.repository.db.User;
import com.evnonia.plink.screens.BasePresenter;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.settings.SettingsInstance;
import com.evnonia.plink.utils.ISO8601;
import com.evnonia.plink.utils.RxUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

/**
 * No method other than the constructor adds to or removes from the user list, so every attach
 * shows the same contacts.
 */
public class FakeContactsPresenter extends BasePresenter<IContactsView> implements IContactsPresenter {

    /**
     * Insertion order is the order handed to the view, and the view receives this very list object
     * rather than a copy.
     */
    private final List<User> users = new ArrayList<>();
    /**
     * Holds subscriptions started in onViewAttached so that onDestroy can cancel any still
     * running.
     */
    private final CompositeDisposable compositeDisposable;
    private final IGamesRepository gamesRepository;
    private final ISettings settings;

    public FakeContactsPresenter() {
        // The first entry is the only one marked favorite, and it and the next entry are the only
        // ones marked online. The others leave those flags at whatever User defaults to, giving
        // the screen a mix of states.
        users.add(new User("e131217a-b397-4966-a916-04e008d7626d")
                .setName("PlayerOne#10001")
                .setAvatar("https://cdn.example/media/avatar1.jpg")
                .setSystemOnline("xbox")
                .setPlayingGame(new UserGameVM("da19c11a-f5e1-4686-b138-81d1e1c5abba")
                        .setName("Sea of Thieves")
                        .setPlatform("xbox")
                        .setLogo("https://cdn.example/media/game_sea_of_thieves_logo.png")
                        .setPicture("https://cdn.example/media/game_sea_of_thieves_picture.jpg"))
                .setFavorite(true)
                .setOnline(true)
                .setLastTimeOnline(ISO8601.fromIsoString("2021-06-24T05:50:48.600Z"))
                .setBackground("https://cdn.example/media/background1.jpg"));
        // This entry sets an explicit null background, as do the ninth and tenth entries, so the
        // screen also gets contacts with no background image.
        users.add(new User("328473e4-c5f7-4014-9737-abedb1718825")
                .setName("PlayerTwo#10002")
                .setAvatar("https://cdn.example/media/avatar2.jpg")
                .setSystemOnline("xbox")
                .setBackground(null)
                .setPlayingGame(new UserGameVM("237ca415-9fc8-4b18-97c1-d4c2d50cec82")
                        .setName("Call of Duty: Modern Warfare")
                        .setPlatform("xbox")
                        .setPicture("https://cdn.example/media/game_cod_mw_picture.jpg")
                        .setLogo("https://cdn.example/media/game_cod_mw_logo.jpg"))
                .setOnline(true)
                .setLastTimeOnline(ISO8601.fromIsoString("2021-06-24T05:46:15.911Z")));
        // This entry is one of three premium contacts, along with the fourth and eleventh. Each of
        // the three also sets a frame image, which no other entry sets.
        users.add(new User("aef815c5-adb5-4676-99ac-d12e68e1e489")
                .setName("PlayerThree#10003")
                .setAvatar("https://cdn.example/media/avatar3.jpg")
                .setSystemOnline("steam")
                .setBackground("https://cdn.example/media/background3.jpg")
                .setPlayingGame(new UserGameVM("b6bcc9f5-142b-4884-bb7d-4dfb1172b3b0")
                        .setName("Apex Legends")
                        .setPicture("https://cdn.example/media/game_apex_picture.jpg")
                        .setLogo("https://cdn.example/media/game_apex_logo.png")
                        .setPlatform("steam"))
                .setPremium(true)
                .setFrame("https://cdn.example/media/frame.png")
                .setLastTimeOnline(ISO8601.fromIsoString("2021-06-24T05:46:14.390Z")));
        users.add(new User("f326494e-0b04-4b0c-8a4a-53124258bfe9")
                .setName("PlayerFour#10004")
                .setLastTimeOnline(ISO8601.fromIsoString("2021-06-24T05:44:08.137Z"))
                .setAvatar("https://cdn.example/media/avatar4.jpg")
                .setSystemOnline("steam")
                .setBackground("https://cdn.example/media/background4.jpg")
                .setPremium(true)
                .setFrame("https://cdn.example/media/frame.png")
                .setPlayingGame(new UserGameVM("28818a06-4f1b-4f52-a893-d61162f244fc")
                        .setName("Clash Royale")
                        .setPicture("https://cdn.example/media/game_clash_royale_picture.jpg")
                        .setLogo("https://cdn.example/media/game_clash_royale_logo.png")
                        .setPlatform("cr")));
        users.add(new User("22a95c80-bcbb-4e79-adf0-98ddce410a36")
                .setName("PlayerFive#10005")
                .setAvatar("https://cdn.example/media/avatar5.jpg")
                .setLastTimeOnline(ISO8601.fromIsoString("2021-06-24T05:37:28.525Z"))
                .setSystemOnline("xbox")
                .setBackground("https://cdn.example/media/background5.jpg")
                .setPlayingGame(new UserGameVM("504c8864-c099-4afa-9df7-6427bd68fb16")
                        .setPlatform("xbox")
                        .setName("State of Decay 2")
                        .setLogo("https://cdn.example/media/game_state_of_decay_2_logo.jpg")
                        .setPicture("https://cdn.example/media/game_state_of_decay_2_picture.jpg")));
        // The tenth entry reuses this game id with the same name and images but as a separate
        // UserGameVM instance, so two contacts show the same game.
        users.add(new User("db511005-4dfd-414a-8f13-2b6d298ec8f1")
                .setName("PlayerSix#10006")
                .setAvatar("https://cdn.example/media/avatar6.jpg")
                .setLastTimeOnline(ISO8601.fromIsoString("2021-06-24T05:34:55.171Z"))
                .setSystemOnline("ps")
                .setBackground("https://cdn.example/media/background6.jpg")
                .setPlayingGame(new UserGameVM("6a8aea8b-0551-411d-a8c2-9d4ee42fd613")
                        .setName("Fortnite")
                        .setPlatform("ps")
                        .setLogo("https://cdn.example/media/game_fortnite_logo.png")
                        .setPicture("https://cdn.example/media/game_fortnite_picture.png")));
        users.add(new User("59c99cf0-7e95-43a7-877c-1b1058258234")
                .setName("PlayerSeven#10007")
                .setAvatar("https://cdn.example/media/avatar7.jpg")
                .setLastTimeOnline(ISO8601.fromIsoString("2021-06-24T05:11:21.008Z"))
                .setBackground("https://cdn.example/media/background7.jpg")
                .setSystemOnline("mpubg")
                .setPlayingGame(new UserGameVM("1f33760d-5413-4aad-8ba1-d0518bf5e923")
                        .setName("PUBG Mobile")
                        .setPlatform("mpubg")
                        .setLogo("https://cdn.example/media/game_pubg_mobile_logo.png")
                        .setPicture("https://cdn.example/media/game_pubg_mobile_picture.jpg")));
        users.add(new User("2ed6d1a2-5fb2-445a-bf03-c4e734f08553")
                .setName("PlayerEight#10008")
                .setAvatar("https://cdn.example/media/avatar8.png")
                .setLastTimeOnline(ISO8601.fromIsoString("2021-06-24T05:09:06.837Z"))
                .setBackground("https://cdn.example/media/background8.png")
                .setSystemOnline("xbox")
                .setPlayingGame(new UserGameVM("f9b3312d-23ad-445c-9169-aba2f858b090")
                        .setName("OUTRIDERS")
                        .setPlatform("xbox")
                        .setLogo("https://cdn.example/media/game_outriders_logo.jpg")
                        .setPicture("https://cdn.example/media/game_outriders_picture.jpg")));
        users.add(new User("a5eebb20-cc7d-4e4d-a9d4-7dbd4254676b")
                .setName("PlayerNine#10009")
                .setAvatar("https://cdn.example/media/avatar9.png")
                .setLastTimeOnline(ISO8601.fromIsoString("2021-06-24T04:37:29.685Z"))
                .setBackground(null)
                .setSystemOnline("ps")
                .setPlayingGame(new UserGameVM("5d05f1d1-ca8b-4a1d-98d5-e3b7e57af1f3")
                        .setName("Grand Theft Auto V")
                        .setPlatform("ps")
                        .setLogo("https://cdn.example/media/game_gta5_logo.png")
                        .setPicture("https://cdn.example/media/game_gta5_picture.jpg")));
        users.add(new User("22fcae71-4e2f-4dae-be43-ae253dfc95e8")
                .setName("PlayerTen#10010")
                .setAvatar("https://cdn.example/media/avatar10.png")
                .setLastTimeOnline(ISO8601.fromIsoString("2021-06-24T04:23:59.258Z"))
                .setBackground(null)
                .setSystemOnline("ps")
                .setPlayingGame(new UserGameVM("6a8aea8b-0551-411d-a8c2-9d4ee42fd613")
                        .setName("Fortnite")
                        .setPlatform("ps")
                        .setPicture("https://cdn.example/media/game_fortnite_picture.png")
                        .setLogo("https://cdn.example/media/game_fortnite_logo.png")));
        users.add(new User("63947462-db84-4b84-b14b-41fe235b7ee3")
                .setName("PlayerEleven#10011")
                .setSystemOnline("ps")
                .setAvatar("https://cdn.example/media/avatar11.jpg")
                .setLastTimeOnline(ISO8601.fromIsoString("2021-06-24T04:14:24.456Z"))
                .setBackground("https://cdn.example/media/background11.jpg")
                .setPremium(true)
                .setFrame("https://cdn.example/media/frame.png")
                .setPlayingGame(new UserGameVM("9fba4f54-3aac-4622-b768-cf468612ea7a")
                        .setName("NBA 2K20")
                        .setPlatform("ps")
                        .setLogo("https://cdn.example/media/game_nba_2k20_logo.jpg")
                        .setPicture("https://cdn.example/media/game_nba_2k20_picture.jpg")));

        // These final fields are assigned only after the list is filled, and all three must be set
        // in the constructor because they are final.
        compositeDisposable = new CompositeDisposable();
        // The repository and settings are looked up once here and kept for the presenter's
        // lifetime.
        gamesRepository = Repository.games();
        settings = SettingsInstance.get();
    }

    /**
     * Runs on every attach, so re-attaching re-sends the full list and re-checks the settings key
     * each time.
     */
    @Override
    protected void onViewAttached(IContactsView view, boolean viewJustCreated) {
        super.onViewAttached(view, viewJustCreated);

        // Passes false for checkHasFriends while supplying the eleven sample users.
        view.displayData(users, false);

        // fake start playing game push, only if it was never used before
        if (settings.neverUsed("fake_start_playing_game_push")) {
            // Errors are routed to RxUtils.ignore() and completion to RxUtils.dummy(), so neither
            // outcome reaches the view. Adding the subscription to the composite lets onDestroy
            // cancel it.
            compositeDisposable.add(
                    gamesRepository.fakeStartPlayingGamePush()
                            .compose(RxUtils.asyncCompletable())
                            .subscribe(RxUtils.dummy(), RxUtils.ignore()));
        }
    }

    /**
     * Disposes before the base cleanup. Once disposed, an RxJava CompositeDisposable disposes any
     * later-added subscription immediately, so a late attach cannot leave one running.
     */
    @Override
    protected void onDestroy() {
        compositeDisposable.dispose();
        super.onDestroy();
    }

    /**
     * This handler and the four that follow for share, call, query and favorite are empty, so
     * those actions change neither the list nor the view.
     */
    @Override
    public void fireInviteBannerClose() {

    }

    @Override
    public void fireInviteBannerShareClick() {

    }

    @Override
    public void fireUserCallClick(String userId) {

    }

    /**
     * Search text is ignored, so the full list stays on screen whatever is typed.
     */
    @Override
    public void fireQueryEdited(CharSequence query) {

    }

    /**
     * The favorite flag of the matching user is left unchanged; only the first entry is ever shown
     * as favorite.
     */
    @Override
    public void fireChangeFavoriteStatus(String id, boolean favorite) {

    }

    /**
     * There is nothing to reload, so a refresh click just switches the refreshing indicator off
     * straight away.
     */
    @Override
    public void fireRefreshClick() {
        callView(view -> view.displayRefreshing(false));
    }
}
