package com.evnonia.plink.utils;

import com.evnonia.plink.api.ApiException;

import io.reactivex.Completable;
import io.reactivex.CompletableTransformer;
import io.reactivex.FlowableTransformer;
import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.HttpURLConnection;
import java.util.concurrent.Executors;

/**
 * Common Rx pieces: the async transformers subscribe on the io scheduler and deliver on the main
 * thread.
 */
public final class RxUtils {

    /**
     * One thread for short local database reads, so they queue behind each other and not behind
     * network calls.
     */
    public static final Scheduler quickDbScheduler = Schedulers.from(Executors.newSingleThreadExecutor());

    private RxUtils() {
    }

    public static <T> SingleTransformer<T, T> asyncSingle() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static CompletableTransformer asyncCompletable() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> FlowableTransformer<T, T> async() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> ObservableTransformer<T, T> asyncObservable() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Does nothing; serves as the result callback of any stream, a Completable's included, when
     * nobody reads the result.
     */
    public static <T> Noop<T> dummy() {
        return new Noop<>();
    }

    /**
     * Does nothing; serves as the callback of any stream when its errors or results are dropped.
     */
    public static <T> Noop<T> ignore() {
        return new Noop<>();
    }

    /**
     * Turns an {@link ApiException} with HTTP code 400 into completion; other errors pass on.
     */
    public static CompletableTransformer ignore400Error() {
        return upstream -> upstream.onErrorResumeNext(throwable -> ApiException.isWithCode(throwable, HttpURLConnection.HTTP_BAD_REQUEST)
                ? Completable.complete()
                : Completable.error(throwable));
    }

    /**
     * Runs the work on the io scheduler; its result and any error are dropped.
     */
    public static Disposable doAsyncAndIgnoreResult(Completable completable) {
        return completable.subscribeOn(Schedulers.io()).subscribe(dummy(), ignore());
    }

    public static <T> Disposable doAsyncAndIgnoreResult(Single<T> single) {
        return single.subscribeOn(Schedulers.io()).subscribe(dummy(), ignore());
    }

    /**
     * Accepts a subscription that is left to run to its end.
     */
    public static void ignoreDisposable(Disposable disposable) {
    }

    /**
     * A callback that does nothing, usable both as an Action and as a Consumer.
     */
    public static final class Noop<T> implements Action, Consumer<T> {

        @Override
        public void run() {
        }

        @Override
        public void accept(T t) {
        }
    }
}
