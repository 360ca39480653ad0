package com.ai.ipu.server.service.impl;

import com.ai.ipu.basic.log.ILogger;
import com.ai.ipu.basic.log.IpuLoggerFactory;
import com.ai.ipu.basic.util.IpuException;
import com.ai.ipu.database.dao.IpuDaoManager;
import com.ai.ipu.restful.web.ServletManager;
import com.ai.ipu.server.dao.CrashInfoDao;
import com.ai.ipu.server.model.requestbean.CrashInfoRequest;
import com.ai.ipu.server.model.requestbean.DealtStatusRequest;
import com.ai.ipu.server.model.responsebean.AppVersionInfo;
import com.ai.ipu.server.model.responsebean.CommonResponse;
import com.ai.ipu.server.model.responsebean.CountNumber;
import com.ai.ipu.server.model.responsebean.CrashDeviceInfo;
import com.ai.ipu.server.model.responsebean.CrashInfo;
import com.ai.ipu.server.service.CrashInfoService;
import com.ai.ipu.server.service.RedisService;
import com.ai.ipu.server.service.TimerTaskService;
import com.ai.ipu.server.service.UploadFileService;
import com.ai.ipu.server.util.DateUtil;
import com.ai.ipu.server.util.ElasticsearchQueryUtil;
import com.ai.ipu.server.util.HttpServiceUtil;
import com.ai.ipu.server.util.IpuContactDisplayConstant;
import com.ai.ipu.server.util.VersionUtil;
import com.ai.ipu.server.util.retrace.Retrace;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.util.TypeUtils;
import com.github.pagehelper.Page;

import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.servlet.http.HttpSession;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * 崩溃信息
 */
@Service
public class CrashInfoServiceImpl implements CrashInfoService {
    private static final ILogger logger = IpuLoggerFactory.createLogger(CrashInfoServiceImpl.class);

    /**
     * Used only to open the mapping file that a version's dsymUrl points to.
     */
    @Autowired
    private UploadFileService uploadFileService;
    /**
     * Resolves app IDs, app types, version names, version IDs and version info.
     */
    @Autowired
    private RedisService redisService;
    /**
     * Supplies the last trigger time of the contact job, which goes into every query time window.
     */
    @Autowired
    private TimerTaskService timerTaskService;

    /**
     * Index name sent as tableName in every Elasticsearch request.
     */
    @Value("${ipu.app.data.es.index.crash:Empty}")
    private String appCrashDataEsIndex;

    /**
     * Address of the management service that every query and update is posted to, together with a
     * string map.
     */
    @Value("${es.manage.service:Empty}")
    private String esManageService;

    /**
     * Kept as a string because it is copied unchanged into searchSize for the distinct, count and
     * group queries; the default is 10000.
     */
    @Value("${elastic.search.limit.count:10000}")
    private String limitCount;

    /**
     * Job name whose last trigger time is passed to appendTimeCondition as its third argument.
     */
    @Value("${app.job.name.contact:appContactTask}")
    private String contactJobName;

    private CrashInfoDao crashInfoDao;

    /**
     * If the DAO cannot be taken, the exception escapes the constructor and creation of the bean
     * fails.
     */
    CrashInfoServiceImpl() throws Exception {
        crashInfoDao = IpuDaoManager.takeDao(CrashInfoDao.class, "contact");
    }

