/*
 * Flattens one alarm notification into a single row: the alarm log fields, type-level settings,
 * instance-level values, a relation record and send-tracking values. Every property of AlarmLog
 * reappears here with the same name and type, and alarmTimeString is added among them, so a copy
 * by property name moves the log part across. Several values come in pairs or triples under
 * different prefixes, such as searchRange, defaultSearchRange and relaSearchRange. The class only
 * stores them and never picks one over another.
 */
package com.ai.ipu.server.model.responsebean;

import java.io.Serializable;
import java.util.Date;

public class AlarmAllInfoLog implements Serializable
{

    /**
     * Fixed so that Java serialization does not compute a version from this long field list, which
     * would change whenever a field is added.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The block from logId to replayTimes mirrors AlarmLog. alarmTimeString is the only field in
     * it that AlarmLog lacks.
     */
    private Long logId;

    private Long instId;

    private Long ruleTypeId;

    private Integer searchRange;

    private String parameters;

    private Date alarmTime;

    /**
     * Set separately from alarmTime. Neither setter updates the other, so whoever fills the row
     * must keep the text and the Date in agreement.
     */
    private String alarmTimeString;

    private String alarmValue;

    /**
     * AlarmLog documents this as a comma-separated id list, such as "3,7,12", stored as one
     * string. instReceiveUserIds below is a separate string, and no code here merges the two.
     */
    private String receiveUserIds;

    private String pushTemplateId;

    private String pushTemplateContent;

    private Integer pushSuccCount;

    private String pushRespContent;

    /**
     * A String, although AlarmLog documents it as a count of consecutive pushes, so any numeric
     * comparison needs parsing first.
     */
    private String replayTimes;
    
    /**
     * The fields from ruleTypeName to typeStatus carry type-level values. Several have a
     * counterpart elsewhere in the row, such as defaultMaxSendTimes beside maxSendTimes and
     * typePushTemplateId beside pushTemplateId, and which one applies is not decided here.
     */
    private String ruleTypeName;
    
    private String crontabBeanId;
    
    private Integer paramUnitType;
    
    private Integer defaultSearchRange;

    private Integer exceptionType;
    
    private String typePushTemplateId;
    
    private Integer defaultMaxSendTimes;
    
    private Long defaultResetTime;
    
    /**
     * A primitive int, so it starts at 0 and can never be null, unlike the boxed fields around it.
     * An unset value therefore reads the same as 0.
     */
    private int typeStatus;
    
    /**
     * appRecId and appVersionId share their names and types with MobileDataRequest, so a request's
     * identifiers line up with these properties by name.
     */
    private Long appRecId;
    
    private Long appVersionId;
    
    private String instReceiveUserIds;
    
    private String receiveType;
    
    /**
     * Like typeStatus, this is a primitive int that defaults to 0.
     */
    private int instStatus;
    
    /**
     * From relaId to lastSendTimeString the fields are all boxed or String apart from none, so
     * each may be null when the row was filled without them.
     */
    private Long relaId;
    
    private Integer relaSearchRange;
    
    private String relaParameters;
    
    private Integer maxSendTimes;
    
    private Long resetTime;
    
    private Integer sendCount;
    
    private Date lastSendTime;
    
    /**
     * The text twin of lastSendTime, under the same rule as alarmTimeString: the two are set
     * independently.
     */
    private String lastSendTimeString;

    public void setLogId(Long logId) {
        this.logId = logId;
    }

    public void setInstId(Long instId) {
        this.instId = instId;
    }

    public void setRuleTypeId(Long ruleTypeId) {
        this.ruleTypeId = ruleTypeId;
    }

    public void setSearchRange(Integer searchRange) {
        this.searchRange = searchRange;
    }

    public void setParameters(String parameters) {
        this.parameters = parameters;
    }

    /**
     * Stores the caller's Date reference itself, so later changes to that Date also change this
     * record, and getAlarmTime hands out the same instance.
     */
    public void setAlarmTime(Date alarmTime) {
        this.alarmTime = alarmTime;
    }

    public void setAlarmTimeString(String alarmTimeString) {
        this.alarmTimeString = alarmTimeString;
    }

    public void setAlarmValue(String alarmValue) {
        this.alarmValue = alarmValue;
    }

    public void setReceiveUserIds(String receiveUserIds) {
        this.receiveUserIds = receiveUserIds;
    }

    public void setPushTemplateId(String pushTemplateId) {
        this.pushTemplateId = pushTemplateId;
    }

