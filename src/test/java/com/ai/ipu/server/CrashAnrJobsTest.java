/*
 * Exercises the crash and ANR endpoints over HTTP, calling each as admin through a helper that
 * also asserts success. It covers paged lists enriched with counts, versions and times from
 * events, per-crash breakdowns by version and device, occurrence paging, deal status changes, and
 * retracing of stacks using the 1.10.0 mapping fetched over SFTP. Several tests write to crash 2
 * or ANR 1 in the shared fixture. One test also calls SftpFileUploader directly with the sftp.*
 * settings, to check parallel downloads and a refused upload.
 */
package com.ai.ipu.server;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ai.ipu.server.util.SftpFileUploader;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jcraft.jsch.JSchException;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/**
 * Crash and ANR analysis over HTTP: rows of fixture.sql, events of es-fixture.json, and the mapping of
 * version 1.10.0 on the SFTP server.
 */
class CrashAnrJobsTest extends ServiceTestSupport {

    /**
     * The stack text expected after retracing with the 1.10.0 mapping, compared in several tests.
     */
    private static final String RETRACED = "java.lang.NullPointerException\n"
            + "\tat com.example.demo.MainActivity.onCreate(MainActivity.java:42)";

    /**
     * A request body naming crash 1 that several tests share, so no test may change it.
     */
    private static final JSONObject CRASH_1 = data("crshId", 1);

    /**
     * Posts as admin and fails the test unless the answer reports success.
     */
    private JSONObject ok(String path, JSONObject body) {
        JSONObject answer = post(path, login("admin", "admin123"), body);
        assertOk(answer);
        return answer;
    }

    @Test
    void crashPageCarriesEsFiguresAndRetracedStack() {
        // With page arguments 2 and 1, the total is still 2 and the single row returned is crash
        // 1.
        JSONObject answer = ok("/crashInfo/getPageCrashInfo", request(data("appRecId", 1), 2, 1));
        assertEquals(2, answer.getIntValue("X_RECORDNUM"));
        JSONObject crash = answer.getJSONArray("X_RESULDATA").getJSONObject(0);
        assertEquals(1, crash.getIntValue("crshId"));
        // The counts, first and last versions, and first and recent times are filled in from crash
        // 1's events, with times formatted as yyyy-MM-dd HH:mm:ss.
        assertEquals(3, crash.getIntValue("crshCount"));
        assertEquals(3, crash.getIntValue("crshDevCount"));
        assertEquals("1.0.0", crash.getString("crshFirstVersionName"));
        assertEquals("1.10.0", crash.getString("crshLastVersionName"));
        assertEquals("2026-01-05 10:21:00", crash.getString("crshFirstTimeString"));
        assertEquals("2026-01-05 12:20:00", crash.getString("crshRecentTimeString"));
        // The page already holds the retraced stack in crshStackMsg.
        assertEquals(RETRACED, crash.getString("crshStackMsg"));
        // the retraced stack is stored with the crash
        assertEquals(RETRACED, ok("/crashInfo/getCrashInfoById", request(CRASH_1)).getJSONObject("X_RESULDATA")
                .getString("crshStackRealMsg"));
    }

    @Test
    void oneCrashWithItsCountsDevicesAndSpread() {
        // Versions come back in numeric order, with 1.9.0 before 1.10.0.
        assertEquals("1.0.0,1.9.0,1.10.0", codes(ok("/crashInfo/countVersionByCrshId", request(CRASH_1))));
        // The num fields across all device rows add up to 4.
        assertEquals(4, ok("/crashInfo/countDeviceByCrshId", request(CRASH_1)).getJSONArray("X_RESULDATA").stream()
                .mapToInt(c -> ((JSONObject) c).getIntValue("num")).sum());
        JSONArray devices = ok("/crashInfo/crshDeviceListByCrshId", request(CRASH_1)).getJSONArray("X_RESULDATA");
        // Three devices are listed, and the first has 2 crashes.
        assertEquals(3, devices.size());
        assertEquals(2, devices.getJSONObject(0).getIntValue("crshCount"));

        // Both lists are ordered by count, highest first, and device entries also carry devNum.
        JSONObject spread = ok("/crashInfo/countDeviceAndVersionByCrshId", request(CRASH_1)).getJSONObject("X_RESULDATA");
        assertEquals("[{\"count\":2,\"key\":\"1.10.0\"},{\"count\":1,\"key\":\"1.0.0\"}]", spread.getString("version"));
        assertEquals("[{\"count\":2,\"devNum\":2,\"key\":\"Pixel 7\"},{\"count\":1,\"devNum\":1,\"key\":\"Mate 60\"}]",
                spread.getString("device"));
    }

