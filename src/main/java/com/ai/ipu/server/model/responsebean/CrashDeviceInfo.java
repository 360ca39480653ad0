/*
 * Carries one crash record joined with details of a device it hit, as a response body that Jackson
 * turns into JSON and Swagger documents from the field annotations. It holds no logic. Every field
 * is read and written through a plain getter and setter, starts as null from the no-argument
 * constructor, and is never checked or converted on the way in. Jackson finds the properties
 * through the getter names, so renaming a getter renames the JSON key that clients read.
 */
package com.ai.ipu.server.model.responsebean;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

@ApiModel(value = "崩溃设备信息 ", description = "崩溃设备信息")
public class CrashDeviceInfo implements Serializable {
    /**
     * Kept fixed at 1L because Java serialization compares it when reading an instance back;
     * changing it makes instances serialized earlier fail to load.
     */
    private static final long serialVersionUID = 1L;

	@ApiModelProperty(value = "崩溃ID", notes = "崩溃ID")
	private Long crshId;

	@ApiModelProperty(value = "崩溃名称", notes = "崩溃名称")
	private String crshName;

	@ApiModelProperty(value = "崩溃堆栈日志", notes = "崩溃堆栈日志")
	private String crshStackMsg;

	/**
	 * The Swagger notes define the codes 1 unhandled, 2 in progress and 3 handled. The field is a
	 * nullable Integer and nothing here rejects other values, so callers must keep to those codes.
	 */
	@ApiModelProperty(value = "崩溃处理状态", notes = "1 未处理，2处理中， 3已处理")
	private Integer crshStatus;

	@ApiModelProperty(value = "处理人ID", notes = "处理人ID")
	private Long dealUserId;

	@ApiModelProperty(value = "处理用户姓名", notes = "处理用户姓名")
	private String dealUserName;

	@ApiModelProperty(value = "处理时间", notes = "处理时间")
	private Date dealTime;

	@ApiModelProperty(value = "处理时间(格式化)", notes = "处理时间(格式化)")
	private String dealTimeString;
	
	@ApiModelProperty(value = "崩溃发生次数", notes = "崩溃发生次数")
	private Long crshCount;

	/**
	 * Counts affected devices, apart from crshCount, which counts occurrences. Both are set
	 * independently, so 10 crashes on 3 devices give crshCount 10 and crshDevCount 3.
	 */
	@ApiModelProperty(value = "异常影响设备数", notes = "异常影响设备数")
	private Long crshDevCount;
	
	/**
	 * Jackson writes this Date as text in the pattern yyyy-MM-dd HH:mm:ss, shifted to GMT+8, so an
	 * instant at 00:00 UTC appears with hour 08. Reading JSON back uses the same pattern and zone.
	 */
	@JsonFormat(pattern="yyyy-MM-dd HH:mm:ss",timezone="GMT+8")
	@ApiModelProperty(value = "崩溃发生时间", notes = "崩溃发生时间")
	private Date crshFirstTime;
	
	@ApiModelProperty(value = "设备名称", notes = "设备名称")
	private String devName;
	
	@ApiModelProperty(value = "设备品牌", notes = "设备品牌")
	private String devBrand;
	
	@ApiModelProperty(value = "设备型号", notes = "设备型号")
	private String devModel;
	
	@ApiModelProperty(value = "版本号", notes = "版本号")
	private String versionName;
	
	public CrashDeviceInfo() {
		super();
	}

	public void setCrshId(Long crshId) {
		this.crshId = crshId;
	}

	public void setCrshName(String crshName) {
		this.crshName = crshName;
	}

	public void setCrshStackMsg(String crshStackMsg) {
		this.crshStackMsg = crshStackMsg;
	}

	public void setCrshStatus(Integer crshStatus) {
		this.crshStatus = crshStatus;
	}

	public void setDealUserId(Long dealUserId) {
		this.dealUserId = dealUserId;
	}

	public void setDealUserName(String dealUserName) {
		this.dealUserName = dealUserName;
	}

	public void setDealTime(Date dealTime) {
		this.dealTime = dealTime;
	}

	public void setDealTimeString(String dealTimeString) {
		this.dealTimeString = dealTimeString;
	}

	public void setCrshCount(Long crshCount) {
		this.crshCount = crshCount;
	}

	public void setCrshDevCount(Long crshDevCount) {
		this.crshDevCount = crshDevCount;
	}

	public void setCrshFirstTime(Date crshFirstTime) {
		this.crshFirstTime = crshFirstTime;
	}

	public void setDevName(String devName) {
		this.devName = devName;
	}

	public void setDevBrand(String devBrand) {
		this.devBrand = devBrand;
	}

	public void setDevModel(String devModel) {
		this.devModel = devModel;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public Long getCrshId() {
		return crshId;
	}

	public String getCrshName() {
		return crshName;
	}

	public String getCrshStackMsg() {
		return crshStackMsg;
	}

	public Integer getCrshStatus() {
		return crshStatus;
	}

	public Long getDealUserId() {
		return dealUserId;
	}

	public String getDealUserName() {
		return dealUserName;
	}

	public Date getDealTime() {
		return dealTime;
	}

	public String getDealTimeString() {
		return dealTimeString;
	}

	public Long getCrshCount() {
		return crshCount;
	}

	public Long getCrshDevCount() {
		return crshDevCount;
	}

	public Date getCrshFirstTime() {
		return crshFirstTime;
	}

	public String getDevName() {
		return devName;
	}

	public String getDevBrand() {
		return devBrand;
	}

	public String getDevModel() {
		return devModel;
	}

	public String getVersionName() {
		return versionName;
	}
}
