/*
 * Builds the k=v&k=v request bodies for each gateway function code and decodes replies of the same
 * shape into maps. Builders put funcode first and URL-encode values through StringUtils. Device
 * info, the current RequestParams and the gateway order number come from the MessageCache
 * singleton, so the cache must hold the current order before a query is packed. packToCheckSign
 * rebuilds the text that a signed reply's signature covers.
 */
package com.bramelio.plugin.manager.pack;

import com.bramelio.plugin.conf.code.FUNCODE_CODE;
import com.bramelio.plugin.log.LogUtils;
import com.bramelio.plugin.manager.cache.MessageCache;
import com.bramelio.plugin.manager.route.dto.RequestParams;
import com.bramelio.plugin.utils.StringUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * 网关报文打包/解包<br>
 * 报文与应答均为 k=v&k=v(值为UTF-8 URL编码)，请求带 funcode 字段：
 * <ul>
 * <li>B001：funcode、预签名串的各字段、deviceInfo</li>
 * <li>B002：funcode、appId、nowPayOrderNo、orderSysReserveSign、payChannelType</li>
 * <li>SK001：funcode、RequestParams各字段、deviceInfo(整体加密后发送)</li>
 * <li>SK003/MQ001：funcode、payChannelType、appId、mhtOrderNo、nowPayOrderNo(SK003整体加密后发送)</li>
 * </ul>
 * 加密地址的应答带 signature，其验签原文见 packToCheckSign
 */
public class IPPackDataManager {

    /**
     * Package-private; outside code gets the shared instance through getInstance.
     */
    IPPackDataManager() {
    }

    public static IPPackDataManager getInstance() {
        return PackDataManagerHolder.instance;
    }

    /**
     * 设备信息JSON：appId、payChannelType 及采集到的设备信息
     */
    public static String packToSdkInfoJson(String appId, String payChannelType,
                                           HashMap<String, String> collectResult) {
        JSONObject json = new JSONObject();
        try {
            // appId and payChannelType go in first, so a collected entry with the same key
            // replaces them; after an exception the JSON built so far is still returned.
            json.put("appId", appId);
            json.put("payChannelType", payChannelType);
            for (Map.Entry<String, String> entry : collectResult.entrySet()) {
                json.put(entry.getKey(), entry.getValue());
            }
        } catch (Exception e) {
            LogUtils.w("设备信息打包失败: " + e);
        }
        return json.toString();
    }

    /**
     * B001 下单：预签名串(已是 k=v&k=v)加上功能码和设备信息
     */
    public String packToB001InitPlugin(String preSignMessage) {
        // preSignMessage is inserted without encoding, so it must already hold encoded pairs:
        // "a=1&b=2" gives funcode=B001&a=1&b=2&deviceInfo=...
        return "funcode=" + FUNCODE_CODE.ORDER_INIT.getCode() + "&" + preSignMessage
                + "&deviceInfo=" + StringUtils.urlEncode(MessageCache.getInstance().getDeviceInfo());
    }

    /**
     * B002 获取支付凭证
     */
    public String packToB002GetVoucher(String appId, String nowPayOrderNo, String orderSysReserveSign,
                                       String payChannelType) {
        // Every value is encoded, so an '&' or '=' inside an order number cannot split the field.
        return "funcode=" + FUNCODE_CODE.VOUCHER_GET.getCode()
                + "&appId=" + StringUtils.urlEncode(appId)
                + "&nowPayOrderNo=" + StringUtils.urlEncode(nowPayOrderNo)
                + "&orderSysReserveSign=" + StringUtils.urlEncode(orderSysReserveSign)
                + "&payChannelType=" + StringUtils.urlEncode(payChannelType);
    }

    /**
     * SK003 查询交易结果(发送前整体加密)
     *
     * @param applyID 商户应用ID(appId)
     */
    public String packToSK003QueryTradeStatus(String payChannelType, String applyID) {
        return packQuery(FUNCODE_CODE.QUERY_SK001_RESULT, payChannelType, applyID);
    }

