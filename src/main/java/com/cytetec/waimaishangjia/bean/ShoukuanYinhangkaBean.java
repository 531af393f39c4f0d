package com.cytetec.waimaishangjia.bean;

/**
 * Holds four String fields with the yinhang prefix beside the inherited code and msg; each is null
 * until set.
 */
public class ShoukuanYinhangkaBean extends JsonBeanBase {
    //yinhangMingcheng,yinhangYonghuming,yinhangKahao,yinhangCode
    public String yinhangMingcheng;
    public String yinhangYonghuming;
    public String yinhangKahao;
    public String yinhangCode;
}
