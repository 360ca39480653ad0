/*
 * Declares lookups of an app record by numeric record id or by string app id, and of a version
 * record by record id and version id.
 */
package com.ai.ipu.server.service;

import com.ai.ipu.server.model.responsebean.AppInfo;
import com.ai.ipu.server.model.responsebean.AppVersionInfo;

/**
 * 应用信息
 */
public interface AppInfoService {

    AppInfo getAppInfoByAppRecId(Long appRecId);

    AppInfo getAppInfoByAppId(String appId);

    AppVersionInfo getAppIdAndVersion(Long appRecId, Long appVersionId);
}
