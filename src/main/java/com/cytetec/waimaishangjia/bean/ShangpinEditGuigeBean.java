package com.cytetec.waimaishangjia.bean;

/**
 * A standalone holder, not a JsonBeanBase subclass, with an int xuhao, a title and a double
 * danjia.
 */
public class ShangpinEditGuigeBean {
    public int xuhao;
    public String title;
    public double danjia;
}
