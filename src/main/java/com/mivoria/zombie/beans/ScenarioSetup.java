/*
 * Describes the setup of one scenario as Gson reads it from JSON. Each field is bound to the
 * snake_case key in its SerializedName annotation, so JSON keys must match those names exactly
 * while the Java field names can change. Every value is a plain string except audio, and nothing
 * is parsed or checked here. A key missing from the JSON leaves its field null, or 0 for audio.
 */
package com.mivoria.zombie.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No constructor is declared, so Gson and callers use the implicit no-argument one and fill the
 * fields afterwards.
 */
public class ScenarioSetup implements Serializable {

    /**
     * Gson reads and writes this annotation value and the ones below. Renaming the Java field has
     * no effect on the JSON, but changing the annotation value stops existing JSON from filling
     * the field.
     */
    @SerializedName("zombie_deck")
    private String zombieDeck;

    @SerializedName("search_deck")
    private String searchDeck;

    @SerializedName("horde")
    private String horde;

    @SerializedName("equipment_start")
    private String equipmentStart;

    @SerializedName("board")
    private String board;

    @SerializedName("zombie")
    private String zombie;

    @SerializedName("search_coins")
    private String searchCoins;

    @SerializedName("closed_tile")
    private String closedTile;

    @SerializedName("start")
    private String start;

    @SerializedName("alarm_coins")
    private String alarmCoins;

    @SerializedName("jerricans")
    private String jerricans;

    @SerializedName("car")
    private String car;

    @SerializedName("provision_coins")
    private String provisionCoins;

    @SerializedName("ado")
    private String ado;

    /**
     * This is the only int field, so the JSON value must be a number, and an absent key leaves 0.
     */
    @SerializedName("audio")
    private int audio;

    @SerializedName("alpha")
    private String alpha;

    public int getAudio() {
        return audio;
    }

    /**
     * The setter only stores the number and checks no range.
     */
    public void setAudio(int audio) {
        this.audio = audio;
    }

    public String getHorde() {
        return horde;
    }

    public void setHorde(String horde) {
        this.horde = horde;
    }

    public String getZombieDeck() {
        return zombieDeck;
    }

    public void setZombieDeck(String zombieDeck) {
        this.zombieDeck = zombieDeck;
    }

    public String getSearchDeck() {
        return searchDeck;
    }

    public void setSearchDeck(String searchDeck) {
        this.searchDeck = searchDeck;
    }

    public String getEquipmentStart() {
        return equipmentStart;
    }

    public void setEquipmentStart(String equipmentStart) {
        this.equipmentStart = equipmentStart;
    }

    public String getBoard() {
        return board;
    }

    public void setBoard(String board) {
        this.board = board;
    }

    public String getZombie() {
        return zombie;
    }

    public void setZombie(String zombie) {
        this.zombie = zombie;
    }

    public String getSearchCoins() {
        return searchCoins;
    }

    public void setSearchCoins(String searchCoins) {
        this.searchCoins = searchCoins;
    }

    public String getClosedTile() {
        return closedTile;
    }

    public void setClosedTile(String closedTile) {
        this.closedTile = closedTile;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getAlarmCoins() {
        return alarmCoins;
    }

    public void setAlarmCoins(String alarmCoins) {
        this.alarmCoins = alarmCoins;
    }

    public String getJerricans() {return jerricans; }

    public void setJerricans(String jerricans) {
        this.jerricans = jerricans; }

    public String getCar() {
        return car;
    }

    public void setCar(String car) {
        this.car = car;
    }

    public String getProvisionCoins() {
        return provisionCoins;
    }

    public void setProvisionCoins(String provisionCoins) {
        this.provisionCoins = provisionCoins;
    }

    public String getAdo() {
        return ado;
    }

    public void setAdo(String ado) {
        this.ado = ado;
    }

    public String getAlpha() {
        return alpha;
    }

    public void setAlpha(String alpha) {
        this.alpha = alpha;
    }
}
