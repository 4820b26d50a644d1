package backend;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Sign-in and the profile: the seeded users, login by phone and password or by secret key.
 */
class AccountRoutes {

    AccountRoutes(Backend backend) {
        seed(backend, "13800000001", "星火用户");
        seed(backend, "13800000002", "星火商家");

        backend.route("api/login/login", call -> {
            User user = backend.byPhone(call.str("phone"));
            if (user == null || !user.password.equals(call.str("pass"))) throw Reply.fail("账号或密码错误");
            if (call.str("authToken").isEmpty()) throw Reply.fail("请完成滑块验证");
            return Reply.ok("登录成功", login(backend, user));
        });
        backend.route("api/login/secretLogin", call -> {
            for (User user : backend.users.values()) {
                if (user.secretKey.equals(call.str("id"))) return Reply.ok("登录成功", login(backend, user));
            }
            throw Reply.fail("秘钥错误");
        });
        backend.route("api/customer/selectCustomer", call -> call.user().bean());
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
