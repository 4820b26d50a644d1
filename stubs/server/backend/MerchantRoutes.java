package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The merchant side: sales orders, my goods and offline merchants. Goods keep their owner in
 * createId; a sales order keeps its seller in sellerId (status 2 paid, 3 shipped, 4 done).
 */
class MerchantRoutes {
    /** The goods merchants published, newest first. */
    final List<Map<String, Object>> goods = new ArrayList<>();
    /** Orders of goods that merchants sell. */
    final List<Map<String, Object>> orders = new ArrayList<>();
    /** Offline merchants: the seeded approved ones (status 1) and applications (status 0). */
    final List<Map<String, Object>> merchants = new ArrayList<>();
    final Map<Integer, String> types = new LinkedHashMap<>();

    MerchantRoutes(Backend backend) {
        types.put(1, "餐饮美食");
        types.put(2, "超市便利");
        types.put(3, "酒店住宿");
        types.put(4, "休闲娱乐");
        merchant("", "星火餐厅", 1, "13900000001", "深圳市南山区科技园1号", "22.540", "113.950");
        merchant("", "星火超市", 2, "13900000002", "深圳市福田区华强北2号", "22.545", "114.085");
        merchant("", "星火火锅", 1, "13900000003", "深圳市罗湖区东门3号", "22.548", "114.120");
        // A paid order for the seeded merchant, until the mall's orders reach sellers.
        User seller = backend.byPhone("13800000002");
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("id", backend.nextId());
        order.put("orderNum", "SO" + order.get("id"));
        order.put("sellerId", seller.customerId);
        order.put("status", 2);
        order.put("goodsName", "星火土蜂蜜");
        order.put("goodsImg", "");
        order.put("goodsUnit", "瓶");
        order.put("goodsPrice", 58.0);
        order.put("num", 2);
        order.put("orderPrice", 116.0);
        order.put("insurancePrice", 0.0);
        order.put("goodsInsurancePrice", 0.0);
        order.put("warrantCoin", 0.0);
        order.put("deduction", 0);
        order.put("partitionId", 2);
        order.put("address", "张三 13800000001 广东省深圳市南山区科技园8号");
        order.put("expressCode", "");
        order.put("createDate", System.currentTimeMillis());
        orders.add(order);

        backend.route("api/order/selMySellOrder", call -> {
            User user = call.user();
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> o : orders) {
                if (user.customerId.equals(o.get("sellerId")) && o.get("status").equals(call.integer("status"))) mine.add(o);
            }
            return page(mine, call);
        });
        backend.route("api/order/deliveryOrder", call -> {
            Map<String, Object> o = find(orders, "sellerId", call);
            if (call.str("expressCode").isBlank()) throw Reply.fail("请输入物流单号");
            if (!o.get("status").equals(2)) throw Reply.fail("该订单不是待发货订单");
            o.put("status", 3);
            o.put("expressCode", call.str("expressCode"));
            return Reply.ok("发货成功");
        });

        backend.route("api/goods/myGoodsList", call -> {
            User user = call.user();
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> g : goods) if (user.customerId.equals(g.get("createId"))) mine.add(g);
            return page(mine, call);
        });
        backend.route("api/goods/insGoods", call -> {
            User user = call.user();
            Map<String, Object> g = new LinkedHashMap<>();
            g.put("id", backend.nextId());
            g.put("createId", user.customerId);
            g.put("createDate", System.currentTimeMillis());
            g.put("cuId", Integer.parseInt(user.customerId));
            g.put("sales", 0.0);
            g.put("goodsNum", "0");
            g.put("delFlag", false);
            g.put("releaseStatus", 1);
            fill(g, call);
            goods.add(0, g);
            return Reply.ok("发布成功");
        });
        backend.route("api/goods/exitGoods", call -> {
            fill(find(goods, "createId", call), call);
            return Reply.ok("修改成功");
        });
        backend.route("api/goods/releaseGoods", call -> {
            Map<String, Object> g = find(goods, "createId", call);
            g.put("releaseStatus", call.integer("releaseStatus"));
            return Reply.ok(call.integer("releaseStatus") == 1 ? "上架成功" : "下架成功");
        });
        backend.route("api/goods/delGoods", call -> {
            goods.remove(find(goods, "createId", call));
            return Reply.ok("删除成功");
        });
        // A merchant's goods by id; any other id goes on to the detail route the mall gave.
        Backend.Route mallDetail = backend.routes.get("api/goods/selGoodsById");
        backend.route("api/goods/selGoodsById", call -> {
            for (Map<String, Object> g : goods) if (g.get("id").equals(call.str("id"))) return g;
            if (mallDetail != null) return mallDetail.handle(call);
            throw Reply.fail("商品不存在");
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
                if (call.str(key).isBlank()) throw Reply.fail("请完善商家信息");
            }
            Map<String, Object> m = merchant(user.customerId, call.str("businessName"), call.integer("businessType"),
                    call.str("businessPhone"), call.str("address"), call.str("latitude"), call.str("longitude"));
            m.put("status", 0);
            for (String key : new String[]{"remark", "businessLogo", "detailsImg", "provinceName", "cityName", "areaName",
                    "businessNumber", "idcardPositiveImg", "idcardReverseImg", "businessLicense"}) {
                m.put(key, call.str(key));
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
                if (!((String) m.get("businessName")).contains(call.str("businessName"))) continue;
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

    /** The caller's own entry with the id sent, owned through ownerKey. */
    private static Map<String, Object> find(List<Map<String, Object>> list, String ownerKey, Call call) {
        User user = call.user();
        for (Map<String, Object> item : list) {
            if (item.get("id").equals(call.str("id")) && user.customerId.equals(item.get(ownerKey))) return item;
        }
        throw Reply.fail("记录不存在");
    }

    /** The form of a goods item: checked, then written into g. */
    private static void fill(Map<String, Object> g, Call call) {
        if (call.str("goodsName").isBlank()) throw Reply.fail("请输入商品名称");
        if (call.str("goodsImg").isBlank()) throw Reply.fail("请上传商品封面图");
        if (call.number("price") < 0 || call.integer("stock") < 0) throw Reply.fail("数值有误");
        int partition = call.integer("partitionId");
        g.put("goodsName", call.str("goodsName"));
        g.put("price", call.number("price"));
        g.put("insurancePrice", call.number("insurancePrice"));
        g.put("warrantCoin", call.str("warrantCoin"));
        g.put("profits", call.number("profits"));
        g.put("stock", call.integer("stock"));
        g.put("partitionId", partition);
        g.put("partitionName", partition == 3 ? "闲置区" : partition == 5 ? "精准扶贫" : "溯源区");
        g.put("goodsUnit", call.str("goodsUnit"));
        g.put("goodsImg", call.str("goodsImg"));
        g.put("detailsImg", call.str("detailsImg"));
        g.put("remark", call.str("remark"));
        g.put("courierPrice", call.number("courierPrice"));
        if (!call.str("releaseStatus").isEmpty()) g.put("releaseStatus", call.integer("releaseStatus"));
        if (!call.str("typeId").isEmpty()) g.put("typeId", call.str("typeId"));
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
