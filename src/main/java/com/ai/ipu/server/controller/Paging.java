package com.ai.ipu.server.controller;

import com.ai.ipu.server.model.requestbean.CommonRequest;
import com.ai.ipu.server.util.IpuContactDisplayConstant;

/**
 * Page number and size of a request: page 1 and the default size when unset, the size capped at the maximum.
 */
final class Paging {

    private Paging() {
    }

    static int number(CommonRequest<?> request) {
        return Math.max(request.getPageNumber(), 1);
    }

    static int size(CommonRequest<?> request) {
        return request.getPageSize() < 1 ? IpuContactDisplayConstant.DEFAULT_PAGE_SIZE
                : Math.min(request.getPageSize(), IpuContactDisplayConstant.MAX_PAGE_SIZE);
    }
}
