package com.ai.ipu.server.service.impl;

import com.ai.ipu.basic.log.ILogger;
import com.ai.ipu.basic.log.IpuLoggerFactory;
import com.ai.ipu.server.model.requestbean.AppCountRequest;
import com.ai.ipu.server.service.AppCountService;
import com.ai.ipu.server.service.RedisService;
import com.ai.ipu.server.service.TimerTaskService;
import com.ai.ipu.server.util.DateUtil;
import com.ai.ipu.server.util.ElasticsearchQueryUtil;
import com.ai.ipu.server.util.HttpServiceUtil;
import com.ai.ipu.server.util.VersionUtil;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * Spring singleton: the injected services and configured index names are read-only state shared by
 * every call, while each call builds its own query maps and result lists.
 */
@Service
public class AppCountServiceImpl implements AppCountService{
    /**
     * Failures of ES calls are logged here rather than thrown, so public methods return zero or
     * empty data instead of propagating errors.
     */
    private final static ILogger logger = IpuLoggerFactory.createLogger(AppCountServiceImpl.class);

    @Autowired
    private RedisService redisService;

    @Autowired
    private TimerTaskService timerTaskService;

    /**
     * Index names for start, crash and ANR records; each is sent as tableName, which lets the same
     * query helpers target any of the three. An unset property falls back to the literal text
     * Empty.
     */
    @Value("${ipu.app.data.es.index.start:Empty}")
    private String appStartDataEsIndex;
    @Value("${ipu.app.data.es.index.crash:Empty}")
    private String appCrashDataEsIndex;
    @Value("${ipu.app.data.es.index.anr:Empty}")
    private String appAnrDataEsIndex;

    /**
     * Target passed to HttpServiceUtil.sendPost for every ES query in this class.
     */
    @Value("${es.manage.service:Empty}")
    private String esManageService;

    /**
     * Kept as a String because it goes straight into the String-valued query map as searchSize;
     * defaults to 10000.
     */
    @Value("${elastic.search.limit.count:10000}")
    private String limitCount;
    
    /**
     * Job name whose last trigger time, read from TimerTaskService, is handed to
     * appendTimeCondition in every windowed query.
     */
    @Value("${app.job.name.contact:appContactTask}")
    private String contactJobName;

    /**
     * 获取异常 概况列表
     *
     * @param request
     * @return Map<String,Object>
     */
    @Override
    public Map<String, Object> countTotalCrsh(AppCountRequest request) {
        // Counters stay 0 when the app id cannot be resolved or an ES query returns null, so the
        // result always carries all eight keys.
        int startTime = 0;
        int startDevTime = 0;
        int crshTime = 0;
        int crshDevTime = 0;
        int anrTime = 0;
        int anrDevTime = 0;

        String appId = redisService.getAppIdByRecId(request.getAppRecId());
        // Without an app id no ES filter can be built, so an all-zero result with 0f rates is
        // returned without querying.
        if(StringUtils.isEmpty(appId)){
            Map<String, Object> resultMap = new HashMap<>();
            resultMap.put("startTime", startTime);
            resultMap.put("startDevTime", startDevTime);
            resultMap.put("crshTime", crshTime);
            resultMap.put("crshDevTime", crshDevTime);
            resultMap.put("crashRate", 0f);
            resultMap.put("anrTime", anrTime);
            resultMap.put("anrDevTime", anrDevTime);
            resultMap.put("anrRate", 0f);
            return resultMap;
        }

        // Entity filter shared by all three queries: appId is always present, while appVersion is
        // set only when the version id resolves to a name, so an unresolved version widens the
        // counts to every version.
        Map<String, Object> queryEntityMap = new HashMap<>();
        queryEntityMap.put("appId", appId);
        String versionName = redisService.getVersionNameById(request.getAppVersionId());
        if(StringUtils.isNotEmpty(versionName)){
            queryEntityMap.put("appVersion", versionName);
        }

        //根据定时任务的调度时间，确定查询数据的时间区间
        long lastTriggerTime = timerTaskService.getLastTriggerTime(contactJobName);

        // This one map is passed to each getDistinctTimeByEs call below; that helper overwrites
        // tableName, methods, searchSize and distinctField on every call, so the time and entity
        // keys set here carry over unchanged.
        Map<String, String> data = ElasticsearchQueryUtil.appendTimeCondition(request.getBeginTime(), request.getEndTime(), lastTriggerTime);
        data.put("entity",JSONObject.toJSONString(queryEntityMap));

        //ES中查询单项统计指标
        JSONObject startJsonObject = getDistinctTimeByEs(data, appStartDataEsIndex, "deviceId");
        JSONObject crshJsonObject = getDistinctTimeByEs(data, appCrashDataEsIndex, "deviceId");
        JSONObject anrJsonObject = getDistinctTimeByEs(data, appAnrDataEsIndex, "deviceId");

        // A null result means that query failed and leaves its pair at 0; allCount is the total
        // record count and distinctCount the number of distinct deviceId values.
        if(startJsonObject !=null){
            startTime = startJsonObject.getIntValue("allCount");
            startDevTime = startJsonObject.getIntValue("distinctCount");
        }
        if(crshJsonObject !=null){
            crshTime = crshJsonObject.getIntValue("allCount");
            crshDevTime = crshJsonObject.getIntValue("distinctCount");
        }
        if(anrJsonObject !=null){
            anrTime = anrJsonObject.getIntValue("allCount");
            anrDevTime = anrJsonObject.getIntValue("distinctCount");
        }

        //崩溃和ANR可能未更新 导致数据大于 启动 再更新一次
        if(crshTime > startTime){
            // When crashes outnumber starts, the start count is replaced by the number of distinct
            // startId values across crash and ANR records. Example: crash startIds {a, b, c} and
            // ANR startIds {c, d} give a set of size 4, so startTime becomes 4 whatever the start
            // index reported.
            JSONObject crshStartIdJsonObject = getDistinctTimeByEs(data, appCrashDataEsIndex, "startId");
            JSONObject anrStartIdJsonObject = getDistinctTimeByEs(data, appAnrDataEsIndex, "startId");
            Set<String> startIdSet = new HashSet<>();
            if(crshStartIdJsonObject != null && crshStartIdJsonObject.get("distinctValues") !=null){
                startIdSet.addAll((List<String>) crshStartIdJsonObject.get("distinctValues"));
            }
            if(anrStartIdJsonObject != null && anrStartIdJsonObject.get("distinctValues") !=null){
                startIdSet.addAll((List<String>) anrStartIdJsonObject.get("distinctValues"));
            }
            // If neither startId query returns distinctValues the set is empty and startTime
            // becomes 0, which later makes both rates 100 when events exist.
            startTime = startIdSet.size();
        }

        // Same idea for devices: if crash or ANR distinct devices exceed start devices,
        // startDevTime becomes the size of the union of their deviceId lists, reusing
        // distinctValues from the first three queries instead of querying again.
        if(crshDevTime > startDevTime || anrDevTime > startDevTime){
            Set<String> deviceIdSet = new HashSet<>();
            if(crshJsonObject != null && crshJsonObject.get("distinctValues") !=null){
                deviceIdSet.addAll((List<String>) crshJsonObject.get("distinctValues"));
            }
            if(anrJsonObject != null && anrJsonObject.get("distinctValues") !=null){
                deviceIdSet.addAll((List<String>) anrJsonObject.get("distinctValues"));
            }
            startDevTime = deviceIdSet.size();
        }

        // The crash rate is capped at 100 and the ANR rate is not; e.g. 3 crashes over 200 starts
        // gives 1.5, and 30 ANRs over 20 starts gives 150.
        float crashRate = getPercentage(crshTime, startTime, true);
        float anrRate = getPercentage(anrTime, startTime, false);

        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("startTime", startTime);
        resultMap.put("startDevTime", startDevTime);
        resultMap.put("crshTime", crshTime);
        resultMap.put("crshDevTime", crshDevTime);
        resultMap.put("crashRate", crashRate);
        resultMap.put("anrTime", anrTime);
        resultMap.put("anrDevTime", anrDevTime);
        resultMap.put("anrRate", anrRate);
        return resultMap;
    }

