/*
 * Keeps one OkHttp WebSocket per SocketDestination, reopens it after a drop, and lets callers wait
 * for it to open, send text over it and observe its events. Each destination maps to a
 * SocketHolder that owns the socket, its listener and a main-looper SocketHandler that drives
 * timed reconnect, pre-destroy and destroy messages. Listener callbacks update the holder's
 * connected flag, settle pending waiters and publish to the manager's three streams. A holder left
 * untouched for ten seconds is announced on observeKeepAlive, and ten seconds after that it is
 * closed and removed unless keepSocket, tryConnect or a send touches it first.
 */
package com.evnonia.plink.api.ws;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.utils.LogUtil;
import com.evnonia.plink.utils.OtherUtils;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.processors.PublishProcessor;
import io.reactivex.subjects.PublishSubject;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

public class SocketsManager implements ISocketsManager {

  /** 5 sec delay for attempt to reconnect */
  private static final long RECONNECT_DELAY = 5000L;
  /**
   * No separator is added between the base read from the plink.api.url system property and "wss/",
   * so that base must end with a slash.
   */
  private static String url(SocketDestination destination) {
    return System.getProperty("plink.api.url", "https://app-host.example/") + "wss/" + destination.getUrl();
  }


  /**
   * Guards each check-then-act on holderMap, such as a get followed by a put, which the
   * synchronized map alone would not make atomic.
   */
  private final Object lock = new Object();
  private final PublishSubject<SocketTextEvent> messageEventPublisher = PublishSubject.create();
  /**
   * Open and closed events for every holder, each taken from the holder's connected field at the
   * moment its callback fires.
   */
  private final PublishProcessor<SocketConnectionEvent> connectionEventPublisher =
      PublishProcessor.create();
  /**
   * Receives a destination when its holder is idle with no pending waiters; calling keepSocket in
   * response cancels the coming destroy.
   */
  private final PublishSubject<SocketDestination> keepAlivePublisher = PublishSubject.create();
  private final ISettings settings;
  private final Map<SocketDestination, SocketHolder> holderMap;

  public SocketsManager(ISettings settings) {
    this.settings = settings;
    holderMap = Collections.synchronizedMap(new HashMap<>(1));
  }

  @Override
  public void keepSocket(SocketDestination destination) {
    obtainSocketHolder(destination);
  }

  /**
   * Touching an existing holder pushes back its pre-destroy and destroy messages. A new holder
   * starts connecting in its constructor and reads the settings token only then, so a later token
   * change affects only holders created afterwards.
   */
  private SocketHolder obtainSocketHolder(SocketDestination destination) {
    synchronized (lock) {
      SocketHolder holder = holderMap.get(destination);
      if (holder != null) {
        holder.restartPreDestroy();
        return holder;
      }

      holder = new SocketHolder(this, destination, settings.getToken());
      holderMap.put(destination, holder);
      return holder;
    }
  }

  @Override
  public Completable tryConnect(SocketDestination destination, long timeoutMillis) {
    // The holder is obtained as soon as this is called, not on subscription; the returned
    // Completable registers a waiter on each subscribe.
    return obtainSocketHolder(destination).waitConnection(timeoutMillis);
  }

  @Override
  public void closeSocket(SocketDestination destination) {
    synchronized (lock) {
      // Removing before release makes isCreated false at once and lets the next obtain build a
      // fresh holder.
      SocketHolder holder = holderMap.remove(destination);
      if (holder != null) {
        holder.release();
      }
    }
  }

  @Override
  public void closeAll() {
    synchronized (lock) {
      for (SocketHolder socketHolder : holderMap.values()) {
        socketHolder.release();
      }
      holderMap.clear();
    }
  }

  @Override
  public boolean isCreated(SocketDestination destination) {
    synchronized (lock) {
      return holderMap.get(destination) != null;
    }
  }

  @Override
  public Flowable<SocketConnectionEvent> observeConnection() {
    return connectionEventPublisher.onBackpressureBuffer();
  }

  @Override
  public Observable<SocketDestination> observeKeepAlive() {
    return keepAlivePublisher;
  }

  @Override
  public Observable<SocketTextEvent> observeMessages() {
    return messageEventPublisher;
  }

  private Single<SocketHolder> connect(SocketDestination destination, long timeout) {
    // Single.create defers obtaining the holder until subscription, so each subscription restarts
    // the idle timer; flatMap then waits for the open socket and hands the holder on.
    return Single.create((SingleEmitter<SocketHolder> emitter)
        -> emitter.onSuccess(obtainSocketHolder(destination)))
        .flatMap(socketHolder -> socketHolder
            .waitConnection(timeout)
            .andThen(Single.just(socketHolder)));
  }

  @Override
  public Completable sendText(SocketDestination destination, String text, long connectTimeoutMillis) {
    return connect(destination, connectTimeoutMillis)
        .flatMapCompletable(socketHolder -> {
          // Reached only after waitConnection has completed, and uses whichever socket the holder
          // holds now, since doReconnect replaces it.
          socketHolder.socket.send(text);
          LogUtil.socketManagerLog("Text sent, sd: " + destination + ", text: " + text);
          return Completable.complete();
        });
  }

