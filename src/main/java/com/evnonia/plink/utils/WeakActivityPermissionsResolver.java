/*
 * Runs runtime permission requests one at a time for callers anywhere in the app, handing each
 * result back as an RxJava Single. Requests are queued through a main-looper Handler and shown by
 * the newest created, still-alive AppCompatActivity that also implements Requester; activities are
 * tracked weakly through application lifecycle callbacks. After a dialog is shown, requestNow
 * blocks further dialogs until the activity forwards the outcome to notifyPermissionResult. That
 * call emits the granted set, frees the slot and asks the next queued request. Disposing a Single
 * posts a removal of its request from the queue.
 */
package com.evnonia.plink.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public class WeakActivityPermissionsResolver
        implements IPermissionsResolver, Application.ActivityLifecycleCallbacks {

    //<editor-fold desc="Nested Classes">
    private static final class Request {
        /**
         * Doubles as the permission request code passed to the activity.
         */
        final int id;
        final String[] request;
        final SingleEmitter<Set<String>> emitter;

        Request(int id, String[] request, SingleEmitter<Set<String>> emitter) {
            this.id = id;
            this.request = request;
            this.emitter = emitter;
        }

        /**
         * Equality uses only the id, so a removal through equals finds the queued entry for that
         * id.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Request request = (Request) o;
            return id == request.id;
        }

        @Override
        public int hashCode() {
            return Objects.hash(id);
        }
    }

    /**
     * Bound to the main looper so the request queue and the calls into the activity happen on the
     * main thread, whatever thread subscribes.
     */
    private static final class ActionHandler extends Handler {
        final WeakActivityPermissionsResolver resolver;
        /**
         * Request ids start above the initial counter value 131, so they never collide with this
         * marker.
         */
        static final int REMOVE = -1;

        ActionHandler(WeakActivityPermissionsResolver resolver) {
            super(Looper.getMainLooper());
            this.resolver = resolver;
        }

        void cancelRequest(Request request) {
            // Drops a delayed add that has not yet run, then queues the removal behind any add
            // already posted.
            removeMessages(request.id);
            Message msg = new Message();
            msg.obj = request;
            msg.what = REMOVE;
            this.sendMessage(msg);
        }

        void requestPermission(Request request, long delay) {
            Message msg = new Message();
            msg.obj = request;
            // Using the id as message code lets cancelRequest remove this exact delayed message.
            msg.what = request.id;
            if (delay > 0) {
                this.sendMessageDelayed(msg, delay);
            } else {
                this.sendMessage(msg);
            }
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            Request request = (Request) msg.obj;
            if (msg.what == REMOVE) {
                resolver.requests.remove(request);
            } else {
                // Queued requests are asked in insertion order; the first one is the one shown.
                resolver.requests.add(request);
                resolver.askFirstRequest();
            }
        }
    }
    //</editor-fold>

    private boolean requestNow;
    /**
     * Ids sent to an activity; results carrying any other code are ignored.
     */
    private final Set<Integer> requestedCodes = new HashSet<>();
    /**
     * Ordered by creation, newest last; entries for destroyed activities are removed in
     * onActivityDestroyed.
     */
    private final List<WeakReference<AppCompatActivity>> activities;
    private final ActionHandler handler;
    private final List<Request> requests;
    private final Application app;
    private final AtomicInteger idGen;

    public WeakActivityPermissionsResolver(Application app) {
        this.app = app;
        handler = new ActionHandler(this);
        // incrementAndGet is used, so the first id handed out is 132.
        this.idGen = new AtomicInteger(0b10000011);

        this.activities = new LinkedList<>();
        this.requests = new ArrayList<>(1);

        // Only activities created after this registration are tracked.
        init();
    }

    private void init() {
        app.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public Single<Set<String>> requestPermissions(String[] permissions) {
        return requestPermissions(permissions, 0);
    }

    @Override
    public Single<Set<String>> requestPermissions(String[] permissions, long delayMillis) {
        return requestAdvancedPermissions(permissions, delayMillis);
    }

    /**
     * @param delayMillis показать окно с задержкой.
     */
    private Single<Set<String>> requestAdvancedPermissions(String[] permissions, long delayMillis) {
        // Checked when the Single is built, not when it is subscribed; if everything is already
        // granted the full set is returned with no dialog, and an empty array returns an empty
        // set.
        if (isAllGranted(permissions)) {
            return Single.just(new HashSet<>(Arrays.asList(permissions)));
        }

        // The id is taken once per call, so every subscription to the returned Single builds a
        // Request with this same id.
        int requestId = idGen.incrementAndGet();

        return Single.create(emitter -> {
            final Request request = new Request(requestId, permissions, emitter);
            emitter.setCancellable(() -> handler.cancelRequest(request)); // удаляет запрос когда если rx потокоа умер

            // The request is not queued directly but through the handler, on the main thread,
            // after the delay.
            this.handler.requestPermission(request, delayMillis);
        });
    }

    // когда клиент (нашь код активити) готов - иницилизировался, то спрашивает доступы
    @TargetApi(Build.VERSION_CODES.M)
    private void askFirstRequest() {
        // Before Android M permissions are granted at install, and isAllGranted returns true, so
        // nothing is queued there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;

        AppCompatActivity activity = findTopAliveActivity();
        // Without an alive activity the request waits in the queue until onActivityCreated tracks
        // a new one.
        if (requestNow || activity == null || requests.size() == 0) return;

        // The request stays in the queue while its dialog is shown; it leaves in
        // notifyPermissionResult or on cancel.
        Request first = requests.get(0);

        requestNow = true;
        requestedCodes.add(first.id);
        activity.requestPermissions(first.request, first.id);
    }

    /**
     * Нужно вызывать из {@link Activity#onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)}.
     * 
     * @param requester  Сам {@link Activity}.
     * @param requestId   Код запроса, выданный {@link Activity#requestPermissions(String[], int)}.
     * @param permissions Полученные разрешения.
     * @param grantResults Результат запроса.
     */
    @Override
    public void notifyPermissionResult(Requester requester,
                                       int requestId,
                                       @NonNull String[] permissions,
                                       @NonNull int[] grantResults) {

        // Unknown or already handled codes end here and leave requestNow unchanged.
        if (!requestedCodes.remove(requestId)) return;

        Set<String> granted = new HashSet<>();
        // Pairs arrays by index; for example CAMERA and RECORD_AUDIO with GRANTED and DENIED give
        // {CAMERA}, and empty arrays give an empty set.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            }
        }

        Request request = findRequestByIdAndRemove(requestId);
        // Null when the subscriber disposed while the dialog was shown; the slot is still freed
        // below.
        if (request != null) {
            request.emitter.onSuccess(granted);
        }

        requestNow = false;
        // Moves on to the next queued request, if any.
        askFirstRequest();
    }

    private AppCompatActivity findTopAliveActivity() {
        int activitiesAmt = activities.size();
        while (--activitiesAmt >= 0) { // от нового к старому
            AppCompatActivity activity = activities.get(activitiesAmt).get();
            // Skips cleared references and destroyed activities without pruning them.
            if (activity != null && !activity.isDestroyed()) {
                return activity;
            }
        }
        return null;
    }

    // функция достает запрос и удаляет его из массива незавершенных запросов
    private Request findRequestByIdAndRemove(int id) {
        for (Request request : requests) {
            if (request.id == id) {
                // Returning right after the removal ends the for-each loop before its iterator can
                // throw ConcurrentModificationException.
                this.requests.remove(request);
                return request;
            }
        }
        return null;
    }

    private boolean isAllGranted(String[] permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(app, permission)
                        != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Only activities that are both AppCompatActivity and Requester are tracked and used to
        // show dialogs.
        if (activity instanceof AppCompatActivity && activity instanceof Requester) {
            this.activities.add(new WeakReference<>((AppCompatActivity) activity));
            // A newly created activity can show a request that was waiting for an activity.
            if (requests.size() > 0 && !requestNow) {
                askFirstRequest();
            }
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {}

    @Override
    public void onActivityResumed(Activity activity) {}

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivityStopped(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {}

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Compares by identity, so cleared references are not removed here.
        Iterator<WeakReference<AppCompatActivity>> iterator = activities.iterator();
        while (iterator.hasNext()) {
            WeakReference<AppCompatActivity> weak = iterator.next();
            Activity act = weak.get();
            if (act == activity) {
                iterator.remove();
            }
        }
    }
}
