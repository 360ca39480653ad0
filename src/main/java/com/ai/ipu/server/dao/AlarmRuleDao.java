/*
 * Runs the alarm-rule mapped statements of one namespace: paged and plain lookups of rule
 * instances, their rule relations, rule types and alarm logs, plus instance insert, update and
 * status change, and batch insert and delete of relations by instance id. Every method builds a
 * parameter map and passes it with a statement id to the inherited dao. The map is either a
 * BeanMap over a request bean, whose properties become the statement parameters, or a JsonMap with
 * named keys. On any exception each method logs it, calls IpuUtility.errorCode with HTTP_SQL and,
 * if that call returns, yields null for queries or 0 for writes.
 */
package com.ai.ipu.server.dao;

import com.ai.ipu.basic.util.IpuUtility;
import com.ai.ipu.data.JMap;
import com.ai.ipu.data.impl.JsonMap;
import com.ai.ipu.server.model.requestbean.AlarmInfoLogRequest;
import com.ai.ipu.server.model.requestbean.AlarmInstRequest;
import com.ai.ipu.server.model.requestbean.AlarmInstTypeRelaRequest;
import com.ai.ipu.server.model.responsebean.AlarmAllInfoLog;
import com.ai.ipu.server.model.responsebean.AlarmRuleInst;
import com.ai.ipu.server.model.responsebean.AlarmRuleRela;
import com.ai.ipu.server.model.responsebean.AlarmRuleTypeInfo;
import com.github.pagehelper.Page;

import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.BeanMap;

/**
 * 告警规则相关dao
 * 
 *
 */
public class AlarmRuleDao extends IpuSqlMgmtBaseDao {
	
	/**
	 * Prefix combined with the statement id in each call to pick the SQL that runs.
	 */
	private static final String NAMESPACE = "com.ai.ipu.server.alarmrule";
	
	/**
	 * 初始化
	 * 
	 * @param connName 数据库连接
	 * @throws Exception 连接异常
	 */
	public AlarmRuleDao(String connName) throws Exception {
		super(connName);
	}

	/**
	 * 分页查询告警规则配置列表
	 * 
	 * @param alarmInstRequest 查询参数
	 * @param pageNumber 页码
	 * @param pageSize 页大小
	 * @return 告警规则配置列表
	 */
	public Page<AlarmRuleInst> getPageAlarmRuleInst(AlarmInstRequest alarmInstRequest, int pageNumber, int pageSize){
		try {
			// BeanMap exposes the request's readable properties as map entries, so the statement
			// can reference any getter-backed property of AlarmInstRequest by name.
			Map<?,?> params = new BeanMap(alarmInstRequest);
			// The paged overload takes page number and size and returns a pagehelper Page, a list
			// that also carries the total row count for building page controls.
			return (Page<AlarmRuleInst>) dao.executeSelect(NAMESPACE, "getPageAlarmRuleInst", params, pageNumber, pageSize, AlarmRuleInst.class);
		} catch (Exception e) {
			logger.error("分页查询告警规则配置SQL执行异常", e);
			IpuUtility.errorCode("HTTP_SQL");
		}
		return null;
	}
	
	/**
	 * 查询告警规则配置列表
	 * 
	 * @param instId 配置id
	 * @return 告警规则配置列表
	 */
	public List<AlarmRuleInst> getAlarmRuleInstList(Long instId) {
		try {
			JMap params = new JsonMap();
			params.put("instId", instId);
			// The key instId is the name the statement binds; the same key is used by the
			// item-list, status and relation methods below.
			return dao.executeSelect(NAMESPACE, "getAlarmRuleInstList", params, AlarmRuleInst.class);
		} catch (Exception e) {
			logger.error("查询告警规则配置列表SQL执行异常", e);
			IpuUtility.errorCode("HTTP_SQL");
		}
		return null;
	}
	/**
	 * 查询告警规则关系对象列表
	 * 
	 * @param instId 配置id
	 * @return 告警规则关系对象列表
	 */
	public List<AlarmRuleRela> getAlarmRuleItemList(Long instId) {
		try {
			JMap params = new JsonMap();
			params.put("instId", instId);
			return dao.executeSelect(NAMESPACE, "getAlarmRuleItemList", params, AlarmRuleRela.class);
		} catch (Exception e) {
			logger.error("查询告警规则配置列表SQL执行异常", e);
			IpuUtility.errorCode("HTTP_SQL");
		}
		return null;
	}
	
	/**
	 * 查询告警类型列表
	 * 
	 *  @param ruleTypeId id
	 * @return 告警类型列表
	 */
	public List<AlarmRuleTypeInfo> getAlarmRuleTypeList(Long ruleTypeId) {
		try {
    		JMap params = new JsonMap();
    		params.put("ruleTypeId", ruleTypeId);
			return dao.executeSelect(NAMESPACE, "getAlarmRuleType", params, AlarmRuleTypeInfo.class);
		} catch (Exception e) {
			logger.error("查询告警类型列表SQL执行异常", e);
			IpuUtility.errorCode("HTTP_SQL");
		}
		return null;
	}

