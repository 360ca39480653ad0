/*
 * Declares a lookup of one app version by its id or by its name.
 */
package com.ai.ipu.server.service;

import com.ai.ipu.server.model.responsebean.AppVersionInfo;

/**
 * 应用版本信息
 */
public interface AppVersionInfoService {

    AppVersionInfo queryOneAppVersion(Long appVersionId, String appVersionName);
}
