/*
 * Uploads streams to an SFTP server and downloads files from it with JSch, through one static
 * session and channel. Each transfer first calls getSftpConnect, which connects only when no live
 * session exists. It then changes to the remote directory, moves the data and disconnects in
 * finally, so every transfer opens a fresh connection. All code touching the channel is
 * synchronized on the class, so transfers run one at a time.
 */
package com.ai.ipu.server.util;

import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.SftpException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.multipart.MultipartFile;

/**
 * 文件上传至sftp服务器工具类
 *
 */
public class SftpFileUploader {
    private final static Logger log = LoggerFactory.getLogger(SftpFileUploader.class);

    /**
     * One shared session and channel per JVM; the methods that use them are synchronized, so one
     * caller at a time connects, transfers and disconnects.
     */
    private static Session session = null;
    /**
     * Set only by getSftpConnect, and usable only while session is connected.
     */
    private static ChannelSftp channelSftp = null;

    /**
     * Builds a new session only when none exists or the last one disconnected; otherwise the
     * existing session and channel are reused as they are. Host keys come from ~/.ssh/known_hosts
     * when that file exists. With StrictHostKeyChecking set to yes, an unknown host key makes
     * connect throw JSchException.
     */
    public static synchronized Session getSftpConnect(String remoteHost, int port, String username, String password) throws JSchException {
        if (session == null || !session.isConnected()) {
            log.info("remoteHost:" + remoteHost);
            log.info("port:" + port);
            log.info("username:" + username);

            JSch jsch = new JSch();
            File knownHosts = new File(System.getProperty("user.home"), ".ssh" + File.separator + "known_hosts");
            if (knownHosts.isFile()) {
                jsch.setKnownHosts(knownHosts.getAbsolutePath());
            }
            session = jsch.getSession(username, remoteHost, port);
            session.setPassword(password);
            Properties config = new Properties();
            config.put("StrictHostKeyChecking", "yes");
            session.setConfig(config);
            session.connect();

            channelSftp = (ChannelSftp) session.openChannel("sftp");
            channelSftp.connect();
        }

        return session;
    }

    /**
     * 上传文件至sftp服务器上某个具体目录
     *
     */
    public static void uploadSftp(String remoteHost, int port, String username, String password, String fileName, MultipartFile multipartFile, String remoteDirectory) throws IOException, JSchException {
        // The overload below closes this stream on success and on failure alike.
        InputStream fis =  multipartFile.getInputStream();
        uploadSftp(remoteHost, port, username, password, fileName, fis, remoteDirectory);
    }

    /**
     * 上传文件至sftp服务器上某个具体目录
     *
     */
    public static synchronized void uploadSftp(String remoteHost, int port, String username, String password, String fileName, InputStream inputStream, String remoteDirectory) throws JSchException {
        // A connection failure closes inputStream and rethrows a new JSchException without the
        // original cause, so only the message reaches the caller.
        try {
            log.info("fileName:" + fileName);
            log.info("remoteDirectory:" + remoteDirectory);

            getSftpConnect(remoteHost, port, username, password);
        } catch (JSchException e) {
            try {
                inputStream.close();
            } catch (IOException ioe) {
                log.error(ioe.getMessage());
            }
            throw new JSchException("与sftp服务器建立连接失败");
        }
        try {
            channelSftp.cd(remoteDirectory);
            // put writes fileName relative to the directory just entered by cd.
            channelSftp.put(inputStream, fileName);
            log.info("File transfered successfully to host.");
        } catch (Exception ex) {
            log.error(ex.getMessage());
            throw new JSchException("文件上传至sftp服务器失败", ex);
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                log.error(e.getMessage());
            }
            // Disconnecting the session makes isConnected() false, so the next call builds a new
            // session instead of reusing this one.
            channelSftp.exit();
            channelSftp.disconnect();
            session.disconnect();
        }
    }

    /**
     * sftp服务器上的文件下载后，直接读取流，并返回
     */
    public static InputStream getFileStream(String remoteHost, int port, String username, String password, String remoteFilePath,
                                        String remoteFileName) throws JSchException, IOException {
        // The whole file is held in memory, so the returned stream is already detached from the
        // server.
        byte[] fileBytes = downloadFile(remoteHost, port, username, password, remoteFilePath, remoteFileName);

        return new ByteArrayInputStream(fileBytes);
    }

    /**
     * 下载sftp服务器上的文件，并返回文件内容的字节数组
     */
    public static synchronized byte[] downloadFile(String remoteHost, int port, String username, String password, String remoteFilePath,
                                             String remoteFileName) throws IOException, JSchException {
        try {
            getSftpConnect(remoteHost, port, username, password);
        } catch (JSchException e) {
            throw new JSchException("与sftp服务器建立连接失败");
        }
        try {
            // The remote file is first copied to a local temp file. That file is then read into a
            // byte array and deleted.
            channelSftp.cd(remoteFilePath);
            InputStream inputStream = channelSftp.get(remoteFileName);

            File tempFile = File.createTempFile("temp",".tmp");
            OutputStream outputStream = new FileOutputStream(tempFile);
            byte[] buffer = new byte[1024];
            int bytesRead = -1;
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }
            outputStream.close();
            inputStream.close();

            // 读取文件转成outputstream
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            FileInputStream fileInputStream = new FileInputStream(tempFile);
            buffer = new byte[1024];
            bytesRead = -1;
            while ((bytesRead = fileInputStream.read(buffer)) != -1) {
                byteArrayOutputStream.write(buffer, 0, bytesRead);
            }
            byteArrayOutputStream.close();
            fileInputStream.close();

            byte[] fileBytes = byteArrayOutputStream.toByteArray();
            tempFile.delete();

            return fileBytes;
        } catch (SftpException e) {
            throw new RuntimeException(e);
        } finally {
            // Disconnecting the session here likewise forces the next call to reconnect.
            channelSftp.exit();
            session.disconnect();
        }
    }

    /**
     * Manual entry point that uploads one local file to port 22022 of a fixed host.
     */
    public static void main(String[] args) throws FileNotFoundException, JSchException {
        String remoteHost = "203.0.113.10";
        String username = "sftpuser";
        String password = "<password>";

        String localFile = "D:\\物联网模型 v0.7.0.pdm";
        String remoteDirectory = "/home/sftpuser/data/sftp/";
        File localFileObj = new File(localFile);
        InputStream inputStream = new FileInputStream(localFileObj);
        uploadSftp(remoteHost, 22022, username, password, localFileObj.getName(), inputStream, remoteDirectory);
    }
}
