/*
 * Runs an audio-only group call over a signaling websocket and two WebRTC peer connections: the
 * publisher sends the local microphone track and the subscriber receives remote audio. connect()
 * fetches access credentials from the squad repository and opens signaling. The server's join
 * response then builds the peer connection factory and both connections, and later signaling
 * messages (offers, answers, ICE trickle, participant and speaker updates) are applied to them.
 * Participants live in memberMap, keyed by sid; each change is pushed through membersPublisher,
 * resolved to user records and republished as sorted VoiceMember lists. A main-looper handler
 * delays reconnects and publisher ICE restarts, and internalHangup tears everything down once,
 * guarded by the released flag.
 */
package com.evnonia.plink.webrtc.livekit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.evnonia.plink.repository.ISquadRepository;
import com.evnonia.plink.repository.IUsersRepository;
import com.evnonia.plink.repository.db.HashMapBundle;
import com.evnonia.plink.repository.db.IBundle;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.utils.Optional;
import com.evnonia.plink.utils.RxUtils;
import com.evnonia.plink.utils.StringUtils;
import com.evnonia.plink.webrtc.CallRequest;
import com.evnonia.plink.webrtc.Connect;
import com.evnonia.plink.webrtc.IWebRTCCall;
import com.evnonia.plink.webrtc.RingtonePlayer;
import com.evnonia.plink.webrtc.SdpObserverAdapter;
import com.evnonia.plink.webrtc.VoiceMember;
import com.evnonia.plink.webrtc.WebRTCInitializer;
import com.evnonia.plink.webrtc.audio.VoiceAudioManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import livekit.LivekitModels;
import livekit.LivekitRtc;

import org.webrtc.AudioSource;
import org.webrtc.AudioTrack;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RtpTransceiver;
import org.webrtc.SessionDescription;
import org.webrtc.audio.JavaAudioDeviceModule;

/**
 * Acts as its own signaling listener and, through ProxyPeerConnectionObserver, as the observer of
 * both peer connections, with each callback tagged by the publisher or subscriber target.
 */
public class LivekitCall implements IWebRTCCall, TargetedPeerConnectionObserver, SignalingListener {

	private static final String LOGTAG = "livekit";

	private final CallRequest callRequest;
	private final RingtonePlayer ringtonePlayer;
	private final ISquadRepository roomRepository;
	private final CompositeDisposable compositeDisposable = new CompositeDisposable();
	private LivekitSignaling signaling;
	private final Context context;

	private final IUsersRepository usersRepository;
	private final VoiceAudioManager audioManager;
	private LivekitAuth auth;
	/**
	 * Set when the server's join response arrives and cleared when signaling fails; non-null means
	 * the joined stage is reached.
	 */
	private LivekitRtc.JoinResponse join;
	private PeerConnection publisher;
	private PeerConnection subscriber;
	private LivekitModels.ParticipantInfo me;
	private final CallHandler handler;

	private static final Gson gson = new GsonBuilder().create();
	private final LivekitModels.ClientInfo clientInfo;
	private final IBundle<SimpleUser> userMap = new HashMapBundle<>();
	private final CompositeDisposable membersDisposable = new CompositeDisposable();
	private final PublishSubject<List<VoiceMember>> voiceMembersPublisher = PublishSubject.create();
	private final PublishSubject<Set<String>> speakersPublisher = PublishSubject.create();
	/**
	 * Flips from false to true only in internalHangup; the guarded callbacks return early once it
	 * is set.
	 */
	private final AtomicBoolean released = new AtomicBoolean(false);
	/**
	 * Emits the five-flag progress arrays built by createCallState, which observeConnect turns
	 * into Connect counts.
	 */
	private final PublishSubject<boolean[]> statePublisher = PublishSubject.create();
	private final PublishSubject<Collection<Member>> membersPublisher = PublishSubject.create();
	/**
	 * Keyed by participant sid in insertion order; addMember keeps at most one entry per identity.
	 */
	private final Map<String, Member> memberMap = new LinkedHashMap<>();
	/**
	 * Server sid of the published microphone track, set by TRACK_PUBLISHED; until it arrives, mute
	 * changes are applied only to the local track.
	 */
	private String audioTrackSid;
	private boolean muted;
	private AudioTrack localAudioTrack;
	private AudioSource audioSource;
	private PeerConnectionFactory factory;
	private JavaAudioDeviceModule audioDeviceModule;
	/**
	 * Epoch milliseconds taken when the join response arrives; null before that, which
	 * getCallStartTime exposes as an empty Optional.
	 */
	private Long startCallTime;
	private final List<ICallListener> listeners = new ArrayList<>(1);

