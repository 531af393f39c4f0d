package com.cytetec.waimaishangjia.bean;

import java.util.List;

/**
 * Holds a list of ItemBean entries, each with String id and name and an int xuhao.
 */
public class ShangpinLeixingListBean extends JsonBeanBase {
    public List<ItemBean> list;
    public class ItemBean{
        public String id,name;
        public int xuhao;
    }
}
