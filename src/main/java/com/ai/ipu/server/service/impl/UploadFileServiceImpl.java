/*
 * Fetches a remote file over SFTP. The path is split into folder and file name, and both are
 * passed to SftpFileUploader together with host, port and credentials injected from configuration.
 */
package com.ai.ipu.server.service.impl;

import com.ai.ipu.basic.util.IpuException;
import com.ai.ipu.server.service.UploadFileService;
import com.ai.ipu.server.util.SftpFileUploader;

import java.io.InputStream;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class UploadFileServiceImpl implements UploadFileService {

    @Value("${sftp.host}")
    private String sftpHost;

    /**
     * The port falls back to 22 when sftp.port is not set.
     */
    @Value("${sftp.port:22}")
    private int sftpPort;

    @Value("${sftp.username}")
    private String sftpUserName;

    @Value("${sftp.password}")
    private String sftpPassword;

    /**
     * The file at the remote path dsymUrl, fetched over SFTP.
     */
    @Override
    public InputStream getFileStream(String dsymUrl) {
        // The last slash splits the path. For example, "/home/dsym/a.txt" gives folder
        // "/home/dsym/" and name "a.txt", and a path without a slash is looked up in ".".
        int index = dsymUrl.lastIndexOf('/');
        try {
            return SftpFileUploader.getFileStream(sftpHost, sftpPort, sftpUserName, sftpPassword,
                    index < 0 ? "." : dsymUrl.substring(0, index + 1), dsymUrl.substring(index + 1));
        } catch (Exception e) {
            // Any exception from the transfer is rethrown wrapped in IpuException.
            throw new IpuException(e);
        }
    }
}
