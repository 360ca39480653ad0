/*
 * Declares the overview statistics for an app: one map of totals and four maps of named lists for
 * hourly crash and ANR series.
 */
package com.ai.ipu.server.service;

import com.ai.ipu.server.model.requestbean.AppCountRequest;

import java.util.List;
import java.util.Map;

/**
 * 应用概况统计
 */
public interface AppCountService {

    Map<String, Object> countTotalCrsh(AppCountRequest request);

    Map<String, List> countAggregateHourCrshList(AppCountRequest request);

    Map<String, List> countAggregateHourAnrList(AppCountRequest request);

    /**
     * Takes the same request bean as the aggregate series and returns the same map shape.
     */
    Map<String, List> countHourCrshList(AppCountRequest request);

    Map<String, List> countHourAnrList(AppCountRequest request);
}
