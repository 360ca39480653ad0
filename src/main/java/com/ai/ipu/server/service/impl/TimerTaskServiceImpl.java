/*
 * Reads a scheduled job's last trigger time from the JSON parameter text stored with the job's
 * row, through a DAO on the "contact" data source.
 */
package com.ai.ipu.server.service.impl;

import com.ai.ipu.database.dao.IpuDaoManager;
import com.ai.ipu.server.dao.TimerTaskDao;
import com.ai.ipu.server.model.responsebean.TimerTask;
import com.ai.ipu.server.service.TimerTaskService;
import com.ai.ipu.server.util.IpuContactDisplayConstant;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

@Service
public class TimerTaskServiceImpl implements TimerTaskService {

    private TimerTaskDao timerTaskDao;

    TimerTaskServiceImpl() throws Exception {
        timerTaskDao = IpuDaoManager.takeDao(TimerTaskDao.class, "contact");
    }

    @Override
    public long getLastTriggerTime(String jobName) {
        // Only the job name filters the lookup. When several rows match, the first one is used.
        List<TimerTask> list = timerTaskDao.getTimerTaskList(null, jobName);
        // No row, a null first row, or an empty parameter string all mean the job has no recorded
        // time yet, and each yields 0.
        if (CollectionUtils.isEmpty(list) || list.get(0) == null || StringUtils.isEmpty(list.get(0).getJobParam())) {
            return 0;
        }
        JSONObject jobParam = JSONObject.parseObject(list.get(0).getJobParam());
        // A JSON text of null parses to null and gives 0. Through getLongValue, a parameter object
        // without the last-time key also reads as 0.
        return jobParam == null ? 0 : jobParam.getLongValue(IpuContactDisplayConstant.JOB_INFO_PARAM_LASTTIME);
    }
}
