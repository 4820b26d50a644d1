package backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The wallet: balances, records, recharge, withdraw and exchange; the fee list, wealth-management
 * holdings and welfare. Recharges wait for approval (applyStatus 1) and credit
 * nothing yet; a withdrawal takes the amount and its fee at once and waits (applyStatus 1).
 */
class WalletRoutes {

    /** The fee fraction of an exchange 萌星 → MXB: 1 萌星 gives 1 − rate MXB. */
    private static final double CONVERT_RATE = 0.1;

    private final Map<User, List<Map<String, Object>>> recharges = new HashMap<>();
    private final Map<User, List<Map<String, Object>>> withdrawals = new HashMap<>();
    /** The fees each user paid, newest first, as RateListBean.Record reads them. */
    private final Map<User, List<Map<String, Object>>> fees = new HashMap<>();
    private final Map<User, List<Map<String, Object>>> holdings = new HashMap<>();
    private final Map<User, List<Map<String, Object>>> welfare = new HashMap<>();

    WalletRoutes(Backend backend) {
        backend.config.putIfAbsent("APP_COIN_ADDRESS", "TQn9Y2khEsLJW1ChVWFMSMeRDow5KcbLSE");
        backend.config.putIfAbsent("CASH_RATE", "0.05");
        // The first seeded user holds one wealth-management product.
        User first = backend.byPhone("13800000001");
        if (first != null) {
            Map<String, Object> holding = new LinkedHashMap<>();
            holding.put("interestName", "萌星理财30天");
            holding.put("interestStatus", 1);
            holding.put("interestNum", "100");
            holding.put("createTime", "2026-01-01 10:00:00");
            holding.put("overTime", "2026-01-31 10:00:00");
            list(holdings, first).add(holding);
        }

        backend.route("api/customer/selectProfit", call -> {
            User user = call.user();
            String name = coinName(call.param("type"));
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> record : user.records) if (name.equals(record.get("coinName"))) mine.add(record);
            return page(mine, call);
        });
        backend.route("api/customer/selectCoinById", call -> coin(backend, call.user(), call.param("id")));
        backend.route("api/customer/selectConvertRate", call -> {
            User user = call.user();
            Map<String, Object> fund = new LinkedHashMap<>();
            // coinNum is the USDT a withdrawal draws on (WithdrawActivity), moneyNum the 萌星.
            fund.put("coinNum", user.usdtNum);
            fund.put("convertRate", CONVERT_RATE);
            fund.put("moneyNum", user.moneyNum);
            fund.put("usdtNum", user.usdtNum);
            fund.put("todayProfit", todayProfit(user));
            return fund;
        });
        backend.route("api/coin/pushRecharge", call -> {
            User user = call.payer("payPass");
            long num = (long) call.number("rechargeNum");
            if (num <= 0) throw Reply.fail("充币数量有误");
            String voucher = call.param("rechargeVoucher");
            if (!voucher.startsWith(backend.url() + "files/") || !backend.files.containsKey(voucher.substring(voucher.lastIndexOf('/') + 1))) {
                throw Reply.fail("请上传付款凭证");
            }
            Map<String, Object> recharge = request(user, "rechargeId", backend.nextId());
            recharge.put("rechargeNum", num);
            recharge.put("rechargeVoucher", voucher);
            list(recharges, user).add(0, recharge);
            return Reply.ok("充币申请已提交，等待审核");
        });
        backend.route("api/coin/selectRechargeList", call -> page(list(recharges, call.user()), call));
        backend.route("api/coin/pushCash", call -> {
            User user = call.payer("payPass");
            double num = call.number("cashNum");
            double rate = Double.parseDouble(backend.config.get("CASH_RATE"));
            if (num <= 0) throw Reply.fail("提币数量有误");
            if (num > user.usdtNum * (1 - rate)) throw Reply.fail("USDT余额不足");
            if (call.param("cashAddress").isEmpty()) throw Reply.fail("请输入提币地址");
            user.record(1, -num, "申请提币");
            if (num * rate > 0) {
                user.record(1, -num * rate, "提币手续费");
                fee(user, "提币手续费", num * rate);
            }
            Map<String, Object> cash = request(user, "cashId", backend.nextId());
            cash.put("cashNum", num);
            cash.put("cashAddress", call.param("cashAddress"));
            cash.put("cashRemark", call.param("cashRemark"));
            cash.put("coinName", "USDT");
            list(withdrawals, user).add(0, cash);
            return Reply.ok("提币申请已提交，等待审核");
        });
        backend.route("api/coin/selectCashList", call -> page(list(withdrawals, call.user()), call));
        backend.route("api/customer/pushConvert", call -> {
            User user = call.payer("payPass");
            double num = call.number("convertNum");
            if (num <= 0) throw Reply.fail("请输入要兑换的萌星数量");
            if (num > user.moneyNum) throw Reply.fail("萌星余额不足");
            user.record(3, -num, "萌星闪兑MXB");
            user.record(2, num * (1 - CONVERT_RATE), "萌星闪兑MXB");
            fee(user, "萌星闪兑手续费", num * CONVERT_RATE);
            return Reply.ok("兑换成功");
        });
        backend.route("api/account/selAccountByUser", call -> {
            User user = call.user();
            Map<String, Object> account = new LinkedHashMap<>();
            account.put("id", "a" + user.customerId);
            account.put("userId", user.customerId);
            account.put("balanceCoin", user.coinNum);
            account.put("warrantCoin", 0.0);
            account.put("insuranceCoin", 0.0);
            account.put("lockedCoin", "0");
            account.put("payPass", "");
            account.put("delFlag", false);
            account.put("createDate", 0L);
            account.put("updateDate", 0L);
            return account;
        });
        Backend.Route feeList = call -> page(list(fees, call.user()), call);
        backend.route("api/customer/selectRateList", feeList);
        backend.route("api/home/selectFinancList", feeList);
        backend.route("api/home/selectInterestList", call -> page(list(holdings, call.user()), call));
        backend.route("api/home/selectMyFinancList", call -> page(list(welfare, call.user()), call));
    }

    /** The asset name of a records type: the UI sends the name, the API doc 2币 3金额 4星币 5活跃度. */
    private static String coinName(String type) {
        switch (type) {
            case "2": return "MXB";
            case "3": return "USDT";
            case "4": return "萌星";
            case "5": return "活跃度";
            default: return type;
        }
    }

    /** The caller's holding of a coin with its prices, as CoinAssetBean reads it. */
    private static Map<String, Object> coin(Backend backend, User user, String id) {
        boolean usdt = "USDT".equals(id);
        if (!usdt && !"MXB".equals(id)) throw Reply.fail("没有该币种");
        double usdtPrice = usdt ? 1 : Double.parseDouble(backend.config.getOrDefault("XMB_PRICE", "0.5"));
        Map<String, Object> coin = new LinkedHashMap<>();
        coin.put("autoId", id);
        coin.put("blockName", usdt ? "Tether USD" : "MXB");
        coin.put("chinaName", usdt ? "泰达币" : "萌星币");
        coin.put("coinName", id);
        coin.put("coinNum", usdt ? user.usdtNum : user.coinNum);
        coin.put("coinOrder", usdt ? "1" : "2");
        coin.put("dayChange", 0.0);
        coin.put("dayVolume", "0");
        coin.put("flagIn", 1);
        coin.put("flagOut", usdt ? 1 : 0);
        coin.put("info", "");
        coin.put("logo", "");
        coin.put("rmbPrice", usdtPrice * 7.1);
        coin.put("usdtPrice", usdtPrice);
        return coin;
    }

    /** Today's income in 萌星: the positive 萌星 records of today. */
    private static double todayProfit(User user) {
        String today = Backend.now().substring(0, 10);
        double sum = 0;
        for (Map<String, Object> record : user.records) {
            double num = (Double) record.get("profitNum");
            if ("萌星".equals(record.get("coinName")) && num > 0 && record.get("createTime").toString().startsWith(today)) sum += num;
        }
        return sum;
    }

    /** A new pending request of the user. */
    private static Map<String, Object> request(User user, String idName, String id) {
        Map<String, Object> request = new LinkedHashMap<>();
        request.put(idName, id);
        request.put("applyStatus", 1);
        request.put("createTime", Backend.now());
        request.put("customerId", user.customerId);
        request.put("customerName", user.name);
        request.put("customerPhone", user.phone);
        return request;
    }

    private void fee(User user, String remark, double num) {
        Map<String, Object> fee = new LinkedHashMap<>();
        fee.put("remark", remark);
        fee.put("createTime", Backend.now());
        fee.put("rateNum", num);
        list(fees, user).add(0, fee);
    }

    private static List<Map<String, Object>> list(Map<User, List<Map<String, Object>>> lists, User user) {
        return lists.computeIfAbsent(user, u -> new ArrayList<>());
    }

    /** One page of the list, by pageNum and pageSize (default 20), as PageData reads it. */
    static Map<String, Object> page(List<?> all, Call call) {
        int size = call.integer("pageSize") > 0 ? call.integer("pageSize") : 20;
        int current = Math.max(1, call.integer("pageNum"));
        int from = Math.min(all.size(), (current - 1) * size);
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("records", new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
        page.put("current", current);
        page.put("pages", (all.size() + size - 1) / size);
        page.put("total", all.size());
        return page;
    }
}
