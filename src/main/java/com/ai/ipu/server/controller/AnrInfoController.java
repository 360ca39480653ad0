/*
 * Serves ANR records under /anrInfo: paged lists, single records, device and version counts per
 * ANR, the list of occurrences, changes to dealt status, and stack text. Most endpoints wrap the
 * AnrInfoService result with CommonResponse.success. Lookups of one record or of stack text turn
 * null into a failure response. The occurrence list is handled differently: the service returns a
 * JSON object already shaped like the envelope, and the controller converts it to CommonResponse
 * instead of wrapping it a second time.
 */
package com.ai.ipu.server.controller;

import com.ai.ipu.server.model.requestbean.CommonRequest;
import com.ai.ipu.server.model.requestbean.AnrInfoRequest;
import com.ai.ipu.server.model.requestbean.DealtStatusRequest;
import com.ai.ipu.server.model.responsebean.CommonResponse;
import com.ai.ipu.server.model.responsebean.CountNumber;
import com.ai.ipu.server.model.responsebean.AnrInfo;
import com.ai.ipu.server.service.AnrInfoService;
import com.alibaba.fastjson.JSONObject;
import com.github.pagehelper.Page;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * ANR analysis.
 */
@RestController
@RequestMapping("/anrInfo")
public class AnrInfoController {

    @Autowired
    private AnrInfoService anrInfoService;

    @PostMapping("/getPageAnrInfo")
    public CommonResponse<Page<AnrInfo>> getPageAnrInfo(@RequestBody CommonRequest<AnrInfoRequest> request) {
        // The page number and size are normalised by Paging, so page 0 becomes 1 and an oversized
        // page is capped at the maximum.
        return CommonResponse.success(anrInfoService.getPageAnrInfo(request.getData(), Paging.number(request),
                Paging.size(request)));
    }

    @PostMapping("/getAnrInfoById")
    public CommonResponse<AnrInfo> getAnrInfoById(@RequestBody CommonRequest<AnrInfoRequest> request) {
        // Only anrId is read, and an unknown id becomes a failure with a message.
        AnrInfo anrInfo = anrInfoService.getAnrInfoById(request.getData().getAnrId());
        return anrInfo == null ? CommonResponse.fail("卡顿信息不存在") : CommonResponse.success(anrInfo);
    }

    @PostMapping("/countDeviceByAnrId")
    public CommonResponse<List<CountNumber>> countDeviceByAnrId(@RequestBody CommonRequest<AnrInfoRequest> request) {
        // Counts are taken by anrId alone and returned unpaged.
        return CommonResponse.success(anrInfoService.countDeviceByAnrId(request.getData().getAnrId()));
    }

    @PostMapping("/countVersionByAnrId")
    public CommonResponse<List<CountNumber>> countVersionByAnrId(@RequestBody CommonRequest<AnrInfoRequest> request) {
        return CommonResponse.success(anrInfoService.countVersionByAnrId(request.getData().getAnrId()));
    }

    /**
     * The ES page of the ANR's occurrences, or the service's failure, in the response envelope.
     */
    @PostMapping("/anrItemList")
    public CommonResponse anrItemList(@RequestBody CommonRequest<AnrInfoRequest> request) throws Exception {
        // toJavaObject maps the JSON object's fields onto CommonResponse by name, so the service
        // has to use the envelope's own field names. Wrapping it with success instead would nest
        // one envelope inside another. The raw return type drops the generic data type.
        return anrInfoService.anrItemList(request.getData(), Paging.number(request), Paging.size(request))
                .toJavaObject(CommonResponse.class);
    }

    @PostMapping("/countDeviceAndVersionByAnrId")
    public CommonResponse<Map<String, List>> countDeviceAndVersionByAnrId(@RequestBody CommonRequest<AnrInfoRequest> request)
            throws Exception {
        // The whole request bean is passed rather than only anrId. Any exception from the service
        // propagates out of the handler.
        return CommonResponse.success(anrInfoService.countDeviceAndVersionByAnrId(request.getData()));
    }

    @PostMapping("/changeDealtStatus")
    public CommonResponse<Integer> changeDealtStatus(@RequestBody CommonRequest<DealtStatusRequest> request) {
        // Returns the service's integer as success without checking it.
        return CommonResponse.success(anrInfoService.changeDealtStatus(request.getData()));
    }

    /**
     * data: esDocumentId
     */
    @PostMapping("/getAnrStackRealMsg")
    public CommonResponse<String> getAnrStackRealMsg(@RequestBody CommonRequest<JSONObject> request) {
        // data is an untyped JSONObject, and getString returns null for a missing key, so that
        // null is what reaches the service.
        String stack = anrInfoService.getAnrStackRealMsg(request.getData().getString("esDocumentId"));
        // A null stack from the service becomes a failure with a message.
        return stack == null ? CommonResponse.fail("堆栈反混淆失败") : CommonResponse.success(stack);
    }

    /**
     * data: appRecId, anrFirstVersionId
     */
    @PostMapping("/getAnrInfoListByFirstVersion")
    public CommonResponse<List<AnrInfo>> getAnrInfoListByFirstVersion(@RequestBody CommonRequest<AnrInfo> request) {
        // data is bound as an AnrInfo bean, but only appRecId and anrFirstVersionId are read from
        // it.
        return CommonResponse.success(anrInfoService.getAnrInfoListByFirstVersion(request.getData().getAppRecId(),
                request.getData().getAnrFirstVersionId()));
    }

    /**
     * data: the ANRs, each with anrId and anrStackRealMsg
     */
    @PostMapping("/updateAnrInfoList")
    public CommonResponse<Integer> updateAnrInfoList(@RequestBody CommonRequest<List<AnrInfo>> request) {
        // The list goes to the service as received, and the integer it returns is passed back as
        // success.
        return CommonResponse.success(anrInfoService.updateAnrInfoList(request.getData()));
    }
}
