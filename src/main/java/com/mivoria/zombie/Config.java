/*
 * Holds the sound track locations as string constants: a storage bucket address, the folder name
 * inside it, each remote track path made of that folder, a slash and the file name, and the
 * matching bare local file names. For example TRACK_TWO is the folder name followed by
 * "/ost_zombie_15_60sec.mp3".
 */
package com.mivoria.zombie;

public class Config {
    private Config() {
    }

    public static final String FIREBASE_STORAGE_URL = "gs://storage-bucket.example/";

    public static final String SOUND_STORAGE_URL = "soundtracks";

    public static final String TRACK_ONE = SOUND_STORAGE_URL + "/ost_zombie_15_free.mp3";
    public static final String TRACK_TWO = SOUND_STORAGE_URL + "/ost_zombie_15_60sec.mp3";
    public static final String TRACK_THREE = SOUND_STORAGE_URL + "/ost_zombie_15_40sec.mp3";
    public static final String TRACK_BONUS_MEDIUM = SOUND_STORAGE_URL + "/bonus_ost-zombie-15-60sec.mp3";
    public static final String TRACK_BONUS_HARD = SOUND_STORAGE_URL + "/bonus_ost-zombie-15-40sec.mp3";

    /**
     * Each local name equals the part of the matching remote path after the folder prefix and
     * slash.
     */
    public static final String TRACK_ONE_LOCAL = "ost_zombie_15_free.mp3";
    public static final String TRACK_TWO_LOCAL = "ost_zombie_15_60sec.mp3";
    public static final String TRACK_THREE_LOCAL = "ost_zombie_15_40sec.mp3";

    public static final String TRACK_BONUS_MEDIUM_LOCAL = "bonus_ost-zombie-15-60sec.mp3";
    public static final String TRACK_BONUS_HARD_LOCAL = "bonus_ost-zombie-15-40sec.mp3";
}