    /**
     * Loads one page of crash rows and then fills each row in place with Elasticsearch counts, a
     * version range, first and latest times and a restored stack. The same page object is
     * returned.
     */
    @Override
    public Page<CrashInfo> getPageCrashInfo(CrashInfoRequest crashInfoRequest, int pageNumber, int pageSize) {
        // An appRecId that does not resolve to an appId yields an empty page with the requested
        // number and size, and the DAO is not called.
        String appId = redisService.getAppIdByRecId(crashInfoRequest.getAppRecId());
        // 应用不存在
        if (StringUtils.isEmpty(appId)) {
            logger.error("应用id不存在");
            return new Page<>(pageNumber, pageSize);
        }

        // Paging is done entirely by the DAO; everything below only decorates the rows it already
        // returned.
        Page<CrashInfo> page = crashInfoDao.getPageCrashInfo(crashInfoRequest, pageNumber, pageSize);
        // 没有查询结果
        if (CollectionUtils.isEmpty(page)) {
            // An empty page is returned as is, with no further Redis or Elasticsearch lookups.
            return page;
        }

        // 应用类型
        String appType = redisService.getAppTypeByRecId(crashInfoRequest.getAppRecId());
        boolean isIosApp = "I".equals(appType);
        // 基础的查询条件: tableName, entity
        long lastTriggerTime = timerTaskService.getLastTriggerTime(contactJobName);
        // Built once per page and reused for every row: the time window and tableName stay fixed,
        // while entity and the helper-specific keys are overwritten on each pass.
        Map<String, String> data = ElasticsearchQueryUtil
                .appendTimeCondition(crashInfoRequest.getBeginTime(), crashInfoRequest.getEndTime(), lastTriggerTime);
        data.put("tableName", appCrashDataEsIndex);

        // The version filter comes from the request, not from each row. When it is set, it filters
        // every row's queries and is also used directly as both the first and the latest version
        // name.
        String queryVersionName = redisService.getVersionNameById(crashInfoRequest.getAppVersionId());

        // Each row runs in its own try block, so a failure on one row is logged and the loop moves
        // on, leaving that row partly filled.
        for (CrashInfo crashInfo : page) {
            try {
                // Formatted before any query, so the deal time string is set even for rows that
                // are skipped below.
                crashInfo.setDealTimeString(DateUtil.formatObjectToDate(crashInfo.getDealTime()));
                Map<String, Object> crashInfoQueryMap = new HashMap<>();
                crashInfoQueryMap.put("appId", appId);
                if (StringUtils.isNotEmpty(crashInfo.getCrshName())) {
                    crashInfoQueryMap.put("crashName", crashInfo.getCrshName());
                }
                if (StringUtils.isNotEmpty(queryVersionName)) {
                    crashInfoQueryMap.put("appVersion", queryVersionName);
                }
                // Rows without crashInfoAggs are skipped before any query, so they get no counts,
                // versions, times or stack restoration.
                if (StringUtils.isEmpty(crashInfo.getCrashInfoAggs())) {
                    logger.error("查询崩溃的ES失败：crashInfoAggs为空：" + JSON.toJSONString(crashInfo));
                    continue;
                }
                crashInfoQueryMap.put("crashInfoAggs", crashInfo.getCrashInfoAggs());
                // 查询的时间范围; entity
                data.put("entity", JSONObject.toJSONString(crashInfoQueryMap));

                // 影响的设备数
                JSONObject timeJsonObject = queryDevTimeByEs(data);
                // allCount becomes the occurrence count and distinctCount the number of distinct
                // devices; getLongValue gives 0 for a missing key.
                if (timeJsonObject != null) {
                    crashInfo.setCrshCount(timeJsonObject.getLongValue("allCount"));
                    crashInfo.setCrshDevCount(timeJsonObject.getLongValue("distinctCount"));
                }

                // 最新的版本和最早的版本
                if (StringUtils.isNotEmpty(queryVersionName)) {
                    crashInfo.setCrshLastVersionName(queryVersionName);
                    crashInfo.setCrshFirstVersionName(queryVersionName);
                } else {
                    // With no version filter, the crash's records are grouped by appVersion, and
                    // the range is taken from the bucket keys.
                    JSONArray appVersionList = queryCountByEs(data);
                    if (CollectionUtils.isNotEmpty(appVersionList)) {
                        // Both ends start from the first bucket key, so a single bucket gives the
                        // same name for first and latest.
                        JSONObject versionJsonObject = (JSONObject) appVersionList.get(0);
                        String crshLastVersionName = versionJsonObject.getString("key");
                        String crshFirstVersionName = versionJsonObject.getString("key");
                        if (appVersionList.size() > 1) {
                            for (int i = 1; i < appVersionList.size(); ++i) {
                                versionJsonObject = (JSONObject) appVersionList.get(i);
                                String versionName = versionJsonObject.getString("key");
                                // Latest keeps whichever name compareVersion ranks higher, and
                                // first keeps the lower one, with ties keeping the current value.
                                // Example: for keys A then B where compareVersion(A, B) > 0,
                                // latest stays A and first becomes B.
                                crshLastVersionName =
                                        VersionUtil.compareVersion(crshLastVersionName, versionName) > 0 ? crshLastVersionName : versionName;
                                crshFirstVersionName =
                                        VersionUtil.compareVersion(crshFirstVersionName, versionName) <= 0 ? crshFirstVersionName : versionName;
                            }
                        }
                        crashInfo.setCrshLastVersionName(crshLastVersionName);
                        crashInfo.setCrshFirstVersionName(crshFirstVersionName);
                    }
                }

                // 最新发生的时间
                JSONObject crashRecentData = queryDuringRecentCrashDataByEs(data, "desc");
                // The desc query returns at most one record, the newest by storeTime, and its
                // storeTimeFormat is shown as the latest time.
                if (crashRecentData != null) {
                    crashInfo.setCrshRecentTimeString(crashRecentData.getString("storeTimeFormat"));
                }

                // 第一次发生的时间
                JSONObject crashFirstData = queryDuringRecentCrashDataByEs(data, "asc");
                // The raw first time is cleared, and only the formatted string from the oldest
                // record (asc) is filled, and only when that query returns a record.
                crashInfo.setCrshFirstTime(null);
                if (crashFirstData != null) {
                    crashInfo.setCrshFirstTimeString(crashFirstData.getString("storeTimeFormat"));
                }

                // 反混淆堆栈，并且更新到数据库
                if (StringUtils.isEmpty(crashInfo.getCrshStackRealMsg())) {
                    // The mapping file is looked up by the crash's first version ID, not by the
                    // version filter of the request.
                    AppVersionInfo versionInfo =
                            redisService.getVersionInfoById(crashInfo.getAppRecId(), crashInfo.getCrshFirstVersionId());
                    if (versionInfo != null && StringUtils.isNotEmpty(versionInfo.getDsymUrl())) {
                        // 反混淆
                        String crshStackRealMsg = isIosApp ?
                                getRetraceProguardStackMsgByIos(crashInfo.getCrshStackMsg(), crashInfo.getCrshFirstVersionId(),
                                        versionInfo.getDsymUrl(), crashInfo.getCrshId()) :
                                getRetraceProguardStackMsgByAndroid(crashInfo.getCrshStackMsg(), crashInfo.getCrshFirstVersionId(),
                                        versionInfo.getDsymUrl(), crashInfo.getCrshId());

                        // The restored text is shown and stored only when it is non-empty and
                        // differs from the original. A restoration that fails or changes nothing
                        // leaves the database untouched and runs again on the next listing.
                        if (StringUtils.isNotEmpty(crshStackRealMsg) &&
                                !crshStackRealMsg.equals(crashInfo.getCrshStackMsg())) {
                            crashInfo.setCrshStackMsg(crshStackRealMsg);
                            crashInfoDao.recordCrshStackRealMsg(crashInfo.getCrshId(), crshStackRealMsg);
                        }
                    } else {
                        logger.info("崩溃(" + crashInfo.getCrshId() + ")对于的版本ID(" + crashInfo.getCrshFirstVersionId() + ")没有上传反混淆文件");
                    }
                } else {
                    // A stored restored stack replaces the shown stack, and the real-message field
                    // is cleared so the response carries the stack only once.
                    crashInfo.setCrshStackMsg(crashInfo.getCrshStackRealMsg());
                    crashInfo.setCrshStackRealMsg(null);
                }
            } catch (Exception e) {
                // Logged with the full exception, while the helpers below log only the message.
                logger.error("分页查询崩溃信息异常", e);
            }
        }

        return page;
    }

