package com.mivoria.zombie.data;

/**
 * Enumération des fichier sons de l'OST
 */
public enum SoundFile {
    EASY("soundtracks/ost_zombie_15_free.mp3", "ost_zombie_15_free.mp3"),
    MEDIUM("soundtracks/ost_zombie_15_60sec.mp3", "ost_zombie_15_60sec.mp3"),
    HARD("soundtracks/ost_zombie_15_40sec.mp3", "ost_zombie_15_40sec.mp3"),
    BONUS_MEDIUM("soundtracks/bonus_ost-zombie-15-60sec.mp3", "bonus_ost-zombie-15-60sec.mp3"),
    BONUS_HARD("soundtracks/bonus_ost-zombie-15-40sec.mp3", "bonus_ost-zombie-15-40sec.mp3");


    /**
     * The first argument is the path inside the soundtracks folder. The second is the bare file
     * name stored as localUrl.
     */
    private SoundFile(String firebase, String global) {
        this.firebaseUrl = firebase;
        this.localUrl = global;
    }

    /**
     * Son présent dans le projet
     */
    private String localUrl;

    /**
     * Son hébergé sur Firebase
     */
    private String firebaseUrl;

    /**
     * Returns localUrl, the bare file name, not the soundtracks path.
     */
    public String getGlobalUrl() {
        return localUrl;
    }

    public String getFirebaseUrl() {
        return firebaseUrl;
    }
}
