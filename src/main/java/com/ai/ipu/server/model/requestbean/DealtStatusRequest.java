/*
 * Carries a request to change the handling state of one record, named by crshId or anrId, with the
 * new state, a scheme, a remark and the handling user's id and name. It only stores values through
 * plain getters and setters and checks nothing, so which id is filled in and whether the state is
 * valid are left to whoever reads it.
 */
package com.ai.ipu.server.model.requestbean;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

@ApiModel(value = "状态变更记录 ", description = "状态变更记录")
public class DealtStatusRequest implements Serializable {
	
	/**
	 * A fixed serialVersionUID stops Java serialization from deriving one from the class shape, so
	 * adding fields alone does not break reading older streams.
	 */
	private static final long serialVersionUID = 1L;
	
	@ApiModelProperty(value="崩溃ID",notes="崩溃ID")    
    private Long crshId;
	
	 @ApiModelProperty(value="卡顿ID",notes="卡顿ID")    
	private Long anrId;
    
	/**
	 * The field is a boxed Integer, so an absent status stays null rather than 0. The documented
	 * codes run from 1 to 4, but nothing here enforces that range.
	 */
	@ApiModelProperty(value = "变更后的状态", notes = "1 未处理， 2处理中， 3已处理，4问题复现")
    private Integer dealStatus;

	@ApiModelProperty(value = "处理方案", notes = "处理方案")
    private String dealScheme;

	@ApiModelProperty(value = "处理备注", notes = "处理备注")
    private String dealRemark;

	/**
	 * Hidden from the generated API model, so clients do not see this field or dealUserName in the
	 * docs, though both are ordinary settable properties.
	 */
	@ApiModelProperty(hidden=true)    
    private Long dealUserId;

	@ApiModelProperty(hidden=true)    
    private String dealUserName;

	public Long getCrshId() {
		return crshId;
	}

	public void setCrshId(Long crshId) {
		this.crshId = crshId;
	}

	public Long getAnrId() {
		return anrId;
	}

	public void setAnrId(Long anrId) {
		this.anrId = anrId;
	}

	public Integer getDealStatus() {
		return dealStatus;
	}

	public void setDealStatus(Integer dealStatus) {
		this.dealStatus = dealStatus;
	}

	public String getDealScheme() {
		return dealScheme;
	}

	public void setDealScheme(String dealScheme) {
		this.dealScheme = dealScheme;
	}

	public String getDealRemark() {
		return dealRemark;
	}

	public void setDealRemark(String dealRemark) {
		this.dealRemark = dealRemark;
	}

	public Long getDealUserId() {
		return dealUserId;
	}

	public void setDealUserId(Long dealUserId) {
		this.dealUserId = dealUserId;
	}

	public String getDealUserName() {
		return dealUserName;
	}

	public void setDealUserName(String dealUserName) {
		this.dealUserName = dealUserName;
	}
	
}
