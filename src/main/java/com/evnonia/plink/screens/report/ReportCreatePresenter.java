/*
 * Holds the report state (target user id, chosen image URI and aspect ratio, sending flag) and
 * sends it through the users repository. The fragment forwards clicks and crop results here; each
 * change is pushed back through callView, and onViewAttached replays the whole state to a newly
 * attached view.
 */
package com.evnonia.plink.screens.report;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.evnonia.plink.repository.IUsersRepository;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.screens.BasePresenter;
import com.evnonia.plink.utils.RxUtils;

import io.reactivex.disposables.CompositeDisposable;

public class ReportCreatePresenter extends BasePresenter<IReportCreateView> {
    private final String userId;
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final IUsersRepository usersRepository = Repository.users();
    @Nullable
    private Uri imageUri;
    /**
     * Height divided by width, e.g. 600 wide and 800 high gives about 1.33.
     */
    private float imageAspectRatio;
    private boolean sending;

    public ReportCreatePresenter(String userId) {
        super();
        this.userId = userId;
    }

    @Override
    protected void onDestroy() {
        compositeDisposable.dispose();
        super.onDestroy();
    }

    @Override
    protected void onViewAttached(IReportCreateView view, boolean isFirstAttach) {
        super.onViewAttached(view, isFirstAttach);

        // Replaying the image or a cleared preview plus the sending flag brings a recreated view
        // in line with this presenter.
        if (imageUri != null) {
            view.displayImage(imageUri, imageAspectRatio);
        } else {
            view.clearPreview();
        }

        view.displaySending(sending);
    }

    public void fireImageSelected(Uri imageUri, float width, float height) {
        this.imageUri = imageUri;
        imageAspectRatio = height / width;
        callView(view -> {
            view.displayImage(this.imageUri, imageAspectRatio);
        });
    }

    private void setSending(boolean sending) {
        this.sending = sending;
        callView(view -> {
            view.displaySending(sending);
        });
    }

    public void fireSendClick(CharSequence text) {
        // Null text stays null; otherwise surrounding whitespace is removed.
        String message = text == null ? null : text.toString().trim();

        setSending(true);
        // Subscriptions are collected so onDestroy can dispose an in-flight report; success closes
        // the screen, failure shows the error, and both clear the sending flag first.
        compositeDisposable.add(usersRepository.reportUser(userId, message, imageUri)
            .compose(RxUtils.asyncCompletable())
            .subscribe(this::onSent, this::onError)
        );
    }

    private void onError(Throwable e){
        setSending(false);
        callView(view -> {
            view.showError(e);
        });
    }

    private void onSent(){
        setSending(false);
        callView(IReportCreateView::closeAsSuccess);
    }

    public void fireImageDeleteClick() {
        imageUri = null;
        callView(IReportCreateView::clearPreview);
    }
}
