package com.zalbevan.NAROSeedAccessInformation.recurrent;

/**
 * Id, name and image URL of one category of an info point (crops, livestock, fish, trees).
 */
public class Category {

    String categoryId, categoryName, categoryImage;

    public Category(String categoryId, String categoryName, String categoryImage) {
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.categoryImage = categoryImage;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCategoryImage() {
        return categoryImage;
    }
}
