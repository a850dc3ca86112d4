/*
 * Holds two boolean settings, lock-stop and offline mode, and stores them in a private
 * SharedPreferences file named after the upper-cased app name. Both start as false. Setters change
 * only memory until SavePref writes them, and LoadPref overwrites memory with the stored values.
 */
package com.gardevo.stone.redlightgreenlight;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPref {
    Context m_context;
    public String m_strAppName;
    private boolean m_bLockStop;
    private boolean m_bOfflineMode;

    public boolean isM_bLockStop() {
        return this.m_bLockStop;
    }

    public void setM_bLockStop(boolean bLockStop) {
        this.m_bLockStop = bLockStop;
    }

    public boolean isM_bOfflineMode() {
        return this.m_bOfflineMode;
    }

    public void setM_bOfflineMode(boolean bOfflineMode) {
        this.m_bOfflineMode = bOfflineMode;
    }

    public AppPref(Context context, String strAppName) {
        this.m_context = context;
        this.m_strAppName = strAppName;
        this.m_bLockStop = false;
        this.m_bOfflineMode = false;
    }

    public void LoadPref() {
        // A key that is missing from the file loads as false, the same as the constructor default.
        SharedPreferences pref = this.m_context.getSharedPreferences(this.m_strAppName.toUpperCase(), Context.MODE_PRIVATE);
        this.m_bLockStop = pref.getBoolean("LockStopButton", false);
        this.m_bOfflineMode = pref.getBoolean("OfflineMode", false);
    }

    public void SavePref() {
        SharedPreferences.Editor editor = this.m_context.getSharedPreferences(this.m_strAppName.toUpperCase(), Context.MODE_PRIVATE).edit();
        editor.putBoolean("LockStopButton", this.m_bLockStop);
        editor.putBoolean("OfflineMode", this.m_bOfflineMode);
        // apply writes in the background, so the call returns before the data is on disk.
        editor.apply();
    }
}
