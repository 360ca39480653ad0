/*
 * Manages alarm rule instances and their rule items through one DAO, and reads alarm logs. Reads
 * attach each instance's items and the names of its receiving users. Creation writes one instance
 * per app version in the request, then its items. Editing replaces all items. Pause, restart and
 * delete only change a status value, and delete also removes the items. Every item is validated
 * and filled with defaults before the whole list is inserted in one call.
 */
package com.ai.ipu.server.service.impl;

import com.ai.ipu.basic.log.ILogger;
import com.ai.ipu.basic.log.IpuLoggerFactory;
import com.ai.ipu.basic.util.IpuUtility;
import com.ai.ipu.database.dao.IpuDaoManager;
import com.ai.ipu.restful.web.ServletManager;
import com.ai.ipu.server.dao.AlarmRuleDao;
import com.ai.ipu.server.model.requestbean.AlarmInfoLogRequest;
import com.ai.ipu.server.model.requestbean.AlarmInstRequest;
import com.ai.ipu.server.model.requestbean.AlarmInstTypeRelaRequest;
import com.ai.ipu.server.model.responsebean.AlarmAllInfoLog;
import com.ai.ipu.server.model.responsebean.AlarmRuleInst;
import com.ai.ipu.server.model.responsebean.AlarmRuleRela;
import com.ai.ipu.server.model.responsebean.AlarmRuleTypeInfo;
import com.ai.ipu.server.model.responsebean.UserInfo;
import com.ai.ipu.server.service.AlarmRuleService;
import com.ai.ipu.server.service.LoginService;
import com.ai.ipu.server.util.DateUtil;
import com.ai.ipu.server.util.IpuContactDisplayConstant;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.util.TypeUtils;
import com.github.pagehelper.Page;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import javax.servlet.http.HttpSession;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AlarmRuleServiceImpl implements AlarmRuleService {
	private static final ILogger logger = IpuLoggerFactory.createLogger(AlarmRuleServiceImpl.class);

	@Autowired
	private LoginService loginService;

	/**
	 * Obtained once in the constructor under the name "contact", so it is set before any method on
	 * this bean runs.
	 */
	private AlarmRuleDao alarmRuleDao;

	AlarmRuleServiceImpl() throws Exception {
		this.alarmRuleDao = IpuDaoManager.takeDao(AlarmRuleDao.class, "contact");
	}

	@Override
	public Page<AlarmRuleInst> getPageAlarmRuleInst(AlarmInstRequest alarmInstRequest, int pageNumber, int pageSize) {
		// Each row on the page costs two more lookups: its items and its users. A date formatting
		// failure is logged, and the row is still returned without the time string.
		Page<AlarmRuleInst> page = alarmRuleDao.getPageAlarmRuleInst(alarmInstRequest, pageNumber, pageSize);
		if (CollectionUtils.isEmpty(page)) {
			return page;
		}
		for (AlarmRuleInst alarmRuleInst : page) {
			List<AlarmRuleRela> relaList = alarmRuleDao.getAlarmRuleItemList(alarmRuleInst.getInstId());
			alarmRuleInst.setAlarmRuleRelaList(relaList);
			getReceiveUserList(alarmRuleInst);
			try {
				alarmRuleInst.setCreateTimeString(DateUtil.formatObjectToDate(alarmRuleInst.getCreateTime()));
			} catch (Exception e) {
				logger.error("分页查询告警规则配置异常",e);
			}
		}
		return page;
	}

	@Override
	public AlarmRuleInst getOneAlarmRuleInst(Long instId) {
		List<AlarmRuleInst> instList = alarmRuleDao.getAlarmRuleInstList(instId);
		// A missing or null first row gives null. If the DAO returns more than one row, only the
		// first is used.
		if (CollectionUtils.isEmpty(instList) || instList.get(0) == null) {
			return null;
		}
		AlarmRuleInst alarmRuleInst = instList.get(0);
		List<AlarmRuleRela> relaList = alarmRuleDao.getAlarmRuleItemList(instId);
		alarmRuleInst.setAlarmRuleRelaList(relaList);
		getReceiveUserList(alarmRuleInst);
		return alarmRuleInst;
	}

	/**
	 * Splits the comma-separated ids, looks up the users and joins their names. Example: "3,7"
	 * with users A and B builds "A,B," and then drops the last comma to give "A,B". The empty-list
	 * return matters: deleteCharAt on an empty buffer would throw. Ids with no matching user are
	 * simply absent from the result.
	 */
	private void getReceiveUserList(AlarmRuleInst alarmRuleInst) {
		String receiveUserIds = alarmRuleInst.getReceiveUserIds();
		if (StringUtils.isEmpty(receiveUserIds)) {
			return;
		}
		// 根据设置接收用户Id获取接收用户信息
		List<String> userIdList = Arrays.asList(receiveUserIds.split(","));
		List<UserInfo> userInfoList = loginService.getUserInfoListByIds(userIdList);
		if (CollectionUtils.isEmpty(userInfoList)) {
			return;
		}
		StringBuffer userNameBuffer = new StringBuffer();
		userInfoList.stream().forEach(user -> userNameBuffer.append(user.getUserName()).append(","));
		userNameBuffer.deleteCharAt(userNameBuffer.length() - 1);
		alarmRuleInst.setReceiveUserNames(userNameBuffer.toString());
		alarmRuleInst.setReceiveUserInfoList(userInfoList);
	}

	@Override
	public List<AlarmRuleTypeInfo> getAlarmRuleTypeList() {
		// Uses the same DAO query as getOneAlarmRuleType, with null in place of a type id.
		return alarmRuleDao.getAlarmRuleTypeList(null);
	}

	@Override
	public AlarmRuleTypeInfo getOneAlarmRuleType(Long ruleTypeId) {
		List<AlarmRuleTypeInfo> list = alarmRuleDao.getAlarmRuleTypeList(ruleTypeId);
		if (CollectionUtils.isEmpty(list) || list.get(0) == null) {
			return null;
		}
		return list.get(0);
	}

	@Override
	public int insertAlarmRuleInst(AlarmInstRequest alarmInstRequest) {
		// The creator comes from the session attribute "userId", a String converted to Long. Every
		// created row starts with valid status.
		HttpSession httpSession = ServletManager.getSession();
		String userId = (String) httpSession.getAttribute("userId");
		alarmInstRequest.setCreateUserId(TypeUtils.castToLong(userId));
		alarmInstRequest.setStatus(IpuContactDisplayConstant.MYSQL_DATA_STATUS_VALID);
		int num = 0;
		// The same request object is reused, with its appVersionId overwritten on each pass. On a
		// null id the loop stops and returns the count so far, and earlier instances stay.
		// Example: with three versions, if the second insert fails the result is 1.
		for (Long appVersionId : alarmInstRequest.getAppVersionIdList()) {
			alarmInstRequest.setAppVersionId(appVersionId);
			// 规则配置
			Long instId = alarmRuleDao.insertAlarmRuleInst(alarmInstRequest);
			if (instId == null) {
				logger.error("添加告警实例失败：" + JSON.toJSONString(alarmInstRequest));
				break;
			}
			// 规则子项配置 
			insertAlarmRuleRela(instId, appVersionId, alarmInstRequest.getTypeList(), true);
			num++;
		}
		return num;
	}

	/**
	 * Items are deleted and reinserted rather than compared. The returned count reflects only the
	 * instance update. Passing false makes the duplicate check exclude this instance's own id.
	 */
	@Override
	public int modifyAlarmRuleInst(AlarmInstRequest alarmInstRequest) {
		// 规则配置
		int num = alarmRuleDao.modifyAlarmRuleInst(alarmInstRequest);
		// 删除规则子项配置
		deleteAlarmRuleRelaByInstId(alarmInstRequest.getInstId());
		// 规则子项配置
		insertAlarmRuleRela(alarmInstRequest.getInstId(), alarmInstRequest.getAppVersionId(), alarmInstRequest.getTypeList(), false);
		return num;
	}

	@Override
	public int pauseAlarmRuleInst(Long instId) {
		return alarmRuleDao.updateAlarmRuleInstStatus(instId, IpuContactDisplayConstant.MYSQL_DATA_STATUS_PAUSE);
	}

	@Override
	public int restartAlarmRuleInst(Long instId) {
		return alarmRuleDao.updateAlarmRuleInstStatus(instId, IpuContactDisplayConstant.MYSQL_DATA_STATUS_VALID);
	}

	/**
	 * The instance row is kept and marked invalid, while its items are deleted.
	 */
	@Override
	public int deleteAlarmRuleInst(Long instId) {
		int num = alarmRuleDao.updateAlarmRuleInstStatus(instId, IpuContactDisplayConstant.MYSQL_DATA_STATUS_INVALID);
		// 删除规则子项配置
		deleteAlarmRuleRelaByInstId(instId);
		return num;
	}

	/**
	 * Checks items in order: type id, parameters, duplicate, type lookup, then parameter format.
	 * Defaults are written into the request objects themselves. The insert runs only after every
	 * item passes, so one bad item means no items are inserted.
	 */
	private int insertAlarmRuleRela(Long instId, Long appVersionId, List<AlarmInstTypeRelaRequest> relaList, boolean isAdd) {
		// An id of 0 is treated like a missing id.
		if (instId == null || instId == 0) {
			logger.error("添加告警规则关系异常：instId is null");
			return 0;
		}
		for (AlarmInstTypeRelaRequest relaRequest : relaList) {
			if (relaRequest.getRuleTypeId() == null) {
				logger.error("添加告警规则关系失败，告警规则类型为空：" + JSON.toJSONString(relaList));
				IpuUtility.error("告警条件中的告警类型不能为空");
				return 0;
			}
			if (StringUtils.isEmpty(relaRequest.getParameters())) {
				logger.error("添加告警规则关系失败，参数值为空：" + JSON.toJSONString(relaList));
				IpuUtility.error("告警条件中的参数值不能为空");
				return 0;
			}
			// 判断告警规则是否重复
			if (checkAlarmRuleInstExist(appVersionId, relaRequest.getRuleTypeId(), instId, isAdd)) {
				logger.error("告警规则配置重复");
				IpuUtility.error("告警规则配置重复");
				return 0;
			}
			// searchRange must be above 0, while maxSendTimes and resetTime may be 0. Example:
			// searchRange 0 takes the type's default, but maxSendTimes 0 is kept.
			boolean isDefaultSearchRange = relaRequest.getSearchRange() == null || relaRequest.getSearchRange() <= 0;
			boolean isDefaultMaxSendTimes = relaRequest.getMaxSendTimes() == null || relaRequest.getMaxSendTimes() < 0;
			boolean isDefaultResetTime = relaRequest.getResetTime() == null || relaRequest.getResetTime() < 0;
			AlarmRuleTypeInfo typeInfo = null;
			// The type is looked up only when some default is needed, so typeInfo is non-null
			// exactly where the setters below read it.
			if (isDefaultSearchRange || isDefaultMaxSendTimes || isDefaultResetTime) {
				typeInfo = getOneAlarmRuleType(relaRequest.getRuleTypeId());
				if (typeInfo == null) {
					logger.error("添加告警规则关系异常：告警规则类型(" + relaRequest.getRuleTypeId() + ")不存在" + JSON.toJSONString(relaList));
					IpuUtility.error("告警条件中的告警类型不存在");
					return 0;
				}
			}
			// Accepts digits with an optional point and up to two decimals. "12", "12.5" and "12."
			// match; "-1", ".5" and "1.234" do not.
			String nonNegativeNumberRegex = "^\\d+(\\.\\d{0,2})?$";
			if (!Pattern.matches(nonNegativeNumberRegex, relaRequest.getParameters())) {
				logger.error("告警条件中的参数不合法：" + JSON.toJSONString(relaList));
				IpuUtility.error("告警条件中的参数不合法");
				return 0;
			}
			// 设置默认值
			if (isDefaultSearchRange) {
				relaRequest.setSearchRange(typeInfo.getDefaultSearchRange());
			}
			if (isDefaultMaxSendTimes) {
				relaRequest.setMaxSendTimes(typeInfo.getDefaultMaxSendTimes());
			}
			if (isDefaultResetTime) {
				relaRequest.setResetTime(typeInfo.getDefaultResetTime());
			}
		}
		// With an empty item list the loop is skipped and the DAO still receives the empty list.
		return alarmRuleDao.insertAlarmRuleRelaList(instId, relaList);
	}

	private int deleteAlarmRuleRelaByInstId(Long instId) {
		return alarmRuleDao.deleteAlarmRuleRelaByInstId(instId);
	}

	/**
	 * On add, any existing row with the same app version and type counts as a duplicate. On edit,
	 * the instance being edited is excluded.
	 */
	private boolean checkAlarmRuleInstExist(Long appVersionId, Long ruleTypeId, Long excludeInstId, boolean isAdd) {
		List<AlarmRuleRela> list = null;
		if (isAdd) {
			list = alarmRuleDao.checkAlarmRuleInst(appVersionId, ruleTypeId, null);
		} else {
			list = alarmRuleDao.checkAlarmRuleInst(appVersionId, ruleTypeId, excludeInstId);
		}
		return CollectionUtils.isNotEmpty(list) && list.get(0) != null;
	}

	@Override
	public List<AlarmAllInfoLog> queryAlarmLog(AlarmInfoLogRequest request) {
		// A missing or non-positive size falls back to 10.
		if (request.getSize() == null || request.getSize() < 1) {
			request.setSize(10);
		}
		List<AlarmAllInfoLog> list = alarmRuleDao.getAlarmAllInfoLogList(request);
		if (CollectionUtils.isEmpty(list) || list.get(0) == null) {
			// Returns a new empty list rather than null or the DAO's result.
			return new ArrayList<>();
		}
		for (AlarmAllInfoLog alarmLog : list) {
			// Both times share one try block, so if the first format fails the second is skipped
			// for that row.
			try {
				alarmLog.setAlarmTimeString(DateUtil.formatObjectToDate(alarmLog.getAlarmTime()));
				alarmLog.setLastSendTimeString(DateUtil.formatObjectToDate(alarmLog.getLastSendTime()));
			} catch (Exception e) {
				logger.error("时间转换异常", e);
			}
		}
		return list;
	}

}
