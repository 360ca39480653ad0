/*
 * Gives callers an input stream over a file named by its path.
 */
package com.ai.ipu.server.service;

import java.io.InputStream;

/**
 * 文件服务
 */
public interface UploadFileService {

    InputStream getFileStream(String dsymUrl);
}
