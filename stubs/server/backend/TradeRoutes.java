package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * MXB trading and the acceptance market. A published order locks the publisher's MXB (sell) or USDT
 * (buy); whoever takes it locks the other side; the seller's confirmation hands each side to the
 * other. Trade status: 1 open, 2 matched (to pay), 3 paid (to confirm), 4 done, 5 cancelled, 6 appeal.
 */
class TradeRoutes {
    /** Orders of this many MXB or more are in the high zone (numType 2), smaller ones in the low zone. */
    static final double HIGH_ZONE = 1000;

    private final Backend backend;
    /** tradeId -> trade, as TradeRecordBean reads it; newest last. */
    private final Map<String, Map<String, Object>> trades = new LinkedHashMap<>();
    /** The acceptors with their quotas; and the acceptance trades, newest last. */
    private final List<Map<String, Object>> acceptors = new ArrayList<>();
    private final List<Map<String, Object>> acceptTrades = new ArrayList<>();

    TradeRoutes(Backend backend) {
        this.backend = backend;
        for (User user : backend.users.values()) {
            user.payees.addAll(List.of(payee(1, user.phone), payee(3, "6222 0200 " + user.phone.substring(3))));
        }
        User merchant = backend.byPhone("13800000002");
        Map<String, Object> acceptor = new LinkedHashMap<>();
        acceptor.put("customerId", merchant.customerId);
        acceptor.put("customerName", merchant.name);
        acceptor.put("totalMall", "10000");
        acceptor.put("useMall", "10000");
        acceptor.put("totalBuy", "10000");
        acceptor.put("useBuy", "10000");
        acceptor.put("finishOrderNum", 0);
        acceptors.add(acceptor);
        backend.config.put("XMB_PRICE", "0.50");
        backend.config.put("ACCEPT_SELL_RATE", "6.90");
        backend.config.put("ACCEPT_BUY_RATE", "7.10");
        backend.config.put("ACCEPT_INFO_1", "质押数量：10000 GDA");
        backend.config.put("ACCEPT_INFO_2", "可售额度：10000 GDA");
        backend.config.put("ACCEPT_INFO_3", "可购额度：10000 GDA");
        backend.config.put("ACCEPT_INFO_4", "承兑商须质押等同交易额度的GDA，额度用完后可追加质押。");

        backend.route("api/trade/pushTrade", this::push);
        backend.route("api/trade/selectTradeList", call -> {
            User user = call.user();
            int type = call.integer("tradeType");
            boolean high = call.integer("numType") == 2;
            return page(call, trades.values(), t -> (int) t.get("tradeStatus") == 1 && (int) t.get("tradeType") == type
                    && ((double) t.get("moneyNum") >= HIGH_ZONE) == high && !user.customerId.equals(t.get("createUser")));
        });
        backend.route("api/trade/matchTrade", this::match);
        backend.route("api/trade/selectMyTrade", call -> {
            String me = call.user().customerId;
            int type = call.integer("type");
            return page(call, trades.values(), t -> type == 1 ? me.equals(t.get("createUser"))
                    : (me.equals(t.get("mallId")) || me.equals(t.get("buyId")))
                    && (type == 4 ? (int) t.get("tradeStatus") == 6 : !"".equals(t.get("tradeMatchTime"))));
        });
        backend.route("api/trade/selTradeById", call -> {
            call.user();
            return trade(call.param("tradeId"));
        });
        backend.route("api/trade/payMyTrade", call -> {
            Map<String, Object> trade = party(call, "buyId", 2);
            if (call.param("voucherImage").isEmpty()) throw Reply.fail("请上传凭证");
            trade.put("tradeVoucher", call.param("voucherImage"));
            trade.put("tradePayTime", Backend.now());
            trade.put("tradeStatus", 3);
            return Reply.ok("付款成功，等待卖方确认");
        });
        backend.route("api/trade/sureMyTrade", call -> {
            Map<String, Object> trade = party(call, "mallId", 3);
            double num = (double) trade.get("moneyNum");
            double usdt = num * (double) trade.get("tradePrice");
            backend.users.get((String) trade.get("buyId")).record(2, num, "买入MXB");
            backend.users.get((String) trade.get("mallId")).record(1, usdt, "出售MXB");
            trade.put("tradeFinishTime", Backend.now());
            trade.put("tradeStatus", 4);
            return Reply.ok("交易完成");
        });
        backend.route("api/trade/appealMyTrade", call -> {
            Map<String, Object> trade = trade(call.param("id"));
            String me = call.user().customerId;
            int status = (int) trade.get("tradeStatus");
            if (!me.equals(trade.get("mallId")) && !me.equals(trade.get("buyId"))) throw Reply.fail("不是您的订单");
            if (status != 2 && status != 3) throw Reply.fail("当前状态不能申诉");
            trade.put("tradeStatus", 6);
            return Reply.ok("申诉已提交");
        });
        backend.route("api/trade/cancleMyTrade", call -> {
            Map<String, Object> trade = trade(call.param("id"));
            User user = call.user();
            if (!user.customerId.equals(trade.get("createUser")) || (int) trade.get("tradeStatus") != 1) {
                throw Reply.fail("该订单不能撤销");
            }
            boolean sell = (int) trade.get("tradeType") == 1;
            user.record(sell ? 2 : 1, (double) trade.get("lockMoneyNum"), "撤销挂单");
            trade.put("tradeStatus", 5);
            return Reply.ok("撤销成功");
        });

        backend.route("api/accept/selectAcceptTradeList", call -> {
            call.user();
            return page(call, acceptors, a -> true);
        });
        backend.route("api/accept/selectAcceptRate", call -> {
            call.user();
            return backend.config.get(call.integer("type") == 1 ? "ACCEPT_SELL_RATE" : "ACCEPT_BUY_RATE");
        });
        backend.route("api/accept/pushAcceptTrade", this::pushAccept);
        backend.route("api/accept/selectMyAcceptTradeList", call -> {
            String me = call.user().customerId;
            return page(call, acceptTrades, t -> me.equals(t.get("mallId")) || me.equals(t.get("buyId")));
        });
    }