    /**
     * 获取对象中某个字段的不重复个数和去重值
     * @param data 请求参数
     * @param esIndex 索引Index
     * @param distinctField 需要去重的字段名
     * @return 相关的启动，用户，会话信息object格式
     */
    private JSONObject getDistinctTimeByEs(Map<String, String> data, String esIndex, String distinctField){
        // Mutates the caller's map by setting the four query keys, so successive calls on one map
        // each replace the previous index and field. Returns the x_RESULDATA object, from which
        // callers read allCount, distinctCount and distinctValues.
        try {
            data.put("tableName", esIndex);
            //查询方式
            data.put("methods", ElasticsearchQueryUtil.ELASTICSEARCH_METHODS_DISTINCT);
            data.put("searchSize", limitCount);
            data.put("distinctField", distinctField);
            String resultStr = HttpServiceUtil.sendPost(esManageService, data, Charset.forName("UTF-8"));
            if (StringUtils.isEmpty(resultStr)) {
                logger.error("从ES中统计设备数量失败");
                return null;
            }
            JSONObject dataJson = JSONObject.parseObject(resultStr);
            // A response that parses but lacks x_RESULDATA is treated the same as an empty
            // response: logged and null.
            if (dataJson == null || dataJson.get("x_RESULDATA") == null) {
                logger.error("从ES中统计设备数量失败");
                return null;
            }
            return dataJson.getJSONObject("x_RESULDATA");
        } catch (Exception e) {
            // Any exception from the HTTP call or parsing is logged with its message only and ends
            // in the null return below.
            logger.error("从ES中统计设备数量失败:"+ e.getMessage());
        }
        return null;
    }

