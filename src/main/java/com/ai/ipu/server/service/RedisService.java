/*
 * Declares cached lookups that translate between an app's record id, its app id and its type, and
 * between a version's id and its name. It also reads and refreshes cached version info.
 */
package com.ai.ipu.server.service;

import com.ai.ipu.server.model.responsebean.AppVersionInfo;

/**
 * 应用与版本信息的缓存
 */
public interface RedisService {

    String getAppIdByRecId(Long appRecId);

    String getAppTypeByRecId(Long appRecId);

    String getAppTypeByAppId(String appId);

    Long getAppRecIdByAppId(String appId);

    String getVersionNameById(Long versionId);

    Long getVersionIdByName(String versionName);

    /**
     * Takes both the app record id and the version id, whereas the name lookups above take the
     * version id alone.
     */
    AppVersionInfo getVersionInfoById(Long appRecId, Long versionId);

    void updateVersionInfoById(Long appRecId, Long versionId);
}
