/*
 * Shows one call screen for the call manager's active call and its pending incoming calls, and
 * closes itself once neither exists. onCreate wires the buttons and subscribes to the manager's
 * active-call and incoming-call streams. Each emission goes to onCallMaganerStateChanged, which
 * re-runs the update* methods; they read the manager's current state, not the event payload. Squad
 * details, voice members and second-line rows load from the squad repository asynchronously, each
 * in its own CompositeDisposable that is cleared before a new request so an older response cannot
 * land. A main-looper handler refreshes the duration label once a second, and permission results
 * resume whichever accept or answer path asked for them.
 */
package com.evnonia.plink.webrtc;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;
import com.evnonia.plink.content.Desktop;
import com.evnonia.plink.databinding.ActivityCallWebrtcBinding;
import com.evnonia.plink.repository.ISquadRepository;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.repository.db.MapUtil;
import com.evnonia.plink.repository.db.SimpleSquad;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.screens.BaseActivity;
import com.evnonia.plink.screens.TabsActivity;
import com.evnonia.plink.screens.TabsActivityIntents;
import com.evnonia.plink.utils.Optional;
import com.evnonia.plink.utils.OtherUtils;
import com.evnonia.plink.utils.Pair;
import com.evnonia.plink.utils.RxUtils;
import com.evnonia.plink.utils.StringUtils;
import com.evnonia.plink.utils.TimeUtil;
import com.evnonia.plink.utils.UiUtil;
import com.evnonia.plink.utils.ViewUtils;
import com.evnonia.plink.webrtc.impl.RemoteCall;
import com.evnonia.plink.wigets.OvalAvatarView;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Implements SecondLineAdapter.ActionListener so each row for an extra incoming call can accept or
 * decline that call by its squad slug.
 */
public class WebRTCCallActivity extends BaseActivity implements SecondLineAdapter.ActionListener {

    /**
     * Set once by the static block below. Every permission request asks for this whole array, and
     * hasRequiredPermissions checks the same permissions by hand, so the two must change together.
     */
    private static String[] CALL_PERMISSIONS;

    /**
     * Incoming intent
     */
    private static final String ACTION_ANSWER = "tech.dranedor.PlinkApp.voice.ANSWER";
    /**
     * REQUEST_CODE_RECORD_AUDIO only asks for permission. The other two codes make
     * onRequestPermissionsResult go on to accept the first incoming call, or to answer the call
     * carried by the answer intent.
     */
    private static final int REQUEST_CODE_RECORD_AUDIO = 12;
    private static final int REQUEST_CODE_RECORD_AUDIO_THEN_ACCEPT = 13;
    private static final int REQUEST_PERMISSIONS_THEN_ANSWER = 15;
    private ActivityCallWebrtcBinding binding;
    /**
     * Holds the streams subscribed in onCreate for the whole life of the screen; disposed only in
     * onDestroy.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Created with the activity but ticks only after startCallTimer at the end of onCreate.
     */
    private final TimeHandler handler = new TimeHandler(this);
    private ICallManager callManager;
    private VibroWrapper vibro;
    private ISquadRepository squadRepository;
    /**
     * Starts empty, so hasOnlineDesktop is false until observeOnlineDesktops first emits.
     * handleDesktopOnlineChange swaps in the whole list rather than editing it.
     */
    private List<Desktop> onlineDesktops = Collections.emptyList();
    /**
     * Cleared at the start of every listenCallProgress, so only the call that is active now has
     * its connect, member and speaking streams observed.
     */
    private final CompositeDisposable callProgressDisposable = new CompositeDisposable();
    /**
     * Holds the voice-member update subscription added in onSquadInfoFound. configViewsWithSquad
     * clears it, so updates for a previously shown squad stop.
     */
    private final CompositeDisposable observeSquadDisposable = new CompositeDisposable();
    private SecondLineAdapter secondLineAdapter;
    /**
     * Holds the squad and member fetch started by configViewsWithSquad. Each call clears it first,
     * so only the latest squad's result reaches the header views.
     */
    private final CompositeDisposable primarySquadDisposable = new CompositeDisposable();
    /**
     * Holds the second-line squad fetch. It is cleared before each new fetch so a slower earlier
     * response cannot overwrite newer rows.
     */
    private final CompositeDisposable secondLineDisposable = new CompositeDisposable();

