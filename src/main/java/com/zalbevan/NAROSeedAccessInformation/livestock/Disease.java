/*
 * Plain data holder for one livestock disease, with a getter and setter for each of its six string
 * fields.
 */
package com.zalbevan.NAROSeedAccessInformation.livestock;

public class Disease {

    /**
     * Package-private, so code in the livestock package can read or write these fields directly as
     * well as through the accessors.
     */
    String diseaseName, diseaseImage, diseaseDescription, diseaseSigns,diseasePrevention, diseaseTreatment;

    /**
     * The no-argument form leaves every field null until a setter fills it.
     */
    public Disease() {
    }

    /**
     * Arguments are taken in the order name, image, description, signs, prevention, treatment.
     * Swapping two compiles fine but stores them under the wrong fields.
     */
    public Disease(String diseaseName, String diseaseImage, String diseaseDescription, String diseaseSigns, String diseasePrevention, String diseaseTreatment) {
        this.diseaseName = diseaseName;
        this.diseaseImage = diseaseImage;
        this.diseaseDescription = diseaseDescription;
        this.diseaseSigns = diseaseSigns;
        this.diseasePrevention = diseasePrevention;
        this.diseaseTreatment = diseaseTreatment;
    }

    public String getDiseaseName() {
        return diseaseName;
    }

    public void setDiseaseName(String diseaseName) {
        this.diseaseName = diseaseName;
    }

    public String getDiseaseImage() {
        return diseaseImage;
    }

    public void setDiseaseImage(String diseaseImage) {
        this.diseaseImage = diseaseImage;
    }

    public String getDiseaseDescription() {
        return diseaseDescription;
    }

    public void setDiseaseDescription(String diseaseDescription) {
        this.diseaseDescription = diseaseDescription;
    }

    public String getDiseaseSigns() {
        return diseaseSigns;
    }

    public void setDiseaseSigns(String diseaseSigns) {
        this.diseaseSigns = diseaseSigns;
    }

    public String getDiseasePrevention() {
        return diseasePrevention;
    }

    public void setDiseasePrevention(String diseasePrevention) {
        this.diseasePrevention = diseasePrevention;
    }

    public String getDiseaseTreatment() {
        return diseaseTreatment;
    }

    public void setDiseaseTreatment(String diseaseTreatment) {
        this.diseaseTreatment = diseaseTreatment;
    }
}
