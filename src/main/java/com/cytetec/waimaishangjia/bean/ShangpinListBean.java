package com.cytetec.waimaishangjia.bean;

import java.util.List;

/**
 * Holds a list of ItemBean entries, each with an int state and a guigeList of GuigeBean entries,
 * plus isNull and isLoadComplete flags.
 */
public class ShangpinListBean extends JsonBeanBase {
    //list
    public List<ItemBean> list;
    public boolean isNull;//到服务器端后是否无数据
    public boolean isLoadComplete;//加载完成。
    public class ItemBean{
        //id,title,imgurl,state,guigeList
        public String id,title,imgurl,xuhao;
        public int state;
        public List<GuigeBean> guigeList;
    }
    public class GuigeBean{
        //guige,jiage,shengyushuliang
        public String guige,jiage,shengyushuliang;
    }
}
