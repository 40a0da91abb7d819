/*
 * When constructed, records "Android" followed by the OS release, and the device clock time in
 * milliseconds.
 */
package com.teltenix.api.models;

import android.os.Build;

public class UserAgent {
    public String os_version;
    public long mobile_timestamp;

    public UserAgent() {
        this.os_version = "Android " + Build.VERSION.RELEASE;
        this.mobile_timestamp = System.currentTimeMillis();
    }
}