    /**
     * 反混淆
     *
     * @param crshStackMsg 堆栈信息
     * @param versionId    版本ID
     * @param dsymUrl      反混淆指向的URL
     * @param id           错误ID
     * @return 反混淆后的信息
     */
    private String getRetraceProguardStackMsgByAndroid(String crshStackMsg, Long versionId, String dsymUrl, Object id) {
        // Android的反混淆措施
        try (InputStream inputStream = uploadFileService.getFileStream(dsymUrl)) {
            // A null stream means the file behind dsymUrl could not be opened, and null tells
            // callers to keep the original stack. The try-with-resources above closes the stream
            // on every return.
            if (inputStream == null) {
                logger.error("崩溃(" + id + ")对于的版本ID(" + versionId + ")上传反混淆文件为空");
                return null;
            }

            // The second argument is passed as false; a null Retrace means the mapping content
            // could not be parsed.
            Retrace retrace = Retrace.createRetrace(inputStream, false);
            if (retrace == null) {
                logger.error("崩溃(" + id + ")对于的版本ID(" + versionId + ")上传反混淆文件解析异常");
                return null;
            }
            // Returns the stack rewritten through the mapping. Any exception from fetching or
            // parsing is logged by its message only and becomes null.
            return retrace.stackTrace(crshStackMsg);
        } catch (Exception e) {
            logger.error(e.getMessage());
            return null;
        }
    }

