/*
 * Application subclass that, at process start, records itself as the shared instance, binds and
 * starts the socket service, installs a default font for inflated views, logs a digest of the
 * app's signing certificates and replaces the default uncaught-exception handler. The service
 * binding is tracked by socketService and isBoundSocketService, which the connection callbacks set
 * and clear. startSocketService, stopSocketService and getSocketService read that pair, and
 * getSocketService answers null and starts a new bind while the flag is false. Other classes reach
 * this state through getInstance, which returns null until onCreate has run.
 */
package com.teltenix;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.IBinder;
import android.support.multidex.MultiDexApplication;
import android.util.Base64;
import android.util.Log;

import com.teltenix.constant.LocalStorage;
import com.teltenix.service.SocketService;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ToolowApp extends MultiDexApplication {

    private static final String TAG = "ToolowApp";

    /**
     * Assigned in onCreate and null before the application object is created.
     */
    private static ToolowApp instance;

    public static ToolowApp getInstance() {
        return instance;
    }

    /**
     * Reads the auth token from LocalStorage on every call; nothing is cached here.
     */
    public static String getToken() {
        return LocalStorage.getAuthToken();
    }

    private SocketService socketService;
    /**
     * True only between onServiceConnected and either onServiceDisconnected or stopSocketService.
     * Binding completes later, so the flag stays false for a while after startSocketService
     * returns.
     */
    private boolean isBoundSocketService;

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;

        // A failure here is only logged, so font setup, hash logging and the crash handler below
        // are still installed.
        try {
            startSocketService();
        }catch (Exception e) {
            Log.e(TAG, "Failed to start socket service, " + e.getMessage());
        }

        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath(getString(R.string.fontPathLight))
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());

        printHashKey();

        // Replaces the handler for every thread: the stack trace is printed and the process exits
        // with status 1, so the platform's default crash handling is not reached.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                handleUncaughtException(thread, ex);
            }
        });
    }

    public void handleUncaughtException(Thread t, Throwable e) {
        e.printStackTrace();
        System.exit(1);
    }

    private ServiceConnection socketServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // The binder is cast to SocketService.ServiceBinder to reach the running service, and
            // the flag and the reference are set together so getSocketService sees both.
            isBoundSocketService = true;
            SocketService.ServiceBinder binder = (SocketService.ServiceBinder) service;
            socketService = binder.getService();
            Log.i(TAG, "Socket Service is now bound");
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            socketService = null;
            isBoundSocketService = false;
            Log.i(TAG, "SocketService has been unexpectedly disconnected!");
        }
    };

    public void startSocketService() {
        // Both binds and starts the service: binding hands this class a reference, while
        // startService keeps the service running apart from the binding.
        if(!isBoundSocketService) {
            Log.i(TAG, "Starting socket service ..");
            Intent intent = new Intent(this, SocketService.class);
            bindService(intent, socketServiceConnection, Context.BIND_AUTO_CREATE);
            startService(intent);
        }
    }

    public void stopSocketService() {
        Log.i(TAG, "Attempting to stop socket service.. ISBOUND: " + isBoundSocketService);
        if(isBoundSocketService) {
            // The flag is cleared first, so a later getSocketService call starts a fresh bind even
            // when the reference below is null.
            isBoundSocketService = false;
            if(socketService != null) {
                Log.i(TAG, "Unbinding service connection");
                // Unbinding comes before stopService because a service that is both bound and
                // started ends only once it is unbound and stopped.
                unbindService(socketServiceConnection);
                stopService(new Intent(this, SocketService.class));
                socketService = null;
            }else {
                Log.i(TAG, "Unbinding service failed, null service!");
            }
        }
    }

    public SocketService getSocketService() {
        if(isBoundSocketService) {
            return socketService;
        }else {
            Log.i(TAG, "Returning null socket service instance, attempting to restart it!");
            startSocketService();
        }
        return null;
    }


    /**
     * Logs, for each signing certificate, the Base64 text of its SHA digest under the literal tag
     * "TAG" rather than the TAG constant; any failure is only logged.
     */
    private void printHashKey() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.i("TAG", "printHashKey() Hash Key: " + new String(Base64.encode(md.digest(), Base64.DEFAULT)));
            }
        } catch (NoSuchAlgorithmException e) {
            Log.e("TAG", "printHashKey()", e);
        } catch (Exception e) {
            Log.e("TAG", "printHashKey()", e);
        }
    }
}
