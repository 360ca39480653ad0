/*
 * Request body for creating or querying an alarm configuration, described to Swagger through the
 * annotations. It combines application and instance ids, recipients and a receive type with a
 * nested list of per-rule settings. The nested settings are held as AlarmInstTypeRelaRequest
 * objects. Fields marked hidden stay in the object but are left out of the generated API model.
 * The getters and setters are pure storage with no validation.
 */
package com.ai.ipu.server.model.requestbean;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.List;

@ApiModel(value = "告警配置请求条件 ", description = "告警配置请求条件")
public class AlarmInstRequest implements Serializable {

    /** 序列化ID */
    private static final long serialVersionUID = 1L;

    /**
     * Hidden from the Swagger model and typed as BigInteger, unlike the Long ids around it.
     */
    @ApiModelProperty(hidden = true)
    private BigInteger pkInstRec;

    @ApiModelProperty(value = "实例ID", notes = "实例ID")
    private Long instId;

    @ApiModelProperty(value = "应用记录ID", notes = "数据库的应用ID")
    private Long appRecId;

    @ApiModelProperty(value = "应用版本号ID", notes = "应用版本号ID")
    private Long appVersionId;

    /**
     * Kept separately from the single appVersionId; nothing here keeps the two consistent.
     */
    @ApiModelProperty(value = "应用版本号ID", notes = "应用版本号ID")
    private List<Long> appVersionIdList;

    /**
     * Recipients are one comma-separated String and are not split here. userId, by contrast, is a
     * single Long filter for queries.
     */
    @ApiModelProperty(value = "接收人ID", notes = "接收人ID，逗号分隔")
    private String receiveUserIds;

    @ApiModelProperty(value = "查询接收人ID", notes = "查询条件中的接收人ID")
    private Long userId;

    /**
     * Stored as a String code, not a number or an enum, so any text is accepted.
     */
    @ApiModelProperty(value = "接收类型", notes = "接收类型: 1短信 2邮件")
    private String receiveType;

    /**
     * Each element carries its own rule type, time window and sending limits. A null or empty list
     * is stored as given.
     */
    @ApiModelProperty(value = "告警条件的列表", notes = "告警类型的请求参数")
    private List<AlarmInstTypeRelaRequest> typeList;

    /**
     * Hidden from the API model, like createUserId below, so it is not documented as client input.
     */
    @ApiModelProperty(hidden = true)
    private Integer status;

    @ApiModelProperty(hidden = true)
    private Long createUserId;

    public BigInteger getPkInstRec() {
        return pkInstRec;
    }

    public void setPkInstRec(BigInteger pkInstRec) {
        this.pkInstRec = pkInstRec;
    }

    public Long getInstId() {
        return instId;
    }

    public void setInstId(Long instId) {
        this.instId = instId;
    }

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

    public List<Long> getAppVersionIdList() {
        return appVersionIdList;
    }

    public void setAppVersionIdList(List<Long> appVersionIdList) {
        this.appVersionIdList = appVersionIdList;
    }

    public String getReceiveUserIds() {
        return receiveUserIds;
    }

    public void setReceiveUserIds(String receiveUserIds) {
        this.receiveUserIds = receiveUserIds;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getReceiveType() {
        return receiveType;
    }

    public void setReceiveType(String receiveType) {
        this.receiveType = receiveType;
    }

    public List<AlarmInstTypeRelaRequest> getTypeList() {
        return typeList;
    }

    public void setTypeList(List<AlarmInstTypeRelaRequest> typeList) {
        this.typeList = typeList;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Long getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(Long createUserId) {
        this.createUserId = createUserId;
    }

}
