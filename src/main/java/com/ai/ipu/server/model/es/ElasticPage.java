/*
 * Holds one page of search results as raw JSON objects together with paging counters, and turns
 * those objects into typed values on demand. Callers fill the counters and the result list through
 * the setters, then call getList with a target class. getList walks the stored list in order,
 * writes each object back out as a JSON string and passes that string to
 * BusinessObjectsSerializer.deserialize.
 */
package com.ai.ipu.server.model.es;

import com.ai.ipu.server.util.BusinessObjectsSerializer;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 分页结果
 */
public class ElasticPage<T extends Serializable> {

    private long total;

    private int startNumber;

    private int pageSize;

    private List<JSONObject> results;

    /**
     * The method's own type parameter is separate from the class's one, so any class can be
     * requested. An empty results list gives an empty list. If setResults was never called,
     * results is null and the loop throws NullPointerException. The output keeps the input order,
     * with one element per stored object.
     */
    public <T> List<T> getList(Class<T> clazz) {
        List<T> list = new ArrayList<T>();
        for (JSONObject jsonObject : results) {
            list.add(BusinessObjectsSerializer.deserialize(jsonObject.toJSONString(), clazz));
        }
        return list;
    }

    public long getTotal() {
        return total;
    }

    public int getStartNumber() {
        return startNumber;
    }

    public int getPageSize() {
        return pageSize;
    }

    public List<JSONObject> getResults() {
        return results;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public void setStartNumber(int startNumber) {
        this.startNumber = startNumber;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setResults(List<JSONObject> results) {
        this.results = results;
    }
}
