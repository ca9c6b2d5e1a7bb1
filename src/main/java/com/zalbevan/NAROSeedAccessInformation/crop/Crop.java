/*
 * Holds one crop variety as seven strings, with public getters and setters over package-private
 * fields. CropVarietiesActivity builds each instance with the seven-argument constructor from one
 * JSON object. CropVarietyAdapter reads the fields to draw a row, to search by name or year and to
 * fill the extras for the preview screen.
 */
package com.zalbevan.NAROSeedAccessInformation.crop;

public class Crop {
    /**
     * All values, the year included, are kept as text exactly as parsed, and the image field holds
     * a full URL rather than a file name.
     */
    String cropVarietyId, cropVarietyImage, cropVarietyName, cropVarietyInstitute, cropVarietyYear, cropVarietyAttributes, cropVarietyBenefits;

    /**
     * Arguments go to the fields in the order they are declared, id first and benefits last.
     */
    public Crop(String cropVarietyId, String cropVarietyImage, String cropVarietyName, String cropVarietyInstitute, String cropVarietyYear, String cropVarietyAttributes, String cropVarietyBenefits) {
        this.cropVarietyId = cropVarietyId;
        this.cropVarietyImage = cropVarietyImage;
        this.cropVarietyName = cropVarietyName;
        this.cropVarietyInstitute = cropVarietyInstitute;
        this.cropVarietyYear = cropVarietyYear;
        this.cropVarietyAttributes = cropVarietyAttributes;
        this.cropVarietyBenefits = cropVarietyBenefits;
    }

    /**
     * Leaves institute, year, attributes and benefits null. CropVarietyAdapter's search calls
     * toLowerCase on the year, so objects it lists need the year set.
     */
    public Crop(String cropVarietyId, String cropVarietyImage, String cropVarietyName) {
        this.cropVarietyId = cropVarietyId;
        this.cropVarietyImage = cropVarietyImage;
        this.cropVarietyName = cropVarietyName;
    }

    public String getCropVarietyId() {
        return cropVarietyId;
    }

    public void setCropVarietyId(String cropVarietyId) {
        this.cropVarietyId = cropVarietyId;
    }

    public String getCropVarietyImage() {
        return cropVarietyImage;
    }

    public void setCropVarietyImage(String cropVarietyImage) {
        this.cropVarietyImage = cropVarietyImage;
    }

    public String getCropVarietyName() {
        return cropVarietyName;
    }

    public void setCropVarietyName(String cropVarietyName) {
        this.cropVarietyName = cropVarietyName;
    }

    public String getCropVarietyInstitute() {
        return cropVarietyInstitute;
    }

    public void setCropVarietyInstitute(String cropVarietyInstitute) {
        this.cropVarietyInstitute = cropVarietyInstitute;
    }

    public String getCropVarietyYear() {
        return cropVarietyYear;
    }

    public void setCropVarietyYear(String cropVarietyYear) {
        this.cropVarietyYear = cropVarietyYear;
    }

    public String getCropVarietyAttributes() {
        return cropVarietyAttributes;
    }

    public void setCropVarietyAttributes(String cropVarietyAttributes) {
        this.cropVarietyAttributes = cropVarietyAttributes;
    }

    public String getCropVarietyBenefits() {
        return cropVarietyBenefits;
    }

    public void setCropVarietyBenefits(String cropVarietyBenefits) {
        this.cropVarietyBenefits = cropVarietyBenefits;
    }
}
