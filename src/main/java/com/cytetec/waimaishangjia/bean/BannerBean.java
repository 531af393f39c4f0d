/*
 * A data holder that adds a list of ItemBean entries to the code and msg fields inherited from
 * JsonBeanBase.
 */
package com.cytetec.waimaishangjia.bean;

import java.util.List;

public class BannerBean extends JsonBeanBase {
    public List<ItemBean> list;
    public class ItemBean{
        public String id;
        public String imgurl;
        public String linkurl;
        public String title;
        public String yuanimgurl;
    }
}
