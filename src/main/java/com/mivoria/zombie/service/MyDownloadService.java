/*
 * onStartCommand hands each download intent to downloadFromPath. That method raises a counter and
 * puts progress, success and failure listeners on the storage task. The success and failure
 * listeners each lower the counter through taskCompleted, so it returns to zero only after every
 * started download has ended one way or the other. Each broadcast carries the SoundFile, so a
 * receiver registered with getIntentFilter can tell which download it concerns.
 */
package com.mivoria.zombie.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageReference;
import com.mivoria.zombie.Config;
import com.mivoria.zombie.data.SoundFile;

import java.io.File;

/**
 * Downloads one sound file from Firebase Storage per "action_download" intent into the app's
 * files folder, where PlayerService plays it, and tells DownloadSoundIntentService through local
 * broadcasts. It stops itself once no download is left.
 */
public class MyDownloadService extends Service {
    private static final String TAG = MyDownloadService.class.getSimpleName();

    public static final String ACTION_DOWNLOAD = "action_download";
    public static final String DOWNLOAD_PROGRESS = "download_progress";
    public static final String DOWNLOAD_COMPLETED = "download_completed";
    public static final String DOWNLOAD_ERROR = "download_error";

    public static final String EXTRA_DOWNLOAD_PATH = "extra_download_path";
    public static final String EXTRA_SOUND_FILE = "extra_sound_file";
    public static final String EXTRA_PERCENT = "extra_percent";

    /**
     * Counts downloads started but not yet ended. It is changed only in onStartCommand and in task
     * listeners, which Firebase Tasks run on the main thread by default, so all updates happen on
     * one thread.
     */
    private int mNumTasks = 0;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can only start this service, not bind to it.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (ACTION_DOWNLOAD.equals(intent.getAction())) {
            String path = intent.getStringExtra(EXTRA_DOWNLOAD_PATH);
            SoundFile file = (SoundFile) intent.getSerializableExtra(EXTRA_SOUND_FILE);
            downloadFromPath(path, file);
        }
        // Asks Android to restart the service and deliver the same intent again if its process is
        // killed before the work ends.
        return START_REDELIVER_INTENT;
    }

    private void downloadFromPath(final String path, final SoundFile file) {
        Log.d(TAG, "downloadFromPath:" + path);
        // Raised before the task is created, so the matching decrement in taskCompleted always
        // follows it.
        mNumTasks++;
        StorageReference ref = FirebaseStorage.getInstance()
                .getReferenceFromUrl(Config.FIREBASE_STORAGE_URL).child(path);
        File destination = new File(getFilesDir(), file.getLocalUrl());
        ref.getFile(destination)
                .addOnProgressListener(new OnProgressListener<FileDownloadTask.TaskSnapshot>() {
                    @Override
                    public void onProgress(FileDownloadTask.TaskSnapshot snapshot) {
                        // Multiplying before dividing keeps the integer result meaningful: 512 of
                        // 2048 bytes gives 51200 / 2048 = 25, while dividing first would give 0.
                        long percent = snapshot.getBytesTransferred() * 100 / snapshot.getTotalByteCount();
                        broadcast(new Intent(DOWNLOAD_PROGRESS).putExtra(EXTRA_SOUND_FILE, file)
                                .putExtra(EXTRA_PERCENT, percent));
                    }
                })
                .addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
                    @Override
                    public void onSuccess(FileDownloadTask.TaskSnapshot snapshot) {
                        broadcast(new Intent(DOWNLOAD_COMPLETED).putExtra(EXTRA_SOUND_FILE, file));
                        taskCompleted();
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // A failure also counts as ended, so a failed download does not keep the
                        // service alive.
                        Log.w(TAG, "download failed: " + path, e);
                        broadcast(new Intent(DOWNLOAD_ERROR).putExtra(EXTRA_SOUND_FILE, file));
                        taskCompleted();
                    }
                });
    }

    private void broadcast(Intent intent) {
        // Local broadcasts are delivered only inside the app's own process.
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }

    private void taskCompleted() {
        mNumTasks--;
        if (mNumTasks == 0) {
            // With two downloads running, the first to end leaves the count at 1; only the second
            // brings it to 0 and stops the service.
            stopSelf();
        }
    }

    /**
     * Gives the three actions this service broadcasts, for a receiver to register with
     * LocalBroadcastManager.
     */
    public static IntentFilter getIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(DOWNLOAD_PROGRESS);
        filter.addAction(DOWNLOAD_COMPLETED);
        filter.addAction(DOWNLOAD_ERROR);
        return filter;
    }
}
