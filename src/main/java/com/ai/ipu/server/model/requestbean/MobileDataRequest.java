/*
 * Describes a shared request body that names an app version by id or by text, gives an app record
 * id, and can carry an uploaded file in dysm as a Spring MultipartFile. All members are plain
 * accessors with no checks.
 */
package com.ai.ipu.server.model.requestbean;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import org.springframework.web.multipart.MultipartFile;

@ApiModel(value = "请求参数 ", description = "统一的请求参数")
public class MobileDataRequest<T>  implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	@ApiModelProperty(value = "应用版本ID", notes = "应用版本的ID")
    private Long appVersionId;

	@ApiModelProperty(value = "应用记录ID", notes = "应用记录ID")
    private Long appRecId;

	@ApiModelProperty(value = "应用版本", notes = "应用版本的具体内容")
    private String appVersion;
	
	/**
	 * Bound from a multipart form part. The field keeps the MultipartFile object itself, and
	 * reading the file's contents goes through that object.
	 */
	@ApiModelProperty(value = "符号表文件流", notes = "符号表文件流")
    private MultipartFile dysm;
	

	public void setAppVersionId(Long appVersionId) {
		this.appVersionId = appVersionId;
	}


	public void setAppRecId(Long appRecId) {
		this.appRecId = appRecId;
	}


	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}


	public void setDysm(MultipartFile dysm) {
		this.dysm = dysm;
	}


	public Long getAppVersionId() {
		return appVersionId;
	}


	public Long getAppRecId() {
		return appRecId;
	}


	public String getAppVersion() {
		return appVersion;
	}


	public MultipartFile getDysm() {
		return dysm;
	}
	
}
