/*
 * Declares the alarm-rule operations that AlarmRuleController calls: paged and single lookups of
 * rule instances, the list of rule types and a single type, writes that each return an int, and
 * the alarm log query.
 */
package com.ai.ipu.server.service;

import com.ai.ipu.server.model.requestbean.AlarmInfoLogRequest;
import com.ai.ipu.server.model.requestbean.AlarmInstRequest;
import com.ai.ipu.server.model.responsebean.AlarmAllInfoLog;
import com.ai.ipu.server.model.responsebean.AlarmRuleInst;
import com.ai.ipu.server.model.responsebean.AlarmRuleTypeInfo;
import com.github.pagehelper.Page;

import java.util.List;

/**
 * 告警规则
 */
public interface AlarmRuleService {

    /**
     * The controller passes a page number of at least 1 and a size already bounded by Paging. The
     * result is a PageHelper Page.
     */
    Page<AlarmRuleInst> getPageAlarmRuleInst(AlarmInstRequest alarmInstRequest, int pageNumber, int pageSize);

    /**
     * The controller treats a null result as a rule instance that does not exist.
     */
    AlarmRuleInst getOneAlarmRuleInst(Long instId);

    List<AlarmRuleTypeInfo> getAlarmRuleTypeList();

    AlarmRuleTypeInfo getOneAlarmRuleType(Long ruleTypeId);

    int insertAlarmRuleInst(AlarmInstRequest alarmInstRequest);

    int modifyAlarmRuleInst(AlarmInstRequest alarmInstRequest);

    /**
     * Pause, restart and delete each work on one instance id only.
     */
    int pauseAlarmRuleInst(Long instId);

    int restartAlarmRuleInst(Long instId);

    int deleteAlarmRuleInst(Long instId);

    List<AlarmAllInfoLog> queryAlarmLog(AlarmInfoLogRequest request);
}
