package com.cytetec.waimaishangjia.bean;

import java.util.List;

/**
 * Holds item String fields and a gslist of ShangpinEditGuigeBean entries beside the inherited code
 * and msg.
 */
public class ShangpinBean extends JsonBeanBase {
    public String sptitle,typeid,jieshao,imgurlda,spid;
    public String xuhao;
    public List<ShangpinEditGuigeBean> gslist;
}
