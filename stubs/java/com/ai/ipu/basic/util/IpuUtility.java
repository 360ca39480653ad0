// Stand-in for the outside framework's error helpers: both throw, and ResponseAspect turns the throw into a failed CommonResponse.
package com.ai.ipu.basic.util;

public class IpuUtility {

    public static void error(String message) {
        throw new IpuException(message);
    }

    public static void errorCode(String code) {
        throw new IpuException(code);
    }
}
