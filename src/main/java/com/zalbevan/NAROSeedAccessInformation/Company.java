/*
 * Holds one seed company's four text values, set by the constructor and returned unchanged by the
 * getters.
 */
package com.zalbevan.NAROSeedAccessInformation;

/**
 * Name, phone, e-mail and location of one seed company.
 */
public class Company {

    String companyName, companyPhone, companyEmail, companyLocation;

    /**
     * All four parameters are Strings, so arguments passed in the wrong order compile and land in
     * the wrong fields.
     */
    public Company(String companyName, String companyPhone, String companyEmail, String companyLocation) {
        this.companyName = companyName;
        this.companyPhone = companyPhone;
        this.companyEmail = companyEmail;
        this.companyLocation = companyLocation;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanyPhone() {
        return companyPhone;
    }

    public String getCompanyEmail() {
        return companyEmail;
    }

    public String getCompanyLocation() {
        return companyLocation;
    }
}