  private void notifySocketConnectionEvent(SocketHolder holder, boolean connected) {
    connectionEventPublisher.onNext(new SocketConnectionEvent(holder.destination, connected));
  }

  private void fireDestroy(SocketHolder holder) {
    LogUtil.socketManagerLog("fireDestroy, sd: " + holder.destination);
    closeSocket(holder.destination);
  }

  private void notifyAboutNewMessage(SocketHolder holder, String text) {
    LogUtil.socketManagerLog("notifyAboutNewMessage, text: " + text);
    messageEventPublisher.onNext(new SocketTextEvent(holder.destination, text));
  }

  private void firePreDestroy(SocketHolder holder) {
    LogUtil.socketManagerLog("firePreDestroy, sd: " + holder.destination);
    keepAlivePublisher.onNext(holder.destination);
  }

  /**
   * Owns one destination's socket and its pending waiters; the manager is held weakly, so
   * callbacks that arrive after it is collected are dropped.
   */
  private static final class SocketHolder {

    final WeakReference<SocketsManager> socketsReference;
    final SocketDestination destination;
    final String url;
    final String token;
    final OkHttpClient okHttpClient;
    final SocketHandler handler;
    /**
     * Waiters from waitConnection, each with a deadline. Completing or erroring an emitter
     * disposes it, which runs its cancellable and removes it from this set.
     */
    final Set<EmitterHolder> emitters = Collections.synchronizedSet(new HashSet<>(1));
    final WebSocketListener webSocketListener = new WebSocketListener() {

      @Override
      public void onOpen(WebSocket webSocket, Response response) {
        LogUtil.socketManagerLog("onOpen, sd: " + destination);
        onStateChanged(true);
      }

      @Override
      public void onMessage(WebSocket webSocket, String text) {
        fireNewMessage(text);
      }

      @Override
      public void onMessage(WebSocket webSocket, ByteString bytes) {
        // binary messages are ignored
      }

      @Override
      public void onClosing(WebSocket webSocket, int code, String reason) {
        LogUtil.socketManagerLog("onClosing, sd: " + destination + ", code: " + code + ", reason: " + reason);
      }

      @Override
      public void onClosed(WebSocket webSocket, int code, String reason) {
        LogUtil.socketManagerLog("onClosed, sd: " + destination + ", code: " + code + ", reason: " + reason);
        onStateChanged(false);
      }

      @Override
      public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        LogUtil.socketManagerLog("onInterrupted, sd: " + destination + ", t: " + t);
        onStateChanged(false);
      }

      void onStateChanged(boolean connected) {
        // Under the lock waitConnection checks it with: a waiter either sees the socket open or is
        // registered before the waiters below are completed.
        synchronized (SocketHolder.this) {
          SocketHolder.this.connected = connected;
        }
        // Must follow the write above, since the published event reads the connected field rather
        // than this argument.
        notifyManagerAboutConnectionStateChanges();
        if (connected) {
          Set<EmitterHolder> copy;
          // A copy is taken under the set's monitor because onComplete removes the emitter from
          // this set through its cancellable, and iterating the live set would then throw
          // ConcurrentModificationException.
          synchronized (emitters) {
            copy = new HashSet<>(emitters);
          }
          for (EmitterHolder holder : copy) {
            holder.emitter.onComplete();
          }
        }

        /*
        * if something bad happened (socket is disconnected) then plan attempt to reconnect
        * */

        if (!connected && !released) {
          // In this branch released is false, so only waiters past their deadline are errored; the
          // others stay registered for the next open.
          notifyConnectEmittersFail();
          handler.reconnectWithDelay();
        } else {
          handler.cancelReconnect();
        }
      }
    };


    WebSocket socket;
    volatile boolean connected;
    boolean released;

    SocketHolder(SocketsManager manager, SocketDestination destination, String token) {
      socketsReference = new WeakReference<>(manager);
      this.destination = destination;
      this.url = url(destination);
      this.token = token;
      okHttpClient = new OkHttpClient();
      handler = new SocketHandler(this);
      LogUtil.socketManagerLog("SocketHolder created, url: " + url);
      // The idle timer starts before the connection attempt, so a holder that never connects still
      // reaches pre-destroy.
      handler.restartPreDestroy();
      socket = createWebSocketAndConnect();
    }

    void fireNewMessage(String text) {
      SocketsManager manager = socketsReference.get();
      if (manager != null) {
        manager.notifyAboutNewMessage(this, text);
      }
    }

    /**
     * Each call builds a new request that carries the token captured at construction as an
     * Authorization header; OkHttp connects asynchronously and reports to the one shared listener.
     */
    WebSocket createWebSocketAndConnect() {
      Request request = new Request.Builder()
          .url(url(destination))
          .method("GET", null)
          .header("Authorization", "Token " + token)
          .build();
      return okHttpClient.newWebSocket(request, webSocketListener);
    }

