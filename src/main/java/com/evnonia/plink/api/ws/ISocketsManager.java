/*
 * Lower-level contract for raw sockets keyed by SocketDestination: opening or keeping them,
 * sending text with a timeout, closing one or all, and streaming both connection changes and
 * incoming text tagged with its destination.
 */
package com.evnonia.plink.api.ws;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Observable;

public interface ISocketsManager {

    Completable tryConnect(SocketDestination destination, long timeoutMs);
    void keepSocket(SocketDestination destination);


    Completable sendText(SocketDestination destination, String message, long timeoutMs);

    boolean isCreated(SocketDestination destination);

    Flowable<SocketConnectionEvent> observeConnection();

    Observable<SocketDestination> observeKeepAlive();


    Observable<SocketTextEvent> observeMessages();


    void closeSocket(SocketDestination destination);

    void closeAll();
}
