/*
 * Describes one scheduled job as a response body: its cron expression, parameters, the bean and
 * method names it targets, and the service it belongs to along with that service's URL. Every
 * field is a plain property with no validation. The bean, method and cron strings are stored as
 * given and are never parsed or resolved here. The class shares its simple name with
 * java.util.TimerTask, so a file that needs both must fully qualify one of them.
 */
package com.ai.ipu.server.model.responsebean;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

@ApiModel(value = "用户信息", description = "用户信息")
public class TimerTask  implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	@ApiModelProperty(value = "任务ID", notes = "定时任务ID")
	private Long jobId;
	
	/**
	 * The notes call the name a unique identifier, but nothing in this class enforces uniqueness;
	 * that must hold wherever jobs are stored.
	 */
	@ApiModelProperty(value = "任务名称", notes = "定时任务名称，唯一标识")
	private String jobName;
	
	@ApiModelProperty(value = "任务描述", notes = "定时任务描述")
	private String jobDesc;
	
	@ApiModelProperty(value = "任务对应的实例", notes = "定时任务的Bean")
	private String jobBean;
	
	@ApiModelProperty(value = "任务对应的方法", notes = "定时任务的Method")
	private String jobMethod;
	
	/**
	 * Holds the cron expression as text. jobCronFormat below carries the same Swagger label and is
	 * a separate String, so callers decide what each holds and must keep them in step.
	 */
	@ApiModelProperty(value = "任务轮询的时间", notes = "配置定时任务的轮询时间(cron)")
	private String jobCron;
	
	@ApiModelProperty(value = "任务轮询的时间", notes = "配置定时任务的轮询时间(cron)")
	private String jobCronFormat;
	
	@ApiModelProperty(value = "任务的配置参数", notes = "定时任务的参数")
	private String jobParam;
	
	@ApiModelProperty(value = "所属服务ID", notes = "定时任务所属的服务ID")
	private Long jobServerId;
	
	@ApiModelProperty(value = "所属服务名称", notes = "定时任务所属的服务名称")
	private String jobServerName;
	
	@ApiModelProperty(value = "所属服务描述", notes = "定时任务所属的服务描述")
	private String jobServerDesc;
	
	/**
	 * Stored as given, with no format check. It sits beside jobServerId, jobServerName and
	 * jobServerDesc, which together describe the owning service on each job object.
	 */
	@ApiModelProperty(value = "所属服务地址", notes = "调用服务的url地址")
	private String jobServerUrl;

	public Long getJobId() {
		return jobId;
	}

	public void setJobId(Long jobId) {
		this.jobId = jobId;
	}

	public String getJobName() {
		return jobName;
	}

	public void setJobName(String jobName) {
		this.jobName = jobName;
	}

	public String getJobDesc() {
		return jobDesc;
	}

	public void setJobDesc(String jobDesc) {
		this.jobDesc = jobDesc;
	}

	public String getJobBean() {
		return jobBean;
	}

	public void setJobBean(String jobBean) {
		this.jobBean = jobBean;
	}

	public String getJobMethod() {
		return jobMethod;
	}

	public void setJobMethod(String jobMethod) {
		this.jobMethod = jobMethod;
	}

	public String getJobCronFormat() {
		return jobCronFormat;
	}

	public void setJobCronFormat(String jobCronFormat) {
		this.jobCronFormat = jobCronFormat;
	}

	public String getJobCron() {
		return jobCron;
	}

	public void setJobCron(String jobCron) {
		this.jobCron = jobCron;
	}

	public String getJobParam() {
		return jobParam;
	}

	public void setJobParam(String jobParam) {
		this.jobParam = jobParam;
	}

	public Long getJobServerId() {
		return jobServerId;
	}

	public void setJobServerId(Long jobServerId) {
		this.jobServerId = jobServerId;
	}

	public String getJobServerName() {
		return jobServerName;
	}

	public void setJobServerName(String jobServerName) {
		this.jobServerName = jobServerName;
	}

	public String getJobServerDesc() {
		return jobServerDesc;
	}

	public void setJobServerDesc(String jobServerDesc) {
		this.jobServerDesc = jobServerDesc;
	}

	public String getJobServerUrl() {
		return jobServerUrl;
	}

	public void setJobServerUrl(String jobServerUrl) {
		this.jobServerUrl = jobServerUrl;
	}
	
	

}