    /**
     * 获取异常 按小时统计Map
     * @param request
     * @return Map<String,List>
     */
    @Override
    public Map<String, List> countAggregateHourCrshList(AppCountRequest request){
        // Missing bounds are written back onto the request object itself, so the ES queries below
        // and the caller both see the defaulted values.
        Map<String, List> resultMap = new HashMap<>();
        //beginTime格式为 2019-03-01 00:00:00
        if(StringUtils.isEmpty(request.getBeginTime())){
            // Without a begin time, the window starts at the storeTimeFormat of the earliest start
            // record for the app and version; if none is found, the hour from
            // DateUtil.getSystemHourOfYesterday is used.
            JSONObject startRecentData = queryDuringRecentStartDataByEs(request);
            if(startRecentData !=null){
                request.setBeginTime(startRecentData.getString("storeTimeFormat"));
            }
            else{
                request.setBeginTime(DateUtil.formatDate(DateUtil.getSystemHourOfYesterday()));
            }
        }
        if(StringUtils.isEmpty(request.getEndTime())){
            // A missing end time becomes the hour from DateUtil.getSystemHourOfToday.
            request.setEndTime(DateUtil.formatDate(DateUtil.getSystemHourOfToday()));
        }

        //获得指定时间段内所有日期和小时的集合
        List<Date> hourDateList = DateUtil.getHourDateList(request.getBeginTime(), request.getEndTime());
        // With no hours to report, every key is returned as an empty list so the response has the
        // same keys as the full path.
        if(CollectionUtils.isEmpty(hourDateList)){
            resultMap.put("hour", new ArrayList<>());
            resultMap.put("startTime", new ArrayList<>());
            resultMap.put("startDevTime", new ArrayList<>());
            resultMap.put("crashTimeRateList", new ArrayList<>());
            resultMap.put("crashDevRateList", new ArrayList<>());
            resultMap.put("crshTimeList", new ArrayList<>());
            resultMap.put("crshDevTimeList", new ArrayList<>());
            return resultMap;
        }

        List<String> hourList = new ArrayList<>(hourDateList.size());
        // Display labels built in the same order as hourDateList, so label i names the hour of
        // entry i in every series.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH");
        for(Date hourDate : hourDateList){
            String hourDateString = formatter.format(hourDate);
            hourList.add(hourDateString);
        }

        resultMap.put("hour", hourList);
        // One zero per hour; this single list instance is stored under all six series keys in the
        // early return below, so those entries share one object.
        List<Integer> zeroList = Arrays.stream(new int[hourDateList.size()]).boxed().collect(Collectors.toList());

        //根据定时任务的调度时间，确定查询数据的时间区间
        long lastTriggerTime = timerTaskService.getLastTriggerTime(contactJobName);

        //从es中分别以小时为单位对数据进行分组统计
        JSONArray startList = getAggregationHourByES(request, appStartDataEsIndex, lastTriggerTime);
        JSONArray crashList = getAggregationHourByES(request, appCrashDataEsIndex, lastTriggerTime);

        // With no crash buckets every series is returned as zeros, the start series included, even
        // when start buckets exist.
        if(CollectionUtils.isEmpty(crashList)){
            resultMap.put("startTime", zeroList);
            resultMap.put("startDevTime", zeroList);
            resultMap.put("crashTimeRateList", zeroList);
            resultMap.put("crashDevRateList", zeroList);
            resultMap.put("crshTimeList", zeroList);
            resultMap.put("crshDevTimeList", zeroList);
            return resultMap;
        }

        List<Integer> startTimeList = new ArrayList<>(hourDateList.size());
        List<Integer> crshTimeList = new ArrayList<>(hourDateList.size());
        List<Float> crashTimeRateList = new ArrayList<>(hourDateList.size());
        List<Integer> startDevTimeList = new ArrayList<>(hourDateList.size());
        List<Integer> crshDevTimeList = new ArrayList<>(hourDateList.size());
        List<Float> crashDevRateList = new ArrayList<>(hourDateList.size());

        //组加参数数据组并加入返回结果中
        for(Date hourDate : hourDateList){
            // Counters reset per hour; an hour with no matching bucket keeps 0, so each list gets
            // exactly one entry per hour date.
            int startTime = 0;
            int startDevTime = 0;
            int crshTime = 0;
            int crshDevTime = 0;
            // Bucket hours arrive as yyyy-MM-dd HH:mm:ss strings; the parsed Date must equal the
            // hour date exactly, to the millisecond, to count as a match.
            SimpleDateFormat bucketHourFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            for(Object obj : startList){
                JSONObject jsonObject = (JSONObject)obj;
                try {
                    // A bucket whose hour is missing or unparsable throws into the empty catch and
                    // is skipped; the break makes the first matching bucket win.
                    if(!hourDate.equals(bucketHourFormatter.parse(jsonObject.getString("hour")))){
                        continue;
                    }
                    // allCount is the number of start records in that hour and versionDeviceSize
                    // the device count for it.
                    startTime = jsonObject.getIntValue("allCount");
                    startDevTime = jsonObject.getIntValue("versionDeviceSize");
                    break;
                } catch (Exception e) {
                }//ignore exception
            }
            // Same lookup against the crash buckets, with the same skip-on-parse-failure and
            // first-match rules.
            for(Object obj : crashList){
                JSONObject jsonObject = (JSONObject)obj;
                try {
                    if(!hourDate.equals(bucketHourFormatter.parse(jsonObject.getString("hour")))){
                        continue;
                    }
                    crshTime = jsonObject.getIntValue("allCount");
                    crshDevTime = jsonObject.getIntValue("versionDeviceSize");
                    break;
                } catch (Exception e) {
                }//ignore exception
            }
            // Both rates are capped at 100: 1 crash over 8 starts gives 12.5, and 4 crashes in an
            // hour with 0 starts gives 100.
            startTimeList.add(startTime);
            crshTimeList.add(crshTime);
            crashTimeRateList.add(getPercentage(crshTime, startTime, true));//崩溃率大于100 不正常
            startDevTimeList.add(startDevTime);
            crshDevTimeList.add(crshDevTime);
            crashDevRateList.add(getPercentage(crshDevTime, startDevTime, true));//异常比不会大于100
        }

        resultMap.put("startTime", startTimeList);
        resultMap.put("startDevTime", startDevTimeList);
        resultMap.put("crashTimeRateList", crashTimeRateList);
        resultMap.put("crashDevRateList", crashDevRateList);
        resultMap.put("crshTimeList", crshTimeList);
        resultMap.put("crshDevTimeList", crshDevTimeList);
        return resultMap;
    }

