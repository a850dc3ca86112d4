/*
 * Lets the player view and edit the nickname kept in the purchase preferences named
 * redlightgreenlight. The game screen reads the nickname from that same store when it posts a
 * score. onCreate loads the preferences into the text field. On devices not on the hardware white
 * list, it also shows and loads a banner ad. The edited name is written back and saved only in
 * onBackPressed.
 */
package com.gardevo.stone.redlightgreenlight;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.gardevo.stone.mylibrary.AHardwareFingerprint;
import com.gardevo.stone.mylibrary.APrefPurchase;

import java.util.ArrayList;
import java.util.List;

public class ProfileActivity extends AppCompatActivity {
    Context m_context = null;
    EditText m_etNickName;
    TextView m_tvprofileName;
    TextView m_tvprofileEmail;
    public static final String GOOGLE_ACCOUNT = "google_account";

    APrefPurchase m_aPrefPurchase = null;
    AHardwareFingerprint m_aHardwareFingerprint = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_profile);
        m_context = this;

        m_aPrefPurchase = new APrefPurchase(m_context, "redlightgreenlight");
        // Loaded before the nickname getter is called below, so the field shows the saved value
        // rather than an empty default.
        m_aPrefPurchase.LoadPrefPurchase();

        m_etNickName = findViewById(R.id.etNickName);
        m_etNickName.setText(m_aPrefPurchase.getM_strNickName());

        m_aHardwareFingerprint = new AHardwareFingerprint(m_context);
        // Show the ad banner only for devices not on the white list
        if(!m_aHardwareFingerprint.check_white_list()){
            List<String> testDeviceIds = new ArrayList<>();
            testDeviceIds.add("B3EEABB8EE11C2BE770B684D95219ECB");
            // This is a process-wide setting in the Mobile Ads SDK: devices whose id is in the
            // list receive test ads.
            MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build());
            AdView mAdView = findViewById(R.id.adView);
            // The banner is made visible only here, so white-listed devices keep the visibility
            // the layout gives it.
            mAdView.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }
    }

    @Override
    public void onBackPressed() {
        // Only this path saves the edited name, and it does so before super.onBackPressed finishes
        // the screen.
        m_aPrefPurchase.setM_strNickName(m_etNickName.getText().toString());
        m_aPrefPurchase.SavePrefPurchase();
        BackHome();
        super.onBackPressed();
    }

    private void setDataOnView() {
    }

    public void BackHome(){

    }
}