    /**
     * Joins the code field of every result row with commas, giving for example "1.0.0,1.10.0".
     */
    private static String codes(JSONObject answer) {
        return String.join(",", answer.getJSONArray("X_RESULDATA").stream().map(c -> ((JSONObject) c).getString("code"))
                .toArray(String[]::new));
    }

    @Test
    void occurrencesArePagedFromEs() {
        // With page arguments 2 and 2, the total is crash 1's three occurrences, and the first row
        // of that page is document crash-1.
        JSONObject page = ok("/crashInfo/crshItemList", request(CRASH_1, 2, 2));
        assertEquals(3, page.getIntValue("X_RECORDNUM"));
        assertEquals("crash-1", page.getJSONArray("X_RESULDATA").getJSONObject(0).getString("esDocumentId"));
        // A request without crshId is refused with the empty-id message. ANR 1 has two
        // occurrences.
        assertFailed("崩溃ID为空", post("/crashInfo/crshItemList", login("admin", "admin123"), request(data())));
        assertEquals(2, ok("/anrInfo/anrItemList", request(data("anrId", 1), 1, 5)).getIntValue("X_RECORDNUM"));
    }

    @Test
    void dealtStatusRecordsTheHandlerExceptForStatusOne() {
        // Status 3 records the caller as handler, and setting status 1 afterwards clears the
        // handler name again.
        ok("/crashInfo/changeDealtStatus", request(data("crshId", 2, "dealStatus", 3, "dealRemark", "fixed")));
        JSONObject crash = ok("/crashInfo/getCrashInfoById", request(data("crshId", 2))).getJSONObject("X_RESULDATA");
        assertEquals(3, crash.getIntValue("crshStatus"));
        assertEquals("Admin", crash.getString("dealUserName"));
        ok("/crashInfo/changeDealtStatus", request(data("crshId", 2, "dealStatus", 1)));
        assertNull(ok("/crashInfo/getCrashInfoById", request(data("crshId", 2))).getJSONObject("X_RESULDATA")
                .getString("dealUserName"));
        // A missing crshId is refused with a message that names the parameter.
        assertFailed("参数（crshId）为空", post("/crashInfo/changeDealtStatus", login("admin", "admin123"),
                request(data("dealStatus", 3))));

        // Setting ANR status 2 also records the handler.
        ok("/anrInfo/changeDealtStatus", request(data("anrId", 1, "dealStatus", 2)));
        assertEquals("Admin", ok("/anrInfo/getAnrInfoById", request(data("anrId", 1))).getJSONObject("X_RESULDATA")
                .getString("dealUserName"));
    }

    @Test
    void stackOfOneOccurrenceIsRetracedAndStoredBackToEs() {
        // Retracing one occurrence by its document id returns the text and writes it back to that
        // document, where it shows as crashStackRealMsg in the occurrence list.
        assertEquals(RETRACED, ok("/crashInfo/getCrashStackRealMsg", request(data("esDocumentId", "crash-2")))
                .getString("X_RESULDATA"));
        JSONArray rows = ok("/crashInfo/crshItemList", request(CRASH_1, 1, 5)).getJSONArray("X_RESULDATA");
        assertEquals(RETRACED, rows.stream().map(r -> (JSONObject) r).filter(r -> "crash-2".equals(r.getString("esDocumentId")))
                .findFirst().get().getString("crashStackRealMsg"));
        // the app of version 3.0.0 has no app type
        assertEquals(RETRACED, ok("/crashInfo/getCrashStackRealMsg", request(data("esDocumentId", "crash-untyped")))
                .getString("X_RESULDATA"));
        // version 1.0.0 has no mapping file
        assertFailed("堆栈反混淆失败", post("/crashInfo/getCrashStackRealMsg", login("admin", "admin123"),
                request(data("esDocumentId", "crash-1"))));

        // The ANR frame has no leading "at" but is still restored, and the thread header line
        // passes through unchanged.
        assertEquals("\"main\" prio=5 tid=1 Blocked\n  com.example.demo.MainActivity.onCreate(MainActivity.java:42)",
                ok("/anrInfo/getAnrStackRealMsg", request(data("esDocumentId", "anr-2"))).getString("X_RESULDATA"));
    }

