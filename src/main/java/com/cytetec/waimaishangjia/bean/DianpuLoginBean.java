package com.cytetec.waimaishangjia.bean;

/**
 * Holds a url and an id string beside the inherited code and msg.
 */
public class DianpuLoginBean extends JsonBeanBase {
    //url,id
    public String url;
    public String id;
}
