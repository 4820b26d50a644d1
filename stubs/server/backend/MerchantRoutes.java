package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The merchant side: sales orders, my goods and offline merchants. A merchant's goods and the orders
 * of them are the mall's (MallRoutes): a goods item keeps its merchant in createId, and an order's
 * seller is the merchant of its goods (else of its shop); status 2 paid, 3 shipped, 4 done.
 */
class MerchantRoutes {
    /** Offline merchants: the seeded approved ones (status 1) and applications (status 0). */
    final List<Map<String, Object>> merchants = new ArrayList<>();
    final Map<Integer, String> types = new LinkedHashMap<>();
    private final MallRoutes mall;

    MerchantRoutes(Backend backend) {
        mall = MallRoutes.of(backend);
        types.put(1, "餐饮美食");
        types.put(2, "超市便利");
        types.put(3, "酒店住宿");
        types.put(4, "休闲娱乐");
        merchant("", "星火餐厅", 1, "13900000001", "深圳市南山区科技园1号", "22.540", "113.950");
        merchant("", "星火超市", 2, "13900000002", "深圳市福田区华强北2号", "22.545", "114.085");
        merchant("", "星火火锅", 1, "13900000003", "深圳市罗湖区东门3号", "22.548", "114.120");

        backend.route("api/order/selMySellOrder", call -> {
            User user = call.user();
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> o : mall.orders) {
                if (user.customerId.equals(seller(o)) && o.get("status").equals(call.integer("status"))) mine.add(o);
            }
            return page(mine, call);
        });
        backend.route("api/order/deliveryOrder", call -> {
            Map<String, Object> o = null;
            for (Map<String, Object> each : mall.orders) {
                if (each.get("id").equals(call.param("id")) && call.user().customerId.equals(seller(each))) o = each;
            }
            if (o == null) throw Reply.fail("记录不存在");
            if (call.param("expressCode").isBlank()) throw Reply.fail("请输入物流单号");
            if (!o.get("status").equals(2)) throw Reply.fail("该订单不是待发货订单");
            o.put("status", 3);
            o.put("expressCode", call.param("expressCode"));
            return Reply.ok("发货成功");
        });

