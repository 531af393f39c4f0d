package com.cytetec.waimaishangjia.bean;

/**
 * Holds one serverfilename string beside the inherited code and msg.
 */
public class UploadFileBean extends JsonBeanBase {
    //serverfilename
    public String serverfilename;//serverfilename
}
