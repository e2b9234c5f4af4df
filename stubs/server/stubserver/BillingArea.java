// Stand-in for the SDK's billing servers (product catalogue, orders, order state), which can't be had here. Orders are
// kept in memory and every order stays unpaid: only a test's own call to markPaid marks one paid. The order-state
// answer is encrypted with the private half of the key pair whose public half is ms_public_key in the config assets.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;

public class BillingArea {
    private static final String GATEWAY = "/public-gateway";
    private static final String PRIVATE_KEY = "MIICdwIBADANBgkqhkiG9w0BAQEFAASCAmEwggJdAgEAAoGBAOByYqM0dz1j2x5ghJ5346euMuXFvMp0ebqaiK25HtHemxo+mmnymHYGmL7WPWfdIrHrBlHTl0nlgvvyhgW4XW+aG3TCJ9HOt991R9vrSOSBknhQ3mwy3E/xduNENGssMumMecpN0fs61B2X3UG6YJOab2GQ5UVXo0ux8AOieS2NAgMBAAECgYBRlYKBLHsDV564ZgEO0SlxNALQPpYnSTtONwnji9zGEJJ0cbkTNdlxXWh8RcfAT0NjRLjhWXYuqDx6dGd/AMsFLaxwB8UR/EaMc36imVaNZlGgArddT1Kwz3YVBi0B/oHszeJSs/QlodgsR1famzZsrpgnRe11SdR4t1nfmyTaiQJBAPksPVN6WfMO9Ox5swcfwUxJfbuaPo/KXBqCnWt819M+oF/Cl6hlPdBeOj4P6TlmdvYlcni2ZZ9ntiv/pqkKnhMCQQDmmLYhOjoNTWRrU7xwbnGVMjbo1jicxdLjwRfp7rPfBtzq9QwxVVa5QUXFb7PQo7ZTS5GfJk6FujaieZWCw/nfAkEAiGilshubPqsDfqopTk8eHUtmX9vTQBjCT2kOERgpd2YjmgkHyZKTQo0zSWKghWII4jwh7N+9xoSagH/Wl1hOrQJAQx+u3Is7fMXLdmaAkuXDUF+2lh5Nim0XT07U7Dacy04PHqHIM9AYl4KFkcxLNm+BUkvMDtyyvMCQyMjFmbP8VwJBANB+w1gx1hNhA8/+OGsea+0z6vn0a8fT/DgRoGbV0xma7VYHgSaOcG2ljpMh5eG/wUQOYN67Z/YctNUDa1DP4tY=";

    /** A product on sale: price in yuan, as the catalogue sends it. */
    public static class Product {
        public String productId;
        public String productName;
        public String description;
        public String price;
    }

    public static class Order {
        public String orderNo;
        public String playerId;
        public String payIdentify;
        public String subject;
        public BigDecimal amount;
        public List<String> productIds = new ArrayList<>();
        /** created, then submitted (the client says it paid) or closed (the client says it failed). */
        public volatile String state = "created";
        public volatile boolean paid;
        /** the client's polling found it paid and said so (notice/async) */
        public volatile boolean polledPaid;
    }

    /** The catalogue, in the order it is served; tests may change it. */
    public static final Map<String, Product> PRODUCTS = new LinkedHashMap<>();
    public static final Map<String, Order> ORDERS = new ConcurrentHashMap<>();
    private static final AtomicInteger SEQUENCE = new AtomicInteger();

    static {
        product("gem_60", "60钻石", "60颗钻石", "6");
        product("gem_300", "300钻石", "300颗钻石", "30");
        product("month_card", "月卡", "30天每天领取10颗钻石", "25");
    }

    public static void product(String id, String name, String description, String price) {
        Product product = new Product();
        product.productId = id;
        product.productName = name;
        product.description = description;
        product.price = price;
        PRODUCTS.put(id, product);
    }

    /** What the payment channel would report to the server once the player has paid. */
    public static void markPaid(String orderNo) {
        ORDERS.get(orderNo).paid = true;
        StubServer.log("order " + orderNo + " marked paid by the test");
    }