    /**
     * 获取ANR 按小时统计Map
     * @param request
     * @return Map<String,List>
     */
    @Override
    public Map<String, List> countAggregateHourAnrList(AppCountRequest request){
        // Follows countAggregateHourCrshList step for step against the ANR index with anr-prefixed
        // keys; only the start fallback for an hour and the uncapped ANR time rate differ.
        Map<String, List> resultMap = new HashMap<>();
        //beginTime格式为 2019-03-01 00:00:00
        if(StringUtils.isEmpty(request.getBeginTime())){
            JSONObject startRecentData = queryDuringRecentStartDataByEs(request);
            if(startRecentData !=null){
                request.setBeginTime(startRecentData.getString("storeTimeFormat"));
            }
            else{
                request.setBeginTime(DateUtil.formatDate(DateUtil.getSystemHourOfYesterday()));
            }
        }
        if(StringUtils.isEmpty(request.getEndTime())){
            request.setEndTime(DateUtil.formatDate(DateUtil.getSystemHourOfToday()));
        }
        //获得指定时间段内所有日期和小时的集合
        List<Date> hourDateList = DateUtil.getHourDateList(request.getBeginTime(), request.getEndTime());
        // Empty hour list returns every key as an empty list, matching the key set of the full
        // path.
        if(CollectionUtils.isEmpty(hourDateList)){
            resultMap.put("hour", new ArrayList<>());
            resultMap.put("startTime", new ArrayList<>());
            resultMap.put("startDevTime", new ArrayList<>());
            resultMap.put("anrTimeRateList", new ArrayList<>());
            resultMap.put("anrDevRateList", new ArrayList<>());
            resultMap.put("anrTimeList", new ArrayList<>());
            resultMap.put("anrDevTimeList", new ArrayList<>());
            return resultMap;
        }

        List<String> hourList = new ArrayList<>(hourDateList.size());
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH");
        for(Date hourDate : hourDateList){
            String hourDateString = formatter.format(hourDate);
            hourList.add(hourDateString);
        }

        resultMap.put("hour", hourList);
        // Shared zero list, as in the crash variant: the same instance goes under every series key
        // if the ANR list is empty.
        List<Integer> zeroList = Arrays.stream(new int[hourDateList.size()]).boxed().collect(Collectors.toList());

        //根据定时任务的调度时间，确定查询数据的时间区间
        long lastTriggerTime = timerTaskService.getLastTriggerTime(contactJobName);

        //从es中分别以小时为单位对数据进行分组统计
        JSONArray startList = getAggregationHourByES(request, appStartDataEsIndex, lastTriggerTime);
        JSONArray anrList = getAggregationHourByES(request, appAnrDataEsIndex, lastTriggerTime);

        // With no ANR buckets every series returns as zeros, start counts included.
        if(CollectionUtils.isEmpty(anrList)){
            resultMap.put("startTime", zeroList);
            resultMap.put("startDevTime", zeroList);
            resultMap.put("anrTimeRateList", zeroList);
            resultMap.put("anrDevRateList", zeroList);
            resultMap.put("anrTimeList", zeroList);
            resultMap.put("anrDevTimeList", zeroList);
            return resultMap;
        }

        List<Integer> startTimeList = new ArrayList<>(hourDateList.size());
        List<Integer> anrTimeList = new ArrayList<>(hourDateList.size());
        List<Float> anrTimeRateList = new ArrayList<>(hourDateList.size());
        List<Integer> startDevTimeList = new ArrayList<>(hourDateList.size());
        List<Integer> anrDevTimeList = new ArrayList<>(hourDateList.size());
        List<Float> anrDevRateList = new ArrayList<>(hourDateList.size());

        //组加参数数据组并加入返回结果中
        for(Date hourDate : hourDateList){
            int startTime = 0;
            int startDevTime = 0;
            int anrTime = 0;
            int anrDevTime = 0;

            // Formatter for the yyyy-MM-dd HH:mm:ss bucket hours; the parsed date must equal
            // hourDate exactly to match.
            SimpleDateFormat bucketHourFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            for(Object obj : startList){
                JSONObject jsonObject = (JSONObject)obj;
                try {
                    if(!hourDate.equals(bucketHourFormatter.parse(jsonObject.getString("hour")))){
                        continue;
                    }
                    startTime = jsonObject.getIntValue("allCount");
                    startDevTime = jsonObject.getIntValue("versionDeviceSize");
                    break;
                } catch (Exception e) {
                }//ignore exception
            }
            for(Object obj : anrList){
                JSONObject jsonObject = (JSONObject)obj;
                try {
                    if(!hourDate.equals(bucketHourFormatter.parse(jsonObject.getString("hour")))){
                        continue;
                    }
                    anrTime = jsonObject.getIntValue("allCount");
                    anrDevTime = jsonObject.getIntValue("versionDeviceSize");
                    break;
                } catch (Exception e) {
                }//ignore exception
            }

            // When an hour has ANRs but no start data, starts are estimated from that hour's ANR
            // records. The distinct startId count becomes startTime and the same query's allCount
            // replaces anrTime, so both numbers come from one one-hour query; if it fails, both
            // keep their earlier values.
            if(startTime==0 && anrTime > 0){
                //未捕获启动信息时 启动数据取ANR
                JSONObject startIdJsonObject = queryHourDistinctTimeByEs(request, appAnrDataEsIndex, hourDate, "startId");
                if(startIdJsonObject!=null){
                    startTime = startIdJsonObject.getIntValue("distinctCount");
                    anrTime = startIdJsonObject.getIntValue("allCount");
                }
            }

            // One entry per hour is appended to each list, keeping every series aligned with the
            // hour labels.
            startTimeList.add(startTime);
            anrTimeList.add(anrTime);
            // Uncapped: 30 ANRs over 20 starts gives 150, and with startTime still 0 it gives 100
            // through the zero-denominator branch; the device rate on the next lines is capped.
            anrTimeRateList.add(getPercentage(anrTime, startTime, false));//大于100表示数据不准确
            startDevTimeList.add(startDevTime);
            anrDevTimeList.add(anrDevTime);
            anrDevRateList.add(getPercentage(anrDevTime, startDevTime, true));//异常设备比不会大于100
        }

        resultMap.put("startTime", startTimeList);
        resultMap.put("startDevTime", startDevTimeList);
        resultMap.put("anrTimeRateList", anrTimeRateList);
        resultMap.put("anrDevRateList", anrDevRateList);
        resultMap.put("anrTimeList", anrTimeList);
        resultMap.put("anrDevTimeList", anrDevTimeList);
        return resultMap;
    }


