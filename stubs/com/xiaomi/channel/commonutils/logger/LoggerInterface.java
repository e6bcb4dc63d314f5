// Stand-in for the Xiaomi push SDK's LoggerInterface (no registry serves the SDK): the sink for the
// push client's log lines, set through Logger.setLogger.
package com.xiaomi.channel.commonutils.logger;

public interface LoggerInterface {
    void setTag(String tag);

    void log(String content, Throwable t);

    void log(String content);
}
