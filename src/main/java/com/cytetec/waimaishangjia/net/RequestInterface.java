/*
 * Retrofit service describing every server call. RetrofitManager builds it against its base URL,
 * so each relative path here is resolved against that URL. Most calls send form-encoded fields and
 * get back a JSON reply that Gson parses into a bean; plain acknowledgements come back as
 * JsonBeanBase. Nothing is sent until the returned Call is enqueued, which RetrofitManager.Get
 * does.
 */
package com.cytetec.waimaishangjia.net;

import com.cytetec.waimaishangjia.bean.CheckUpdateBean;
import com.cytetec.waimaishangjia.bean.DaichuliOrderListBean;
import com.cytetec.waimaishangjia.bean.DaichuliOrderShuliangBean;
import com.cytetec.waimaishangjia.bean.DianpuInfoBean;
import com.cytetec.waimaishangjia.bean.DianpuLoginBean;
import com.cytetec.waimaishangjia.bean.JsonBeanBase;
import com.cytetec.waimaishangjia.bean.KefuTelListBean;
import com.cytetec.waimaishangjia.bean.ManjianListBean;
import com.cytetec.waimaishangjia.bean.OrderDetailBean;
import com.cytetec.waimaishangjia.bean.OrderListBean;
import com.cytetec.waimaishangjia.bean.SetDianpuBean;
import com.cytetec.waimaishangjia.bean.ShangpinBean;
import com.cytetec.waimaishangjia.bean.ShangpinLeixingListBean;
import com.cytetec.waimaishangjia.bean.ShangpinListBean;
import com.cytetec.waimaishangjia.bean.ShoukuanYinhangkaBean;
import com.cytetec.waimaishangjia.bean.TixianInfoBean;
import com.cytetec.waimaishangjia.bean.TixianListBean;
import com.cytetec.waimaishangjia.bean.YinhangCodeListBean;
import com.cytetec.waimaishangjia.bean.YinsiZhengceBean;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 服务器接口，每个方法POST到同名路径
 */
public interface RequestInterface {
    //用户
    @FormUrlEncoded @POST("Login")
    Call<DianpuLoginBean> Login(@Field("yonghuming") String yonghuming, @Field("mima") String mima);
    /**
     * Sends the old password together with the new one and its confirmation as three separate
     * fields.
     */
    @FormUrlEncoded @POST("EditPwd")
    Call<JsonBeanBase> EditPwd(@Field("dianpuid") String dianpuid, @Field("jiumima") String jiumima, @Field("xinmima") String xinmima, @Field("querenxinmima") String querenxinmima);
    /**
     * Same field set as EditPwd, posted to the path for the withdrawal password.
     */
    @FormUrlEncoded @POST("EditTixianMima")
    Call<JsonBeanBase> EditTixianMima(@Field("dianpuid") String dianpuid, @Field("jiumima") String jiumima, @Field("xinmima") String xinmima, @Field("querenxinmima") String querenxinmima);
    @POST("CheckUpdate")
    Call<CheckUpdateBean> CheckUpdate();

    //推送
    @FormUrlEncoded @POST("SetPushId")
    Call<JsonBeanBase> SetPushId(@Field("shebeiid") String shebeiid, @Field("dianpuid") String dianpuid, @Field("qudao") int qudao, @Field("token") String token, @Field("systemVersion") String systemVersion, @Field("systemModel") String systemModel);
    /**
     * Only the device id is sent, so removal is keyed by the same shebeiid that SetPushId used
     * when it bound the token.
     */
    @FormUrlEncoded @POST("DeletePushId")
    Call<JsonBeanBase> DeletePushId(@Field("shebeiid") String shebeiid);

    //待处理订单
    @FormUrlEncoded @POST("GetXindanQuhuoTuidanOrderShuliang")
    Call<DaichuliOrderShuliangBean> GetXindanQuhuoTuidanOrderShuliang(@Field("dianpuid") String dianpuid);
    /**
     * The three pending-order lists share DaichuliOrderListBean and take only the shop id; they
     * differ only by path.
     */
    @FormUrlEncoded @POST("GetXindanOrderList")
    Call<DaichuliOrderListBean> GetXindanOrderList(@Field("dianpuid") String dianpuid);
    @FormUrlEncoded @POST("GetDaiQuhuoOrderList")
    Call<DaichuliOrderListBean> GetDaiQuhuoOrderList(@Field("dianpuid") String dianpuid);
    @FormUrlEncoded @POST("GetShenqingTuidanOrderList")
    Call<DaichuliOrderListBean> GetShenqingTuidanOrderList(@Field("dianpuid") String dianpuid);
    /**
     * Accepting an order needs nothing but its id.
     */
    @FormUrlEncoded @POST("ShangjiaJiedan")
    Call<JsonBeanBase> ShangjiaJiedan(@Field("orderid") String orderid);
    /**
     * chuli carries the decision and liyou the reason, both posted as strings.
     */
    @FormUrlEncoded @POST("TuidanChuli")
    Call<JsonBeanBase> TuidanChuli(@Field("orderid") String orderid, @Field("chuli") String chuli, @Field("liyou") String liyou);

    //订单查询
    @FormUrlEncoded @POST("GetOrderList")
    Call<OrderListBean> GetOrderList(@Field("dianpuid") String dianpuid, @Field("riqi") String riqi, @Field("pageindex") int pageindex);
    /**
     * Detail is fetched by order id alone, while the list call above pages through one day with
     * riqi and pageindex.
     */
    @FormUrlEncoded @POST("GetOrderDetail")
    Call<OrderDetailBean> GetOrderDetail(@Field("orderid") String orderid);