	public LivekitCall(final CallRequest callRequest, final ISquadRepository roomRepository,
	                   final IUsersRepository usersRepository,
	                   final RingtonePlayer ringtonePlayer, final Context context) {
		this.context = context;
		this.usersRepository = usersRepository;
		handler = new CallHandler(this);
		this.roomRepository = roomRepository;
		this.callRequest = callRequest;
		audioManager = new VoiceAudioManager(context);
		this.ringtonePlayer = ringtonePlayer;
		// Client description passed to every LivekitSignaling instance, both on the first connect
		// and on reconnects.
		this.clientInfo = LivekitModels.ClientInfo.newBuilder()
				.setProtocol(8)
				.setVersion("1.0.0")
				.setOs("android")
				.setDeviceModel("Some device")
				.setSdk(LivekitModels.ClientInfo.SDK.ANDROID).build();
		// Member updates are consumed on the main thread, where handleMembersChanges mutates
		// userMap and membersDisposable.
		compositeDisposable.add(membersPublisher.observeOn(AndroidSchedulers.mainThread()).subscribe(this::handleMembersChanges, RxUtils.ignore()));
	}

	/**
	 * Looks up only identities missing from userMap, then publishes the resolved list. Example:
	 * members a and b with a already cached gives remains {b}; b is fetched, merged, and both are
	 * published. Clearing membersDisposable first drops any lookup still pending from an earlier
	 * update, so a stale result is not published after a newer one. The collection is the live
	 * values view of memberMap, so a delayed publish reflects the map as it stands when the lookup
	 * completes.
	 */
	private void handleMembersChanges(Collection<Member> memberCollection) {
		final Set<String> ids = new HashSet<>();
		for (Member m : memberCollection) {
			ids.add(m.getId());
		}
		membersDisposable.clear();
		final Set<String> remains = userMap.getMissing(ids);
		if (remains.size() == 0) {
			voiceMembersPublisher.onNext(getMembers(memberCollection));
		} else {
			membersDisposable.add(usersRepository.getAllSimple(remains, IUsersRepository.MODE_ANY)
					.compose(RxUtils.asyncSingle())
					.subscribe(map -> {
								userMap.putAll(map);
								voiceMembersPublisher.onNext(getMembers(memberCollection));
							},
							RxUtils.ignore()));
		}
	}

	/**
	 * Members whose user record is not yet cached are left out, and the rest are sorted by slug.
	 */
	private List<VoiceMember> getMembers(Collection<Member> memberCollection) {
		final List<VoiceMember> result = new ArrayList<>(memberCollection.size());
		for (final Member m : memberCollection) {
			final SimpleUser user = userMap.find(m.getId());
			if (user != null) {
				result.add(new VoiceMember(user).setMuted(m.isMuted()));
			}
		}
		Collections.sort(result, (voiceMember, other) -> voiceMember.getSlug().compareTo(other.getSlug()));
		return result;
	}

	@Override
	public List<VoiceMember> getMembers() {
		// Reads only the cache, so members still awaiting a user lookup are absent here.
		return getMembers(memberMap.values());
	}

	@Override
	public Observable<List<VoiceMember>> observeMembers() {
		return voiceMembersPublisher;
	}

