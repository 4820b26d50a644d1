package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The mall: categories, shops, goods with their specifications, the cart, orders and addresses.
 * Balances pay orders: cash from 萌星 (coin 3), 消费金 from MXB (coin 2), 权证 from USDT (coin 1).
 * Order status: 1 待支付, 2 待发货, 3 已发货, 4 已完成, 5 已取消.
 */
class MallRoutes {

    private static final Map<Backend, MallRoutes> BY_BACKEND = new WeakHashMap<>();

    final List<Map<String, Object>> classifies = new ArrayList<>();
    final Map<String, Map<String, Object>> shops = new LinkedHashMap<>();
    /** Goods as GoodBean reads them, plus classifyId and specs; releaseStatus 1 is on sale. */
    final Map<String, Map<String, Object>> goods = new LinkedHashMap<>();
    final List<Map<String, Object>> cart = new ArrayList<>();
    final List<Map<String, Object>> orders = new ArrayList<>();
    final List<Map<String, Object>> addresses = new ArrayList<>();
    private final Backend backend;

    /** The mall of a backend, for the other areas' routes (a merchant's goods and orders). */
    static MallRoutes of(Backend backend) {
        return BY_BACKEND.get(backend);
    }

    MallRoutes(Backend backend) {
        this.backend = backend;
        BY_BACKEND.put(backend, this);
        seed();

        backend.route("api/classify/selClassifyOne", call -> {
            String parent = call.param("id").isEmpty() ? "0" : call.param("id");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> c : classifies) if (String.valueOf(c.get("parentId")).equals(parent)) list.add(c);
            return list;
        });
        backend.route("api/goods/selGoodsList", call -> {
            call.user();
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> g : goods.values()) {
                if (!g.get("releaseStatus").equals(1)) continue;
                if (!call.param("classifyId").isEmpty() && !inClassify(g, call.param("classifyId"))) continue;
                if (!call.param("shopId").isEmpty() && !call.param("shopId").equals(g.get("shopId"))) continue;
                if (!((String) g.get("goodsName")).contains(call.param("goodsName"))) continue;
                list.add(g);
            }
            int limit = call.integer("limit") > 0 ? call.integer("limit") : 15;
            int from = Math.max(call.integer("page") - 1, 0) * limit;
            return list.subList(Math.min(from, list.size()), Math.min(from + limit, list.size()));
        });
        backend.route("api/goods/selGoodsById", call -> {
            call.user();
            return good(call.param("id"));
        });
        backend.route("api/mall/specification", call -> {
            call.user();
            return good(call.param("id")).get("specs");
        });
        backend.route("api/shop/shopHome", call -> {
            call.user();
            Map<String, Object> shop = shops.get(call.param("id"));
            if (shop == null) throw Reply.fail("店铺不存在");
            Map<String, Object> home = new LinkedHashMap<>(shop);
            List<Map<String, Object>> products = new ArrayList<>();
            for (Map<String, Object> g : goods.values()) {
                if (shop.get("id").equals(g.get("shopId")) && g.get("releaseStatus").equals(1)) products.add(g);
            }
            home.put("products", products);
            return home;
        });

        backend.route("api/car/addCar", call -> {
            User user = call.user();
            Map<String, Object> g = good(call.param("id"));
            int num = call.integer("productNum");
            if (num < 1) throw Reply.fail("请添加购买数量");
            int count = 0;
            Map<String, Object> line = null;
            for (Map<String, Object> l : cart) {
                if (!l.get("customerId").equals(user.customerId)) continue;
                count++;
                if (l.get("productId").equals(g.get("id")) && l.get("symbol").equals(call.param("symbol"))) line = l;
            }
            if (line != null) {
                line.put("productNum", (Integer) line.get("productNum") + num);
                return Reply.ok("已加入购物车", count);
            }
            line = new LinkedHashMap<>();
            line.put("id", backend.nextId());
            line.put("createTime", Backend.now());
            line.put("customerId", user.customerId);
            line.put("shopId", g.get("shopId"));
            line.put("productId", g.get("id"));
            line.put("productImg", g.get("goodsImg"));
            line.put("productName", g.get("goodsName"));
            line.put("specification", specification(g, call.param("symbol")));
            line.put("symbol", call.param("symbol"));
            line.put("productNum", num);
            line.put("productPrice", g.get("price"));
            line.put("isSelect", false);
            line.put("productType", g.get("partitionId"));
            cart.add(line);
            return Reply.ok("已加入购物车", count + 1);
        });
        backend.route("api/car/selectCar", call -> {
            User user = call.user();
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> l : cart) if (l.get("customerId").equals(user.customerId)) list.add(l);
            return list;
        });
        backend.route("api/car/modifyCar", call -> {
            Map<String, Object> line = cartLine(call.user(), call.param("id"));
            if (call.integer("productNum") < 1) throw Reply.fail("数量不能少于1");
            line.put("productNum", call.integer("productNum"));
            return Reply.ok("修改成功");
        });
        backend.route("api/car/delCar", call -> {
            User user = call.user();
            for (String id : call.param("ids").split(",")) cart.remove(cartLine(user, id));
            return Reply.ok("删除成功");
        });

        backend.route("api/userAddress/selUserAddressByUser", call -> mine(addresses, call.user()));
        backend.route("api/userAddress/selDefaultUserAddress", call -> {
            for (Map<String, Object> a : mine(addresses, call.user())) if (!a.get("isDefault").equals(0)) return a;
            return null;
        });
        backend.route("api/userAddress/insUserAddress", call -> {
            User user = call.user();
            Map<String, Object> a = new LinkedHashMap<>();
            a.put("id", backend.nextId());
            a.put("customerId", user.customerId);
            a.put("location", "");
            a.put("isDefault", mine(addresses, user).isEmpty() ? 1 : 0);
            a.put("cuId", 0);
            a.put("createTime", Backend.now());
            addresses.add(fill(a, call));
            return Reply.ok("添加成功");
        });
        backend.route("api/userAddress/upUserAddressById", call -> {
            fill(address(call.user(), call.param("id")), call);
            return Reply.ok("修改成功");
        });
        backend.route("api/userAddress/delUserAddressById", call -> {
            addresses.remove(address(call.user(), call.param("id")));
            return Reply.ok("删除成功");
        });
        backend.route("api/userAddress/upDefaultAddress", call -> {
            User user = call.user();
            Map<String, Object> chosen = address(user, call.param("id"));
            boolean makeDefault = chosen.get("isDefault").equals(0);
            for (Map<String, Object> a : mine(addresses, user)) a.put("isDefault", 0);
            chosen.put("isDefault", makeDefault ? 1 : 0);
            return Reply.ok("设置成功");
        });

        backend.route("api/order/insOrder", call -> {
            User user = call.user();
            Map<String, Object> g = good(call.param("goodsId"));
            Map<String, Object> a = address(user, call.param("addressId"));
            int num = call.integer("num");
            if (num < 1) throw Reply.fail("请添加购买数量");
            if ((Integer) g.get("stock") < num) throw Reply.fail("库存不足");
            double price = (Double) g.get("price");
            double warrant = Double.parseDouble((String) g.get("warrantCoin"));
            Map<String, Object> order = new LinkedHashMap<>();
            String id = backend.nextId();
            order.put("id", id);
            order.put("orderNum", "NO" + id);
            order.put("customerId", user.customerId);
            order.put("shopId", g.get("shopId"));
            order.put("goodsId", g.get("id"));
            order.put("createDate", System.currentTimeMillis());
            order.put("status", 1);
            order.put("goodsName", g.get("goodsName"));
            order.put("goodsImg", g.get("goodsImg"));
            order.put("goodsUnit", g.get("goodsUnit"));
            order.put("address", "" + a.get("userName") + a.get("userPhone") + a.get("provinceName") + a.get("cityName")
                    + a.get("areaName") + a.get("userAddress"));
            order.put("remark", call.param("remark"));
            order.put("num", num);
            order.put("partitionId", g.get("partitionId"));
            order.put("deduction", call.integer("deduction"));
            order.put("goodsPrice", price);
            order.put("goodsInsurancePrice", g.get("insurancePrice"));
            order.put("orderPrice", (g.get("partitionId").equals(5) ? price - warrant : price) * num);
            order.put("insurancePrice", (Double) g.get("insurancePrice") * num);
            order.put("warrantCoin", warrant * num);
            order.put("expressCode", "");
            orders.add(0, order);
            return Reply.ok("下单成功", Map.of("orderNum", order.get("orderNum")));
        });
        backend.route("api/order/payOrder", call -> {
            User user = call.payer("password");
            Map<String, Object> order = null;
            for (Map<String, Object> o : mine(orders, user)) if (o.get("orderNum").equals(call.param("orderNum"))) order = o;
            if (order == null) throw Reply.fail("订单不存在");
            if (!order.get("status").equals(1)) throw Reply.fail("订单不是待支付状态");
            if (call.integer("type") != 1) return Map.of("preSign", "ipaynow:" + order.get("orderNum"));
            double cash = (Double) order.get("orderPrice"), credit = 0, warrant = 0;
            switch ((Integer) order.get("deduction")) {
                case 1: credit = (Double) order.get("insurancePrice"); cash = 0; break;
                case 2: warrant = (Double) order.get("warrantCoin"); cash = 0; break;
                case 4: credit = (Double) order.get("insurancePrice"); cash -= credit; break;
                default: break;
            }
            if (user.moneyNum < cash || user.coinNum < credit || user.usdtNum < warrant) throw Reply.fail("余额不足");
            String remark = "购买商品 " + order.get("goodsName");
            if (cash > 0) user.record(3, -cash, remark);
            if (credit > 0) user.record(2, -credit, remark);
            if (warrant > 0) user.record(1, -warrant, remark);
            Map<String, Object> g = goods.get(order.get("goodsId"));
            if (g != null) {
                g.put("stock", (Integer) g.get("stock") - (Integer) order.get("num"));
                g.put("sales", (Double) g.get("sales") + (Integer) order.get("num"));
            }
            order.put("status", 2);
            return Reply.ok("支付成功");
        });
        backend.route("api/order/selMyBuyOrder", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> o : mine(orders, call.user())) if (o.get("status").equals(call.integer("status"))) list.add(o);
            int limit = call.integer("limit") > 0 ? call.integer("limit") : 30;
            int from = Math.max(call.integer("page") - 1, 0) * limit;
            return list.subList(Math.min(from, list.size()), Math.min(from + limit, list.size()));
        });
        backend.route("api/order/cancelOrder", call -> move(call, 1, 5, "订单已取消"));
        backend.route("api/order/confirmOrder", call -> move(call, 3, 4, "已确认收货"));
    }

    private Object move(Call call, int from, int to, String msg) {
        for (Map<String, Object> o : mine(orders, call.user())) {
            if (!o.get("id").equals(call.param("id"))) continue;
            if (!o.get("status").equals(from)) throw Reply.fail("订单状态不允许该操作");
            o.put("status", to);
            return Reply.ok(msg);
        }
        throw Reply.fail("订单不存在");
    }

    Map<String, Object> good(String id) {
        Map<String, Object> g = goods.get(id);
        if (g == null) throw Reply.fail("商品不存在");
        return g;
    }

    private boolean inClassify(Map<String, Object> g, String classifyId) {
        if (classifyId.equals(g.get("classifyId"))) return true;
        for (Map<String, Object> c : classifies) {
            if (c.get("id").toString().equals(g.get("classifyId")) && c.get("parentId").toString().equals(classifyId)) return true;
        }
        return false;
    }

    /** The chosen values of the symbols "s1,s2", as "黑色/128G". */
    @SuppressWarnings("unchecked")
    private static String specification(Map<String, Object> g, String symbols) {
        List<String> chosen = Arrays.asList(symbols.split(","));
        StringBuilder text = new StringBuilder();
        for (Map<String, Object> spec : (List<Map<String, Object>>) g.get("specs")) {
            for (Map<String, Object> val : (List<Map<String, Object>>) spec.get("vals")) {
                if (chosen.contains(val.get("symbol"))) text.append(text.length() > 0 ? "/" : "").append(val.get("attrValue"));
            }
        }
        return text.toString();
    }

    private static List<Map<String, Object>> mine(List<Map<String, Object>> rows, User user) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> row : rows) if (row.get("customerId").equals(user.customerId)) list.add(row);
        return list;
    }

    private Map<String, Object> cartLine(User user, String id) {
        for (Map<String, Object> l : mine(cart, user)) if (l.get("id").equals(id)) return l;
        throw Reply.fail("购物车商品不存在");
    }

    private Map<String, Object> address(User user, String id) {
        for (Map<String, Object> a : mine(addresses, user)) if (a.get("id").equals(id)) return a;
        throw Reply.fail("地址不存在");
    }

    /** An address's fields as the form sends them: the area as codes (county is the area) with their names. */
    private static Map<String, Object> fill(Map<String, Object> a, Call call) {
        a.put("userName", call.param("name"));
        a.put("contactName", call.param("name"));
        a.put("userPhone", call.param("phone"));
        a.put("province", call.integer("province"));
        a.put("provinceName", call.param("provinceName"));
        a.put("city", call.integer("city"));
        a.put("cityName", call.param("cityName"));
        a.put("area", call.integer("county"));
        a.put("areaName", call.param("areaName"));
        a.put("userAddress", call.param("address"));
        return a;
    }

    private void seed() {
        classify(1, 0, "数码");
        classify(11, 1, "手机");
        classify(12, 1, "电脑");
        classify(2, 0, "食品");
        classify(21, 2, "零食");
        classify(22, 2, "饮料");
        User merchant = backend.byPhone("13800000002");
        shop("1", "星火商家小店", "13800000002", merchant.customerId);
        shop("2", "星火自营", "4000000000", "");
        Map<String, Object> phone = good("1", "11", "星火手机", 1999, 100, "0", 2, 50);
        spec(phone, "颜色", "黑色", "s1", "白色", "s2");
        spec(phone, "内存", "128G", "s3", "256G", "s4");
        spec(good("1", "12", "星火笔记本", 4999, 500, "10", 1, 20), "颜色", "银色", "s5");
        spec(good("1", "21", "坚果礼盒", 88, 8, "8", 5, 100), "规格", "500g", "s6", "1kg", "s7");
        good("2", "22", "矿泉水", 2, 0, "0", 2, 1000);
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("id", backend.nextId());
        a.put("customerId", backend.byPhone("13800000001").customerId);
        a.put("userName", "张三");
        a.put("contactName", "张三");
        a.put("userPhone", "13800000001");
        a.put("province", 440000);
        a.put("provinceName", "广东省");
        a.put("city", 440300);
        a.put("cityName", "深圳市");
        a.put("area", 440305);
        a.put("areaName", "南山区");
        a.put("userAddress", "科技园1号");
        a.put("location", "");
        a.put("isDefault", 1);
        a.put("cuId", 0);
        a.put("createTime", Backend.now());
        addresses.add(a);
    }

    private void classify(int id, int parentId, String name) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("id", id);
        c.put("parentId", parentId);
        c.put("name", name);
        c.put("classifyImg", "");
        c.put("createDate", System.currentTimeMillis());
        c.put("sort", classifies.size());
        classifies.add(c);
    }

    private void shop(String id, String name, String phone, String ownerId) {
        Map<String, Object> s = new LinkedHashMap<>();
        s.put("id", id);
        s.put("shopName", name);
        s.put("shopPhone", phone);
        s.put("shopLogo", "");
        s.put("customerId", ownerId);
        shops.put(id, s);
    }

    /** A goods item on sale in a shop and a category; the other areas add theirs the same way. */
    Map<String, Object> good(String shopId, String classifyId, String name, double price, double insurance,
                             String warrant, int partitionId, int stock) {
        Map<String, Object> g = new LinkedHashMap<>();
        String id = backend.nextId();
        g.put("id", id);
        g.put("shopId", shopId);
        g.put("classifyId", classifyId);
        g.put("createId", shops.containsKey(shopId) ? shops.get(shopId).get("customerId") : "");
        g.put("updateId", "");
        g.put("createDate", System.currentTimeMillis());
        g.put("updateDate", System.currentTimeMillis());
        g.put("cuId", 0);
        g.put("goodsName", name);
        g.put("goodsImg", "");
        g.put("detailsImg", "");
        g.put("goodsUnit", "件");
        g.put("goodsNum", "SP" + id);
        g.put("delFlag", false);
        g.put("price", price);
        g.put("insurancePrice", insurance);
        g.put("warrantCoin", warrant);
        g.put("courierPrice", 0.0);
        g.put("profits", 0.0);
        g.put("partitionId", partitionId);
        g.put("partitionName", partitionId == 1 ? "消费金专区" : partitionId == 5 ? "权证专区" : "商城");
        g.put("remark", "<p>" + name + "</p>");
        g.put("releaseStatus", 1);
        g.put("sales", 0.0);
        g.put("stock", stock);
        g.put("specs", new ArrayList<Map<String, Object>>());
        goods.put(id, g);
        return g;
    }

    /** Adds an attribute with its values, given as value, symbol pairs. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> spec(Map<String, Object> g, String attrName, String... valuesAndSymbols) {
        List<Map<String, Object>> vals = new ArrayList<>();
        for (int i = 0; i < valuesAndSymbols.length; i += 2) {
            vals.add(Map.of("attrValue", valuesAndSymbols[i], "symbol", valuesAndSymbols[i + 1]));
        }
        ((List<Map<String, Object>>) g.get("specs")).add(Map.of("attrName", attrName, "vals", vals));
        return g;
    }
}