    public static void register(StubServer s) {
        s.on(GATEWAY + "/ms-product/sdk_/product-manager/all/products", r -> {
            String json = s.gson.toJson(PRODUCTS.values());
            String md5 = md5(json);
            Map<String, Object> data = new HashMap<>();
            data.put("productsJsonMd5", md5);
            // the client's copy is current: nothing new to send
            data.put("status", md5.equals(r.param("productsJsonMd5")) ? 0 : 1);
            if (!md5.equals(r.param("productsJsonMd5"))) {
                data.put("productList", PRODUCTS.values());
            }
            return StubServer.ok(data);
        });
        // only a signed-in player may order
        s.on(GATEWAY + "/ms-payment/sdk_/order-api/create/common", r -> AccountArea.current.withPlayer(r, t -> create(r, false)));
        s.on(GATEWAY + "/ms-payment/sdk_/order-api/create/product", r -> AccountArea.current.withPlayer(r, t -> create(r, true)));
        s.on(GATEWAY + "/ms-payment/sdk_/order-api/submit", r -> setState(r, "submitted"));
        s.on(GATEWAY + "/ms-payment/sdk_/order-api/close", r -> setState(r, "closed"));
        s.on(GATEWAY + "/ms-payment/sdk_/payment-api/client/notice/async", r -> setState(r, "polledPaid"));
        s.on(GATEWAY + "/ms-payment/sdk_/order-api/noticeState/success", r -> {
            Order order = ORDERS.get(String.valueOf(r.param("orderNo")));
            if (order == null || !order.paid) {
                return StubServer.fail(-15101, order == null ? "订单不存在" : "订单未支付");
            }
            return StubServer.ok(null);
        });
        s.on(GATEWAY + "/ms-payment/sdk_/order-api/orderState/success", r -> {
            List<String> paid = new ArrayList<>();
            for (JsonElement orderNo : r.body.getAsJsonArray("orderNoList")) {
                Order order = ORDERS.get(orderNo.getAsString());
                if (order != null && order.paid) {
                    paid.add(order.orderNo);
                }
            }
            Map<String, Object> result = new HashMap<>();
            result.put("response", paid);
            return StubServer.ok(encrypt(s.gson.toJson(result)));
        });
        s.on(GATEWAY + "/ms-order/sdk_/products/has/bought/product",
                r -> StubServer.ok(bought(r.param("playerId")).contains(r.param("productId"))));
        s.on(GATEWAY + "/ms-feed/sdk_/feed/thirdParty/productHadPaid",
                r -> StubServer.ok(bought(r.param("playerId")).contains(r.param("productId"))));
        s.on(GATEWAY + "/ms-order/sdk_/products/bought/unique/product/list", r -> StubServer.ok(bought(r.param("playerId"))));
        // the payment page an order's redirectUrl opens; paying itself is the channel's business
        s.on("/pay/h5", r -> {
            Order order = ORDERS.get(String.valueOf(r.param("orderNo")));
            StubServer.Reply reply = new StubServer.Reply();
            reply.type = "text/html;charset=utf-8";
            reply.data = (order == null ? "<html><body>订单不存在</body></html>" : "<html><body><h3>" + order.subject
                    + "</h3><p>¥" + order.amount + "</p><p>" + order.orderNo + (order.paid ? " 已支付" : " 待支付")
                    + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
            return reply;
        });
    }

    private static Object create(StubServer.Request r, boolean productOrder) {
        if (r.body == null || r.param("playerId") == null) {
            return StubServer.fail(-15102, "缺少玩家id");
        }
        Order order = new Order();
        order.playerId = r.param("playerId");
        order.payIdentify = r.param("payIdentify");
        order.subject = r.param("subject");
        if (productOrder) {
            order.amount = BigDecimal.ZERO;
            JsonArray list = r.body.has("productList") ? r.body.getAsJsonArray("productList") : new JsonArray();
            for (JsonElement item : list) {
                JsonObject entry = item.getAsJsonObject();
                Product product = entry.has("productId") ? PRODUCTS.get(entry.get("productId").getAsString()) : null;
                if (product == null) {
                    return StubServer.fail(-15103, "无效的道具id");
                }
                int count = entry.has("count") ? entry.get("count").getAsInt() : 1;
                order.productIds.add(product.productId);
                order.amount = order.amount.add(new BigDecimal(product.price).multiply(BigDecimal.valueOf(count)));
            }
            if (order.productIds.isEmpty()) {
                return StubServer.fail(-15103, "无效的道具id");
            }
        } else {
            try {
                order.amount = new BigDecimal(r.param("totalAmount"));
            } catch (RuntimeException e) {
                return StubServer.fail(-15104, "金额错误");
            }
        }
        order.orderNo = String.format("MS%08d", SEQUENCE.incrementAndGet());
        ORDERS.put(order.orderNo, order);
        Map<String, Object> paymentInfo = new HashMap<>();
        paymentInfo.put("redirectUrl", "http://127.0.0.1:" + StubServer.PORT + "/pay/h5?orderNo=" + order.orderNo);
        Map<String, Object> data = new HashMap<>();
        data.put("orderNo", order.orderNo);
        data.put("hasCPServer", false);
        data.put("paymentInfo", paymentInfo);
        StubServer.log("order " + order.orderNo + " " + order.amount + " for " + order.playerId + ": unpaid");
        return StubServer.ok(data);
    }

    /** submit, close and the async notice record what the client says; none makes an order paid. */
    private static Object setState(StubServer.Request r, String state) {
        Order order = ORDERS.get(String.valueOf(r.param("orderNo")));
        if (order == null) {
            return StubServer.fail(-15101, "订单不存在");
        }
        if (state.equals("polledPaid")) {
            order.polledPaid = true;
        } else {
            order.state = state;
        }
        return StubServer.ok(null);
    }

    private static Set<String> bought(String playerId) {
        Set<String> products = new LinkedHashSet<>();
        for (Order order : ORDERS.values()) {
            if (order.paid && order.playerId.equals(playerId)) {
                products.addAll(order.productIds);
            }
        }
        return products;
    }

    private static String encrypt(String text) throws Exception {
        PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] plain = text.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PKCS#1 padding takes 11 bytes of each 128-byte block
        for (int offset = 0; offset < plain.length; offset += 117) {
            out.write(cipher.doFinal(plain, offset, Math.min(117, plain.length - offset)));
        }
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }

    private static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
