/*
 * Holds one feed's name, description, benefits and image value. They are set once in the
 * constructor and read through getters, with no setters.
 */
package com.zalbevan.NAROSeedAccessInformation.fish;

public class FishFeed {
    String feedName;
    String feedDesc;
    String feedBenefits;
    String feedImage;

    public FishFeed(String feedName, String feedDesc, String feedBenefits, String feedImage) {
        this.feedName = feedName;
        this.feedDesc = feedDesc;
        this.feedBenefits = feedBenefits;
        this.feedImage = feedImage;
    }

    public String getFeedName() {
        return feedName;
    }

    public String getFeedDesc() {
        return feedDesc;
    }

    public String getFeedBenefits() {
        return feedBenefits;
    }

    /**
     * FishFeedAdapter appends this value to a fixed folder URL, and an empty value hides the
     * image.
     */
    public String getFeedImage() {
        return feedImage;
    }
}
