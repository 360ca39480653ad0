/*
 * Serves ANR lookups by combining rows from AnrInfoDao, app and version data from RedisService,
 * and statistics fetched over HTTP from an Elasticsearch management service at esManageService.
 * The paging path loads a page of AnrInfo rows. For each row it builds one form map (tableName,
 * time window, JSON entity) and posts it several times, with each helper adding its own method and
 * parameter keys to that same map. Stack traces are restored from uploaded mapping files through
 * Retrace and written back either to the database or to the ES document. The remaining methods
 * pass straight through to the DAO or reshape ES results for the caller.
 */
package com.ai.ipu.server.service.impl;

import com.ai.ipu.basic.log.ILogger;
import com.ai.ipu.basic.log.IpuLoggerFactory;
import com.ai.ipu.database.dao.IpuDaoManager;
import com.ai.ipu.restful.web.ServletManager;
import com.ai.ipu.server.dao.AnrInfoDao;
import com.ai.ipu.server.model.requestbean.AnrInfoRequest;
import com.ai.ipu.server.model.requestbean.DealtStatusRequest;
import com.ai.ipu.server.model.responsebean.AnrInfo;
import com.ai.ipu.server.model.responsebean.AppVersionInfo;
import com.ai.ipu.server.model.responsebean.CommonResponse;
import com.ai.ipu.server.model.responsebean.CountNumber;
import com.ai.ipu.server.service.AnrInfoService;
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

@Service
public class AnrInfoServiceImpl implements AnrInfoService {

    private static final ILogger logger = IpuLoggerFactory.createLogger(AnrInfoServiceImpl.class);

    @Autowired
    private UploadFileService uploadFileService;

    @Autowired
    private RedisService redisService;

    @Autowired
    private TimerTaskService timerTaskService;

    /**
     * Index name sent as tableName on every ES request; when the property is absent the literal
     * "Empty" is used.
     */
    @Value("${ipu.app.data.es.index.anr:Empty}")
    private String appAnrDataEsIndex;

    /**
     * URL that every sendPost in this class targets; it also falls back to the literal "Empty".
     */
    @Value("${es.manage.service:Empty}")
    private String esManageService;

    /**
     * Kept as a String because it goes straight into the String form map as searchSize for
     * aggregate queries; defaults to 10000.
     */
    @Value("${elastic.search.limit.count:10000}")
    private String limitCount;

    /**
     * Job name whose last trigger time from TimerTaskService bounds the time window of every ES
     * query built here.
     */
    @Value("${app.job.name.contact:appContactTask}")
    private String contactJobName;

    private AnrInfoDao anrInfoDao;

    /**
     * Package-private constructor that takes the DAO from IpuDaoManager under the "contact" key;
     * any failure there propagates out of the constructor.
     */
    AnrInfoServiceImpl() throws Exception {
        anrInfoDao = IpuDaoManager.takeDao(AnrInfoDao.class, "contact");
    }

