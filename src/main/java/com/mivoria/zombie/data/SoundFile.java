/*
 * Lists the soundtrack pieces, each with two locations taken from Config: a remote URL stored as
 * firebaseUrl and a local one.
 */
package com.mivoria.zombie.data;

import com.mivoria.zombie.Config;

/**
 * Enumération des fichier sons de l'OST
 */
public enum SoundFile {
    EASY(Config.TRACK_ONE, Config.TRACK_ONE_LOCAL),
    MEDIUM(Config.TRACK_TWO, Config.TRACK_TWO_LOCAL),
    HARD(Config.TRACK_THREE, Config.TRACK_THREE_LOCAL),
    BONUS_MEDIUM(Config.TRACK_BONUS_MEDIUM, Config.TRACK_BONUS_MEDIUM_LOCAL),
    BONUS_HARD(Config.TRACK_BONUS_HARD, Config.TRACK_BONUS_HARD_LOCAL);


    /**
     * The parameters come remote first, then local, the reverse of the field order below. Swapping
     * the Config arguments would swap what the two getters return.
     */
    private SoundFile(String firebaseUrl, String localUrl) {
        this.firebaseUrl = firebaseUrl;
        this.localUrl = localUrl;
    }

    /**
     * Son présent dans le projet
     */
    private String localUrl;

    /**
     * Son hébergé sur Firebase
     */
    private String firebaseUrl;

    public String getLocalUrl() {
        return localUrl;
    }

    public String getFirebaseUrl() {
        return firebaseUrl;
    }
}