    private String getRetraceProguardStackMsgByIos(String crshStackMsg, Long versionId, String dsymUrl, Object id) {
        // IOS的反混淆
        // todo 实现反混淆
        return null;
    }

    /**
     * 通过ES查询崩溃对应的影响设备，和发生多少次
     *
     * @param data 内容
     * @return 设备数和发生次数
     */
    private JSONObject queryDevTimeByEs(Map<String, String> data) {
        // Adds the distinct method with deviceId as distinctField to the caller's map, posts it,
        // and returns x_RESULDATA as an object carrying allCount and distinctCount. These keys
        // stay in the map after the call.
        try {
            data.put("methods", ElasticsearchQueryUtil.ELASTICSEARCH_METHODS_DISTINCT);
            data.put("searchSize", this.limitCount);
            data.put("distinctField", "deviceId");

            // An empty body, a body that parses to null, or a missing x_RESULDATA each log and
            // return null, as does any exception.
            String resultStr = HttpServiceUtil.sendPost(this.esManageService, data, Charset.forName("UTF-8"));
            if (StringUtils.isEmpty(resultStr)) {
                logger.error("从ES中统计设备数量失败");
                return null;
            }

            JSONObject dataJson = JSONObject.parseObject(resultStr);
            if (dataJson == null || dataJson.get("x_RESULDATA") == null) {
                logger.error("从ES中统计设备数量失败");
                return null;
            }
            return dataJson.getJSONObject("x_RESULDATA");
        } catch (Exception e) {
            logger.error("从ES中统计设备数量失败:" + e.getMessage());
            return null;
        }
    }

    /**
     * 在ES中对崩溃的版本进行统计
     *
     * @param data 查询条件
     * @return json对象
     */
    private JSONArray queryCountByEs(Map<String, String> data) {
        // Sets the count method grouped by appVersion and returns x_RESULDATA as an array of
        // buckets, which callers read through their key field. A distinctField left by an earlier
        // query is not removed and is sent along.
        try {
            data.put("methods", ElasticsearchQueryUtil.ELASTICSEARCH_METHODS_COUNT);
            data.put("searchSize", this.limitCount);
            data.put("groupField", "appVersion");

            String resultStr = HttpServiceUtil.sendPost(this.esManageService, data, Charset.forName("UTF-8"));
            if (StringUtils.isEmpty(resultStr)) {
                logger.error("ES版本统计失败");
                return null;
            }

            JSONObject dataJson = JSONObject.parseObject(resultStr);
            if (dataJson == null || dataJson.get("x_RESULDATA") == null) {
                logger.error("ES版本统计失败");
                return null;
            }
            return dataJson.getJSONArray("x_RESULDATA");
        } catch (Exception e) {
            logger.error("ES版本统计异常:" + e.getMessage());
            return null;
        }
    }

    /**
     * 在ES中查询崩溃的最新数据
     *
     * @param data      查询条件
     * @param sortType: desc最新，asc：最早
     * @return json对象
     */
    private JSONObject queryDuringRecentCrashDataByEs(Map<String, String> data, String sortType) {
        // Sets the list method with searchSize 1 and storeTime sorting, so the single record
        // returned is the newest for desc or the oldest for asc. searchSize stays 1 in the shared
        // map until the next helper overwrites it.
        try {
            data.put("methods", ElasticsearchQueryUtil.ELASTICSEARCH_METHODS_LIST);
            data.put("searchSize", "1");
            data.put("sortFieldName", "storeTime");
            data.put("sortType", sortType);

            String resultStr = HttpServiceUtil.sendPost(this.esManageService, data, Charset.forName("UTF-8"));
            if (StringUtils.isEmpty(resultStr)) {
                logger.error("从ES中查询最新数据失败");
                return null;
            }

            JSONObject dataJson = JSONObject.parseObject(resultStr);
            if (dataJson == null || dataJson.get("x_RESULDATA") == null) {
                logger.error("从ES中查询最新数据失败");
                return null;
            }

            JSONArray jsonArray = dataJson.getJSONArray("x_RESULDATA");
            // An empty result array is logged and treated like a failure.
            if (CollectionUtils.isEmpty(jsonArray)) {
                logger.error("从ES中查询最新数据为空");
                return null;
            }
            return (JSONObject) jsonArray.get(0);
        } catch (Exception e) {
            logger.error("从ES中查询最新数据失败:" + e.getMessage());
            return null;
        }
    }

