// Stand-in for the outside framework's logger type (com.ai.ipu.basic.log): only the members this project calls.
package com.ai.ipu.basic.log;

public interface ILogger {

    void debug(String message);

    void info(String message);

    void error(String message);

    void error(String message, Throwable cause);
}