    @Override
    public Page<AnrInfo> getPageAnrInfo(AnrInfoRequest anrInfoRequest, int pageNumber, int pageSize) {

        //查询redis获取appId
        String appId = redisService.getAppIdByRecId(anrInfoRequest.getAppRecId());
        // Without an appId no ES query can be scoped, so an empty Page with the requested number
        // and size is returned before the DAO is queried.
        if (StringUtils.isEmpty(appId)) {
            logger.error("应用id不存在");
            return new Page<AnrInfo>(pageNumber, pageSize);
        }

        //分页查询卡顿基础数据库信息
        Page<AnrInfo> page = anrInfoDao.getPageAnrInfo(anrInfoRequest, pageNumber, pageSize);
        // With nothing to enrich, the empty page goes back as it is.
        if (CollectionUtils.isEmpty(page)) {
            return page;
        }

        //判断平台类型
        String appType = redisService.getAppTypeByRecId(anrInfoRequest.getAppRecId());
        // Type "I" routes each row to getRetraceProguardStackMsgByIos below; any other value,
        // including null, takes the Android path.
        boolean isIosApp = "I".equals(appType);

        //获取上次执行时间并拼接时间条件
        long lastTriggerTime = timerTaskService.getLastTriggerTime(contactJobName);
        // This map is reused for every row and every ES call in the loop. Helpers overwrite
        // methods, searchSize and sort keys, entity is replaced per row, and keys an earlier
        // helper set (distinctField, groupField, sortType) stay in it for later requests.
        Map<String, String> data = ElasticsearchQueryUtil.appendTimeCondition(anrInfoRequest.getBeginTime(), anrInfoRequest.getEndTime(), lastTriggerTime);

        data.put("tableName", appAnrDataEsIndex);

        //获取指定版本类型
        String queryVersionName = redisService.getVersionNameById(anrInfoRequest.getAppVersionId());

        //查询详细信息
        for (AnrInfo anrInfo : page) {
            // Each row has its own try, so an exception on one row is logged and the rest of the
            // page is still filled.
            try {
                //处理时间格式
                anrInfo.setDealTimeString(DateUtil.formatObjectToDate(anrInfo.getDealTime()));

                //初级查询参数
                Map<String, Object> anrInfoQueryMap = new HashMap<String, Object>();

                //设置查询条件
                anrInfoQueryMap.put("appId", appId);
                if (StringUtils.isNotEmpty(anrInfoRequest.getAnrName())) {
                    anrInfoQueryMap.put("anrName", anrInfoRequest.getAnrName());
                }

                //如果查询版本已经指定版本类型，则指定
                if (StringUtils.isNotEmpty(queryVersionName)) {
                    // The version name comes from the request, so with a version filter every row
                    // is counted against that single version.
                    anrInfoQueryMap.put("appVersion", queryVersionName);
                }

                // A row without anrInfoAggs skips all ES queries and retracing, because the entity
                // needs that key; it keeps only its formatted deal time.
                if (StringUtils.isEmpty(anrInfo.getAnrInfoAggs())) {

                    logger.error("查询卡顿的ES失败：anrInfoAggs为空：" + JSON.toJSONString(anrInfo));

                    continue;
                }

                anrInfoQueryMap.put("anrInfoAggs", anrInfo.getAnrInfoAggs());

                //设置查询实体
                data.put("entity", JSONObject.toJSONString(anrInfoQueryMap));

                //信息填充
                JSONObject timeJsonObject = queryDevTimeByEs(data);
                // On ES failure the counts keep whatever values the DAO loaded.
                if (timeJsonObject != null) {
                    anrInfo.setAnrCount(timeJsonObject.getLongValue("allCount"));
                    anrInfo.setAnrDevCount(timeJsonObject.getLongValue("distinctCount"));
                }

                //判断是否已经指定版本查询
                if (StringUtils.isNotEmpty(queryVersionName)) {
                    // With a version filter, first and last version are both that version and the
                    // grouped version query is skipped.
                    anrInfo.setAnrLastVersionName(queryVersionName);
                    anrInfo.setAnrFirstVersionName(queryVersionName);
                } else {
                    //版本信息查询
                    JSONArray appVersionList = queryCountByEs(data);
                    // Each bucket carries a version name in key; the loop below keeps the largest
                    // as the last version and the smallest as the first.
                    if (CollectionUtils.isNotEmpty(appVersionList)) {

                        JSONObject versionJsonObject = (JSONObject) appVersionList.get(0);

                        // 判断最后出现的版本
                        String anrLastVersionName = versionJsonObject.getString("key");

                        // 判断第一次出现的版本
                        String anrFirstVersionName = versionJsonObject.getString("key");
                        // Example, if compareVersion ranks 1.10 above 1.9: buckets 1.9, 1.10, 1.2
                        // start both names at 1.9, then 1.10 raises last to 1.10 and 1.2 lowers
                        // first to 1.2. On a tie, last takes the later bucket because > 0 fails,
                        // while first keeps the earlier one because <= 0 holds.
                        if (appVersionList.size() > 1) {
                            for (int i = 1; i < appVersionList.size(); i++) {
                                versionJsonObject = (JSONObject) appVersionList.get(i);
                                String versionName = versionJsonObject.getString("key");

                                // 选出大的版本(从大版本中进行格式化选择)
                                anrLastVersionName = VersionUtil.compareVersion(anrLastVersionName, versionName) > 0 ? anrLastVersionName : versionName;

                                // 选出小的版本(从小版本中进行格式化选择,兼容版本不同格式的合法性校验)
                                anrFirstVersionName = VersionUtil.compareVersion(anrFirstVersionName, versionName) <= 0 ? anrFirstVersionName : versionName;
                            }
                        }

                        //设置版本信息
                        anrInfo.setAnrLastVersionName(anrLastVersionName);
                        anrInfo.setAnrFirstVersionName(anrFirstVersionName);
                    }
                }

                //最后时间查询
                JSONObject anrRecentData = queryDuringRecentAnrDataByEs(data, "desc");
                // Sorting storeTime descending with searchSize 1 yields the newest record, whose
                // storeTimeFormat becomes the recent time string.
                if (anrRecentData != null) {
                    anrInfo.setAnrRecentTimeString(anrRecentData.getString("storeTimeFormat"));
                }

                //第一次查询时间
                JSONObject anrFirstData = queryDuringRecentAnrDataByEs(data, "asc");
                // anrFirstTime is cleared, and only the formatted string from the oldest record
                // (ascending sort) is set.
                anrInfo.setAnrFirstTime(null);
                if (anrFirstData != null) {
                    anrInfo.setAnrFirstTimeString(anrFirstData.getString("storeTimeFormat"));
                }

                //还原异常的核心堆栈信息
                if (StringUtils.isEmpty(anrInfo.getAnrStackRealMsg())) {
                    // The mapping file is looked up by the row's first version id, not by the
                    // filtered version, and only for rows without a stored restored stack.
                    AppVersionInfo versionInfo = redisService.getVersionInfoById(anrInfo.getAppRecId(), anrInfo.getAnrFirstVersionId());
                    // Without a mapping file URL the row keeps its raw stack; continue only skips
                    // the rest of this row, and its counts and times are already set.
                    if (versionInfo == null || StringUtils.isEmpty(versionInfo.getDsymUrl())) {
                        logger.info("卡顿(" + anrInfo.getAnrId() + ")对于的版本ID(" + anrInfo.getAnrFirstVersionId() + ")没有上传反混淆文件");
                        continue;
                    }

                    String anrStackRealMsg = isIosApp
                            ? getRetraceProguardStackMsgByIos(anrInfo.getAnrStackMsg(), anrInfo.getAnrFirstVersionId(), versionInfo.getDsymUrl(), anrInfo.getAnrId())
                            : getRetraceProguardStackMsgByAndroid(anrInfo.getAnrStackMsg(), anrInfo.getAnrFirstVersionId(), versionInfo.getDsymUrl(), anrInfo.getAnrId());
                    // A result equal to the raw stack means nothing was mapped, so it is neither
                    // stored nor shown; otherwise the first line of the restored stack becomes
                    // both message and name.
                    if (StringUtils.isNotEmpty(anrStackRealMsg) && !anrStackRealMsg.equals(anrInfo.getAnrStackMsg())) {
                        anrInfo.setAnrStackRealMsg(anrStackRealMsg);
                        String anrMessage = ElasticsearchQueryUtil.subFirstLineForStackMsg(anrStackRealMsg);
                        anrInfo.setAnrMessage(anrMessage);
                        anrInfo.setAnrName(anrMessage);

                        // The row is persisted before anrStackMsg is overwritten, so the restored
                        // stack lands in anrStackMsg only on the returned object.
                        anrInfoDao.recordAnrStackRealMsg(anrInfo);
                        anrInfo.setAnrStackMsg(anrStackRealMsg);
                    }
                } else {
                    // A stack restored earlier is moved into anrStackMsg and anrStackRealMsg is
                    // cleared, so the response carries it in one field.
                    anrInfo.setAnrStackMsg(anrInfo.getAnrStackRealMsg());
                    anrInfo.setAnrStackRealMsg(null);
                }
            } catch (Exception e) {
                logger.error("分页查询卡顿信息异常", e);
            }
        }

        return page;
    }

