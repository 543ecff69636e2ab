/*
 * Turns squad and message push events into repository updates. handlePush reads the event type,
 * decodes the JSON string held in the event's data map into a small DTO, and passes it to one
 * private handler per case. Each handler looks up the repository it needs through provide() and
 * passes the repository call's result to RxUtils.doAsyncAndIgnoreResult, so no value comes back to
 * the caller. Message events read the "message" key and squad events read "content". No
 * notification is posted here and no state is kept between pushes.
 */
package com.evnonia.plink.services.push;

import android.content.Context;

import com.evnonia.plink.content.MessageDto;
import com.evnonia.plink.locator.ComponentProvider;
import com.evnonia.plink.repository.IMessagesRepository;
import com.evnonia.plink.repository.ISquadRepository;
import com.evnonia.plink.repository.SimpleUserDto;
import com.evnonia.plink.repository.db.SquadDeletion;
import com.evnonia.plink.services.PushEvent;
import com.evnonia.plink.utils.RxUtils;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class SquadServicePushProcessor extends BasePushProcessor {

    /**
     * Gives the base class the eight push type names that the switch in handlePush has a case for;
     * any other type reaching handlePush matches no case and does nothing.
     */
    public SquadServicePushProcessor(ComponentProvider componentProvider) {
        super(componentProvider, new HashSet<>(Arrays.asList("delete_message",
                "update_message",
                "new_squad",
                "update_squad",
                "delete_squad",
                "user_left_squad",
                "new_squad_member",
                "you_were_kicked_from_squad")));
    }

    @Override
    public void handlePush(final Context context, final PushEvent pushEvent) throws Exception {
        final Gson gson = new Gson();

        // A null type makes the String switch throw NullPointerException; the switch has no
        // default, so an unrecognised type returns without effect.
        final String type = pushEvent.getType();
        switch (type) {
            case "update_message": {
                // Both message events read their payload from "message", not "content"; the value
                // is cast to String, so a non-string value throws ClassCastException out of
                // handlePush.
                final MessageDto messageDto = gson.fromJson((String) pushEvent.getData().get("message"), MessageDto.class);
                handleMessageUpdate(messageDto);
                break;
            }
            case "new_squad_member": {
                final NewSquadMembers newSquadMembers = gson.fromJson((String) pushEvent.getData().get("content"), NewSquadMembers.class);
                handleNewSquadMembers(newSquadMembers);
                break;
            }
            // Creation and update share one DTO and one repository call, so a new squad is stored
            // the same way as an edit of slug, name and avatar.
            case "new_squad":
            case "update_squad": {
                final UpdateSquadDto updateSquadDto = gson.fromJson((String) pushEvent.getData().get("content"), UpdateSquadDto.class);
                handleSquadUpdate(updateSquadDto);
                break;
            }
            case "user_left_squad": {
                final UserLeftSquad userLeftSquad = gson.fromJson((String) pushEvent.getData().get("content"), UserLeftSquad.class);
                handleUserLeftSquad(userLeftSquad);
                break;
            }
            case "delete_squad": {
                final DeleteSquad deleteSquad = gson.fromJson((String) pushEvent.getData().get("content"), DeleteSquad.class);
                handleSquadDeleted(deleteSquad);
                break;
            }
            case "you_were_kicked_from_squad": {
                final YouAreKicked youAreKicked = gson.fromJson((String) pushEvent.getData().get("content"), YouAreKicked.class);
                handleYouAreKicked(youAreKicked);
                break;
            }
            case "delete_message": {
                final DeleteMessage deleteMessage = gson.fromJson((String) pushEvent.getData().get("message"), DeleteMessage.class);
                handleMessageDeleting(deleteMessage);
                break;
            }
        }
    }

    private void handleYouAreKicked(final YouAreKicked youAreKicked) {
        final ISquadRepository repository = provide(ISquadRepository.class);
        // Same repository call as handleSquadDeleted; the two cases differ only in the
        // SquadDeletion flag, which is true here and false for delete_squad.
        RxUtils.doAsyncAndIgnoreResult(repository.handleSquadDeleted(new SquadDeletion(youAreKicked.squad, true)));
    }

    private void handleNewSquadMembers(final NewSquadMembers newSquadMembers) {
        final ISquadRepository repository = provide(ISquadRepository.class);
        // Passes the squad slug and the member list read from "new_members"; the list is not
        // checked, so if that key is missing the repository gets null.
        RxUtils.doAsyncAndIgnoreResult(repository.handleNewMembersPush(newSquadMembers.squad, newSquadMembers.newMembers));
    }

    private void handleUserLeftSquad(final UserLeftSquad userLeftSquad) {
        final ISquadRepository repository = provide(ISquadRepository.class);
        RxUtils.doAsyncAndIgnoreResult(repository.handleUserLeftSquad(userLeftSquad.squad, userLeftSquad.user));
    }

    private void handleSquadDeleted(final DeleteSquad deleteSquad) {
        final ISquadRepository repository = provide(ISquadRepository.class);
        RxUtils.doAsyncAndIgnoreResult(repository.handleSquadDeleted(new SquadDeletion(deleteSquad.squad, false)));
    }

    private void handleSquadUpdate(final UpdateSquadDto updateSquadDto) {
        final ISquadRepository repository = provide(ISquadRepository.class);
        RxUtils.doAsyncAndIgnoreResult(repository.handleSquadUpdatePush(updateSquadDto.slug, updateSquadDto.name, updateSquadDto.avatar));
    }

    private void handleMessageUpdate(final MessageDto messageDto) {
        final IMessagesRepository repository = provide(IMessagesRepository.class);
        RxUtils.doAsyncAndIgnoreResult(repository.handleChangeMessage(messageDto));
    }

    private void handleMessageDeleting(final DeleteMessage deleteMessage) {
        final IMessagesRepository repository = provide(IMessagesRepository.class);
        // Identifies the message by its squad together with its slug, both read from the "message"
        // JSON.
        RxUtils.doAsyncAndIgnoreResult(repository.handleDeletingMessage(deleteMessage.squad, deleteMessage.slug));
    }


    private static final class NewSquadMembers {
        @SerializedName("squad")
        String squad;

        @SerializedName("new_members")
        List<SimpleUserDto> newMembers;
    }

    private static final class DeleteMessage {
        @SerializedName("squad")
        String squad;

        @SerializedName("slug")
        String slug;
    }

    private static final class UserLeftSquad {
        @SerializedName("squad")
        String squad;

        @SerializedName("user")
        String user;
    }

    private static final class DeleteSquad {
        @SerializedName("squad")
        String squad;
    }

    private static final class UpdateSquadDto {
        @SerializedName("slug")
        String slug;

        @SerializedName("name")
        String name;

        @SerializedName("avatar")
        String avatar;
    }

    private static final class YouAreKicked {
        @SerializedName("squad")
        String squad;
    }

}
