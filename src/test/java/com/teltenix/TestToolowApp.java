package com.teltenix;

import android.content.ComponentName;

import com.teltenix.service.SocketService;

import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part under Robolectric: Android hands a bound service's binder to
 * onServiceConnected, Robolectric hands null unless told which binder to give. This registers
 * SocketService's binder before ToolowApp binds, and does nothing else.
 */
public class TestToolowApp extends ToolowApp {

    @Override
    public void onCreate() {
        SocketService service = Robolectric.setupService(SocketService.class);
        shadowOf(this).setComponentNameAndServiceForBindService(
                new ComponentName(this, SocketService.class), service.onBind(null));
        super.onCreate();
    }
}
