/*
 * Holds the sticker list for the picker and loads it in two stages. The constructor asks the
 * repository for cached stickers, and once they arrive, or fail and count as empty, a fresh load
 * follows. The shared list is replaced at each stage and pushed to any attached view, and
 * onViewAttached replays it with the loading state. The spinner shows only while loading with
 * nothing to show yet.
 */
package com.evnonia.plink.screens.chat.stickers;

import com.evnonia.plink.content.Sticker;
import com.evnonia.plink.repository.IMessagesRepository;
import com.evnonia.plink.repository.ReceivedData;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.screens.BasePresenter;
import com.evnonia.plink.utils.RxUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class StickersPresenter extends BasePresenter<IStickersView> {

    private final List<Sticker> stickers = new ArrayList<>();
    private final IMessagesRepository messagesRepository;
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private boolean loading;

    public StickersPresenter() {
        messagesRepository = Repository.messages();

        // A failed cache read is treated as an empty cache so the fresh request still runs.
        compositeDisposable.add(messagesRepository
                .getStickers(IMessagesRepository.Mode.cache)
                .compose(RxUtils.asyncSingle())
                .subscribe(
                        this::onCachedReceived,
                        throwable -> this.onCachedReceived(new ReceivedData<>(ReceivedData.Source.CACHE, new ArrayList<>(0)))));
    }

    private void onCachedReceived(final ReceivedData<List<Sticker>> received) {
        stickers.clear();
        stickers.addAll(received.getValue());

        callView(v -> v.displayStickers(stickers));

        requestActual();
    }

    @Override
    protected void onViewAttached(final IStickersView view, final boolean firstAttach) {
        super.onViewAttached(view, firstAttach);

        view.displayStickers(stickers);
        // Replays state for a view attached after data arrived, such as a recreated dialog.
        view.displayLoading(loading && stickers.isEmpty());
    }

    private void requestActual() {
        setLoading(true);

        compositeDisposable.add(messagesRepository
                .getStickers(IMessagesRepository.Mode.actual)
                .compose(RxUtils.asyncSingle())
                .subscribe(this::onActualReceived, this::onActualizeFail));
    }

    /**
     * The previous stickers stay in place; only the spinner is stopped and the error shown.
     */
    private void onActualizeFail(final Throwable throwable) {
        setLoading(false);
        callView(v -> v.showError(throwable));
    }

    private void onActualReceived(final ReceivedData<List<Sticker>> received) {
        setLoading(false);

        stickers.clear();
        stickers.addAll(received.getValue());

        callView(v -> v.displayStickers(stickers));
    }

    private void setLoading(final boolean loading) {
        this.loading = loading;
        // Hidden once any stickers exist, so a refresh over cached data shows no spinner.
        callView(view -> view.displayLoading(loading && stickers.isEmpty()));
    }

    @Override
    protected void onDestroy() {
        // Stops both pending loads so no result reaches a destroyed presenter.
        compositeDisposable.dispose();

        super.onDestroy();
    }
}
