/*
 * Holds one fish technology's name, description, importance, institute and year, all as strings
 * with matching getters and setters.
 */
package com.zalbevan.NAROSeedAccessInformation.fish;

public class FishTech {
    String techName, techDescription, techImportance, techInstitute, techYear;

    /**
     * Arguments are stored as given; the year is kept as text, so no numeric range or format is
     * checked.
     */
    public FishTech(String techName, String techDescription, String techImportance, String techInstitute, String techYear) {
        this.techName = techName;
        this.techDescription = techDescription;
        this.techImportance = techImportance;
        this.techInstitute = techInstitute;
        this.techYear = techYear;
    }

    public String getTechName() {
        return techName;
    }

    /**
     * Setters let a FishTech change after construction, unlike FishManagement, which only has
     * getters.
     */
    public void setTechName(String techName) {
        this.techName = techName;
    }

    public String getTechDescription() {
        return techDescription;
    }

    public void setTechDescription(String techDescription) {
        this.techDescription = techDescription;
    }

    public String getTechImportance() {
        return techImportance;
    }

    public void setTechImportance(String techImportance) {
        this.techImportance = techImportance;
    }

    public String getTechInstitute() {
        return techInstitute;
    }

    public void setTechInstitute(String techInstitute) {
        this.techInstitute = techInstitute;
    }

    public String getTechYear() {
        return techYear;
    }

    public void setTechYear(String techYear) {
        this.techYear = techYear;
    }
}