    void notifyManagerAboutConnectionStateChanges() {
      SocketsManager manager = socketsReference.get();
      if (manager != null) {
        manager.notifySocketConnectionEvent(this, connected);
      }
    }

    /**
     * Completes at once when the socket is already open. Otherwise it registers a waiter whose
     * deadline is now plus timeoutMillis, e.g. 3000 requested at clock 10000 gives 13000. That
     * deadline is checked only when a close or failure arrives.
     */
    Completable waitConnection(long timeoutMillis) {
      return Completable.create(emitter -> {
        synchronized (SocketHolder.this) {
          if (connected) {
            emitter.onComplete();
            return;
          }

          EmitterHolder holder = new EmitterHolder(emitter, System.currentTimeMillis() + timeoutMillis);
          emitter.setCancellable(() -> emitters.remove(holder));
          emitters.add(holder);
        }
      });
    }

    /**
     * After release every waiter fails; before that, only waiters whose deadline is at or before
     * now fail, so deadline 13000 at clock 12000 keeps waiting. tryOnError does nothing for an
     * emitter that is already disposed.
     */
    void notifyConnectEmittersFail() {
      Set<EmitterHolder> copy;
      synchronized (emitters) {
        copy = new HashSet<>(emitters);
      }
      for (EmitterHolder holder : copy) {
        if (released || holder.timeout <= System.currentTimeMillis()) {
          holder.emitter.tryOnError(new Exception());
        }
      }
    }

    /**
     * Pending waiters postpone shutdown: restartPreDestroy also removes the DESTROY message the
     * handler posted just before this call.
     */
    void firePreDestroy() {
      if (OtherUtils.nonEmpty(emitters)) {
        handler.restartPreDestroy();
        return;
      }

      SocketsManager manager = socketsReference.get();
      if (manager != null) {
        manager.firePreDestroy(this);
      }
    }

    /**
     * released is set and the reconnect cancelled before closing, so the close callback schedules
     * no new connection; 1000 is the normal-closure code.
     */
    void release() {
      handler.cancelReconnect();
      released = true;
      notifyConnectEmittersFail();
      socket.close(1000, null);
      LogUtil.socketManagerLog("released, sd: " + destination);
    }

    void doReconnect() {
      LogUtil.socketManagerLog("Run re-connect async, sd: " + destination);
      socket.cancel();
      socket = createWebSocketAndConnect();
    }

    void restartPreDestroy() {
      handler.restartPreDestroy();
    }

    void fireDestroy() {
      SocketsManager manager = socketsReference.get();
      if (manager != null) {
        manager.fireDestroy(this);
      }
    }
  }

  /**
   * Runs on the main looper, so reconnect and lifecycle steps for all holders happen on the main
   * thread.
   */
  private static final class SocketHandler extends Handler {

    static final int RECONNECT = 1;
    static final int PRE_DESTROY = 2;
    static final int DESTROY = 3;
    final WeakReference<SocketHolder> reference;

    SocketHandler(SocketHolder holder) {
      super(Looper.getMainLooper());
      reference = new WeakReference<>(holder);
    }

    void reconnectWithDelay() {
      // Removing first keeps at most one reconnect pending, so repeated failures within five
      // seconds push the attempt back instead of stacking attempts.
      removeMessages(RECONNECT);

      /* send delayed RECONNECT message */

      sendEmptyMessageDelayed(RECONNECT, RECONNECT_DELAY);
      LogUtil.socketManagerLog("Reconnect scheduled");
    }

    void cancelReconnect() {
      removeMessages(RECONNECT);
    }

    /**
     * Dropping DESTROY as well means a touch during the keep-alive window cancels the shutdown;
     * PRE_DESTROY then fires 10000 ms later.
     */
    void restartPreDestroy() {
      LogUtil.socketManagerLog("restartPreDestroy");
      removeMessages(PRE_DESTROY);
      removeMessages(DESTROY);
      sendEmptyMessageDelayed(PRE_DESTROY, 10000);
    }

    void postDestroy() {
      sendEmptyMessageDelayed(DESTROY, 10000);
    }

    @Override
    public void handleMessage(Message msg) {
      SocketHolder holder = reference.get();
      // Messages for a collected or released holder are dropped, so a reconnect queued before
      // release does nothing.
      if (holder == null || holder.released) return;

      switch (msg.what) {
        case RECONNECT:
          holder.doReconnect();
          break;
        case PRE_DESTROY:
          // DESTROY is posted before firePreDestroy so that a holder with waiters can remove it
          // again through restartPreDestroy.
          postDestroy();
          holder.firePreDestroy();
          break;
        case DESTROY:
          holder.fireDestroy();
          break;
      }
    }
  }

  /**
   * Pairs a waiter with its absolute deadline in epoch milliseconds; default identity equality
   * keeps each registration a distinct set entry.
   */
  private static final class EmitterHolder {
    final CompletableEmitter emitter;
    final long timeout;

    EmitterHolder(CompletableEmitter emitter, long timeout) {
      this.emitter = emitter;
      this.timeout = timeout;
    }
  }
}
