/*
 * Holds a list of ItemBean entries, each with string fields and its own list of DetailBean
 * entries, plus isNull and isLoadComplete flags beside the inherited code and msg.
 */
package com.cytetec.waimaishangjia.bean;

import java.util.List;

public class DaichuliOrderListBean extends JsonBeanBase {
    //list
    public List<ItemBean> list;
    public boolean isNull;//到服务器端后是否无数据
    public boolean isLoadComplete;//加载完成。
    public class ItemBean{
        //id,qucanhao,beizhu,xiadandate,userTel,qishouTel,shenqingTuidanLiyou,shenqingTuidandate,jiedandate,state,detailList
        public String id,qucanhao,beizhu,xiadandate,userTel,qishouTel,shenqingTuidanLiyou,shenqingTuidandate,jiedandate,state;
        public List<DetailBean> detailList;
    }
    public class DetailBean{
        //title,guige,danjia,shuliang,zongjine,imgurl,id
        public String title,guige,danjia,shuliang,zongjine,imgurl,id;
    }
}
