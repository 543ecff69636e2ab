/*
 * Sends a chat message typed into a notification's inline reply field. It builds a message entity
 * for the squad in the squadId extra, stores it, and then triggers sending.
 */
package com.evnonia.plink.services;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.core.app.RemoteInput;

import com.evnonia.plink.repository.IMessagesRepository;
import com.evnonia.plink.repository.MessageEntity;
import com.evnonia.plink.repository.MessageStatus;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.utils.PreferenceUtils;
import com.evnonia.plink.utils.RxUtils;

import java.util.Collections;
import java.util.Date;

public class QuickSendMessageService extends IntentService {

    public QuickSendMessageService() {
        super(QuickSendMessageService.class.getName());
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if (intent == null) {
            return;
        }

        String squadId = intent.getStringExtra("squadId");
        Bundle bundle = RemoteInput.getResultsFromIntent(intent);
        CharSequence messageText = bundle == null ? null : bundle.getCharSequence("body");

        String text = messageText == null ? null : messageText.toString();
        // Without RemoteInput results or a body there is nothing to send.
        if (text == null) {
            return;
        }

        MessageEntity entity = new MessageEntity();
        entity.setSquad(squadId);
        entity.setSender(PreferenceUtils.getSlug());
        entity.setCreated(new Date());
        // The message is built entirely on the device with status QUEUE before any network call is
        // made.
        entity.setStatus(MessageStatus.QUEUE);
        entity.setContent(text);
        entity.setType("normal");

        IMessagesRepository messages = Repository.messages();
        // send is called only after put succeeds asynchronously, so the new entity is stored
        // before sending starts; if put fails, the error is ignored and nothing is sent.
        messages.put(squadId, Collections.singletonList(entity), false)
                .compose(RxUtils.asyncSingle())
                .subscribe((x) -> messages.send(), RxUtils.ignore());

    }

}
