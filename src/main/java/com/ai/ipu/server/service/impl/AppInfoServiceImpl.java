/*
 * Looks up app records and app version pairs through a DAO bound to the "contact" data source.
 * Each list-returning DAO call is narrowed to a single result: the first row, or null when the
 * list is null or empty. The only state is the DAO, taken once in the constructor.
 */
package com.ai.ipu.server.service.impl;

import com.ai.ipu.database.dao.IpuDaoManager;
import com.ai.ipu.server.dao.AppInfoDao;
import com.ai.ipu.server.model.responsebean.AppInfo;
import com.ai.ipu.server.model.responsebean.AppVersionInfo;
import com.ai.ipu.server.service.AppInfoService;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.stereotype.Service;

@Service
public class AppInfoServiceImpl implements AppInfoService {

    private AppInfoDao appInfoDao;

    AppInfoServiceImpl() throws Exception {
        // If taking the DAO throws, the checked exception leaves the constructor, so creating the
        // bean fails instead of leaving the field null.
        appInfoDao = IpuDaoManager.takeDao(AppInfoDao.class, "contact");
    }

    @Override
    public AppInfo getAppInfoByAppRecId(Long appRecId) {
        return appInfoDao.getAppInfoByAppRecId(appRecId);
    }

    @Override
    public AppInfo getAppInfoByAppId(String appId) {
        // A probe object with only appId set serves as the filter. When several apps match, only
        // the first row the DAO returns is kept.
        AppInfo appInfoRequest = new AppInfo();
        appInfoRequest.setAppId(appId);
        List<AppInfo> list = appInfoDao.getAppInfoList(appInfoRequest);
        return CollectionUtils.isEmpty(list) ? null : list.get(0);
    }

    @Override
    public AppVersionInfo getAppIdAndVersion(Long appRecId, Long appVersionId) {
        List<AppVersionInfo> list = appInfoDao.getAppIdAndVersion(appRecId, appVersionId);
        return CollectionUtils.isEmpty(list) ? null : list.get(0);
    }
}
