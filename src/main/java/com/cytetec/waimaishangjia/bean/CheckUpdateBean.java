/*
 * Holds a download URL string and a numeric versionNum, alongside the inherited code and msg.
 */
package com.cytetec.waimaishangjia.bean;

public class CheckUpdateBean extends JsonBeanBase {
    //downLoadUrl,versionNum
    public String downLoadUrl;
    public double versionNum;
}
