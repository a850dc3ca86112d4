/*
 * Holds a premium flag and syncs it with a remote purchase server over OkHttp. QueryPremium queues
 * an asynchronous GET whose response body, trimmed and parsed as an int, replaces m_nIsPremium.
 * get_premium returns whatever is stored at the time of the call, which is 0 until a response
 * arrives. WritePremium sends a value and throws the reply away. Both skip the request when the
 * user name is empty.
 */
package com.gardevo.stone.mylibrary;

import android.net.Uri;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class APurchaseClient {
    OkHttpClient m_httpclient;
    /**
     * Written by the QueryPremium callback on an OkHttp thread, not on the caller's thread.
     */
    int m_nIsPremium;

    public int get_premium() {
        return this.m_nIsPremium;
    }

    public void setM_nIsPremiumMyPurchaseServer(int nIsPremiumMyPurchaseServer) {
        this.m_nIsPremium = nIsPremiumMyPurchaseServer;
    }

    public APurchaseClient() {
        this.m_httpclient = null;
        this.m_nIsPremium = 0;
        this.m_httpclient = new OkHttpClient().newBuilder().build();
    }

    public void QueryAllStuf(String strAppName, String strUserName, Callback callback) {
    }

    public void QueryPremium(String strAppName, String strUserName) {
        // Only an empty user name skips the request; Uri.encode escapes both query values.
        if (!"".equals(strUserName)) {
            Request request = new Request.Builder().url("https://store-server.example\\query_app_purchase.php?app_name=" + Uri.encode(strAppName) + "&user_name=" + Uri.encode(strUserName)).build();
            this.m_httpclient.newCall(request).enqueue(new Callback() {
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // A body that is not an integer throws NumberFormatException here and the
                    // stored value stays as it was.
                    APurchaseClient.this.m_nIsPremium = Integer.valueOf(response.body().string().trim()).intValue();
                }

                @Override
                public void onFailure(Call call, IOException e) {
                }
            });
        }
    }

    public void WritePremium(String strAppName, String strUserName, int nPremium) {
        if (!"".equals(strUserName)) {
            Request request = new Request.Builder().url("https://store-server.example\\write_app_purchase.php?app_name=" + Uri.encode(strAppName) + "&user_name=" + Uri.encode(strUserName) + "&premium=" + nPremium).build();
            this.m_httpclient.newCall(request).enqueue(new Callback() {
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read and discarded; the reply has no effect on local state.
                    response.body().string();
                }

                @Override
                public void onFailure(Call call, IOException e) {
                }
            });
        }
    }
}
