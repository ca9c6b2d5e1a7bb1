/*
 * Plain data holder for one livestock breed: id, name, image, attributes and benefits. Each is a
 * string set by the five-argument constructor and exposed through a getter and setter.
 */
package com.zalbevan.NAROSeedAccessInformation.livestock;

public class Livestock {

    /**
     * Package-private, so livestock package code can also reach these fields directly.
     */
    String breedID,  breedName, breedImage, breedAttributes, breedBenefits;

    /**
     * This is the only constructor, so every instance starts with all five values. Arguments go in
     * the order id, name, image, attributes, benefits.
     */
    public Livestock(String breedID, String breedName, String breedImage, String breedAttributes, String breedBenefits) {
        this.breedID = breedID;
        this.breedName = breedName;
        this.breedImage = breedImage;
        this.breedAttributes = breedAttributes;
        this.breedBenefits = breedBenefits;
    }

    public String getBreedID() {
        return breedID;
    }

    public void setBreedID(String breedID) {
        this.breedID = breedID;
    }

    public String getBreedName() {
        return breedName;
    }

    public void setBreedName(String breedName) {
        this.breedName = breedName;
    }

    public String getBreedImage() {
        return breedImage;
    }

    public void setBreedImage(String breedImage) {
        this.breedImage = breedImage;
    }

    public String getBreedAttributes() {
        return breedAttributes;
    }

    public void setBreedAttributes(String breedAttributes) {
        this.breedAttributes = breedAttributes;
    }

    public String getBreedBenefits() {
        return breedBenefits;
    }

    public void setBreedBenefits(String breedBenefits) {
        this.breedBenefits = breedBenefits;
    }
}
