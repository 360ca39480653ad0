// Stand-in for the outside framework's exception: built from a message or a cause.
package com.ai.ipu.basic.util;

public class IpuException extends IpuBaseException {

    private static final long serialVersionUID = 1L;

    public IpuException(String message) {
        super(message);
    }

    public IpuException(Throwable cause) {
        super(cause);
    }
}
