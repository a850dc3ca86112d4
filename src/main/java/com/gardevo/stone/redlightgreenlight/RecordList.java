/*
 * Keeps score records in insertion order, in a list the constructor creates empty; size and
 * AddRecord pass straight through to that list.
 */
package com.gardevo.stone.redlightgreenlight;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class RecordList {

    public List<ScoreRecord> m_RecordList = null;
    Context m_context = null;

    public RecordList(Context context){
        m_context = context;
        m_RecordList = new ArrayList<ScoreRecord>();
    }

    public int size(){
        return m_RecordList.size();
    }

    public void AddRecord(ScoreRecord record){
        m_RecordList.add(record);
    }

}