    /**
     * 获取异常列表Map
     *
     * @param request
     * @return Map<String,List>
     */
    @Override
    public Map<String, List> countHourCrshList(AppCountRequest request){
        // Per-version hourly crash statistics: each series key maps to a list of {version, data}
        // entries, one per version, each with one value per hour.
        Map<String, List> resultMap = new HashMap<>();
        //beginTime格式为 2019-03-01 00:00:00
        if(StringUtils.isEmpty(request.getBeginTime())){
            JSONObject startRecentData = queryDuringRecentStartDataByEs(request);
            if(startRecentData !=null){
                request.setBeginTime(startRecentData.getString("storeTimeFormat"));
            }
            else{
                request.setBeginTime(DateUtil.formatDate(DateUtil.getSystemHourOfYesterday()));
            }
        }
        if(StringUtils.isEmpty(request.getEndTime())){
            request.setEndTime(DateUtil.formatDate(DateUtil.getSystemHourOfToday()));
        }

        //获得指定时间段内所有日期和小时的集合
        List<Date> hourDateList = DateUtil.getHourDateList(request.getBeginTime(), request.getEndTime());
        // Empty hour list returns the fixed key set with empty lists and no versionList key.
        if(CollectionUtils.isEmpty(hourDateList)){
            resultMap.put("hour", new ArrayList<>());
            resultMap.put("startTime", new ArrayList<>());
            resultMap.put("startDevTime", new ArrayList<>());
            resultMap.put("crashTimeRateList", new ArrayList<>());
            resultMap.put("crashDevRateList", new ArrayList<>());
            resultMap.put("crshTimeList", new ArrayList<>());
            resultMap.put("crshDevTimeList", new ArrayList<>());
            return resultMap;
        }

        List<String> hourList = new ArrayList<>(hourDateList.size());
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH");
        for(Date hourDate : hourDateList){
            String hourDateString = formatter.format(hourDate);
            hourList.add(hourDateString);
        }

        resultMap.put("hour", hourList);

        //根据定时任务的调度时间，确定查询数据的时间区间
        long lastTriggerTime = timerTaskService.getLastTriggerTime(contactJobName);

        //先查询所有的版本号for循环计算
        List<String> versionList = getVersionListByES(request, lastTriggerTime);
        // No versions, whether from an unresolved app id, a failed query or an empty grouping,
        // yields empty series and no versionList key while hour stays filled.
        if(CollectionUtils.isEmpty(versionList)){
            resultMap.put("startTime", new ArrayList<>());
            resultMap.put("startDevTime", new ArrayList<>());
            resultMap.put("crashTimeRateList", new ArrayList<>());
            resultMap.put("crashDevRateList", new ArrayList<>());
            resultMap.put("crshTimeList", new ArrayList<>());
            resultMap.put("crshDevTimeList", new ArrayList<>());
            return resultMap;
        }

        // Stored in the order returned by getVersionListByES, whereas the series lists are sorted
        // by VersionUtil.compareVersion when built at the end.
        resultMap.put("versionList", versionList);
        //从es中分别以小时为单位对数据进行分组统计
        JSONArray startList = getAggregationHourByES(request, appStartDataEsIndex, lastTriggerTime);
        JSONArray crashList = getAggregationHourByES(request, appCrashDataEsIndex, lastTriggerTime);


        // Each version gets its own zero-filled list of hour length, so set(i, ...) below writes
        // only that version's slot for hour i; untouched slots stay 0 or 0f.
        Map<String, List<Integer>> startTimeVersionMap = createMapListIntegerForVersion(versionList, hourList.size());
        Map<String, List<Integer>> startDevTimeVersionMap = createMapListIntegerForVersion(versionList, hourList.size());
        Map<String, List<Integer>> crshTimeVersionMap = createMapListIntegerForVersion(versionList, hourList.size());
        Map<String, List<Integer>> crshDevTimeVersionMap = createMapListIntegerForVersion(versionList, hourList.size());

        Map<String, List<Float>> crashTimeRateVersionMap = createMapListFloatForVersion(versionList, hourList.size());
        Map<String, List<Float>> crashDevRateVersionMap = createMapListFloatForVersion(versionList, hourList.size());

        // One local formatter reused for every bucket of every hour in this call.
        SimpleDateFormat bucketHourFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Index i ties hourDateList, hourList and every version series together.
        for (int i = 0; i < hourDateList.size(); i++) {
            Date hourDate = hourDateList.get(i);
            // Any exception within an hour, such as an unparsable bucket hour or a version name
            // that is not a key of the maps, is caught at the end and logged. The rest of that
            // hour's slots then stay at zero, and later hours still run.
            try {
                //保存版本号对应的启动数据 key为版本号 value为两个数字：启动时间和启动设备
                Map<String, Integer[]> startMap = new HashMap<>();
                for (Object obj : startList) {
                    JSONObject jsonObject = (JSONObject) obj;
                    if (!hourDate.equals(bucketHourFormatter.parse(jsonObject.getString("hour")))) {
                        continue;
                    }
                    //找到小时相同的 填入数据
                    JSONArray versionArray = jsonObject.getJSONArray("versionList");
                    for (Object version : versionArray) {
                        JSONObject versionJson = (JSONObject) version;
                        String versionName = versionJson.getString("versionName");
                        int time = versionJson.getIntValue("versionCount");
                        int deviceTime = versionJson.getIntValue("deviceSize");
                        startTimeVersionMap.get(versionName).set(i, time);
                        startDevTimeVersionMap.get(versionName).set(i, deviceTime);
                        // startMap records this hour's starts per version, so the crash loop below
                        // computes rates against the same hour.
                        startMap.put(versionName, new Integer[]{time, deviceTime});
                    }
                    // Only the first start bucket for this hour is used.
                    break;
                }

                // Crash buckets are matched to the hour the same way, and rates are computed
                // inside, so only version-hours with crash data get a rate.
                for (Object obj : crashList) {
                    JSONObject jsonObject = (JSONObject) obj;
                    if (!hourDate.equals(bucketHourFormatter.parse(jsonObject.getString("hour")))) {
                        continue;
                    }

                    //找到小时相同的 填入数据
                    JSONArray versionArray = jsonObject.getJSONArray("versionList");
                    for (Object version : versionArray) {
                        JSONObject versionJson = (JSONObject) version;
                        String versionName = versionJson.getString("versionName");
                        int time = versionJson.getIntValue("versionCount");
                        int deviceTime = versionJson.getIntValue("deviceSize");
                        crshTimeVersionMap.get(versionName).set(i, time);
                        crshDevTimeVersionMap.get(versionName).set(i, deviceTime);

                        //计算崩溃率
                        Integer[] startIntegers = startMap.getOrDefault(versionName, new Integer[]{0, 0});
                        // A version with crashes but no start entry this hour falls back to {0,
                        // 0}, and since both rates are capped this yields 100; e.g. 2 crashes over
                        // 40 starts gives 5.0.
                        float crashTimeRate = getPercentage(time, startIntegers[0], true);//崩溃率大于100 不正常
                        crashTimeRateVersionMap.get(versionName).set(i, crashTimeRate);

                        float crashDevRate = getPercentage(deviceTime, startIntegers[1],true);//异常设备比不会大于100
                        crashDevRateVersionMap.get(versionName).set(i, crashDevRate);
                    }
                    break;
                }

            } catch (Exception e) {
                logger .error("countHourCrshList is error: " + e.getMessage());
            }
        }

        // Each map becomes a list of {version, data} maps sorted by VersionUtil.compareVersion, so
        // a version sits at the same position in all six series.
        resultMap.put("startTime", transformMapIntegerToList(startTimeVersionMap));
        resultMap.put("startDevTime", transformMapIntegerToList(startDevTimeVersionMap));
        resultMap.put("crshTimeList", transformMapIntegerToList(crshTimeVersionMap));
        resultMap.put("crshDevTimeList", transformMapIntegerToList(crshDevTimeVersionMap));
        resultMap.put("crashTimeRateList", transformMapFloatToList(crashTimeRateVersionMap));
        resultMap.put("crashDevRateList", transformMapFloatToList(crashDevRateVersionMap));

        return resultMap;
    }

