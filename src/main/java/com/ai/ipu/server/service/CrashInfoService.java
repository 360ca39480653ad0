/*
 * Declares the crash operations that CrashInfoController calls: paged and single lookups, device
 * and version counts, the devices affected, the occurrence list, changes to dealt status, stack
 * text, and a batch update.
 */
package com.ai.ipu.server.service;

import com.ai.ipu.basic.util.IpuException;
import com.ai.ipu.server.model.requestbean.CrashInfoRequest;
import com.ai.ipu.server.model.requestbean.DealtStatusRequest;
import com.ai.ipu.server.model.responsebean.CountNumber;
import com.ai.ipu.server.model.responsebean.CrashDeviceInfo;
import com.ai.ipu.server.model.responsebean.CrashInfo;
import com.alibaba.fastjson.JSONObject;
import com.github.pagehelper.Page;

import java.util.List;
import java.util.Map;

/**
 * 崩溃信息
 */
public interface CrashInfoService {

    Page<CrashInfo> getPageCrashInfo(CrashInfoRequest crashInfoRequest, int pageNumber, int pageSize);

    CrashInfo getCrashInfoById(Long crshId);

    List<CountNumber> countDeviceByCrshId(Long crshId);

    /**
     * The returned JSON is converted by the controller directly into a CommonResponse, so it has
     * to carry the envelope's fields.
     */
    JSONObject crshItemList(CrashInfoRequest crashInfoRequest, int pageNumber, int pageSize) throws Exception;

    /**
     * Paged, unlike the unpaged device counts just above it.
     */
    List<CrashDeviceInfo> crshDeviceListByCrshId(Long crshId, int pageNumber, int pageSize);

    /**
     * The version counts are paged here, while the ANR interface's version counts take no paging.
     */
    List<CountNumber> countVersionByCrshId(Long crshId, int pageNumber, int pageSize);

    Map<String, List> countDeviceAndVersionByCrshId(CrashInfoRequest request) throws Exception;

    /**
     * The only method here that declares IpuException.
     */
    int changeDealtStatus(DealtStatusRequest dealtStatusRequest) throws IpuException;

    /**
     * A null result is turned into a failure by the controller.
     */
    String getCrashStackRealMsg(String esDocumentId);

    List<CrashInfo> getCrashInfoListByFirstVersion(Long appRecId, Long crshFirstVersionId);

    /**
     * Each crash passed in carries crshId and crshStackRealMsg.
     */
    int updateCrashInfoList(List<CrashInfo> crashInfoList);
}
