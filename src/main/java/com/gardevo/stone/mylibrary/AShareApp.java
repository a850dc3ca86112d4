package com.gardevo.stone.mylibrary;

import android.content.Context;
import android.content.Intent;

public class AShareApp {
    Context m_context;

    public AShareApp(Context context) {
        this.m_context = context;
    }

    // Opens the share chooser with the text followed by the app's store link.
    public void Share(String strText, String strPkgName) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, strText + "\nhttps://play.google.com/store/apps/details?id=" + strPkgName);
        this.m_context.startActivity(Intent.createChooser(intent, null));
    }
}
