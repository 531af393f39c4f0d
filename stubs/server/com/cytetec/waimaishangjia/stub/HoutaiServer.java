/*
 * Stand-in for the shop backend, which can't be had here: a small working server on localhost
 * (okhttp's MockWebServer with a Dispatcher) that answers every method of the app's
 * RequestInterface at its path. It keeps one seeded shop in memory (account, orders in each
 * state, categories, products, promotions, settings, bank card, balances, withdrawals, push
 * bindings, update info) and computes every answer from that state and the request.
 * Start() starts it once per JVM and seeds it anew; the app reaches it through the reqUrl setting.
 */
package com.cytetec.waimaishangjia.stub;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public class HoutaiServer extends Dispatcher {
    public static final int PAGE_SIZE = 5;
    private static MockWebServer server;
    private static HoutaiServer instance;
    private final Gson gson = new Gson();
    private int nextId = 100;

    // 店铺
    public String dianpuid = "8", yonghuming = "shangjia", mima = "123456", tixianmima = "888888";
    public boolean isyingye = true;
    public double ketixian = 500, buketixian = 120;
    public Map<String, Object> shuxing = new LinkedHashMap<>();
    public Map<String, String> yinhangka = null;
    public final String[][] yinhangList = {{"ICBC", "工商银行"}, {"ABC", "农业银行"}, {"CCB", "建设银行"}};
    public String[] kefuTels = {"4008001234", "13900001111"};
    public double versionNum = 1.0;
    public String downLoadUrl;
    public Map<String, Map<String, String>> pushIds = new HashMap<>();
    public final List<String> paths = new ArrayList<>();

    public List<Map<String, Object>> orders = new ArrayList<>();
    public List<Map<String, Object>> types = new ArrayList<>();
    public List<Map<String, Object>> products = new ArrayList<>();
    public List<Map<String, Object>> manjian = new ArrayList<>();
    public List<Map<String, Object>> tixianList = new ArrayList<>();
    public Map<String, byte[]> images = new HashMap<>();

    /** Starts the server once, seeds it anew and returns it. */
    public static synchronized HoutaiServer Start() {
        try {
            if (server == null) {
                server = new MockWebServer();
                server.start();
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        instance = new HoutaiServer();
        server.setDispatcher(instance);
        return instance;
    }

    public String Url() {
        return server.url("/").toString();
    }

    private HoutaiServer() {
        shuxing.put("dianming", "好味小厨");
        shuxing.put("dianhua", "13800138000");
        shuxing.put("dianneiTel", "0571-8888666");
        shuxing.put("dizhi", "文一西路88号");
        shuxing.put("gonggao", "欢迎光临");
        shuxing.put("jianjie", "家常小炒");
        shuxing.put("renjunXiaofei", 30);
        shuxing.put("kaishiJiedanTime", "09:00");
        shuxing.put("jieshuJiedanTime", "21:00");
        yinhangka = Map.of("yinhangCode", "CCB", "yinhangMingcheng", "建设银行", "yinhangKahao", "6217000011112222", "yinhangYonghuming", "张三");
        images.put("dianpu.png", TUPIAN);
        shuxing.put("imgtitle", "img/dianpu.png");

        AddType("热菜", 1);
        AddType("主食", 2);
        AddType("饮料", 3);
        String[] recai = {"宫保鸡丁", "鱼香肉丝", "麻婆豆腐", "回锅肉", "水煮鱼", "红烧肉", "干煸豆角"};
        for (int i = 0; i < recai.length; i++) {
            AddProduct(Id(types.get(0)), recai[i], i + 1, i == 6 ? 1 : 0, 20 + i);
        }
        AddProduct(Id(types.get(1)), "米饭", 1, 0, 2);
        AddProduct(Id(types.get(1)), "炒面", 2, 0, 12);
        AddProduct(Id(types.get(2)), "可乐", 1, 1, 4);

        AddOrder("xindan", "2026-12-10 11:20", "少辣");
        AddOrder("xindan", "2026-12-10 11:35", "");
        Map<String, Object> o = AddOrder("daiquhuo", "2026-12-10 10:05", "");
        o.put("shangjiaJiedandate", "2026-12-10 10:06");
        o.put("qishouMing", "李骑手");
        o.put("qishouTel", "13700007777");
        o.put("qishouJiedandate", "2026-12-10 10:08");
        o = AddOrder("tuidan", "2026-12-09 18:40", "");
        o.put("shenqingTuidanLiyou", "等太久了");
        o.put("shenqingTuidanDate", "2026-12-09 19:30");
        o.put("qianState", "daiquhuo");
        for (int i = 0; i < 4; i++) {
            o = AddOrder("wancheng", "2026-12-0" + (8 - i) + " 12:00", "");
            o.put("wanchengdate", "2026-12-0" + (8 - i) + " 12:40");
        }

        AddManjian(30, 5);
        AddManjian(50, 10);
        for (int i = 1; i <= 6; i++) {
            Map<String, Object> t = Item("createdate", "2026-11-" + (10 + i) + " 09:00", "jine", String.valueOf(50 * i), "state", "已到账");
            if (i == 1) {
                t.put("leixing", "余额调整");
            } else {
                t.put("leixing", "提现到银行卡");
                t.putAll(Item("yinhangMingcheng", "建设银行", "yinhangYonghuming", "张三", "yinhangKahao", "6217000011112222"));
            }
            tixianList.add(0, t);
        }
    }

    // ---------- seeding ----------
    private String NewId() {
        return String.valueOf(nextId++);
    }

    private static String Id(Map<String, Object> m) {
        return (String) m.get("id");
    }

    private static Map<String, Object> Item(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private void AddType(String name, int xuhao) {
        types.add(Item("id", NewId(), "name", name, "xuhao", xuhao));
    }

    private void AddProduct(String typeid, String title, int xuhao, int state, double danjia) {
        List<Map<String, Object>> gs = new ArrayList<>();
        gs.add(Item("xuhao", 1, "title", "标准", "danjia", danjia));
        String id = NewId();
        images.put(id + ".png", TUPIAN);
        products.add(Item("id", id, "typeid", typeid, "title", title, "xuhao", xuhao, "state", state, "jieshao", title + "，现点现做", "imgurl", "img/" + id + ".png", "gslist", gs));
    }

    /** A new order in the given state ("xindan", "daiquhuo", "tuidan", "wancheng"). */
    public Map<String, Object> AddOrder(String state, String xiadandate, String beizhu) {
        String id = NewId();
        List<Map<String, Object>> detail = new ArrayList<>();
        detail.add(Item("id", NewId(), "title", "宫保鸡丁", "guige", "大份", "danjia", "28.0", "shuliang", "1", "zongjine", "28.0", "imgurl", Img(products.get(0))));
        detail.add(Item("id", NewId(), "title", "米饭", "guige", "标准", "danjia", "2.0", "shuliang", "2", "zongjine", "4.0", "imgurl", Img(products.get(7))));
        Map<String, Object> o = Item("id", id, "dingdanhao", "D2026" + id, "qucanhao", String.valueOf(orders.size() + 1),
                "state", state, "xiadandate", xiadandate, "beizhu", beizhu, "userTel", "1350000" + id, "xingming", "王先生",
                "tel", "1350000" + id, "dizhi", "文三路" + id + "号", "peisongfangshi", "骑手配送", "peisongfei", "3.0",
                "spzongjine", "32.0", "orderzongjine", "35.0", "dianpuLirun", "30.0", "detailList", detail);
        orders.add(o);
        return o;
    }

    private void AddManjian(double man, double jian) {
        manjian.add(Item("id", NewId(), "man", String.valueOf(man), "jian", String.valueOf(jian)));
    }

    private String Img(Map<String, Object> p) {
        return Url() + p.get("imgurl");
    }

    private static final byte[] TUPIAN = Tupian();

    private static byte[] Tupian() {
        try {
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            javax.imageio.ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private static String Now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    private Map<String, Object> Find(List<Map<String, Object>> list, String id) {
        for (Map<String, Object> m : list) {
            if (m.get("id").equals(id)) return m;
        }
        return null;
    }

    private static final String[][] STATE_TEXT = {{"xindan", "新订单"}, {"daiquhuo", "待取货"}, {"tuidan", "申请退单"}, {"wancheng", "已完成"}, {"yituidan", "已退单"}};

    private static String StateText(Object state) {
        for (String[] s : STATE_TEXT) {
            if (s[0].equals(state)) return s[1];
        }
        return String.valueOf(state);
    }

    // ---------- replies ----------
    private Map<String, Object> Ok(String msg) {
        return Item("code", "ok", "msg", msg);
    }

    private Map<String, Object> Err(String msg) {
        return Item("code", "err", "msg", msg);
    }

    /** One page of a list, with isNull and isLoadComplete. */
    private Map<String, Object> Page(List<?> all, int pageindex) {
        int from = Math.min(all.size(), (Math.max(pageindex, 1) - 1) * PAGE_SIZE);
        int to = Math.min(all.size(), from + PAGE_SIZE);
        Map<String, Object> r = Ok("");
        r.put("list", new ArrayList<>(all.subList(from, to)));
        r.put("isNull", all.isEmpty());
        r.put("isLoadComplete", to >= all.size());
        return r;
    }

    private Map<String, Object> OrderRow(Map<String, Object> o) {
        Map<String, Object> r = new LinkedHashMap<>(o);
        r.remove("qianState");
        r.put("state", StateText(o.get("state")));
        r.put("jiedandate", o.get("shangjiaJiedandate"));
        r.put("shenqingTuidandate", o.get("shenqingTuidanDate"));
        return r;
    }

    private Map<String, Object> OrderList(String state) {
        Map<String, Object> r = Ok("");
        r.put("list", orders.stream().filter(o -> state.equals(o.get("state"))).map(this::OrderRow).collect(Collectors.toList()));
        return r;
    }

    private int Count(String state) {
        return (int) orders.stream().filter(o -> state.equals(o.get("state"))).count();
    }

    private static boolean SameDay(String date, String riqi) {
        String[] a = date.substring(0, 10).split("-"), b = riqi.split("-");
        for (int i = 0; i < 3; i++) {
            if (Integer.parseInt(a[i]) != Integer.parseInt(b[i])) return false;
        }
        return true;
    }

    private List<Map<String, Object>> TypesFor(int state) {
        return types.stream().filter(t -> state == -1 || products.stream().anyMatch(p -> p.get("typeid").equals(t.get("id")) && (int) p.get("state") == state))
                .sorted(Comparator.comparingInt(t -> (int) t.get("xuhao"))).collect(Collectors.toList());
    }

    private Map<String, Object> ProductRow(Map<String, Object> p) {
        List<Map<String, Object>> gl = new ArrayList<>();
        for (Object g : (List<?>) p.get("gslist")) {
            Map<?, ?> gm = (Map<?, ?>) g;
            gl.add(Item("guige", gm.get("title"), "jiage", String.valueOf(gm.get("danjia"))));
        }
        return Item("id", p.get("id"), "title", p.get("title"), "imgurl", Img(p), "xuhao", String.valueOf(p.get("xuhao")), "state", p.get("state"), "guigeList", gl);
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        String path = request.getPath().substring(1);
        synchronized (this) {
            paths.add(path);
            if (path.startsWith("img/")) {
                byte[] b = images.get(path.substring(4));
                return b == null ? new MockResponse().setResponseCode(404) : new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(b));
            }
            String type = request.getHeader("Content-Type");
            byte[] body = request.getBody().readByteArray();
            Map<String, String> f = type != null && type.startsWith("multipart/") ? Multipart(type, body) : Form(new String(body, StandardCharsets.UTF_8));
            Object reply;
            try {
                reply = Answer(path, f);
            } catch (RuntimeException e) {
                reply = Err("参数错误：" + e.getMessage());
            }
            if (reply == null) return new MockResponse().setResponseCode(404);
            return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(gson.toJson(reply));
        }
    }

    private Object Answer(String path, Map<String, String> f) {
        String did = f.get("dianpuid");
        switch (path) {
            case "Login":
                if (!yonghuming.equals(f.get("yonghuming")) || !mima.equals(f.get("mima"))) return Err("用户名或密码错误");
                Map<String, Object> login = Ok("登录成功");
                login.put("id", dianpuid);
                login.put("url", Url());
                return login;
            case "CheckUpdate":
                Map<String, Object> up = Ok("");
                up.put("versionNum", versionNum);
                up.put("downLoadUrl", downLoadUrl);
                return up;
            case "DeletePushId":
                return pushIds.remove(f.get("shebeiid")) == null ? Err("未绑定") : Ok("已解除绑定");
            case "ShangjiaJiedan": {
                Map<String, Object> o = Find(orders, f.get("orderid"));
                if (o == null || !"xindan".equals(o.get("state"))) return Err("订单状态已改变，不能接单");
                o.put("state", "daiquhuo");
                o.put("shangjiaJiedandate", Now());
                return Ok("接单成功");
            }
            case "TuidanChuli": {
                Map<String, Object> o = Find(orders, f.get("orderid"));
                if (o == null || !"tuidan".equals(o.get("state"))) return Err("订单不是申请退单状态");
                o.put("chuliTuidanDate", Now());
                if ("同意".equals(f.get("chuli"))) {
                    o.put("state", "yituidan");
                    o.put("tuidanstate", "已同意退单");
                } else {
                    o.put("state", o.get("qianState"));
                    o.put("tuidanstate", "已拒绝退单");
                    o.put("bohuiTuidanLiyou", f.get("liyou"));
                }
                return Ok("处理成功");
            }
            case "GetOrderDetail": {
                Map<String, Object> o = Find(orders, f.get("orderid"));
                if (o == null) return Err("订单不存在");
                Map<String, Object> r = OrderRow(o);
                r.putAll(Ok(""));
                return r;
            }
            case "SetShangpinShangxiajia": {
                Map<String, Object> p = Find(products, f.get("spid"));
                if (p == null) return Err("商品不存在");
                p.put("state", Integer.parseInt(f.get("state")));
                return Ok("操作成功");
            }
            case "DeleteShangPinType":
                return types.remove(Find(types, f.get("typeid"))) ? Ok("删除成功") : Err("分类不存在");
            case "GetShangpinInfo": {
                Map<String, Object> p = Find(products, f.get("spid"));
                if (p == null) return Err("商品不存在");
                Map<String, Object> r = Ok("");
                r.putAll(Item("spid", p.get("id"), "sptitle", p.get("title"), "typeid", p.get("typeid"), "jieshao", p.get("jieshao"),
                        "imgurlda", Img(p), "xuhao", String.valueOf(p.get("xuhao")), "gslist", p.get("gslist")));
                return r;
            }
            case "DeleteShangPin":
                return products.remove(Find(products, f.get("spid"))) ? Ok("删除成功") : Err("商品不存在");
            case "EditManjianHuodong":
            case "DeteleManjianHuodong": {
                Map<String, Object> m = Find(manjian, f.get("id"));
                if (m == null) return Err("活动不存在");
                if (path.startsWith("Detele")) {
                    manjian.remove(m);
                    return Ok("删除成功");
                }
                return SaveManjian(m, f);
            }
            case "GetYinhangCode": {
                List<Map<String, Object>> l = new ArrayList<>();
                for (String[] y : yinhangList) l.add(Item("code", y[0], "mingcheng", y[1]));
                Map<String, Object> r = Ok("");
                r.put("list", l);
                return r;
            }
        }
        // 以下接口都带店铺id
        if (!dianpuid.equals(did)) return Err("店铺不存在，请重新登录");
        switch (path) {
            case "SetPushId":
                pushIds.put(f.get("shebeiid"), new HashMap<>(f));
                return Ok("绑定成功");
            case "EditPwd":
            case "EditTixianMima": {
                boolean denglu = path.equals("EditPwd");
                if (!f.get("jiumima").equals(denglu ? mima : tixianmima)) return Err("旧密码不正确");
                if (f.get("xinmima").isEmpty() || !f.get("xinmima").equals(f.get("querenxinmima"))) return Err("两次输入的新密码不一致");
                if (denglu) mima = f.get("xinmima");
                else tixianmima = f.get("xinmima");
                return Ok("修改成功");
            }
            case "GetXindanQuhuoTuidanOrderShuliang":
                return Item("code", "ok", "msg", "", "xindanshu", Count("xindan"), "quhuoshu", Count("daiquhuo"), "tuidanshu", Count("tuidan"));
            case "GetXindanOrderList":
                return OrderList("xindan");
            case "GetDaiQuhuoOrderList":
                return OrderList("daiquhuo");
            case "GetShenqingTuidanOrderList":
                return OrderList("tuidan");
            case "GetOrderList": {
                String riqi = f.get("riqi");
                List<Map<String, Object>> l = orders.stream().filter(o -> riqi == null || SameDay((String) o.get("xiadandate"), riqi))
                        .sorted((a, b) -> ((String) b.get("xiadandate")).compareTo((String) a.get("xiadandate"))).collect(Collectors.toList());
                Map<String, Object> r = Page(l.stream().map(this::OrderRow).collect(Collectors.toList()), Integer.parseInt(f.get("pageindex")));
                r.put("dingdanjine", l.stream().mapToDouble(o -> Double.parseDouble((String) o.get("orderzongjine"))).sum());
                return r;
            }
            case "GetShangpinType": {
                Map<String, Object> r = Ok("");
                r.put("list", TypesFor(Integer.parseInt(f.get("state"))));
                return r;
            }
            case "AddEditShangPinType": {
                Map<String, Object> t = f.get("typeid").isEmpty() ? Item("id", NewId()) : Find(types, f.get("typeid"));
                if (t == null) return Err("分类不存在");
                if (f.get("name").isEmpty()) return Err("名称不能为空");
                t.put("name", f.get("name"));
                t.put("xuhao", Integer.parseInt(f.get("xuhao")));
                if (!types.contains(t)) types.add(t);
                return Ok("保存成功");
            }
            case "GetShangpinList": {
                int state = Integer.parseInt(f.get("state"));
                String typeid = f.get("typeid");
                List<Map<String, Object>> l = products.stream()
                        .filter(p -> (typeid == null || typeid.equals(p.get("typeid"))) && (state == -1 || (int) p.get("state") == state))
                        .sorted(Comparator.comparingInt(p -> (int) p.get("xuhao"))).map(this::ProductRow).collect(Collectors.toList());
                return Page(l, Integer.parseInt(f.get("pageindex")));
            }
            case "AddEditShangPin":
                return SaveProduct(f);
            case "GetDianpuInfo": {
                Map<String, Object> r = Ok("");
                r.putAll(Item("dianming", shuxing.get("dianming"), "yonghuming", yonghuming, "zhanghuyue", String.valueOf(ketixian + buketixian),
                        "imgtitle", Url() + shuxing.get("imgtitle"), "isyingye", isyingye, "iszidongjiedan", false));
                return r;
            }
            case "SetYingyeZhuangtai":
                isyingye = Boolean.parseBoolean(f.get("isyingye"));
                return Ok(isyingye ? "已开始营业" : "已暂停营业");
            case "GetKefuTels": {
                Map<String, Object> r = Ok("");
                r.put("tels", kefuTels);
                return r;
            }
            case "GetDianpuShuxing": {
                Map<String, Object> r = Ok("");
                r.putAll(shuxing);
                return r;
            }
            case "SetDianpuShuxing":
                if (!f.get("renjunxiaofei").matches("\\d+")) return Err("人均消费只能填写整数");
                for (String k : new String[]{"dianming", "dianhua", "dianneiTel", "dizhi", "gonggao", "kaishiJiedanTime", "jieshuJiedanTime", "jianjie"}) {
                    shuxing.put(k, f.get(k));
                }
                shuxing.put("renjunXiaofei", Integer.parseInt(f.get("renjunxiaofei")));
                return Ok("保存成功");
            case "GetYinsizhengce":
                return Item("code", "ok", "msg", "", "neirong", shuxing.get("dianming") + "隐私政策：本应用只收集处理订单所需的信息，不向第三方提供。");
            case "GetManjianHuodongList": {
                Map<String, Object> r = Ok("");
                r.put("list", manjian);
                return r;
            }
            case "AddManjianHuodong":
                return SaveManjian(Item("id", NewId()), f);
            case "GetShoukuanYinhangka": {
                if (yinhangka == null) return Err("还没有设置收款银行卡");
                Map<String, Object> r = Ok("");
                r.putAll(yinhangka);
                return r;
            }
            case "SetShoukuanYinhangka":
                if (!tixianmima.equals(f.get("mima"))) return Err("提现密码不正确");
                yinhangka = Map.of("yinhangCode", f.get("yinhangCode"), "yinhangMingcheng", f.get("yinhangMingcheng"), "yinhangKahao", f.get("kahao"), "yinhangYonghuming", f.get("huming"));
                return Ok("保存成功");
            case "GetTixianInfo":
                return Item("code", "ok", "msg", "", "ketixian", ketixian, "buketixian", buketixian, "xuzhi", "提现1-3个工作日到账；不可提现金额为未完成订单的收入。");
            case "TixianDaoYinhangka": {
                double jine = Double.parseDouble(f.get("jine"));
                if (!tixianmima.equals(f.get("mima"))) return Err("提现密码不正确");
                if (yinhangka == null) return Err("请先设置收款银行卡");
                if (jine <= 0) return Err("提现金额必须大于0");
                if (jine > ketixian) return Err("可提现余额不足");
                ketixian -= jine;
                Map<String, Object> t = Item("id", NewId(), "createdate", Now(), "leixing", "提现到银行卡", "jine", String.valueOf(jine), "state", "处理中");
                t.putAll(Item("yinhangMingcheng", yinhangka.get("yinhangMingcheng"), "yinhangYonghuming", yinhangka.get("yinhangYonghuming"), "yinhangKahao", yinhangka.get("yinhangKahao")));
                tixianList.add(0, t);
                return Ok("提现申请已提交");
            }
            case "GetTixianList":
                return Page(tixianList, Integer.parseInt(f.get("pageindex")));
        }
        return null;
    }

    private Object SaveManjian(Map<String, Object> m, Map<String, String> f) {
        double man = Double.parseDouble(f.get("man")), jian = Double.parseDouble(f.get("jian"));
        if (jian <= 0 || jian >= man) return Err("减金额必须大于0且小于满金额");
        m.put("man", String.valueOf(man));
        m.put("jian", String.valueOf(jian));
        if (!manjian.contains(m)) manjian.add(m);
        return Ok("保存成功");
    }

    private Object SaveProduct(Map<String, String> f) {
        if (Find(types, f.get("typeid")) == null) return Err("分类不存在");
        Map<String, Object> p;
        if (f.containsKey("spid")) {
            p = Find(products, f.get("spid"));
            if (p == null) return Err("商品不存在");
        } else {
            if (!f.containsKey("yuanimgurl")) return Err("图片不能为空");
            p = Item("id", NewId(), "state", 0);
        }
        if (f.containsKey("yuanimgurl")) {
            images.put(p.get("id") + ".png", f.get("yuanimgurl").getBytes(StandardCharsets.ISO_8859_1));
            p.put("imgurl", "img/" + p.get("id") + ".png");
        }
        List<?> gs = gson.fromJson(f.get("jsonGuigeList"), List.class);
        List<Map<String, Object>> gslist = new ArrayList<>();
        for (Object g : gs) {
            Map<?, ?> gm = (Map<?, ?>) g;
            gslist.add(Item("xuhao", ((Number) gm.get("xuhao")).intValue(), "title", gm.get("title"), "danjia", gm.get("danjia")));
        }
        p.putAll(Item("typeid", f.get("typeid"), "title", f.get("mingcheng"), "jieshao", f.get("jieshao"), "xuhao", Integer.parseInt(f.get("xuhao")), "gslist", gslist));
        if (!products.contains(p)) products.add(p);
        return Ok("保存成功");
    }

    // ---------- request bodies ----------
    private static Map<String, String> Form(String body) {
        Map<String, String> f = new HashMap<>();
        for (String kv : body.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) {
                f.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        return f;
    }

    /** Text parts as UTF-8; a file part's bytes kept one char a byte (ISO-8859-1). */
    private static Map<String, String> Multipart(String type, byte[] body) {
        Map<String, String> f = new HashMap<>();
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            String value = part.substring(head + 4, part.length() - 2);
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!m.find()) continue;
            f.put(m.group(1), headers.contains("filename=") ? value : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
        return f;
    }
}
