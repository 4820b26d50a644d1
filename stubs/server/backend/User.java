package backend;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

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
    /** Who invited this user into their team, or null. */
    User referee;
    int flagAuth;
    String trueName = "";
    String userCard = "";
    String provinceName = "广东省";
    String cityName = "深圳市";
    String provinceId = "";
    String cityId = "";
    String areaId = "";
    String areaName = "";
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
    /** The customerIds this user follows. */
    final Set<String> following = new HashSet<>();
    /** Payee accounts as PayWayBean reads them: id, payeeType (1 Alipay, 2 WeChat, 3 bank), payeeAccount, qrCodeUrl. */
    final List<Map<String, Object>> payees = new ArrayList<>();
    /** Every change of a balance, newest first, as AssetRecordBean reads it. */
    final List<Map<String, Object>> records = new ArrayList<>();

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

    /** Changes the balance of an asset (1 USDT, 2 MXB, 3 萌星) by num and writes it to the records. */
    void record(int coin, double num, String remark) {
        if (coin == 1) usdtNum += num;
        else if (coin == 2) coinNum += num;
        else moneyNum += num;
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("coinType", coin);
        record.put("coinName", coin == 1 ? "USDT" : coin == 2 ? "MXB" : "萌星");
        record.put("profitNum", num);
        record.put("profitRemark", remark);
        record.put("createTime", Backend.now());
        records.add(0, record);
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
        bean.put("provinceId", provinceId);
        bean.put("cityId", cityId);
        bean.put("areaId", areaId);
        bean.put("customerArea", areaName);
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
        for (String blank : new String[]{"alipay", "weixin", "bankAddress", "bankCard", "bankInfo",
                "collectionAddress", "agentAreaName", "agentId", "agentName", "anchorId", "anchorName",
                "levelId", "refereePhone"}) {
            bean.put(blank, "");
        }
        return bean;
    }
}
