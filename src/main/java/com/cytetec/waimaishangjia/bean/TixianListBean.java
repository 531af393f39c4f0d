package com.cytetec.waimaishangjia.bean;

import java.util.List;

/**
 * Holds a list of ItemBean entries with eight String fields each, plus isNull and isLoadComplete
 * flags beside the inherited code and msg.
 */
public class TixianListBean extends JsonBeanBase {
    //list
    public List<ItemBean> list;
    public boolean isNull;//到服务器端后是否无数据
    public boolean isLoadComplete;//加载完成。
    public class ItemBean{
        //id,createdate,leixing,jine,yinhangYonghuming,yinhangMingcheng,yinhangKahao,state
        public String id,createdate,leixing,jine,yinhangYonghuming,yinhangMingcheng,yinhangKahao,state;
    }
}
