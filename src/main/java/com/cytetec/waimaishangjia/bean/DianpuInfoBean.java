package com.cytetec.waimaishangjia.bean;

/**
 * Holds four String fields and two boolean flags beside the inherited code and msg; zhanghuyue is
 * a String here, not a number.
 */
public class DianpuInfoBean extends JsonBeanBase {
    //dianming,yonghuming,zhanghuyue,imgtitle,isyingye,iszidongjiedan
    public String dianming;
    public String yonghuming;
    public String zhanghuyue;
    public String imgtitle;
    public boolean isyingye;
    public boolean iszidongjiedan;
}
