package com.cytetec.waimaishangjia.bean;

/**
 * Holds a single neirong text string beside the inherited code and msg.
 */
public class YinsiZhengceBean extends JsonBeanBase {//隐私政策
    //neirong
    public String neirong;
}
