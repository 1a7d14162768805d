/*
 * Builds the app's fixed list of characters once and hands it out through a lazily created
 * singleton. The private constructor creates one PersoBean per character from compiled-in drawable
 * and string resource ids. Each bean gets a LinkedHashMap from extra images to their caption
 * strings. The beans are appended in a set order that ends with the zombie horde entry.
 * getInstance creates the instance on its first call, and getPersos returns that same list each
 * time.
 */
package com.mivoria.zombie.data;

import com.mivoria.zombie.R;
import com.mivoria.zombie.beans.PersoBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Singleton classe on recense les différents persos (images, texte)
 */
public class PersoManager {

    /**
     * This stays null until the first getInstance call and is never reset afterwards, so the list
     * is built only once.
     */
    private static PersoManager ourInstance;

    /**
     * Insertion order here is the order callers see. getPersos returns this list itself, so any
     * change a caller makes to it is seen by every later caller.
     */
    private List<PersoBean> persos;

    private PersoManager() {
        persos = new ArrayList<>();

        // A LinkedHashMap keeps insertion order, so the first image put here is the first one
        // iterated. Each key is a drawable id and its value is the string id of that image's
        // caption.
        LinkedHashMap<Integer, Integer> otherSF = new LinkedHashMap<>(2);
        otherSF.put(R.drawable.saifon_guetto, R.string.saifon_image_one);
        otherSF.put(R.drawable.saifon_gloves, R.string.saifon_image_two);
        PersoBean saiFon = new PersoBean(R.drawable.saifon_main, R.string.saifon_name, R.string.saifon_desc, otherSF);

        LinkedHashMap<Integer, Integer> otherHazel = new LinkedHashMap<>(2);
        otherHazel.put(R.drawable.hazel_shop, R.string.hazel_image_one);
        otherHazel.put(R.drawable.hazel_guitar, R.string.hazel_image_two);
        PersoBean hazel = new PersoBean(R.drawable.hazel_main, R.string.hazel_name, R.string.hazel_desc, otherHazel);

        LinkedHashMap<Integer, Integer> otherJosh = new LinkedHashMap<>(2);
        otherJosh.put(R.drawable.josh_arbor, R.string.josh_image_one);
        otherJosh.put(R.drawable.josh_bow, R.string.josh_image_two);
        PersoBean josh = new PersoBean(R.drawable.josh_main, R.string.josh_name, R.string.josh_desc, otherJosh);

        LinkedHashMap<Integer, Integer> otherSeverity = new LinkedHashMap<>(2);
        otherSeverity.put(R.drawable.severity_suburban, R.string.severity_image_one);
        otherSeverity.put(R.drawable.severity_sabre, R.string.severity_image_two);
        PersoBean severity = new PersoBean(R.drawable.severity_main, R.string.severity_name, R.string.severity_desc, otherSeverity);

        LinkedHashMap<Integer, Integer> otherSnow = new LinkedHashMap<>(2);
        otherSnow.put(R.drawable.snow_railway, R.string.snow_image_one);
        otherSnow.put(R.drawable.snow_baseball, R.string.snow_image_two);
        PersoBean snow = new PersoBean(R.drawable.snow_main, R.string.snow_name, R.string.snow_desc, otherSnow);

        LinkedHashMap<Integer, Integer> otherTrevor = new LinkedHashMap<>(2);
        otherTrevor.put(R.drawable.trevor_school, R.string.trevor_image_one);
        otherTrevor.put(R.drawable.trevor_double_barreled, R.string.trevor_image_two);
        PersoBean trevor = new PersoBean(R.drawable.trevor_main, R.string.trevor_name, R.string.trevor_desc, otherTrevor);

        LinkedHashMap<Integer, Integer> otherVance = new LinkedHashMap<>(2);
        otherVance.put(R.drawable.vance_beach, R.string.vance_image_one);
        otherVance.put(R.drawable.vance_machete, R.string.vance_image_two);
        PersoBean vance = new PersoBean(R.drawable.vance_main, R.string.vance_name, R.string.vance_desc, otherVance);

        LinkedHashMap<Integer, Integer> otherWill = new LinkedHashMap<>(2);
        otherWill.put(R.drawable.will_factory, R.string.will_image_one);
        otherWill.put(R.drawable.will_chains, R.string.will_image_two);
        PersoBean will = new PersoBean(R.drawable.will_main, R.string.will_name, R.string.will_desc, otherWill);

        // The horde entry holds three extra images rather than two. The map grows as needed, so
        // the initial capacity only sizes its table.
        LinkedHashMap<Integer, Integer> otherZombies = new LinkedHashMap<>(3);
        otherZombies.put(R.drawable.zombies_horde_female, R.string.zombies_image_one);
        otherZombies.put(R.drawable.zombies_horde_male, R.string.zombies_image_two);
        otherZombies.put(R.drawable.zombies_horde_thug, R.string.zombies_image_three);
        PersoBean zombies = new PersoBean(R.drawable.zombies_horde_main, R.string.zombies_name, R.string.zombies_desc, otherZombies);

        // This order fixes the list: the eight survivors come first and the zombies last, so the
        // horde sits at index 8.
        persos.add(saiFon);
        persos.add(hazel);
        persos.add(josh);
        persos.add(severity);
        persos.add(snow);
        persos.add(trevor);
        persos.add(vance);
        persos.add(will);
        persos.add(zombies);
    }

    /**
     * No Context is needed because only resource ids are stored, not resolved strings or images.
     */
    public static PersoManager getInstance() {
        if (null == ourInstance) {
            ourInstance = new PersoManager();
        }
        return ourInstance;
    }

    public List<PersoBean> getPersos() {
        return persos;
    }
}
