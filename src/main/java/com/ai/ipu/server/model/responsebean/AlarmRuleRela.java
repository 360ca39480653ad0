/*
 * Describes one rule-type setting inside an alarm rule instance, held as a serializable,
 * Swagger-documented response bean of the kind AlarmRuleInst gathers in its alarmRuleRelaList. It
 * pairs each configurable value with a default counterpart (search range, maximum consecutive
 * sends, reset time) and carries push-state values in sendCount and lastSendTime. The class only
 * stores values: it neither falls back to a default when a configured value is null nor compares
 * sendCount with maxSendTimes, so any such rule lives in the code that fills or reads it.
 */
package com.ai.ipu.server.model.responsebean;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

/**
 * 告警规则实例中的类型详情
 */
@ApiModel(value = "告警规则实例中的类型详情 ", description = "告警规则实例中的类型详情")
public class AlarmRuleRela  implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * relaId identifies this entry; instId has the same name and type as AlarmRuleInst's instId,
	 * but nothing here checks that the two hold the same value.
	 */
	@ApiModelProperty(value = "关系ID", notes = "关系ID")
    private Long relaId;

    @ApiModelProperty(value = "实例ID", notes = "实例ID")
	private Long instId;

	@ApiModelProperty(value = "告警条件ID", notes = "告警条件ID(规则类型)")
	private Long ruleTypeId;

	@ApiModelProperty(value = "告警条件名称", notes = "告警规则类型名称")
	private String ruleTypeName;

	/**
	 * Units differ between fields: searchRange counts minutes but resetTime counts seconds, so a
	 * value of 30 means half an hour in the first and half a minute in the second.
	 */
	@ApiModelProperty(value = "查询告警时长", notes = "查询告警时长，分钟为单位")
	private Integer searchRange;

	@ApiModelProperty(value = "默认查询告警时长", notes = "默认查询告警时长，分钟为单位")
	private Integer defaultSearchRange;

	@ApiModelProperty(value = "告警类型", notes = "告警类型:1崩溃 2卡顿")
	private Integer exceptionType;

	@ApiModelProperty(value = "参数值", notes = "参数值")
	private String parameters;

	/**
	 * Declared as String here but as Integer in AlarmRuleTypeInfo, so copying the unit code
	 * between the two beans needs a conversion, for instance "1" to 1.
	 */
	@ApiModelProperty(value = "参数单位", notes = "参数单位:1百分比 2次数 3个数")
	private String paramUnitType;

	@ApiModelProperty(value = "最大连续推送次数", notes = "最大连续推送次数")
	private Integer maxSendTimes;

	@ApiModelProperty(value = "停止推送后的间隔时间", notes = "停止推送后的间隔时间，秒为单位")
	private Long resetTime;

	@ApiModelProperty(value = "默认最大连续推送次数", notes = "默认最大连续推送次数")
	private Integer defaultMaxSendTimes;

	@ApiModelProperty(value = "默认停止推送后间隔时间", notes = "默认停止推送后间隔时间，秒为单位")
	private Long defaultResetTime;

	/**
	 * The Integer wrappers may be null; unboxing a null getSendCount() or getMaxSendTimes() into
	 * an int throws NullPointerException, so callers doing arithmetic on them must check first.
	 */
	@ApiModelProperty(value = "已连续推送次数", notes = "已连续推送次数")
	private Integer sendCount;

	/**
	 * The setter keeps the caller's Date object, not a copy, so changing that Date afterwards
	 * changes the stored time too.
	 */
	@ApiModelProperty(value = "最后推送时间", notes = "最后推送时间")
	private Date lastSendTime;

    public void setRelaId(Long relaId) {
        this.relaId = relaId;
    }

    public void setInstId(Long instId) {
        this.instId = instId;
    }

    public void setRuleTypeId(Long ruleTypeId) {
        this.ruleTypeId = ruleTypeId;
    }

    public void setRuleTypeName(String ruleTypeName) {
        this.ruleTypeName = ruleTypeName;
    }

    public void setSearchRange(Integer searchRange) {
        this.searchRange = searchRange;
    }

    public void setDefaultSearchRange(Integer defaultSearchRange) {
        this.defaultSearchRange = defaultSearchRange;
    }

    public void setExceptionType(Integer exceptionType) {
        this.exceptionType = exceptionType;
    }

    public void setParameters(String parameters) {
        this.parameters = parameters;
    }

    public void setParamUnitType(String paramUnitType) {
        this.paramUnitType = paramUnitType;
    }

    public void setMaxSendTimes(Integer maxSendTimes) {
        this.maxSendTimes = maxSendTimes;
    }

    public void setResetTime(Long resetTime) {
        this.resetTime = resetTime;
    }

    public void setDefaultMaxSendTimes(Integer defaultMaxSendTimes) {
        this.defaultMaxSendTimes = defaultMaxSendTimes;
    }

    public void setDefaultResetTime(Long defaultResetTime) {
        this.defaultResetTime = defaultResetTime;
    }

    public void setSendCount(Integer sendCount) {
        this.sendCount = sendCount;
    }

    public void setLastSendTime(Date lastSendTime) {
        this.lastSendTime = lastSendTime;
    }

    public Long getRelaId() {
        return relaId;
    }

    public Long getInstId() {
        return instId;
    }

    public Long getRuleTypeId() {
        return ruleTypeId;
    }

    public String getRuleTypeName() {
        return ruleTypeName;
    }

    public Integer getSearchRange() {
        return searchRange;
    }

    public Integer getDefaultSearchRange() {
        return defaultSearchRange;
    }

    public Integer getExceptionType() {
        return exceptionType;
    }

    public String getParameters() {
        return parameters;
    }

    public String getParamUnitType() {
        return paramUnitType;
    }

    public Integer getMaxSendTimes() {
        return maxSendTimes;
    }

    public Long getResetTime() {
        return resetTime;
    }

    public Integer getDefaultMaxSendTimes() {
        return defaultMaxSendTimes;
    }

    public Long getDefaultResetTime() {
        return defaultResetTime;
    }

    public Integer getSendCount() {
        return sendCount;
    }

    public Date getLastSendTime() {
        return lastSendTime;
    }
}