    /**
     * 获取ANR 列表Map
     * @param request
     * @return Map<String,List>
     */
    @Override
    public Map<String, List> countHourAnrList(AppCountRequest request){
        // Mirrors countHourCrshList against the ANR index with anr-prefixed keys; the one
        // difference is that the ANR time rate is not capped at 100.
        Map<String, List> resultMap = new HashMap<>();
        //beginTime格式为 2019-03-01 00:00:00
        if(StringUtils.isEmpty(request.getBeginTime())){
            JSONObject startRecentData = queryDuringRecentStartDataByEs(request);
            if(startRecentData !=null){
                request.setBeginTime(startRecentData.getString("storeTimeFormat"));
            }
            else{
                request.setBeginTime(DateUtil.formatDate(DateUtil.getSystemHourOfYesterday()));
            }
        }
        if(StringUtils.isEmpty(request.getEndTime())){
            request.setEndTime(DateUtil.formatDate(DateUtil.getSystemHourOfToday()));
        }

        //获得指定时间段内所有日期和小时的集合
        List<Date> hourDateList = DateUtil.getHourDateList(request.getBeginTime(), request.getEndTime());
        if(CollectionUtils.isEmpty(hourDateList)){
            resultMap.put("hour", new ArrayList<>());
            resultMap.put("startTime", new ArrayList<>());
            resultMap.put("startDevTime", new ArrayList<>());
            resultMap.put("anrTimeRateList", new ArrayList<>());
            resultMap.put("anrDevRateList", new ArrayList<>());
            resultMap.put("anrTimeList", new ArrayList<>());
            resultMap.put("anrDevTimeList", new ArrayList<>());
            return resultMap;
        }

        List<String> hourList = new ArrayList<>(hourDateList.size());
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH");
        for(Date hourDate : hourDateList){
            String hourDateString = formatter.format(hourDate);
            hourList.add(hourDateString);
        }

        resultMap.put("hour", hourList);

        //根据定时任务的调度时间，确定查询数据的时间区间
        long lastTriggerTime = timerTaskService.getLastTriggerTime(contactJobName);

        //先查询所有的版本号for循环计算
        List<String> versionList = getVersionListByES(request, lastTriggerTime);
        // No versions returns the fixed keys as empty lists plus the already filled hour labels.
        if(CollectionUtils.isEmpty(versionList)){
            resultMap.put("startTime", new ArrayList<>());
            resultMap.put("startDevTime", new ArrayList<>());
            resultMap.put("anrTimeRateList", new ArrayList<>());
            resultMap.put("anrDevRateList", new ArrayList<>());
            resultMap.put("anrTimeList", new ArrayList<>());
            resultMap.put("anrDevTimeList", new ArrayList<>());
            return resultMap;
        }

        resultMap.put("versionList", versionList);
        //从es中分别以小时为单位对数据进行分组统计
        JSONArray startList = getAggregationHourByES(request, appStartDataEsIndex, lastTriggerTime);
        JSONArray anrList = getAggregationHourByES(request, appAnrDataEsIndex, lastTriggerTime);

        // Independent zero-filled series per version and hour, written by index i below.
        Map<String, List<Integer>> startTimeVersionMap = createMapListIntegerForVersion(versionList, hourList.size());
        Map<String, List<Integer>> startDevTimeVersionMap = createMapListIntegerForVersion(versionList, hourList.size());
        Map<String, List<Integer>> anrTimeVersionMap = createMapListIntegerForVersion(versionList, hourList.size());
        Map<String, List<Integer>> anrDevTimeVersionMap = createMapListIntegerForVersion(versionList, hourList.size());

        Map<String, List<Float>> anrTimeRateVersionMap = createMapListFloatForVersion(versionList, hourList.size());
        Map<String, List<Float>> anrDevRateVersionMap = createMapListFloatForVersion(versionList, hourList.size());

        SimpleDateFormat bucketHourFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        for (int i = 0; i < hourDateList.size(); i++) {
            Date hourDate = hourDateList.get(i);
            try {
                //保存版本号对应的启动数据 key为版本号 value为两个数字：启动时间和启动设备
                Map<String, Integer[]> startMap = new HashMap<>();
                for (Object obj : startList) {
                    JSONObject jsonObject = (JSONObject) obj;
                    if (!hourDate.equals(bucketHourFormatter.parse(jsonObject.getString("hour")))) {
                        continue;
                    }
                    //找到小时相同的 填入数据
                    JSONArray versionArray = jsonObject.getJSONArray("versionList");
                    for (Object version : versionArray) {
                        JSONObject versionJson = (JSONObject) version;
                        String versionName = versionJson.getString("versionName");
                        int time = versionJson.getIntValue("versionCount");
                        int deviceTime = versionJson.getIntValue("deviceSize");
                        startTimeVersionMap.get(versionName).set(i, time);
                        startDevTimeVersionMap.get(versionName).set(i, deviceTime);
                        startMap.put(versionName, new Integer[]{time, deviceTime});
                    }
                    break;
                }

                // ANR buckets matched to this hour; rates are only set for version-hours that have
                // ANR data.
                for (Object obj : anrList) {
                    JSONObject jsonObject = (JSONObject) obj;
                    if (!hourDate.equals(bucketHourFormatter.parse(jsonObject.getString("hour")))) {
                        continue;
                    }

                    //找到小时相同的 填入数据
                    JSONArray versionArray = jsonObject.getJSONArray("versionList");
                    for (Object version : versionArray) {
                        JSONObject versionJson = (JSONObject) version;
                        String versionName = versionJson.getString("versionName");
                        int time = versionJson.getIntValue("versionCount");
                        int deviceTime = versionJson.getIntValue("deviceSize");
                        anrTimeVersionMap.get(versionName).set(i, time);
                        anrDevTimeVersionMap.get(versionName).set(i, deviceTime);

                        //计算ANR率
                        Integer[] startIntegers = startMap.getOrDefault(versionName, new Integer[]{0, 0});
                        // Uncapped: 6 ANRs on 4 starts gives 150, and ANRs with no start entry for
                        // the version give 100 through the num2 < 1 branch.
                        float anrTimeRate = getPercentage(time, startIntegers[0], false);//anr率大于100 不正常
                        anrTimeRateVersionMap.get(versionName).set(i, anrTimeRate);

                        // Device rate stays capped, e.g. 3 ANR devices over 2 start devices gives
                        // 100.
                        float anrDevRate = getPercentage(deviceTime, startIntegers[1],true);//异常设备比不会大于100
                        anrDevRateVersionMap.get(versionName).set(i, anrDevRate);
                    }
                    break;
                }

            } catch (Exception e) {
                logger.error("countHourAnrList is error: " + e.getMessage());
            }
        }

        // Sorted per version with VersionUtil.compareVersion, same as in the crash variant.
        resultMap.put("startTime", transformMapIntegerToList(startTimeVersionMap));
        resultMap.put("startDevTime", transformMapIntegerToList(startDevTimeVersionMap));
        resultMap.put("anrTimeList", transformMapIntegerToList(anrTimeVersionMap));
        resultMap.put("anrDevTimeList", transformMapIntegerToList(anrDevTimeVersionMap));
        resultMap.put("anrTimeRateList", transformMapFloatToList(anrTimeRateVersionMap));
        resultMap.put("anrDevRateList", transformMapFloatToList(anrDevRateVersionMap));

        return resultMap;
    }

