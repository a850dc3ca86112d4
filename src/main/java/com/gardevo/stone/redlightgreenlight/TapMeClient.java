/*
 * Talks to a leaderboard web endpoint through OkHttp. GetUrl builds the viewing address, and
 * WriteScore sends a score as query parameters of an asynchronous GET. WriteScoreCheckName is the
 * entry point used at level completion. With an empty name it opens PostScoreActivity, passing
 * region, score, URL, table and title, instead of sending. Requests given no callback use one that
 * just reads the response body and ignores failures.
 */
package com.gardevo.stone.redlightgreenlight;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class TapMeClient {
    OkHttpClient m_httpclient;
    Context m_context = null;

    String m_url;
    String m_strTableName;
    String m_strTitleName;

    Callback m_cbquery;
    Callback m_cbwrite_score;

    public TapMeClient(Context context, String url, String strTableName, String strTitleName){

        m_strTableName = strTableName;
        m_strTitleName = strTitleName;
        m_context = context;
        m_url = url;
        m_httpclient = new OkHttpClient().newBuilder().build();

        // Default callback, run on an OkHttp worker thread; reading the body with string() also
        // closes the response.
        m_cbwrite_score = new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {

                response.body().string();
            }

            @Override
            public void onFailure(Call call, IOException e) {

            }

        };
    }

    public String GetUrl(){
        // For example url?table_name=t&title_name=t, with both names added as given, without
        // encoding.
        return  m_url + "?" + "table_name=" + m_strTableName + "&title_name=" + m_strTitleName;
    }

    void WriteScoreCheckName(String strName, String strScore, String strRegion, Callback cb_write_score){
        // Without a nickname, ask for one before posting the score
        if(strName.isEmpty()){
            Intent i = new Intent(m_context, PostScoreActivity.class);
            i.putExtra("region", strRegion);
            i.putExtra("score", strScore);
            i.putExtra("url", m_url);
            i.putExtra("tablename", m_strTableName);
            i.putExtra("titlename", m_strTitleName);

            // Starts the activity from the stored context, which in the game screen is the
            // activity itself.
            m_context.startActivity(i);
        }else{
            WriteScore(strName, strScore, strRegion, m_strTableName, m_strTitleName, cb_write_score);
        }
    }

    void WriteScore(String strName, String strScore, String strRegion, String tableName, String titleName, Callback cb_write_score){
        // An empty name sends nothing and never calls either callback.
        if("".equals(strName)){
            return;
        }
        Callback cb_write;

        // A null callback falls back to the default one built in the constructor.
        if(cb_write_score == null){
            cb_write = m_cbwrite_score;
        }else{
            cb_write = cb_write_score;
        }

        String strURL = m_url;
        strURL += "?";
        strURL += "score=";
        strURL += strScore;
        // Only the name is percent-encoded. Score, region, table and title are added as given, for
        // example "?score=3&name=A%20B&region=US&table_name=t&title_name=t".
        strURL += "&" + "name=" + Uri.encode(strName) +
                "&" +
                "region=" + strRegion +
                "&table_name=" + tableName +
                "&title_name=" + titleName;

        Request request = new Request.Builder()
                .url(strURL)
                .build();
        // enqueue returns at once; the outcome arrives later on the chosen callback.
        m_httpclient.newCall(request).enqueue(cb_write);
    }


}
