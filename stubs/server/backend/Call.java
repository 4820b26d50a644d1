package backend;

import java.util.HashMap;
import java.util.Map;

/**
 * One request: its parameters (query and form together) and an uploaded file.
 */
public class Call {
    final Map<String, String> params = new HashMap<>();
    byte[] upload;
    private final Backend backend;

    Call(Backend backend) {
        this.backend = backend;
    }

    String param(String name) {
        return params.getOrDefault(name, "");
    }

    int integer(String name) {
        String value = param(name);
        return value.isEmpty() ? 0 : (int) Double.parseDouble(value);
    }

    double number(String name) {
        String value = param(name);
        try {
            return value.isEmpty() ? 0 : Double.parseDouble(value);
        } catch (NumberFormatException e) {
            throw Reply.fail("数值有误");
        }
    }

    /** The signed-in user, or a 401 refusal. */
    User user() {
        User user = backend.sessions.get(param("token"));
        if (user == null) throw new Reply(401, "登录已失效，请重新登录", null);
        return user;
    }

    /** The signed-in user after a check of the pay password. */
    User payer(String passwordParam) {
        User user = user();
        if (!user.payPass.equals(param(passwordParam))) throw Reply.fail("安全密码错误");
        return user;
    }
}
