/*
 * About screen. Its links each open WebViewActivity with URL and TITLE extras and then close this
 * screen, and a "<<" label simply closes it. A banner ad loads only when the device's android_id
 * is missing from AHardwareFingerprint's whitelist. That check sees only the built-in entries,
 * because this screen never calls get_white_list.
 */
package com.gardevo.stone.redlightgreenlight;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.gardevo.stone.mylibrary.AHardwareFingerprint;
import com.gardevo.stone.mylibrary.AToast;

import java.util.ArrayList;

public class AboutActivity extends Activity {
    AHardwareFingerprint m_aHardwareFingerprint;
    AToast m_aToast;
    Context m_context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        this.m_context = this;
        this.m_aToast = new AToast(this.m_context);
        TextView tvAgree = findViewById(R.id.tv_user_agreement);
        // The user-agreement label is hidden, so its listener is attached but cannot be tapped.
        tvAgree.setVisibility(View.GONE);
        if (tvAgree != null) {
            tvAgree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(AboutActivity.this, WebViewActivity.class);
                    intent.putExtra("URL", "https://store-server.example/user_agreement/spacechat_user_agreement_tw.html");
                    intent.putExtra("TITLE", "User Agreement");
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    AboutActivity.this.startActivity(intent);
                    // Finishing here means Back from the web page skips the About screen and
                    // returns to the screen before it.
                    AboutActivity.this.finish();
                }
            });
        }
        TextView tvPrivacyPolicy = findViewById(R.id.tvPrivacyPolicy);
        if (tvPrivacyPolicy != null) {
            tvPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(AboutActivity.this, WebViewActivity.class);
                    intent.putExtra("URL", "https://vendor-site.example/privacy_policy/red_light_green_light_policy.htm");
                    intent.putExtra("TITLE", "Privacy Policy");
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    AboutActivity.this.startActivity(intent);
                    AboutActivity.this.finish();
                }
            });
        }
        // Serves as an in-layout back control that only finishes the activity.
        TextView tvUpStep = findViewById(R.id.tvUpStep);
        if (tvUpStep != null) {
            tvUpStep.setText("<<");
            tvUpStep.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AboutActivity.this.finish();
                }
            });
        }
        // Built fresh for each onCreate, so the whitelist decision is made again every time the
        // screen is created.
        this.m_aHardwareFingerprint = new AHardwareFingerprint(this.m_context);
        if (!this.m_aHardwareFingerprint.check_white_list()) {
            ArrayList<String> testDeviceIds = new ArrayList<>();
            testDeviceIds.add("B3EEABB8EE11C2BE770B684D95219ECB");
            // Marks the listed device as a test device so it is sent test ads instead of live
            // ones.
            MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build());
            AdView adView = findViewById(R.id.adView);
            // Made visible before loading, and only on the non-whitelisted path.
            adView.setVisibility(View.VISIBLE);
            adView.loadAd(new AdRequest.Builder().build());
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
