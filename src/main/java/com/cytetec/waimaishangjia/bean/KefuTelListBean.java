package com.cytetec.waimaishangjia.bean;

/**
 * Holds an array of tels strings beside the inherited code and msg; the array is null until
 * assigned.
 */
public class KefuTelListBean extends JsonBeanBase {
    //tels
    public String[] tels;
}
