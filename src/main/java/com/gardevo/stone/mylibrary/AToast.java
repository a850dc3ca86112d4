/*
 * Stores a context and a public debug flag that starts false.
 */
package com.gardevo.stone.mylibrary;

import android.content.Context;

public class AToast {
    Context m_context;
    public boolean m_bDebugMode;

    public AToast(Context context) {
        this.m_context = context;
        this.m_bDebugMode = false;
    }
}
