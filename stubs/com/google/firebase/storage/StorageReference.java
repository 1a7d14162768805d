package com.google.firebase.storage;

import java.io.File;

/**
 * Stand-in for a Firebase Storage reference: a path in the local folder that plays the bucket.
 */
public class StorageReference {

    private final String mRoot;
    private final String mPath;

    StorageReference(String root, String path) {
        mRoot = root;
        mPath = path;
    }

    public StorageReference child(String path) {
        String joined = mPath.isEmpty() || mPath.endsWith("/") ? mPath + path : mPath + "/" + path;
        return new StorageReference(mRoot, joined);
    }

    /**
     * Starts copying the stored file into destination, on a thread of its own.
     */
    public FileDownloadTask getFile(File destination) {
        return new FileDownloadTask(new File(mRoot, mPath), destination);
    }
}
