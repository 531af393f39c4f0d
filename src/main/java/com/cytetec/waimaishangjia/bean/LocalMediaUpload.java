package com.cytetec.waimaishangjia.bean;

/**
 * Tracks one upload: it starts with isUploading true and both URL strings empty, not null.
 */
public class LocalMediaUpload {
    public boolean isUploading = true;
    public String yuanimgurl = "";
    public String imgurl = "";
}
