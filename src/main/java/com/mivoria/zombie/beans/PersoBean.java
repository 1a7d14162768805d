/*
 * Holds one character's display data as resource ids: a main image, a name string, a description
 * string, and extra images each paired with a caption string. Being Serializable, it serializes
 * only if the map it is given does too.
 */
package com.mivoria.zombie.beans;

import java.io.Serializable;
import java.util.Map;

public class PersoBean implements Serializable {

    private int mainImage;

    private int nameId;

    private int description;

    private Map<Integer, Integer> otherImages;

    /**
     * The name parameter is stored as nameId, and the map is kept by reference, so later changes
     * the caller makes to it show through getOtherImages.
     */
    public PersoBean(int mainImage, int name, int description, Map<Integer, Integer> otherImages) {
        this.mainImage = mainImage;
        this.nameId = name;
        this.description = description;
        this.otherImages = otherImages;
    }

    public int getMainImage() {
        return mainImage;
    }

    public void setMainImage(int mainImage) {
        this.mainImage = mainImage;
    }

    public int getNameId() {
        return nameId;
    }

    public void setNameId(int nameId) {
        this.nameId = nameId;
    }

    public int getDescription() {
        return description;
    }

    public void setDescription(int description) {
        this.description = description;
    }

    public Map<Integer, Integer> getOtherImages() {
        return otherImages;
    }

    public void setOtherImages(Map<Integer, Integer> otherImages) {
        this.otherImages = otherImages;
    }
}
