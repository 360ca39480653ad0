/*
 * Read-through cache for app and version lookups, kept in Redis hash maps that link each id to its
 * other forms in both directions. The app maps are app:info:appid (record id to app id),
 * app:info:recordid (app id to record id), app:info:typeid (record id to type) and app:info:type
 * (app id to type). The version maps are app:version:name (id to name), app:version:id (name to
 * id) and app:version:info (a composite key to the version JSON). Each lookup reads its hash
 * first; on a miss or empty value it queries AppInfoService or AppVersionInfoService and fills all
 * the related maps it can. None of the calls shown here sets an expiry, so entries stay until
 * deleted.
 */
package com.ai.ipu.server.service.impl;

import com.ai.ipu.server.config.DisplayRedisUtilService;
import com.ai.ipu.server.model.responsebean.AppInfo;
import com.ai.ipu.server.model.responsebean.AppVersionInfo;
import com.ai.ipu.server.service.AppInfoService;
import com.ai.ipu.server.service.AppVersionInfoService;
import com.ai.ipu.server.service.RedisService;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.util.TypeUtils;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RedisServiceImpl implements RedisService {

    @Autowired
    private DisplayRedisUtilService redisUtilService;

    @Autowired
    private AppInfoService appInfoService;

    @Autowired
    private AppVersionInfoService appVersionInfoService;


    @Override
    public String getAppIdByRecId(Long appRecId) {
        if(appRecId == null) {
            return null;
        }
        //首先查redis
        String appRecIdsString = String.valueOf(appRecId);
        String appId = redisUtilService.getElementValue("app:info:appid", appRecIdsString);
        if(StringUtils.isNotEmpty(appId)) {
            return appId;
        }

        //查数据库
        AppInfo appInfo = appInfoService.getAppInfoByAppRecId(appRecId);
        // An app without an app id is not cached, so later calls for the same record id query the
        // database again.
        if(appInfo == null || StringUtils.isEmpty(appInfo.getAppId())) {
            return null;
        }

        //维护redis
        redisUtilService.putMapElement("app:info:appid", appRecIdsString, appInfo.getAppId());
        // The reverse mapping is written too, so a later getAppRecIdByAppId for this app is
        // answered from Redis.
        redisUtilService.putMapElement("app:info:recordid", appInfo.getAppId(), appRecIdsString);

        // Type entries are written only when a type exists, so cached values are never empty
        // strings, which reads would treat as misses.
        if(StringUtils.isNotEmpty(appInfo.getAppType())) {
            redisUtilService.putMapElement("app:info:typeid", appRecIdsString, appInfo.getAppType());
            redisUtilService.putMapElement("app:info:type", appInfo.getAppId(), appInfo.getAppType());
        }

        return appInfo.getAppId();
    }

    @Override
    public String getAppTypeByRecId(Long appRecId) {
        if(appRecId == null) {
            return null;
        }
        //首先查redis
        String appRecIdsString = String.valueOf(appRecId);
        String apptype = redisUtilService.getElementValue("app:info:typeid", appRecIdsString);
        if(StringUtils.isNotEmpty(apptype)) {
            return apptype;
        }

        //查数据库
        AppInfo appInfo = appInfoService.getAppInfoByAppRecId(appRecId);
        if(appInfo == null || StringUtils.isEmpty(appInfo.getAppType())) {
            return null;
        }

        //维护redis
        redisUtilService.putMapElement("app:info:typeid", appRecIdsString, appInfo.getAppType());

        // The id-based maps are filled only when the app id is non-empty, because app id is the
        // field key in two of them.
        if(StringUtils.isNotEmpty(appInfo.getAppId())) {
            redisUtilService.putMapElement("app:info:appid", appRecIdsString, appInfo.getAppId());
            redisUtilService.putMapElement("app:info:recordid", appInfo.getAppId(), appRecIdsString);

            redisUtilService.putMapElement("app:info:type", appInfo.getAppId(), appInfo.getAppType());
        }

        return appInfo.getAppType();
    }

    @Override
    public String getAppTypeByAppId(String appId) {
        if(StringUtils.isEmpty(appId)) {
            return null;
        }
        //首先查redis
        String apptype = redisUtilService.getElementValue("app:info:type", appId);
        if(StringUtils.isNotEmpty(apptype)) {
            return apptype;
        }

        //查数据库
        AppInfo appInfo = appInfoService.getAppInfoByAppId(appId);
        if(appInfo == null || StringUtils.isEmpty(appInfo.getAppType())) {
            return null;
        }

        // The record id comes from the database row because the caller passed only the app id.
        String appRecIdsString = String.valueOf(appInfo.getAppRecId());
        //维护redis
        redisUtilService.putMapElement("app:info:type", appId, appInfo.getAppType());
        redisUtilService.putMapElement("app:info:typeid", appRecIdsString, appInfo.getAppType());

        redisUtilService.putMapElement("app:info:appid", appRecIdsString, appId);
        redisUtilService.putMapElement("app:info:recordid", appId, appRecIdsString);

        return appInfo.getAppType();
    }

    @Override
    public Long getAppRecIdByAppId(String appId) {
        if(StringUtils.isEmpty(appId)) {
            return null;
        }
        //首先查redis
        String value = redisUtilService.getElementValue("app:info:recordid", appId);
        if(StringUtils.isNotEmpty(value)) {
            // The cached string is converted back to a Long with fastjson TypeUtils, for example
            // "42" becomes 42L.
            return TypeUtils.castToLong(value);
        }

        //查数据库
        AppInfo appInfo = appInfoService.getAppInfoByAppId(appId);
        if(appInfo == null) {
            return null;
        }

        String appRecIdsString = String.valueOf(appInfo.getAppRecId());
        //维护redis
        redisUtilService.putMapElement("app:info:recordid", appId, appRecIdsString);
        redisUtilService.putMapElement("app:info:appid", appRecIdsString, appId);

        // The record id mappings are cached even when the app has no type; the type maps are
        // filled only when one exists.
        if(StringUtils.isNotEmpty(appInfo.getAppType())) {
            redisUtilService.putMapElement("app:info:typeid", appRecIdsString, appInfo.getAppType());
            redisUtilService.putMapElement("app:info:type", appId, appInfo.getAppType());
        }

        return appInfo.getAppRecId();
    }

    @Override
    public String getVersionNameById(Long versionId) {
        // Zero and negative ids are rejected before any lookup.
        if(versionId == null || versionId <= 0) {
            return null;
        }
        //首先查redis
        String versionIdString = String.valueOf(versionId);
        String versionName = redisUtilService.getElementValue("app:version:name", versionIdString);
        if(StringUtils.isNotEmpty(versionName)) {
            return versionName;
        }

        //查数据库
        AppVersionInfo appVersionInfo = appVersionInfoService.queryOneAppVersion(versionId, null);
        if(appVersionInfo == null || StringUtils.isEmpty(appVersionInfo.getVersionName())) {
            return null;
        }

        //维护redis
        redisUtilService.putMapElement("app:version:id", appVersionInfo.getVersionName(), versionIdString);
        redisUtilService.putMapElement("app:version:name", versionIdString, appVersionInfo.getVersionName());

        return appVersionInfo.getVersionName();
    }

    @Override
    public Long getVersionIdByName(String versionName) {
        if(StringUtils.isEmpty(versionName)) {
            return null;
        }
        //首先查redis
        String value = redisUtilService.getElementValue("app:version:id", versionName);
        if(StringUtils.isNotEmpty(value)) {
            return TypeUtils.castToLong(value);
        }

        //查数据库
        AppVersionInfo appVersionInfo = appVersionInfoService.queryOneAppVersion(null, versionName);
        if(appVersionInfo == null) {
            return null;
        }
        // This id becomes the cached value, and a null id would be stored as the string "null".
        Long versionId = appVersionInfo.getAppVersionId();
        String versionIdString = String.valueOf(versionId);

        //维护redis
        redisUtilService.putMapElement("app:version:id", versionName, versionIdString);
        redisUtilService.putMapElement("app:version:name", versionIdString, versionName);

        return versionId;
    }


    @Override
    public AppVersionInfo getVersionInfoById(Long appRecId, Long versionId) {

        // The key joins both ids with "@", for example app 12 and version 3 give "12@3".
        String key = appRecId + "@" + versionId;
        String value = redisUtilService.getElementValue("app:version:info", key);
        if (StringUtils.isNotEmpty(value)) {
            // The cached JSON is parsed into a new AppVersionInfo on each hit, so changing the
            // returned object does not change the cache.
            return JSONObject.parseObject(value, AppVersionInfo.class);
        }

        //查数据库
        AppVersionInfo appVersionInfo = appInfoService.getAppIdAndVersion(appRecId, versionId);
        if (appVersionInfo == null) {
            return null;
        }

        //维护redis
        redisUtilService.putMapElement("app:version:info", key, JSON.toJSONString(appVersionInfo));

        return appVersionInfo;
    }

    @Override
    public void updateVersionInfoById(Long appRecId, Long versionId) {

        String key = appRecId + "@" + versionId;
        //删除缓存
        redisUtilService.delMapElement("app:version:info", key);

        //重新读入
        //查询数据库
        AppVersionInfo appVersionInfo = appInfoService.getAppIdAndVersion(appRecId, versionId);
        if (appVersionInfo != null) {
            redisUtilService.putMapElement("app:version:info", key, JSON.toJSONString(appVersionInfo));
        }

    }
}
