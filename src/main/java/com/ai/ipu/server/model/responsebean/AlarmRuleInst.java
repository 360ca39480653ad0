/*
 * Carries one alarm rule instance as a serializable, Swagger-documented response object, with no
 * logic beyond storing and returning each value. It nests a list of AlarmRuleRela entries, each
 * naming a rule type, alongside receiver data kept in three parallel forms: an ID string, a name
 * string and a UserInfo list. Nothing here derives one field from another, so whoever fills the
 * bean must keep the paired fields consistent.
 */
package com.ai.ipu.server.model.responsebean;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 告警规则
 */
@ApiModel(value = "告警规则实例 ", description = "告警规则实例")
public class AlarmRuleInst  implements Serializable {

	/**
	 * Fixed at 1, so Java serialization treats older serialized forms as compatible even after
	 * fields are added or removed; change it only when a change must break that compatibility.
	 */
	private static final long serialVersionUID = 1L;

	@ApiModelProperty(value = "实例ID", notes = "实例ID")
    private Long instId;

	@ApiModelProperty(value = "应用记录ID", notes = "数据库的应用ID")
	private Long appRecId;

	@ApiModelProperty(value = "应用版本号ID", notes = "应用版本号ID")
	private String appVersionId;

	@ApiModelProperty(value = "应用版本号名称", notes = "应用版本号名称")
	private String appVersionName;

	/**
	 * Stored as one raw string; the class never splits it or checks it against receiveUserInfoList
	 * or receiveUserNames, so for example "3,7" here next to a single-entry list is accepted as
	 * is.
	 */
	@ApiModelProperty(value = "接收人ID", notes = "接收人ID列表，逗号分隔")
	private String receiveUserIds;

	@ApiModelProperty(value = "接收类型", notes = "接收类型: 1短信 2邮件")
	private String receiveType;

	@ApiModelProperty(value = "创建人Id", notes = "创建人Id")
	private String createUserId;

	@ApiModelProperty(value = "创建人姓名", notes = "创建人姓名")
	private String createUserName;

	/**
	 * createTime and createTimeString are independent: setting the Date does not refresh the
	 * formatted string, so both must be set for them to show the same moment.
	 */
	@ApiModelProperty(value = "创建时间", notes = "创建时间")
	private Date createTime;

	@ApiModelProperty(value = "创建时间(格式化)", notes = "创建时间(格式化)")
	private String createTimeString;

    /**
     * The setter keeps the caller's list reference rather than a copy, so later edits to that
     * list, or to the list returned by the getter, show up in this bean.
     */
    @ApiModelProperty(value = "告警规则类型列表", notes = "告警规则类型列表")
    private List<AlarmRuleRela> alarmRuleRelaList;

    @ApiModelProperty(value = "接收人信息", notes = "接收人信息")
    private List<UserInfo> receiveUserInfoList;

    @ApiModelProperty(value = "接收人名称", notes = "接收人名称列表，逗号分隔")
    private String receiveUserNames;

    /**
     * A primitive int, so a bean whose setter was never called reports 0, which the documented
     * codes read as deleted rather than unset; the other instance fields are objects and stay null
     * instead.
     */
    @ApiModelProperty(value = "应用状态", notes = "应用状态: 1有效,2暂停使用,0已删除")
    private int status;

    public void setInstId(Long instId) {
        this.instId = instId;
    }

    public void setAppRecId(Long appRecId) {
        this.appRecId = appRecId;
    }

    public void setAppVersionId(String appVersionId) {
        this.appVersionId = appVersionId;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }

    public void setReceiveUserIds(String receiveUserIds) {
        this.receiveUserIds = receiveUserIds;
    }

    public void setReceiveType(String receiveType) {
        this.receiveType = receiveType;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setCreateTimeString(String createTimeString) {
        this.createTimeString = createTimeString;
    }

    public void setAlarmRuleRelaList(List<AlarmRuleRela> alarmRuleRelaList) {
        this.alarmRuleRelaList = alarmRuleRelaList;
    }

    public void setReceiveUserInfoList(List<UserInfo> receiveUserInfoList) {
        this.receiveUserInfoList = receiveUserInfoList;
    }

    public void setReceiveUserNames(String receiveUserNames) {
        this.receiveUserNames = receiveUserNames;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Long getInstId() {
        return instId;
    }

    public Long getAppRecId() {
        return appRecId;
    }

    public String getAppVersionId() {
        return appVersionId;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    public String getReceiveUserIds() {
        return receiveUserIds;
    }

    public String getReceiveType() {
        return receiveType;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public String getCreateTimeString() {
        return createTimeString;
    }

    public List<AlarmRuleRela> getAlarmRuleRelaList() {
        return alarmRuleRelaList;
    }

    public List<UserInfo> getReceiveUserInfoList() {
        return receiveUserInfoList;
    }

    public String getReceiveUserNames() {
        return receiveUserNames;
    }

    public int getStatus() {
        return status;
    }
}
