/*
 * Routes voice call pushes to the call manager. It parses the event's "content" JSON into a
 * Message and switches on the push type. Both one-to-one call types go to the hybrid incoming-call
 * handler. An accept is sent down the incoming or outgoing path depending on whether the current
 * user's slug started the call. Group join and leave are forwarded only when the current user
 * initiated them, and the two hangup types go to different handlers.
 */
package com.evnonia.plink.services.push;

import android.content.Context;

import com.evnonia.plink.locator.ComponentProvider;
import com.evnonia.plink.repository.SimpleUserDto;
import com.evnonia.plink.repository.db.Dto2VMMapper;
import com.evnonia.plink.services.PushEvent;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.webrtc.ICallManager;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Objects;

public class VoiceActionsPushProcessor extends BasePushProcessor {

    public VoiceActionsPushProcessor(ComponentProvider componentProvider) {
        // The switch below handles each type in this set. A type added here without a matching
        // case falls through the switch and does nothing.
        super(componentProvider, new HashSet<>(Arrays.asList(
                "voice_tet_a_tet_call",
                "voice_tet_a_tet_hangup",
                "voice_tet_a_tet_accept",
                "hang_up_on_desktop",
                "voice_group_join",
                "voice_group_leave",
                "voice_tet_a_tet_call_1",
                "voice_tet_a_tet_hangup_1"
        )));
    }

    @Override
    public void handlePush(Context context, PushEvent event) throws Exception {
        // The data map value is cast to String, so "content" must hold the JSON text.
        final String json = (String) event.getData().get("content");

        final Message message = new Gson().fromJson(json, Message.class);

        final ISettings settings = provide(ISettings.class);
        final ICallManager callManager = provide(ICallManager.class);

        switch (event.getType()) {
            case "voice_tet_a_tet_call":
            case "voice_tet_a_tet_call_1":
                // The caller's user DTO from "initiated_by_user" is converted to a view model
                // before being passed on.
                callManager.notifyHybridIncomingCall(message.squadSlug, Dto2VMMapper.dto2vm(message.user));
                break;
            case "voice_tet_a_tet_accept":
                // Objects.equals avoids a null dereference. If both the initiator and the local
                // slug are null, they count as equal and the incoming-accept path is taken.
                if (Objects.equals(message.initiatedBy, settings.getSlug())) {
                    callManager.notifyIncomingCallAcceptPush(message.squadSlug, message.callId);
                } else {
                    callManager.notifyOutgoingCallAcceptedPush(message.squadSlug, message.callId);
                }
                break;
            case "voice_group_join":
                if (Objects.equals(message.initiatedBy, settings.getSlug())) {
                    // The desktop flag is passed through unchanged, false when the JSON omits it.
                    callManager.notifyGroupJoin(message.squadSlug, message.callId, message.initiatedByDesktop);
                }
                break;
            case "voice_group_leave":
                if (Objects.equals(message.initiatedBy, settings.getSlug())) {
                    callManager.notifyGroupLeave(message.squadSlug, message.callId, message.initiatedByDesktop, "[voice_group_leave] push");
                }
                break;
            case "voice_tet_a_tet_hangup_1":
                // The "_1" hangup goes to the hybrid handler with only the squad, unlike the plain
                // hangup below.
                callManager.notifyHybridCallHanguped(message.squadSlug);
                break;
            case "voice_tet_a_tet_hangup":
                callManager.notifyHanguped(message.squadSlug, message.callId, "[voice_tet_a_tet_hangup] push");
                break;
            case "hang_up_on_desktop":
                // The argument order here is call id then squad, the reverse of the other
                // handlers.
                callManager.notifyDesktopHangup(message.callId, message.squadSlug, "[hang_up_on_desktop] push");
                break;
        }
    }

    /**
     * Fields map the "content" JSON. "initiated_by_desktop" defaults to false when absent, and
     * "initiated_by_user" is only read for the call pushes.
     */
    private static final class Message {
        @SerializedName("call")
        String callId;
        @SerializedName("squad")
        String squadSlug;
        @SerializedName("initiated_by")
        String initiatedBy;
        @SerializedName("initiated_by_desktop")
        boolean initiatedByDesktop;
        @SerializedName("initiated_by_user")
        SimpleUserDto user;
    }
}
