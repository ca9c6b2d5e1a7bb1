package com.zalbevan.NAROSeedAccessInformation;

/**
 * One home slide: the full image URL and its description.
 */
public class Slide {

    String imageUrl, imageDescription;

    public Slide(String imageUrl, String imageDescription) {
        this.imageUrl = imageUrl;
        this.imageDescription = imageDescription;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getImageDescription() {
        return imageDescription;
    }
}
