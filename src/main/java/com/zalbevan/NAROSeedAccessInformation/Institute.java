/*
 * Holds one institute's abbreviation, name, address, contact and email as plain mutable strings.
 * Each field has a getter and setter that assign or return it with no checks, so null or empty
 * values pass through as given. The fields are package-private, so code in the same package can
 * read them without the accessors.
 */
package com.zalbevan.NAROSeedAccessInformation;

public class Institute {


    String instituteAbbreviation;

    String instituteName;

    String instituteAddress;

    String instituteContact;

    String instituteEmail;

    /**
     * All five parameters are Strings, so swapping two arguments still compiles; the order here
     * must be followed.
     */
    public Institute(String instituteAbbreviation, String instituteName, String instituteAddress, String instituteContact, String instituteEmail) {
        this.instituteAbbreviation = instituteAbbreviation;
        this.instituteName = instituteName;
        this.instituteAddress = instituteAddress;
        this.instituteContact = instituteContact;
        this.instituteEmail = instituteEmail;
    }

    public String getInstituteAbbreviation() {
        return instituteAbbreviation;
    }

    public void setInstituteAbbreviation(String instituteAbbreviation) {
        this.instituteAbbreviation = instituteAbbreviation;
    }

    public String getInstituteName() {
        return instituteName;
    }

    public void setInstituteName(String instituteName) {
        this.instituteName = instituteName;
    }

    public String getInstituteAddress() {
        return instituteAddress;
    }

    public void setInstituteAddress(String instituteAddress) {
        this.instituteAddress = instituteAddress;
    }

    public String getInstituteContact() {
        return instituteContact;
    }

    public void setInstituteContact(String instituteContact) {
        this.instituteContact = instituteContact;
    }

    public String getInstituteEmail() {
        return instituteEmail;
    }

    public void setInstituteEmail(String instituteEmail) {
        this.instituteEmail = instituteEmail;
    }
}
