package backend;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

/**
 * Sign-in and the profile: the seeded users, registration, login by phone and password or by secret
 * key, SMS codes and the passwords they reset, real-name verification, the invite link and the rule texts.
 */
public class AccountRoutes {
    /** Real-name verification attempts a user has each day. */
    static final int AUTH_TIMES = 3;

    /** The SMS code last sent to each phone; the SMS service is not rebuilt, so tests read it here. */
    private static final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Integer> authAttempts = new HashMap<>();
    private final Map<String, String> rules = new HashMap<>();

    /** The code that the last SMS to this phone carried, or null. */
    public static synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    AccountRoutes(Backend backend) {
        synchronized (AccountRoutes.class) {
            smsCodes.clear();
        }
        rules.put("1", "<p>汇率规则：转入与转出按当日汇率结算，利息每日发放。</p>");
        seed(backend, "13800000001", "星火用户");
        seed(backend, "13800000002", "星火商家");

        backend.route("api/login/login", call -> {
            User user = backend.byPhone(call.param("phone"));
            if (user == null || !user.password.equals(call.param("pass"))) throw Reply.fail("账号或密码错误");
            if (call.param("authToken").isEmpty()) throw Reply.fail("请完成滑块验证");
            return Reply.ok("登录成功", login(backend, user));
        });
        backend.route("api/login/secretLogin", call -> {
            for (User user : backend.users.values()) {
                if (user.secretKey.equals(call.param("id"))) return Reply.ok("登录成功", login(backend, user));
            }
            throw Reply.fail("秘钥错误");
        });
        backend.route("api/customer/selectCustomer", call -> call.user().bean());
        backend.route("api/login/modifyCustomerInfo", call -> {
            User user = call.user();
            Map<String, String> params = call.params;
            if (params.containsKey("customerHead")) user.head = params.get("customerHead");
            if (params.containsKey("customerSex")) user.sex = call.integer("customerSex");
            if (params.containsKey("nickName")) user.name = params.get("nickName");
            if (params.containsKey("customerName")) user.name = params.get("customerName");
            if (params.containsKey("customerMessage")) user.message = params.get("customerMessage");
            if (params.containsKey("trueName")) user.trueName = params.get("trueName");
            if (params.containsKey("userCard")) user.userCard = params.get("userCard");
            return Reply.ok("修改成功");
        });
        backend.route("api/common/getSmsCode", call -> {
            if (!call.param("phone").matches("1\\d{10}")) throw Reply.fail("手机号码格式错误");
            String code = String.format("%06d", new Random().nextInt(1_000_000));
            synchronized (AccountRoutes.class) {
                smsCodes.put(call.param("phone"), code);
            }
            return Reply.ok("验证码已发送");
        });
        backend.route("api/login/registerUser", call -> {
            String phone = call.param("phone");
            if (backend.byPhone(phone) != null) throw Reply.fail("该手机号已注册");
            User referee = null;
            for (User user : backend.users.values()) if (user.inviteCode.equals(call.param("inviteCode"))) referee = user;
            if (referee == null && !call.param("inviteCode").isEmpty()) throw Reply.fail("邀请码不存在");
            useCode(phone, call.param("code"));
            if (call.param("pass").isEmpty()) throw Reply.fail("请输入登录密码");
            if (!call.param("payPass").matches("\\d{6}")) throw Reply.fail("安全密码为6位数字");
            User user = new User(backend.nextId(), phone, call.param("pass"), call.param("payPass"), "星火" + phone.substring(7));
            user.referee = referee;
            backend.users.put(user.customerId, user);
            return Reply.ok("注册成功");
        });
        backend.route("api/login/forgetPass", call -> {
            User user = backend.byPhone(call.param("phone"));
            if (user == null) throw Reply.fail("该手机号未注册");
            useCode(user.phone, call.param("smsKey"));
            if (call.param("loginPass").isEmpty()) throw Reply.fail("请输入新密码");
            if (!user.payPass.equals(call.param("payPass"))) throw Reply.fail("安全密码错误");
            user.password = call.param("loginPass");
            return Reply.ok("密码已重置");
        });
        backend.route("api/login/modifyLoginPass", call -> {
            User user = checkCode(call);
            if (!call.param("oldPass").isEmpty() && !call.param("oldPass").equals(user.password)) throw Reply.fail("原密码错误");
            user.password = call.param("newPass");
            return Reply.ok("修改成功");
        });
        backend.route("api/login/modifyPayPass", call -> {
            if (!call.param("newPass").matches("\\d{6}")) throw Reply.fail("安全密码为6位数字");
            User user = checkCode(call);
            user.payPass = call.param("newPass");
            return Reply.ok("修改成功");
        });
        backend.route("api/customer/selectAuthNum", call -> AUTH_TIMES - authAttempts.getOrDefault(today(call.user()), 0));
        backend.route("api/customer/pushAuth", call -> {
            User user = call.user();
            int used = authAttempts.getOrDefault(today(user), 0);
            if (used >= AUTH_TIMES) throw Reply.fail("每天只有三次实名认证的机会");
            authAttempts.put(today(user), used + 1);
            if (call.integer("authStatus") != 1) return Reply.ok("认证未通过");
            user.flagAuth = 1;
            user.trueName = call.param("realName");
            user.userCard = call.param("cardNum");
            return Reply.ok("认证成功");
        });
        backend.route("api/customer/selectInvite", call -> backend.url() + "h5/register.html?inviteCode=" + call.user().inviteCode);
        backend.route("api/common/selectRule", call -> {
            call.user();
            String rule = rules.get(call.param("type"));
            if (rule == null) throw Reply.fail("暂无该规则");
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("ruleContext", rule);
            return bean;
        });
    }

    /** The signed-in user, once the SMS code sent to their phone is given and used up; the new password must not be empty. */
    private static User checkCode(Call call) {
        User user = call.user();
        useCode(user.phone, call.param("code"));
        if (call.param("newPass").isEmpty()) throw Reply.fail("请输入新密码");
        return user;
    }

    /** Uses up the SMS code last sent to the phone; a wrong or missing code is refused. */
    private static synchronized void useCode(String phone, String code) {
        if (code.isEmpty() || !code.equals(smsCodes.get(phone))) throw Reply.fail("验证码错误");
        smsCodes.remove(phone);
    }

    /** The key of the user's verification attempts today. */
    private static String today(User user) {
        return user.customerId + "@" + Backend.now().substring(0, 10);
    }

    private static void seed(Backend backend, String phone, String name) {
        User user = new User(backend.nextId(), phone, "123456", "123456", name);
        user.usdtNum = 1000;
        user.coinNum = 500;
        user.moneyNum = 800;
        backend.users.put(user.customerId, user);
    }

    private static Map<String, Object> login(Backend backend, User user) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("token", backend.signIn(user));
        bean.put("customerId", user.customerId);
        bean.put("accId", user.accId);
        bean.put("neteaseToken", "im" + user.accId);
        return bean;
    }
}
