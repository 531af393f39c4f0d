package com.cytetec.waimaishangjia.bean;

/**
 * Holds two double amounts, ketixian and buketixian, beside the inherited code and msg.
 */
public class DianpuZhanghuYueBean extends JsonBeanBase {
    //ketixian,buketixian
    public double ketixian;
    public double buketixian;
}
