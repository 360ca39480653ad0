/*
 * Runs the ANR statements of one namespace. It covers paged and plain listing, lookup by id,
 * per-device and per-version counts for one ANR, dealt-status change, and storing real stack
 * messages singly or in batch. Each method builds a parameter map, from a BeanMap over a bean or a
 * JsonMap with named keys, and calls the inherited dao. Query and status methods log failures and
 * call errorCode with HTTP_SQL. The two stack-message writers only log and return 0.
 */
package com.ai.ipu.server.dao;

import com.ai.ipu.basic.util.IpuUtility;
import com.ai.ipu.data.JMap;
import com.ai.ipu.data.impl.JsonMap;
import com.ai.ipu.server.model.requestbean.AnrInfoRequest;
import com.ai.ipu.server.model.requestbean.DealtStatusRequest;
import com.ai.ipu.server.model.responsebean.AnrInfo;
import com.ai.ipu.server.model.responsebean.CountNumber;
import com.ai.ipu.server.util.MysqlQueryUtil;
import com.github.pagehelper.Page;

import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.BeanMap;

/**
 * ANR数据相关dao
 * 
 *
 */
public class AnrInfoDao extends IpuSqlMgmtBaseDao {

	private static final String NAMESPACE = "com.ai.ipu.server.anrinfo";

	public AnrInfoDao(String connName) throws Exception {
		super(connName);
	}

	/**
	 * 分页查询卡顿列表
	 * 
	 * @param anrInfoRequest 查询参数
	 * @param pageNumber 页码
	 * @param pageSize 页大小
	 * @return 数据列表
	 */
	public Page<AnrInfo> getPageAnrInfo(AnrInfoRequest anrInfoRequest, int pageNumber, int pageSize) {
		// Wildcards in anrName are escaped before the query and written back into the caller's
		// request object, so the caller sees the escaped name afterwards. This runs outside the
		// try, so a null request throws here instead of reaching the catch.
		anrInfoRequest.setAnrName(MysqlQueryUtil.escapeWildcardCharacters(anrInfoRequest.getAnrName()));
		try {
			Map<?,?> params = new BeanMap(anrInfoRequest);
			return (Page<AnrInfo>) dao.executeSelect(NAMESPACE, "getPageAnrInfo", params, pageNumber, pageSize, AnrInfo.class);
		} catch (Exception e) {
			logger.error("分页查询卡顿信息SQL执行异常", e);
			IpuUtility.errorCode("HTTP_SQL");
		}
		return null;
	}
	
	/**
	 * 根据卡顿id获取对应的卡顿信息
	 * 
	 * @param anrId 卡顿id
	 * @return 卡顿信息
	 */
	public AnrInfo getAnrInfoById(Long anrId) {
		// A null id returns null without touching the database, the same value the failure path
		// yields.
		if(anrId == null) {
			return null;
		}
		try {
			JMap params = new JsonMap();
			params.put("anrId", anrId);
			// executeSelectOne maps a single row to AnrInfo; the cast relies on it returning that
			// type.
			return (AnrInfo) dao.executeSelectOne(NAMESPACE, "getAnrInfoById", params, AnrInfo.class);
		} catch (Exception e) {
			logger.error("查询单个卡顿信息SQL执行异常", e);
			IpuUtility.errorCode("HTTP_SQL");
		}
		return null;
	}

	/**
	 * 查询卡顿列表
	 * 
	 * @param anrInfo 查询参数
	 * @return 数据列表
	 */
	public List<AnrInfo> getAnrInfoList(AnrInfo anrInfo) {
		try {
			Map<?,?> params = new BeanMap(anrInfo);
			return dao.executeSelect(NAMESPACE, "getAnrInfoList", params, AnrInfo.class);
		} catch (Exception e) {
			logger.error("查询卡顿信息列表SQL执行异常", e);
			IpuUtility.errorCode("HTTP_SQL");
		}
		return null;
	}
	
	/**
	 * 根据卡顿id按设备分组统计卡顿数量
	 * 
	 * @param anrId 卡顿id
	 * @return 数量
	 */
	public List<CountNumber> countDeviceByAnrId(Long anrId) {
		try {
			JMap params = new JsonMap();
			params.put("anrId", anrId);
			// Each CountNumber row is one device group's count for this ANR; the version variant
			// below differs only in statement id.
			return dao.executeSelect(NAMESPACE, "countDevice", params, CountNumber.class);
		} catch (Exception e) {
			logger.error("按设备统计卡顿数量SQL执行异常", e);
			IpuUtility.errorCode("HTTP_SQL");
		}
		return null;
	}
	
	/**
	 * 根据卡顿id按版本分组统计卡顿数量
	 * 
	 * @param anrId 卡顿id
	 * @return 数量
	 */
	public List<CountNumber> countVersionByAnrId(Long anrId) {
		try {
			JMap params = new JsonMap();
			params.put("anrId", anrId);
			return dao.executeSelect(NAMESPACE, "countVersion", params, CountNumber.class);
		} catch (Exception e) {
			logger.error("按版本统计卡顿数量SQL执行异常", e);
			IpuUtility.errorCode("HTTP_SQL");
		}
		return null;
	}
	
	/**
	 * 修改卡顿的处理状态
	 * 
	 * @param request 数据实体
	 * @return 影响行数
	 */
	public int changeDealtStatus(DealtStatusRequest request) {
		try {
			Map<?,?> params = new BeanMap(request);
			// The BeanMap carries every property of DealtStatusRequest as a parameter, and the
			// return is the updated row count.
			return dao.executeUpdate(NAMESPACE, "changeDealtStatus", params);
		} catch (Exception e) {
			logger.error("卡顿状态变更SQL执行异常", e);
			IpuUtility.errorCode("HTTP_SQL");
		}
		return 0;
	}
	
	/**
	 * 记录卡顿堆栈的反混淆信息
	 * 
	 * @param anrInfo 卡顿信息
	 * @return 影响行数
	 */
	public int recordAnrStackRealMsg(AnrInfo anrInfo) {
		try {
			Map<?,?> params = new BeanMap(anrInfo);
			return dao.executeUpdate(NAMESPACE, "recordAnrStackRealMsg", params);
		} catch (Exception e) {
			// This catch only logs with no errorCode call, so a failed write reaches the caller
			// only as a return of 0.
			logger.error("记录卡顿堆栈的反混淆信息SQL执行异常", e);
		}
		return 0;
	}
	
	/**
	 * 批量记录卡顿堆栈的反混淆信息
	 * 
	 * @param anrInfoList 需保存的卡顿信息
	 * @return 保存结果
	 */
	public int updateBatchAnrStackRealMsg(List<AnrInfo> anrInfoList) {
		try {
			JMap params = new JsonMap();
			// The whole list is bound under anrInfoList and sent in one executeUpdate, so the
			// returned count covers the whole batch.
			params.put("anrInfoList", anrInfoList);
			return dao.executeUpdate(NAMESPACE, "updateBatchAnrStackRealMsg", params);
		} catch (Exception e) {
			logger.error("记录卡顿堆栈的反混淆信息SQL执行异常", e);
		}
		return 0;
	}
}