    @Override
    public CrashInfo getCrashInfoById(Long crshId) {
        return this.crashInfoDao.getCrashInfoById(crshId);
    }

    /**
     * 按设备统计崩溃数量
     *
     * @param crshId 需要查询的崩溃ID
     * @return 设备崩溃数量
     */
    @Override
    public List<CountNumber> countDeviceByCrshId(Long crshId) {
        return this.crashInfoDao.countDeviceByCrshId(crshId);
    }

    /**
     * Returns one page of raw Elasticsearch records for a crash, newest storeTime first. A failed
     * post comes back as CommonResponse.fail, turned into JSON through its string form, instead of
     * as an exception.
     */
    @Override
    public JSONObject crshItemList(CrashInfoRequest crashInfoRequest, int pageNumber, int pageSize)
            throws Exception {
        // 查询崩溃的范围数据和版本数据
        if (crashInfoRequest == null || crashInfoRequest.getCrshId() == null) {
            logger.error("查询崩溃明细ES数据库失败:崩溃ID为空");
            return JSONObject.parseObject(CommonResponse.fail("崩溃ID为空").toString());
        }

        // Null here covers an unknown crash ID, a crash without appId and a crash without
        // crashInfoAggs.
        Map<String, String> data = this.getQueryConditionByCrashInfoRequest(crashInfoRequest);
        if (data == null) {
            return JSONObject.parseObject(CommonResponse.fail("崩溃明细数据不存在").toString());
        }

        data.put("methods", ElasticsearchQueryUtil.ELASTICSEARCH_METHODS_PAGE);
        data.put("sortFieldName", "storeTime");
        data.put("sortType", "desc");
        // pageNumber is passed unchanged as startNumber; no conversion to an offset is done here.
        data.put("startNumber", String.valueOf(pageNumber));
        data.put("pageSize", String.valueOf(pageSize));

        try {
            String resultStr = HttpServiceUtil.sendPost(this.esManageService, data, Charset.forName("UTF-8"));
            if (StringUtils.isEmpty(resultStr)) {
                logger.error("查询崩溃明细ES数据库失败");
                return JSONObject.parseObject(CommonResponse.fail("查询崩溃明细ES数据库失败").toString());
            }
            JSONObject resultJson = JSONObject.parseObject(resultStr);
            if (resultJson == null) {
                logger.error("查询崩溃明细ES数据库失败");
                return JSONObject.parseObject(CommonResponse.fail("查询崩溃明细ES数据库失败").toString());
            }

            String code = resultJson.getString("x_RESULTCODE");
            // Only an x_RESULTCODE of "0" counts as success, and the service response is then
            // returned whole.
            if ("0".equals(code)) {
                return resultJson;
            } else {
                logger.error("查询崩溃明细ES数据库失败");
                return JSONObject.parseObject(CommonResponse.fail("查询崩溃明细ES数据库失败").toString());
            }
        } catch (Exception e) {
            logger.error("查询崩溃明细ES数据库失败");
            return JSONObject.parseObject(CommonResponse.fail("查询崩溃明细ES数据库失败").toString());
        }
    }

    @Override
    public List<CrashDeviceInfo> crshDeviceListByCrshId(Long crshId, int pageNumber, int pageSize) {
        return this.crashInfoDao.crshDeviceListByCrshId(crshId);
    }

    /**
     * Sorts per-version counts by version code. Each code is parsed into an int array, the list is
     * sorted with compareIntegerArray, and the arrays are cleared again.
     */
    @Override
    public List<CountNumber> countVersionByCrshId(Long crshId, int pageNumber, int pageSize) {
        List<CountNumber> list = this.crashInfoDao.countVersionByCrshId(crshId);
        if (CollectionUtils.isEmpty(list)) {
            return list;
        }

        // 进行排序
        for (CountNumber countNumber : list) {
            // The parsed array is kept on each item so the comparator does not parse codes again
            // on every comparison.
            int[] num = VersionUtil.versionConvertInteger(countNumber.getCode());
            countNumber.setVersionsInt(num);
        }

        // The stream sort is stable and yields a new list that holds the same objects as the
        // original.
        List<CountNumber> orderList = list.stream()
                .sorted((a, b) -> VersionUtil.compareIntegerArray(a.getVersionsInt(), b.getVersionsInt()))
                .collect(Collectors.toList());
        // Clearing through the original list also clears the items of the sorted list, because
        // both hold the same objects, so the returned items no longer carry the helper arrays.
        for (CountNumber countNumber : list) {
            countNumber.setVersionsInt(null);
        }

        return orderList;
    }

