// Stand-in for the outside framework's base exception: unchecked, so it passes through methods without throws.
package com.ai.ipu.basic.util;

public class IpuBaseException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public IpuBaseException(String message) {
        super(message);
    }

    public IpuBaseException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
