package com.google.firebase.storage;

/**
 * Stand-in for Firebase Storage (not served here): a gs:// bucket is read from a local folder,
 * given by the system property "firebase.storage.dir" ("storage" in the working directory by
 * default). gs://bucket/a/b.mp3 is the file a/b.mp3 in that folder.
 */
public class FirebaseStorage {

    public static final String DIR_PROPERTY = "firebase.storage.dir";

    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    public StorageReference getReferenceFromUrl(String url) {
        if (!url.startsWith("gs://")) {
            throw new IllegalArgumentException("not a gs:// url: " + url);
        }
        // Drops the scheme and the bucket name: what follows is the path inside the bucket.
        String rest = url.substring("gs://".length());
        int slash = rest.indexOf('/');
        String path = slash < 0 ? "" : rest.substring(slash + 1);
        return new StorageReference(System.getProperty(DIR_PROPERTY, "storage"), path);
    }
}
