package com.zalbevan.NAROSeedAccessInformation;

public class InfoPoint {

    int infoId;
    int infoImg;

    String infoTitle;

    public InfoPoint(int i,int s, String t){
        this.infoId = i;
        this.infoImg = s;
        this.infoTitle = t;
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
