// Stand-in for the outside framework's base exception: unchecked, so it passes through methods without throws.
// Raised inside an HTTP request, it marks that request's database work to be rolled back (SqlMgmtDaoFactory).
package com.ai.ipu.basic.util;

import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;

public class IpuBaseException extends RuntimeException {

    public static final String ROLLBACK_ONLY = IpuBaseException.class.getName() + ".rollbackOnly";

    private static final long serialVersionUID = 1L;

    public IpuBaseException(String message) {
        super(message);
        markRollbackOnly();
    }

    public IpuBaseException(Throwable cause) {
        super(cause.getMessage(), cause);
        markRollbackOnly();
    }

    private static void markRollbackOnly() {
        RequestAttributes request = RequestContextHolder.getRequestAttributes();
        if (request != null) {
            request.setAttribute(ROLLBACK_ONLY, Boolean.TRUE, RequestAttributes.SCOPE_REQUEST);
        }
    }
}
