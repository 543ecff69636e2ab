/*
 * Contract for the app-level socket API: opening or keeping sockets to destinations, receiving
 * parsed socket messages, and sending squad messages, read receipts and typing state. In
 * SocketsApi, connect and keep-alive calls pass straight through to an ISocketsManager, and
 * messages are parsed from that manager's text stream.
 */
package com.evnonia.plink.api.ws;

import com.evnonia.plink.content.MessageDto;
import com.evnonia.plink.locator.PlinkComponent;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.List;

public interface ISocketsApi extends PlinkComponent {

    Completable tryConnect(SocketDestination destination, long timeoutMs);

    void keepSocket(SocketDestination destination);
    Observable<SocketDestination> observeKeepAlive();


    Observable<SocketMessageEvent> observeMessages();

    Completable sendMessage(String squadSlug, MessageDto message);

    Completable sendBatchRead(String squadSlug, List<String> slugs);

    Completable sendTyping(String squadSlug, boolean isTyping);

    void release();
}
