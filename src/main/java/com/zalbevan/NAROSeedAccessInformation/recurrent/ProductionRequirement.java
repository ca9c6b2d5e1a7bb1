/*
 * Holds the display name of one production requirement, shown as a single text row.
 */
package com.zalbevan.NAROSeedAccessInformation.recurrent;

public class ProductionRequirement {

    String requirementName;

    public ProductionRequirement(String requirementName) {
        this.requirementName = requirementName;
    }

    public String getRequirementName() {
        return requirementName;
    }
}
