package backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The Mine tab and user pages (profile changes are in AccountRoutes): another user's page, follow
 * and friend requests, payee accounts, the area of a user and partner (agent) levels.
 */
class MineRoutes {

    /** Areas as {id, parent id, name}: provinces under 0, cities under a province, districts under a city. */
    private static final String[][] AREAS = {
            {"1", "0", "广东省"}, {"2", "0", "北京市"},
            {"11", "1", "深圳市"}, {"12", "1", "广州市"}, {"21", "2", "北京市"},
            {"111", "11", "南山区"}, {"112", "11", "福田区"}, {"121", "12", "天河区"}, {"211", "21", "朝阳区"},
    };

    /** Partner levels as {agentId, agentName, agentStar, agentPrice (USDT), areaTradeRate, allTradeRate, powerRate}. */
    private static final Object[][] PARTNERS = {
            {"1", "区县合伙人", 1, 100.0, 0.01, 0.0, 0.05},
            {"2", "市级合伙人", 2, 300.0, 0.02, 0.005, 0.1},
            {"3", "省级合伙人", 3, 500.0, 0.03, 0.01, 0.15},
    };

    /** Pending friend requests, as "from>to" customerIds. */
    private final Set<String> friendRequests = new LinkedHashSet<>();
    /** The partner level (index into PARTNERS) of each customerId that has one. */
    private final Map<String, Integer> partnerOf = new HashMap<>();

    MineRoutes(Backend backend) {
        backend.route("api/friend/selectFriend", call -> friend(call.user(), backend.users.get(call.param("id"))));
        backend.route("api/friend/selectFriendByAccId", call -> {
            User viewer = call.user();
            for (User user : backend.users.values()) {
                if (user.accId.equals(call.param("id"))) return friend(viewer, user);
            }
            throw Reply.fail("用户不存在");
        });
        backend.route("api/works/pushFollow", call -> {
            User user = call.user();
            User target = existing(backend, call.param("id"));
            if (target == user) throw Reply.fail("不能关注自己");
            if (user.following.remove(target.customerId)) {
                user.followNum--;
                target.fansNum--;
                return Reply.ok("已取消关注");
            }
            user.following.add(target.customerId);
            user.followNum++;
            target.fansNum++;
            return Reply.ok("关注成功");
        });
        backend.route("api/friend/addFriend", call -> {
            User user = call.user();
            User target = existing(backend, call.param("friendId"));
            if (target == user) throw Reply.fail("不能添加自己为好友");
            if (!friendRequests.add(user.customerId + ">" + target.customerId)) throw Reply.fail("已发送过好友申请");
            return Reply.ok("好友申请已发送");
        });
        backend.route("api/customer/selectPayee", call -> call.user().payees);
        backend.route("api/customer/pushPayee", call -> {
            User user = call.user();
            int type = call.integer("payeeType");
            if (call.param("account").isEmpty()) throw Reply.fail("请输入账号");
            if (call.param("qrCodeUrl").isEmpty()) throw Reply.fail("请上传收款二维码");
            user.payees.removeIf(payee -> payee.get("payeeType").equals(type));
            Map<String, Object> payee = new LinkedHashMap<>();
            payee.put("id", backend.nextId());
            payee.put("payeeType", type);
            payee.put("payeeAccount", call.param("account"));
            payee.put("qrCodeUrl", call.param("qrCodeUrl"));
            user.payees.add(payee);
            return Reply.ok("添加成功");
        });
        backend.route("api/common/selectAreaList", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (String[] area : AREAS) {
                if (area[1].equals(String.valueOf(call.integer("id")))) list.add(area(area));
            }
            return list;
        });
        backend.route("api/customer/modifyArea", call -> {
            User user = call.user();
            String[] province = find(call.param("provinceId"), "0");
            String[] city = find(call.param("cityId"), province[0]);
            String[] area = find(call.param("areaId"), city[0]);
            user.provinceId = province[0];
            user.provinceName = province[2];
            user.cityId = city[0];
            user.cityName = city[2];
            user.areaId = area[0];
            user.areaName = area[2];
            return Reply.ok("设置成功");
        });
        backend.route("api/customer/selectAgentList", call -> {
            call.user();
            List<Map<String, Object>> list = new ArrayList<>();
            for (Object[] partner : PARTNERS) list.add(partner(partner));
            return list;
        });
        backend.route("api/customer/selectCustomerAgent", call -> {
            User user = call.user();
            Integer level = partnerOf.get(user.customerId);
            Map<String, Object> bean = level == null ? new LinkedHashMap<>() : partner(PARTNERS[level]);
            bean.putIfAbsent("agentName", "");
            bean.putIfAbsent("agentStar", 0);
            bean.put("customerId", user.customerId);
            bean.put("areaId", user.areaId);
            bean.put("agentAreaName", user.provinceName + user.cityName + user.areaName);
            return bean;
        });
        backend.route("api/customer/pushAgent", call -> {
            User user = call.payer("payPass");
            int level = -1;
            for (int i = 0; i < PARTNERS.length; i++) if (PARTNERS[i][0].equals(call.param("agentId"))) level = i;
            if (level < 0) throw Reply.fail("合伙人等级不存在");
            if (user.areaId.isEmpty() || !user.areaId.equals(call.param("areaId"))) throw Reply.fail("请先设置所在地区");
            if (level <= partnerOf.getOrDefault(user.customerId, -1)) throw Reply.fail("只能升级到更高的等级");
            double price = (Double) PARTNERS[level][3];
            if (user.usdtNum < price) throw Reply.fail("USDT余额不足");
            user.record(1, -price, "升级" + PARTNERS[level][1]);
            partnerOf.put(user.customerId, level);
            return Reply.ok("升级成功");
        });
    }

    private static User existing(Backend backend, String customerId) {
        User user = backend.users.get(customerId);
        if (user == null) throw Reply.fail("用户不存在");
        return user;
    }

    /** Another user's profile as the viewer sees it. */
    private Map<String, Object> friend(User viewer, User user) {
        if (user == null) throw Reply.fail("用户不存在");
        Map<String, Object> bean = user.bean();
        bean.put("flagFollow", viewer.following.contains(user.customerId) ? 1 : 0);
        bean.put("flagFriend", friendRequests.contains(viewer.customerId + ">" + user.customerId) ? 1 : 0);
        return bean;
    }

    private static String[] find(String id, String parent) {
        for (String[] area : AREAS) if (area[0].equals(id) && area[1].equals(parent)) return area;
        throw Reply.fail("请选择正确的地区");
    }

    private static Map<String, Object> area(String[] area) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("id", Integer.parseInt(area[0]));
        bean.put("name", area[2]);
        return bean;
    }

    private static Map<String, Object> partner(Object[] partner) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("agentId", partner[0]);
        bean.put("agentName", partner[1]);
        bean.put("agentStar", partner[2]);
        bean.put("agentPrice", partner[3]);
        bean.put("areaTradeRate", partner[4]);
        bean.put("allTradeRate", partner[5]);
        bean.put("powerRate", partner[6]);
        bean.put("remark", "升级需" + partner[3] + " USDT");
        return bean;
    }
}
