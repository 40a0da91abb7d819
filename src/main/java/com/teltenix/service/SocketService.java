package com.teltenix.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.github.nkzawa.emitter.Emitter;
import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Socket;
import com.teltenix.constant.Constants;

import org.greenrobot.eventbus.EventBus;

import java.net.URISyntaxException;

/**
 * Owns the single socket to the server. It connects when the service is created and disconnects
 * when it is destroyed. Each change of the connection is posted on EventBus as a sticky
 * StatusEvent from the main thread, so the last status can still be read by a screen that starts
 * listening later.
 */
public class SocketService extends Service {
    private static final String TAG = "SocketService";

    /**
     * The service created last. A socket of an earlier service may still report (its status
     * arrives late), but only this one's status is posted.
     */
    private static SocketService current;

    private final IBinder binder = new ServiceBinder();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private Socket socket;
    /**
     * Changed on the main thread together with each posted StatusEvent, so it always agrees with
     * the last status subscribers have seen.
     */
    private boolean connected;

    public class ServiceBinder extends Binder {
        public SocketService getService() {
            return SocketService.this;
        }
    }

    public static class StatusEvent {
        public enum Status {
            CONNECT,
            DISCONNECT,
            ERROR
        }

        private final Status status;

        StatusEvent(Status status) {
            this.status = status;
        }

        public Status getStatus() {
            return status;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        current = this;
        // A status left by an earlier service is about a socket that is gone.
        EventBus.getDefault().removeStickyEvent(StatusEvent.class);

        // IO.socket keeps one socket per url for the whole process unless forceNew is set; a new
        // service gets a socket of its own, so its connect is reported again.
        IO.Options options = new IO.Options();
        options.forceNew = true;
        try {
            socket = IO.socket(Constants.getServerUrl(), options);
        } catch (URISyntaxException e) {
            throw new IllegalStateException("Invalid server url " + Constants.getServerUrl(), e);
        }

        socket.on(Socket.EVENT_CONNECT, statusListener(StatusEvent.Status.CONNECT));
        socket.on(Socket.EVENT_DISCONNECT, statusListener(StatusEvent.Status.DISCONNECT));
        socket.on(Socket.EVENT_CONNECT_ERROR, statusListener(StatusEvent.Status.ERROR));
        Log.i(TAG, "Connecting to " + Constants.getServerUrl());
        socket.connect();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        socket.disconnect();
        super.onDestroy();
    }

    public Socket getSocket() {
        return socket;
    }

    public boolean isSocketConnected() {
        return connected;
    }

    /**
     * Socket events arrive on the socket's own thread; the status is handed over to the main thread.
     */
    private Emitter.Listener statusListener(final StatusEvent.Status status) {
        return new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (current != SocketService.this) {
                            return;
                        }
                        Log.i(TAG, "Socket status " + status);
                        connected = status == StatusEvent.Status.CONNECT;
                        EventBus.getDefault().postSticky(new StatusEvent(status));
                    }
                });
            }
        };
    }
}
