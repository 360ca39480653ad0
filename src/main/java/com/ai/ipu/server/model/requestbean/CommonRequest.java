/*
 * Generic request envelope pairing a business payload of any type with page number and page size.
 * The constructors let callers set only the payload, or the payload with paging. Paging fields are
 * primitive ints, so a value never set reads as 0, never null.
 */
package com.ai.ipu.server.model.requestbean;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

@ApiModel(value = "请求参数 ", description = "统一的请求参数")
public class CommonRequest<T> implements Serializable {

    /** 序列化ID */
    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "业务数据", notes = "业务数据")
    private T data;

    @ApiModelProperty(value = "当前页数", notes = "当前页数")
    private int pageNumber;

    @ApiModelProperty(value = "每页条数", notes = "每页条数")
    private int pageSize;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Leaves data null and both paging fields at 0.
     */
    public CommonRequest() {

    }

    /**
     * Paging stays at 0 and 0 here, so code reading pageSize gets 0 unless a setter changes it.
     */
    public CommonRequest(T data) {
        this.data = data;
    }

    /**
     * Stores the three arguments as given; there is no check for negative or zero values.
     */
    public CommonRequest(T data, int pageNumber, int pageSize) {
        this.data = data;
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
    }
}
