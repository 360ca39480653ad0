/*
 * Describes one app version: its ids, name and code, a symbol-table download URL, and two status
 * codes. The fields marked hidden in Swagger are the BigInteger key, app id, app type and
 * symbol-table time. They travel with the object but are left out of the generated API model. The
 * accessors only store and return values.
 */
package com.ai.ipu.server.model.responsebean;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.Date;

@ApiModel(value = "应用版本表 ", description = "应用版本表")
public class AppVersionInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * This BigInteger key is separate from the Long appVersionId below, and nothing in the bean
	 * ties the two together.
	 */
	@ApiModelProperty(hidden = true)
	private BigInteger pkAppVersionId;
	@ApiModelProperty(value = "应用版本ID", notes = "应用版本ID")
	private Long appVersionId;
	@ApiModelProperty(value = "应用ID", notes = "应用ID")
	private Long appRecId;
	@ApiModelProperty(value = "版本名称", notes = "版本名称")
	private String versionName;
	@ApiModelProperty(value = "版本编码", notes = "版本编码")
	private String versionCode;
	@ApiModelProperty(value = "符号表下载链接地址", notes = "符号表下载链接地址")
	private String dsymUrl;
	/**
	 * This is a primitive int, so an unset version status reads 0, which is not one of the codes
	 * 1, 2 or 3 listed in its notes. The boxed status below reads null instead.
	 */
	@ApiModelProperty(value = "版本状态", notes = "版本状态:1 当前最新 2 当前可用非最新 3 当前已禁用")
	private int versionStatus;
	/**
	 * The notes give 1 as normal and 0 as deleted, but the setter does not restrict the value.
	 */
	@ApiModelProperty(value = "状态", notes = "状态:1正常 0 已删除")
	private Integer status;

	@ApiModelProperty(hidden = true)
	private String appId;
	@ApiModelProperty(hidden = true)
	private String appType;
	/**
	 * This field is hidden from Swagger like appId and appType. Its getter returns the same Date
	 * object that was set, not a copy.
	 */
	@ApiModelProperty(hidden = true)
	private Date dsymTime;

	public void setPkAppVersionId(BigInteger pkAppVersionId) {
		this.pkAppVersionId = pkAppVersionId;
	}

	public void setAppVersionId(Long appVersionId) {
		this.appVersionId = appVersionId;
	}

	public void setAppRecId(Long appRecId) {
		this.appRecId = appRecId;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}

	public void setDsymUrl(String dsymUrl) {
		this.dsymUrl = dsymUrl;
	}

	public void setVersionStatus(int versionStatus) {
		this.versionStatus = versionStatus;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setAppType(String appType) {
		this.appType = appType;
	}

	public void setDsymTime(Date dsymTime) {
		this.dsymTime = dsymTime;
	}

	public BigInteger getPkAppVersionId() {
		return pkAppVersionId;
	}

	public Long getAppVersionId() {
		return appVersionId;
	}

	public Long getAppRecId() {
		return appRecId;
	}

	public String getVersionName() {
		return versionName;
	}

	public String getVersionCode() {
		return versionCode;
	}

	public String getDsymUrl() {
		return dsymUrl;
	}

	public int getVersionStatus() {
		return versionStatus;
	}

	public Integer getStatus() {
		return status;
	}

	public String getAppId() {
		return appId;
	}

	public String getAppType() {
		return appType;
	}

	public Date getDsymTime() {
		return dsymTime;
	}

}
