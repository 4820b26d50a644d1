package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Tasks, the team, activation and life services. A glove (task) runs gloveCycle days from when it
 * is had and adds its glovePower to the holder's activation (活跃度) while it runs; the first glove is
 * had by exchange, at most one running at a time, the others are bought with the pay password. Each
 * day's completeness is the seconds of video watched against the longest daily watch of the running
 * gloves. The team is who invited whom; activation changes are written to the user's records as
 * asset "活跃度" (coinType 5), next to the balances'.
 */
class GrowthRoutes {
    private static final long DAY = 24L * 3600 * 1000;

    private static class Glove {
        final String id;
        final String name;
        final double price;
        final double profit;
        final int power;
        final int cycle;
        final int videoSecond;

        Glove(String id, String name, double price, double profit, int power, int cycle, int videoSecond) {
            this.id = id;
            this.name = name;
            this.price = price;
            this.profit = profit;
            this.power = power;
            this.cycle = cycle;
            this.videoSecond = videoSecond;
        }
    }

    private static class Task {
        final Glove glove;
        final long start;
        boolean closed;

        Task(Glove glove, long start) {
            this.glove = glove;
            this.start = start;
        }

        long finish() {
            return start + glove.cycle * DAY;
        }
    }

    private final Backend backend;
    private final List<Glove> gloves = new ArrayList<>();
    /** Each user's gloves, newest first. */
    private final Map<User, List<Task>> tasks = new HashMap<>();
    /** Seconds of video watched by day ("yyyy-MM-dd", newest first), with that day's goal. */
    private final Map<User, Map<String, int[]>> days = new HashMap<>();