    /**
     * Returns a map with exactly the keys version and device. Each holds an empty list when the
     * crash cannot be queried or a query fails, so callers need not check for null.
     */
    @Override
    public Map<String, List> countDeviceAndVersionByCrshId(CrashInfoRequest request)
            throws Exception {
        Map<String, String> data = this.getQueryConditionByCrashInfoRequest(request);
        // 查询条件不存在
        if (data == null) {
            Map<String, List> resultMap = new HashMap<>();
            resultMap.put("device", new ArrayList<>());
            resultMap.put("version", new ArrayList<>());
            return resultMap;
        }

        Map<String, List> resultMap = new HashMap<>();
        // Runs before the group query, so the version count is sent without the distinctField that
        // the group query adds to the same map.
        JSONArray appVersionList = this.queryCountByEs(data);
        if (appVersionList == null) {
            resultMap.put("version", new JSONArray());
        } else {
            resultMap.put("version", appVersionList);
        }

        // 按照设备型号聚合, 在每个型号中统计设备数
        JSONArray appDeviceList = this.queryGroupCountDeviceByEs(data);
        // An empty array replaces null so the device key is always present.
        if (appDeviceList == null) {
            appDeviceList = new JSONArray();
        }
        resultMap.put("device", appDeviceList);

        return resultMap;
    }

    /**
     * 在ES中统计各种设备型号，然后在每个型号下，统计设备的数量
     *
     * @param data 查询条件
     * @return 型号和设备数量，崩溃发生次数
     */
    private JSONArray queryGroupCountDeviceByEs(Map<String, String> data) {
        // Groups records by model with distinct deviceId counts, then renames each bucket's
        // fields. Example: {key: M1, distinctCount: 3, allCount: 7} becomes {key: M1, devNum: 3,
        // count: 7}.
        try {
            data.put("methods", ElasticsearchQueryUtil.ELASTICSEARCH_METHODS_GROUP);
            data.put("searchSize", this.limitCount);
            data.put("groupField", "model");
            data.put("distinctField", "deviceId");

            String resultStr = HttpServiceUtil.sendPost(this.esManageService, data, Charset.forName("UTF-8"));
            if (StringUtils.isEmpty(resultStr)) {
                logger.error("ES设备型号统计失败");
                return null;
            }

            JSONObject dataJson = JSONObject.parseObject(resultStr);
            if (dataJson == null || dataJson.get("x_RESULDATA") == null) {
                logger.error("ES设备型号统计失败");
                return null;
            }
            JSONArray jsonArray = dataJson.getJSONArray("x_RESULDATA");
            // Sized to the bucket count; buckets are copied in the order the service returns them.
            JSONArray resultArray = new JSONArray(jsonArray.size());
            for (Object obj : jsonArray) {
                // A non-object element throws here, and the catch turns the whole result into
                // null.
                JSONObject jsonObject = (JSONObject) obj;
                JSONObject resultObject = new JSONObject(3);
                resultObject.put("key", jsonObject.get("key"));
                resultObject.put("devNum", jsonObject.get("distinctCount"));
                resultObject.put("count", jsonObject.get("allCount"));
                resultArray.add(resultObject);
            }
            return resultArray;
        } catch (Exception e) {
            logger.error("ES设备型号统计异常:" + e.getMessage());
            return null;
        }
    }

