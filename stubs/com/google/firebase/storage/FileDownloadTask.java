package com.google.firebase.storage;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Firebase Storage's file download: copies the local file that plays the stored one,
 * on a worker thread, and reports progress, success or failure on the main thread, as Firebase
 * does. A missing source fails with FileNotFoundException.
 */
public class FileDownloadTask {

    /**
     * What the listeners get: the bytes copied so far and the size of the whole file.
     */
    public class TaskSnapshot {
        private final long mTransferred;

        TaskSnapshot(long transferred) {
            mTransferred = transferred;
        }

        public long getBytesTransferred() {
            return mTransferred;
        }

        public long getTotalByteCount() {
            return mSource.length();
        }
    }

    private final File mSource;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final List<OnProgressListener<TaskSnapshot>> mProgressListeners = new ArrayList<>();
    private final List<OnSuccessListener<TaskSnapshot>> mSuccessListeners = new ArrayList<>();
    private final List<OnFailureListener> mFailureListeners = new ArrayList<>();

    FileDownloadTask(File source, final File destination) {
        mSource = source;
        // Posted, so that the listeners the caller adds right after getFile are there first.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        copy(destination);
                    }
                }, "storage-download").start();
            }
        });
    }

    /**
     * A listener added after the matching callback has already run on the main thread is never
     * called in this stub, whereas Firebase calls a listener added to a finished task right away.
     */
    public FileDownloadTask addOnProgressListener(OnProgressListener<TaskSnapshot> listener) {
        mProgressListeners.add(listener);
        return this;
    }

    public FileDownloadTask addOnSuccessListener(OnSuccessListener<TaskSnapshot> listener) {
        mSuccessListeners.add(listener);
        return this;
    }

    public FileDownloadTask addOnFailureListener(OnFailureListener listener) {
        mFailureListeners.add(listener);
        return this;
    }

    private void copy(File destination) {
        try {
            if (!mSource.isFile()) {
                // A missing object fails here with a FileNotFoundException, whereas Firebase
                // reports a StorageException.
                throw new FileNotFoundException("no such object in storage: " + mSource);
            }
            long transferred = 0;
            byte[] buffer = new byte[16 * 1024];
            try (InputStream in = new FileInputStream(mSource);
                 OutputStream out = new FileOutputStream(destination)) {
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    transferred += read;
                    final TaskSnapshot snapshot = new TaskSnapshot(transferred);
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            for (OnProgressListener<TaskSnapshot> listener : mProgressListeners) {
                                listener.onProgress(snapshot);
                            }
                        }
                    });
                }
            }
            final TaskSnapshot done = new TaskSnapshot(transferred);
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (OnSuccessListener<TaskSnapshot> listener : mSuccessListeners) {
                        listener.onSuccess(done);
                    }
                }
            });
        } catch (final IOException e) {
            destination.delete();
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (OnFailureListener listener : mFailureListeners) {
                        listener.onFailure(e);
                    }
                }
            });
        }
    }
}