    static {
        // From API level S, Bluetooth audio routing also needs BLUETOOTH_CONNECT at runtime, so it
        // joins RECORD_AUDIO. Older levels ask only for RECORD_AUDIO.
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.S) {
            CALL_PERMISSIONS =  new String[] { Manifest.permission.RECORD_AUDIO , Manifest.permission.BLUETOOTH_CONNECT};
        } else {
            CALL_PERMISSIONS =  new String[] { Manifest.permission.RECORD_AUDIO};
        }
    }




    /**
     * Runs on the main looper so onCallTimeScheduled can touch views. It holds the activity only
     * through a WeakReference, so a queued tick does not keep a destroyed screen reachable.
     */
    private static final class TimeHandler extends Handler {

        static final int CALL_TIME = 1;
        final WeakReference<WebRTCCallActivity> reference;

        TimeHandler(WebRTCCallActivity activity) {
            super(Looper.getMainLooper());
            this.reference = new WeakReference<>(activity);

        }

        /**
         * Queues the first tick 1000 ms out. handleMessage requeues each later tick, so this one
         * call starts a loop with a 1 s period that runs until release.
         */
        void startCallTimer() {
            sendEmptyMessageDelayed(CALL_TIME, 1000);
        }

        /**
         * Removes the queued tick and clears the reference. Any tick still delivered then finds
         * null and does not requeue, which ends the loop.
         */
        void release() {
            removeMessages(CALL_TIME);
            reference.clear();
        }

        @Override
        public void handleMessage(Message msg) {
            WebRTCCallActivity activity = reference.get();
            // The next tick is queued before the view update, so the loop goes on however long the
            // update takes. A cleared reference stops it here.
            if (activity != null && msg.what == CALL_TIME) {
                sendEmptyMessageDelayed(CALL_TIME, 1000);
                activity.onCallTimeScheduled();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.callManager = CallManagerInstance.get();
        // Created before the guard below because onDestroy always calls vibro.stop(), even when
        // the screen finishes right away.
        this.vibro = new VibroWrapper(this);

        // With no incoming and no active call there is nothing to show. The screen finishes, opens
        // TabsActivity and returns before binding or squadRepository are set, so no view code may
        // run on this path.
        if (!callManager.hasIncomingCalls() && !callManager.hasActiveCall()) {
            finish();
            Intent intent = new Intent(this, TabsActivity.class);
            intent.setAction(Intent.ACTION_MAIN);
            startActivity(intent);
            return;
        }

        this.squadRepository = Repository.squads();
        binding = ActivityCallWebrtcBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        //view prepare
        binding.avatar.configOnline(ContextCompat.getColor(this, R.color.plink_positive), R.drawable.circle_white_2dp);




        // Starts empty; updateSecondLineView fills it from the manager's incoming list.
        this.secondLineAdapter = new SecondLineAdapter(Collections.emptyList(), this);
        binding.secondLineView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        binding.secondLineView.setAdapter(secondLineAdapter);


        binding.buttonReject.setOnClickListener(v -> onRejectClick());
        binding.buttonHangup.setOnClickListener(v -> onHangupClick());
        binding.buttonAccept.setOnClickListener(v -> onAcceptClick());
        binding.buttonMic.setOnClickListener(v -> onMicClick());
        binding.buttonSpeaker.setOnClickListener(v -> onSpeakerClick());
        binding.buttonMinimize.setOnClickListener(v -> onMinimizeClick());
        binding.buttonAcceptPc.setOnClickListener(v -> onAcceptPcClick());
        binding.buttonRedirectPc.setOnClickListener(v -> onForwardToPcClick());


        //data



        compositeDisposable.add(callManager.observeActiveCall()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ignored -> onCallMaganerStateChanged(), RxUtils.ignore()));

        // Both manager streams only trigger a full re-read of state. Their values are ignored, and
        // errors are swallowed by RxUtils.ignore so they cannot crash the screen.
        compositeDisposable.add(callManager.observeIncomingCalls()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ignored -> onCallMaganerStateChanged(), RxUtils.ignore()));

        // Desktop availability decides whether the forward-to-PC button shows. RxUtils.async is
        // expected to deliver on the main thread, since the handler touches views.
        this.compositeDisposable.add(
                Repository
                        .users()
                        .observeOnlineDesktops()
                        .compose(RxUtils.async())
                        .subscribe(
                                 this::handleDesktopOnlineChange,
                                RxUtils.ignore()
                        )
        );

          // Draws the screen once from the manager's current state, because the streams above may
          // not emit until something changes. Then the once-a-second duration tick starts.
          updateCallInfoViews();
          updateCallTimeView();
          updateMicButtonView();
          updateSpeakerButtonView();
          updateIncomingButtonsView();
          updateSecondLineView();
          updateRedirectToPcButton();
          updateHangupButton();
          handler.startCallTimer();



        // Window flags let the call screen show over the lock screen, turn the display on, and
        // keep it on while the activity is visible.
        dismissKeyguard();


        //permissions
        if (!hasRequiredPermissions() && extractIncomingFromIntent(getIntent()) == null) {
            // Skipped when the intent carries an answer request, because checkAnswerIntent below
            // then makes its own request with REQUEST_PERMISSIONS_THEN_ANSWER, which answers once
            // permission is granted.
            requestRecordAudioPermission(REQUEST_CODE_RECORD_AUDIO);
        }

        //answer intent
        checkAnswerIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An answer intent for a screen that is already running arrives here, and is handled the
        // same way as in onCreate.
        checkAnswerIntent(intent);
    }

    private void updateHangupButton() {
        // Hangup applies only to the active call; a ringing call is ended with the reject button.
        binding.buttonHangup.setVisibility(callManager.hasActiveCall() ? View.VISIBLE : View.GONE);
    }

    /**
     * Shown while an online desktop can take the active call: a local one-to-one call, the kind
     * forwardCurrentToPc hands over.
     */
    private void updateRedirectToPcButton() {
        IWebRTCCall active = callManager.getActiveCall().get();
        boolean forwardable = active != null && !(active instanceof RemoteCall) && active.getRequest().isTetAtet();
        binding.buttonRedirectPc.setVisibility(hasOnlineDesktop() && forwardable ? View.VISIBLE : View.GONE);
    }

    private void onRejectClick() {
        // Reject ends the first incoming call, the one shown in the main area while no call is
        // active. The manager identifies the call by squad slug.
        if (callManager.hasIncomingCalls()) {
            Incoming incoming = callManager.getIncomingCalls().get(0);
            callManager.hangupHybridCall(incoming.getSquad());
        }
    }

    private void updateSecondLineView() {
        // Copied so that removing the first entry leaves the manager's list untouched.
        List<Incoming> incomings = new ArrayList<>(callManager.getIncomingCalls());
        // With no active call, the first incoming call fills the main area and the accept and
        // reject buttons, so it is left out of the rows. With an active call, every incoming call
        // gets a row. Example: no active call and incomings [A, B] gives one row, for B.
        if (incomings.size() > 0 && !callManager.hasActiveCall()) {
            incomings.remove(0);
        }

        if (incomings.isEmpty()) {
            secondLineAdapter.setData(Collections.emptyList());
        } else {
            // Compares sets of call ids, ignoring order. If the adapter already shows exactly
            // these calls, the reload is skipped. Rows whose squad was not found are never shown,
            // so in that case the sets differ and the next update fetches again.
            Set<String> calls = new HashSet<>(MapUtil.mapAll(secondLineAdapter.getData(), secondLine -> secondLine.getIncoming().getCall()));
            Set<String> request = new HashSet<>(MapUtil.mapAll(incomings, Incoming::getCall));
            if (calls.equals(request)) {
                return;
            }

            final Set<String> slugs = new HashSet<>(MapUtil.mapAll(incomings, Incoming::getSquad));
            // Empties the rows and cancels any earlier fetch before starting a new one. The
            // incomings captured by the lambda below stay the list this fetch was made for.
            secondLineAdapter.setData(Collections.emptyList());
            secondLineDisposable.clear();
            secondLineDisposable.add(
                    squadRepository.getAll(slugs, ISquadRepository.MODE_ANY)
                            .compose(RxUtils.asyncSingle())
                            .subscribe(simpleSquads -> {
                                onSecondLineDataReceived(incomings, simpleSquads);
                            }, throwable -> {
                                onSecondLineDataFail();
                            })
            );
        }


    }

    @Override
    public void onAcceptClick(SecondLine line) {
        Incoming incoming = line.getIncoming();
        // Answers the chosen row's call by squad slug. The manager's streams then refresh the
        // whole screen.
        callManager.answerHybrib(incoming.getSquad(), false);
    }

    @Override
    public void onDeclineClick(SecondLine line) {
        Incoming incoming = line.getIncoming();
        // Declines only the chosen row's call; the active call is not touched.
        callManager.hangupHybridCall(incoming.getSquad());
    }

    private void onSecondLineDataFail() {
        // On a fetch error no rows are shown, rather than rows without squad data.
        secondLineAdapter.setData(Collections.emptyList());
    }

    /**
     * Keeps the order of the incomings. An incoming call whose squad slug is not in the fetched
     * squads gets no row.
     */
    private void onSecondLineDataReceived(List<Incoming> incomings, List<SimpleSquad> simpleSquads) {
        List<SecondLine> lines = new ArrayList<>();
        for (Incoming incoming : incomings) {
            SimpleSquad squad = OtherUtils.findBySlug(simpleSquads, incoming.getSquad());
            if (squad != null) {
                SecondLine line = new SecondLine(incoming, squad);
                lines.add(line);
            }
        }
        secondLineAdapter.setData(lines);
    }

    /**
     * Wraps repository users as VoiceMembers so the repository path and the call's own member list
     * share one renderer.
     */
    private void updateMembersView(List<SimpleUser> members) {
        final List<VoiceMember> voiceMembers = new ArrayList<>(members.size());
        for (SimpleUser user : members) {
            voiceMembers.add(new VoiceMember(user));
        }
        updateVoiceMembersView(voiceMembers);
    }

    /**
     * Reuses child views: it inflates rows only when there are more members than children, and
     * never removes any. Example: with 5 rows and 3 members, rows 0 to 2 are bound, and rows 3 and
     * 4 are hidden with their avatar tag set to null.
     */
    private void updateVoiceMembersView(List<VoiceMember> members) {
        final ViewGroup root = binding.members;
        final int toAdd = members.size() - root.getChildCount();
        for (int i = 0; i < toAdd; i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_chat_user, root, false);
            MemberViewHolder holder = new MemberViewHolder(view);
            // Online ring colour for member avatars. updateSpeaking toggles this ring to mark who
            // is speaking.
            holder.avatar.configOnline(0xFF92D375, R.drawable.circle_white_2dp);
            view.setTag(holder);
            root.addView(view);
        }
        for (int i = 0; i < root.getChildCount(); i++) {
            MemberViewHolder holder = (MemberViewHolder) root.getChildAt(i).getTag();
            if (i < members.size()) {
                VoiceMember voiceMember = members.get(i);
                SimpleUser user = voiceMember.getUser();
                ViewUtils.displayAvatar(holder.avatar, user.getDisplayedName(), user.getAvatar(), null);
                holder.muted.setVisibility(voiceMember.isMuted() ? View.VISIBLE : View.GONE);
                // The user is stored on the avatar so updateSpeaking can match it against the set
                // of speaking slugs.
                holder.avatar.setTag(user);
                holder.rootView.setVisibility(View.VISIBLE);
                holder.rootView.setOnClickListener(v -> onMemberClick(user));
            } else {
                // Clearing the tag makes updateSpeaking treat a hidden row as not speaking, and
                // drops the reference to the old user.
                holder.avatar.setTag(null);
                holder.rootView.setOnClickListener(null);
                holder.rootView.setVisibility(View.GONE);
            }
        }
    }

    private void onMemberClick(SimpleUser user) {
        // Opens the member's profile on top of the call screen, which stays in the back stack.
        startActivity(TabsActivityIntents.newOpenProfileIntent(this, user.getSlug()));
    }

    private void onMinimizeClick() {
        // Closes the screen and opens TabsActivity without asking the call manager to do anything.
        finish();
        Intent intent = new Intent(this, TabsActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        startActivity(intent);
    }

    private void onSpeakerClick() {
        Optional<IWebRTCCall> optional = callManager.getActiveCall();
        if (optional.nonEmpty()) {
            IWebRTCCall call = optional.get();
            // Toggles the speaker on the call itself, then redraws the icon directly, since none
            // of the subscribed streams reports speaker changes.
            call.setSpeakerOn(!call.isSpeakerOn());
            updateSpeakerButtonView();
        }
    }

    private void dismissKeyguard() {
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
        );
    }

    private void onMicClick() {
        Optional<IWebRTCCall> optional = callManager.getActiveCall();
        if (optional.nonEmpty()) {
            IWebRTCCall call = optional.get();
            // Toggles the microphone on the call, then redraws the icon directly, as with the
            // speaker.
            call.setMicDisabled(!call.isMicDisabled());
            updateMicButtonView();
        }
    }

    private void updateSpeakerButtonView() {
        Optional<IWebRTCCall> optional = callManager.getActiveCall();
        IWebRTCCall call = optional.get();
        // A null from get() is handled as no active call. INVISIBLE rather than GONE keeps the
        // button's space, so the other controls do not shift when the button hides.
        if (call != null && call.isAudioControlsSupported()) {
            binding.buttonSpeaker.setVisibility(View.VISIBLE);
            binding.buttonSpeaker.setImageResource(call.isSpeakerOn() ? R.drawable.ic_speaker_on_32dp : R.drawable.ic_speaker_off_32dp);
        } else {
            binding.buttonSpeaker.setVisibility(View.INVISIBLE);
        }
    }

    private void updateMicButtonView() {
        Optional<IWebRTCCall> optional = callManager.getActiveCall();
        IWebRTCCall call = optional.get();
        // Same rule as the speaker button: shown only for an active call that supports audio
        // controls, otherwise hidden but still taking up space.
        if (call != null && call.isAudioControlsSupported()) {
            binding.buttonMic.setVisibility(View.VISIBLE);
            binding.buttonMic.setImageResource(call.isMicDisabled() ? R.drawable.ic_mic_off_32dp : R.drawable.ic_mic_on_32dp);
        } else {
            binding.buttonMic.setVisibility(View.INVISIBLE);
        }
    }

    private void updateIncomingButtonsView() {
        Optional<IWebRTCCall> optional = callManager.getActiveCall();
        IWebRTCCall active = optional.get();
        boolean hasIncomings = callManager.hasIncomingCalls();
        // Accept and reject show only while calls are ringing and no call is active. The PC-accept
        // layout is set to GONE in every state.
        binding.buttonAcceptLayout.setVisibility(active == null && hasIncomings ? View.VISIBLE : View.GONE);
        binding.buttonAcceptPcLayout.setVisibility(View.GONE);
        binding.buttonRejectLayout.setVisibility(active == null && hasIncomings ? View.VISIBLE : View.GONE);
    }

    private void onForwardToPcClick() {
        // One online desktop gets the call straight away. Several open a picker dialog. With none,
        // nothing happens.
        List<Desktop> desktops = new ArrayList<>(onlineDesktops);
        if (desktops.size() == 1) {
            Desktop desktop = desktops.get(0);
            forwardCurrentToPc(desktop);
        } else {
            if (desktops.size() > 0) {
                final List<CallDevice> data = new ArrayList<>();
                for (Desktop desktop : desktops) {
                    data.add(CallDevice.ofDesktop(desktop));
                }
                View view = View.inflate(this, R.layout.dialog_select_call_device, null);
                RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                AlertDialog dialog = new AlertDialog.Builder(this,R.style.plinkAlert)
                        .setTitle(R.string.forward_to_pc_title)
                        .setView(view)
                        .setNegativeButton(R.string.cancel, null)
                        .create();
                // Picking a desktop closes the dialog first, then forwards to that desktop.
                SelectDeviceAdapter deviceAdapter = new SelectDeviceAdapter(data, callDevice -> {
                    dialog.dismiss();
                    forwardCurrentToPc(callDevice.getDesktop());
                },true);

                recyclerView.setAdapter(deviceAdapter);
                dialog.show();
            }
        }
    }

    private void forwardCurrentToPc(Desktop desktop) {
        Optional<IWebRTCCall> callOptional = callManager.getActiveCall();
        IWebRTCCall activeCall = callOptional.get();
        // Checks the call again here because it can end or change while the picker is open. Only a
        // local, non-remote call for which isTetAtet is true is forwarded.
        if (activeCall != null && !(activeCall instanceof RemoteCall)) {
            if (activeCall.getRequest().isTetAtet()) {
                callManager.forwardToDesktop(activeCall, desktop);
            }
        }
    }

    private boolean hasOnlineDesktop() {
        // Reads the most recent list from observeOnlineDesktops, which starts empty.
        return onlineDesktops.size() > 0;
    }

    private void handleDesktopOnlineChange(List<Desktop> desktops) {
        // Both dependent button states are redrawn as soon as the desktop list changes.
        this.onlineDesktops = desktops;
        updateIncomingButtonsView();
        updateRedirectToPcButton();
    }

    private void listenCallProgress() {
        // Drops the subscriptions to the previous call before binding to whichever call is active
        // now. Without this, streams from an ended call would keep updating the views.
        callProgressDisposable.clear();
        IWebRTCCall call = callManager.getActiveCall().get();
        if (call != null) {
            callProgressDisposable.add(
                    call.observeConnect().observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    this::displayProgress,
                                    RxUtils.ignore()
                            )
            );
            // When the call tracks its own members, the member list and speaking set come from the
            // call and are drawn at once. Otherwise onSquadInfoFound fills members from the
            // repository.
            if (call.isMembersManagedInternaly() ) {
               updateVoiceMembersView(call.getMembers());

                callProgressDisposable.add(
                        call.observeMembers().observeOn(AndroidSchedulers.mainThread())
                                .subscribe(
                                        this::updateVoiceMembersView,
                                        RxUtils.ignore()
                                )
                );

                callProgressDisposable.add(call.observeSpeaking().observeOn(AndroidSchedulers.mainThread()).subscribe(this::updateSpeaking, RxUtils.ignore()));
            }
        }else {
            // With no active call, the progress row is hidden.
            displayProgress(null);
        }
    }

    /**
     * Marks each bound member as online when their slug is in the speaking set. Rows whose avatar
     * tag is null count as not speaking.
     */
    private void updateSpeaking(Set<String> set) {
        for (int i = 0; i < binding.members.getChildCount(); i++) {
            MemberViewHolder holder = (MemberViewHolder) binding.members.getChildAt(i).getTag();
            SimpleUser user = (SimpleUser) holder.avatar.getTag();
            boolean online = user != null && set.contains(user.getSlug());
            holder.avatar.setOnline(online);
        }
    }

    /**
     * Draws one dot per connection step. Example: total 3 and current 1 gives one filled white dot
     * and two empty ones; current 3 gives three green dots. Dots are added but never removed, and
     * extra dots are hidden.
     */
    private void displayProgress(Connect connect) {
        if (connect == null) {
            binding.callStatus.setVisibility(View.GONE);
        } else {
            binding.callStatus.setVisibility(View.VISIBLE);
            int toAdd = connect.getTotal() - binding.callStatus.getChildCount();
            for (int i = 0; i < toAdd; i++) {
                ImageView imageView = new ImageView(this);
                binding.callStatus.addView(imageView);
            }
            for (int i = 0; i < binding.callStatus.getChildCount(); i++) {
                final ImageView view = (ImageView) binding.callStatus.getChildAt(i);
                if (i < connect.getTotal()) {
                    if (connect.getCurrent() == connect.getTotal()) {
                        view.setImageResource(R.drawable.ic_call_progress_green);
                    } else {
                        if (i < connect.getCurrent()) {
                            view.setImageResource(R.drawable.ic_call_progress_white_fill);
                        } else {
                            view.setImageResource(R.drawable.ic_call_progress_white_empty);
                        }
                    }
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(View.GONE);
                }
            }
        }
    }

    private void onCallMaganerStateChanged() {
        // Rebinds the progress streams first, so they follow the call that is active after this
        // change.
        listenCallProgress();
        boolean hasActive = callManager.hasActiveCall();
        boolean hasIncelings = callManager.hasIncomingCalls();

        //finish condition
        if (!hasActive && !hasIncelings) {
            // Nothing is left to show, so the screen closes; onDestroy then stops vibration and
            // releases subscriptions.
            finish();
            return;
        }

        if (!hasActive) {
            // Vibrates only while calls ring with none active, and stops as soon as a call is
            // active.
            vibro.vibrateIncomingCall();
        } else {
            vibro.stop();
        }

        updateIncomingButtonsView();
        updateRedirectToPcButton();
        updateCallTimeView();
        updateCallInfoViews();
        updateMicButtonView();
        updateSpeakerButtonView();
        updateSecondLineView();
        updateHangupButton();
    }

    private void requestRecordAudioPermission(int requestCode) {
        // Before API level M, permissions are granted at install and requestPermissions does not
        // exist, so nothing is asked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(CALL_PERMISSIONS, requestCode);
        }
    }

    private void onAcceptPcClick() {
        // Answers the first incoming call on a desktop. With exactly one online desktop it goes
        // straight there; otherwise every online desktop is listed in a picker.
        List<Incoming> incomes = callManager.getIncomingCalls();
        if (OtherUtils.nonEmpty(incomes)) {
            Incoming incoming = incomes.get(0);
            List<Desktop> desktops = new ArrayList<>(onlineDesktops);
            if (desktops.size() == 1) {
                Desktop desktop = desktops.get(0);
                onAcceptPcClick(incoming, desktop);
            } else {
                final List<CallDevice> devices = new ArrayList<>();
                for (Desktop desktop : desktops) {
                    devices.add(CallDevice.ofDesktop(desktop));
                }
                View view = View.inflate(this, R.layout.dialog_select_call_device, null);
                RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                AlertDialog dialog = new AlertDialog.Builder(this,R.style.plinkAlert)
                        .setTitle(R.string.call_from_choise)
                        .setView(view)
                        .setNegativeButton(R.string.cancel, null)
                        .create();
                // Choosing a desktop closes the dialog, then answers the incoming call captured
                // when the picker opened.
                SelectDeviceAdapter deviceAdapter = new SelectDeviceAdapter(devices, callDevice -> {
                    dialog.dismiss();
                    onAcceptPcClick(incoming, callDevice.getDesktop());
                },true);

                recyclerView.setAdapter(deviceAdapter);
                dialog.show();
            }
        }
    }

    private void onAcceptPcClick(Incoming incoming, Desktop desktop) {
        // Desktop answering identifies the call by its token, while the other answer and hangup
        // paths use the squad slug.
        callManager.answerPc(incoming.getToken(), desktop);
    }

    private void checkAnswerIntent(Intent intent) {
        // Only an ACTION_ANSWER intent carrying an incoming call starts this path. Any other
        // intent is ignored.
        Incoming incoming = extractIncomingFromIntent(intent);
        if (incoming != null) {
            if (hasRequiredPermissions()) {
                answerAnswerFromIntent(intent);
            } else {
                // Answering waits for the permission result, which resumes through
                // answerAnswerFromIntent.
                requestRecordAudioPermission(REQUEST_PERMISSIONS_THEN_ANSWER);
            }
        }
    }

    private void answerAnswerFromIntent(Intent intent) {
        Incoming incoming = extractIncomingFromIntent(intent);
        // Replaces the stored intent, so recreating the screen or a later permission result cannot
        // answer the same call a second time.
        setIntent(new Intent());
        if (incoming != null) {
            callManager.answerHybrib(incoming.getSquad(), false);
        }
    }

    private Incoming extractIncomingFromIntent(Intent intent) {
        Incoming incoming;
        if (intent != null && ACTION_ANSWER.equals(intent.getAction())) {
            // The extra key must match the one newAnswerIntent writes.
            incoming = intent.getParcelableExtra("incoming");
        } else {
            incoming = null;
        }
        return incoming;
    }

    private void onAcceptClick() {
        //first permissions check
        if (hasRequiredPermissions()) {
            internalAccept();
        } else {
            requestRecordAudioPermission(REQUEST_CODE_RECORD_AUDIO_THEN_ACCEPT);
        }
    }

    private void internalAccept() {
        // Accepts the first incoming call, the one shown in the main area. The list may have
        // emptied while the permission dialog was open.
        List<Incoming> incomings = callManager.getIncomingCalls();
        if (incomings.size() > 0) {
            Incoming incoming = incomings.get(0);
            callManager.answerHybrib(incoming.getSquad(), false);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the two follow-up codes continue, and only if every required permission was
        // granted. A denial leaves the call ringing, and REQUEST_CODE_RECORD_AUDIO never triggers
        // an action.
        if (requestCode == REQUEST_CODE_RECORD_AUDIO_THEN_ACCEPT && hasRequiredPermissions()) {
            internalAccept();
        }
        if (requestCode == REQUEST_PERMISSIONS_THEN_ANSWER && hasRequiredPermissions()) {
            // Reads the intent stored on the activity; answerAnswerFromIntent then replaces it so
            // the answer happens only once.
            answerAnswerFromIntent(getIntent());
        }
    }

    private boolean isPermissionGranted(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private boolean hasRequiredPermissions() {
        // Runtime permissions exist only from API level M, so earlier levels always pass.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        boolean ok = isPermissionGranted(Manifest.permission.RECORD_AUDIO);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return ok;
        }
        // From API level S both RECORD_AUDIO and BLUETOOTH_CONNECT are needed, matching
        // CALL_PERMISSIONS.
        return ok && isPermissionGranted(Manifest.permission.BLUETOOTH_CONNECT);
    }

    private void updateCallInfoViews() {
        // The header shows the active call's squad. Otherwise it shows the first incoming call's
        // squad, with repository-managed members. With neither, the views stay as they are.
        IWebRTCCall call = callManager.getActiveCall().get();
        if (call != null) {
            configViewsWithSquad(call.getRequest().getSquadId(), call.isMembersManagedInternaly());
        } else {
            List<Incoming> incomings = callManager.getIncomingCalls();
            if (incomings.size() > 0) {
                configViewsWithSquad(incomings.get(0).getSquad(), false);
            }
        }
    }


    private void configViewsWithSquad(String squadSlug, boolean membersManagedInternaly) {
        // Both subscriptions for the previously shown squad are stopped before loading the new
        // one.
        observeSquadDisposable.clear();
        primarySquadDisposable.clear();
        primarySquadDisposable.add(
                squadRepository.getOne(squadSlug)
                        .flatMap(squad -> {
                            // For squads where isTetAtet is true, the voice-member fetch is
                            // skipped and an empty list is passed on, so only group calls show
                            // member rows.
                            if (squad.isTetAtet()) {
                                return Single.just(Pair.create(squad, Collections.<SimpleUser>emptyList()));
                            } else {
                                return squadRepository.getVoiceMembers(squad.getSlug()).map(simpleUsers -> Pair.create(squad, simpleUsers));
                            }
                        }).compose(RxUtils.asyncSingle())
                        .subscribe(
                                pair -> {
                                    // The flag is captured when the request starts, so the result
                                    // is applied under the rule that held at that time.
                                    onSquadInfoFound(pair,membersManagedInternaly);
                                }, this::onSquadGetFail
                        )
        );
    }

    /**
     * Pairs the squad with its voice members, which come empty for isTetAtet squads.
     */
    private void onSquadInfoFound(Pair<SimpleSquad, List<SimpleUser>> pair, boolean membersManagedInternaly) {
        SimpleSquad squad = pair.getFirst();
        List<SimpleUser> members = pair.getSecond();
        // Group squads whose members are not tracked by the call follow repository updates,
        // keeping only events for this slug that carry a voice-member change.
        if (squad.isGroupSquad() && !membersManagedInternaly) {
            observeSquadDisposable.add(
                    squadRepository.observeSquadUpdates()
                            .filter(squadUpdate -> squadUpdate.getSquad().equals(squad.getSlug()))
                            .filter(squadUpdate -> squadUpdate.getVoiceMembersUpdate() != null)
                            .map(squadUpdate -> squadUpdate.getVoiceMembersUpdate().getUsers())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(this::updateMembersView, RxUtils.ignore())
            );
        }
        // A one-to-one call shows the other person's avatar, online state and name. If
        // getInterlocutor returns null, the header keeps whatever it showed before.
        if (squad.isTetAtet()) {
            SimpleUser other = squad.getInterlocutor();
            if (other != null) {
                String name = other.getDisplayedName();
                binding.avatar.setOnline(other.isOnline());
                ViewUtils.displayAvatar(binding.avatar, name, other.getAvatar(), null);
                displayTitle(other.getSlug(), name, other.getRole());
            }
        } else {
            // A group header always draws its avatar as online.
            binding.avatar.setOnline(true);
            ViewUtils.displayAvatar(binding.avatar, squad.getName(), squad.getAvatar(), null);
            displayTitle(squad.getSlug(), squad.getName(), null);
        }
        // When the call tracks members, listenCallProgress fills the rows, so the repository list
        // is skipped here.
        if (!membersManagedInternaly) {
            updateMembersView(members);
        }
    }

    /**
     * Splits the title at its first '#'. Example: "Team#42" gives beforeHash "Team " (5 chars) and
     * the text "Team  #42". Characters 0 to 5 are bold, and from 5 to the end (" #42") the text is
     * drawn at 0.7 size in the calm colour.
     */
    private void displayTitle(String slug, String title, String type) {
        if (title != null) {
            int index = title.indexOf("#");
            if (index != -1) {
                binding.title.setTypeface(null, Typeface.NORMAL);
                String beforeHash = title.substring(0, index) + " ";
                String afterHash = title.substring(index);
                final String resultTitle = beforeHash + " " + afterHash;
                Spannable spannable = new SpannableStringBuilder(resultTitle);
                spannable.setSpan(new RelativeSizeSpan(0.7f), beforeHash.length(), spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.plink_text_calm)), beforeHash.length(), spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, beforeHash.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                binding.title.setText(spannable, TextView.BufferType.SPANNABLE);
            } else {
                binding.title.setTypeface(null, Typeface.BOLD);
                // Titles without '#' are drawn fully bold through the typeface, replacing any
                // spans set by an earlier title.
                binding.title.setText(new SpannableStringBuilder(title), TextView.BufferType.SPANNABLE);
            }
            // The trailing icon depends on slug and type; group squads pass a null type.
            final int drawable = UiUtil.getUserIcon24dp(slug, type, 0);
            binding.title.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, drawable, 0);
        } else {
            // A null title clears the text, the icon and any click listener.
            binding.title.setOnClickListener(null);
            binding.title.setText(null);
            binding.title.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    private void onHangupClick() {
        if (callManager.hasActiveCall()) {
            callManager.hangupActiveCall();
        }
    }

    private void updateCallTimeView() {
        final Optional<IWebRTCCall> optional = callManager.getActiveCall();
        // The label stays blank until there is an active call with a known start time.
        if (optional.isEmpty()) {
            binding.duration.setText(null);
        } else {
            final Optional<Long> optionalStart = optional.get().getCallStartTime();
            if (optionalStart.isEmpty()) {
                binding.duration.setText(null);
            } else {
                long start = optionalStart.get();
                // The milliseconds since start are floored to whole seconds. Example: 125 400 ms
                // gives 125 s for TimeUtil.
                final long callDuration = System.currentTimeMillis() - start;
                final String durationText = TimeUtil.getDurationString(callDuration / 1000);
                binding.duration.setText(durationText);
            }
        }
    }

    private void onCallTimeScheduled() {
        // Called once a second by TimeHandler while the activity is alive.
        updateCallTimeView();
    }

    @Override
    protected void onDestroy() {
        // The handler goes first so no tick reaches the views after this point. dispose() rather
        // than clear() makes any later add to these composites dispose at once.
        this.handler.release();
        primarySquadDisposable.dispose();
        secondLineDisposable.dispose();
        compositeDisposable.dispose();
        callProgressDisposable.dispose();
        observeSquadDisposable.dispose();
        // Stops vibration started while calls were ringing.
        vibro.stop();
        super.onDestroy();
    }

    private void onSquadGetFail(Throwable throwable) {
        StringUtils.handleError(throwable);
    }

    /**
     * Stored as each member row's view tag so rows can be rebound without repeated findViewById.
     */
    static final class MemberViewHolder {
        final View rootView;
        final OvalAvatarView avatar;
        final View muted;

        MemberViewHolder(View rootView) {
            this.rootView = rootView;
            this.avatar = rootView.findViewById(R.id.avatar);
            this.muted = rootView.findViewById(R.id.muted);
        }
    }

    public static Intent newIntent(Context context) {
        // Opens the call screen without answering. onCreate finishes at once if the manager has no
        // calls.
        return new Intent(context, WebRTCCallActivity.class);
    }

    /**
     * Opens the call screen so it answers this incoming call once permissions are granted, through
     * checkAnswerIntent in onCreate or onNewIntent.
     */
    public static Intent newAnswerIntent(Context context, Incoming incoming) {
        return new Intent(context, WebRTCCallActivity.class)
                .setAction(ACTION_ANSWER)
                .putExtra("incoming", incoming);
    }
}