    //商品
    @FormUrlEncoded @POST("GetShangpinType")
    Call<ShangpinLeixingListBean> GetShangpinType(@Field("dianpuid") String dianpuid, @Field("state") int state);
    @FormUrlEncoded @POST("AddEditShangPinType")
    Call<JsonBeanBase> AddEditShangPinType(@Field("dianpuid") String dianpuid, @Field("typeid") String typeid, @Field("name") String name, @Field("xuhao") String xuhao);
    @FormUrlEncoded @POST("DeleteShangPinType")
    Call<JsonBeanBase> DeleteShangPinType(@Field("typeid") String typeid);
    /**
     * Int fields such as state and pageindex go out as their decimal text, and guanjianzi is sent
     * as given.
     */
    @FormUrlEncoded @POST("GetShangpinList")
    Call<ShangpinListBean> GetShangpinList(@Field("dianpuid") String dianpuid, @Field("typeid") String typeid, @Field("state") int state, @Field("guanjianzi") String guanjianzi, @Field("pageindex") int pageindex);
    /**
     * state is posted for a single spid.
     */
    @FormUrlEncoded @POST("SetShangpinShangxiajia")
    Call<JsonBeanBase> SetShangpinShangxiajia(@Field("spid") String spid, @Field("state") int state);
    @FormUrlEncoded @POST("GetShangpinInfo")
    Call<ShangpinBean> GetShangpinInfo(@Field("spid") String spid);
    @POST("AddEditShangPin")
    Call<JsonBeanBase> AddEditShangPin(@Body MultipartBody body);
    @FormUrlEncoded @POST("DeleteShangPin")
    Call<JsonBeanBase> DeleteShangPin(@Field("spid") String spid);

    //店铺管理
    @FormUrlEncoded @POST("GetDianpuInfo")
    Call<DianpuInfoBean> GetDianpuInfo(@Field("dianpuid") String dianpuid);
    /**
     * The boolean is written as the text "true" or "false".
     */
    @FormUrlEncoded @POST("SetYingyeZhuangtai")
    Call<JsonBeanBase> SetYingyeZhuangtai(@Field("dianpuid") String dianpuid, @Field("isyingye") boolean isyingye);
    @FormUrlEncoded @POST("GetKefuTels")
    Call<KefuTelListBean> GetKefuTels(@Field("dianpuid") String dianpuid);
    @FormUrlEncoded @POST("GetDianpuShuxing")
    Call<SetDianpuBean> GetDianpuShuxing(@Field("dianpuid") String dianpuid);
    /**
     * Every shop property is sent as a string, the two times included, so their format is decided
     * by the caller.
     */
    @FormUrlEncoded @POST("SetDianpuShuxing")
    Call<JsonBeanBase> SetDianpuShuxing(@Field("dianpuid") String dianpuid, @Field("dianming") String dianming, @Field("dianhua") String dianhua, @Field("dianneiTel") String dianneiTel, @Field("dizhi") String dizhi, @Field("gonggao") String gonggao, @Field("kaishiJiedanTime") String kaishiJiedanTime, @Field("jieshuJiedanTime") String jieshuJiedanTime, @Field("jianjie") String jianjie, @Field("renjunxiaofei") String renjunxiaofei);
    @FormUrlEncoded @POST("GetYinsizhengce")
    Call<YinsiZhengceBean> GetYinsizhengce(@Field("dianpuid") String dianpuid);
    @FormUrlEncoded @POST("GetManjianHuodongList")
    Call<ManjianListBean> GetManjianHuodongList(@Field("dianpuid") String dianpuid);
    /**
     * man and jian are doubles sent through toString, so 30 goes out as "30.0".
     */
    @FormUrlEncoded @POST("AddManjianHuodong")
    Call<JsonBeanBase> AddManjianHuodong(@Field("dianpuid") String dianpuid, @Field("man") double man, @Field("jian") double jian);
    @FormUrlEncoded @POST("EditManjianHuodong")
    Call<JsonBeanBase> EditManjianHuodong(@Field("id") String id, @Field("man") double man, @Field("jian") double jian);
    /**
     * The path text must match the server exactly as it is spelled here.
     */
    @FormUrlEncoded @POST("DeteleManjianHuodong")
    Call<JsonBeanBase> DeteleManjianHuodong(@Field("id") String id);

    //提现
    @POST("GetYinhangCode")
    Call<YinhangCodeListBean> GetYinhangCode();
    @FormUrlEncoded @POST("GetShoukuanYinhangka")
    Call<ShoukuanYinhangkaBean> GetShoukuanYinhangka(@Field("dianpuid") String dianpuid);
    /**
     * Binding a card sends mima with the bank code, bank name, card number and holder name in one
     * form.
     */
    @FormUrlEncoded @POST("SetShoukuanYinhangka")
    Call<JsonBeanBase> SetShoukuanYinhangka(@Field("dianpuid") String dianpuid, @Field("mima") String mima, @Field("yinhangCode") String yinhangCode, @Field("yinhangMingcheng") String yinhangMingcheng, @Field("kahao") String kahao, @Field("huming") String huming);
    @FormUrlEncoded @POST("GetTixianInfo")
    Call<TixianInfoBean> GetTixianInfo(@Field("dianpuid") String dianpuid);
    /**
     * jine is a double posted as its toString text; for example, 50.5 goes out as "50.5".
     */
    @FormUrlEncoded @POST("TixianDaoYinhangka")
    Call<JsonBeanBase> TixianDaoYinhangka(@Field("dianpuid") String dianpuid, @Field("mima") String mima, @Field("jine") double jine);
    /**
     * Withdrawal history is paged by pageindex, like the other list calls.
     */
    @FormUrlEncoded @POST("GetTixianList")
    Call<TixianListBean> GetTixianList(@Field("dianpuid") String dianpuid, @Field("pageindex") int pageindex);
}