    @Test
    void mappingFilesMoveOverSftpOneCallerAtATime() throws Exception {
        // The expected bytes are the local copy of the mapping that sits on the server.
        byte[] mapping = Files.readAllBytes(Paths.get("src/test/resources/mapping-1.10.0.txt"));
        // Eight downloads on four threads run at once. Each must return the whole file within 30
        // seconds, so parallel callers must neither mix nor cut data.
        ExecutorService pool = Executors.newFixedThreadPool(4);
        try {
            List<Future<byte[]>> downloads = new ArrayList<>();
            for (int i = 0; i < 8; i++) {
                downloads.add(pool.submit(() -> SftpFileUploader.downloadFile(sftp("host"), Integer.parseInt(sftp("port")),
                        sftp("username"), sftp("password"), "/home/dsym", "mapping-1.10.0.txt")));
            }
            for (Future<byte[]> download : downloads) {
                assertArrayEquals(mapping, download.get(30, TimeUnit.SECONDS));
            }
        } finally {
            // shutdownNow stops any download still running after a failed or timed-out assert.
            pool.shutdownNow();
        }
        // Uploading into a folder that does not exist must surface as a JSchException instead of
        // passing silently.
        assertThrows(JSchException.class, () -> SftpFileUploader.uploadSftp(sftp("host"), Integer.parseInt(sftp("port")),
                sftp("username"), sftp("password"), "x.txt", new ByteArrayInputStream(mapping), "/home/dsym/no-such-folder"));
    }

    /**
     * Reads sftp.host, sftp.port, sftp.username or sftp.password from the inherited Spring
     * environment.
     */
    private String sftp(String setting) {
        return environment.getProperty("sftp." + setting);
    }

    @Test
    void crashesOfAFirstVersionAndBatchStoreOfStacks() {
        // Only crash 2 has version 1 as its first version.
        JSONArray crashes = ok("/crashInfo/getCrashInfoListByFirstVersion", request(data("appRecId", 1, "crshFirstVersionId", 1)))
                .getJSONArray("X_RESULDATA");
        assertEquals(1, crashes.size());
        assertEquals(2, crashes.getJSONObject(0).getIntValue("crshId"));
        JSONArray update = new JSONArray();
        update.add(data("crshId", 2, "crshStackRealMsg", "real stack"));
        // The batch update returns 1 for the single row changed, and the new stack text reads back
        // by id.
        assertEquals(1, ok("/crashInfo/updateCrashInfoList", request(update)).getIntValue("X_RESULDATA"));
        assertEquals("real stack", ok("/crashInfo/getCrashInfoById", request(data("crshId", 2))).getJSONObject("X_RESULDATA")
                .getString("crshStackRealMsg"));

        // Exactly one ANR has version 2 as its first version.
        JSONArray anrs = ok("/anrInfo/getAnrInfoListByFirstVersion", request(data("appRecId", 1, "anrFirstVersionId", 2)))
                .getJSONArray("X_RESULDATA");
        assertEquals(1, anrs.size());
    }

    @Test
    void anrPageCarriesEsFiguresAndVersionOrder() {
        JSONObject anr = ok("/anrInfo/getPageAnrInfo", request(data("appRecId", 1), 1, 10))
                .getJSONArray("X_RESULDATA").getJSONObject(0);
        // ANR 1's counts and most recent time come from its events, and its versions are listed in
        // numeric order.
        assertEquals(2, anr.getIntValue("anrCount"));
        assertEquals(2, anr.getIntValue("anrDevCount"));
        assertEquals("2026-01-05 12:30:00", anr.getString("anrRecentTimeString"));
        assertEquals("1.0.0,1.10.0", codes(ok("/anrInfo/countVersionByAnrId", request(data("anrId", 1)))));
    }
}