    /** Publishes an order (tradeType 1 sell, 2 buy) at the unit price tradePrice for moneyNum MXB. */
    private Object push(Call call) {
        User user = call.payer("payPass");
        int type = call.integer("tradeType");
        double price = call.number("tradePrice");
        double num = call.number("moneyNum");
        if (price <= 0 || num <= 0 || (type != 1 && type != 2)) throw Reply.fail("请输入正确的价格和数量");
        double lock = type == 1 ? num : price * num;
        if ((type == 1 ? user.coinNum : user.usdtNum) < lock) throw Reply.fail(type == 1 ? "MXB余额不足" : "USDT余额不足");
        user.record(type == 1 ? 2 : 1, -lock, type == 1 ? "挂单出售" : "挂单收购");
        String id = backend.nextId();
        Map<String, Object> trade = new LinkedHashMap<>();
        for (String blank : new String[]{"buyId", "buyName", "buyPhone", "mallId", "mallName", "mallPhone", "params",
                "remark", "searchValue", "tradeFinishTime", "tradeMatchTime", "tradePayTime", "tradeVoucher", "updateTime",
                "updateUser"}) {
            trade.put(blank, "");
        }
        trade.put("tradeId", id);
        trade.put("tradeSerial", "T" + Backend.now().replaceAll("\\D", "") + id);
        trade.put("tradeNum", trade.get("tradeSerial"));
        trade.put("tradeType", type);
        trade.put("tradeTypeName", type == 1 ? "出售" : "收购");
        trade.put("tradePrice", price);
        trade.put("moneyNum", num);
        trade.put("lockMoneyNum", lock);
        trade.put("tradeStatus", 1);
        trade.put("createUser", user.customerId);
        trade.put("createTime", Backend.now());
        trade.put("delFlag", 0);
        trade.put("version", 0);
        trade.put("payList", List.of());
        side(trade, type == 1 ? "mall" : "buy", user);
        trades.put(id, trade);
        return Reply.ok("发布成功");
    }

