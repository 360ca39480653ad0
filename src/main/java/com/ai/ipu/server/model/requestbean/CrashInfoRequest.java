/*
 * Query conditions for crash records, exposed to Swagger through the annotations. It carries a
 * crash id and an application record id, a name text, a status code, a time range as Strings, a
 * handler id and an application version id. Every field is nullable, so any unset filter reads as
 * null. The accessors do no parsing or validation.
 */
package com.ai.ipu.server.model.requestbean;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

@ApiModel(value = "崩溃信息查询条件 ", description = "崩溃信息查询条件")
public class CrashInfoRequest implements Serializable {

    /** 序列化ID */
    private static final long serialVersionUID = 1L;

    /**
     * A nullable Long, so "no specific crash" is null rather than 0.
     */
    @ApiModelProperty(value = "崩溃ID", notes = "崩溃ID")
    private Long crshId;

    @ApiModelProperty(value = "应用记录ID", notes = "应用记录ID")
    private Long appRecId;

    @ApiModelProperty(value = "应用记录ID", notes = "应用记录ID")
    private String crshName;

    /**
     * Only codes 1 to 3 are documented; the field itself accepts any Integer or null.
     */
    @ApiModelProperty(value = "崩溃处理状态", notes = "1 未处理， 2处理中， 3已处理")
    private Integer crshStatus;

    /**
     * Kept as raw text with no documented format and no parsing; endTime is handled the same way.
     */
    @ApiModelProperty(value = "开始时间", notes = "开始时间")
    private String beginTime;

    @ApiModelProperty(value = "结束时间", notes = "结束时间")
    private String endTime;

    @ApiModelProperty(value = "处理人ID", notes = "处理人ID")
    private Long dealUserId;

    @ApiModelProperty(value = "应用版本ID", notes = "应用版本ID")
    private Long appVersionId;

    public Long getCrshId() {
        return crshId;
    }

    public void setCrshId(Long crshId) {
        this.crshId = crshId;
    }

    public Long getAppRecId() {
        return appRecId;
    }

    public void setAppRecId(Long appRecId) {
        this.appRecId = appRecId;
    }

    public String getCrshName() {
        return crshName;
    }

    public void setCrshName(String crshName) {
        this.crshName = crshName;
    }

    public Integer getCrshStatus() {
        return crshStatus;
    }

    public void setCrshStatus(Integer crshStatus) {
        this.crshStatus = crshStatus;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public Long getDealUserId() {
        return dealUserId;
    }

    public void setDealUserId(Long dealUserId) {
        this.dealUserId = dealUserId;
    }

    public Long getAppVersionId() {
        return appVersionId;
    }

    public void setAppVersionId(Long appVersionId) {
        this.appVersionId = appVersionId;
    }

}
