/*
 * Serves crash records through statements under NAMESPACE on the inherited SQL dao: paged and
 * plain searches, a single lookup, counts by device and by version, the device list for one crash,
 * status changes, and storage of crshStackRealMsg text. Request beans are passed as BeanMap
 * property maps, and ids as one-key maps. Most methods log, report HTTP_SQL through IpuUtility and
 * return null or 0 on failure, while the two crshStackRealMsg writers only log and return 0. The
 * paged search escapes the crash name first and writes the result back into the caller's request.
 */
package com.ai.ipu.server.dao;

import com.ai.ipu.basic.util.IpuUtility;
import com.ai.ipu.data.impl.JsonMap;
import com.ai.ipu.server.model.requestbean.CrashInfoRequest;
import com.ai.ipu.server.model.requestbean.DealtStatusRequest;
import com.ai.ipu.server.model.responsebean.CountNumber;
import com.ai.ipu.server.model.responsebean.CrashDeviceInfo;
import com.ai.ipu.server.model.responsebean.CrashInfo;
import com.ai.ipu.server.util.MysqlQueryUtil;
import com.github.pagehelper.Page;

import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.BeanMap;

/**
 * 崩溃信息
 */
@SuppressWarnings("unchecked")
public class CrashInfoDao extends IpuSqlMgmtBaseDao {

    private static final String NAMESPACE = "com.ai.ipu.server.crashinfo";

    /**
     * 构造器
     *
     * @param connName 数据源标识
     * @throws Exception 构造异常时抛出
     */
    public CrashInfoDao(String connName) throws Exception {
        super(connName);
    }

    /**
     * 分页查询崩溃信息列表
     *
     * @param crashInfoRequest 崩溃信息查询条件
     * @param pageNumber       页码
     * @param pageSize         每页数量
     * @return Page<CrashInfo> 崩溃信息列表
     */
    public Page<CrashInfo> getPageCrashInfo(CrashInfoRequest crashInfoRequest, int pageNumber, int pageSize) {
        // 转义崩溃名称中的通配符
        crashInfoRequest.setCrshName(MysqlQueryUtil.escapeWildcardCharacters(crashInfoRequest.getCrshName()));
        // The name escaping runs before the try, so a null request throws to the caller instead of
        // returning null.
        try {
            Map params = new BeanMap(crashInfoRequest);
            // With pageNumber and pageSize the dao runs a paged select; the cast to pagehelper
            // Page holds only if that select returns a Page, and otherwise the ClassCastException
            // is caught and null is returned.
            return (Page<CrashInfo>) dao.executeSelect(NAMESPACE, "getPageCrashInfo", params, pageNumber, pageSize,
                    CrashInfo.class);
        } catch (Exception e) {
            logger.error("分页查询崩溃信息SQL执行异常", e);
            IpuUtility.errorCode("HTTP_SQL");
            return null;
        }
    }

    /**
     * 获取单个崩溃信息
     *
     * @param crshId 崩溃主键ID
     * @return CrashInfo 崩溃信息实体类
     */
    public CrashInfo getCrashInfoById(Long crshId) {
        // A null id short-circuits to null without a query or an error code, the same value a SQL
        // failure yields.
        if (crshId == null) {
            return null;
        }
        try {
            Map<String, Object> params = new JsonMap();
            params.put("crshId", crshId);
            return dao.executeSelectOne(NAMESPACE, "getCrashInfoById", params, CrashInfo.class);
        } catch (Exception e) {
            logger.error("查询单个崩溃信息SQL执行异常", e);
            IpuUtility.errorCode("HTTP_SQL");
            return null;
        }
    }

    /**
     * 查询崩溃信息列表
     *
     * @param crashInfo 崩溃信息查询条件
     * @return List<CrashInfo>
     */
    public List<CrashInfo> getCrashInfoList(CrashInfo crashInfo) {
        try {
            // No wildcard escaping is applied here; the bean's properties go to the statement as
            // they are.
            Map params = new BeanMap(crashInfo);
            return dao.executeSelect(NAMESPACE, "getCrashInfoList", params, CrashInfo.class);
        } catch (Exception e) {
            logger.error("查询崩溃信息列表SQL执行异常", e);
            IpuUtility.errorCode("HTTP_SQL");
            return null;
        }
    }

