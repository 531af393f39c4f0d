package com.cytetec.waimaishangjia.bean;

/**
 * Holds three int counts beside the inherited code and msg; each is 0 until set.
 */
public class DaichuliOrderShuliangBean extends JsonBeanBase {
    //xindanshu,quhuoshu,tuidanshu
    public int xindanshu;
    public int quhuoshu;
    public int tuidanshu;
}
