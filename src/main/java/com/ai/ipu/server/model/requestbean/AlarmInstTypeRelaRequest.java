/*
 * Settings for one alarm rule type attached to an alarm instance; lists of these sit inside
 * AlarmInstRequest. The instance id is hidden from the Swagger model. The other fields describe
 * the rule, its parameter string, how far back to search and how often to send. The accessors only
 * store and return values.
 */
package com.ai.ipu.server.model.requestbean;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

@ApiModel(value = "告警规则类型的请求 ", description = "告警规则类型的请求")
public class AlarmInstTypeRelaRequest implements Serializable {

    /** 序列化ID */
    private static final long serialVersionUID = 1L;

    @ApiModelProperty(hidden = true)
    private Long instId;

    @ApiModelProperty(value = "告警条件ID", notes = "告警规则类型ID")
    private Long ruleTypeId;

    /**
     * Measured in minutes according to its notes; for example, 30 means a thirty-minute window.
     */
    @ApiModelProperty(value = "查询告警时长", notes = "查询告警时长，分钟为单位")
    private Integer searchRange;

    @ApiModelProperty(value = "参数值", notes = "参数值")
    private String parameters;

    @ApiModelProperty(value = "最大连续推送次数", notes = "最大连续推送次数")
    private Integer maxSendTimes;

    /**
     * Measured in seconds, unlike searchRange. A ten-minute pause is therefore 600 here, while a
     * ten-minute window is 10 in searchRange.
     */
    @ApiModelProperty(value = "停止推送后的间隔时间", notes = "停止推送后的间隔时间，秒为单位")
    private Long resetTime;

    public Long getInstId() {
        return instId;
    }

    public void setInstId(Long instId) {
        this.instId = instId;
    }

    public Long getRuleTypeId() {
        return ruleTypeId;
    }

    public void setRuleTypeId(Long ruleTypeId) {
        this.ruleTypeId = ruleTypeId;
    }

    public Integer getSearchRange() {
        return searchRange;
    }

    public void setSearchRange(Integer searchRange) {
        this.searchRange = searchRange;
    }

    public String getParameters() {
        return parameters;
    }

    public void setParameters(String parameters) {
        this.parameters = parameters;
    }

    public Integer getMaxSendTimes() {
        return maxSendTimes;
    }

    public void setMaxSendTimes(Integer maxSendTimes) {
        this.maxSendTimes = maxSendTimes;
    }

    public Long getResetTime() {
        return resetTime;
    }

    public void setResetTime(Long resetTime) {
        this.resetTime = resetTime;
    }
}
