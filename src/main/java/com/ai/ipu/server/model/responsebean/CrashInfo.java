/*
 * Carries one aggregated crash entry for an app as a response body: identity, stack text, handling
 * state, occurrence and device counts, and the first and latest app versions it was seen in. Every
 * field is a plain property with a setter and getter and no validation, and all start as null from
 * the empty constructor. Several values appear twice, once as a Date or ID and once as
 * preformatted text, and the class never derives one from the other. Whoever fills an instance
 * must therefore set both sides consistently.
 */
package com.ai.ipu.server.model.responsebean;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

@ApiModel(value = "崩溃信息 ", description = "崩溃信息")
public class CrashInfo implements Serializable {
 
    /**
     * Fixed at 1L so that Java serialization still accepts instances written before fields were
     * added; changing the value breaks reading of earlier serialized instances.
     */
    private static final long serialVersionUID = 1L;

	@ApiModelProperty(value = "崩溃ID", notes = "崩溃ID")
	private Long crshId;
	
	/**
	 * Numeric database key of the app, distinct from appId, which holds the app's identifier text.
	 * The two are set separately and nothing here ties them together.
	 */
	@ApiModelProperty(value = "应用记录ID", notes = "数据库的应用ID")
	private Long appRecId;

	@ApiModelProperty(value = "应用版本号", notes = "应用版本号")
	private String appVersionName;
	
	@ApiModelProperty(value = "崩溃名称", notes = "崩溃名称")
	private String crshName;

	/**
	 * Stack log as reported. crshStackRealMsg beside it holds a second, processed form of the same
	 * log, and both share one Swagger label, so only the field name tells them apart in the
	 * generated docs.
	 */
	@ApiModelProperty(value = "崩溃堆栈日志", notes = "崩溃堆栈日志(原混淆)")
	private String crshStackMsg;
	
	@ApiModelProperty(value = "崩溃堆栈日志", notes = "崩溃堆栈日志(反混淆)")
	private String crshStackRealMsg;
	
	@ApiModelProperty(value = "崩溃提示语", notes = "崩溃提示语")
	private String crashMessage;
	
	/**
	 * Swagger labels this with the same text as crashMessage, so the generated docs do not tell
	 * them apart. It is an independent String that this class never fills from crashMessage.
	 */
	@ApiModelProperty(value = "崩溃提示语", notes = "崩溃提示语")
	private String crashInfoAggs;
	
	/**
	 * Uses the same codes as in CrashDeviceInfo: 1 unhandled, 2 in progress, 3 handled. The deal
	 * fields that follow describe that handling, and nothing here clears them when the status
	 * changes.
	 */
	@ApiModelProperty(value = "崩溃处理状态", notes = "1 未处理，2处理中， 3已处理")
	private Integer crshStatus;

	@ApiModelProperty(value = "处理人ID", notes = "处理人ID")
	private Long dealUserId;

	@ApiModelProperty(value = "处理用户姓名", notes = "处理用户姓名")
	private String dealUserName;

	@ApiModelProperty(value = "处理时间", notes = "处理时间")
	private Date dealTime;

	@ApiModelProperty(value = "处理时间(格式化)", notes = "处理时间(格式化)")
	private String dealTimeString;
	
	@ApiModelProperty(value = "处理方案", notes = "处理方案")
	private String dealScheme;

	@ApiModelProperty(value = "处理备注", notes = "处理备注")
	private String dealRemark;

	@ApiModelProperty(value = "崩溃发生时间", notes = "崩溃发生时间")
	private Date crshFirstTime;

	@ApiModelProperty(value = "崩溃首次发生时间(格式化)", notes = "崩溃首次发生时间(格式化)")
	private String crshFirstTimeString;

	@ApiModelProperty(value = "崩溃发生次数", notes = "崩溃发生次数")
	private Long crshCount;
	
	@ApiModelProperty(value = "异常影响设备数", notes = "异常影响设备数")
	private Long crshDevCount;

	@ApiModelProperty(value = "应用ID", notes = "应用ID的内容")
	private String appId;
	
	@ApiModelProperty(value = "应用类型", notes = "应用类型:A-Android,I-iOS")
	private String appType;

	@ApiModelProperty(value = "崩溃最新发生版本ID", notes = "崩溃最新发生版本ID")
	private Long crshLastVersionId;
	
	@ApiModelProperty(value = "崩溃最新发生版本名称", notes = "崩溃最新发生版本名称")
	private String crshLastVersionName;
	
