package backend;

import java.util.Map;

/** Test access to the mall's orders: a merchant's shipping, which the mall's buyer routes don't offer. */
public class MallState {

    public static void ship(Backend backend, String orderNum) {
        for (Map<String, Object> order : MallRoutes.of(backend).orders) {
            if (order.get("orderNum").equals(orderNum)) {
                order.put("status", 3);
                order.put("expressCode", "SF1001");
            }
        }
    }
}