	/**
	 * 校验告警规则配置类型是否存在
	 * 
	 * @param appVersionId 版本id
	 * @param ruleTypeId 类型id
	 * @param excludeInstId 排除实例
	 * @return 已存在的告警规则关系列表
	 */
	public List<AlarmRuleRela> checkAlarmRuleInst(Long appVersionId, Long ruleTypeId, Long excludeInstId) {
		try {
			JMap params = new JsonMap();
			params.put("appVersionId", appVersionId);
			params.put("ruleTypeId", ruleTypeId);
			params.put("excludeInstId", excludeInstId);
			// The three ids go to the existAlarmRuleInst statement, which returns matching
			// relation rows rather than a count, so an empty list means no conflicting
			// configuration was found.
			return dao.executeSelect(NAMESPACE, "existAlarmRuleInst", params, AlarmRuleRela.class);
		} catch (Exception e) {
			logger.error("验证告警规则配置是否存在SQL执行异常", e);
			IpuUtility.errorCode("HTTP_SQL");
		}
		return null;
	}
	
	/**
	 * 新增告警规则实例
	 * 
	 * @param alarmInstRequest 告警规则配置信息
	 * @return 主键
	 */
	public Long insertAlarmRuleInst(AlarmInstRequest alarmInstRequest) {
		try {
			Map<?,?> params = new BeanMap(alarmInstRequest);
			dao.executeInsert(NAMESPACE, "insertAlarmRuleInst", params);
			// The key is read from the request after the insert, so it depends on the insert
			// filling pkInstRec through the BeanMap, which writes through to the bean. If it stays
			// null, longValue throws a NullPointerException that the catch below handles.
			return alarmInstRequest.getPkInstRec().longValue();
		} catch (Exception e) {
			logger.error("新增告警规则实例SQL执行异常", e);
			IpuUtility.errorCode("HTTP_SQL");
		}
		return null;
	}
	
	/**
	 * 修改告警规则实例
	 * 
	 * @param alarmInstRequest 告警规则配置信息
	 * @return 影响行数
	 */
	public int modifyAlarmRuleInst(AlarmInstRequest alarmInstRequest) {
		try {
			Map<?,?> params = new BeanMap(alarmInstRequest);
			// Returns the row count reported by the update; 0 can mean either that no row matched
			// or that the exception path ran.
			return dao.executeUpdate(NAMESPACE, "modifyAlarmRuleInst", params);
		} catch (Exception e) {
			logger.error("修改告警规则实例SQL执行异常", e);
			IpuUtility.errorCode("HTTP_SQL");
		}
		return 0;
	}
	
	/**
	 * 修改告警规则实例状态
	 * 
	 * @param instId 告警规则配置id
	 * @param status 规则实例状态
	 * @return 影响行数
	 */
	public int updateAlarmRuleInstStatus(Long instId, Integer status) {
		try {
			JMap params = new JsonMap();
			params.put("instId", instId);
			params.put("status", status);
			return dao.executeUpdate(NAMESPACE, "updateAlarmRuleInstStatus", params);
		} catch (Exception e) {
			logger.error("删除告警规则实例SQL执行异常", e);
			IpuUtility.errorCode("HTTP_SQL");
		}
		return 0;
	}
	
	/**
	 * 批量插入告警规则关系
	 * 
	 * @param instId 告警规则配置id
	 * @param relaList 关系列表
	 * @return 影响行数
	 */
	public int insertAlarmRuleRelaList(Long instId, List<AlarmInstTypeRelaRequest> relaList) {
		try {
			JMap params = new JsonMap();
			params.put("instId", instId);
			// The whole list is bound under one key next to instId, so a single
			// insertBatchAlarmRuleRela statement writes every relation and one count comes back
			// for the batch.
			params.put("relaList", relaList);
			return dao.executeInsert(NAMESPACE, "insertBatchAlarmRuleRela", params);
		} catch (Exception e) {
			logger.error("新增告警规则关系SQL执行异常", e);
			IpuUtility.errorCode("HTTP_SQL");
		}
		return 0;
	}
	
	/**
	 * 根据告警规则配置主键删除规则关系
	 * 
	 * @param instId 告警规则配置id
	 * @return 影响行数
	 */
	public int deleteAlarmRuleRelaByInstId(Long instId) {
		try {
			JMap params = new JsonMap();
			params.put("instId", instId);
			return dao.executeDelete(NAMESPACE, "deleteAlarmRuleRelaByInstId", params);
		} catch (Exception e) {
			logger.error("删除告警规则关系SQL执行异常", e);
			IpuUtility.errorCode("HTTP_SQL");
		}
		return 0;
	}
	/**
	 * 查询告警日志列表信息
	 * 
	 * @param request 查询参数
	 * @return 告警日志信息
	 */
	public List<AlarmAllInfoLog> getAlarmAllInfoLogList(AlarmInfoLogRequest request) {
		try {
			Map<?,?> params = new BeanMap(request);
			// The log request's properties become the filter parameters, and the result is a plain
			// unpaged list.
			return dao.executeSelect(NAMESPACE, "getAlarmAllInfoLog", params, AlarmAllInfoLog.class);
		} catch (Exception e) {
			logger.error("查询告警日志SQL执行异常", e);
			IpuUtility.errorCode("HTTP_SQL");
		}
		return null;
	}
}