    /**
     * MQ001 查询交易结果(明文)
     *
     * @param applyID 商户应用ID(appId)
     */
    public String packToMQ001QueryTradeStatus(String payChannelType, String applyID) {
        return packQuery(FUNCODE_CODE.QUERY_TRADE_RESULT, payChannelType, applyID);
    }

    /**
     * 交易查询报文：渠道、appId，以及缓存中当前订单的商户订单号和网关订单号(无则为空)
     */
    private static String packQuery(FUNCODE_CODE funcode, String payChannelType, String appId) {
        MessageCache messageCache = MessageCache.getInstance();
        RequestParams requestParams = messageCache.getRequestParams();
        // Field order is fixed: funcode, payChannelType, appId, mhtOrderNo, nowPayOrderNo; both
        // order numbers are read from the cache at the moment this runs.
        return "funcode=" + funcode.getCode()
                + "&payChannelType=" + StringUtils.urlEncode(payChannelType)
                + "&appId=" + StringUtils.urlEncode(appId)
                + "&mhtOrderNo=" + StringUtils.urlEncode(requestParams == null ? null : requestParams.mhtOrderNo)
                + "&nowPayOrderNo=" + StringUtils.urlEncode(messageCache.getNowPayOrderNo());
    }

    /**
     * SK001 报文：JSON对象的各字段加上功能码和设备信息
     */
    public static String packToSK001InitPlugin(String json) throws Exception {
        // Invalid JSON throws here, and the exception passes to the caller.
        JSONObject jsonObject = new JSONObject(json);
        StringBuilder builder = new StringBuilder("funcode=" + FUNCODE_CODE.SK001.getCode());
        // Keys and values are both encoded; their order follows the JSONObject's iteration, and
        // deviceInfo is always appended last.
        for (Iterator keys = jsonObject.keys(); keys.hasNext();) {
            String key = (String) keys.next();
            builder.append('&').append(StringUtils.urlEncode(key)).append('=')
                    .append(StringUtils.urlEncode(jsonObject.getString(key)));
        }
        builder.append("&deviceInfo=").append(StringUtils.urlEncode(MessageCache.getInstance().getDeviceInfo()));
        return builder.toString();
    }

    /**
     * 验签原文：除 signature 外的全部字段按键名排序，以 k=v&k=v 连接(值为解码后的原文，不编码)
     */
    public static String packToCheckSign(HashMap report) {
        // TreeMap orders keys by String comparison, so uppercase sorts before lowercase: {b=2,
        // a=1, signature=x} becomes a=1&b=2.
        TreeMap<String, String> sorted = new TreeMap<String, String>();
        for (Iterator it = report.entrySet().iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            if (!"signature".equals(entry.getKey())) {
                sorted.put((String) entry.getKey(), (String) entry.getValue());
            }
        }
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            // Separators go only between pairs, so an empty map gives an empty string.
            if (builder.length() > 0) {
                builder.append('&');
            }
            // Values go in decoded, as unpack produced them; encoding them again would change the
            // signed text.
            builder.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return builder.toString();
    }

    /**
     * 解包明文地址的应答
     */
    public HashMap unpackBramelioResp(String response) {
        return unpack(response);
    }

    /**
     * 解包加密地址的应答(应答为明文，带 signature)
     */
    public static HashMap unpackAlipayisvResp(String response) {
        // Same decoding as the plain reply; signature stays among the fields and is dropped later
        // by packToCheckSign.
        return unpack(response);
    }

    /**
     * k=v&k=v 解码为 HashMap
     */
    private static HashMap unpack(String response) {
        HashMap<String, String> map = new HashMap<String, String>();
        // Example: "a=1&&b&c=x=y" gives a=1, b empty and c=x=y, since empty pairs are skipped and
        // only the first '=' splits; a repeated key keeps its last value.
        for (String pair : response.trim().split("&")) {
            if (pair.length() == 0) {
                continue;
            }
            int index = pair.indexOf('=');
            if (index < 0) {
                map.put(StringUtils.urlDecode(pair), "");
            } else {
                map.put(StringUtils.urlDecode(pair.substring(0, index)),
                        StringUtils.urlDecode(pair.substring(index + 1)));
            }
        }
        return map;
    }
}
