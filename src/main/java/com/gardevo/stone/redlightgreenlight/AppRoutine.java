/*
 * Stores a context and an app name and does nothing else with them.
 */
package com.gardevo.stone.redlightgreenlight;

import android.content.Context;

public class AppRoutine {
    Context m_context;
    String m_strAppName;

    public AppRoutine(Context context, String strAppName) {
        this.m_context = context;
        this.m_strAppName = strAppName;
    }
}
