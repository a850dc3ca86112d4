/*
 * Shows two switches, lock stop and offline mode, each bound to a boolean in the AppPref store
 * named redlightgreenlight_pref. The game screen reloads that store in onResume. Each toggle
 * writes its boolean and saves the store at once. Saved values are applied after the listeners are
 * attached. A back arrow finishes the screen, and a banner ad is shown on devices not on the white
 * list.
 */
package com.gardevo.stone.redlightgreenlight;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.gardevo.stone.mylibrary.AHardwareFingerprint;
import com.gardevo.stone.mylibrary.AToast;

import java.util.ArrayList;
import java.util.List;

public class SettingsActivity extends Activity {

    Context m_context = null;
    Switch m_swLockStopButton;
    Switch m_swOfflineMode;
    AppPref m_appPref;
    AToast m_aToast;
    AHardwareFingerprint m_aHardwareFingerprint = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        m_context = this;
        m_aToast = new AToast(m_context);
        m_appPref = new AppPref(m_context, "redlightgreenlight_pref");
        m_appPref.LoadPref();

        m_swLockStopButton = findViewById(R.id.swlockstopbutton);

        // Writes the switch state straight into the preferences and saves at once, so leaving the
        // screen needs no separate save step.
        m_swLockStopButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean bChecked) {
                if (bChecked) {
                    m_appPref.setM_bLockStop(true);
                } else {
                    m_appPref.setM_bLockStop(false);
                }
                m_appPref.SavePref();
            }
        });

        // Only a saved true is applied. Because the listener is already attached, a change of
        // state here calls it and saves the same value again.
        if(m_appPref.isM_bLockStop()){
            m_swLockStopButton.setChecked(true);
        }

        m_swOfflineMode = findViewById(R.id.swofflinemode);

        m_swOfflineMode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean bChecked) {
                if(bChecked){
                    m_appPref.setM_bOfflineMode(true);
                }else{
                    m_appPref.setM_bOfflineMode(false);
                }
                m_appPref.SavePref();
            }
        });

        if(m_appPref.isM_bOfflineMode()){
            m_swOfflineMode.setChecked(true);
        }

        TextView tvUpStep = findViewById(R.id.tvUpStep);
        // The back arrow is optional in the layout; when present, it only finishes the screen.
        if(tvUpStep!=null){
            tvUpStep.setText("<<");
            tvUpStep.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }

        m_aHardwareFingerprint = new AHardwareFingerprint(m_context);
        // Show the ad banner only for devices not on the white list
        if(!m_aHardwareFingerprint.check_white_list()){
            List<String> testDeviceIds = new ArrayList<>();
            testDeviceIds.add("B3EEABB8EE11C2BE770B684D95219ECB");
            // Sets the test device list for the Mobile Ads SDK before the banner request is built.
            MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build());
            AdView mAdView = findViewById(R.id.adView);
            mAdView.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }
    }
}
