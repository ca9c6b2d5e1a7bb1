/*
 * Holds a seed group's name, address and contact number, set in the constructor and read through
 * getters by SeedGroupAdapter to fill each row and build its call intent.
 */
package com.zalbevan.NAROSeedAccessInformation.recurrent;

public class SeedGroup {

    String seedGroupName, seedGroupAddress, seedGroupContact;

    public SeedGroup(String seedGroupName, String seedGroupAddress, String seedGroupContact) {
        this.seedGroupName = seedGroupName;
        this.seedGroupAddress = seedGroupAddress;
        this.seedGroupContact = seedGroupContact;
    }

    public String getSeedGroupName() {
        return seedGroupName;
    }

    public String getSeedGroupAddress() {
        return seedGroupAddress;
    }

    public String getSeedGroupContact() {
        return seedGroupContact;
    }
}
