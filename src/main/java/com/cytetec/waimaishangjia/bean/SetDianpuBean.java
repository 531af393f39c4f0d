package com.cytetec.waimaishangjia.bean;

/**
 * Holds settings as two booleans, three doubles, one int and eight Strings beside the inherited
 * code and msg.
 */
public class SetDianpuBean extends JsonBeanBase {
    //isZipeisong,isMianPeisongfei,peisongfeiJine,jichuPeisongfei,qisongJine
    //dianming,dianhua,dizhi,gonggao,jianjie
    //kaishiJiedanTime,jieshuJiedanTime
    public boolean isZipeisong,isMianPeisongfei;
    public double peisongfeiJine,jichuPeisongfei,qisongJine;
    /**
     * kaishiJiedanTime and jieshuJiedanTime are Strings, so any time comparison needs parsing
     * first.
     */
    public String dianming,dianhua,dizhi,gonggao,jianjie,kaishiJiedanTime,jieshuJiedanTime;
    public String dianneiTel;
    public int renjunXiaofei;
}
