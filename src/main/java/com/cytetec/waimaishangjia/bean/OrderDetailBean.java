package com.cytetec.waimaishangjia.bean;

import java.util.List;

/**
 * Holds one order's fields, all as Strings, plus a detailList of DetailBean entries, beside the
 * inherited code and msg.
 */
public class OrderDetailBean extends JsonBeanBase {
    //id,dingdanhao,qucanhao,orderzongjine,spzongjine,beizhu
    //peisongfangshi,peisongfei
    //qishouMing
    //qishouTel
    //dizhi,xingming,tel,
    //xiadandate,shangjiaJiedandate,qishouJiedandate,wanchengdate,quxiaoDate
    //shenqingTuidanLiyou,shenqingTuidanDate,bohuiTuidanLiyou,chuliTuidanDate
    //detailList
    //qishouKaishiPeisongDate
    //state,tuidanstate
    //dianpuLirun
    public String id,dingdanhao,qucanhao,orderzongjine,spzongjine,beizhu;
    public String peisongfangshi,peisongfei;
    public String qishouMing;
    public String qishouTel;
    public String dizhi,xingming,tel,xiadandate;
    /**
     * The date-like fields are plain Strings, so their format is whatever was stored and they must
     * be parsed before any comparison.
     */
    public String shangjiaJiedandate,qishouJiedandate,wanchengdate,quxiaoDate,qishouKaishiPeisongDate;
    public String shenqingTuidanLiyou,shenqingTuidanDate,bohuiTuidanLiyou,chuliTuidanDate;
    public String state,tuidanstate,dianpuLirun;

    /**
     * detailList stays null, not empty, until assigned, so check it before iterating.
     */
    public List<DetailBean> detailList;
    /**
     * DetailBean is a non-static inner class, so creating one in Java code needs an enclosing
     * instance, e.g. order.new DetailBean().
     */
    public class DetailBean{
        //title,guige,danjia,shuliang,zongjine,imgurl,id
        public String title,guige,danjia,shuliang,zongjine,imgurl,id;
    }
}
