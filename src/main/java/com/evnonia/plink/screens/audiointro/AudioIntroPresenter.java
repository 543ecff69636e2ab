/*
 * Uploads the recorded clip for the current user's slug and keeps a saving flag, which the
 * fragment uses for a loading overlay and to block back navigation. The upload runs through
 * RxUtils.asyncCompletable; success and failure both clear the flag, and success also leaves the
 * screen through postResume. The flag is applied to the view on every attach, so a recreated view
 * shows the overlay while an upload is still running.
 */
package com.evnonia.plink.screens.audiointro;

import com.evnonia.plink.locator.ComponentProvider;
import com.evnonia.plink.repository.IUsersRepository;
import com.evnonia.plink.screens.BasePresenter;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.RxUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;

public class AudioIntroPresenter extends BasePresenter<IAudioIntroView> {

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    private final IUsersRepository usersRepository;

    private final ISettings settings;

    /**
     * True from saveRecord until the upload completes or fails.
     */
    private boolean saving;

    public AudioIntroPresenter(ComponentProvider componentProvider) {
        usersRepository = componentProvider.provide(IUsersRepository.class);
        settings = componentProvider.provide(ISettings.class);
    }

    public void saveRecord(File file) {
        setSaving(true);
        compositeDisposable.add(usersRepository.updateAudioIntro(settings.getSlug(), file)
                .compose(RxUtils.asyncCompletable())
                .subscribe(this::onFileUploaded, this::onSavingError));
    }

    public boolean isSaving() {
        return saving;
    }

    @Override
    protected void onViewAttached(IAudioIntroView view, boolean firstAttach) {
        super.onViewAttached(view, firstAttach);
        view.displaySaving(saving);
    }

    private void setSaving(boolean value) {
        saving = value;
        callView(view -> view.displaySaving(value));
    }

    private void onSavingError(Throwable e) {
        setSaving(false);
        callView(view -> view.showError(e));
    }

    private void onFileUploaded() {
        AmplitudeEvents.logAmplitudeEvent("Audio_recording_saved");
        setSaving(false);
        postResume(IAudioIntroView::goBack);
    }
}