        backend.route("api/goods/myGoodsList", call -> {
            User user = call.user();
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> g : mall.goods.values()) if (user.customerId.equals(g.get("createId"))) mine.add(0, g);
            return page(mine, call);
        });
        backend.route("api/goods/insGoods", call -> {
            User user = call.user();
            String shop = "";
            for (Map<String, Object> each : mall.shops.values()) if (user.customerId.equals(each.get("customerId"))) shop = (String) each.get("id");
            Map<String, Object> g = mall.good(shop, "", "", 0, 0, "0", 2, 0);
            g.put("createId", user.customerId);
            g.put("cuId", Integer.parseInt(user.customerId));
            try {
                fill(g, call);
            } catch (Reply refusal) {
                mall.goods.remove(g.get("id"));
                throw refusal;
            }
            return Reply.ok("发布成功");
        });
        backend.route("api/goods/exitGoods", call -> {
            fill(goods(call), call);
            return Reply.ok("修改成功");
        });
        backend.route("api/goods/releaseGoods", call -> {
            goods(call).put("releaseStatus", call.integer("releaseStatus"));
            return Reply.ok(call.integer("releaseStatus") == 1 ? "上架成功" : "下架成功");
        });
        backend.route("api/goods/delGoods", call -> {
            mall.goods.remove(goods(call).get("id"));
            return Reply.ok("删除成功");
        });

        backend.route("api/businessType/selBusinessType", call -> {
            call.user();
            List<Map<String, Object>> list = new ArrayList<>();
            types.forEach((id, name) -> list.add(Map.of("id", id, "typeName", name)));
            return list;
        });
        backend.route("api/offlineBusiness/insOfflineBusiness", call -> {
            User user = call.user();
            if (mine(user) != null) throw Reply.fail("您已提交过申请");
            for (String key : new String[]{"businessName", "businessPhone", "address", "businessLogo", "province"}) {
                if (call.param(key).isBlank()) throw Reply.fail("请完善商家信息");
            }
            Map<String, Object> m = merchant(user.customerId, call.param("businessName"), call.integer("businessType"),
                    call.param("businessPhone"), call.param("address"), call.param("latitude"), call.param("longitude"));
            m.put("status", 0);
            for (String key : new String[]{"remark", "businessLogo", "detailsImg", "provinceName", "cityName", "areaName",
                    "businessNumber", "idcardPositiveImg", "idcardReverseImg", "businessLicense"}) {
                m.put(key, call.param(key));
            }
            m.put("province", call.integer("province"));
            m.put("city", call.integer("city"));
            m.put("area", call.integer("area"));
            return Reply.ok("申请已提交，请等待审核");
        });
        backend.route("api/offlineBusiness/selMyOfflineBusiness", call -> mine(call.user()));
        backend.route("api/offlineBusiness/selOfflineBusinessAll", call -> {
            call.user();
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> m : merchants) {
                if (!m.get("status").equals(1)) continue;
                if (call.integer("businessType") != 0 && !m.get("businessType").equals(call.integer("businessType"))) continue;
                if (call.integer("province") != 0 && !m.get("province").equals(call.integer("province"))) continue;
                if (call.integer("city") != 0 && !m.get("city").equals(call.integer("city"))) continue;
                if (!((String) m.get("businessName")).contains(call.param("businessName"))) continue;
                found.add(m);
            }
            return page(found, call);
        });
    }

    private Map<String, Object> merchant(String owner, String name, int type, String phone, String address,
                                         String latitude, String longitude) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", 100 + merchants.size());
        m.put("cuId", owner.isEmpty() ? 0 : Integer.parseInt(owner));
        m.put("status", 1);
        m.put("businessName", name);
        m.put("businessType", type);
        m.put("typeName", types.getOrDefault(type, ""));
        m.put("businessPhone", phone);
        m.put("address", address);
        m.put("latitude", latitude);
        m.put("longitude", longitude);
        m.put("province", 440000);
        m.put("provinceName", "广东省");
        m.put("city", 440300);
        m.put("cityName", "深圳市");
        m.put("area", 0);
        m.put("areaName", "");
        m.put("businessLogo", "");
        m.put("detailsImg", "");
        m.put("remark", "<p>" + name + "欢迎您</p>");
        m.put("collectionAddress", "");
        m.put("createDate", System.currentTimeMillis());
        merchants.add(m);
        return m;
    }

    /** The caller's own merchant or application, or null. */
    private Map<String, Object> mine(User user) {
        for (Map<String, Object> m : merchants) if (m.get("cuId").equals(Integer.parseInt(user.customerId))) return m;
        return null;
    }

    /** The caller's own goods item with the id sent. */
    private Map<String, Object> goods(Call call) {
        Map<String, Object> g = mall.goods.get(call.param("id"));
        if (g == null || !call.user().customerId.equals(g.get("createId"))) throw Reply.fail("记录不存在");
        return g;
    }

    /** The merchant an order's buyer paid: the owner of its goods, else of its shop. */
    private String seller(Map<String, Object> order) {
        Map<String, Object> g = mall.goods.get(String.valueOf(order.get("goodsId")));
        if (g != null) return (String) g.get("createId");
        Map<String, Object> shop = mall.shops.get(String.valueOf(order.get("shopId")));
        return shop == null ? "" : (String) shop.get("customerId");
    }

    /** The form of a goods item: checked, then written into g. */
    private static void fill(Map<String, Object> g, Call call) {
        if (call.param("goodsName").isBlank()) throw Reply.fail("请输入商品名称");
        if (call.param("goodsImg").isBlank()) throw Reply.fail("请上传商品封面图");
        if (call.number("price") < 0 || call.integer("stock") < 0) throw Reply.fail("数值有误");
        int partition = call.integer("partitionId");
        g.put("goodsName", call.param("goodsName"));
        g.put("price", call.number("price"));
        g.put("insurancePrice", call.number("insurancePrice"));
        g.put("warrantCoin", call.param("warrantCoin"));
        g.put("profits", call.number("profits"));
        g.put("stock", call.integer("stock"));
        g.put("partitionId", partition);
        g.put("partitionName", partition == 3 ? "闲置区" : partition == 5 ? "精准扶贫" : "溯源区");
        g.put("goodsUnit", call.param("goodsUnit"));
        g.put("goodsImg", call.param("goodsImg"));
        g.put("detailsImg", call.param("detailsImg"));
        g.put("remark", call.param("remark"));
        g.put("courierPrice", call.number("courierPrice"));
        if (!call.param("releaseStatus").isEmpty()) g.put("releaseStatus", call.integer("releaseStatus"));
        if (!call.param("typeId").isEmpty()) g.put("classifyId", call.param("typeId"));
        g.put("updateId", call.user().customerId);
        g.put("updateDate", System.currentTimeMillis());
    }

    /** One page (page from 1, limit default 15), as the app's paged lists ask. */
    private static List<Map<String, Object>> page(List<Map<String, Object>> all, Call call) {
        int limit = call.integer("limit") > 0 ? call.integer("limit") : 15;
        int from = Math.max(0, (Math.max(1, call.integer("page")) - 1) * limit);
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + limit)));
    }
}
