/*
 * Owns at most one MediaPlayer at a time: play replaces it with a new looping player for the
 * resource, and stop stops and releases it and leaves the field null.
 */
package com.gardevo.stone.mylibrary;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Plays a raw resource over and over until stop() is called.
 */
public class ASound {
    Context m_context;
    MediaPlayer m_mediaPlayer;

    public ASound(Context context) {
        this.m_context = context;
        this.m_mediaPlayer = null;
    }

    public void play(int resId) {
        // Releasing the old player first keeps repeated play calls from overlapping sounds or
        // leaking players.
        stop();
        this.m_mediaPlayer = MediaPlayer.create(this.m_context, resId);
        this.m_mediaPlayer.setLooping(true);
        this.m_mediaPlayer.start();
    }

    public void stop() {
        if (this.m_mediaPlayer != null) {
            this.m_mediaPlayer.stop();
            this.m_mediaPlayer.release();
            this.m_mediaPlayer = null;
        }
    }
}
