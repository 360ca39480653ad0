/*
 * Carries a job id and the cron text that sets how often that job should run, with plain accessors
 * and no parsing.
 */
package com.ai.ipu.server.model.requestbean;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * 轮询定时任务   前端传入参数 bean
 *
 */
@ApiModel(value="定时任务的请求",description="定时任务的请求")
public class TimerTaskRequest implements Serializable {

	  private static final long serialVersionUID = 1L;

	  @ApiModelProperty(value="任务ID",notes="定时任务ID")    
	  private Long jobId;
	  
	  /**
	   * jobCron stays an unparsed string here, and nothing in this class checks its syntax.
	   */
	  @ApiModelProperty(value="任务轮询的时间",notes="配置定时任务的轮询时间(cron)")    
	  private String jobCron;

	public Long getJobId() {
		return jobId;
	}

	public void setJobId(Long jobId) {
		this.jobId = jobId;
	}

	public String getJobCron() {
		return jobCron;
	}

	public void setJobCron(String jobCron) {
		this.jobCron = jobCron;
	}

   
}
