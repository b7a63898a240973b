// Part of the stand-in backend (see StubBackend): the app's server cannot be had here.
package com.garbemex.stub.backend;

import com.garbemex.stub.backend.Model.Order;
import com.garbemex.stub.backend.Model.User;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.Signature;
import java.time.Instant;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * The parameters each payment channel's SDK takes for an order, shaped as the app reads them
 * from RechargeItem: WeChat (1601) appid/partnerid/prepayid/packageStr/noncestr/timestamp/sign,
 * Alipay (1602) an order string in alipayResponse, CCB (1609 web, 1611 app) a ccbPayMap. They
 * are generated and signed here with the seed's stand-in merchant data (Alipay with an RSA key
 * made at the first Alipay order), so they look real but no channel will accept them.
 */
final class PayChannels {

    private static final DateTimeFormatter SECONDS = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter COMPACT = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");

    private final JsonObject config;
    private KeyPair alipayKeys;
    private final SecureRandom random = new SecureRandom();

    PayChannels(JsonObject config) {
        this.config = config;
    }

    /** Adds the SDK parameters of the order's channel to {@code item}. */
    void addSdkParams(Map<String, Object> item, Order o, User user) throws Exception {
        String amount = BigDecimal.valueOf(o.amount).setScale(2, RoundingMode.HALF_UP).toPlainString();
        if (o.payType == 1601) {
            JsonObject wx = config.getAsJsonObject("wechat");
            Map<String, String> sdk = new TreeMap<>();
            sdk.put("appid", wx.get("appid").getAsString());
            sdk.put("partnerid", wx.get("partnerid").getAsString());
            // WeChat Pay returns a real prepayid from its order API for a placed order; here the
            // id is built locally from the order id and four random bytes, so WeChat knows no such
            // prepay.
            sdk.put("prepayid", "wx" + o.orderId + hex(random(4)));
            sdk.put("package", "Sign=WXPay");
            sdk.put("noncestr", hex(random(16)));
            sdk.put("timestamp", String.valueOf(Instant.now().getEpochSecond()));
            String sign = hex(digest("MD5", join(sdk, false) + "&key=" + wx.get("key").getAsString())).toUpperCase(Locale.ROOT);
            for (String key : new String[] {"appid", "partnerid", "prepayid", "noncestr", "timestamp"}) {
                item.put(key, sdk.get(key));
            }
            item.put("packageStr", sdk.get("package"));
            item.put("sign", sign);
        } else if (o.payType == 1602) {
            JsonObject ali = config.getAsJsonObject("alipay");
            Map<String, String> params = new TreeMap<>();
            params.put("app_id", ali.get("appId").getAsString());
            params.put("biz_content", bizContent(o, amount));
            params.put("charset", "utf-8");
            params.put("format", "JSON");
            params.put("method", "alipay.trade.app.pay");
            params.put("notify_url", ali.get("notifyUrl").getAsString());
            params.put("sign_type", "RSA2");
            params.put("timestamp", o.created.format(SECONDS));
            params.put("version", "1.0");
            // Alipay checks the RSA2 sign against the public key the merchant has registered with
            // it; this key pair is registered nowhere and is made anew in each process, so the
            // same order parameters get a different sign after a restart.
            if (alipayKeys == null) {
                // Made here rather than at start-up: a 2048-bit key takes a while, and most runs
                // make no Alipay order.
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(2048);
                alipayKeys = generator.generateKeyPair();
            }
            Signature signer = Signature.getInstance("SHA256withRSA");
            signer.initSign(alipayKeys.getPrivate());
            signer.update(join(params, false).getBytes(StandardCharsets.UTF_8));
            params.put("sign", Base64.getEncoder().encodeToString(signer.sign()));
            item.put("alipayResponse", join(params, true));
        } else {
            JsonObject ccb = config.getAsJsonObject("ccb");
            Map<String, String> map = new LinkedHashMap<>();
            map.put("MERCHANTID", ccb.get("merchantId").getAsString());
            map.put("POSID", ccb.get("posId").getAsString());
            map.put("BRANCHID", ccb.get("branchId").getAsString());
            map.put("ORDERID", o.orderId);
            map.put("PAYMENT", amount);
            map.put("CURCODE", "01");
            map.put("TXCODE", "520100");
            map.put("REMARK1", o.billPayment ? "BILL" : o.meter.sn);
            map.put("REMARK2", user.id);
            map.put("TYPE", "1");
            map.put("GATEWAY", "0");
            map.put("CLIENTIP", o.ip);
            map.put("REGINFO", "");
            map.put("PROINFO", "");
            map.put("REFERER", "");
            map.put("THIRDAPPINFO", "comccbpay" + ccb.get("merchantId").getAsString() + "prepayment");
            map.put("RETURNTYPE", "1");
            map.put("TIMEOUT", o.created.plusMinutes(30).format(COMPACT));
            map.put("MAC", hex(digest("MD5", join(map, false) + "&PUB=" + ccb.get("pubKey").getAsString())));
            item.put("ccbPayMap", map);
        }
    }

    private static String bizContent(Order o, String amount) {
        JsonObject biz = new JsonObject();
        biz.addProperty("out_trade_no", o.orderId);
        biz.addProperty("total_amount", amount);
        biz.addProperty("subject", o.billPayment ? "账单缴费" : "预付费充值-" + o.meter.name);
        biz.addProperty("product_code", "QUICK_MSECURITY_PAY");
        return biz.toString();
    }

    private byte[] random(int n) {
        byte[] bytes = new byte[n];
        random.nextBytes(bytes);
        return bytes;
    }

    static String join(Map<String, String> params, boolean urlEncode) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            sb.append(sb.length() == 0 ? "" : "&").append(e.getKey()).append('=')
                    .append(urlEncode ? URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8) : e.getValue());
        }
        return sb.toString();
    }
    static byte[] digest(String algorithm, String text) throws Exception {
        return MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
    }
    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
