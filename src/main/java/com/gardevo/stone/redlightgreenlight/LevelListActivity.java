/*
 * Builds its screen in code as a vertical RecyclerView, whose adapter gets the level list read
 * once in onCreate.
 */
package com.gardevo.stone.redlightgreenlight;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Every stored level with its mark. Choosing one plays it (see CustomAdapterLevel).
 */
public class LevelListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // False keeps stored progress, and an empty table is seeded with ten levels first. Status
        // changes made elsewhere show only when the activity is created again.
        recyclerView.setAdapter(new CustomAdapterLevel(this, new DBLevel(this, false).get_list()));
        setContentView(recyclerView);
    }
}