    public void setPushTemplateContent(String pushTemplateContent) {
        this.pushTemplateContent = pushTemplateContent;
    }

    public void setPushSuccCount(Integer pushSuccCount) {
        this.pushSuccCount = pushSuccCount;
    }

    public void setPushRespContent(String pushRespContent) {
        this.pushRespContent = pushRespContent;
    }

    public void setReplayTimes(String replayTimes) {
        this.replayTimes = replayTimes;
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

    public void setTypePushTemplateId(String typePushTemplateId) {
        this.typePushTemplateId = typePushTemplateId;
    }

    public void setDefaultMaxSendTimes(Integer defaultMaxSendTimes) {
        this.defaultMaxSendTimes = defaultMaxSendTimes;
    }

    public void setDefaultResetTime(Long defaultResetTime) {
        this.defaultResetTime = defaultResetTime;
    }

    /**
     * Takes an int, so passing a null Integer here unboxes it and throws NullPointerException.
     */
    public void setTypeStatus(int typeStatus) {
        this.typeStatus = typeStatus;
    }

    public void setAppRecId(Long appRecId) {
        this.appRecId = appRecId;
    }

    public void setAppVersionId(Long appVersionId) {
        this.appVersionId = appVersionId;
    }

    public void setInstReceiveUserIds(String instReceiveUserIds) {
        this.instReceiveUserIds = instReceiveUserIds;
    }

    public void setReceiveType(String receiveType) {
        this.receiveType = receiveType;
    }

    public void setInstStatus(int instStatus) {
        this.instStatus = instStatus;
    }

    public void setRelaId(Long relaId) {
        this.relaId = relaId;
    }

    public void setRelaSearchRange(Integer relaSearchRange) {
        this.relaSearchRange = relaSearchRange;
    }

    public void setRelaParameters(String relaParameters) {
        this.relaParameters = relaParameters;
    }

    public void setMaxSendTimes(Integer maxSendTimes) {
        this.maxSendTimes = maxSendTimes;
    }

    public void setResetTime(Long resetTime) {
        this.resetTime = resetTime;
    }

    public void setSendCount(Integer sendCount) {
        this.sendCount = sendCount;
    }

    /**
     * Like setAlarmTime, this keeps the given Date instance rather than a copy.
     */
    public void setLastSendTime(Date lastSendTime) {
        this.lastSendTime = lastSendTime;
    }

    public void setLastSendTimeString(String lastSendTimeString) {
        this.lastSendTimeString = lastSendTimeString;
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

    public Integer getSearchRange() {
        return searchRange;
    }

    public String getParameters() {
        return parameters;
    }

    public Date getAlarmTime() {
        return alarmTime;
    }

    public String getAlarmTimeString() {
        return alarmTimeString;
    }

    public String getAlarmValue() {
        return alarmValue;
    }

    public String getReceiveUserIds() {
        return receiveUserIds;
    }

    public String getPushTemplateId() {
        return pushTemplateId;
    }

    public String getPushTemplateContent() {
        return pushTemplateContent;
    }

    public Integer getPushSuccCount() {
        return pushSuccCount;
    }

    public String getPushRespContent() {
        return pushRespContent;
    }

    public String getReplayTimes() {
        return replayTimes;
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

    public String getTypePushTemplateId() {
        return typePushTemplateId;
    }

    public Integer getDefaultMaxSendTimes() {
        return defaultMaxSendTimes;
    }

    public Long getDefaultResetTime() {
        return defaultResetTime;
    }

    public int getTypeStatus() {
        return typeStatus;
    }

    public Long getAppRecId() {
        return appRecId;
    }

    public Long getAppVersionId() {
        return appVersionId;
    }

    public String getInstReceiveUserIds() {
        return instReceiveUserIds;
    }

    public String getReceiveType() {
        return receiveType;
    }

    public int getInstStatus() {
        return instStatus;
    }

    public Long getRelaId() {
        return relaId;
    }

    public Integer getRelaSearchRange() {
        return relaSearchRange;
    }

    public String getRelaParameters() {
        return relaParameters;
    }

    public Integer getMaxSendTimes() {
        return maxSendTimes;
    }

    public Long getResetTime() {
        return resetTime;
    }

    public Integer getSendCount() {
        return sendCount;
    }

    public Date getLastSendTime() {
        return lastSendTime;
    }

    public String getLastSendTimeString() {
        return lastSendTimeString;
    }
}