    /** Takes an open order: the taker locks the other side, and the buyer sees the seller's payees. */
    private Object match(Call call) {
        User user = call.payer("payPass");
        Map<String, Object> trade = trade(call.param("id"));
        if ((int) trade.get("tradeStatus") != 1) throw Reply.fail("该订单已被匹配");
        if (user.customerId.equals(trade.get("createUser"))) throw Reply.fail("不能匹配自己的订单");
        boolean sell = (int) trade.get("tradeType") == 1;
        double num = (double) trade.get("moneyNum");
        double lock = sell ? num * (double) trade.get("tradePrice") : num;
        if ((sell ? user.usdtNum : user.coinNum) < lock) throw Reply.fail(sell ? "USDT余额不足" : "MXB余额不足");
        user.record(sell ? 1 : 2, -lock, "匹配交易");
        side(trade, sell ? "buy" : "mall", user);
        trade.put("payList", new ArrayList<>(backend.users.get((String) trade.get("mallId")).payees));
        trade.put("tradeMatchTime", Backend.now());
        trade.put("tradeStatus", 2);
        return Reply.ok("匹配成功");
    }

    /** Trades with an acceptor (acceptType 1 sell to it, 2 buy from it) within its quota. */
    private Object pushAccept(Call call) {
        User user = call.payer("payPass");
        int type = call.integer("acceptType");
        double num = call.number("acceptNum");
        Map<String, Object> acceptor = acceptors.stream().filter(a -> a.get("customerId").equals(call.param("customerId")))
                .findFirst().orElseThrow(() -> Reply.fail("承兑商不存在"));
        if (acceptor.get("customerId").equals(user.customerId)) throw Reply.fail("不能与自己交易");
        if (num <= 0) throw Reply.fail("请输入正确的数量");
        String quota = type == 1 ? "useBuy" : "useMall";
        double left = Double.parseDouble((String) acceptor.get(quota));
        if (num > left) throw Reply.fail(type == 1 ? "超出承兑商可购额度" : "超出承兑商可售额度");
        if (type == 1) {
            if (user.coinNum < num) throw Reply.fail("MXB余额不足");
            user.record(2, -num, "承兑出售");
        }
        acceptor.put(quota, String.valueOf(left - num));
        User other = backend.users.get((String) acceptor.get("customerId"));
        Map<String, Object> trade = new LinkedHashMap<>();
        trade.put("id", backend.nextId());
        trade.put("mallId", type == 1 ? user.customerId : other.customerId);
        trade.put("mallName", type == 1 ? user.name : other.name);
        trade.put("buyId", type == 1 ? other.customerId : user.customerId);
        trade.put("buyName", type == 1 ? other.name : user.name);
        trade.put("acceptType", type);
        trade.put("acceptStatus", 1);
        trade.put("acceptNum", num);
        trade.put("acceptPrice", Double.parseDouble(backend.config.get(type == 1 ? "ACCEPT_SELL_RATE" : "ACCEPT_BUY_RATE")));
        trade.put("createTime", Backend.now());
        acceptTrades.add(trade);
        return Reply.ok("委托成功");
    }

    private Map<String, Object> trade(String id) {
        Map<String, Object> trade = trades.get(id);
        if (trade == null) throw Reply.fail("订单不存在");
        return trade;
    }

    /** The trade "id" when the caller is its role (mallId or buyId) and it has the status. */
    private Map<String, Object> party(Call call, String role, int status) {
        Map<String, Object> trade = trade(call.param("id"));
        if (!call.user().customerId.equals(trade.get(role))) throw Reply.fail("不是您的订单");
        if ((int) trade.get("tradeStatus") != status) throw Reply.fail("订单状态已变化");
        return trade;
    }

    private static void side(Map<String, Object> trade, String side, User user) {
        trade.put(side + "Id", user.customerId);
        trade.put(side + "Name", user.name);
        trade.put(side + "Phone", user.phone);
    }

    private static Map<String, Object> payee(int type, String account) {
        Map<String, Object> pay = new LinkedHashMap<>();
        pay.put("payeeType", type);
        pay.put("payeeAccount", account);
        return pay;
    }

    /** One page, newest first, of the items that pass: {records, current, pages, total}. */
    private static <T> Map<String, Object> page(Call call, Iterable<T> all, Predicate<T> filter) {
        List<T> found = new ArrayList<>();
        for (T item : all) if (filter.test(item)) found.add(0, item);
        int size = Math.max(1, call.integer("pageSize") == 0 ? 10 : call.integer("pageSize"));
        int current = Math.max(1, call.integer("pageNum"));
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("records", found.subList(Math.min(found.size(), (current - 1) * size), Math.min(found.size(), current * size)));
        page.put("current", current);
        page.put("pages", (found.size() + size - 1) / size);
        page.put("total", found.size());
        return page;
    }
}
