package com.cytetec.waimaishangjia.bean;

/**
 * Holds two double amounts and a xuzhi text beside the inherited code and msg.
 */
public class TixianInfoBean extends JsonBeanBase {
    //ketixian,buketixian,xuzhi
    public double ketixian;
    public double buketixian;
    public String xuzhi;
}