    GrowthRoutes(Backend backend) {
        this.backend = backend;
        gloves.add(new Glove("g1", "体验手套", 10, 15, 1, 30, 300));
        gloves.add(new Glove("g2", "青铜手套", 100, 130, 10, 30, 600));
        gloves.add(new Glove("g3", "白银手套", 500, 680, 50, 30, 1200));
        gloves.add(new Glove("g4", "黄金手套", 1000, 1400, 100, 30, 1800));
        seed();

        backend.route("api/customer/selectGloveList", call -> {
            User user = settled(call);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Glove glove : gloves) {
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("gloveId", glove.id);
                bean.put("gloveName", glove.name);
                bean.put("gloveIamge", "");
                bean.put("glovePrice", glove.price);
                bean.put("gloveProfit", glove.profit);
                bean.put("glovePower", glove.power);
                bean.put("gloveCycle", glove.cycle);
                bean.put("validCycle", glove.cycle);
                bean.put("videoSecond", glove.videoSecond);
                int have = 0;
                int bought = 0;
                for (Task task : tasks(user)) {
                    if (task.glove != glove) continue;
                    bought++;
                    if (!task.closed) have++;
                }
                bean.put("haveNum", have);
                bean.put("buyNum", bought);
                list.add(bean);
            }
            return list;
        });
        backend.route("api/customer/convertGlove", call -> {
            User user = settled(call);
            Glove glove = gloves.get(0);
            for (Task task : tasks(user)) {
                if (task.glove == glove && !task.closed) throw Reply.fail("您已拥有" + glove.name);
            }
            take(user, glove, "兑换");
            return Reply.ok("兑换成功");
        });
        backend.route("api/customer/pushGlove", call -> {
            User user = call.payer("payPass");
            settle(user);
            Glove glove = null;
            for (Glove each : gloves) if (each.id.equals(call.param("gloveId"))) glove = each;
            if (glove == null || glove == gloves.get(0)) throw Reply.fail("该手套不可购买");
            take(user, glove, "购买");
            return Reply.ok("购买成功");
        });
        backend.route("api/customer/selectMyGloveList", call -> {
            User user = settled(call);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Task task : tasks(user)) {
                if (task.closed != (call.integer("type") == 2)) continue;
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("gloveName", task.glove.name);
                bean.put("gloveIamge", "");
                bean.put("gloveCycle", task.glove.cycle);
                bean.put("glovePower", task.glove.power);
                bean.put("gloveProfit", task.glove.profit);
                // The reward is paid out day by day over the cycle.
                long daysRun = Math.min(task.glove.cycle, (System.currentTimeMillis() - task.start) / DAY);
                bean.put("customerProfit", task.glove.profit * daysRun / task.glove.cycle);
                bean.put("createTime", time(task.start));
                bean.put("finishTime", time(task.finish()));
                list.add(bean);
            }
            return list;
        });
        backend.route("api/customer/selectTodayFinish", call -> rate(settled(call), today()));
        backend.route("api/customer/selectFinishList", call -> {
            User user = settled(call);
            List<Map<String, Object>> list = new ArrayList<>();
            for (String day : days(user).keySet()) {
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("videoSecond", days(user).get(day)[0]);
                bean.put("finishRate", rate(user, day));
                bean.put("createTime", day);
                list.add(bean);
            }
            return page(list, call);
        });
        backend.route("api/customer/selectTeamCount", call -> {
            User user = settled(call);
            Map<String, Object> bean = team(user);
            bean.put("anchorStar", 0);
            bean.put("anchorName", null);
            bean.put("agentStar", 0);
            bean.put("agentName", null);
            bean.put("customerPhone", user.phone);
            return bean;
        });
        backend.route("api/customer/selectTeamList", call -> {
            User user = call.user();
            List<Map<String, Object>> list = new ArrayList<>();
            for (User member : members(user)) {
                // Type 1 lists the verified members, 0 the others.
                if ((member.flagAuth == 1) == (call.integer("type") == 1)) list.add(team(member));
            }
            return page(list, call);
        });
        backend.route("api/common/selectConfigData", call -> {
            String key = call.param("id");
            String value = backend.config.get(key);
            if (value == null) throw Reply.fail("没有该配置");
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("configId", key);
            bean.put("configKey", key);
            bean.put("configName", key);
            bean.put("configType", "Y");
            bean.put("configValue", value);
            bean.put("createTime", "2026-01-01 00:00:00");
            bean.put("createUser", "admin");
            bean.put("delFlag", 0);
            bean.put("params", new HashMap<>());
            bean.put("remark", "");
            bean.put("searchValue", "");
            bean.put("updateTime", "2026-01-01 00:00:00");
            bean.put("updateUser", "admin");
            bean.put("version", 1);
            return bean;
        });
    }

    /**
     * The first user's team: two verified members and one not yet verified, and a member of the
     * first; some hold gloves. The first user has a year of finished gloves and a month of watching.
     */
    private void seed() {
        User lead = backend.byPhone("13800000001");
        User first = member(lead, "13800000011", "星火队员一", 1, 2);
        member(lead, "13800000012", "星火队员二", 1, 1);
        member(lead, "13800000013", "星火队员三", 0, -1);
        member(first, "13800000014", "星火队员四", 1, 1);
        long now = System.currentTimeMillis();
        for (int k = 11; k > 0; k--) {
            Task task = new Task(gloves.get(1), now - k * 31 * DAY);
            tasks(lead).add(0, task);
            activation(lead, task.glove.power, "购买" + task.glove.name, task.start);
            settle(lead);
        }
        Map<String, int[]> watched = days(lead);
        watched.put(today(), new int[]{200, 0});
        for (int d = 1; d <= 25; d++) {
            watched.put(new SimpleDateFormat("yyyy-MM-dd").format(new Date(now - d * DAY)), new int[]{100 + d * 97 % 500, 600});
        }
    }

    private User member(User referee, String phone, String name, int flagAuth, int glove) {
        User user = new User(backend.nextId(), phone, "123456", "123456", name);
        user.flagAuth = flagAuth;
        backend.users.put(user.customerId, user);
        user.referee = referee;
        if (glove >= 0) tasks(user).add(new Task(gloves.get(glove), System.currentTimeMillis() - 3 * DAY));
        return user;
    }

    /** The user has this glove from now: its price is paid in 萌星 and its power joins the activation. */
    private void take(User user, Glove glove, String how) {
        if (user.moneyNum < glove.price) throw Reply.fail("萌星不足");
        user.record(3, -glove.price, how + glove.name);
        Task task = new Task(glove, System.currentTimeMillis());
        tasks(user).add(0, task);
        activation(user, glove.power, how + glove.name, task.start);
    }

    private User settled(Call call) {
        User user = call.user();
        settle(user);
        return user;
    }

    /** Gloves whose cycle has ended are finished and take their power back. */
    private void settle(User user) {
        for (Task task : tasks(user)) {
            if (task.closed || task.finish() > System.currentTimeMillis()) continue;
            task.closed = true;
            activation(user, -task.glove.power, task.glove.name + "到期", task.finish());
        }
    }

    private static void activation(User user, double num, String remark, long at) {
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("coinType", 5);
        record.put("coinName", "活跃度");
        record.put("profitNum", num);
        record.put("profitRemark", remark);
        record.put("createTime", time(at));
        user.records.add(0, record);
    }

    private List<Task> tasks(User user) {
        return tasks.computeIfAbsent(user, u -> new ArrayList<>());
    }

    private Map<String, int[]> days(User user) {
        Map<String, int[]> watched = this.days.computeIfAbsent(user, u -> new LinkedHashMap<>());
        watched.putIfAbsent(today(), new int[]{0, 0});
        return watched;
    }

    /** The day's seconds against its goal, at most 1; today's goal is the running gloves' longest watch. */
    private double rate(User user, String day) {
        int[] watched = days(user).get(day);
        int goal = watched[1];
        if (day.equals(today())) {
            for (Task task : tasks(user)) if (!task.closed) goal = Math.max(goal, task.glove.videoSecond);
        }
        return goal == 0 ? 0 : Math.min(1, (double) watched[0] / goal);
    }

    private List<User> members(User user) {
        List<User> members = new ArrayList<>();
        for (User member : backend.users.values()) if (member.referee == user) members.add(member);
        members.sort((a, b) -> a.customerId.compareTo(b.customerId));
        return members;
    }

    private int power(User user) {
        settle(user);
        int power = 0;
        for (Task task : tasks(user)) if (!task.closed) power += task.glove.power;
        return power;
    }

    /**
     * The user's own and team figures. The team is everyone below the user; its power outside the
     * strongest direct branch (minPower) is the user's extra activation (agentPower). The level
     * counts the powers of ten reached by own plus extra activation: under 10 is LV0, under 100 LV1, ….
     */
    private Map<String, Object> team(User user) {
        int salfNum = 0, salfAuthNum = 0, teamNum = 0, teamAuthNum = 0, teamPower = 0, strongest = 0, strongestAuth = 0;
        for (User member : members(user)) {
            Map<String, Object> below = team(member);
            int branchPower = power(member) + (int) below.get("teamPower");
            int branchAuth = member.flagAuth + (int) below.get("teamAuthNum");
            salfNum++;
            salfAuthNum += member.flagAuth;
            teamNum += 1 + (int) below.get("teamNum");
            teamAuthNum += branchAuth;
            teamPower += branchPower;
            if (branchPower > strongest) {
                strongest = branchPower;
                strongestAuth = branchAuth;
            }
        }
        int salfPower = power(user);
        int minPower = teamPower - strongest;
        int levelStar = 0;
        for (int bar = 10; salfPower + minPower >= bar; bar *= 10) levelStar++;
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("customerId", user.customerId);
        bean.put("customerName", user.name);
        bean.put("customerHead", user.head);
        bean.put("customerPhone", user.phone);
        bean.put("createTime", "2026-01-01 00:00:00");
        bean.put("levelName", "LV" + levelStar);
        bean.put("levelStar", levelStar);
        bean.put("salfNum", salfNum);
        bean.put("salfAuthNum", salfAuthNum);
        bean.put("salfPower", salfPower);
        bean.put("teamNum", teamNum);
        bean.put("teamAuthNum", teamAuthNum);
        bean.put("teamPower", teamPower);
        bean.put("minPower", minPower);
        bean.put("minTeamAuthNum", teamAuthNum - strongestAuth);
        bean.put("agentPower", minPower);
        return bean;
    }

    private static Map<String, Object> page(List<?> all, Call call) {
        int size = Math.max(1, call.integer("pageSize"));
        int current = Math.max(1, call.integer("pageNum"));
        int from = Math.min(all.size(), (current - 1) * size);
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("records", all.subList(from, Math.min(all.size(), from + size)));
        page.put("current", current);
        page.put("pages", (all.size() + size - 1) / size);
        page.put("total", all.size());
        return page;
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private static String time(long at) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(at));
    }
}
