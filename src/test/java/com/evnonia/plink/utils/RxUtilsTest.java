/*
 * Replaces RxJava's io scheduler and RxAndroid's main-thread scheduler with two named
 * single-thread executors, so a test can tell which thread ran each step from its name. Each test
 * composes an RxUtils transformer or consumer into a stream and blocks on the result or checks it
 * with a TestObserver. tearDown resets both plugin registries, which also drops the error handler
 * one test sets, and then stops the executors.
 */
package com.evnonia.plink.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.evnonia.plink.api.ApiException;

import io.reactivex.Completable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RxUtilsTest {

    private ExecutorService io;
    private ExecutorService main;

    @Before
    public void setUp() {
        io = Executors.newSingleThreadExecutor(r -> new Thread(r, "test-io"));
        main = Executors.newSingleThreadExecutor(r -> new Thread(r, "test-main"));
        // Schedulers.from wraps each executor. The handlers below ignore the default scheduler
        // they receive and return the test one.
        Scheduler ioScheduler = Schedulers.from(io);
        Scheduler mainScheduler = Schedulers.from(main);
        RxJavaPlugins.setIoSchedulerHandler(s -> ioScheduler);
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> mainScheduler);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        io.shutdownNow();
        main.shutdownNow();
    }

    @Test
    public void asyncSingleWorksOnIoAndDeliversOnMain() {
        // The callable records the worker thread and the map after the transformer records the
        // delivery thread. "test-io|test-main" therefore shows the work subscribed on io and
        // observed on main.
        String threads = Single.fromCallable(() -> Thread.currentThread().getName())
                .compose(RxUtils.asyncSingle())
                .map(worker -> worker + "|" + Thread.currentThread().getName())
                .blockingGet();
        assertEquals("test-io|test-main", threads);
    }

    @Test
    public void asyncCompletableDeliversOnMain() {
        AtomicReference<String> thread = new AtomicReference<>();
        // blockingAwait waits on the test thread, while doOnComplete runs on whichever thread
        // delivers completion.
        Completable.complete()
                .compose(RxUtils.asyncCompletable())
                .doOnComplete(() -> thread.set(Thread.currentThread().getName()))
                .blockingAwait();
        assertEquals("test-main", thread.get());
    }

    @Test
    public void ignore400ErrorCompletesOnHttp400() {
        // An ApiException with code 400 must turn into normal completion; assertComplete fails if
        // the error passes through.
        Completable.error(new ApiException(400, "bad request"))
                .compose(RxUtils.ignore400Error())
                .test()
                .assertComplete();
    }

    @Test
    public void ignore400ErrorPassesOtherErrors() {
        ApiException error = new ApiException(500, "server error");
        // A 500 must pass through unchanged; assertError checks for this very instance.
        Completable.error(error)
                .compose(RxUtils.ignore400Error())
                .test()
                .assertError(error);
    }

    @Test
    public void ignoreSwallowsErrorsThatWouldReachTheGlobalHandler() {
        AtomicReference<Throwable> undelivered = new AtomicReference<>();
        // Errors that reach no onError end up in this handler. It stays null only if
        // RxUtils.ignore() takes both errors as their onError consumer.
        RxJavaPlugins.setErrorHandler(undelivered::set);
        Completable.error(new IllegalStateException()).subscribe(RxUtils.dummy(), RxUtils.ignore());
        Single.error(new IllegalStateException()).subscribe(RxUtils.dummy(), RxUtils.ignore());
        assertNull(undelivered.get());
    }
}
