/*
 * Serves crash records under /crashInfo: paged lists, single records, device and version counts
 * per crash, the affected devices, the list of occurrences, changes to dealt status, and stack
 * text. Most endpoints unwrap data, call CrashInfoService and wrap the result with
 * CommonResponse.success. Lookups of one record or of stack text turn null into a failure. Unlike
 * the ANR controller, the version counts and the device list here take paging. The occurrence list
 * comes back from the service already in envelope form and is converted, not wrapped.
 */
package com.ai.ipu.server.controller;

import com.ai.ipu.server.model.requestbean.CommonRequest;
import com.ai.ipu.server.model.requestbean.CrashInfoRequest;
import com.ai.ipu.server.model.requestbean.DealtStatusRequest;
import com.ai.ipu.server.model.responsebean.CommonResponse;
import com.ai.ipu.server.model.responsebean.CountNumber;
import com.ai.ipu.server.model.responsebean.CrashDeviceInfo;
import com.ai.ipu.server.model.responsebean.CrashInfo;
import com.ai.ipu.server.service.CrashInfoService;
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
 * Crash analysis.
 */
@RestController
@RequestMapping("/crashInfo")
public class CrashInfoController {

    @Autowired
    private CrashInfoService crashInfoService;

    @PostMapping("/getPageCrashInfo")
    public CommonResponse<Page<CrashInfo>> getPageCrashInfo(@RequestBody CommonRequest<CrashInfoRequest> request) {
        // Paging normalises the page: for example, page 0 with size 0 arrives at the service as
        // page 1 with the default size.
        return CommonResponse.success(crashInfoService.getPageCrashInfo(request.getData(), Paging.number(request),
                Paging.size(request)));
    }

    @PostMapping("/getCrashInfoById")
    public CommonResponse<CrashInfo> getCrashInfoById(@RequestBody CommonRequest<CrashInfoRequest> request) {
        // Only crshId is read from the request bean.
        CrashInfo crashInfo = crashInfoService.getCrashInfoById(request.getData().getCrshId());
        // An unknown crash becomes a failure with a message.
        return crashInfo == null ? CommonResponse.fail("崩溃信息不存在") : CommonResponse.success(crashInfo);
    }

    @PostMapping("/countDeviceByCrshId")
    public CommonResponse<List<CountNumber>> countDeviceByCrshId(@RequestBody CommonRequest<CrashInfoRequest> request) {
        // Device counts are unpaged, while the version counts and the device list below take a
        // page number and size.
        return CommonResponse.success(crashInfoService.countDeviceByCrshId(request.getData().getCrshId()));
    }

    @PostMapping("/countVersionByCrshId")
    public CommonResponse<List<CountNumber>> countVersionByCrshId(@RequestBody CommonRequest<CrashInfoRequest> request) {
        // The page values from Paging go to the service together with crshId.
        return CommonResponse.success(crashInfoService.countVersionByCrshId(request.getData().getCrshId(),
                Paging.number(request), Paging.size(request)));
    }

    @PostMapping("/crshDeviceListByCrshId")
    public CommonResponse<List<CrashDeviceInfo>> crshDeviceListByCrshId(@RequestBody CommonRequest<CrashInfoRequest> request) {
        // The device list is paged the same way, by crshId.
        return CommonResponse.success(crashInfoService.crshDeviceListByCrshId(request.getData().getCrshId(),
                Paging.number(request), Paging.size(request)));
    }

    /**
     * The ES page of the crash's occurrences, or the service's failure, in the response envelope.
     */
    @PostMapping("/crshItemList")
    public CommonResponse crshItemList(@RequestBody CommonRequest<CrashInfoRequest> request) throws Exception {
        // The service's JSON is mapped onto CommonResponse by field name, so it must use the
        // envelope's field names. Its own failure passes through unchanged rather than being
        // wrapped as a success.
        return crashInfoService.crshItemList(request.getData(), Paging.number(request), Paging.size(request))
                .toJavaObject(CommonResponse.class);
    }

    @PostMapping("/countDeviceAndVersionByCrshId")
    public CommonResponse<Map<String, List>> countDeviceAndVersionByCrshId(@RequestBody CommonRequest<CrashInfoRequest> request)
            throws Exception {
        // The whole request bean is passed, and any exception from the service propagates out of
        // the handler.
        return CommonResponse.success(crashInfoService.countDeviceAndVersionByCrshId(request.getData()));
    }

    @PostMapping("/changeDealtStatus")
    public CommonResponse<Integer> changeDealtStatus(@RequestBody CommonRequest<DealtStatusRequest> request) {
        // The status bean goes to the service whole, and its integer result comes back as success.
        return CommonResponse.success(crashInfoService.changeDealtStatus(request.getData()));
    }

    /**
     * data: esDocumentId
     */
    @PostMapping("/getCrashStackRealMsg")
    public CommonResponse<String> getCrashStackRealMsg(@RequestBody CommonRequest<JSONObject> request) {
        // A missing esDocumentId key yields null, and that null is passed on to the service.
        String stack = crashInfoService.getCrashStackRealMsg(request.getData().getString("esDocumentId"));
        // A null stack from the service becomes a failure with a message.
        return stack == null ? CommonResponse.fail("堆栈反混淆失败") : CommonResponse.success(stack);
    }

    /**
     * data: appRecId, crshFirstVersionId
     */
    @PostMapping("/getCrashInfoListByFirstVersion")
    public CommonResponse<List<CrashInfo>> getCrashInfoListByFirstVersion(@RequestBody CommonRequest<CrashInfo> request) {
        // data is bound as a CrashInfo bean, but only appRecId and crshFirstVersionId are read
        // from it.
        return CommonResponse.success(crashInfoService.getCrashInfoListByFirstVersion(request.getData().getAppRecId(),
                request.getData().getCrshFirstVersionId()));
    }

    /**
     * data: the crashes, each with crshId and crshStackRealMsg
     */
    @PostMapping("/updateCrashInfoList")
    public CommonResponse<Integer> updateCrashInfoList(@RequestBody CommonRequest<List<CrashInfo>> request) {
        // Each crash in the list is expected to carry crshId and crshStackRealMsg, and the
        // service's integer comes back as success.
        return CommonResponse.success(crashInfoService.updateCrashInfoList(request.getData()));
    }
}