	@Override
	public void onSignalingMessage(LivekitRtc.SignalResponse signalResponse) {
		// Message cases not listed here are ignored.
		switch (signalResponse.getMessageCase()) {
			case JOIN:
				startJoining(signalResponse.getJoin());
				break;
			case SPEAKERS_CHANGED:
				handleSpeakersChanges(signalResponse.getSpeakersChanged());
				break;
			case OFFER:
				handleOffer(signalResponse.getOffer());
				break;
			case TRICKLE:
				handleTrickle(signalResponse.getTrickle());
				break;
			case ANSWER:
				final LivekitRtc.SessionDescription sessionDescription = signalResponse.getAnswer();
				// The answer completes the offer that negotiate sent for the publisher connection.
				publisher.setRemoteDescription(new SdpObserverAdapter(LOGTAG), new SessionDescription(SessionDescription.Type.ANSWER, sessionDescription.getSdp()));
				break;
			case LEAVE:
				internalHangup(IWebRTCCall.EXIT_CODE_EXTERNAL_LEAVE, null);
				break;
			case REFRESH_TOKEN:
				// Keeping the refreshed token in auth lets onReconnectScheduled open the next
				// signaling connection with it.
				auth.setToken(signalResponse.getRefreshToken());
				break;
			case TRACK_PUBLISHED:
				handleTrackPublished(signalResponse.getTrackPublished());
				break;
			case UPDATE:
				handleParticipantListUpdate(signalResponse.getUpdate());
				break;
		}
	}

	/**
	 * Speaker info is keyed by sid, and unknown sids are skipped. The speaking set is then rebuilt
	 * from every member, so a member missing from this message keeps its previous speaking flag.
	 * The emitted set holds identities, not sids.
	 */
	private void handleSpeakersChanges(LivekitRtc.SpeakersChanged speakersChanged) {
		for (final LivekitModels.SpeakerInfo spkInfo : speakersChanged.getSpeakersList()) {
			final Member member = memberMap.get(spkInfo.getSid());
			if (member != null) {
				member.setSpeaking(spkInfo.getActive());
				member.setLevel(spkInfo.getLevel());
			}
		}
		final Set<String> speakightgIds = new HashSet<>();
		for (final Member member : memberMap.values()) {
			if (member.isSpeaking()) {
				speakightgIds.add(member.getId());
			}
		}
		speakersPublisher.onNext(speakightgIds);
	}

	@Override
	public Observable<Set<String>> observeSpeaking() {
		return speakersPublisher;
	}

	/**
	 * Disconnected participants are removed by sid, while joined and active ones are added or
	 * replaced; other states are ignored. The whole member set is republished after the batch.
	 */
	private void handleParticipantListUpdate(final LivekitRtc.ParticipantUpdate participantUpdate) {
		for (LivekitModels.ParticipantInfo info : participantUpdate.getParticipantsList()) {
			switch (info.getState()) {
				case DISCONNECTED:
					dropMember(info);
					break;
				case JOINED:
					//intentional fall-through
				case ACTIVE:
					addMember(info);
					break;
			}
		}
		membersPublisher.onNext(memberMap.values());
		// More than one member means someone besides the local participant is present, so the dial
		// tone is stopped.
		if (memberMap.size() > 1) {
			ringtonePlayer.stopPlaying();
		}
	}

