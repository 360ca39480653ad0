/*
 * Runs the start and crash counting statements of the appcount namespace, both as totals and
 * grouped by hour, all driven by one AppCountRequest. Each method wraps the request in a BeanMap
 * so its properties become statement parameters, runs a select whose id matches the method name,
 * and maps rows to AppStartInfo or CrashInfo. On failure it logs, calls errorCode with HTTP_SQL
 * and, if that returns, yields null, so callers must handle a null list.
 */
package com.ai.ipu.server.dao;

import com.ai.ipu.basic.util.IpuUtility;
import com.ai.ipu.server.model.requestbean.AppCountRequest;
import com.ai.ipu.server.model.responsebean.AppStartInfo;
import com.ai.ipu.server.model.responsebean.CrashInfo;

import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.BeanMap;

/**
 * 崩溃/启动统计相关dao
 * 
 *
 */
public class AppCountDao extends IpuSqlMgmtBaseDao {

	private static final String NAMESPACE = "com.ai.ipu.server.appcount";

	public AppCountDao(String connName) throws Exception {
		super(connName);
	}
	
	/**
	 * 查询版本启动统计
	 * 
	 * @param request 请求参数
	 * @return 查询结果
	 */
	public List<AppStartInfo> countStartNumber(AppCountRequest request) {
		try {
			Map<?,?> params = new BeanMap(request);
			return dao.executeSelect(NAMESPACE, "countStartNumber", params, AppStartInfo.class);
		} catch (Exception e) {
			logger.error("查询启动总数SQL执行异常", e);
			IpuUtility.errorCode("HTTP_SQL");
		}
		return null;
	}
	
	/**
	 * 统计崩溃总量
	 * 
	 * @param request 请求参数
	 * @return 查询结果
	 */
	public List<CrashInfo> countCrshNumber(AppCountRequest request) {
		try {
			Map<?,?> params = new BeanMap(request);
			return dao.executeSelect(NAMESPACE, "countCrshNumber", params, CrashInfo.class);
		} catch (Exception e) {
			logger.error("查询崩溃总数SQL执行异常", e);
			IpuUtility.errorCode("HTTP_SQL");
		}
		return null;
	}
	
	/**
	 * 按小时分组查询启动统计
	 * 
	 * @param request 请求参数
	 * @return 查询结果
	 */
	public List<AppStartInfo> countStartGroupHour(AppCountRequest request) {
		try {
			Map<?,?> params = new BeanMap(request);
			// The request and parameter map are the same as for the total start count; only the
			// statement id changes, so the hourly grouping lives entirely in the mapped SQL.
			return dao.executeSelect(NAMESPACE, "countStartGroupHour", params, AppStartInfo.class);
		} catch (Exception e) {
			logger.error("按小时分组查询启动数量SQL执行异常", e);
			IpuUtility.errorCode("HTTP_SQL");
		}
		return null;
	}
	
	/**
	 * 按小时分组查询崩溃统计
	 * 
	 * @param request 请求参数
	 * @return 查询结果
	 */
	public List<CrashInfo> countCrshGroupHour(AppCountRequest request) {		
		try {
			Map<?,?> params = new BeanMap(request);
			// Crash counts per hour come back as CrashInfo rows, with the same null-on-failure
			// result as the other queries.
			return dao.executeSelect(NAMESPACE, "countCrshGroupHour", params, CrashInfo.class);
		} catch (Exception e) {
			logger.error("按小时分组查询崩溃数量SQL执行异常", e);
			IpuUtility.errorCode("HTTP_SQL");
		}
		return null;
	}
}
