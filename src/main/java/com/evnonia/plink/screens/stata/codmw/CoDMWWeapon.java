/*
 * Mutable statistics for one weapon: its name, class and image, kill, hit and headshot counts, and
 * three ratios. Each setter returns the same instance, so a weapon can be filled in one chained
 * expression.
 */
package com.evnonia.plink.screens.stata.codmw;

public class CoDMWWeapon {
    private String name;
    private WeaponClass weaponClass;
    private String image;
    private double kdRatio;
    private double accuracy;
    /**
     * The ratios are stored as given and are never derived from the counts below.
     */
    private double headshotsPercents;
    private int kills;
    private int headshots;
    /**
     * The counts stay 0 until their setters are called.
     */
    private int hits;

    public String getName() {
        return name;
    }

    /**
     * For example, new CoDMWWeapon().setName(n).setKills(k).setHits(h) builds and fills one
     * object.
     */
    public CoDMWWeapon setHits(int hits) {
        this.hits = hits;
        return this;
    }

    public int getHits() {
        return hits;
    }

    public CoDMWWeapon setWeaponClass(WeaponClass weaponClass) {
        this.weaponClass = weaponClass;
        return this;
    }

    public WeaponClass getWeaponClass() {
        return weaponClass;
    }

    public CoDMWWeapon setName(String name) {
        this.name = name;
        return this;
    }

    public String getImage() {
        return image;
    }

    public CoDMWWeapon setImage(String image) {
        this.image = image;
        return this;
    }

    public double getKdRatio() {
        return kdRatio;
    }

    public CoDMWWeapon setKdRatio(double kdRatio) {
        this.kdRatio = kdRatio;
        return this;
    }

    public double getAccuracy() {
        return accuracy;
    }

    public CoDMWWeapon setAccuracy(double accuracy) {
        this.accuracy = accuracy;
        return this;
    }

    public double getHeadshotsPercents() {
        return headshotsPercents;
    }

    public CoDMWWeapon setHeadshotsPercents(double headshotsPercents) {
        this.headshotsPercents = headshotsPercents;
        return this;
    }

    public int getKills() {
        return kills;
    }

    public CoDMWWeapon setKills(int kills) {
        this.kills = kills;
        return this;
    }

    public int getHeadshots() {
        return headshots;
    }

    public CoDMWWeapon setHeadshots(int headshots) {
        this.headshots = headshots;
        return this;
    }
}
