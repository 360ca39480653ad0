/*
 * Carries one freeze (卡顿) record between the server and its API responses as a Serializable bean
 * whose Swagger annotations describe each field. It holds identity fields, two stack logs and a
 * prompt message, the handling state with who handled it and when, the first and latest occurrence
 * versions, and the counts of occurrences and affected devices. Several times appear twice, once
 * as a Date and once as a preformatted String. The class never derives one from the other, so
 * whoever fills the bean must set both. Every setter and getter only stores or returns its field,
 * with no validation.
 */
package com.ai.ipu.server.model.responsebean;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

@ApiModel(value = "卡顿信息 ", description = "卡顿信息")
public class AnrInfo implements Serializable {
	/**
	 * The version stays 1 when fields are added or removed, so Java-serialized copies from before
	 * and after such a change are still read as compatible.
	 */
	private static final long serialVersionUID = 1L;
	@ApiModelProperty(value = "卡顿ID", notes = "卡顿ID")
	private Long anrId;
	/**
	 * This is the numeric database record id of the app, kept apart from the textual appId further
	 * down; both stay null until set.
	 */
	@ApiModelProperty(value = "应用记录ID", notes = "数据库的应用ID")
	private Long appRecId;
	@ApiModelProperty(value = "应用版本号", notes = "应用版本号")
	private String appVersionName;
	@ApiModelProperty(value = "卡顿名称", notes = "卡顿名称")
	private String anrName;
	@ApiModelProperty(value = "卡顿堆栈日志", notes = "卡顿堆栈日志")
	private String anrStackMsg;
	/**
	 * anrStackMsg and anrStackRealMsg share the same Swagger value label and differ only in their
	 * notes; each is stored exactly as given.
	 */
	@ApiModelProperty(value = "卡顿堆栈日志", notes = "卡顿堆栈日志(反混淆)")
	private String anrStackRealMsg;
	@ApiModelProperty(value = "卡顿提示语", notes = "卡顿提示语")
	private String anrMessage;
	/**
	 * This field shares both Swagger labels with anrMessage above, so the generated API docs show
	 * two fields under the same title.
	 */
	@ApiModelProperty(value = "卡顿提示语", notes = "卡顿提示语")
	private String anrInfoAggs;
	/**
	 * The notes define 1 as unprocessed, 2 as in progress and 3 as processed. The setter accepts
	 * any Integer, including null, without checking it against these codes.
	 */
	@ApiModelProperty(value = "卡顿处理状态", notes = "1 未处理，2处理中， 3已处理")
	private Integer anrStatus;
	@ApiModelProperty(value = "处理人ID", notes = "处理人ID")
	private Long dealUserId;
	@ApiModelProperty(value = "处理用户姓名", notes = "处理用户姓名")
	private String dealUserName;
	/**
	 * dealTime and dealTimeString are independent fields, and setting one leaves the other
	 * unchanged.
	 */
	@ApiModelProperty(value = "处理时间", notes = "处理时间")
	private Date dealTime;
	@ApiModelProperty(value = "处理时间(格式化)", notes = "处理时间(格式化)")
	private String dealTimeString;
	@ApiModelProperty(value = "处理方案", notes = "处理方案")
	private String dealScheme;
	@ApiModelProperty(value = "处理备注", notes = "处理备注")
	private String dealRemark;
	/**
	 * This is the first occurrence as a Date. anrFirstTimeString is its formatted counterpart and
	 * must be filled separately.
	 */
	@ApiModelProperty(value = "卡顿发生时间", notes = "卡顿发生时间")
	private Date anrFirstTime;
	@ApiModelProperty(value = "卡顿首次发生时间(格式化)", notes = "卡顿首次发生时间(格式化)")
	private String anrFirstTimeString;
	/**
	 * The occurrence count and the affected-device count that follows are boxed Long values, so
	 * they read null rather than 0 until set.
	 */
	@ApiModelProperty(value = "卡顿发生次数", notes = "卡顿发生次数")
	private Long anrCount;
	@ApiModelProperty(value = "异常影响设备数", notes = "异常影响设备数")
	private Long anrDevCount;
	@ApiModelProperty(value = "应用ID", notes = "应用ID的内容")
	private String appId;
	@ApiModelProperty(value = "应用类型", notes = "应用类型:A-Android,I-iOS")
	private String appType;
	/**
	 * The latest and first occurrence versions are each kept as an id plus a name. The bean does
	 * not check that an id matches its name.
	 */
	@ApiModelProperty(value = "卡顿最新发生版本ID", notes = "卡顿最新发生版本ID")
	private Long anrLastVersionId;
	@ApiModelProperty(value = "卡顿最新发生版本名称", notes = "卡顿最新发生版本名称")
	private String anrLastVersionName;
	@ApiModelProperty(value = "卡顿首次发生版本ID", notes = "卡顿首次发生版本ID")
	private Long anrFirstVersionId;
	@ApiModelProperty(value = "卡顿首次发生版本名称", notes = "卡顿首次发生版本名称")
	private String anrFirstVersionName;
	/**
	 * Only a formatted string is kept for this time; the bean has no Date counterpart for it.
	 */
	@ApiModelProperty(value = "卡顿最新发生时间(格式化)", notes = "卡顿在指定时间段内首次上报时间(格式化)")
	private String anrRecentTimeString;