	/**
	 * Also entered on a join after a reconnect, when releaseRtcResources has already disposed the
	 * earlier factory and connections, so they are built anew here. The publisher starts before
	 * the subscriber, so its add-track request and offer go out first. The local participant is
	 * added before the others, so a lone member means nobody else is in the call.
	 */
	private void startJoining(LivekitRtc.JoinResponse r) {
		startCallTime = new Date().getTime();
		join = r;
		// Emitted before any peer connection exists, so observers see the joined flag set with
		// both connection flags still false.
		notifyStateChanged();
		WebRTCInitializer.initializeIfNeed(context);
		final PeerConnectionFactory.Options factoryOptions = new PeerConnectionFactory.Options();
		JavaAudioDeviceModule.Builder audioDeviceModuleBuilder = JavaAudioDeviceModule.builder(context);
		audioDeviceModule = audioDeviceModuleBuilder.createAudioDeviceModule();
		factory = PeerConnectionFactory.builder()
				.setOptions(factoryOptions)
				.setAudioDeviceModule(audioDeviceModule)
				.createPeerConnectionFactory();
		me = r.getParticipant();
		final List<PeerConnection.IceServer> iceServers = new ArrayList<>();
		for (final LivekitRtc.ICEServer server : r.getIceServersList()) {
			// Each server's URL list, credential and username become one ICE server with the
			// secure TLS certificate policy.
			iceServers.add(PeerConnection.IceServer.builder(server.getUrlsList()).setPassword(server.getCredential()).setUsername(server.getUsername()).setTlsCertPolicy(PeerConnection.TlsCertPolicy.TLS_CERT_POLICY_SECURE).createIceServer());
		}
		final PeerConnection.RTCConfiguration rtcConfig = new PeerConnection.RTCConfiguration(iceServers);
		rtcConfig.sdpSemantics = PeerConnection.SdpSemantics.UNIFIED_PLAN;
		// Continual gathering keeps producing candidates after setup, and each one is sent through
		// onIceCandidate.
		rtcConfig.continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_CONTINUALLY;
		startPublisher(factory, rtcConfig);
		startSubscriber(factory, rtcConfig);
		addMember(r.getParticipant());
		for (final LivekitModels.ParticipantInfo info : r.getOtherParticipantsList()) {
			addMember(info);
		}
		membersPublisher.onNext(memberMap.values());
		// The dial tone plays only when isTetAtet() is true and the local participant is alone.
		if (callRequest.isTetAtet() && memberMap.size() == 1) {
			ringtonePlayer.playDialTone();
		}
	}

