/*
 * Holds one sent alarm notification: which instance and rule type fired, the range and parameters
 * checked, when it fired and with what value, who was to receive it, the push template used and
 * the outcome of the push call. It is a plain bean documented for the API. AlarmAllInfoLog carries
 * the same properties with the same names and types, so renaming a field here breaks that match by
 * name.
 */
package com.ai.ipu.server.model.responsebean;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

/**
 * 告警通知的记录
 *
 */
@ApiModel(value = "告警通知记录 ", description = "告警通知记录")
public class AlarmLog implements Serializable {

	private static final long serialVersionUID = 1L;

	@ApiModelProperty(value = "记录ID", notes = "记录ID")
	private Long logId;

	@ApiModelProperty(value = "实例ID", notes = "实例ID")
	private Long instId;

	@ApiModelProperty(value = "告警条件ID", notes = "告警条件ID(规则类型)")
	private Long ruleTypeId;

	/**
	 * A boxed Integer, so null means no range was stored rather than a range of zero.
	 */
	@ApiModelProperty(value = "查询告警时长", notes = "查询告警时长")
	private Integer searchRange;

	@ApiModelProperty(value = "参数值", notes = "参数值")
	private String parameters;

	@ApiModelProperty(value = "告警时间", notes = "告警时间")
	private Date alarmTime;

	@ApiModelProperty(value = "发生告警的具体值", notes = "发生告警的具体值")
	private String alarmValue;

	/**
	 * One string such as "3,7,12" rather than a list, so the reader must split it. The class does
	 * not check the format.
	 */
	@ApiModelProperty(value = "接收人ID列表", notes = "接收人ID列表，逗号分隔")
	private String receiveUserIds;

	@ApiModelProperty(value = "推送模板ID", notes = "推送模板ID")
	private String pushTemplateId;

	@ApiModelProperty(value = "推送模板内容", notes = "推送模板内容")
	private String pushTemplateContent;

	/**
	 * A boxed count, so null, meaning no result was recorded, differs from 0 successful messages.
	 */
	@ApiModelProperty(value = "短信成功数量", notes = "短信成功数量")
	private Integer pushSuccCount;

	/**
	 * The raw response text is stored whole, and this class does not parse it.
	 */
	@ApiModelProperty(value = "短信接口调用返回的数据", notes = "短信接口调用返回的数据")
	private String pushRespContent;

	/**
	 * A String rather than a number, so counting or comparing consecutive pushes means parsing it
	 * first.
	 */
	@ApiModelProperty(value = "已连续推送次数", notes = "已连续推送次数")
	private String replayTimes;

	public void setLogId(Long logId) {
		this.logId = logId;
	}

	public void setInstId(Long instId) {
		this.instId = instId;
	}

	public void setRuleTypeId(Long ruleTypeId) {
		this.ruleTypeId = ruleTypeId;
	}

	public void setSearchRange(Integer searchRange) {
		this.searchRange = searchRange;
	}

	public void setParameters(String parameters) {
		this.parameters = parameters;
	}

	/**
	 * Keeps the caller's Date instance, so later changes to that Date show through getAlarmTime.
	 */
	public void setAlarmTime(Date alarmTime) {
		this.alarmTime = alarmTime;
	}

	public void setAlarmValue(String alarmValue) {
		this.alarmValue = alarmValue;
	}

	public void setReceiveUserIds(String receiveUserIds) {
		this.receiveUserIds = receiveUserIds;
	}

	public void setPushTemplateId(String pushTemplateId) {
		this.pushTemplateId = pushTemplateId;
	}

	public void setPushTemplateContent(String pushTemplateContent) {
		this.pushTemplateContent = pushTemplateContent;
	}

	public void setPushSuccCount(Integer pushSuccCount) {
		this.pushSuccCount = pushSuccCount;
	}

	public void setPushRespContent(String pushRespContent) {
		this.pushRespContent = pushRespContent;
	}

	public void setReplayTimes(String replayTimes) {
		this.replayTimes = replayTimes;
	}

	public Long getLogId() {
		return logId;
	}

	public Long getInstId() {
		return instId;
	}

	public Long getRuleTypeId() {
		return ruleTypeId;
	}

	public Integer getSearchRange() {
		return searchRange;
	}

	public String getParameters() {
		return parameters;
	}

	public Date getAlarmTime() {
		return alarmTime;
	}

	public String getAlarmValue() {
		return alarmValue;
	}

	public String getReceiveUserIds() {
		return receiveUserIds;
	}

	public String getPushTemplateId() {
		return pushTemplateId;
	}

	public String getPushTemplateContent() {
		return pushTemplateContent;
	}

	public Integer getPushSuccCount() {
		return pushSuccCount;
	}

	public String getPushRespContent() {
		return pushRespContent;
	}

	public String getReplayTimes() {
		return replayTimes;
	}

	
}
