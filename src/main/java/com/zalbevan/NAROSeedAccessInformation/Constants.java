/*
 * Holds the shared string constants: server endpoint URLs, social and partner web links, and image
 * folder URLs. Endpoints and image folders are built by appending to SERVER_LINK, so changing it
 * moves them all together. Every field is a static final String built only from literals, so each
 * is a compile-time constant copied into the classes that use it. A changed value therefore
 * reaches those classes only when they are recompiled too.
 */
package com.zalbevan.NAROSeedAccessInformation;

public class Constants {

    // server host
    public static final String SERVER_LINK = "http://seed-info.example/NAROAppFiles/app_files/";

    // constants that point to our apis's
    public static final String SLIDE_API = SERVER_LINK + "getAllSlides.php";
    /**
     * Each endpoint is SERVER_LINK plus a script name; SERVER_LINK already ends with a slash, so
     * the names carry none.
     */
    public static final String SEED_CATEGORY_API = SERVER_LINK + "getAllCategories.php";
    public static final String CROP_VARIETY_API = SERVER_LINK + "getAllCropVarieties.php";
    public static final String LIVESTOCK_VARIETY_API = SERVER_LINK + "getAllLivestockVarieties.php";
    public static final String LIVESTOCK_FODDER_API = SERVER_LINK + "getAllLivestockFodder.php";
    public static final String CROP_VARIETY_SEED_COMPANY_API = SERVER_LINK + "getAllCropVarietySeedCompanies.php";
    public static final String LIVESTOCK_SEED_COMPANY_API = SERVER_LINK + "getLivestockSeedCompanies.php";
    public static final String SEED_COMPANY_API = SERVER_LINK + "getAllSeedCompanies.php";
    public static final String FISH_SEED_COMPANIES = SERVER_LINK + "getFishSeedCompany.php";
    public static final String DISEASE_API = SERVER_LINK + "getAllDiseases.php";
    public static final String AGENT_API = SERVER_LINK + "getAllExtensionServiceProviders.php";
    public static final String INSTITUTE_DATA_API = SERVER_LINK + "getInstitution.php";
    public static final String FEEDBACK_API = SERVER_LINK + "sendEmail.php";
    public static final String PRODUCTION_REQUIREMENTS = SERVER_LINK + "RetrieveProductionRequirement.php";
    public static final String TREE_VARIETY_API = SERVER_LINK + "getAllTreeVarieties.php";
    public static final String TREE_SEED_COMPANIES = SERVER_LINK + "getTreeSeedCompanies.php";
    public static final String FISH_DETAIL_API = SERVER_LINK + "getAllFishDetails.php";
    public static final String FAQ_API = SERVER_LINK + "getAllFAQs.php";
    public static final String FISH_FEEDS = SERVER_LINK + "getAllFishFeeds.php";
    public static final String FISH_MANAGEMENT_SYSTEMS = SERVER_LINK + "getAllFishManagementSystems.php";
    public static final String FISH_PRODUCTION_REQUIREMRNTS = SERVER_LINK + "getAllFishProductionRequirements.php";
    public static final String FISH_PRODUCTION_SYSTEM = SERVER_LINK + "getFishProductionSystems.php";
    public static final String FISH_TECH_API = SERVER_LINK + "getAllFishTechnologies.php";
    public static final String ALL_LIVESTOCK_SEED_COMPANIES = SERVER_LINK + "getAllLivestockSeedCompanies.php";
    public static final String SEED_MULTIPLICATION_GROUPS = SERVER_LINK + "getAllSeedMultiplicationGroups.php";
    /**
     * AgroMachineryFragment posts category_id to this endpoint and reads machinery_description
     * from the first element of the returned JSON array.
     */
    public static final String LABOUR_SAVING_MACHINERY = SERVER_LINK + "getLabourSavingMachinery.php";


    //constant social media and web links
    public static final String FACEBOOK_LINK = "https://www.facebook.com/narouganda1";
    /**
     * These are full web addresses opened with ACTION_VIEW; AATF_WEB_LINK and NARO_WEB_LINK back
     * the website links in the two about fragments.
     */
    public static final String TWITTER_LINK = "https://twitter.com/narouganda";
    public static final String AATF_WEB_LINK = "https://www.aatf-africa.org/";
    public static final String LINKEDIN_LINK = "https://www.linkedin.com/company/narouganda";
    public static final String NARO_WEB_LINK = "https://www.naro.go.ug/";

    //constants that points to image folders
    public static final String SLIDE_IMG =  SERVER_LINK + "slideImages/";
    /**
     * Each folder ends with a slash, so appending a stored image file name forms the full image
     * URL.
     */
    public static final String SEED_CATEGORY_IMAGE =  SERVER_LINK + "CategoryImages/";
    public static final String FODDER_IMG =  SERVER_LINK + "FodderImages/";
    public static final String CROP_VARIETY_IMAGE =  SERVER_LINK + "CropVarietyImages/";
    public static final String LIVESTOCK_VARIETY_IMG =  SERVER_LINK + "LivestockVarietyImages/";
    public static final String DISEASE_IMAGES =  SERVER_LINK + "DiseaseImages/";
    public static final String AGENT_IMG =  SERVER_LINK + "ServiceProviderImages/";
    public static final String TREE_VARIETY_IMAGE =  SERVER_LINK + "TreeVarietyImages/";
    public static final String FISH_MANAGEMENT_IMAGES =  SERVER_LINK + "ManagementImages/";


}
