/*
 * Builds an Elasticsearch time-range condition map from optional begin and end date strings capped
 * by a last-trigger time, and trims stack-trace text to a short summary. The public strings are
 * query-method keys. The two trimming methods do not depend on the time helper.
 */
package com.ai.ipu.server.util;

import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * es支持的查询方式
 */
public class ElasticsearchQueryUtil {

    public static String ELASTICSEARCH_METHODS_PAGE = "page";
    public static String ELASTICSEARCH_METHODS_LIST = "list";
    public static String ELASTICSEARCH_METHODS_ID = "id";
    public static String ELASTICSEARCH_METHODS_TOTAL = "total";
    public static String ELASTICSEARCH_METHODS_COUNT = "count";
    public static String ELASTICSEARCH_METHODS_GROUP = "group";
    public static String ELASTICSEARCH_METHODS_DISTINCT = "distinct";
    public static String ELASTICSEARCH_METHODS_AGGREGATIONHOUR = "agghour";
    public static String ELASTICSEARCH_METHODS_AGGREGATIONVERSION = "agghourversion";
    public static String ELASTICSEARCH_METHODS_UPDATEJSON = "updatejson";
    public static String ELASTICSEARCH_METHODS_UPDATEONE = "updateone";


    /**
     * Returns epoch-millisecond strings under startTime and endTime, plus timeFieldName set to
     * storeTime, or an empty map when no bound applies. Example: endTime parses to 2000 and
     * lastTriggerTime is 1500, so endTime ends as "1500". With endTime empty and lastTriggerTime
     * 1500, endTime is also "1500".
     */
    public static Map<String, String> appendTimeCondition(String beginTime, String endTime,
            long lastTriggerTime) {
        Map<String, String> data = new HashMap<>(6);
        boolean isQueryStoreTime = false;
        if (!StringUtils.isEmpty(beginTime)) {
            Timestamp ts = DateUtil.dateTimeStringToTimestamp(beginTime);
            data.put("startTime", String.valueOf(ts.getTime()));
            isQueryStoreTime = true;
        }
        // Zero stands for "no end time given", and the cap test below relies on that.
        long queryEndTimeLong = 0;
        if (!StringUtils.isEmpty(endTime)) {
            Timestamp te = DateUtil.dateTimeStringToTimestamp(endTime);
            queryEndTimeLong = te.getTime();
            data.put("endTime", String.valueOf(queryEndTimeLong));
            isQueryStoreTime = true;
        }
        // lastTriggerTime caps the end bound, and 0 disables the cap. An end time already at or
        // below the cap is kept.
        if (lastTriggerTime != 0
                && (queryEndTimeLong == 0 || queryEndTimeLong > lastTriggerTime)) {
            data.put("endTime", String.valueOf(lastTriggerTime));
            isQueryStoreTime = true;
        }
        if (isQueryStoreTime) {
            data.put("timeFieldName", "storeTime");
        }
        return data;
    }

    /**
     * 获取异常信息前两行
     * 如果含有换行，且至少有两行，取前两行；否则最多取前256个字符
     */
    public static String subBeforeTwoLineForStackMsg(String allStackMsg) {
        // allStackMsg must be non-null. split drops trailing empty strings, so "boom\n" yields one
        // element and falls through to the 256-character cut.
        if (allStackMsg.contains("\n")) {
            String[] strArray = allStackMsg.split("\n");
            if (strArray.length > 1) {
                return strArray[0] + "\n" + strArray[1];
            }
        }
        return allStackMsg.substring(0,allStackMsg.length() > 256?256:allStackMsg.length());
    }

    /**
     * 获取异常信息第一行
     */
    public static String subFirstLineForStackMsg(String allStackMsg) {
        int endIndex = allStackMsg.indexOf("\n");
        // Requiring an index above zero means a message that starts with a newline is not cut to
        // an empty string. It goes to the 256-character branch instead.
        if (endIndex > 0) {
            String newStackMsg = allStackMsg.substring(0,endIndex);
            // Drops the '\r' of a "\r\n" line ending.
            newStackMsg = newStackMsg.replace("\r","");
            return newStackMsg;
        }
        return allStackMsg.length() > 256?allStackMsg.substring(0,256):allStackMsg;
    }
}
