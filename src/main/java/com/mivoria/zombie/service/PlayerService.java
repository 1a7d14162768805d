package com.mivoria.zombie.service;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.PowerManager;

import com.mivoria.zombie.data.SoundFile;

public class PlayerService {

    private Context mContext;

    private MediaPlayer player;

    public PlayerService(Context context, SoundFile resAudio) {
        mContext = context;

        String path = mContext.getFilesDir().getPath();
        // Plays a file under the app's files directory, named by the sound's local URL. Every
        // method checks player for null.
        player = MediaPlayer.create(mContext, Uri.parse(path + "/" + resAudio.getLocalUrl()));

    }

    public void start() {
        if(player != null) {
            player.start();
            player.setWakeMode(mContext, PowerManager.PARTIAL_WAKE_LOCK);
        }
    }

    /**
     * Keeps the track's place: start() goes on from there.
     */
    public void pause() {
        if(player != null) {
            player.pause();
        }
    }

    public void stop() {
        if(player != null) {
            player.stop();
            player.release();
            // A released player cannot be restarted, so a new PlayerService is needed.
            player = null;
        }
    }
}
