package com.gardevo.stone.redlightgreenlight;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

/**
 * Asks for a name when the player has no nickname, then posts the score the game handed on in the
 * intent. The name is not saved: only ProfileActivity saves the nickname.
 */
public class PostScoreActivity extends Activity {
    EditText m_etName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_score);

        final Intent i = getIntent();
        m_etName = findViewById(R.id.etNickName);
        Button btnPostScore = findViewById(R.id.btnPostScore);
        btnPostScore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String strTableName = i.getStringExtra("tablename");
                String strTitleName = i.getStringExtra("titlename");
                TapMeClient tapMeClient = new TapMeClient(PostScoreActivity.this, i.getStringExtra("url"), strTableName, strTitleName);
                tapMeClient.WriteScore(m_etName.getText().toString(), i.getStringExtra("score"), i.getStringExtra("region"), strTableName, strTitleName, null);
                finish();
            }
        });
    }
}
