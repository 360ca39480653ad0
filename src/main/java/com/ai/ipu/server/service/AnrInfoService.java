/*
 * Declares the ANR operations that AnrInfoController calls: paged and single lookups, device and
 * version counts, the occurrence list, changes to dealt status, stack text, and a batch update.
 */
package com.ai.ipu.server.service;

import com.ai.ipu.server.model.requestbean.AnrInfoRequest;
import com.ai.ipu.server.model.requestbean.DealtStatusRequest;
import com.ai.ipu.server.model.responsebean.AnrInfo;
import com.ai.ipu.server.model.responsebean.CountNumber;
import com.alibaba.fastjson.JSONObject;
import com.github.pagehelper.Page;

import java.util.List;
import java.util.Map;

/**
 * 卡顿信息
 */
public interface AnrInfoService {

    Page<AnrInfo> getPageAnrInfo(AnrInfoRequest anrInfoRequest, int pageNumber, int pageSize);

    AnrInfo getAnrInfoById(Long anrId);

    List<CountNumber> countDeviceByAnrId(Long anrId);

    List<CountNumber> countVersionByAnrId(Long anrId);

    Map<String, List> countDeviceAndVersionByAnrId(AnrInfoRequest request) throws Exception;

    int changeDealtStatus(DealtStatusRequest request);

    /**
     * Returns JSON that the controller converts straight into a CommonResponse, so it must already
     * have the envelope's shape.
     */
    JSONObject anrItemList(AnrInfoRequest anrInfoRequest, int pageNumber, int pageSize) throws Exception;

    /**
     * The controller answers a null result with a failure message.
     */
    String getAnrStackRealMsg(String esDocumentId);

    List<AnrInfo> getAnrInfoListByFirstVersion(Long appRecId, Long anrFirstVersionId);

    /**
     * Takes ANRs that carry anrId and anrStackRealMsg, and returns an int that the controller
     * passes back as is.
     */
    int updateAnrInfoList(List<AnrInfo> anrInfoList);
}
