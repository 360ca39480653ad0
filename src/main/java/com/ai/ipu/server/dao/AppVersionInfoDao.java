/*
 * Reads and changes application version records through the inherited SQL dao, using statements
 * under NAMESPACE. Queries take a MobileDataRequest or scalar ids, and inserts and updates take an
 * AppVersionInfo, each wrapped in a BeanMap or a small map. Failures are logged and turned into
 * null or 0 after reporting HTTP_SQL through IpuUtility, except in deleteAppVersionById, which
 * rethrows. The same queryAppDysm statement serves both the single-row query and the paged query.
 */
package com.ai.ipu.server.dao;

import com.ai.ipu.basic.util.IpuException;
import com.ai.ipu.basic.util.IpuUtility;
import com.ai.ipu.data.impl.JsonMap;
import com.ai.ipu.server.model.requestbean.MobileDataRequest;
import com.ai.ipu.server.model.responsebean.AppVersionInfo;
import com.github.pagehelper.Page;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.BeanMap;

/**
 * 应用版本及符号
 */
@SuppressWarnings("unchecked")
public class AppVersionInfoDao extends IpuSqlMgmtBaseDao {

    private static final String NAMESPACE = "com.ai.ipu.server.appVersionInfo";

    /**
     * 构造器
     *
     * @param connName 数据源标识
     * @throws Exception 构造异常时抛出
     */
    public AppVersionInfoDao(String connName) throws Exception {
        super(connName);
    }

    /**
     * 查询应用版本及符号
     *
     * @param mobileDataRequest 应用版本及符号对象
     * @return AppVersionInfo 应用版本及符号对象
     */
    public AppVersionInfo queryAppDysm(MobileDataRequest mobileDataRequest) {
        try {
            Map params = new BeanMap(mobileDataRequest);
            // Runs the same queryAppDysm statement as queryAppDysmList, but asks the dao for one
            // mapped row instead of a page.
            return (AppVersionInfo) dao.executeSelectOne(NAMESPACE, "queryAppDysm", params, AppVersionInfo.class);
        } catch (Exception e) {
            logger.error("查询应用信息列表SQL执行异常", e);
            IpuUtility.errorCode("HTTP_SQL");
            return null;
        }
    }

    /**
     * 分页查询应用版本及符号
     *
     * @param mobileDataRequest 应用版本及符号
     * @param pageNumber        页码
     * @param pageSize          每页条数
     * @return Page<AppVersionInfo> 应用版本及符号分页列表
     */
    public Page<AppVersionInfo> queryAppDysmList(MobileDataRequest mobileDataRequest, int pageNumber, int pageSize) {
        try {
            Map params = new BeanMap(mobileDataRequest);
            // Passing pageNumber and pageSize selects the dao's paged select, and the result is
            // cast to the pagehelper Page so callers can read the paging totals; if the returned
            // list is not a Page, the cast throws and the catch returns null.
            return (Page<AppVersionInfo>) dao.executeSelect(NAMESPACE, "queryAppDysm", params, pageNumber, pageSize,
                    AppVersionInfo.class);
        } catch (Exception e) {
            logger.error("分页查询应用版本及符号信息SQL执行异常", e);
            IpuUtility.errorCode("HTTP_SQL");
            return null;
        }
    }

    /**
     * 按版本主键和版本名称查询应用版本信息
     *
     * @param appVersionId   版本主键
     * @param appVersionName 版本名称
     * @return List<AppVersionInfo> 版本实体类信息
     */
    public List<AppVersionInfo> queryOneAppVersion(Long appVersionId, String appVersionName) {
        try {
            Map<String, Object> params = new JsonMap();
            // Either argument may be null; both keys are stored regardless.
            params.put("appVersionId", appVersionId);
            params.put("appVersionName", appVersionName);
            List<AppVersionInfo> list = dao.executeSelect(NAMESPACE, "queryOneAppVersion", params, AppVersionInfo.class);
            return list;
        } catch (Exception e) {
            logger.error("查询版本信息SQL执行异常", e);
            IpuUtility.errorCode("HTTP_SQL");
            return null;
        }
    }

    /**
     * 删除版本信息
     *
     * @param appVersionId 版本信息主键
     * @throws IpuException 删除异常时抛出
     */
    public void deleteAppVersionById(Long appVersionId) throws IpuException {
        try {
            Map<String, Object> param = new HashMap<>();
            param.put("appVersionId", appVersionId);
            dao.executeDelete(NAMESPACE, "deleteAppVersionById", param);
        } catch (Exception e) {
            // Unlike the other methods here, failure is not turned into a return value: the cause
            // is wrapped in IpuException and rethrown, and this log line does not carry it.
            logger.error("删除应用版本符号数据失败");
            throw new IpuException(e);
        }
    }

    /**
     * 新增应用版本及符号信息
     *
     * @param appVersionInfo 应用版本及符号信息
     * @return Long 应用版本及符号主键ID
     */
    public Long insertAppVersionInfo(AppVersionInfo appVersionInfo) {
        try {
            Map params = new BeanMap(appVersionInfo);
            dao.executeInsert(NAMESPACE, "insertAppVersionInfo", params);
            // The key is read from the bean after the insert rather than from the dao result; a
            // null pkAppVersionId makes longValue throw, which ends in a null return.
            return appVersionInfo.getPkAppVersionId().longValue();
        } catch (Exception e) {
            logger.error("新增应用信息SQL执行异常", e);
            IpuUtility.errorCode("HTTP_SQL");
            return null;
        }
    }

    /**
     * 更新应用版本及符号信息
     *
     * @param appVersionInfo 应用版本及符号信息
     * @return int 更新应用版本及符号信息条数
     */
    public int modifyAppVersionInfo(AppVersionInfo appVersionInfo) {
        try {
            Map params = new BeanMap(appVersionInfo);
            // Returns the affected row count, with 0 standing for both no match and failure.
            return dao.executeUpdate(NAMESPACE, "modifyAppVersionInfo", params);
        } catch (Exception e) {
            logger.error("更新应用信息SQL执行异常", e);
            IpuUtility.errorCode("HTTP_SQL");
            return 0;
        }
    }

}