	/**
	 * Getters and Setters
	 */
	public void setAnrId(Long anrId) {
		this.anrId = anrId;
	}

	public void setAppRecId(Long appRecId) {
		this.appRecId = appRecId;
	}

	public void setAppVersionName(String appVersionName) {
		this.appVersionName = appVersionName;
	}

	public void setAnrName(String anrName) {
		this.anrName = anrName;
	}

	public void setAnrStackMsg(String anrStackMsg) {
		this.anrStackMsg = anrStackMsg;
	}

	public void setAnrStackRealMsg(String anrStackRealMsg) {
		this.anrStackRealMsg = anrStackRealMsg;
	}

	public void setAnrMessage(String anrMessage) {
		this.anrMessage = anrMessage;
	}

	public void setAnrInfoAggs(String anrInfoAggs) {
		this.anrInfoAggs = anrInfoAggs;
	}

	public void setAnrStatus(Integer anrStatus) {
		this.anrStatus = anrStatus;
	}

	public void setDealUserId(Long dealUserId) {
		this.dealUserId = dealUserId;
	}

	public void setDealUserName(String dealUserName) {
		this.dealUserName = dealUserName;
	}

	public void setDealTime(Date dealTime) {
		this.dealTime = dealTime;
	}

	public void setDealTimeString(String dealTimeString) {
		this.dealTimeString = dealTimeString;
	}

	public void setDealScheme(String dealScheme) {
		this.dealScheme = dealScheme;
	}

	public void setDealRemark(String dealRemark) {
		this.dealRemark = dealRemark;
	}

	public void setAnrFirstTime(Date anrFirstTime) {
		this.anrFirstTime = anrFirstTime;
	}

	public void setAnrFirstTimeString(String anrFirstTimeString) {
		this.anrFirstTimeString = anrFirstTimeString;
	}

	public void setAnrCount(Long anrCount) {
		this.anrCount = anrCount;
	}

	public void setAnrDevCount(Long anrDevCount) {
		this.anrDevCount = anrDevCount;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setAppType(String appType) {
		this.appType = appType;
	}

	public void setAnrLastVersionId(Long anrLastVersionId) {
		this.anrLastVersionId = anrLastVersionId;
	}

	public void setAnrLastVersionName(String anrLastVersionName) {
		this.anrLastVersionName = anrLastVersionName;
	}

	public void setAnrFirstVersionId(Long anrFirstVersionId) {
		this.anrFirstVersionId = anrFirstVersionId;
	}

	public void setAnrFirstVersionName(String anrFirstVersionName) {
		this.anrFirstVersionName = anrFirstVersionName;
	}

	public void setAnrRecentTimeString(String anrRecentTimeString) {
		this.anrRecentTimeString = anrRecentTimeString;
	}

	public Long getAnrId() {
		return anrId;
	}

	public Long getAppRecId() {
		return appRecId;
	}

	public String getAppVersionName() {
		return appVersionName;
	}

	public String getAnrName() {
		return anrName;
	}

	public String getAnrStackMsg() {
		return anrStackMsg;
	}

	public String getAnrStackRealMsg() {
		return anrStackRealMsg;
	}

	public String getAnrMessage() {
		return anrMessage;
	}

	public String getAnrInfoAggs() {
		return anrInfoAggs;
	}

	public Integer getAnrStatus() {
		return anrStatus;
	}

	public Long getDealUserId() {
		return dealUserId;
	}

	public String getDealUserName() {
		return dealUserName;
	}

	/**
	 * This returns the stored Date object itself, so a caller that changes it also changes this
	 * bean.
	 */
	public Date getDealTime() {
		return dealTime;
	}

	public String getDealTimeString() {
		return dealTimeString;
	}

	public String getDealScheme() {
		return dealScheme;
	}

	public String getDealRemark() {
		return dealRemark;
	}

	public Date getAnrFirstTime() {
		return anrFirstTime;
	}

	public String getAnrFirstTimeString() {
		return anrFirstTimeString;
	}

	public Long getAnrCount() {
		return anrCount;
	}

	public Long getAnrDevCount() {
		return anrDevCount;
	}

	public String getAppId() {
		return appId;
	}

	public String getAppType() {
		return appType;
	}

	public Long getAnrLastVersionId() {
		return anrLastVersionId;
	}

	public String getAnrLastVersionName() {
		return anrLastVersionName;
	}

	public Long getAnrFirstVersionId() {
		return anrFirstVersionId;
	}

	public String getAnrFirstVersionName() {
		return anrFirstVersionName;
	}

	public String getAnrRecentTimeString() {
		return anrRecentTimeString;
	}
}
