package backend;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A user of the stand-in backend: sign-in data, profile and balances.
 */
public class User {
    final String customerId;
    final String accId;
    final String phone;
    String password;
    String payPass;
    final String secretKey;
    String name;
    String head = "";
    int sex = 1;
    String message = "";
    final String inviteCode;
    int flagAuth;
    String trueName = "";
    String userCard = "";
    String provinceName = "广东省";
    String cityName = "深圳市";
    int anchorStar = 1;
    /** USDT. */
    double usdtNum;
    /** MXB. */
    double coinNum;
    /** 萌星. */
    double moneyNum;
    int followNum;
    int fansNum;
    int likeNum;
    int worksNum;

    User(String customerId, String phone, String password, String payPass, String name) {
        this.customerId = customerId;
        this.accId = "acc" + customerId;
        this.phone = phone;
        this.password = password;
        this.payPass = payPass;
        this.secretKey = "sk" + phone;
        this.name = name;
        this.inviteCode = "YQ" + customerId;
    }

    /** The profile as UserBean reads it. */
    Map<String, Object> bean() {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("customerId", customerId);
        bean.put("customerPhone", phone);
        bean.put("customerName", name);
        bean.put("customerHead", head);
        bean.put("customerSex", sex);
        bean.put("customerMessage", message);
        bean.put("inviteCode", inviteCode);
        bean.put("flagAuth", flagAuth);
        bean.put("trueName", trueName);
        bean.put("userCard", userCard);
        bean.put("provinceName", provinceName);
        bean.put("cityName", cityName);
        bean.put("anchorStar", anchorStar);
        bean.put("usdtNum", usdtNum);
        bean.put("coinNum", coinNum);
        bean.put("moneyNum", moneyNum);
        bean.put("followNum", followNum);
        bean.put("fansNum", fansNum);
        bean.put("likeNum", likeNum);
        bean.put("worksNum", worksNum);
        bean.put("levelName", "LV1");
        bean.put("createTime", "2026-01-01 00:00:00");
        for (String blank : new String[]{"customerArea", "alipay", "weixin", "bankAddress", "bankCard", "bankInfo",
                "collectionAddress", "agentAreaName", "agentId", "agentName", "anchorId", "anchorName", "areaId",
                "cityId", "provinceId", "levelId", "refereePhone"}) {
            bean.put(blank, "");
        }
        return bean;
    }
}
