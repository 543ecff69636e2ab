/*
 * Loads every avatar frame together with the current user when constructed, lets the view pick one
 * and saves that choice to the profile. fireFrameSelected sends locked frames to the paywall, the
 * referral screen or an in-app purchase instead of selecting them. The selection is kept as a flag
 * on the AvatarFrame objects in frames, which getSelected reads back. After the repository accepts
 * a purchase, the frame is marked opened and selected and the token goes back to the view to be
 * consumed.
 */
package com.evnonia.plink.screens.accountsettings.frame;

import com.evnonia.plink.content.AvatarFrame;
import com.evnonia.plink.content.ProfileUpdateIntent;
import com.evnonia.plink.locator.ComponentProvider;
import com.evnonia.plink.repository.IUsersRepository;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.screens.BasePresenter;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.Pair;
import com.evnonia.plink.utils.RxUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class AvatarFramePresenter extends BasePresenter<IAvatarFrameView> {

    /**
     * The same instances handed to the view, so selection and opened flags set here show up on the
     * next displayData.
     */
    private final List<AvatarFrame> frames = new ArrayList<>();
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    private final IUsersRepository usersRepository;
    private final ISettings settings;

    private SimpleUser user;

    private boolean saving;
    private boolean loading;

    public AvatarFramePresenter(ComponentProvider provider) {

        usersRepository = provider.provide(IUsersRepository.class);
        settings = provider.provide(ISettings.class);

        requestAvailableFrames();
    }

    private void setLoading(boolean loading) {
        this.loading = loading;
        callView(v -> v.displayLoading(loading));
    }

    private void requestAvailableFrames() {
        setLoading(true);
        // zipWith waits for both the frame list and the user; if either fails the whole load fails
        // and the screen goes back.
        compositeDisposable.add(
                usersRepository.getAvatarFrames()
                    .zipWith(
                            usersRepository.getOneSimple(settings.getSlug(), IUsersRepository.MODE_ANY),
                            Pair::create
                    )
                    .compose(RxUtils.asyncSingle())
                    .subscribe(this::onAvailableFramesFound, this::onAvailableFramesFailed)
        );
    }

    private void setSaving(boolean saving) {
        this.saving = saving;
        callView(v -> v.displaySaving(saving));
    }

    @Override
    protected void onViewAttached(IAvatarFrameView view, boolean firstAttach) {
        super.onViewAttached(view, firstAttach);

        view.displaySaving(saving);
        view.displayLoading(loading);

        // Data is replayed only once the user is known and at least one frame exists, so an empty
        // frame list leaves the view without data.
        if(user != null && frames.size() > 0)
            view.displayData(frames, user);
    }

    private void onAvailableFramesFound(Pair<List<AvatarFrame>, SimpleUser> result) {
        // loading is cleared only here; on failure the screen leaves instead.
        setLoading(false);

        frames.clear();
        frames.addAll(result.getFirst());
        user = result.getSecond();

        callView(v -> v.displayData(frames, user));
        // Logs whichever frame came back already selected, or null when none is.
        AmplitudeEvents.logEditAvatarFrame(getSelected());
    }

    private void onAvailableFramesFailed(Throwable t) {
        callView(v -> v.showError(t));
        postResume(IAvatarFrameView::goBack);
    }

    @Override
    protected void onDestroy() {
        compositeDisposable.dispose();
        super.onDestroy();
    }

    public void fireFrameSelected(AvatarFrame frame) {

        // Order matters: a "default" frame needs premium whether opened or not, and a null frame
        // skips every check, so choosing no frame is always allowed.
        if(frame != null && "default".equals(frame.getType()) && !settings.supposedIsPremium()) {
            callView(IAvatarFrameView::showPaywall);
            return;
        }

        if(frame != null && frame.isReferralTier() && !frame.isOpened()) {
            callView(v -> v.showReferralScreen(frame, user));
            return;
        }

        if(frame != null && frame.isInapp() && !frame.isOpened()) {
            // An in-app frame without a store product is silently ignored, since there is nothing
            // to buy.
            if(frame.getProduct() == null)
                return;

            callView(v -> v.showBuyInapp(frame));
            return;
        }



        // Compared by reference, so selecting null clears every flag and the save then sends no
        // frame.
        for (AvatarFrame fr : frames)
            fr.setSelected(frame == fr);

        callView(v -> v.displayData(frames, user));
    }

    private AvatarFrame getSelected() {
        for (AvatarFrame frame : frames) {
            if(frame.isSelected())
                return frame;
        }

        return null;
    }

    public void fireSaveClick() {
        AvatarFrame frame = getSelected();

        // The chosen frame, or null, is captured before the request so onSaved logs the frame that
        // was actually sent.
        setSaving(true);
        compositeDisposable.add(usersRepository.updateProfile(
                    settings.getSlug(),
                    new ProfileUpdateIntent().withFrame(frame)
                )
                .ignoreElement()
                .compose(RxUtils.asyncCompletable())
                .subscribe(() -> onSaved(frame), this::onSavingFailed)
        );
    }

    private void onSavingFailed(Throwable error) {
        setSaving(false);
        callView(v -> v.showError(error));
    }

    private void onSaved(AvatarFrame frame) {
        AmplitudeEvents.logFrameChanged(frame);
        // saving is not reset on success, as the screen leaves.
        postResume(IAvatarFrameView::goBack);
    }

    public void fireFramePurchased(AvatarFrame frame, String purchaseToken) {
        compositeDisposable.add(
            usersRepository.buyAvatarFrame(frame, purchaseToken)
                .compose(RxUtils.asyncCompletable())
                .subscribe(() -> onFrameBuyed(frame, purchaseToken), this::onBuyFrameError)
        );
    }

    private void onFrameBuyed(AvatarFrame frame, String purchaseToken) {
        // The loop below compares with equals, so a matching instance in frames is also opened and
        // selected even when it is a different object from the argument.
        frame.setOpened(true);

        // The token is handed back for consumption only after the repository accepted the
        // purchase; on error it is not consumed.
        callView(v -> v.consumePurchase(purchaseToken));

        for (AvatarFrame fr : frames) {
            fr.setSelected(fr.equals(frame));
            if(fr.equals(frame))
                fr.setOpened(true);
        }

        callView(v -> v.displayData(frames, user));
    }

    private void onBuyFrameError(Throwable th) {
        callView(v -> v.showError(th));
    }
}
