/*
 * Starts a MyDownloadService download for each sound file not yet flagged as downloaded. It then
 * listens on the local broadcast bus for that service's completed, progress and error broadcasts.
 * Completion and error update the flag kept by SoundFileUtils before telling the listener.
 * Progress values are summed over the queued files into one overall percentage. The receiver is
 * registered in the constructor, so onDestroy must be called to unregister it. Progress is only
 * reported after handleActionDownloadSounds has queued files.
 */
package com.mivoria.zombie.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import com.mivoria.zombie.data.SoundFile;
import com.mivoria.zombie.utils.SoundFileUtils;

import java.util.HashMap;

public class DownloadSoundIntentService  {
    private static final String TAG = DownloadSoundIntentService.class.getSimpleName();

    /**
     * Callbacks get each file's success or failure, and an overall percentage across the files
     * queued by the latest handleActionDownloadSounds.
     */
    public interface IDownloadSoundService {
        void done(SoundFile file);
        void error(SoundFile file);
        void progress(int percent);
    }

    private final Context mContext;
    private final IDownloadSoundService mListener;


    public DownloadSoundIntentService(Context context, IDownloadSoundService listener) {
        mContext = context;
        mListener = listener;

        // Registering as LocalBroadcastReceiver
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(mContext);
        manager.registerReceiver(mBroadcastReceiver, MyDownloadService.getIntentFilter());
    }



    private void showMessageDialog(String title, String message) {
        AlertDialog ad = new AlertDialog.Builder(mContext)
                .setTitle(title)
                .setMessage(message)
                .create();
        ad.show();
    }


    public void onDestroy() {
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(mContext);
        manager.unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * Resets the progress totals, so a second call starts the count over. It queues one start
     * request per missing file. Files already flagged as downloaded add nothing to the total.
     */
    public void handleActionDownloadSounds() {
        totalPercent = 0;
        transferedPercent = new HashMap<>();

        for(final SoundFile file : SoundFile.values()) {
            if(!SoundFileUtils.isFileDownloaded(mContext,file)) {
                String path = file.getFirebaseUrl();
                // Each queued file is worth 100 points, so three missing files give totalPercent
                // 300.
                totalPercent += 100;
                transferedPercent.put(file, 0);

                Intent intent = new Intent(mContext, MyDownloadService.class)
                        .putExtra(MyDownloadService.EXTRA_DOWNLOAD_PATH, path)
                        .putExtra(MyDownloadService.EXTRA_SOUND_FILE, file)
                        .setAction(MyDownloadService.ACTION_DOWNLOAD);
                mContext.startService(intent);
            }
        }

    }

    private int totalPercent;
    private HashMap<SoundFile ,Integer> transferedPercent;

    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "onReceive:" + intent);
            switch (intent.getAction()) {
                case MyDownloadService.DOWNLOAD_COMPLETED:
                    SoundFile file = (SoundFile) intent.getSerializableExtra(MyDownloadService.EXTRA_SOUND_FILE);
                    // The flag is stored before the listener runs, so a listener that checks
                    // SoundFileUtils already sees the file as downloaded.
                    SoundFileUtils.setFileDownloaded(mContext, file, true);
                    mListener.done(file);
                    break;
                case MyDownloadService.DOWNLOAD_PROGRESS:
                    SoundFile fileP = (SoundFile) intent.getSerializableExtra(MyDownloadService.EXTRA_SOUND_FILE);
                    // Only the files that handleActionDownloadSounds queued here count; before it
                    // ran, or when it queued nothing, no file does.
                    if (transferedPercent == null || !transferedPercent.containsKey(fileP)) {
                        break;
                    }
                    long percent = intent.getLongExtra(MyDownloadService.EXTRA_PERCENT, 0);
                    // The latest value replaces the file's earlier one, so the sum reflects each
                    // file's current state instead of piling up.
                    transferedPercent.put(fileP, (int) percent);

                    int total = 0;
                    for(Integer val : transferedPercent.values()) {
                        total += val;
                    }
                    // The file is in the map, so at least one was queued and totalPercent is
                    // non-zero.
                    mListener.progress(total * 100 / totalPercent);
                    break;
                case MyDownloadService.DOWNLOAD_ERROR:
                    SoundFile fileError = (SoundFile) intent.getSerializableExtra(MyDownloadService.EXTRA_SOUND_FILE);
                    // Clearing the flag means the next handleActionDownloadSounds queues this file
                    // again.
                    SoundFileUtils.setFileDownloaded(mContext, fileError, false);
                    mListener.error(fileError);
                    break;
            }
        }
    };
}
