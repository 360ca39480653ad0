/*
 * Filter for application statistics: an application record id, an optional version id and a time
 * range. The bounds are documented as "yyyy-MM-dd HH:mm:ss" text but kept as Strings with no
 * parsing or ordering check. Any field may be null.
 */
package com.ai.ipu.server.model.requestbean;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

@ApiModel(value = "应用统计查询条件 ", description = "应用统计查询条件")
public class AppCountRequest implements Serializable {

    /** 序列化ID */
    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "应用记录ID", notes = "应用记录ID")
    private Long appRecId;

    @ApiModelProperty(value = "应用版本ID", notes = "应用版本ID")
    private Long appVersionId;

    /**
     * A value in another layout is still accepted here, because nothing checks it against the
     * documented pattern.
     */
    @ApiModelProperty(value = "开始时间", notes = "开始时间(格式为yyyy-MM-dd HH:mm:ss)")
    private String beginTime;

    @ApiModelProperty(value = "结束时间", notes = "结束时间(格式为yyyy-MM-dd HH:mm:ss)")
    private String endTime;

    public Long getAppRecId() {
        return appRecId;
    }

    public void setAppRecId(Long appRecId) {
        this.appRecId = appRecId;
    }

    public Long getAppVersionId() {
        return appVersionId;
    }

    public void setAppVersionId(Long appVersionId) {
        this.appVersionId = appVersionId;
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
}
