/*
 * Holds the nickname in memory and copies it to or from private SharedPreferences only when a load
 * or save method is called. Loading replaces the memory copy with the stored value under the key
 * NickName, or the empty string when nothing is stored. Saving writes the memory copy back. The
 * setter changes memory alone, so it must be followed by SavePrefPurchase to last.
 */
package com.gardevo.stone.mylibrary;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the player's nickname in the preferences named after the app, upper-cased as AppPref
 * names its own.
 */
public class APrefPurchase {
    Context m_context;
    String m_strAppName;
    private String m_strNickName;

    public APrefPurchase(Context context, String strAppName) {
        this.m_context = context;
        this.m_strAppName = strAppName;
        // Starts empty, so the getter returns "" until a load or a set.
        this.m_strNickName = "";
    }

    public String getM_strNickName() {
        return this.m_strNickName;
    }

    public void setM_strNickName(String strNickName) {
        this.m_strNickName = strNickName;
    }

    public void LoadPrefPurchase() {
        SharedPreferences pref = this.m_context.getSharedPreferences(this.m_strAppName.toUpperCase(), Context.MODE_PRIVATE);
        this.m_strNickName = pref.getString("NickName", "");
    }

    public void SavePrefPurchase() {
        SharedPreferences.Editor editor = this.m_context.getSharedPreferences(this.m_strAppName.toUpperCase(), Context.MODE_PRIVATE).edit();
        editor.putString("NickName", this.m_strNickName);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a later load in the same process already sees the new nickname.
        editor.apply();
    }
}
