/*
 * Holds one application's record as returned by the AppInfoService lookups by record id or by app
 * id: a database key, a numeric record id, a string app id, a name and a type. It has plain
 * getters and setters and no logic.
 */
package com.ai.ipu.server.model.responsebean;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigInteger;

@ApiModel(value = "应用信息", description = "应用信息")
public class AppInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * hidden only keeps pkAppRec out of the generated API documentation.
	 */
	@ApiModelProperty(hidden = true)
	private BigInteger pkAppRec;
	/**
	 * The numeric appRecId is what the service and cache interfaces are keyed on. RedisService
	 * maps it to and from the string appId.
	 */
	@ApiModelProperty(value = "应用记录ID", notes = "应用记录ID")
	private Long appRecId;
	@ApiModelProperty(value = "应用ID", notes = "应用ID")
	private String appId;
	@ApiModelProperty(value = "应用名称", notes = "应用名称")
	private String appName;
	/**
	 * The type is a one-letter code, A or I, as the annotation's label lists.
	 */
	@ApiModelProperty(value = "应用类型(A安卓，I苹果)", notes = "应用类型(A安卓，I苹果)")
	private String appType;

	public BigInteger getPkAppRec() {
		return pkAppRec;
	}

	public void setPkAppRec(BigInteger pkAppRec) {
		this.pkAppRec = pkAppRec;
	}

	public Long getAppRecId() {
		return appRecId;
	}

	public void setAppRecId(Long appRecId) {
		this.appRecId = appRecId;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getAppType() {
		return appType;
	}

	public void setAppType(String appType) {
		this.appType = appType;
	}
}
