/*
 * Holds one tree variety as five strings: id, name, image address, attributes and benefits.
 * TreeVarietyActivity builds one for each element of the varieties JSON array, with the image
 * already expanded into a full URL, and hands the list to its adapter.
 */
package com.zalbevan.NAROSeedAccessInformation.tree;

public class Tree {
    /**
     * Fields are package-private, so classes in this package can read them directly as well as
     * through the getters.
     */
    String tree_variety_id;
    String tree_variety_name;
    String tree_variety_image;
    String tree_variety_attributes;
    String tree_variety_benefits;

    /**
     * Arguments are stored as given, with no checks, so null or empty values pass through
     * unchanged; any field can later be replaced through its setter.
     */
    public Tree(String tree_variety_id, String tree_variety_name, String tree_variety_image, String tree_variety_attributes, String tree_variety_benefits) {
        this.tree_variety_id = tree_variety_id;
        this.tree_variety_name = tree_variety_name;
        this.tree_variety_image = tree_variety_image;
        this.tree_variety_attributes = tree_variety_attributes;
        this.tree_variety_benefits = tree_variety_benefits;

    }

    public String getTree_variety_id() {
        return tree_variety_id;
    }

    public void setTree_variety_id(String tree_variety_id) {
        this.tree_variety_id = tree_variety_id;
    }

    public String getTree_variety_name() {
        return tree_variety_name;
    }

    public void setTree_variety_name(String tree_variety_name) {
        this.tree_variety_name = tree_variety_name;
    }

    public String getTree_variety_image() {
        return tree_variety_image;
    }

    public void setTree_variety_image(String tree_variety_image) {
        this.tree_variety_image = tree_variety_image;
    }

    public String getTree_variety_attributes() {
        return tree_variety_attributes;
    }

    public void setTree_variety_attributes(String tree_variety_attributes) {
        this.tree_variety_attributes = tree_variety_attributes;
    }

    public String getTree_variety_benefits() {
        return tree_variety_benefits;
    }

    public void setTree_variety_benefits(String tree_variety_benefits) {
        this.tree_variety_benefits = tree_variety_benefits;
    }


}
