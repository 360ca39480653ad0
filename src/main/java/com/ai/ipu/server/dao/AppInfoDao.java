/*
 * Reads and writes application records and their version links through the SQL dao inherited from
 * IpuSqlMgmtBaseDao, with every call naming a statement under NAMESPACE. Bean arguments reach the
 * statements as Commons BeanMap property maps, and scalar arguments go into small hand-built maps.
 * Every method catches any exception, logs it, reports the HTTP_SQL error code through IpuUtility
 * and, if that call returns, hands back null or 0, so callers must treat those values as failure.
 * The search first escapes the application name, which changes the caller's own object.
 */
package com.ai.ipu.server.dao;

import com.ai.ipu.basic.util.IpuUtility;
import com.ai.ipu.data.impl.JsonMap;
import com.ai.ipu.server.model.responsebean.AppInfo;
import com.ai.ipu.server.model.responsebean.AppVersionInfo;
import com.ai.ipu.server.util.MysqlQueryUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.BeanMap;

/**
 * 应用信息
 */
@SuppressWarnings("unchecked")
public class AppInfoDao extends IpuSqlMgmtBaseDao {
    /**
     * Statement namespace shared by every call in this class; each statement id passed to the dao
     * is looked up under it.
     */
    private static final String NAMESPACE = "com.ai.ipu.server.appinfo";

    /**
     * 构造器
     *
     * @param connName 数据源标识
     * @throws Exception 构造异常时抛出
     */
    public AppInfoDao(String connName) throws Exception {
        super(connName);
    }

    /**
     * 查询搜索的应用信息列表
     *
     * @param appInfoRequest 搜索应用信息实体类
     * @return List<AppInfo> 应用信息列表
     */
    public List<AppInfo> getAppInfoList(AppInfo appInfoRequest) {
        // 转义应用名称中的通配符
        appInfoRequest.setAppName(MysqlQueryUtil.escapeWildcardCharacters(appInfoRequest.getAppName()));
        // The escaping above runs before the try, so a null request throws to the caller instead
        // of reaching the null return below, and the escaped name stays written into the caller's
        // request.
        try {
            // BeanMap exposes the bean's getter properties as map keys, so the statement sees
            // fields such as appName under their property names.
            Map params = new BeanMap(appInfoRequest);
            return dao.executeSelect(NAMESPACE, "getAppInfoList", params, AppInfo.class);
        } catch (Exception e) {
            logger.error("查询应用信息列表SQL执行异常", e);
            IpuUtility.errorCode("HTTP_SQL");
            return null;
        }
    }

    /**
     * 根据应用主键ID获取应用信息
     *
     * @param appRecId 应用主键ID
     * @return AppInfo 应用信息
     */
    public AppInfo getAppInfoByAppRecId(Long appRecId) {
        try {
            Map<String, Object> params = new HashMap<>();
            params.put("appRecId", appRecId);
            return dao.executeSelectOne(NAMESPACE, "getAppInfoByAppRecId", params, AppInfo.class);
        } catch (Exception e) {
            logger.error("查询应用信息列表SQL执行异常", e);
            IpuUtility.errorCode("HTTP_SQL");
            return null;
        }
    }

    /**
     * 添加应用信息
     *
     * @param appInfo 应用信息
     * @return Long 应用主键ID
     */
    public Long insertAppInfo(AppInfo appInfo) {
        try {
            Map params = new BeanMap(appInfo);
            dao.executeInsert(NAMESPACE, "insertAppInfo", params);
            // The new key is read back from the bean, not from the insert result, so it is present
            // only if the insert filled pkAppRec, which through BeanMap reaches the bean's setter;
            // if it is still null, longValue throws and the catch returns null.
            return appInfo.getPkAppRec().longValue();
        } catch (Exception e) {
            logger.error("新增应用信息SQL执行异常", e);
            IpuUtility.errorCode("HTTP_SQL");
            return null;
        }
    }

    /**
     * 更新应用信息
     *
     * @param appInfo 应用信息
     * @return int 应用更新条数
     */
    public int modifyAppInfo(AppInfo appInfo) {
        try {
            Map params = new BeanMap(appInfo);
            // Returns the affected row count; 0 means either that no row matched or that the
            // update failed.
            return dao.executeUpdate(NAMESPACE, "modifyAppInfo", params);
        } catch (Exception e) {
            logger.error("更新应用信息SQL执行异常", e);
            IpuUtility.errorCode("HTTP_SQL");
            return 0;
        }
    }

    /**
     * 验证应用是否存在
     *
     * @param appName    应用名称
     * @param appType    应用类型
     * @param excludeRecId 主键，用于更新时排除自身
     * @return List<AppInfo> 应用信息列表
     */
    public List<AppInfo> checkAppExist(String appName, String appType, Long excludeRecId) {
        try {
            Map<String, Object> params = new JsonMap();
            params.put("appName", appName);
            params.put("appType", appType);
            // A null excludeRecId is still placed in the map under its key.
            params.put("excludeRecId", excludeRecId);
            return dao.executeSelect(NAMESPACE, "existAppInfo", params, AppInfo.class);
        } catch (Exception e) {
            logger.error("验证应用是否存在SQL执行异常", e);
            IpuUtility.errorCode("HTTP_SQL");
            return null;
        }
    }

    /**
     * 查询应用版本号列表
     *
     * @param appRecId 应用主键ID
     * @return List<AppVersionInfo> 应用版本号信息列表
     */
    public List<AppVersionInfo> getAppVersionList(Integer appRecId) {
        // appRecId here is an Integer, unlike the Long ids taken by the other lookups in this
        // class.
        try {
            Map<String, Object> params = new JsonMap();
            params.put("appRecId", appRecId);
            return dao.executeSelect(NAMESPACE, "getAppVersionList", params, AppVersionInfo.class);
        } catch (Exception e) {
            logger.error("查询应用版本号列表SQL执行异常", e);
            IpuUtility.errorCode("HTTP_SQL");
            return null;
        }
    }

    /**
     * 查询应用与应用版本号关系列表
     *
     * @param appRecId     应用主键ID
     * @param appVersionId 应用版本主键ID
     * @return List<AppVersionInfo> 应用版本信息列表，任一参数为空时返回null
     */
    public List<AppVersionInfo> getAppIdAndVersion(Long appRecId, Long appVersionId) {
        // A missing id returns null at once, with no query and no error code, so the caller sees
        // the same null as after a SQL failure.
        if (appRecId == null || appVersionId == null) {
            return null;
        }
        try {
            Map<String, Object> params = new JsonMap();
            params.put("appRecId", appRecId);
            params.put("appVersionId", appVersionId);
            return dao.executeSelect(NAMESPACE, "getAppIdAndVersion",
                    params, AppVersionInfo.class);
        } catch (Exception e) {
            logger.error("查询应用版本号列表SQL执行异常", e);
            IpuUtility.errorCode("HTTP_SQL");
            return null;
        }
    }

}
