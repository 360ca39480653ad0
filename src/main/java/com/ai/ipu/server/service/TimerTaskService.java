package com.ai.ipu.server.service;

/**
 * 定时任务
 */
public interface TimerTaskService {

    /**
     * The "lastTime" kept in the job's parameters, or 0 when there is none.
     */
    long getLastTriggerTime(String jobName);
}
