package com.cytetec.waimaishangjia.bean;

import java.util.List;

/**
 * Holds a list of ItemBean entries, each with id, man and jian kept as Strings, beside the
 * inherited code and msg.
 */
public class ManjianListBean extends JsonBeanBase {
    public List<ItemBean> list;
    public class ItemBean{
        //id,man,jian
        public String id;
        public String man;
        public String jian;
    }
}
