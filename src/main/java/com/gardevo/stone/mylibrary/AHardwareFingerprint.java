/*
 * Identifies the device and decides whether it is on a whitelist. Both constructors read the
 * Settings.Secure android_id, upper-case it and seed the whitelist with two built-in entries, and
 * check_white_list compares the id against that list. get_white_list can add more entries from a
 * downloaded JSON array, but they arrive later on the main thread, so checks made before then see
 * only the built-in entries. The other getters each read one identifier or address on their own:
 * Wi-Fi MAC, Bluetooth address, IMEI, local IP and GSF id.
 */
package com.gardevo.stone.mylibrary;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.net.HttpURLConnection;
import java.net.NetworkInterface;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AHardwareFingerprint {
    Context m_context;
    /**
     * Upper-cased android_id, set once in the constructor; check_white_list matches it with
     * case-sensitive equals, so whitelist entries only match in upper case.
     */
    String m_str_device_id;
    String m_str_wifi_mac;
    /**
     * Set only by the two-argument constructor; it stays null with the one-argument one.
     */
    Activity m_activityCompat;
    final String m_base_url;
    /**
     * Set to null and then replaced by default_white_list inside each constructor, so it holds a
     * list by the time construction ends.
     */
    List<String> m_white_list;
    /**
     * Content provider that getGSFID queries.
     */
    final Uri sUri;

    public AHardwareFingerprint(Context context) {
        this.m_base_url = "https://store-server.example/";
        this.sUri = Uri.parse("content://com.google.android.gsf.gservices");
        this.m_white_list = null;
        this.m_context = context;
        this.m_str_device_id = Settings.Secure.getString(this.m_context.getContentResolver(), "android_id").toUpperCase();
        default_white_list();
    }

    public AHardwareFingerprint(Context context, Activity activity) {
        this.m_base_url = "https://store-server.example/";
        this.sUri = Uri.parse("content://com.google.android.gsf.gservices");
        this.m_white_list = null;
        this.m_context = context;
        this.m_str_device_id = Settings.Secure.getString(this.m_context.getContentResolver(), "android_id").toUpperCase();
        default_white_list();
        this.m_activityCompat = activity;
    }

    /**
     * Builds a new list holding only the two built-in ids, so calling it again drops any entries
     * that get_white_list added.
     */
    public void default_white_list() {
        this.m_white_list = new ArrayList<>();
        this.m_white_list.add("DF3E977BD0AA4F90");
        this.m_white_list.add("DBFF5C4B4D901E07");
    }

    public String get_device_id() {
        return this.m_str_device_id;
    }

    /**
     * Linear scan that returns true on the first exact match; an empty list gives false.
     */
    public boolean check_white_list() {
        for (int i = 0; i < this.m_white_list.size(); i++) {
            if (this.m_white_list.get(i).equals(this.m_str_device_id)) {
                return true;
            }
        }
        return false;
    }

    public String get_wifi() {
        return ((WifiManager) this.m_context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
    }

    // Reads the address through the adapter's hidden "mService" field
    public String getBluetoothMacAddress() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        String str = "";
        try {
            Field mServiceField = adapter.getClass().getDeclaredField("mService");
            mServiceField.setAccessible(true);
            Object btManagerService = mServiceField.get(adapter);
            // When the hidden service object is null, or any reflection step throws, the method
            // returns the empty string set above.
            if (btManagerService != null) {
                str = (String) btManagerService.getClass().getMethod("getAddress").invoke(btManagerService);
            }
        } catch (NoSuchFieldException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
        }
        return str;
    }

    /**
     * Finds the interface named wlan0, ignoring case, and formats each hardware byte as two
     * upper-case hex digits plus a colon; for example, bytes 0x0A, 0xFF give "0A:FF:", then lose
     * the trailing colon to become "0A:FF".
     */
    public String getWifiMacAddress() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (nif.getName().equalsIgnoreCase("wlan0")) {
                    byte[] macBytes = nif.getHardwareAddress();
                    if (macBytes == null) {
                        return "";
                    }
                    StringBuilder macAddress = new StringBuilder();
                    for (byte b : macBytes) {
                        macAddress.append(String.format("%02X:", b));
                    }
                    // Guards the trim for a zero-length address, which yields "".
                    if (macAddress.length() > 0) {
                        macAddress.deleteCharAt(macAddress.length() - 1);
                    }
                    return macAddress.toString();
                }
            }
            // No interface named wlan0 and any exception both give the empty string.
            return "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public String get_imei() {
        String strImei;
        TelephonyManager telephonyManager = (TelephonyManager) this.m_context.getSystemService(Context.TELEPHONY_SERVICE);
        // TelephonyManager.getImei exists only from API 26 (O), so older devices get the fixed
        // "Not support" text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            strImei = telephonyManager.getImei();
        } else {
            strImei = "Not support";
        }
        return strImei;
    }

    public String get_local_ip() {
        return Formatter.formatIpAddress(((WifiManager) this.m_context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getIpAddress());
    }

    public String getGSFID() {
        try {
            // Passes "android_id" as a selection argument to the gservices provider and expects
            // the value in column 1.
            Cursor query = this.m_context.getContentResolver().query(this.sUri, null, null, new String[]{"android_id"}, null);
            if (query == null) {
                return "Not found";
            }
            // No row, or fewer than two columns, gives "Not found" rather than null.
            if (!query.moveToFirst() || query.getColumnCount() < 2) {
                query.close();
                return "Not found";
            }
            // Column 1 holds a decimal number that is turned into upper-case hex, e.g. "255"
            // becomes "ff" and then "FF"; a non-numeric value throws and the method returns null.
            String stringID = Long.toHexString(Long.parseLong(query.getString(1)));
            query.close();
            return stringID.toUpperCase().trim();
        } catch (SecurityException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e2) {
            e2.printStackTrace();
            return null;
        }
    }

    /**
     * Each array element must be an object with a "content" string, and each one is appended to
     * the whitelist. A bad element throws partway through, after the earlier elements have already
     * been added.
     */
    private void load_into_list(String json) throws JSONException {
        JSONArray ja = new JSONArray(json);
        String[] strings = new String[ja.length()];
        for (int i = 0; i < ja.length(); i++) {
            JSONObject jsonObject = ja.getJSONObject(i);
            this.m_white_list.add(jsonObject.getString("content"));
        }
    }

    /**
     * Returns at once; the list grows only when the download finishes and onPostExecute runs on
     * the main thread.
     */
    void get_white_list(final String str_url) {
        class GetJSON extends AsyncTask<Void, Void, String> {
            GetJSON() {
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // A failed download gives null: the built-in list stays as it is.
                if (s == null) {
                    return;
                }
                try {
                    // Runs on the main thread, so the list is not changed while a main-thread
                    // check_white_list is scanning it.
                    AHardwareFingerprint.this.load_into_list(s);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected String doInBackground(Void... params) {
                // Reads the whole body line by line, adding a newline after each line, and returns
                // it trimmed. Any failure returns null, which onPostExecute ignores, and finally
                // disconnects on both paths.
                HttpURLConnection con = null;
                try {
                    con = (HttpURLConnection) new URL(str_url).openConnection();
                    StringBuilder sb = new StringBuilder();
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(con.getInputStream()));
                    while (true) {
                        String json = bufferedReader.readLine();
                        if (json == null) {
                            bufferedReader.close();
                            return sb.toString().trim();
                        }
                        sb.append(json + "\n");
                    }
                } catch (Exception e) {
                    return null;
                } finally {
                    if (con != null) {
                        con.disconnect();
                    }
                }
            }
        }
        new GetJSON().execute(new Void[0]);
    }
}
