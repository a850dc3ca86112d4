/*
 * Shows a web page in a WebView with JavaScript enabled. The address comes from the URL extra and
 * the heading from the TITLE extra. The game screen opens it for the leaderboard and sends only
 * the URL extra. A back arrow, when the layout has one, finishes the screen.
 */
package com.gardevo.stone.redlightgreenlight;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

public class WebViewActivity extends Activity {
    Context m_context= null;
    WebView m_webView;
    String m_url;
    String m_str_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_webview);
        m_context = this;

        Intent i = getIntent();
        m_url = i.getStringExtra("URL");
        m_str_title = i.getStringExtra("TITLE");

        m_webView = findViewById(R.id.wvPrivacy);
        // The page loads only when the layout contains the WebView.
        if(m_webView!=null){
            m_webView.getSettings().setJavaScriptEnabled(true);
            m_webView.loadUrl(m_url);
        }

        TextView tv = findViewById(R.id.tvTitle);
        tv.setText(m_str_title);

        TextView tvUpStep = findViewById(R.id.tvUpStep);
        if(tvUpStep!=null){
            tvUpStep.setText("<<");
            tvUpStep.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
