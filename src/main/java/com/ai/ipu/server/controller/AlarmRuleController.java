/*
 * Exposes the alarm-rule operations as POST endpoints under /alarmRule. Each endpoint takes a
 * CommonRequest envelope whose data field carries the request bean, and each wraps the
 * AlarmRuleService result in a CommonResponse. A lookup of one rule instance or one type turns a
 * null result into a failure response with a message. Writes hand the service's integer back as
 * success. The paged query gets its page number and size through Paging, so missing or
 * out-of-range values are normalised before they reach the service.
 */
package com.ai.ipu.server.controller;

import com.ai.ipu.server.model.requestbean.AlarmInfoLogRequest;
import com.ai.ipu.server.model.requestbean.AlarmInstRequest;
import com.ai.ipu.server.model.requestbean.AlarmInstTypeRelaRequest;
import com.ai.ipu.server.model.requestbean.CommonRequest;
import com.ai.ipu.server.model.responsebean.AlarmAllInfoLog;
import com.ai.ipu.server.model.responsebean.AlarmRuleInst;
import com.ai.ipu.server.model.responsebean.AlarmRuleTypeInfo;
import com.ai.ipu.server.model.responsebean.CommonResponse;
import com.ai.ipu.server.service.AlarmRuleService;
import com.github.pagehelper.Page;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Alarm rule instances, rule types and the alarm log.
 */
@RestController
@RequestMapping("/alarmRule")
public class AlarmRuleController {

    /**
     * This one service holds all the alarm logic. The controller only unpacks the envelope and
     * wraps the reply.
     */
    @Autowired
    private AlarmRuleService alarmRuleService;

    @PostMapping("/getPageAlarmRuleInst")
    public CommonResponse<Page<AlarmRuleInst>> getPageAlarmRuleInst(@RequestBody CommonRequest<AlarmInstRequest> request) {
        // Paging turns page 0 into page 1, a size below 1 into the default size, and a size above
        // the maximum into the maximum, so the service always gets a page of at least 1 and a
        // bounded size.
        return CommonResponse.success(alarmRuleService.getPageAlarmRuleInst(request.getData(), Paging.number(request),
                Paging.size(request)));
    }

    @PostMapping("/getOneAlarmRuleInst")
    public CommonResponse<AlarmRuleInst> getOneAlarmRuleInst(@RequestBody CommonRequest<AlarmInstRequest> request) {
        // Only instId is read from the data bean, and the other fields are ignored for this
        // lookup.
        AlarmRuleInst alarmRuleInst = alarmRuleService.getOneAlarmRuleInst(request.getData().getInstId());
        // A missing instance is answered as a failure with a message, not as a success with empty
        // data.
        return alarmRuleInst == null ? CommonResponse.fail("告警规则配置不存在") : CommonResponse.success(alarmRuleInst);
    }

    @PostMapping("/getAlarmRuleTypeList")
    public CommonResponse<List<AlarmRuleTypeInfo>> getAlarmRuleTypeList() {
        // Takes no request body and returns the whole type list, without paging.
        return CommonResponse.success(alarmRuleService.getAlarmRuleTypeList());
    }

    @PostMapping("/getOneAlarmRuleType")
    public CommonResponse<AlarmRuleTypeInfo> getOneAlarmRuleType(@RequestBody CommonRequest<AlarmInstTypeRelaRequest> request) {
        // Only ruleTypeId is read from the relation bean.
        AlarmRuleTypeInfo typeInfo = alarmRuleService.getOneAlarmRuleType(request.getData().getRuleTypeId());
        return typeInfo == null ? CommonResponse.fail("告警类型不存在") : CommonResponse.success(typeInfo);
    }

    @PostMapping("/insertAlarmRuleInst")
    public CommonResponse<Integer> insertAlarmRuleInst(@RequestBody CommonRequest<AlarmInstRequest> request) {
        // The service's integer is returned as success whatever its value, including 0, so the
        // caller has to read it to know what happened.
        return CommonResponse.success(alarmRuleService.insertAlarmRuleInst(request.getData()));
    }

    @PostMapping("/modifyAlarmRuleInst")
    public CommonResponse<Integer> modifyAlarmRuleInst(@RequestBody CommonRequest<AlarmInstRequest> request) {
        // The whole bean goes to the service, not just instId, so every field the client sends is
        // available to the update.
        return CommonResponse.success(alarmRuleService.modifyAlarmRuleInst(request.getData()));
    }

    @PostMapping("/pauseAlarmRuleInst")
    public CommonResponse<Integer> pauseAlarmRuleInst(@RequestBody CommonRequest<AlarmInstRequest> request) {
        // Pause, restart and delete each pass only instId to the service.
        return CommonResponse.success(alarmRuleService.pauseAlarmRuleInst(request.getData().getInstId()));
    }

    @PostMapping("/restartAlarmRuleInst")
    public CommonResponse<Integer> restartAlarmRuleInst(@RequestBody CommonRequest<AlarmInstRequest> request) {
        return CommonResponse.success(alarmRuleService.restartAlarmRuleInst(request.getData().getInstId()));
    }

    @PostMapping("/deleteAlarmRuleInst")
    public CommonResponse<Integer> deleteAlarmRuleInst(@RequestBody CommonRequest<AlarmInstRequest> request) {
        return CommonResponse.success(alarmRuleService.deleteAlarmRuleInst(request.getData().getInstId()));
    }

    @PostMapping("/queryAlarmLog")
    public CommonResponse<List<AlarmAllInfoLog>> queryAlarmLog(@RequestBody CommonRequest<AlarmInfoLogRequest> request) {
        // The whole filter bean goes to the service, and the log comes back as a plain list with
        // no paging.
        return CommonResponse.success(alarmRuleService.queryAlarmLog(request.getData()));
    }
}
