/*
 * Carries startup statistics for one app version: the version id and name, the app id, a start
 * time as both a Date and a preformatted String, and the counts of starts and affected devices.
 * The accessors only store or return fields. Nothing keeps the two time fields consistent, so a
 * caller must set both.
 */
package com.ai.ipu.server.model.responsebean;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

@ApiModel(value = "启动信息 ", description = "启动信息")
public class AppStartInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	@ApiModelProperty(value = "应用版本ID", notes = "应用版本ID")
	private Long appVersionId;
	@ApiModelProperty(value = "应用ID", notes = "应用ID")
	private String appId;

	@ApiModelProperty(value = "应用版本号", notes = "应用版本号")
	private String appVersionName;
	/**
	 * startTime and startTimeString are filled independently, and neither setter updates the
	 * other.
	 */
	@ApiModelProperty(value = "启动时间", notes = "启动时间")
	private Date startTime;
	@ApiModelProperty(value = "启动时间(格式化)", notes = "启动时间(格式化)")
	private String startTimeString;
	/**
	 * Both counts are boxed Long values, so they read null, not 0, until set.
	 */
	@ApiModelProperty(value = "启动发生次数", notes = "启动发生次数")
	private Long startCount;
	@ApiModelProperty(value = "启动影响设备数", notes = "启动影响设备数")
	private Long startDevCount;



	public void setAppVersionId(Long appVersionId) {
		this.appVersionId = appVersionId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setAppVersionName(String appVersionName) {
		this.appVersionName = appVersionName;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public void setStartTimeString(String startTimeString) {
		this.startTimeString = startTimeString;
	}

	public void setStartCount(Long startCount) {
		this.startCount = startCount;
	}

	public void setStartDevCount(Long startDevCount) {
		this.startDevCount = startDevCount;
	}


	public Long getAppVersionId() {
		return appVersionId;
	}

	public String getAppId() {
		return appId;
	}

	public String getAppVersionName() {
		return appVersionName;
	}

	public Date getStartTime() {
		return startTime;
	}

	public String getStartTimeString() {
		return startTimeString;
	}

	public Long getStartCount() {
		return startCount;
	}

	public Long getStartDevCount() {
		return startDevCount;
	}

}