    /**
     * 从es查询最早的一条启动数据
     * @param request
     * @return com.alibaba.fastjson.JSONObject
     */
    private JSONObject queryDuringRecentStartDataByEs(AppCountRequest request){
        // Returns the first item of a one-item list sorted ascending by storeTime, i.e. the
        // earliest start record for the app and optional version, with no time bounds applied.
        // Null comes back on no app id, empty response, missing or empty payload, or any
        // exception.
        try {
            String appId = redisService.getAppIdByRecId(request.getAppRecId());
            if(StringUtils.isEmpty(appId)){
                return null;
            }
            Map<String, Object> crashInfoQueryMap = new HashMap<>();
            crashInfoQueryMap.put("appId", appId);
            String versionName = redisService.getVersionNameById(request.getAppVersionId());
            if(StringUtils.isNotEmpty(versionName)){
                crashInfoQueryMap.put("appVersion", versionName);
            }

            Map<String, String> data = new HashMap<>(6);
            data.put("tableName", appStartDataEsIndex);
            data.put("entity",JSONObject.toJSONString(crashInfoQueryMap));
            //查询方式为查询列表
            data.put("methods", ElasticsearchQueryUtil.ELASTICSEARCH_METHODS_LIST);
            // Only the single earliest record is needed; callers read its storeTimeFormat as the
            // default begin time.
            data.put("searchSize", "1");
            //按日期排序
            data.put("sortFieldName", "storeTime");
            data.put("sortType", "asc");
            String resultStr = HttpServiceUtil.sendPost(esManageService, data, Charset.forName("UTF-8"));
            if (StringUtils.isEmpty(resultStr)) {
                logger.error("从ES中查询最新数据失败");
                return null;
            }
            JSONObject dataJson = JSONObject.parseObject(resultStr);
            if(dataJson == null || dataJson.get("x_RESULDATA") == null){
                logger.error("从ES中查询最新数据失败");
                return null;
            }
            JSONArray jsonArray = dataJson.getJSONArray("x_RESULDATA");
            if(CollectionUtils.isEmpty(jsonArray)){
                logger.error("从ES中查询最新数据为空");
                return null;
            }
            // Cast to JSONObject; an element of another type would throw and end in the catch
            // below.
            return (JSONObject)jsonArray.get(0);
        } catch (Exception e) {
            logger.error("从ES中查询最新数据失败:"+ e.getMessage());
        }
        return null;
    }

    /**
     * 获得版本号列表
     *
     * @param request
     * @return List<String>
     */
    private List<String> getVersionListByES(AppCountRequest request, long lastTriggerTime) {
        // Returns null, not an empty list, on every failure path; callers treat null and empty
        // alike through CollectionUtils.isEmpty.
        try {
            String appId = redisService.getAppIdByRecId(request.getAppRecId());
            if(StringUtils.isEmpty(appId)){
                return null;
            }
            Map<String, Object> crashInfoQueryMap = new HashMap<>();
            crashInfoQueryMap.put("appId", appId);
            String versionName = redisService.getVersionNameById(request.getAppVersionId());
            if(StringUtils.isNotEmpty(versionName)){
                // A resolvable version name short-circuits to a one-element list without querying,
                // so the per-version results then cover only that version.
                return Lists.newArrayList(versionName);
            }

            // Otherwise counts start records in the request window grouped by appVersion, and each
            // returned bucket's key is taken as a version name.
            Map<String, String> data = ElasticsearchQueryUtil.appendTimeCondition(request.getBeginTime(), request.getEndTime(), lastTriggerTime);
            data.put("entity",JSONObject.toJSONString(crashInfoQueryMap));
            data.put("tableName", appStartDataEsIndex);
            data.put("methods", ElasticsearchQueryUtil.ELASTICSEARCH_METHODS_COUNT);
            data.put("searchSize", limitCount);
            data.put("groupField", "appVersion");
            String resultStr = HttpServiceUtil.sendPost(esManageService, data, Charset.forName("UTF-8"));
            if (StringUtils.isEmpty(resultStr)) {
                logger.error("从ES中获取版本号列表失败");
                return null;
            }
            JSONObject dataJson = JSONObject.parseObject(resultStr);
            JSONArray jsonArray = dataJson.getJSONArray("x_RESULDATA");
            if(CollectionUtils.isEmpty(jsonArray)){
                logger.error("从ES中获取版本号为空");
                return null;
            }
            List<String> resultList = new ArrayList<>();
            for (Object obj : jsonArray) {
                JSONObject jsonObject = (JSONObject) obj;
                // Bucket keys are added in the order the service returns them.
                resultList.add(jsonObject.getString("key"));
            }
            return resultList;
        } catch (Exception e) {
            logger.error("从ES中获取版本号列表失败:"+ e.getMessage());
        }
        return null;
    }

    /**
     * 从ES中统计指定时间段内的所有小时时间
     * @param request
     * @return JSONArray
     */
    private JSONArray getAggregationHourByES(AppCountRequest request, String tableName, long lastTriggerTime) {
        // Never returns null: every failure path yields an empty JSONArray, so callers iterate the
        // result without null checks. Callers read each element as an hour bucket with hour,
        // allCount and versionDeviceSize, plus a versionList of versionName, versionCount and
        // deviceSize entries.
        try {
            String appId = redisService.getAppIdByRecId(request.getAppRecId());
            if(StringUtils.isEmpty(appId)){
                return new JSONArray();
            }
            Map<String, Object> crashInfoQueryMap = new HashMap<>();
            crashInfoQueryMap.put("appId", appId);
            String versionName = redisService.getVersionNameById(request.getAppVersionId());
            if(StringUtils.isNotEmpty(versionName)){
                crashInfoQueryMap.put("appVersion", versionName);
            }

            Map<String, String> data = ElasticsearchQueryUtil.appendTimeCondition(request.getBeginTime(), request.getEndTime(), lastTriggerTime);
            data.put("entity",JSONObject.toJSONString(crashInfoQueryMap));
            data.put("tableName", tableName);
            // Uses the aggregation method that produces the per-hour, per-version buckets
            // described above; the same query serves the start, crash and ANR indexes.
            data.put("methods", ElasticsearchQueryUtil.ELASTICSEARCH_METHODS_AGGREGATIONVERSION);
            data.put("searchSize", limitCount);
            String resultStr = HttpServiceUtil.sendPost(esManageService, data, Charset.forName("UTF-8"));
            if (StringUtils.isEmpty(resultStr)) {
                logger.error("从ES中按小时统计失败");
                return new JSONArray();
            }
            JSONObject dataJson = JSONObject.parseObject(resultStr);
            JSONArray jsonArray = dataJson.getJSONArray("x_RESULDATA");
            return jsonArray==null?new JSONArray():jsonArray;
        } catch (Exception e) {
            logger.error("从ES中按小时统计失败:"+ e.getMessage());
        }
        return new JSONArray();
    }