    /**
     * Builds the query map for a single crash from its database row. appId and crashInfoAggs are
     * required, crashName and appVersion are added only when present, and null is returned when
     * the row or a required field is missing.
     */
    private Map<String, String> getQueryConditionByCrashInfoRequest(CrashInfoRequest request) {
        CrashInfo crashInfo = this.crashInfoDao.getCrashInfoById(request.getCrshId());
        // 崩溃信息不存在
        if (crashInfo == null) {
            logger.error("查询崩溃的ES失败：崩溃信息为空");
            return null;
        }
        Map<String, Object> crashInfoQueryMap = new HashMap<>();
        if (StringUtils.isEmpty(crashInfo.getAppId())) {
            logger.error("查询崩溃的ES失败：appId为空");
            return null;
        }

        crashInfoQueryMap.put("appId", crashInfo.getAppId());
        // 版本
        String versionName = redisService.getVersionNameById(request.getAppVersionId());
        if (StringUtils.isNotEmpty(versionName)) {
            crashInfoQueryMap.put("appVersion", versionName);
        }
        if (StringUtils.isNotEmpty(crashInfo.getCrshName())) {
            crashInfoQueryMap.put("crashName", crashInfo.getCrshName());
        }
        if (StringUtils.isEmpty(crashInfo.getCrashInfoAggs())) {
            logger.error("查询崩溃的ES失败：crashInfoAggs为空");
            return null;
        }
        crashInfoQueryMap.put("crashInfoAggs", crashInfo.getCrashInfoAggs());

        // Built the same way as in getPageCrashInfo, so listings and per-crash statistics share
        // one time window for the same request times and job state.
        long lastTriggerTime = timerTaskService.getLastTriggerTime(contactJobName);
        Map<String, String> data = ElasticsearchQueryUtil
                .appendTimeCondition(request.getBeginTime(), request.getEndTime(), lastTriggerTime);
        data.put("entity", JSON.toJSONString(crashInfoQueryMap));
        data.put("tableName", appCrashDataEsIndex);
        return data;
    }

    /**
     * 修改处理状态
     *
     * @param dealtStatusRequest 处理状态请求
     * @return 修改成功条数
     */
    @Override
    public int changeDealtStatus(DealtStatusRequest dealtStatusRequest) throws IpuException {
        // A missing request or crshId is rejected before the session is read.
        if (dealtStatusRequest == null || dealtStatusRequest.getCrshId() == null) {
            throw new IpuException("参数（crshId）为空");
        }
        // Reads the acting user from the current session; castToLong converts a numeric or string
        // attribute to Long.
        HttpSession httpSession = ServletManager.getSession();
        Long userId = TypeUtils.castToLong(httpSession.getAttribute("userId"));
        String userName = (String) httpSession.getAttribute("userName");

        // Any status other than the undealt constant records the session user as the handler.
        if (dealtStatusRequest.getDealStatus() == IpuContactDisplayConstant.APP_DEAL_STATUS_UNDEAL) {
            // 状态为1时清空处理人
            dealtStatusRequest.setDealUserId(null);
            dealtStatusRequest.setDealUserName(null);
        } else {
            dealtStatusRequest.setDealUserId(userId);
            dealtStatusRequest.setDealUserName(userName);
        }

        // Returns the DAO's update count.
        return this.crashInfoDao.changeDealtStatus(dealtStatusRequest);
    }

