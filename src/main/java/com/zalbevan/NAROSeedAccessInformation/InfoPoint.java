/*
 * A plain holder for one home-screen info tile: a numeric id, a drawable resource id for its image
 * and a title, each with a getter and setter. HomeFragment creates four of them, with ids 1 to 4.
 */
package com.zalbevan.NAROSeedAccessInformation;

public class InfoPoint {

    int infoId;
    /**
     * An Android drawable resource id such as R.drawable.crops, not the image data itself.
     */
    int infoImg;

    String infoTitle;

    public InfoPoint(int infoId,int infoImg, String infoTitle){
        this.infoId = infoId;
        this.infoImg = infoImg;
        this.infoTitle = infoTitle;
    }

    public int getInfoId() {
        return infoId;
    }

    public void setInfoId(int infoId) {
        this.infoId = infoId;
    }

    public int getInfoImg() {
        return infoImg;
    }

    public void setInfoImg(int infoImg) {
        this.infoImg = infoImg;
    }

    public String getInfoTitle() {
        return infoTitle;
    }

    public void setInfoTitle(String infoTitle) {
        this.infoTitle = infoTitle;
    }
}
