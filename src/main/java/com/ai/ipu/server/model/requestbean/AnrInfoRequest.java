/*
 * Query conditions for application-not-responding records, exposed to Swagger through the
 * annotations. Every filter is a nullable wrapper or String, so any filter left unset reads as
 * null. The time bounds stay as unparsed Strings. The name filter is documented for fuzzy matching
 * and the status as a small numeric code. No matching or parsing is done in this class.
 */
package com.ai.ipu.server.model.requestbean;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

@ApiModel(value = "卡顿信息查询条件 ", description = "卡顿信息查询条件")
public class AnrInfoRequest implements Serializable {

    /** 序列化ID */
    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "卡顿ID", notes = "卡顿ID")
    private Long anrId;

    @ApiModelProperty(value = "应用记录ID", notes = "应用记录ID")
    private Long appRecId;

    @ApiModelProperty(value = "卡顿信息", notes = "卡顿名称(模糊匹配)")
    private String anrName;

    /**
     * Only codes 1 to 3 are documented; the field itself accepts any Integer or null.
     */
    @ApiModelProperty(value = "卡顿处理状态", notes = "1 未处理， 2处理中， 3已处理")
    private Integer anrStatus;

    /**
     * Kept as raw text with no format given and nothing parsed here; endTime is handled the same
     * way.
     */
    @ApiModelProperty(value = "开始时间", notes = "开始时间")
    private String beginTime;

    @ApiModelProperty(value = "结束时间", notes = "结束时间")
    private String endTime;

    @ApiModelProperty(value = "处理人ID", notes = "处理人ID")
    private Long dealUserId;

    @ApiModelProperty(value = "应用版本ID", notes = "应用版本ID")
    private Long appVersionId;

    public Long getAnrId() {
        return anrId;
    }

    public void setAnrId(Long anrId) {
        this.anrId = anrId;
    }

    public Long getAppRecId() {
        return appRecId;
    }

    public void setAppRecId(Long appRecId) {
        this.appRecId = appRecId;
    }

    public String getAnrName() {
        return anrName;
    }

    public void setAnrName(String anrName) {
        this.anrName = anrName;
    }

    public Integer getAnrStatus() {
        return anrStatus;
    }

    public void setAnrStatus(Integer anrStatus) {
        this.anrStatus = anrStatus;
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
