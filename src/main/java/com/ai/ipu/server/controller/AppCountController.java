/*
 * Serves app overview statistics under /appCount: a crash total and four hourly series, one
 * aggregate and one per-hour series each for crashes and ANRs. Each endpoint passes the
 * AppCountRequest from the envelope to AppCountService unchanged and wraps the returned map with
 * CommonResponse.success. No endpoint here produces a failure response of its own.
 */
package com.ai.ipu.server.controller;

import com.ai.ipu.server.model.requestbean.AppCountRequest;
import com.ai.ipu.server.model.requestbean.CommonRequest;
import com.ai.ipu.server.model.responsebean.CommonResponse;
import com.ai.ipu.server.service.AppCountService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * App overview totals and hourly series.
 */
@RestController
@RequestMapping("/appCount")
public class AppCountController {

    @Autowired
    private AppCountService appCountService;

    @PostMapping("/countTotalCrsh")
    public CommonResponse<Map<String, Object>> countTotalCrsh(@RequestBody CommonRequest<AppCountRequest> request) {
        // The map of named totals is returned exactly as the service builds it.
        return CommonResponse.success(appCountService.countTotalCrsh(request.getData()));
    }

    @PostMapping("/countAggregateHourCrshList")
    public CommonResponse<Map<String, List>> countAggregateHourCrshList(@RequestBody CommonRequest<AppCountRequest> request) {
        // Each series endpoint returns a map of name to list, straight from the service.
        return CommonResponse.success(appCountService.countAggregateHourCrshList(request.getData()));
    }

    @PostMapping("/countAggregateHourAnrList")
    public CommonResponse<Map<String, List>> countAggregateHourAnrList(@RequestBody CommonRequest<AppCountRequest> request) {
        return CommonResponse.success(appCountService.countAggregateHourAnrList(request.getData()));
    }

    @PostMapping("/countHourCrshList")
    public CommonResponse<Map<String, List>> countHourCrshList(@RequestBody CommonRequest<AppCountRequest> request) {
        // The per-hour endpoints call different service methods from the aggregate ones but take
        // the same request bean.
        return CommonResponse.success(appCountService.countHourCrshList(request.getData()));
    }

    @PostMapping("/countHourAnrList")
    public CommonResponse<Map<String, List>> countHourAnrList(@RequestBody CommonRequest<AppCountRequest> request) {
        return CommonResponse.success(appCountService.countHourAnrList(request.getData()));
    }
}
