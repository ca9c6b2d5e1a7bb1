/*
 * Holds one fish production system's name and its image file name; the adapter joins that file
 * name onto a fixed folder path to load the picture.
 */
package com.zalbevan.NAROSeedAccessInformation.fish;

public class FishManagement {
    String managementName, managementImage;

    public FishManagement(String managementName, String managementImage) {
        this.managementName = managementName;
        this.managementImage = managementImage;
    }

    public String getManagementName() {
        return managementName;
    }

    public String getManagementImage() {
        return managementImage;
    }
}