    /**
     * 对数据的某个字段进行按小时去重
     * @param request
     * @param esIndex
     * @param startTimeDate
     * @param distinctField
     * @return com.alibaba.fastjson.JSONObject
     */
    private JSONObject queryHourDistinctTimeByEs(AppCountRequest request, String esIndex, Date startTimeDate, String distinctField){
        // Queries exactly one hour on storeTime, from startTimeDate to one hour later in epoch
        // milliseconds, ignoring the request's begin, end and trigger time. Returns the
        // x_RESULDATA object with allCount and distinctCount, or null on any failure.
        try {
            String appId = redisService.getAppIdByRecId(request.getAppRecId());
            if(StringUtils.isEmpty(appId)){
                return null;
            }
            Map<String, Object> queryEntityMap = new HashMap<>();
            queryEntityMap.put("appId", appId);
            String versionName = redisService.getVersionNameById(request.getAppVersionId());
            if(StringUtils.isNotEmpty(versionName)){
                queryEntityMap.put("appVersion", versionName);
            }

            // End of the one-hour window; e.g. a start of 10:00 gives 11:00.
            Date endTimeDate = DateUtil.dateAdd(startTimeDate, Calendar.HOUR, 1);
            Map<String, String> data = new HashMap<>(6);
            data.put("tableName", esIndex);
            //查询方式为查询去重列表
            data.put("methods", ElasticsearchQueryUtil.ELASTICSEARCH_METHODS_DISTINCT);
            data.put("searchSize", limitCount);

            data.put("entity",JSONObject.toJSONString(queryEntityMap));
            data.put("startTime", String.valueOf(startTimeDate.getTime()));
            data.put("endTime", String.valueOf(endTimeDate.getTime()));
            data.put("timeFieldName", "storeTime");
            data.put("distinctField", distinctField);

            String resultStr = HttpServiceUtil.sendPost(esManageService, data, Charset.forName("UTF-8"));
            if (StringUtils.isEmpty(resultStr)) {
                logger.error("从ES中统计设备数量失败");
                return null;
            }
            JSONObject dataJson = JSONObject.parseObject(resultStr);
            if(dataJson == null || dataJson.get("x_RESULDATA") == null){
                logger.error("从ES中统计设备数量失败");
                return null;
            }
            return dataJson.getJSONObject("x_RESULDATA");
        } catch (Exception e) {
            logger.error("从ES中统计设备数量失败:"+ e.getMessage());
        }
        return null;
    }


    /**
     * Fraction digits kept by the division before scaling by 100, so a percentage has at most two
     * decimals; e.g. 0.0150 becomes 1.50.
     */
    private static int percentage_scale = 4;
    /**
     * num1占num2的百分比 各保留两位小数
     * isMaxHundred=true 最大值100
     * @return
     */
    private static float getPercentage(int num1,int num2, boolean isMaxHundred){
        // Zero or negative numerators give 0 before any division, whatever num2 is.
        if(num1 < 1){
            return 0f;
        }

        // Capped mode returns 100 once num1 reaches num2, which also covers num2 of 0 and so never
        // divides by zero; e.g. 5 over 5 or 3 over 0 both give 100.
        if(isMaxHundred && num1>=num2){
            return 100f;
        }

        // Uncapped mode with no denominator reports 100 instead of letting BigDecimal.divide throw
        // ArithmeticException on zero.
        if(!isMaxHundred && num2<1){
            return 100f;
        }

        // HALF_UP at four places, then shifted by two: 1 over 3 gives 0.3333 then 33.33, and 30
        // over 20 in uncapped mode gives 1.5000 then 150.
        return new BigDecimal(num1).divide(new BigDecimal(num2), percentage_scale, RoundingMode.HALF_UP).scaleByPowerOfTen(2)
                .floatValue();
    }

    /**
     * Collectors.toMap throws IllegalStateException if versionList names a version twice; each
     * value is a fresh list, so versions never share storage.
     */
    private Map<String, List<Integer>> createMapListIntegerForVersion(List<String> versionList, int listSize){
        Map<String, List<Integer>> map = versionList.stream().collect(Collectors.
                toMap(key -> key, value -> createZeroIntegerList(listSize)));
        return map;
    }

    /**
     * Float counterpart with the same duplicate-key rule and one fresh list per version.
     */
    private Map<String, List<Float>> createMapListFloatForVersion(List<String> versionList, int listSize){
        Map<String, List<Float>> map = versionList.stream().collect(Collectors.
                toMap(key -> key, value -> createZeroFloatList(listSize)));
        return map;
    }

    /**
     * A new list of listSize boxed zeros on each call; e.g. 3 gives [0, 0, 0].
     */
    private static List<Integer> createZeroIntegerList(int listSize){
        return Arrays.stream(new int[listSize]).boxed().collect(Collectors.toList());
    }

    /**
     * Same for floats: 3 gives [0.0, 0.0, 0.0], again a new list per call.
     */
    private static List<Float> createZeroFloatList(int listSize){
        return IntStream.range(0, listSize).mapToObj(i->0f).collect(Collectors.toList());
    }

    /**
     * Wraps each entry as {version, data}, placing the data list itself rather than a copy. It
     * then sorts by VersionUtil.compareVersion, since the source map's iteration order carries no
     * meaning.
     */
    private static List<Map<String, Object>> transformMapIntegerToList(Map<String, List<Integer>> sourceMap){
        List<Map<String, Object>> transformList = new ArrayList<>();
        for(Map.Entry<String, List<Integer>> entry: sourceMap.entrySet()){
            String version = entry.getKey();
            List<Integer> data = entry.getValue();
            Map<String, Object> map = new HashMap<>();
            map.put("version", version);
            map.put("data", data);
            transformList.add(map);
        }
        List<Map<String, Object>> resultList = transformList.stream()
                .sorted((m1,m2) -> VersionUtil.compareVersion(m1.get("version"), m2.get("version")))
                .collect(Collectors.toList());
        return resultList;
    }

    /**
     * Float twin of transformMapIntegerToList with the same {version, data} shape and version
     * ordering.
     */
    private static List<Map<String, Object>> transformMapFloatToList(Map<String, List<Float>> sourceMap){
        List<Map<String, Object>> transformList = new ArrayList<>();
        for(Map.Entry<String, List<Float>> entry: sourceMap.entrySet()){
            String version = entry.getKey();
            List<Float> data = entry.getValue();
            Map<String, Object> map = new HashMap<>();
            map.put("version", version);
            map.put("data", data);
            transformList.add(map);
        }
        List<Map<String, Object>> resultList = transformList.stream()
                .sorted((m1,m2) -> VersionUtil.compareVersion(m1.get("version"), m2.get("version")))
                .collect(Collectors.toList());
        return resultList;
    }
}
