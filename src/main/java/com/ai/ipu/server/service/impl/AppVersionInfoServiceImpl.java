/*
 * Finds one app version by id and name through a DAO on the "contact" data source. It returns the
 * first matching row, or null when none match.
 */
package com.ai.ipu.server.service.impl;

import com.ai.ipu.database.dao.IpuDaoManager;
import com.ai.ipu.server.dao.AppVersionInfoDao;
import com.ai.ipu.server.model.responsebean.AppVersionInfo;
import com.ai.ipu.server.service.AppVersionInfoService;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.stereotype.Service;

@Service
public class AppVersionInfoServiceImpl implements AppVersionInfoService {

    private AppVersionInfoDao appVersionInfoDao;

    AppVersionInfoServiceImpl() throws Exception {
        appVersionInfoDao = IpuDaoManager.takeDao(AppVersionInfoDao.class, "contact");
    }

    @Override
    public AppVersionInfo queryOneAppVersion(Long appVersionId, String appVersionName) {
        // Both arguments go to the DAO as given. With several rows, the DAO's order decides which
        // one is returned.
        List<AppVersionInfo> list = appVersionInfoDao.queryOneAppVersion(appVersionId, appVersionName);
        return CollectionUtils.isEmpty(list) ? null : list.get(0);
    }
}