    /**
     * Loads the mapping file through UploadFileService, parses it with Retrace and rewrites
     * anrStackMsg; versionId and id appear only in log lines. Every failure path, including
     * exceptions, logs and returns null, which callers treat as no restored stack, and
     * try-with-resources closes the stream on all paths.
     */
    private String getRetraceProguardStackMsgByAndroid(String anrStackMsg, Long versionId, String dsymUrl, Object id) {
        try (InputStream inputStream = uploadFileService.getFileStream(dsymUrl)) {
            if (inputStream == null) {
                logger.error("卡顿(" + id + ")对于的版本ID(" + versionId + ")上传反混淆文件为空");
                return null;
            }
            Retrace retrace = Retrace.createRetrace(inputStream, false);
            if (retrace == null) {
                logger.error("卡顿(" + id + ")对于的版本ID(" + versionId + ")上传反混淆文件解析异常");
                return null;
            }
            return retrace.stackTraceForNonstandard(anrStackMsg);
        } catch (Exception e) {
            // Only the exception message is logged, not its stack trace.
            logger.error(e.getMessage());
            return null;
        }
    }

    private String getRetraceProguardStackMsgByIos(String anrStackMsg, Long versionId, String dsymUrl, Object id) {
        //TODO 暂时没有处理
        return null;
    }

