/*
 * Presenter for the Xbox clip picker: it loads the clip list from the repository when constructed,
 * then downloads the chosen clip's video into the given file. Its state lives in fields (list,
 * loading flag, whether data arrived, current downloader, last progress) and is pushed to each
 * newly attached view. Download progress arrives through onProgressUpdated. It then passes through
 * a processor that throttles it to one update a second on the main thread. Starting or cancelling
 * a download disposes the previous one, so only one is tracked.
 */
package com.evnonia.plink.screens.clips.xbox;

import com.evnonia.plink.api.FileDownloader;
import com.evnonia.plink.content.XboxClip;
import com.evnonia.plink.locator.ComponentProvider;
import com.evnonia.plink.repository.PlinkRepository;
import com.evnonia.plink.screens.BasePresenter;
import com.evnonia.plink.utils.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.processors.PublishProcessor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SelectXboxClipPresenter extends BasePresenter<ISelectXboxClipView> implements FileDownloader.ProgressListener {
    private final PlinkRepository repository;

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private List<XboxClip> clips = new ArrayList<>(0);
    private boolean loading;
    /**
     * Stays false until the first successful load, which keeps the empty message hidden before
     * then.
     */
    private boolean actualDataFound;

    private final CompositeDisposable downloadDisposable = new CompositeDisposable();
    private final PublishProcessor<Float> progressProcessor;
    /**
     * Non-null only while a download is in flight; onViewAttached uses it to decide whether to
     * show the overlay.
     */
    private FileDownloader currentDownloader;
    private float lastProgress;
    private final File file;

    public SelectXboxClipPresenter(ComponentProvider componentProvider, File file) {
        super();
        this.repository = componentProvider.provide(PlinkRepository.class);
        this.file = file;

        progressProcessor = PublishProcessor.create();
        // Buffers offered values and emits the latest at most once per second on the main thread,
        // so frequent byte callbacks do not flood the UI; errors are ignored.
        compositeDisposable.add(progressProcessor.onBackpressureBuffer()
                .throttleLatest(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onDownloadProgress, RxUtils.ignore()));

        loadXboxClips();
    }

    private void onDownloadProgress(float progress) {
        callView(v -> v.displayDownloadingProgress(progress));
    }

    @Override
    protected void onDestroy() {
        // Both containers are disposed, which ends any download and the progress stream.
        downloadDisposable.dispose();
        compositeDisposable.dispose();
        super.onDestroy();
    }

    private void setLoading(boolean loading) {
        this.loading = loading;

        callView(v -> v.displayListLoading(loading));
    }

    private void loadXboxClips() {
        setLoading(true);
        compositeDisposable.add
                (repository.getXboxClips()
                        .compose(RxUtils.asyncSingle())
                        .subscribe(this::onXboxClipsFound, this::onXboxClipsFailed));
    }

    @Override
    protected void onViewAttached(ISelectXboxClipView view, boolean firstAttach) {
        super.onViewAttached(view, firstAttach);

        // A recreated view gets the cached state at once instead of waiting for the next event.
        view.displayClips(clips, actualDataFound);
        view.displayDownloadingProgress(lastProgress);
        view.setDownloadingProgressVisible(currentDownloader != null);
        view.displayListLoading(loading);
    }

    private void onXboxClipsFound(List<XboxClip> clips) {
        this.clips = clips;
        this.actualDataFound = true;
        setLoading(false);

        callView(v -> v.displayClips(clips, true));
    }

    private void onXboxClipsFailed(Throwable throwable) {
        setLoading(false);

        callView(v -> v.showError(throwable));
    }

    public void fireClipSelected(XboxClip xboxClip) {
        // Disposes any earlier download before starting a new one into the same file.
        downloadDisposable.clear();
        currentDownloader = new FileDownloader(xboxClip.getVideoUrl(), file);
        lastProgress = 0f;
        callView(v -> {
            v.displayDownloadingProgress(lastProgress);
            v.setDownloadingProgressVisible(true);
        });
        // Progress callbacks go to onProgressUpdated; completion and failure come back through
        // asyncCompletable.
        downloadDisposable.add(currentDownloader.startDownloading(this).compose(RxUtils.asyncCompletable())
                .subscribe(() -> onFileDownloaded(xboxClip), this::onDownloadingFailed));
    }

    private void onDownloadingFailed(Throwable throwable) {
        currentDownloader = null;
        callView(v -> {
            v.setDownloadingProgressVisible(false);
            v.showError(throwable);
        });
    }

    private void onFileDownloaded(XboxClip xboxClip) {
        currentDownloader = null;
        callView(v -> v.setDownloadingProgressVisible(false));
        // Returning the clip, which pops the screen, goes through postResume rather than callView.
        postResume(v -> v.returnSelectedClip(xboxClip));
    }

    @Override
    public void onProgressUpdated(long totalBytes, long downloadedBytes) {
        // The fraction of bytes received: 2500000 of 10000000 is 0.25. With totalBytes zero, the
        // double division gives NaN or infinity.
        lastProgress = (float) (downloadedBytes / (double)totalBytes);
        progressProcessor.offer(lastProgress);
    }

    public void fireDownloadCancelClick() {
        // Clearing disposes the download subscription but leaves the container usable for later
        // downloads.
        downloadDisposable.clear();
        currentDownloader = null;
        callView(v -> v.setDownloadingProgressVisible(false));
    }

    public void fireRefresh() {
        // Ignored while a load runs, so repeated swipes do not start parallel requests.
        if (loading)
            return;

        loadXboxClips();
    }
}
