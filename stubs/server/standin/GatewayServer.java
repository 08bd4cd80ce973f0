/*
 * Stand-in for the payment gateway that the payment plugin (com.bramelio.plugin) talks to.
 * JDK only (com.sun.net.httpserver); keeps its orders in memory. Start: java GatewayServer.java [port], default 18081.
 *
 * Protocol (the plugin's own: IPPackDataManager, PayDataEncryptor, SignatureVerifier):
 * - Messages and answers are form-encoded k=v&k=v (values UTF-8 URL-encoded); each request has a funcode.
 * - POST /gateway          plain request: B001, B002, MQ001; plain answer.
 * - POST /gateway/secure   request encrypted: URL-safe Base64 (no padding) of IV(16 bytes) + AES/CBC/PKCS5Padding
 *                          ciphertext, AES key = first 16 bytes of SHA-256(shared key, UTF-8); SK001, SK003.
 *                          Plain answer with "signature" = lowercase hex HMAC-SHA256(shared key) of every other
 *                          field sorted by name and joined as k=v&k=v with the decoded values.
 * - Shared key: system property bramelio.key, default "bramelio-local-key".
 * - Every answer has responseCode: A001 = ok; A002 = error with responseMsg "code#message".
 * - Orders are created unpaid; SK003 (tradeStatus) and MQ001 (transStatus) answer A004 (not paid) until a test
 *   calls POST /test/pay?order=<nowPayOrderNo or mhtOrderNo>, after which they answer A001 (paid).
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class GatewayServer {

    static final String KEY = System.getProperty("bramelio.key", "bramelio-local-key");

    /** Channels offered with every order: "code|name,..." (the plugin's TRANS_TYPE codes). */
    static final String CHANNELS = "11|银联支付,12|支付宝,13|微信支付,14|百度钱包,15|QQ钱包,16|微信APP支付";

    /** Orders by nowPayOrderNo, in creation order. */
    static final Map<String, Order> ORDERS = new LinkedHashMap<String, Order>();

    static int orderCount = 0;

    static final class Order {
        String nowPayOrderNo;
        String reserveSign;
        String appId;
        String mhtOrderNo;
        String mhtOrderAmt;
        String payChannelType;
        String payVoucher;
        boolean paid;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18081;
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/gateway", new PlainHandler());
        server.createContext("/gateway/secure", new SecureHandler());
        server.createContext("/test/pay", new TestPayHandler());
        server.start();
        System.out.println("GatewayServer listening on 127.0.0.1:" + port);
    }

    /** POST /gateway: B001, B002, MQ001. */
    static final class PlainHandler implements HttpHandler {
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            Map<String, String> request = parseForm(readBody(exchange));
            String funcode = request.get("funcode");
            Map<String, String> answer;
            if ("B001".equals(funcode)) {
                answer = createOrder(request);
            } else if ("B002".equals(funcode)) {
                answer = issueVoucher(request);
            } else if ("MQ001".equals(funcode)) {
                answer = queryTrade(request, "transStatus");
            } else {
                answer = error("PE011#不支持的功能码" + funcode);
            }
            send(exchange, 200, formEncode(answer));
        }
    }

    /** POST /gateway/secure: encrypted SK001, SK003; signed answers. */
    static final class SecureHandler implements HttpHandler {
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            Map<String, String> answer;
            Map<String, String> request;
            try {
                // A wrong key can still give valid padding: its text then may not parse as a form either.
                request = parseForm(decrypt(readBody(exchange).trim()));
            } catch (Exception e) {
                request = null;
            }
            if (request == null) {
                answer = error("PE011#报文解密失败");
            } else {
                String funcode = request.get("funcode");
                if ("SK001".equals(funcode)) {
                    answer = initSk001(request);
                } else if ("SK003".equals(funcode)) {
                    answer = queryTrade(request, "tradeStatus");
                } else {
                    answer = error("PE011#不支持的功能码" + funcode);
                }
            }
            answer.put("signature", sign(canonical(answer)));
            send(exchange, 200, formEncode(answer));
        }
    }

    /** POST /test/pay?order=...: for tests only, marks an order paid. */
    static final class TestPayHandler implements HttpHandler {
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            if (!"POST".equals(exchange.getRequestMethod())) {
                send(exchange, 405, "POST only");
                return;
            }
            String query = exchange.getRequestURI().getRawQuery();
            String id = query == null ? null : parseForm(query).get("order");
            String text;
            int status;
            synchronized (ORDERS) {
                Order order = findById(id);
                if (order == null) {
                    status = 404;
                    text = "unknown order " + id;
                } else {
                    order.paid = true;
                    status = 200;
                    text = "paid " + order.nowPayOrderNo;
                }
            }
            send(exchange, status, text);
        }
    }

    /** B001: creates (or finds again) the merchant's order; offers the channels. */
    static Map<String, String> createOrder(Map<String, String> request) {
        Order order;
        synchronized (ORDERS) {
            String missing = missingField(request);
            if (missing != null) {
                return error("PE011#缺少参数" + missing);
            }
            order = orderFor(request);
        }
        Map<String, String> answer = ok();
        answer.put("nowPayOrderNo", order.nowPayOrderNo);
        answer.put("orderSysReserveSign", order.reserveSign);
        answer.put("channelDispOrder", CHANNELS);
        // merchant name: the plugin reads it under the blank key
        answer.put("", "测试商户" + order.appId);
        return answer;
    }

    /** B002: issues a voucher for a known order and an offered channel. */
    static Map<String, String> issueVoucher(Map<String, String> request) {
        String channel = request.get("payChannelType");
        synchronized (ORDERS) {
            Order order = ORDERS.get(request.get("nowPayOrderNo"));
            if (order == null || !order.appId.equals(request.get("appId"))) {
                return error("PE011#订单不存在");
            }
            if (!order.reserveSign.equals(request.get("orderSysReserveSign"))) {
                return error("PE011#订单预留签名不符");
            }
            if (!isOffered(channel)) {
                return error("PE011#不支持的支付渠道" + channel);
            }
            order.payChannelType = channel;
            order.payVoucher = "PV" + channel + order.nowPayOrderNo;
            Map<String, String> answer = ok();
            answer.put("payVoucher", order.payVoucher);
            return answer;
        }
    }

    /** SK001: creates the order and issues its voucher at once (Alipay "12", WeChat web "13"). */
    static Map<String, String> initSk001(Map<String, String> request) {
        String channel = request.get("payChannelType");
        synchronized (ORDERS) {
            String missing = missingField(request);
            if (missing != null) {
                return error("PE011#缺少参数" + missing);
            }
            if (!"12".equals(channel) && !"13".equals(channel)) {
                return error("PE011#不支持的支付渠道" + channel);
            }
            Order order = orderFor(request);
            order.payChannelType = channel;
            order.payVoucher = "PV" + channel + order.nowPayOrderNo;
            Map<String, String> answer = ok();
            answer.put("appId", order.appId);
            answer.put("nowPayOrderNo", order.nowPayOrderNo);
            // not "3": the plugin opens its own WeChat page, not the merchant's wxapi activity
            answer.put("respOutputType", "1");
            // voucher: the plugin reads it under the blank key
            answer.put("", order.payVoucher);
            return answer;
        }
    }

    /** SK003 / MQ001: the order's status, A004 (not paid) unless a test has paid it. */
    static Map<String, String> queryTrade(Map<String, String> request, String statusKey) {
        synchronized (ORDERS) {
            Order order = ORDERS.get(request.get("nowPayOrderNo"));
            String appId = request.get("appId");
            if (order == null && !isBlank(appId)) {
                String mhtOrderNo = request.get("mhtOrderNo");
                for (Order each : ORDERS.values()) {
                    if (each.appId.equals(appId) && (isBlank(mhtOrderNo) || each.mhtOrderNo.equals(mhtOrderNo))) {
                        order = each; // the latest matching order
                    }
                }
            }
            if (order == null) {
                return error("PE011#订单不存在");
            }
            Map<String, String> answer = ok();
            answer.put("nowPayOrderNo", order.nowPayOrderNo);
            answer.put(statusKey, order.paid ? "A001" : "A004");
            return answer;
        }
    }

    /** The order for appId + mhtOrderNo, created when new. Caller holds the ORDERS lock. */
    static Order orderFor(Map<String, String> request) {
        for (Order each : ORDERS.values()) {
            if (each.appId.equals(request.get("appId")) && each.mhtOrderNo.equals(request.get("mhtOrderNo"))) {
                return each;
            }
        }
        Order order = new Order();
        orderCount++;
        order.nowPayOrderNo = "BN" + System.currentTimeMillis() + String.format("%04d", orderCount);
        order.reserveSign = sign("B001|" + order.nowPayOrderNo).substring(0, 32);
        order.appId = request.get("appId");
        order.mhtOrderNo = request.get("mhtOrderNo");
        order.mhtOrderAmt = request.get("mhtOrderAmt");
        ORDERS.put(order.nowPayOrderNo, order);
        System.out.println("order " + order.nowPayOrderNo + " for " + order.appId + "/" + order.mhtOrderNo
                + " amount " + order.mhtOrderAmt);
        return order;
    }

    static Order findById(String id) {
        if (isBlank(id)) {
            return null;
        }
        if (ORDERS.containsKey(id)) {
            return ORDERS.get(id);
        }
        for (Order each : ORDERS.values()) {
            if (each.mhtOrderNo.equals(id)) {
                return each;
            }
        }
        return null;
    }

    static String missingField(Map<String, String> request) {
        String[] required = { "appId", "mhtOrderNo", "mhtOrderAmt" };
        for (String name : required) {
            if (isBlank(request.get(name))) {
                return name;
            }
        }
        return null;
    }

    static boolean isOffered(String channel) {
        if (isBlank(channel)) {
            return false;
        }
        for (String entry : CHANNELS.split(",")) {
            if (entry.startsWith(channel + "|")) {
                return true;
            }
        }
        return false;
    }

    static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    static Map<String, String> ok() {
        Map<String, String> answer = new LinkedHashMap<String, String>();
        answer.put("responseCode", "A001");
        return answer;
    }

    static Map<String, String> error(String codeAndMessage) {
        Map<String, String> answer = new LinkedHashMap<String, String>();
        answer.put("responseCode", "A002");
        answer.put("responseMsg", codeAndMessage);
        return answer;
    }

    static Map<String, String> parseForm(String text) {
        Map<String, String> map = new LinkedHashMap<String, String>();
        for (String pair : text.trim().split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int index = pair.indexOf('=');
            String key = index < 0 ? pair : pair.substring(0, index);
            String value = index < 0 ? "" : pair.substring(index + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    static String formEncode(Map<String, String> map) {
        List<String> pairs = new ArrayList<String>();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            pairs.add(URLEncoder.encode(entry.getKey(), StandardCharsets.UTF_8) + "="
                    + URLEncoder.encode(entry.getValue(), StandardCharsets.UTF_8));
        }
        return String.join("&", pairs);
    }

    /** Signing text: every field but signature, sorted by name, k=v&k=v with the plain values. */
    static String canonical(Map<String, String> map) {
        List<String> pairs = new ArrayList<String>();
        for (Map.Entry<String, String> entry : new TreeMap<String, String>(map).entrySet()) {
            if (!"signature".equals(entry.getKey())) {
                pairs.add(entry.getKey() + "=" + entry.getValue());
            }
        }
        return String.join("&", pairs);
    }

    static String sign(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String decrypt(String body) throws Exception {
        byte[] all = Base64.getUrlDecoder().decode(body);
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(KEY.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(digest, 0, 16, "AES"), new IvParameterSpec(all, 0, 16));
        return new String(cipher.doFinal(all, 16, all.length - 16), StandardCharsets.UTF_8);
    }

    static String readBody(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int count;
        while ((count = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, count);
        }
        return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
    }

    static void send(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
