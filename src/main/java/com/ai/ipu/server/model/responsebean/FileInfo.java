/*
 * Carries a file name and its raw bytes as a response body; Jackson writes the byte array as a
 * Base64 string. The getter and setter hand over the same array reference, so changes the caller
 * makes after setFile show in this object.
 */
package com.ai.ipu.server.model.responsebean;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

@ApiModel(value = "文件信息", description = "文件信息")
public class FileInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	@ApiModelProperty(value = "文件名称", notes = "文件名称")
	private String fileName;

	@ApiModelProperty(value = "文件内容", notes = "文件内容")
	private byte[] file;

	public FileInfo() {
		super();
	}

	public String getFileName() {
		return fileName;
	}

	public byte[] getFile() {
		return file;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setFile(byte[] file) {
		this.file = file;
	}
}
