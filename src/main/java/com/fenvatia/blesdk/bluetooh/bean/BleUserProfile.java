/*
 * Mutable holder for one profile's enabled flag, weight, age, height, name and nested
 * BleUserSettings. Each value has a plain getter and setter that stores it as given, with no
 * checks.
 */
package com.fenvatia.blesdk.bluetooh.bean;

import com.fenvatia.blesdk.common.EnumBleUserOpt;

public class BleUserProfile {
    /**
     * enabled and weight start at false and 0. Age and height default to 0 as Java ints, and name
     * and config stay null until set.
     */
    private boolean enabled =false;
    private float weight=0;
    private int age;
    private int height;
    private EnumBleUserOpt operation;
    private String name;
    private BleUserSettings config;
    
    public boolean isEnabled() {
        return enabled;
    }
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
    public BleUserSettings getConfig() {
        return config;
    }
    /**
     * Stores the passed reference itself, so later changes to that settings object show through
     * this profile.
     */
    public void setConfig(BleUserSettings config) {
        this.config = config;
    }

    public float getWeight() {
        return weight;
    }
    public void setWeight(float weight) {
        this.weight = weight;
    }
    public int getAge() {
        return age;
    }
    public void setAge(int age) {
        this.age = age;
    }
    public int getHeight() {
        return height;
    }
    public void setHeight(int height) {
        this.height = height;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }

}
