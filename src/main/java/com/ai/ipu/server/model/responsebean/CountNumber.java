/*
 * Holds one statistics entry as a type code and an Integer count, plus an int array of versions
 * that is hidden from the Swagger model. The accessors only store and return fields.
 */
package com.ai.ipu.server.model.responsebean;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

@ApiModel(value = "统计信息 ", description = "统计信息")
public class CountNumber implements Serializable {
	private static final long serialVersionUID = 1L;
	@ApiModelProperty(value = "类型", notes = "类型")
	private String code;
	@ApiModelProperty(value = "数量", notes = "数量")
	private Integer num;

	@ApiModelProperty(hidden = true)
	private int[] versionsInt;

	/**
	 * Getters and Setters
	 */
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public Integer getNum() {
		return num;
	}

	public void setNum(Integer num) {
		this.num = num;
	}

	/**
	 * This returns the stored array itself, so changes to its elements show through this bean.
	 */
	public int[] getVersionsInt() {
		return versionsInt;
	}

	public void setVersionsInt(int[] versionsInt) {
		this.versionsInt = versionsInt;
	}
}
