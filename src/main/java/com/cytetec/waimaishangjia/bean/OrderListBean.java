package com.cytetec.waimaishangjia.bean;

import java.util.List;

/**
 * Holds a double dingdanjine total and a list of ItemBean entries, each with its own detailList,
 * plus isNull and isLoadComplete flags.
 */
public class OrderListBean extends JsonBeanBase {
    //dingdanjine,list
    public double dingdanjine;
    public List<ItemBean> list;
    public boolean isNull;//到服务器端后是否无数据
    public boolean isLoadComplete;//加载完成。
    /**
     * ItemBean and DetailBean are non-static inner classes, so each instance needs an enclosing
     * OrderListBean.
     */
    public class ItemBean{
        //id,state,detailList,xiadandate
        public String id,state,xiadandate;
        public List<DetailBean> detailList;
    }
    public class DetailBean{
        //id,title,guige,danjia,shuliang,zongjine,imgurl
        public String id,title,guige,danjia,shuliang,zongjine,imgurl;
    }
}
