// Stand-in for the outside framework's logger factory: hands every call on to SLF4J.
package com.ai.ipu.basic.log;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IpuLoggerFactory {

    public static ILogger createLogger(Class<?> clazz) {
        Logger logger = LoggerFactory.getLogger(clazz);
        return new ILogger() {
            @Override
            public void debug(String message) {
                logger.debug(message);
            }

            @Override
            public void info(String message) {
                logger.info(message);
            }

            @Override
            public void error(String message) {
                logger.error(message);
            }

            @Override
            public void error(String message, Throwable cause) {
                logger.error(message, cause);
            }
        };
    }
}
