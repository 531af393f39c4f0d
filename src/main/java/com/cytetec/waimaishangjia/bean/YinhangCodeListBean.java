package com.cytetec.waimaishangjia.bean;

import java.util.List;

/**
 * Holds a list of ItemBean entries, each a pair of code and mingcheng Strings.
 */
public class YinhangCodeListBean extends JsonBeanBase {
    //list
    public List<ItemBean> list;
    public class ItemBean{
        public String code,mingcheng;
    }
}