    /**
     * Restores the stack of one Elasticsearch crash record. A stored result is reused when it is
     * not older than the mapping file; otherwise the stack is restored again and written back to
     * the document.
     */
    @Override
    public String getCrashStackRealMsg(String esDocumentId) {
        // 1.通过esDocumentId，检索es中数据
        JSONObject crashJsonObject = this.getCrashInfoByDocumentId(esDocumentId);
        if (crashJsonObject == null) {
            return null;
        }

        // 2.通过appId、version，获取dsymUrl
        Long appRecId = this.redisService.getAppRecIdByAppId(crashJsonObject.getString("appId"));
        String versionName = crashJsonObject.getString("appVersion");
        Long versionId = this.redisService.getVersionIdByName(versionName);
        AppVersionInfo versionInfo = this.redisService.getVersionInfoById(appRecId, versionId);
        if (versionInfo == null || StringUtils.isEmpty(versionInfo.getDsymUrl())) {
            logger.info("崩溃(" + esDocumentId + ")对于的版本ID(" + versionId + ")没有上传反混淆文件");
            return null;
        }

        // 3.通过dsymUrl，进行反混淆，得到堆栈信息
        String crashStackMsg = crashJsonObject.getString("crashInfo");
        String crashStackRealMsg = crashJsonObject.getString("crashStackRealMsg");
        Long retraceTime = crashJsonObject.getLong("crashReserveTime");
        // Without an upload time, the current time is used, which any earlier crashReserveTime
        // falls below, so the stack is restored again. Example: dsymTime 1000 with
        // crashReserveTime 1500 returns the stored text, while crashReserveTime 900 restores
        // again.
        Long dsymTime = versionInfo.getDsymTime() == null ?
                System.currentTimeMillis() :
                versionInfo.getDsymTime().getTime();
        // 如果已经反混淆，并且时间在反混淆更新时间之后，那么直接返回
        if (StringUtils.isNotEmpty(crashStackRealMsg) && retraceTime != null && retraceTime >= dsymTime) {
            return crashStackRealMsg;
        } else {
            // 进行反混淆
            crashStackRealMsg = "I".equals(crashJsonObject.getString("platform")) ?
                    this.getRetraceProguardStackMsgByIos(crashStackMsg, versionId, versionInfo.getDsymUrl(), esDocumentId) :
                    this.getRetraceProguardStackMsgByAndroid(crashStackMsg, versionId, versionInfo.getDsymUrl(), esDocumentId);
            // Written back only when restoration produced new text. The reply of the update post
            // is ignored, and the restored text is returned either way.
            if (StringUtils.isNotEmpty(crashStackRealMsg) && !crashStackRealMsg.equals(crashStackMsg)) {
                // 通过ES的进行更新
                Map<String, String> updateMap = new HashMap<>(6);
                updateMap.put("methods", ElasticsearchQueryUtil.ELASTICSEARCH_METHODS_UPDATEONE);
                updateMap.put("tableName", appCrashDataEsIndex);
                updateMap.put("esDocumentId", esDocumentId);
                updateMap.put("fieldName", "crashStackRealMsg");
                updateMap.put("fieldValue", crashStackRealMsg);
                // 记录反混淆处理时间的字段
                updateMap.put("timeFieldName", "crashReserveTime");

                HttpServiceUtil.sendPost(this.esManageService, updateMap, Charset.forName("UTF-8"));
            }
            return crashStackRealMsg;
        }
    }

    /**
     * Fetches a single record by document ID and returns its x_RESULTINFO object, or null when the
     * reply is empty or does not parse. There is no catch here, so exceptions from the post reach
     * the caller.
     */
    private JSONObject getCrashInfoByDocumentId(String esDocumentId) {
        Map<String, String> data = new HashMap<>(3);
        data.put("methods", ElasticsearchQueryUtil.ELASTICSEARCH_METHODS_ID);
        data.put("tableName", appCrashDataEsIndex);
        data.put("esDocumentId", esDocumentId);

        String resultStr = HttpServiceUtil.sendPost(this.esManageService, data, Charset.forName("UTF-8"));
        if (StringUtils.isEmpty(resultStr)) {
            logger.error("根据id查询ES的卡顿失败");
            return null;
        }

        JSONObject resultJson = JSONObject.parseObject(resultStr);
        if (resultJson == null) {
            logger.error("根据id查询ES的卡顿失败");
            return null;
        }
        return resultJson.getJSONObject("x_RESULTINFO");
    }

    /**
     * 按首次出现的版本获取崩溃列表
     *
     * @param appRecId
     * @param crshFirstVersionId
     * @return 崩溃信息
     */
    @Override
    public List<CrashInfo> getCrashInfoListByFirstVersion(Long appRecId, Long crshFirstVersionId) {
        // A CrashInfo is used as a filter object carrying only appRecId and crshFirstVersionId.
        CrashInfo crashInfo = new CrashInfo();
        crashInfo.setAppRecId(appRecId);
        crashInfo.setCrshFirstVersionId(crshFirstVersionId);

        List<CrashInfo> list = this.crashInfoDao.getCrashInfoList(crashInfo);
        // A list whose first element is null is treated as empty, so callers always receive a
        // non-null list.
        if (!CollectionUtils.isEmpty(list) && list.get(0) != null) {
            return list;
        }

        return new ArrayList<>();
    }

    /**
     * 批量更新反混淆堆栈信息
     *
     * @param crashInfoList 崩溃列表
     * @return 更新成功个数
     */
    @Override
    public int updateCrashInfoList(List<CrashInfo> crashInfoList) {
        // Null or empty input returns 0 without calling the DAO; otherwise the batch update count
        // from the DAO is returned.
        if (CollectionUtils.isEmpty(crashInfoList)) {
            return 0;
        }

        return this.crashInfoDao.updateBatchCrshStackRealMsg(crashInfoList);
    }

}
