/*
 * Carries the filters for an alarm-log lookup: a page size, a string bean id, three integer codes
 * and six Long ids. Every field is a wrapper type, so an unset filter reads as null rather than 0.
 * This lets code reading the object tell "not given" apart from a real zero. Setters only store
 * and getters only return; nothing is validated, converted or defaulted.
 */
package com.ai.ipu.server.model.requestbean;

import java.io.Serializable;

/**
 * Implements Serializable with a fixed serialVersionUID, so its serialized form stays readable as
 * long as the field layout is compatible.
 */
public class AlarmInfoLogRequest implements Serializable {

    // 序列ID
    private static final long serialVersionUID = 1L;
    // 分页条件中的每页查询数量
    private Integer size;
    // 执行Bean的ID
    private String crontabBeanId;

    // 条件的开始
    private Integer exceptionType;

    /**
     * The status codes are plain Integers with no allowed range enforced here; any value,
     * including null, is accepted.
     */
    private Integer typeStatus;

    private Integer instStatus;

    /**
     * The six ids that follow are all nullable Longs. Each getter hands back exactly what its
     * setter stored, with no lookup or defaulting.
     */
    private Long logId;

    private Long instId;

    private Long ruleTypeId;

    private Long appRecId;

    private Long appVersionId;

    private Long relaId;

    public void setSize(Integer size) {
        this.size = size;
    }

    public void setCrontabBeanId(String crontabBeanId) {
        this.crontabBeanId = crontabBeanId;
    }

    public void setExceptionType(Integer exceptionType) {
        this.exceptionType = exceptionType;
    }

    public void setTypeStatus(Integer typeStatus) {
        this.typeStatus = typeStatus;
    }

    public void setInstStatus(Integer instStatus) {
        this.instStatus = instStatus;
    }

    public void setLogId(Long logId) {
        this.logId = logId;
    }

    public void setInstId(Long instId) {
        this.instId = instId;
    }

    public void setRuleTypeId(Long ruleTypeId) {
        this.ruleTypeId = ruleTypeId;
    }

    public void setAppRecId(Long appRecId) {
        this.appRecId = appRecId;
    }

    public void setAppVersionId(Long appVersionId) {
        this.appVersionId = appVersionId;
    }

    public void setRelaId(Long relaId) {
        this.relaId = relaId;
    }

    // 查询对应参数方法
    public Integer getSize() {
        return size;
    }

    public String getCrontabBeanId() {
        return crontabBeanId;
    }

    public Integer getExceptionType() {
        return exceptionType;
    }

    public Integer getTypeStatus() {
        return typeStatus;
    }

    public Integer getInstStatus() {
        return instStatus;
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

    public Long getAppRecId() {
        return appRecId;
    }

    public Long getAppVersionId() {
        return appVersionId;
    }

    public Long getRelaId() {
        return relaId;
    }

}