    /**
     * 按设备统计崩溃数量
     *
     * @param crshId 崩溃主键ID
     * @return List<CountNumber> 统计数量列表
     */
    public List<CountNumber> countDeviceByCrshId(Long crshId) {
        try {
            Map<String, Object> params = new JsonMap();
            params.put("crshId", crshId);
            // Rows map to CountNumber; the statement id is countDevice, not the method name.
            return dao.executeSelect(NAMESPACE, "countDevice", params, CountNumber.class);
        } catch (Exception e) {
            logger.error("按设备统计崩溃数量SQL执行异常", e);
            IpuUtility.errorCode("HTTP_SQL");
            return null;
        }
    }

    /**
     * 崩溃设备列表
     *
     * @param crshId 崩溃主键ID
     * @return List<CrashDeviceInfo> 崩溃设备列表
     */
    public List<CrashDeviceInfo> crshDeviceListByCrshId(Long crshId) {
        try {
            Map<String, Object> params = new JsonMap();
            params.put("crshId", crshId);
            return dao.executeSelect(NAMESPACE, "crshDeviceListByCrshId", params, CrashDeviceInfo.class);
        } catch (Exception e) {
            logger.error("崩溃设备列表SQL执行异常", e);
            IpuUtility.errorCode("HTTP_SQL");
            return null;
        }
    }

    /**
     * 按版本统计崩溃数量
     *
     * @param crshId 崩溃主键ID
     * @return List<CountNumber> 统计数量列表
     */
    public List<CountNumber> countVersionByCrshId(Long crshId) {
        try {
            Map<String, Object> params = new JsonMap();
            params.put("crshId", crshId);
            // Follows the same pattern as the device count but uses the countVersion statement; a
            // null crshId is passed through rather than rejected as in getCrashInfoById.
            return dao.executeSelect(NAMESPACE, "countVersion", params, CountNumber.class);
        } catch (Exception e) {
            logger.error("按版本统计崩溃数量SQL执行异常", e);
            IpuUtility.errorCode("HTTP_SQL");
            return null;
        }
    }

    /**
     * 设置崩溃处理状态
     *
     * @param request 处理状态和备注
     * @return int 处理崩溃信息条数
     */
    public int changeDealtStatus(DealtStatusRequest request) {
        try {
            Map params = new BeanMap(request);
            // The whole DealtStatusRequest bean becomes the parameter map, and the returned count
            // is 0 both when no row matched and when the update failed.
            return dao.executeUpdate(NAMESPACE, "changeDealtStatus", params);
        } catch (Exception e) {
            logger.error("崩溃状态变更SQL执行异常", e);
            IpuUtility.errorCode("HTTP_SQL");
            return 0;
        }
    }

    /**
     * 记录崩溃堆栈的反混淆信息
     *
     * @param crshId           崩溃ID
     * @param crshStackRealMsg 崩溃堆栈的反混淆信息
     * @return int 记录条数
     */
    public int recordCrshStackRealMsg(Long crshId, String crshStackRealMsg) {
        try {
            Map<String, Object> params = new JsonMap();
            params.put("crshId", crshId);
            params.put("crshStackRealMsg", crshStackRealMsg);
            return dao.executeUpdate(NAMESPACE, "recordCrshStackRealMsg", params);
        } catch (Exception e) {
            logger.error("记录崩溃堆栈的反混淆信息SQL执行异常", e);
            // No error code is reported here, so the caller sees a failure only as a 0 count, and
            // it shows only in the log.
            return 0;
        }
    }

    /**
     * 批量更新崩溃堆栈的反混淆信息
     *
     * @param crashInfoList 崩溃信息列表
     * @return int 记录条数
     */
    public int updateBatchCrshStackRealMsg(List<CrashInfo> crashInfoList) {
        try {
            Map<String, Object> params = new JsonMap();
            // The whole list goes in under the single key crashInfoList and the dao is called once
            // for all items, so the return is the one count the dao reports.
            params.put("crashInfoList", crashInfoList);
            return dao.executeUpdate(NAMESPACE, "updateBatchCrshStackRealMsg", params);
        } catch (Exception e) {
            logger.error("批量更新崩溃堆栈的反混淆信息SQL执行异常", e);
            // As in recordCrshStackRealMsg, failure yields 0 without an error code.
            return 0;
        }
    }

}