	private void addMember(final LivekitModels.ParticipantInfo info) {
		final List<LivekitModels.TrackInfo> trackInfos = info.getTracksList();
		// The muted flag comes from the first track only, and a participant without tracks counts
		// as muted. Example: tracks [audio muted=false, other muted=true] gives unmuted.
		final boolean isMuted = trackInfos == null || trackInfos.isEmpty() || trackInfos.get(0).getMuted();
		final Member member = new Member(info.getIdentity(), info.getSid(), isMuted);
		// Entries with the same identity under another sid are removed first, so a participant who
		// rejoins with a new sid is listed once.
		Iterator<Map.Entry<String, Member>> iterator = memberMap.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<String, Member> entry = iterator.next();
			if (entry.getValue().getId().equals(member.getId())) {
				iterator.remove();
			}
		}
		memberMap.put(member.getSid(), member);
	}

	private void dropMember(final LivekitModels.ParticipantInfo info) {
		// Removal is by sid, so a DISCONNECTED entry for an old sid does not touch an entry
		// already replaced under a new one.
		memberMap.remove(info.getSid());
	}

	private void handleTrackPublished(LivekitRtc.TrackPublishedResponse r) {
		audioTrackSid = r.getTrack().getSid();
	}

	/**
	 * The server offers on the subscriber connection. This side sets the offer as remote, creates
	 * an answer, sets it as local and sends it back over signaling.
	 */
	private void handleOffer(LivekitRtc.SessionDescription s) {
		subscriber.setRemoteDescription(new SdpObserverAdapter(LOGTAG), new SessionDescription(SessionDescription.Type.OFFER, s.getSdp()));
		subscriber.createAnswer(new SdpObserverAdapter(LOGTAG) {
			@Override
			public void onCreateSuccess(SessionDescription sessionDescription) {
				subscriber.setLocalDescription(new SdpObserverAdapter(LOGTAG), new SessionDescription(SessionDescription.Type.ANSWER, sessionDescription.description));
				final LivekitRtc.SignalRequest req = LivekitRtc.SignalRequest.newBuilder()
						.setAnswer(LivekitRtc.SessionDescription.newBuilder()
								.setSdp(sessionDescription.description)
								.setType(sessionDescription.type.name().toLowerCase())
								.build())
						.build();
				signaling.send(req);
			}
		}, new MediaConstraints());
	}

	private void startSubscriber(final PeerConnectionFactory factory, final PeerConnection.RTCConfiguration rtcConfig) {
		subscriber = factory.createPeerConnection(rtcConfig, new ProxyPeerConnectionObserver(LivekitRtc.SignalTarget.SUBSCRIBER, this));
	}

	private void handleTrickle(final LivekitRtc.TrickleRequest t) {
		// The candidate arrives as JSON text whose three keys map onto IceCandidateJson.
		IceCandidateJson json = gson.fromJson(t.getCandidateInit(), IceCandidateJson.class);
		IceCandidate iceCandidate = new IceCandidate(json.sdpMid, json.sdpMLineIndex, json.candidate);
		// The target picks the connection; any other target value is ignored.
		switch (t.getTarget()) {
			case PUBLISHER:
				publisher.addIceCandidate(iceCandidate);
				break;
			case SUBSCRIBER:
				subscriber.addIceCandidate(iceCandidate);
				break;
		}
	}

	/**
	 * Runs 1000 ms after a publisher disconnect. Nothing happens once the call is released, the
	 * publisher is gone, or signaling is not connected.
	 */
	private void onPublisherIceRestartScheduled() {
		if (released.get()) {
			return;
		}
		final PeerConnection connection = this.publisher;
		if (connection != null) {
			if (signaling.isConnected()) {
				negotiate(connection, true);
			}
		}
	}

	/**
	 * Builds the microphone source and track, enabled according to the current muted flag so a
	 * mute set before joining still holds. The track is added as a send-only transceiver whose
	 * stream id is the track id. It is then announced with an add-track request whose cid is that
	 * same id, followed by an offer. The sid later delivered by TRACK_PUBLISHED lets
	 * setMicDisabled mute on the server as well.
	 */
	private void startPublisher(final PeerConnectionFactory factory, final PeerConnection.RTCConfiguration rtcConfig) {
		MediaConstraints audioConstraints = new MediaConstraints();
		audioConstraints.mandatory.add(new MediaConstraints.KeyValuePair("levelControl", "true"));
		audioConstraints.optional.add(new MediaConstraints.KeyValuePair("googEchoCancellation", "true"));
		audioConstraints.optional.add(new MediaConstraints.KeyValuePair("googAutoGainControl", "true"));
		audioConstraints.optional.add(new MediaConstraints.KeyValuePair("googHighpassFilter", "true"));
		audioConstraints.optional.add(new MediaConstraints.KeyValuePair("googNoiseSuppression", "true"));
		audioConstraints.optional.add(new MediaConstraints.KeyValuePair("googTypingNoiseDetection", "true"));
		audioSource = factory.createAudioSource(audioConstraints);
		localAudioTrack = factory.createAudioTrack(UUID.randomUUID().toString(), audioSource);
		localAudioTrack.setEnabled(!muted);
		publisher = factory.createPeerConnection(rtcConfig, new ProxyPeerConnectionObserver(LivekitRtc.SignalTarget.PUBLISHER, this));
		final RtpTransceiver.RtpTransceiverInit init = new RtpTransceiver.RtpTransceiverInit(RtpTransceiver.RtpTransceiverDirection.SEND_ONLY, Collections.singletonList(localAudioTrack.id()));
		publisher.addTransceiver(localAudioTrack, init);
		final LivekitRtc.AddTrackRequest addTrackRequest = LivekitRtc.AddTrackRequest.newBuilder()
				.setCid(localAudioTrack.id())
				.setName("")
				.setDisableDtx(false)
				.setSource(LivekitModels.TrackSource.MICROPHONE)
				.setMuted(muted)
				.setType(LivekitModels.TrackType.AUDIO)
				.build();
		signaling.send(LivekitRtc.SignalRequest.newBuilder().setAddTrack(addTrackRequest).build());
		negotiate(publisher, false);
	}

	/**
	 * Offers neither to receive audio nor video, matching the send-only use of this connection.
	 * With iceRestart the IceRestart constraint is added so the offer carries new ICE credentials.
	 * On success the offer becomes the local description and is sent, and the server's reply comes
	 * back as an ANSWER message.
	 */
	private void negotiate(final PeerConnection connection, boolean iceRestart) {
		final MediaConstraints constraints = new MediaConstraints();
		constraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "false"));
		constraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "false"));
		if (iceRestart) {
			constraints.mandatory.add(new MediaConstraints.KeyValuePair("IceRestart", "true"));
		}
		connection.createOffer(new SdpObserverAdapter(LOGTAG) {
			@Override
			public void onCreateSuccess(SessionDescription sessionDescription) {
				connection.setLocalDescription(new SdpObserverAdapter(LOGTAG), sessionDescription);
				final LivekitRtc.SignalRequest request = LivekitRtc.SignalRequest.newBuilder()
						.setOffer(LivekitRtc.SessionDescription.newBuilder()
								.setType(sessionDescription.type.name().toLowerCase())
								.setSdp(sessionDescription.description)
								.build())
						.build();
				signaling.send(request);
			}
		}, constraints);
	}

	/**
	 * Disposes the connections, the track and the source before the factory that created them, and
	 * then releases the audio device module. Each field is nulled, so a second call does nothing
	 * and createCallState reports those stages as down.
	 */
	public void releaseRtcResources() {
		if (publisher != null) {
			publisher.dispose();
			publisher = null;
		}
		if (subscriber != null) {
			subscriber.dispose();
			subscriber = null;
		}
		if (localAudioTrack != null) {
			localAudioTrack.dispose();
			localAudioTrack = null;
		}
		if (audioSource != null) {
			audioSource.dispose();
			audioSource = null;
		}
		if (factory != null) {
			factory.dispose();
			factory = null;
		}
		if (audioDeviceModule != null) {
			audioDeviceModule.release();
			audioDeviceModule = null;
		}
	}

	/**
	 * Each connection change re-emits progress. A publisher disconnect schedules an ICE restart in
	 * 1000 ms, replacing any restart already pending.
	 */
	@Override
	public void onConnectionChange(LivekitRtc.SignalTarget signalTarget, PeerConnection.PeerConnectionState connectionState) {
		notifyStateChanged();
		if (signalTarget == LivekitRtc.SignalTarget.PUBLISHER && connectionState == PeerConnection.PeerConnectionState.DISCONNECTED) {
			handler.schedulePublisherIceRestart();
		}
	}

	@Override
	public void onIceConnectionChange(LivekitRtc.SignalTarget signalTarget, PeerConnection.IceConnectionState newState) {
		Log.d(LOGTAG, "onIceConnectionChange, t: " + signalTarget + ", state: " + newState);
	}

	@Override
	public void onIceCandidate(LivekitRtc.SignalTarget signalTarget, IceCandidate iceCandidate) {
		final IceCandidateJson json = new IceCandidateJson();
		json.candidate = iceCandidate.sdp;
		json.sdpMid = iceCandidate.sdpMid;
		json.sdpMLineIndex = iceCandidate.sdpMLineIndex;
		LivekitRtc.TrickleRequest request = LivekitRtc.TrickleRequest.newBuilder()
				.setCandidateInit(gson.toJson(json))
				.setTarget(signalTarget)
				.build();
		LivekitRtc.SignalRequest signalRequest1 = LivekitRtc.SignalRequest.newBuilder().setTrickle(request).build();
		signaling.send(signalRequest1);
	}

	@Override
	public void hangup() {
		// When isTetAtet() is true the repository is also told to end the call, and its result is
		// ignored.
		if (callRequest.isTetAtet()) {
			RxUtils.doAsyncAndIgnoreResult(roomRepository.hangupHybridCall(callRequest.getSquadId()));
		}
		internalHangup(IWebRTCCall.EXIT_CODE_NORMAL, null);
	}

	@Override
	public void onSignalingConnectingFailed(Throwable throwable) {
		if (released.get()) {
			return;
		}
		join = null;
		releaseRtcResources();
		handler.scheduleReconnect();
		notifyStateChanged();
	}

	/**
	 * Detaches and releases the old signaling before replacing it, so its callbacks stop arriving.
	 * The new instance uses the current URL and token, including a refreshed one.
	 */
	private void onReconnectScheduled() {
		signaling.release();
		signaling.unregisterListener(this);
		signaling = new LivekitSignaling(auth.getUrl(), auth.getToken(), clientInfo);
		signaling.registerListener(this);
		signaling.connect(true);
	}

	/**
	 * compareAndSet lets teardown run once even if LEAVE and a local hangup both arrive.
	 * handler.release drops pending reconnects and ICE restarts, and disposing compositeDisposable
	 * drops an access request still in flight. Listeners hear onFinished last, after every
	 * resource is released.
	 */
	private void internalHangup(int hangupReason, String errorMessage) {
		if (released.compareAndSet(false, true)) {
			ringtonePlayer.stopPlaying();
			audioManager.stop();
			handler.release();
			membersDisposable.dispose();
			compositeDisposable.dispose();
			// reason 9 comes from the server's LEAVE message, so no leave request is sent back
			if (signaling != null && hangupReason != IWebRTCCall.EXIT_CODE_EXTERNAL_LEAVE) {
				// The listener is detached before the leave request is sent, so replies to it are
				// not handled.
				signaling.unregisterListener(this);
				LivekitRtc.SignalRequest request = LivekitRtc.SignalRequest.newBuilder().setLeave(LivekitRtc.LeaveRequest.newBuilder().build()).build();
				signaling.send(request);
			}
			if (signaling != null) {
				signaling.release();
			}
			releaseRtcResources();
			notifyListeners(l -> l.onFinished(this, hangupReason, errorMessage));
		}
	}

	@Override
	public boolean isSpeakerOn() {
		return audioManager.isSpeakerphoneOn();
	}

	@Override
	public void setSpeakerOn(boolean on) {
		audioManager.setSpeakerphoneOn(on);
	}

	@Override
	public void connect() {
		// The access result feeds onAuthFound; a failure ends the call with EXIT_CODE_ERROR and
		// the error's message.
		compositeDisposable.add(roomRepository.getSquadCallAccess(callRequest.getSquadId())
				.compose(RxUtils.asyncSingle())
				.subscribe(this::onAuthFound, this::onAuthFailed));
	}

	/**
	 * Counts the true flags. Example: auth and websocket true, the other three false gives
	 * Connect(2, 5).
	 */
	private static Connect stateToConnect(boolean[] flags) {
		int enabledCount = 0;
		for (boolean b : flags) {
			if (b) {
				enabledCount++;
			}
		}
		return new Connect(enabledCount, flags.length);
	}

	@Override
	public Observable<Connect> observeConnect() {
		// Subject subscribers miss earlier values, so a snapshot of the current state is emitted
		// first and later changes follow it.
		return Observable.concat(Observable.just(stateToConnect(createCallState())), statePublisher.map(LivekitCall::stateToConnect));
	}

	private void onAuthFailed(Throwable throwable) {
		internalHangup(IWebRTCCall.EXIT_CODE_ERROR, StringUtils.getErrorMessage(throwable));
	}

	/**
	 * Storing auth and notifying first marks the auth stage before signaling starts connecting.
	 */
	private void onAuthFound(LivekitAuth auth) {
		this.auth = auth;
		notifyStateChanged();
		audioManager.start();
		signaling = new LivekitSignaling(auth.getUrl(), auth.getToken(), clientInfo);
		signaling.registerListener(this);
		signaling.connect(true);
	}

	@Override
	public CallRequest getRequest() {
		return callRequest;
	}

	/**
	 * Indexes into the five-flag array from createCallState, ordered by the stage at which each is
	 * reached.
	 */
	private static final int STATE_AUTH = 0;
	private static final int STATE_WS = 1;
	private static final int STATE_JOINED = 2;
	private static final int STATE_SUBSCRIBER = 3;
	private static final int STATE_PUBLISHER = 4;

	/**
	 * Each flag is read live from the fields; a connection counts only when its state is
	 * CONNECTED.
	 */
	private boolean[] createCallState() {
		boolean[] state = new boolean[5];
		state[STATE_AUTH] = auth != null;
		state[STATE_WS] = signaling != null && signaling.isConnected();
		state[STATE_JOINED] = join != null;
		state[STATE_SUBSCRIBER] = subscriber != null && subscriber.connectionState() == PeerConnection.PeerConnectionState.CONNECTED;
		state[STATE_PUBLISHER] = publisher != null && publisher.connectionState() == PeerConnection.PeerConnectionState.CONNECTED;
		return state;
	}

	private void notifyStateChanged() {
		final boolean[] state = createCallState();
		statePublisher.onNext(state);
	}

	@Override
	public void onSignalingConnected() {
		notifyStateChanged();
	}

	@Override
	public void setMicDisabled(boolean value) {
		// The flag is stored so a publisher created later starts with the same state. The server
		// is told only once audioTrackSid is known.
		muted = value;
		if (localAudioTrack != null) {
			localAudioTrack.setEnabled(!value);
		}
		if (audioTrackSid != null) {
			final LivekitRtc.MuteTrackRequest req = LivekitRtc.MuteTrackRequest.newBuilder()
					.setSid(audioTrackSid)
					.setMuted(value)
					.build();
			final LivekitRtc.SignalRequest signalRequest = LivekitRtc.SignalRequest.newBuilder().setMute(req).build();
			signaling.send(signalRequest);
		}
	}

	@Override
	public Optional<Long> getCallStartTime() {
		return Optional.wrap(startCallTime);
	}

	@Override
	public boolean isMicDisabled() {
		return muted;
	}


	@Override
	public void addListener(ICallListener iCallListener) {
		listeners.add(iCallListener);
	}

	@Override
	public void removeListener(ICallListener iCallListener) {
		listeners.remove(iCallListener);
	}

	@Override
	public void dismiss(Object payload) {
		hangup();
	}

	private interface IListenerEvent {
		void call(ICallListener listener);
	}

	private void notifyListeners(IListenerEvent event) {
		// Iterates a copy so a listener may remove itself while being notified.
		for (ICallListener l : new ArrayList<>(listeners)) {
			event.call(l);
		}
	}

	@Override
	public boolean isAudioControlsSupported() {
		return true;
	}

	@Override
	public boolean isMembersManagedInternaly() {
		return true;
	}

	/**
	 * Holds the call weakly so pending delayed messages do not keep it alive, and runs them on the
	 * main looper.
	 */
	private static final class CallHandler extends Handler {

		final int RECONNECT = 1;
		final int PUBLISHER_ICE_RESTART = 2;

		final Reference<LivekitCall> callReference;

		CallHandler(LivekitCall call) {
			super(Looper.getMainLooper());
			callReference = new WeakReference<>(call);
		}

		/**
		 * Clearing the reference makes any message already dequeued find no call and do nothing.
		 */
		void release() {
			removeMessages(RECONNECT);
			removeMessages(PUBLISHER_ICE_RESTART);
			callReference.clear();
		}

		@Override
		public void handleMessage(Message msg) {
			// The call may already be cleared by release, so each branch checks it before acting.
			LivekitCall c = callReference.get();
			if (msg.what == RECONNECT && c != null) {
				c.onReconnectScheduled();
			}
			if (msg.what == PUBLISHER_ICE_RESTART & c != null) {
				c.onPublisherIceRestartScheduled();
			}
		}

		/**
		 * Removing first keeps one pending reconnect, fired 2000 ms after the latest failure.
		 */
		void scheduleReconnect() {
			removeMessages(RECONNECT);
			sendEmptyMessageDelayed(RECONNECT, 2000);
		}

		void schedulePublisherIceRestart() {
			removeMessages(PUBLISHER_ICE_RESTART);
			sendEmptyMessageDelayed(PUBLISHER_ICE_RESTART, 1000);
		}
	}

	/**
	 * The JSON shape exchanged in trickle messages, with keys named for the fields passed to the
	 * IceCandidate constructor.
	 */
	private static final class IceCandidateJson {

		@SerializedName("candidate")
		String candidate;

		@SerializedName("sdpMid")
		String sdpMid;

		@SerializedName("sdpMLineIndex")
		int sdpMLineIndex;
	}
}