	@ApiModelProperty(value = "崩溃首次发生版本ID", notes = "崩溃首次发生版本ID")
	private Long crshFirstVersionId;
	
	@ApiModelProperty(value = "崩溃首次发生版本名称", notes = "崩溃首次发生版本名称")
	private String crshFirstVersionName;
	
	/**
	 * Text only, with no Date counterpart. Per its notes, it carries the first report time within
	 * a requested time window, formatted by the caller before it is set.
	 */
	@ApiModelProperty(value = "崩溃最新发生时间(格式化)", notes = "崩溃在指定时间段内首次上报时间(格式化)")
	private String crshRecentTimeString;

	public void setCrshId(Long crshId) {
		this.crshId = crshId;
	}

	public void setAppRecId(Long appRecId) {
		this.appRecId = appRecId;
	}

	public void setAppVersionName(String appVersionName) {
		this.appVersionName = appVersionName;
	}

	public void setCrshName(String crshName) {
		this.crshName = crshName;
	}

	public void setCrshStackMsg(String crshStackMsg) {
		this.crshStackMsg = crshStackMsg;
	}

	public void setCrshStackRealMsg(String crshStackRealMsg) {
		this.crshStackRealMsg = crshStackRealMsg;
	}

	public void setCrashMessage(String crashMessage) {
		this.crashMessage = crashMessage;
	}

	public void setCrashInfoAggs(String crashInfoAggs) {
		this.crashInfoAggs = crashInfoAggs;
	}

	public void setCrshStatus(Integer crshStatus) {
		this.crshStatus = crshStatus;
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

	public void setCrshFirstTime(Date crshFirstTime) {
		this.crshFirstTime = crshFirstTime;
	}

	public void setCrshFirstTimeString(String crshFirstTimeString) {
		this.crshFirstTimeString = crshFirstTimeString;
	}

	public void setCrshCount(Long crshCount) {
		this.crshCount = crshCount;
	}

	public void setCrshDevCount(Long crshDevCount) {
		this.crshDevCount = crshDevCount;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setAppType(String appType) {
		this.appType = appType;
	}

	public void setCrshLastVersionId(Long crshLastVersionId) {
		this.crshLastVersionId = crshLastVersionId;
	}

	public void setCrshLastVersionName(String crshLastVersionName) {
		this.crshLastVersionName = crshLastVersionName;
	}

	public void setCrshFirstVersionId(Long crshFirstVersionId) {
		this.crshFirstVersionId = crshFirstVersionId;
	}

	public void setCrshFirstVersionName(String crshFirstVersionName) {
		this.crshFirstVersionName = crshFirstVersionName;
	}

	public void setCrshRecentTimeString(String crshRecentTimeString) {
		this.crshRecentTimeString = crshRecentTimeString;
	}

	public CrashInfo() {
	}

	public Long getCrshId() {
		return crshId;
	}

	public Long getAppRecId() {
		return appRecId;
	}

	public String getAppVersionName() {
		return appVersionName;
	}

	public String getCrshName() {
		return crshName;
	}

	public String getCrshStackMsg() {
		return crshStackMsg;
	}

	public String getCrshStackRealMsg() {
		return crshStackRealMsg;
	}

	public String getCrashMessage() {
		return crashMessage;
	}

	public String getCrashInfoAggs() {
		return crashInfoAggs;
	}

	public Integer getCrshStatus() {
		return crshStatus;
	}

	public Long getDealUserId() {
		return dealUserId;
	}

	public String getDealUserName() {
		return dealUserName;
	}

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

	public Date getCrshFirstTime() {
		return crshFirstTime;
	}

	public String getCrshFirstTimeString() {
		return crshFirstTimeString;
	}

	public Long getCrshCount() {
		return crshCount;
	}

	public Long getCrshDevCount() {
		return crshDevCount;
	}

	public String getAppId() {
		return appId;
	}

	public String getAppType() {
		return appType;
	}

	public Long getCrshLastVersionId() {
		return crshLastVersionId;
	}

	public String getCrshLastVersionName() {
		return crshLastVersionName;
	}

	public Long getCrshFirstVersionId() {
		return crshFirstVersionId;
	}

	public String getCrshFirstVersionName() {
		return crshFirstVersionName;
	}

	public String getCrshRecentTimeString() {
		return crshRecentTimeString;
	}

	
}
