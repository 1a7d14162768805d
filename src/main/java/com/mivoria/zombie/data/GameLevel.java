package com.mivoria.zombie.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Différents niveaux de difficulté
 */
public enum GameLevel {
    EASY(1, SoundFile.EASY, -1L), // pas de ponctuation
    NORMAL(2, SoundFile.MEDIUM, SoundFile.BONUS_MEDIUM, 60000L), // une ponctuation par minute, 60000ms equivalent à une minute
    HARD(3, SoundFile.HARD, SoundFile.BONUS_HARD, 40000L); // une ponctuation toute les 40 secondes

    /**
     * Numéro de la piste correspondante
     */
    private int audioNumber;

    /**
     * La piste jouée
     */
    private List<SoundFile> audioFile;

    /**
     * Période entre chaque ponctuation en ms
     */
    private long zombiePeriodms;

    /**
     * Builds a level with one track only, so isThereBonus is false and getAudioFile ignores the
     * bonus flag.
     */
    GameLevel(int i, SoundFile s, long zombiePeriod) {
        this.audioNumber = i;
        this.audioFile = new ArrayList<>(1);
        this.audioFile.add(s);
        this.zombiePeriodms = zombiePeriod;
    }

    /**
     * List order matters: index 0 is the main track and index 1 is the bonus track.
     */
    GameLevel(int i, SoundFile s, SoundFile bonus, long zombiePeriod) {
        this.audioNumber = i;
        this.audioFile = new ArrayList<>(2);
        this.audioFile.add(s);
        this.audioFile.add(bonus);
        this.zombiePeriodms = zombiePeriod;
    }

    /**
     * Retourne instance
     */
    public static GameLevel getFromPiste(int piste) {
        for (GameLevel level : values()) {
            if (level.getAudioNumber() == piste) {
                return level;
            }
        }
        // Any number without a match, including 0, falls back to EASY instead of failing.
        return GameLevel.EASY;
    }

    public int getAudioNumber() {
        return audioNumber;
    }

    /**
     * A bonus request on a single-track level quietly returns the main track.
     */
    public SoundFile getAudioFile(boolean bonus) {
        SoundFile retour = audioFile.get(0);
        if ((audioFile.size() > 1) && bonus) {
            retour = audioFile.get(1);
        }
        return retour;
    }

    public boolean isThereBonus() {
        return audioFile.size() > 1;
    }

    public long getZombiePeriodms() {
        return zombiePeriodms;
    }
}
