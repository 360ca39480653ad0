/*
 * Bundles the parameters of one query: a target named by fileName, tableName and type, an
 * operation string and an entity payload, a paging window, a time range on a named field, a sort
 * field and direction, and a grouping field. Every member is a plain setter or getter with no
 * checks or defaults. Unlike the request beans around it, the class is neither Serializable nor
 * annotated for API documentation.
 */
package com.ai.ipu.server.model.requestbean;

public class EsRequestEntity 
{
    private String fileName;
    private String tableName;
    private String type;
    private String methods;
    private String entity;
    
    /**
     * Boxed so that an unset page start or size stays null, and a caller can tell it apart from an
     * explicit 0.
     */
    private Integer startNumber;
    private Integer pageSize;
    
    /**
     * The times are held as raw strings, and timeFieldName names the field they apply to. Their
     * format and their order are left to the consumer.
     */
    private String startTime;
    private String endTime;
    private String timeFieldName;
    
    /**
     * sortType is free text as well, so the accepted direction values are whatever the consumer
     * compares against.
     */
    private String sortFieldName;
    private String sortType;
    
    /**
     * Also a single string, so naming more than one grouping field would need a convention agreed
     * with the reader.
     */
    private String groupField;

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
    public void setTableName(String tableName) {
        this.tableName = tableName;
    }
    public void setType(String type) {
        this.type = type;
    }
    public void setMethods(String methods) {
        this.methods = methods;
    }
    public void setEntity(String entity) {
        this.entity = entity;
    }
    public void setStartNumber(Integer startNumber) {
        this.startNumber = startNumber;
    }
    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
    public void setTimeFieldName(String timeFieldName) {
        this.timeFieldName = timeFieldName;
    }
    public void setSortFieldName(String sortFieldName) {
        this.sortFieldName = sortFieldName;
    }
    public void setSortType(String sortType) {
        this.sortType = sortType;
    }
    public void setGroupField(String groupField) {
        this.groupField = groupField;
    }
    public String getFileName() {
        return fileName;
    }
    public String getTableName() {
        return tableName;
    }
    public String getType() {
        return type;
    }
    public String getMethods() {
        return methods;
    }
    public String getEntity() {
        return entity;
    }
    public Integer getStartNumber() {
        return startNumber;
    }
    public Integer getPageSize() {
        return pageSize;
    }
    public String getStartTime() {
        return startTime;
    }
    public String getEndTime() {
        return endTime;
    }
    public String getTimeFieldName() {
        return timeFieldName;
    }
    public String getSortFieldName() {
        return sortFieldName;
    }
    public String getSortType() {
        return sortType;
    }
    public String getGroupField() {
        return groupField;
    }
}
