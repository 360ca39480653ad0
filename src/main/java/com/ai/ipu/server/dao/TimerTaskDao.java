/*
 * Reads scheduled job rows and updates a job's cron expression and parameters through statements
 * under NAMESPACE on the inherited SQL dao; failures are logged, reported as HTTP_SQL through
 * IpuUtility and returned as null or 0.
 */
package com.ai.ipu.server.dao;

import com.ai.ipu.basic.util.IpuUtility;
import com.ai.ipu.data.impl.JsonMap;
import com.ai.ipu.server.model.responsebean.TimerTask;
import com.alibaba.fastjson.JSON;

import java.util.List;
import java.util.Map;

/**
 * 定时任务
 */
public class TimerTaskDao extends IpuSqlMgmtBaseDao {

    private static final String NAMESPACE = "com.ai.ipu.server.timertask";

    /**
     * 构造器
     *
     * @param connName 数据源标识
     * @throws Exception 构造异常时抛出
     */
    public TimerTaskDao(String connName) throws Exception {
        super(connName);
    }

    /**
     * 获取定时任务列表
     *
     * @param jobId   作业编号
     * @param jobName 作业名称
     * @return List<TimerTask>
     */
    public List<TimerTask> getTimerTaskList(Long jobId, String jobName) {
        try {
            Map<String, Object> params = new JsonMap();
            params.put("jobId", jobId);
            // Both filters are stored under their keys even when null.
            params.put("jobName", jobName);
            return dao.executeSelect(NAMESPACE, "getTimerTaskList", params, TimerTask.class);
        } catch (Exception e) {
            logger.error("查询定时任务SQL执行异常", e);
            IpuUtility.errorCode("HTTP_SQL");
            return null;
        }
    }

    /**
     * 动态修改定时任务的轮询时间
     *
     * @param jobId   作业编号
     * @param jobCron cron表达式
     * @param jobParam 任务json参数
     * @return int 修改条数
     */
    public int modifyTaskCron(Long jobId, String jobCron, Map<String, Object> jobParam) {
        try {
            Map<String, Object> params = new JsonMap();
            params.put("jobId", jobId);
            params.put("jobCron", jobCron);
            // The parameter map is stored as one JSON string via fastjson, so {timeout=30} is
            // written as {"timeout":30}.
            params.put("jobParam", JSON.toJSONString(jobParam));
            // Cron and parameters change together in one update; the count is 0 when no job
            // matched or the update failed.
            return dao.executeUpdate(NAMESPACE, "modifyTaskCron", params);
        } catch (Exception e) {
            logger.error("修改定时任务的轮询时间SQL执行异常", e);
            IpuUtility.errorCode("HTTP_SQL");
            return 0;
        }
    }
}
