/*
 * Describes one alarm rule type as a serializable, Swagger-documented bean: its name and remark,
 * the ID of a scheduled-task configuration, the push template, the exception kind and the default
 * limits. Its defaultSearchRange, defaultMaxSendTimes and defaultResetTime have the same names and
 * types as the default fields of AlarmRuleRela, and ruleTypeId matches that class's ruleTypeId
 * field, so those values can be copied across directly. The class holds no logic, and every
 * instance field is null until set.
 */
package com.ai.ipu.server.model.responsebean;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * 告警规则类型
 */
@ApiModel(value = "告警规则类型 ", description = "告警规则类型")
public class AlarmRuleTypeInfo  implements Serializable {

	private static final long serialVersionUID = 1L;

	@ApiModelProperty(value = "告警规则类型ID", notes = "告警规则类型ID")
    private Long ruleTypeId;

    @ApiModelProperty(value = "告警规则类型名称", notes = "告警规则类型名称")
	private String ruleTypeName;

	/**
	 * Only the configuration ID is kept, as a String; the schedule itself is not stored in this
	 * bean.
	 */
	@ApiModelProperty(value = "定时任务的配置ID", notes = "定时任务的配置ID")
	private String crontabBeanId;

	/**
	 * Integer here while AlarmRuleRela stores the same unit code as a String, so values moved
	 * between them must be converted, e.g. 2 to "2".
	 */
	@ApiModelProperty(value = "参数单位", notes = "参数单位:1百分比 2次数 3个数")
	private Integer paramUnitType;

	@ApiModelProperty(value = "默认查询告警时长", notes = "默认查询告警时长，分钟为单位")
	private Integer defaultSearchRange;

	@ApiModelProperty(value = "告警类型", notes = "告警类型:1崩溃 2卡顿")
	private Integer exceptionType;

	@ApiModelProperty(value = "推送模板ID", notes = "推送模板ID")
	private String pushTemplateId;

	/**
	 * Holds the template text next to its ID; nothing here fills or checks one from the other, so
	 * the two can disagree if set separately.
	 */
	@ApiModelProperty(value = "推送模板内容", notes = "推送模板内容")
	private String pushTemplateContent;

	@ApiModelProperty(value = "告警规则类型备注", notes = "告警规则类型备注")
	private String ruleTypeRemark;

	@ApiModelProperty(value = "默认最大连续推送次数", notes = "默认最大连续推送次数")
	private Integer defaultMaxSendTimes;

	/**
	 * Measured in seconds, unlike defaultSearchRange, which is in minutes; a value of 600 here is
	 * ten minutes.
	 */
	@ApiModelProperty(value = "默认停止推送后间隔时间", notes = "默认停止推送后间隔时间，秒为单位")
	private Long defaultResetTime;

    public void setRuleTypeId(Long ruleTypeId) {
        this.ruleTypeId = ruleTypeId;
    }

    public void setRuleTypeName(String ruleTypeName) {
        this.ruleTypeName = ruleTypeName;
    }

    public void setCrontabBeanId(String crontabBeanId) {
        this.crontabBeanId = crontabBeanId;
    }

    public void setParamUnitType(Integer paramUnitType) {
        this.paramUnitType = paramUnitType;
    }

    public void setDefaultSearchRange(Integer defaultSearchRange) {
        this.defaultSearchRange = defaultSearchRange;
    }

    public void setExceptionType(Integer exceptionType) {
        this.exceptionType = exceptionType;
    }

    public void setPushTemplateId(String pushTemplateId) {
        this.pushTemplateId = pushTemplateId;
    }

    public void setPushTemplateContent(String pushTemplateContent) {
        this.pushTemplateContent = pushTemplateContent;
    }

    public void setRuleTypeRemark(String ruleTypeRemark) {
        this.ruleTypeRemark = ruleTypeRemark;
    }

    public void setDefaultMaxSendTimes(Integer defaultMaxSendTimes) {
        this.defaultMaxSendTimes = defaultMaxSendTimes;
    }

    public void setDefaultResetTime(Long defaultResetTime) {
        this.defaultResetTime = defaultResetTime;
    }

    public Long getRuleTypeId() {
        return ruleTypeId;
    }

    public String getRuleTypeName() {
        return ruleTypeName;
    }

    public String getCrontabBeanId() {
        return crontabBeanId;
    }

    public Integer getParamUnitType() {
        return paramUnitType;
    }

    public Integer getDefaultSearchRange() {
        return defaultSearchRange;
    }

    public Integer getExceptionType() {
        return exceptionType;
    }

    public String getPushTemplateId() {
        return pushTemplateId;
    }

    public String getPushTemplateContent() {
        return pushTemplateContent;
    }

    public String getRuleTypeRemark() {
        return ruleTypeRemark;
    }

    public Integer getDefaultMaxSendTimes() {
        return defaultMaxSendTimes;
    }

    public Long getDefaultResetTime() {
        return defaultResetTime;
    }
}