    /**
     * 查询受影响的用户数
     */
    private JSONObject queryDevTimeByEs(Map<String, String> data) {

        // Requests a distinct count over deviceId capped at limitCount; the x_RESULDATA object
        // returned holds allCount and distinctCount, which getPageAnrInfo reads.
        try {
            data.put("methods", ElasticsearchQueryUtil.ELASTICSEARCH_METHODS_DISTINCT);
            data.put("searchSize", limitCount);
            data.put("distinctField", "deviceId");

            String resultStr = HttpServiceUtil.sendPost(esManageService, data, Charset.forName("UTF-8"));
            // An empty response, a null parse result, a missing x_RESULDATA and any exception all
            // return null, and only the log tells them apart.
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
     * 查询版本情况
     */
    private JSONArray queryCountByEs(Map<String, String> data) {
        // Counts records grouped by appVersion; the bucket array is used for first and last
        // version and is also returned as the version list of countDeviceAndVersionByAnrId.
        try {
            // In the paging loop, distinctField from the preceding queryDevTimeByEs call is still
            // in the map when this request is posted.
            data.put("methods", ElasticsearchQueryUtil.ELASTICSEARCH_METHODS_COUNT);
            data.put("searchSize", limitCount);
            data.put("groupField", "appVersion");

            String resultStr = HttpServiceUtil.sendPost(esManageService, data, Charset.forName("UTF-8"));
            if (StringUtils.isEmpty(resultStr)) {
                logger.error("从ES中分组统计失败");
                return null;
            }

            JSONObject dataJson = JSONObject.parseObject(resultStr);
            if (dataJson == null || dataJson.get("x_RESULDATA") == null) {
                logger.error("从ES中分组统计失败");
                return null;
            }

            // Returns null on failure; countDeviceAndVersionByAnrId replaces that with an empty
            // array.
            return dataJson.getJSONArray("x_RESULDATA");
        } catch (Exception e) {
            logger.error("从ES中分组统计异常:" + e.getMessage());
            return null;
        }
    }

    /**
     * 查询最后和第一次发生记录
     */
    private JSONObject queryDuringRecentAnrDataByEs(Map<String, String> data, String sortType) {
        // A searchSize of 1 with a sort on storeTime fetches a single record: "desc" gives the
        // latest and "asc" the earliest.
        try {
            // These keys stay in the shared map, so in the paging loop searchSize remains 1 until
            // the next row's queryDevTimeByEs resets it to limitCount.
            data.put("methods", ElasticsearchQueryUtil.ELASTICSEARCH_METHODS_LIST);
            data.put("searchSize", "1");
            data.put("sortFieldName", "storeTime");
            data.put("sortType", sortType);

            String resultStr = HttpServiceUtil.sendPost(esManageService, data, Charset.forName("UTF-8"));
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
            // An empty hit list also returns null, so getPageAnrInfo leaves that time string
            // unset.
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
    public AnrInfo getAnrInfoById(Long anrId) {
        return anrInfoDao.getAnrInfoById(anrId);
    }

    @Override
    public List<CountNumber> countDeviceByAnrId(Long anrId) {
        return anrInfoDao.countDeviceByAnrId(anrId);
    }

    @Override
    public List<CountNumber> countVersionByAnrId(Long anrId) {
        // The DAO returns one entry per version with the version string in code; each is parsed to
        // an int array once so the comparator works on parsed arrays.
        List<CountNumber> list = anrInfoDao.countVersionByAnrId(anrId);

        if (CollectionUtils.isEmpty(list)) {
            return list;
        }

        //操作排序
        for (CountNumber countNumber : list) {
            int[] num = VersionUtil.versionConvertInteger(countNumber.getCode());
            countNumber.setVersionsInt(num);
        }

        //按照版本排序
        List<CountNumber> orderList = list.stream().sorted((a, b) ->
                VersionUtil.compareIntegerArray(a.getVersionsInt(), b.getVersionsInt())).collect(Collectors.toList());

        // orderList holds the same objects as list, so clearing versionsInt here also removes the
        // sort key from the returned items.
        for (CountNumber countNumber : list) {
            countNumber.setVersionsInt(null);
        }
        // Stream.sorted is stable, so versions that compare equal keep the DAO order.
        return orderList;
    }

    @Override
    public Map<String, List> countDeviceAndVersionByAnrId(AnrInfoRequest request) throws Exception {
        // A null condition (missing ANR row, appId or anrInfoAggs) gives both keys with empty
        // lists; on the other path both keys are set too, with empty arrays when ES fails.
        Map<String, String> data = getQueryConditionByAnrInfoRequest(request);
        if (data == null) {
            Map<String, List> resultMap = new HashMap<String, List>();
            resultMap.put("device", new ArrayList<JSONObject>());
            resultMap.put("version", new ArrayList<JSONObject>());

            return resultMap;
        }

        Map<String, List> resultMap = new HashMap<String, List>();

        //查询版本数据分组
        JSONArray appVersionList = queryCountByEs(data);
        if (appVersionList == null) {
            resultMap.put("version", new JSONArray());
        } else {
            resultMap.put("version", appVersionList);
        }

        //获取设备情况数量查询
        JSONArray appDeviceList = queryGroupCountDeviceByEs(data);
        if (appDeviceList == null) {
            appDeviceList = new JSONArray();
        }
        resultMap.put("device", appDeviceList);

        return resultMap;
    }

    /**
     * Groups by device model, counts distinct deviceId per model, and renames fields for the
     * caller. Example: a bucket {key: M1, distinctCount: 3, allCount: 7} becomes {key: M1, devNum:
     * 3, count: 7}.
     */
    private JSONArray queryGroupCountDeviceByEs(Map<String, String> data) {
        try {
            // Runs after queryCountByEs on the same map, overwriting groupField from appVersion to
            // model.
            data.put("methods", ElasticsearchQueryUtil.ELASTICSEARCH_METHODS_GROUP);
            data.put("searchSize", limitCount);
            data.put("groupField", "model");
            data.put("distinctField", "deviceId");

            String resultStr = HttpServiceUtil.sendPost(esManageService, data, Charset.forName("UTF-8"));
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

            JSONArray resultArray = new JSONArray(jsonArray.size());
            for (Object obj : jsonArray) {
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
     * 更新处理状态
     */
    @Override
    public int changeDealtStatus(DealtStatusRequest request) {
        // The deal user is taken from the session attributes userId and userName, not from the
        // request body.
        HttpSession httpSession = ServletManager.getSession();
        Long userId = TypeUtils.castToLong(httpSession.getAttribute("userId"));
        String userName = (String) httpSession.getAttribute("userName");

        // Moving back to the undealt status clears the deal user; any other status records the
        // current session user.
        if (request.getDealStatus() == IpuContactDisplayConstant.APP_DEAL_STATUS_UNDEAL) {
            request.setDealUserId(null);
            request.setDealUserName(null);
        } else {
            request.setDealUserId(userId);
            request.setDealUserName(userName);
        }
        return anrInfoDao.changeDealtStatus(request);
    }

    @Override
    public JSONObject anrItemList(AnrInfoRequest anrInfoRequest, int pageNumber, int pageSize) throws Exception {
        // Validation and ES failures are returned as a parsed CommonResponse.fail body rather than
        // thrown.
        if (anrInfoRequest == null || anrInfoRequest.getAnrId() == null) {
            logger.error("查询卡顿明细ES数据库失败:卡顿ID为空");
            return JSONObject.parseObject(CommonResponse.fail("卡顿ID为空").toString());
        }

        Map<String, String> data = getQueryConditionByAnrInfoRequest(anrInfoRequest);
        if (data == null) {
            return JSONObject.parseObject(CommonResponse.fail("卡顿明细数据不存在").toString());
        }
        // Pages raw ES records for one ANR, newest first; pageNumber is passed unchanged as
        // startNumber.
        data.put("methods", ElasticsearchQueryUtil.ELASTICSEARCH_METHODS_PAGE);
        data.put("sortFieldName", "storeTime");
        data.put("sortType", "desc");

        data.put("startNumber", String.valueOf(pageNumber));
        data.put("pageSize", String.valueOf(pageSize));

        try {
            String resultStr = HttpServiceUtil.sendPost(esManageService, data, Charset.forName("UTF-8"));
            if (StringUtils.isEmpty(resultStr)) {
                logger.error("查询卡顿明细ES数据库失败");
                return JSONObject.parseObject(CommonResponse.fail("查询卡顿明细失败").toString());
            }

            JSONObject resultJson = JSONObject.parseObject(resultStr);
            if (resultJson == null) {
                logger.error("查询卡顿明细ES数据库失败");
                return JSONObject.parseObject(CommonResponse.fail("查询卡顿明细失败").toString());
            }

            String code = resultJson.getString("x_RESULTCODE");
            // Only result code "0" counts as success, and then the whole ES response is returned
            // unchanged.
            if ("0".equals(code)) {
                return resultJson;
            }

            logger.error("查询卡顿明细ES数据库失败");
            return JSONObject.parseObject(CommonResponse.fail("查询卡顿明细失败").toString());
        } catch (Exception e) {
            logger.error("查询卡顿明细ES数据库失败:" + e.getMessage());
            return JSONObject.parseObject(CommonResponse.fail("查询卡顿明细失败").toString());
        }
    }

    /**
     * Builds the ES form map for one ANR from its stored row. A missing row, an empty appId or an
     * empty anrInfoAggs returns null, and the version name is optional. The time window comes from
     * the request plus the contact job's last trigger time.
     */
    private Map<String, String> getQueryConditionByAnrInfoRequest(AnrInfoRequest request) {
        //查询卡顿实体
        AnrInfo anrInfo = anrInfoDao.getAnrInfoById(request.getAnrId());
        if (anrInfo == null) {
            logger.error("查询卡顿的ES失败：卡顿信息为空");
            return null;
        }

        //初级查询参数
        Map<String, Object> anrInfoQueryMap = new HashMap<String, Object>();
        //设置查询条件
        if (StringUtils.isNotEmpty(anrInfo.getAppId())) {
            anrInfoQueryMap.put("appId", anrInfo.getAppId());
        } else {
            logger.error("查询卡顿的ES失败：appId为空");
            return null;
        }

        // Unlike appId, the version filter comes from the request, not from the stored row.
        String versionName = redisService.getVersionNameById(request.getAppVersionId());
        if (StringUtils.isNotEmpty(versionName)) {
            anrInfoQueryMap.put("appVersion", versionName);
        }

        if (StringUtils.isNotEmpty(anrInfo.getAnrInfoAggs())) {
            anrInfoQueryMap.put("anrInfoAggs", anrInfo.getAnrInfoAggs());
        } else {
            logger.error("查询卡顿的ES失败：anrInfoAggs为空");
            return null;
        }

        //获取执行时间
        long lastTriggerTime = timerTaskService.getLastTriggerTime(contactJobName);
        Map<String, String> data = ElasticsearchQueryUtil.appendTimeCondition(request.getBeginTime(), request.getEndTime(), lastTriggerTime);
        data.put("entity", JSONObject.toJSONString(anrInfoQueryMap));
        data.put("tableName", appAnrDataEsIndex);

        return data;
    }

    /**
     * Restores the stack of one ES document by id, reusing the stored result when it is recent
     * enough and otherwise retracing it and writing it back to that document.
     */
    @Override
    public String getAnrStackRealMsg(String esDocumentId) {
        //查询ES数据
        JSONObject anrJsonObject = getAnrInfoByDocumentId(esDocumentId);
        if (anrJsonObject == null) {
            return null;
        }

        // Redis maps the document's appId to an app record id and its appVersion name to a version
        // id; together they locate the mapping file.
        Long appRecId = redisService.getAppRecIdByAppId(anrJsonObject.getString("appId"));
        String versionName = anrJsonObject.getString("appVersion");
        Long versionId = redisService.getVersionIdByName(versionName);
        AppVersionInfo versionInfo = redisService.getVersionInfoById(appRecId, versionId);
        if (versionInfo == null || StringUtils.isEmpty(versionInfo.getDsymUrl())) {
            logger.info("卡顿(" + esDocumentId + ")对于的版本ID(" + versionId + ")没有上传反混淆文件");
            return null;
        }

        String anrStackMsg = anrJsonObject.getString("anrStackMsg");
        String anrStackRealMsg = anrJsonObject.getString("anrStackRealMsg");
        Long retraceTime = anrJsonObject.getLong("anrReserveTime");
        // A missing upload time counts as now, so a stored restored stack is then reused only if
        // its retrace time is not before the present.
        Long dsymTime = versionInfo.getDsymTime() == null ? System.currentTimeMillis() : versionInfo.getDsymTime().getTime();

        // Example: with a mapping uploaded at 1000 and anrReserveTime 1500, the stored stack is
        // returned; after a new upload at 2000, 1500 < 2000 and the stack is retraced again.
        if (StringUtils.isNotEmpty(anrStackRealMsg) && retraceTime != null && retraceTime >= dsymTime) {
            return anrStackRealMsg;
        }

        //还原异常的核心堆栈信息
        anrStackRealMsg = "I".equals(anrJsonObject.getString("platform"))
                ? getRetraceProguardStackMsgByIos(anrStackMsg, versionId, versionInfo.getDsymUrl(), esDocumentId)
                : getRetraceProguardStackMsgByAndroid(anrStackMsg, versionId, versionInfo.getDsymUrl(), esDocumentId);
        // Only a non-empty result that differs from the raw stack is written to the document; a
        // null or unchanged result is returned without an update.
        if (StringUtils.isNotEmpty(anrStackRealMsg) && !anrStackRealMsg.equals(anrStackMsg)) {
            //更新ES记录,更新是否成功忽略
            Map<String, String> updateMap = new HashMap<String, String>(6);
            updateMap.put("methods", ElasticsearchQueryUtil.ELASTICSEARCH_METHODS_UPDATEONE);
            updateMap.put("tableName", appAnrDataEsIndex);
            updateMap.put("esDocumentId", esDocumentId);
            updateMap.put("fieldName", "anrStackRealMsg");
            updateMap.put("fieldValue", anrStackRealMsg);
            // The service is told which field holds the retrace time; the timestamp is read back
            // as anrReserveTime above.
            updateMap.put("timeFieldName", "anrReserveTime");
            HttpServiceUtil.sendPost(esManageService, updateMap, Charset.forName("UTF-8"));
        }

        return anrStackRealMsg;
    }

    /**
     * Fetches one ES document by id and returns its x_RESULTINFO object, not x_RESULDATA, or null
     * when the response is empty or parses to null. There is no try here, so exceptions reach the
     * caller.
     */
    private JSONObject getAnrInfoByDocumentId(String esDocumentId) {
        Map<String, String> data = new HashMap<String, String>(3);
        data.put("methods", ElasticsearchQueryUtil.ELASTICSEARCH_METHODS_ID);
        data.put("tableName", appAnrDataEsIndex);
        data.put("esDocumentId", esDocumentId);

        String resultStr = HttpServiceUtil.sendPost(esManageService, data, Charset.forName("UTF-8"));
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

    @Override
    public List<AnrInfo> getAnrInfoListByFirstVersion(Long appRecId, Long anrFirstVersionId) {
        AnrInfo anrInfo = new AnrInfo();
        anrInfo.setAppRecId(appRecId);
        anrInfo.setAnrFirstVersionId(anrFirstVersionId);
        List<AnrInfo> list = anrInfoDao.getAnrInfoList(anrInfo);
        // A null or empty list, or one whose first element is null, is replaced by a new empty
        // list, so callers never receive null.
        if (CollectionUtils.isEmpty(list) || list.get(0) == null) {
            return new ArrayList<AnrInfo>();
        }
        return list;
    }

    @Override
    public int updateAnrInfoList(List<AnrInfo> anrInfoList) {
        // Null or empty input returns 0 without a DAO call; otherwise the DAO's int result is
        // returned.
        if (CollectionUtils.isEmpty(anrInfoList)) {
            return 0;
        }
        return anrInfoDao.updateBatchAnrStackRealMsg(anrInfoList);
    }
}
