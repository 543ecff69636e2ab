/*
 * Coordinates voice calls: outgoing calls run either on the phone as a LivekitCall or on a chosen
 * desktop as a RemoteCall, incoming calls are answered or dropped, and a list of ringing incoming
 * calls is kept up to date. Outside notifications about accepts, joins, leaves and hangups are
 * posted to CallHandler and checked against the active call's squad and call ids. Each change of
 * the active call goes through setActiveCall, which publishes it and updates the CPU wake lock,
 * and checkKeeperState then starts or stops the keeper. Changes to the incoming list go out
 * through incomingsPublisher, which drives both the expiry checks and the cancelling of
 * notifications. A call reports its end through onFinished, which clears it and shows the outcome.
 */
package com.evnonia.plink.webrtc;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Message;
import android.os.PowerManager;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;
import com.evnonia.plink.api.ApiFactory;
import com.evnonia.plink.content.Desktop;
import com.evnonia.plink.content.request.DesktopControllCallRequest;
import com.evnonia.plink.repository.ISquadRepository;
import com.evnonia.plink.repository.IUsersRepository;
import com.evnonia.plink.repository.db.SimpleSquad;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.services.FirebasePushService;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.IPermissionsResolver;
import com.evnonia.plink.utils.LogUtil;
import com.evnonia.plink.utils.Optional;
import com.evnonia.plink.utils.OtherUtils;
import com.evnonia.plink.utils.Pair;
import com.evnonia.plink.utils.RxUtils;
import com.evnonia.plink.utils.StringUtils;
import com.evnonia.plink.webrtc.impl.RemoteCall;
import com.evnonia.plink.webrtc.livekit.LivekitCall;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public class AndroidCallManager implements ICallManager, IWebRTCCall.ICallListener {

    /**
     * Action of the local broadcast sent when the active call ends with EXIT_CODE_PAYWALL_LIMIT.
     */
    public static final String ACTION_PAYWALL_LIMIT = "ACTION_PAYWALL_LIMIT";

    /**
     * Milliseconds an incoming call may stay in incomingCalls before onIncomingCheckScheduled
     * drops it, which is one minute.
     */
    private final static int INCOMING_WAIT_TIME = 60000;
    /**
     * Requested before an outgoing call, but only RECORD_AUDIO has to be granted for the call to
     * go ahead.
     */
    private final static String[] CALL_PERMISSIONS;

    static {
        // From API S on, Bluetooth devices need the runtime BLUETOOTH_CONNECT permission, so it is
        // requested only on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            CALL_PERMISSIONS = new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.BLUETOOTH_CONNECT};
        } else {
            CALL_PERMISSIONS = new String[]{Manifest.permission.RECORD_AUDIO};
        }
    }

    /**
     * Application context, so the manager, its toasts and its activity starts never hold on to an
     * Activity.
     */
    private final Context app;
    private final ISquadRepository squads;
    private final IUsersRepository users;
    /**
     * Emits the incoming list each time it changes; the live incomingCalls list is passed, not a
     * copy.
     */
    private final PublishSubject<Collection<Incoming>> incomingsPublisher = PublishSubject.create();
    /**
     * Emits the new active call, or an empty Optional when it is cleared; it has no replay, so
     * observeActiveCall prepends the current value.
     */
    private final PublishSubject<Optional<IWebRTCCall>> callPublisher = PublishSubject.create();
    /**
     * Long-lived subscriptions and request results, all disposed in release.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final CallHandler handler;
    private final ICallKeeper keeper;
    /**
     * Holds only the desktops-and-squad lookup of the latest outgoing call; it is cleared before
     * each lookup so an earlier result can't open a second device dialog or start a second call.
     */
    private final CompositeDisposable callDisposable = new CompositeDisposable();
    private final RingtonePlayer ringtonePlayer;
    private final IPermissionsResolver permissionsResolver;
    private final ISettings settings;
    /**
     * Ringing incoming calls, each with a CallToken and its arrival time; getIncomingCalls and the
     * publisher hand out this same instance.
     */
    private final List<Incoming> incomingCalls = new ArrayList<>();

    /**
     * Current call or null; it is read by every handler and changed through setActiveCall so
     * observers and the wake lock follow it.
     */
    private IWebRTCCall activeCall;
    private PowerManager.WakeLock cpuWakelock;
    /**
     * Whether this manager holds the wake lock, so each acquire is matched by exactly one release.
     */
    private boolean cpuWakelockAcquired;

    /**
     * Besides storing collaborators, it starts three subscriptions: every non-empty incoming list
     * schedules an expiry check, every non-empty active call is logged as started, and incoming
     * calls that leave the list get their notification cancelled. Without a PowerManager the wake
     * lock stays null and checkWakeLockState does nothing.
     */
    AndroidCallManager(Context context, IPermissionsResolver permissionsResolver, ISquadRepository squads, IUsersRepository users, ISettings settings) {
        app = context.getApplicationContext();
        this.settings = settings;
        this.permissionsResolver = permissionsResolver;
        handler = new CallHandler(this);
        keeper = new ServiceCallKeeper(context);
        this.squads = squads;
        this.users = users;
        ringtonePlayer = new RingtonePlayer(app);
        PowerManager pm = (PowerManager) app.getSystemService(Context.POWER_SERVICE);
        if (pm != null) {
            // A partial wake lock keeps the CPU running with the screen off while a call runs on
            // this device.
            cpuWakelock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "plinkapp:webrtc-call");
        }
        // observeIncomingCalls emits the current list first, so an empty list at start is filtered
        // out and no check is scheduled until an incoming call arrives.
        compositeDisposable.add(observeIncomingCalls()
                .filter(OtherUtils::nonEmpty)
                .subscribe(collection -> handler.scheduleIncomingChecking(), RxUtils.ignore())
        );
        compositeDisposable.add(observeActiveCall()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callOptional -> {
                    if (callOptional.nonEmpty()) {
                        CallRequest request = callOptional.get().getRequest();
                        AmplitudeEvents.logCallStarted(request.getSquadId(), request.isTetAtet());
                    }
                }, RxUtils.ignore()));
        compositeDisposable.add(createIncomingNotificationCanleller());
    }

    /**
     * Keeps a snapshot of the last emitted list and, on each emission, cancels the notification of
     * every call that was in the snapshot but is missing from the new list; e.g. snapshot {A, B}
     * and new list {B} cancels A only. The emission is copied into a set because it is the live
     * list that keeps changing.
     */
    private Disposable createIncomingNotificationCanleller() {
        Set<Incoming> lastIncomings = new HashSet<>();
        return incomingsPublisher.observeOn(AndroidSchedulers.mainThread()).subscribe(incomings -> {
            Set<Incoming> incomingsSet = new HashSet<>(incomings);
            for (Incoming i : lastIncomings) {
                if (incomingsSet.contains(i)) {
                    continue;
                }
                CallNotificationHelper.cancelIncomingNotification(app, i.getCall());
            }
            lastIncomings.clear();
            lastIncomings.addAll(incomingsSet);
        });
    }

    /**
     * The lock is wanted only while a call runs on this device, since a RemoteCall runs on a
     * desktop. Comparing with the flag first means a lock already in the wanted state is not
     * touched, keeping acquire and release paired, as releasing a lock that is not held throws on
     * Android.
     */
    private void checkWakeLockState() {
        if (cpuWakelock == null) {
            return;
        }
        boolean needLock = hasActiveCall() && !(activeCall instanceof RemoteCall);
        if (cpuWakelockAcquired == needLock) {
            return;
        }
        // The flag is set before the platform call, and any exception from acquire or release is
        // swallowed.
        cpuWakelockAcquired = needLock;
        try {
            if (needLock) {
                cpuWakelock.acquire();
            } else {
                cpuWakelock.release();
            }
        } catch (Exception ignore) {

        }
    }

    @Override
    public void call(final Activity activity, final String squadSlug) {
        final WeakReference<Activity> activityWeakReference = new WeakReference<>(activity);
        compositeDisposable.add(permissionsResolver.requestPermissions(CALL_PERMISSIONS)
                .subscribe(
                        (checker) -> {
                            if (checker.contains(Manifest.permission.RECORD_AUDIO)) {
                                callWithGrantedPermissions(activityWeakReference, squadSlug);
                            }
                        }, RxUtils.ignore()));
    }

    /**
     * With a call already active the user must confirm; confirming hangs up the current call and
     * then starts the new one, and cancelling leaves everything as it was.
     */
    private void callWithGrantedPermissions(final WeakReference<Activity> activityWeakReference, final String squadSlug) {
        if (hasActiveCall()) {
            new AlertDialog.Builder(activityWeakReference.get(), R.style.plinkAlert)
                    .setTitle(R.string.confirm_call)
                    .setMessage(R.string.already_has_call_info)
                    .setPositiveButton(R.string.call, (d, w) -> {
                        hangupActiveCall();
                        internalCall(activityWeakReference, squadSlug);
                    })
                    .setNegativeButton(R.string.cancel, null)
                    .show();
        } else {
            internalCall(activityWeakReference, squadSlug);
        }
    }

    /**
     * Online desktops and the squad are loaded together off the main thread; with at least one
     * desktop the user picks the device, otherwise the call starts on the phone. A failure of
     * either lookup goes to onCallInitFail.
     */
    private void internalCall(final WeakReference<Activity> activityWeakReference, final String squadSlug) {
        callDisposable.clear();
        callDisposable.add(users.getOnlineDesktops()
                .zipWith(squads.getOne(squadSlug), Pair::create)
                .compose(RxUtils.asyncSingle())
                .subscribe(result -> {
                    SimpleSquad squad = result.getSecond();
                    final List<Desktop> desktops = new ArrayList<>(result.getFirst());
                    if (desktops.size() > 0) {
                        internalCallWithDeviceChoice(activityWeakReference, squad, desktops);
                    } else {
                        internalCall(squad, null);
                    }
                }, this::onCallInitFail));
    }

    /**
     * The list starts with the phone, followed by one entry per desktop in the order the
     * repository returned them. Tapping an entry dismisses the dialog and starts the call on that
     * device; Cancel starts nothing.
     */
    private void internalCallWithDeviceChoice(WeakReference<Activity> activityWeakReference, SimpleSquad squad, List<Desktop> desktops) {
        final List<CallDevice> devices = new ArrayList<>();
        devices.add(CallDevice.ofPhone());
        for (Desktop d : desktops) {
            devices.add(CallDevice.ofDesktop(d));
        }
        View view = View.inflate(activityWeakReference.get(), R.layout.dialog_select_call_device, null);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activityWeakReference.get()));
        Dialog dialog = new AlertDialog.Builder(activityWeakReference.get(), R.style.plinkAlert)
                .setTitle(R.string.call_from_choise)
                .setView(view)
                .setNegativeButton(R.string.cancel, null)
                .create();
        recyclerView.setAdapter(new SelectDeviceAdapter(devices,
                callDevice -> {
                    dialog.dismiss();
                    if (callDevice.isPhone()) {
                        internalCall(squad, null);
                    } else {
                        internalCall(squad, callDevice.getDesktop());
                    }
                }, false));
        dialog.show();
    }

    /**
     * If a LivekitCall for the same squad is already active, the existing call screen is reopened
     * instead of starting a second call. A desktop gives a RemoteCall that drives the call on that
     * machine; null gives a LivekitCall on the phone.
     */
    private void internalCall(SimpleSquad squad, Desktop desktop) {
        if (activeCall != null && activeCall instanceof LivekitCall && activeCall.getRequest().getSquadId().equals(squad.getSlug())) {
            showCallScreen();
            return;
        }
        boolean isTetAtet = squad.isTetAtet();
        CallRequest request = CallRequest.outgoing(settings.getSlug(), squad.getSlug(), isTetAtet);
        IWebRTCCall call;
        if (desktop != null) {
            call = new RemoteCall(request, ApiFactory.provideServices(), desktop.getSlug(), false);
        } else {
            call = new LivekitCall(request, squads, users, ringtonePlayer, app);
        }
        // The listener is attached and the call made active before connect, so an end reported
        // while connecting still reaches onFinished and finds it as the active call.
        call.addListener(this);
        setActiveCall(call);
        call.connect();
        checkKeeperState();
        showCallScreen();
    }

    /**
     * Starts the keeper while any call is active and stops it otherwise; it is called after each
     * place that replaces or ends the active call.
     */
    private void checkKeeperState() {
        if (hasActiveCall()) {
            keeper.start();
        } else {
            keeper.stop();
        }
    }

    @Override
    public void showCallScreen() {
        Intent intent = WebRTCCallActivity.newIntent(app);
        // The activity is started from the application context, which Android allows only with
        // FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        app.startActivity(intent);
    }

    @Override
    public void forwardToDesktop(IWebRTCCall call, Desktop desktop) {
        final CallRequest request = call.getRequest();
        // Null when the call never started, in which case no duration is appended.
        final Long startTime = call.getCallStartTime().get();
        final DesktopControllCallRequest requestDesktop = new DesktopControllCallRequest()
                .setAction("intercept_on_desktop")
                .setCall(request.getCallId())
                .setSquad(request.getSquadId())
                .setDesktop(desktop.getSlug());
        compositeDisposable.add(ApiFactory.getInstance().getPlinkService().controlCall(requestDesktop)
                .compose(RxUtils.asyncSingle())
                .subscribe(controllCallRes -> onCallToPcRedirected(request, desktop, startTime), this::onForwardToPcFail));
    }

    /**
     * If the active call's id changed while the request was pending, the result is ignored.
     * Otherwise a request with the same squad, call id and local user is built with the elapsed
     * time; e.g. a call started 90000 ms earlier gets an appendDuration of 90000. The old call's
     * listener is removed before dismiss so its end can't reach onFinished.
     */
    private void onCallToPcRedirected(CallRequest request, Desktop desktop, Long startTime) {
        IWebRTCCall currentCall = getActiveCall().get();
        if (currentCall != null) {
            if (OtherUtils.nonEquals(currentCall.getRequest().getCallId(), request.getCallId())) {
                //call was changed.
                return;
            }
        }
        Long appendDuration = null;
        if (startTime != null) {
            appendDuration = System.currentTimeMillis() - startTime;
        }
        CallRequest newRequest = new CallRequest(request.getSquadId(), request.isTetAtet(), request.isIncoming(), request.getCallId(), request.getLocalUser()).setAppendDuration(appendDuration);
        RemoteCall remoteCall = new RemoteCall(newRequest, ApiFactory.provideServices(), desktop.getSlug(), true);
        if (currentCall != null) {
            currentCall.removeListener(this);
            currentCall.dismiss("[replaced_by_remote_call]");
        }
        remoteCall.addListener(this);
        setActiveCall(remoteCall);
        remoteCall.connect();
        checkKeeperState();
        showCallScreen();
    }

    private void onForwardToPcFail(Throwable e) {
        StringUtils.handleError(e);
    }

    @Override
    public void answerHybrib(String squadSlug, boolean show) {
        ringtonePlayer.stopPlaying();
        boolean remove = removeIncomingCalls(squadSlug) > 0;
        if (remove) {
            notifyIncomingsChanged();
        }
        if (this.activeCall != null && this.activeCall instanceof LivekitCall && activeCall.getRequest().getSquadId().equals(squadSlug)) {
            if (show) showCallScreen();
            return;
        }
        if (this.activeCall != null) {
            this.activeCall.removeListener(this);
            this.activeCall.hangup();
        }
        // The squad slug doubles as the call id, matching the CallToken(squadId, squadId) used for
        // these incoming calls.
        CallRequest request = CallRequest.incoming(settings.getSlug(), squadSlug, true, squadSlug);
        IWebRTCCall call = new LivekitCall(request, squads, users, ringtonePlayer, app);
        call.addListener(this);
        setActiveCall(call);
        call.connect();
        checkKeeperState();
        if (show) showCallScreen();
    }

    /**
     * Emits the live list, so subscribers that keep it see later changes too.
     */
    private void notifyIncomingsChanged() {
        incomingsPublisher.onNext(incomingCalls);
    }

    @Override
    public void answerPc(CallToken token, Desktop desktop) {
        ringtonePlayer.stopPlaying();
        boolean remove = removeIncoming(token);
        if (this.activeCall != null) {
            this.activeCall.removeListener(this);
            this.activeCall.hangup();
        }
        CallRequest request = CallRequest.incoming(settings.getSlug(), token.getSquadId(), true, token.getCallId());
        IWebRTCCall call = new RemoteCall(request, ApiFactory.provideServices(), desktop.getSlug(), false);
        call.addListener(this);
        setActiveCall(call);
        call.connect();
        checkKeeperState();
        showCallScreen();
        if (remove) {
            notifyIncomingsChanged();
        }
    }

    @Override
    public void hangupHybridCall(String squadSlug) {
        // These incoming calls use the squad slug as both squad and call id, so this token matches
        // the squad's ringing entry. The disconnect tone plays only if an entry was removed and no
        // call is active.
        boolean remove = removeIncoming(new CallToken(squadSlug, squadSlug));
        if (remove) {
            notifyIncomingsChanged();
            if (noActiveCall()) {
                ringtonePlayer.playDisconnected();
            }
        }
        // Any active call of the squad is dismissed and cleared here, whatever its type.
        if (this.activeCall != null && this.activeCall.getRequest().getSquadId().equals(squadSlug)) {
            this.activeCall.dismiss(null);
            this.activeCall = null;
            setActiveCall(null);
        }
        // The server is told in every case; the result is not awaited and errors are ignored.
        compositeDisposable.add(squads.hangupHybridCall(squadSlug).compose(RxUtils.asyncCompletable()).subscribe(RxUtils.dummy(), RxUtils.ignore()));
    }

    @Override
    public void hangupActiveCall() {
        if (activeCall != null) {
            activeCall.hangup();
        }
    }

    @Override
    public List<Incoming> getIncomingCalls() {
        return incomingCalls;
    }

    @Override
    public Observable<Collection<Incoming>> observeIncomingCalls() {
        // New subscribers receive the current list first, then each change.
        return Observable.concat(Observable.just(incomingCalls), incomingsPublisher);
    }

    @Override
    public void notifyIncomingCallAcceptPush(String squadId, String callId) {
        // The notify methods post their work to the handler, which runs the posted tasks in the
        // order they were posted.
        handler.post(() -> handleIncomingCallAccept(squadId, callId));
    }

    @Override
    public void notifyGroupJoin(String squadId, String callId, boolean video) {
        handler.post(() -> handleGroupJoined(squadId, callId, video));
    }

    @Override
    public void notifyGroupLeave(String squadId, String callId, boolean remove, Object reason) {
        handler.post(() -> handleGroupLeaved(squadId, callId, remove, reason));
    }

    @Override
    public void notifyOutgoingCallAcceptedPush(String squadId, String callId) {
        handler.post(() -> handleOutgoingCallAcceptedPush(squadId, callId));
    }

    /**
     * Only a one-to-one RemoteCall whose squad and call id both match is told the other side
     * accepted.
     */
    private void handleOutgoingCallAcceptedPush(String squadId, String callId) {
        if (activeCall instanceof RemoteCall) {
            CallRequest request = activeCall.getRequest();
            if (request.isTetAtet() && Objects.equals(request.getSquadId(), squadId) && Objects.equals(callId, request.getCallId())) {
                ((RemoteCall) activeCall).notifyRemotelyAccepted();
            }
        }
    }

    /**
     * Only a RemoteCall whose squad and call id both match is dismissed, with the given reason.
     */
    private void handleGroupLeaved(String squadId, String callId, boolean remove, Object reason) {
        if (activeCall instanceof RemoteCall && activeCall.getRequest().getSquadId().equals(squadId) && activeCall.getRequest().getCallId().equals(callId)) {
            activeCall.dismiss(reason);
        }
    }

    /**
     * Drops each entry older than INCOMING_WAIT_TIME; e.g. one that arrived 61000 ms ago goes, one
     * from 59000 ms ago stays. After a drop, the notification reschedules a check through the
     * constructor's subscription if entries remain, and the tone plays when idle; without a drop
     * the check is rescheduled while entries remain, so checks repeat every 5000 ms until the list
     * is empty.
     */
    private void onIncomingCheckScheduled() {
        boolean hanguped = false;
        Iterator<Incoming> iterator = incomingCalls.iterator();
        while (iterator.hasNext()) {
            Incoming next = iterator.next();
            if (System.currentTimeMillis() - next.getTime() > INCOMING_WAIT_TIME) {
                hanguped = true;
                iterator.remove();
            }
        }
        if (hanguped) {
            notifyIncomingsChanged();
            if (noActiveCall()) {
                ringtonePlayer.playDisconnected();
            }
        } else if (incomingCalls.size() > 0) {
            handler.scheduleIncomingChecking();
        }
    }

    /**
     * Only a RemoteCall whose call id and squad both match is told the call is handled remotely.
     */
    private void handleGroupJoined(String squadId, String callId, boolean create) {
        if (activeCall instanceof RemoteCall) {
            CallRequest request = activeCall.getRequest();
            if (Objects.equals(request.getCallId(), callId) && Objects.equals(request.getSquadId(), squadId)) {
                ((RemoteCall) activeCall).notifyRemotelyHandled();
            }
        }
    }

    /**
     * Removes every entry whose token equals the given one and returns whether at least one was
     * removed.
     */
    private boolean removeIncoming(CallToken token) {
        boolean hasTokenRemoved = false;
        Iterator<Incoming> iterator = incomingCalls.iterator();
        while (iterator.hasNext()) {
            Incoming incoming = iterator.next();
            if (incoming.getToken().equals(token)) {
                iterator.remove();
                hasTokenRemoved = true;
            }
        }
        return hasTokenRemoved;
    }

    /**
     * Another device accepted: all ringing entries of the squad are removed, and the ringtone
     * stops once no incoming call is left. A matching RemoteCall is told it is handled remotely.
     */
    private void handleIncomingCallAccept(String squadId, String callId) {
        if (removeIncomingCalls(squadId) > 0) {
            notifyIncomingsChanged();
            if (incomingCalls.isEmpty()) {
                ringtonePlayer.stopPlaying();
            }
        }
        if (activeCall instanceof RemoteCall && squadId.equals(activeCall.getRequest().getSquadId()) && callId.equals(activeCall.getRequest().getCallId())) {
            ((RemoteCall) activeCall).notifyRemotelyHandled();
        }
    }

    @Override
    public void notifyHybridIncomingCall(String squadId, SimpleUser caller) {
        if (caller.hasAvatar()) {
            compositeDisposable.add(FirebasePushService.getAvatar(app, caller.getAvatar()).compose(RxUtils.asyncSingle())
                    .subscribe(optional -> notifyIncomingCallInternal(caller, squadId, optional.get()), RxUtils.ignore()));
        } else {
            notifyIncomingCallInternal(caller, squadId, null);
        }
    }

    @Override
    public void notifyDesktopHangup(String callId, String squadSlug, Object reason) {
        handler.post(() -> handleHangup(callId, squadSlug, reason));
    }

    /**
     * A removed ringing entry notifies observers, queues a missed-call notification once the squad
     * loads, and plans the tone only when no call is active and nothing else rings. An active call
     * with the same call id is dismissed and the tone plays anyway; its squad is not compared.
     */
    private void handleHangup(String callId, String squadSlug, Object reason) {
        boolean hanguped = removeIncoming(new CallToken(squadSlug, callId));
        boolean playDisconnected = false;
        if (hanguped) {
            notifyIncomingsChanged();
            playDisconnected = noActiveCall() && incomingCalls.isEmpty();
            compositeDisposable.add(squads.getOne(squadSlug)
                    .compose(RxUtils.asyncSingle()).subscribe(s -> notifyAboutMissedCall(s, callId), RxUtils.ignore()));
        }
        if (hasActiveCall() && java.util.Objects.equals(callId, activeCall.getRequest().getCallId())) {
            activeCall.dismiss(reason);
            playDisconnected = true;
        }
        if (playDisconnected) {
            ringtonePlayer.playDisconnected();
        }
    }

    @Override
    public void notifyHanguped(String squadSlug, String callId, Object reason) {
        handler.post(() -> handleHangup(callId, squadSlug, reason));
    }

    @Override
    public void notifyHybridCallHanguped(String squadId) {
        if (removeIncomingCalls(squadId) > 0) {
            notifyIncomingsChanged();
            compositeDisposable.add(squads.getOne(squadId)
                    .compose(RxUtils.asyncSingle()).subscribe(s -> notifyAboutMissedCall(s, squadId), RxUtils.ignore()));
        }
    }

    /**
     * One-to-one squads take title and avatar from the interlocutor, preferring the real name;
     * other squads use their own name and avatar. Without a non-empty title no notification is
     * shown.
     */
    private void notifyAboutMissedCall(SimpleSquad squad, String squadSlug) {
        String title = null;
        String avatar = null;
        if (squad.isTetAtet()) {
            if (squad.getInterlocutor() != null) {
                title = StringUtils.firstNonEmptyString(squad.getInterlocutor().getRealName(), squad.getInterlocutor().getName());
                avatar = squad.getInterlocutor().getAvatar();
            }
        } else {
            title = squad.getName();
            avatar = squad.getAvatar();
        }
        if (OtherUtils.nonEmpty(title)) {
            CallNotificationHelper.showMissedCallNotification(app, avatar, title, squad.getSlug(), squadSlug, System.currentTimeMillis());
        }
    }

    /**
     * Removes every entry of the squad and returns how many went; e.g. two ringing entries for one
     * squad return 2.
     */
    private int removeIncomingCalls(String squadSlug) {
        int removed = 0;
        Iterator<Incoming> iterator = incomingCalls.iterator();
        while (iterator.hasNext()) {
            if (Objects.equals(squadSlug, iterator.next().getToken().getSquadId())) {
                iterator.remove();
                removed += 1;
            }
        }
        return removed;
    }

    /**
     * An entry equal to one already listed is ignored; otherwise earlier entries of the squad are
     * replaced, so a squad has one ringing entry. Observers are notified before the notification
     * is shown, and when a call is already active a short vibration is added.
     */
    private void notifyIncomingCallInternal(SimpleUser caller, String squadId, Bitmap avatar) {
        Incoming incoming = new Incoming(new Incoming.SquadInfo(true)
                .setAvatar(caller.getAvatar()).setTitle(caller.getDisplayedName()),
                new CallToken(squadId, squadId), System.currentTimeMillis());
        if (incomingCalls.contains(incoming)) {
            return;
        }
        removeIncomingCalls(squadId);
        incomingCalls.add(incoming);
        notifyIncomingsChanged();
        CallNotificationHelper.showIncomingCallNotification(app, incoming, avatar, noActiveCall());
        if (hasActiveCall()) {
            runVibro();
        }
    }

    /**
     * Vibrates for 500 ms, using VibrationEffect from API O on and the older overload before that;
     * a missing vibrator or any exception is ignored.
     */
    private void runVibro() {
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null) {
            return;
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibrator.vibrate(500);
            }
        } catch (Exception ignore) {

        }
    }

    @Override
    public boolean hasActiveCall() {
        return activeCall != null;
    }

    private boolean noActiveCall() {
        return !hasActiveCall();
    }

    @Override
    public boolean hasIncomingCalls() {
        return OtherUtils.nonEmpty(incomingCalls);
    }

    @Override
    public Optional<IWebRTCCall> getActiveCall() {
        return Optional.wrap(activeCall);
    }

    /**
     * The one place that should change the active call: observers receive the new value and the
     * wake lock follows it.
     */
    private void setActiveCall(IWebRTCCall call) {
        activeCall = call;
        callPublisher.onNext(Optional.wrap(call));
        checkWakeLockState();
    }

    @Override
    public Observable<Optional<IWebRTCCall>> observeActiveCall() {
        // Emits the current call first, then each change; observeActiveCallChangesOnly omits the
        // first value.
        return Observable.concat(Observable.just(Optional.wrap(activeCall)), callPublisher);
    }

    @Override
    public Observable<Optional<IWebRTCCall>> observeActiveCallChangesOnly() {
        return callPublisher;
    }

    private void onCallInitFail(Throwable throwable) {
        StringUtils.handleError(throwable);
    }

    @Override
    public void release() {
        ringtonePlayer.stopPlaying();
        compositeDisposable.dispose();
        callDisposable.dispose();
    }

    @Override
    public void onFinished(IWebRTCCall call, int reason, String error) {
        call.removeListener(this);
        if (call.getCallStartTime().nonEmpty() && reason != IWebRTCCall.EXIT_CODE_REDIRECTED) {
            AmplitudeEvents.logCallCompleted(call.getRequest().getSquadId(), call.getRequest().isTetAtet());
        }
        if (activeCall == call) {
            setActiveCall(null);
            if (reason == IWebRTCCall.EXIT_CODE_PAYWALL_LIMIT) {
                LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent(ACTION_PAYWALL_LIMIT));
            } else if (OtherUtils.nonEmpty(error)) {
                Toast.makeText(app, error, Toast.LENGTH_LONG).show();
                AmplitudeEvents.logCallFail(call.getRequest().getSquadId(), call.getRequest().isTetAtet(), error);
            } else {
                switch (reason) {
                    case IWebRTCCall.EXIT_CODE_IO_ERROR -> {
                        Toast.makeText(app, R.string.call_error_io, Toast.LENGTH_SHORT).show();
                        AmplitudeEvents.logCallFail(call.getRequest().getSquadId(), call.getRequest().isTetAtet(), "The call was interrupted");
                    }
                    case IWebRTCCall.EXIT_CODE_REDIRECTED ->
                            Toast.makeText(app, R.string.call_redirected, Toast.LENGTH_SHORT).show();
                    case IWebRTCCall.EXIT_CODE_OWNER_CONFLICT ->
                            Toast.makeText(app, R.string.call_device_conflict, Toast.LENGTH_SHORT).show();
                    case IWebRTCCall.EXIT_CODE_LIMIT_REACHED -> {
                        Toast.makeText(app, R.string.call_user_limit_reached, Toast.LENGTH_LONG).show();
                        AmplitudeEvents.logCallFail(call.getRequest().getSquadId(), call.getRequest().isTetAtet(), "Limit reached");
                    }
                }
            }
        }
        checkKeeperState();
    }

    /**
     * Runs the posted notify tasks and the delayed incoming-expiry check for the manager it was
     * created with.
     */
    private static final class CallHandler extends WeakMainLooperHandler<AndroidCallManager> {

        private static final int CHECK_INCOMING = 1;

        CallHandler(AndroidCallManager androidCallManager) {
            super(androidCallManager);
        }

        /**
         * Removing the pending message first keeps at most one check queued, so each call moves
         * the check to 5000 ms after the latest scheduling.
         */
        void scheduleIncomingChecking() {
            LogUtil.webrtc("incoming-checker", "Scheduled");
            removeMessages(CHECK_INCOMING);
            sendEmptyMessageDelayed(CHECK_INCOMING, 5000);
        }

        @Override
        public void handleMessage(AndroidCallManager androidCallManager, Message msg) {
            // Messages with any other code are ignored.
            if (msg.what == CHECK_INCOMING) {
                androidCallManager.onIncomingCheckScheduled();
            }
        }
    }
}
