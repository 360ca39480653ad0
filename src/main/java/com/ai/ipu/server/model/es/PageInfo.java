/*
 * Plain holder for paging and sorting input: a start position, a page size, a sort field name and
 * a sort direction. Values are stored exactly as set, with no checks. Unset fields read as 0 or
 * null.
 */
package com.ai.ipu.server.model.es;

/**
 * 分页类
 */

public class PageInfo {

    // 开始数
    private int startNumber;

    // 每页的数量
    private int pageSize;

    // 排序字段
    private String sortName;

    // 排序方式
    private String direction;

    public int getStartNumber() {
        return startNumber;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getSortName() {
        return sortName;
    }

    public String getDirection() {
        return direction;
    }

    public void setStartNumber(int startNumber) {
        this.startNumber = startNumber;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setSortName(String sortName) {
        this.sortName = sortName;
    }

    /**
     * The direction is kept as a free string, so any value passes through here unchanged.
     */
    public void setDirection(String direction) {
        this.direction = direction;
    }

}
