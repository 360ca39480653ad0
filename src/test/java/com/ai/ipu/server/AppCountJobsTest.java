/*
 * Checks the app count endpoints over HTTP for a fixed window from 10:00 to 13:00. It covers
 * totals with crash and ANR rates, hourly series over all versions, and per-version series. The
 * count helper posts the app, an optional version and the window, asserts success and unwraps
 * X_RESULDATA. The last test sets timer job 1's last time to noon and restores the job's
 * parameters afterward, showing that the window end is cut at that time.
 */
package com.ai.ipu.server;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ai.ipu.database.dao.IpuDaoManager;
import com.ai.ipu.server.dao.TimerTaskDao;
import com.alibaba.fastjson.JSONObject;

import java.sql.Timestamp;
import java.util.Collections;

import org.junit.jupiter.api.Test;

/**
 * App overview totals and hourly series over HTTP, counted by the ES manage stand-in from
 * es-fixture.json: launches, crashes and ANRs of versions 1.0.0 and 1.10.0 between 10:00 and 13:00.
 */
class AppCountJobsTest extends ServiceTestSupport {

    /**
     * A null appVersionId counts every version of the app.
     */
    private JSONObject count(String job, Long appRecId, Long appVersionId) {
        JSONObject answer = post("/appCount/" + job, login("admin", "admin123"), request(data("appRecId", appRecId,
                "appVersionId", appVersionId, "beginTime", "2026-01-05 10:00:00", "endTime", "2026-01-05 13:00:00")));
        assertOk(answer);
        return answer.getJSONObject("X_RESULDATA");
    }

    @Test
    void totalsAndRatesForAllVersionsAndForOne() {
        // Rates are percentages rounded to two places, computed as events over launches. For
        // example, 3 crashes of 6 launches give 50.0, 2 of 3 give 66.67, and 2 ANRs of 6 give
        // 33.33.
        assertEquals(JSONObject.parseObject("{startTime:6, startDevTime:4, crshTime:3, crshDevTime:3, crashRate:50.0,"
                + " anrTime:2, anrDevTime:2, anrRate:33.33}"), count("countTotalCrsh", 1L, null));
        assertEquals(JSONObject.parseObject("{startTime:3, startDevTime:2, crshTime:2, crshDevTime:2, crashRate:66.67,"
                + " anrTime:1, anrDevTime:1, anrRate:33.33}"), count("countTotalCrsh", 1L, 2L));
        // An app with no events gets zero counts and rates of 0.0, not a division error.
        assertEquals(JSONObject.parseObject("{startTime:0, startDevTime:0, crshTime:0, crshDevTime:0, crashRate:0.0,"
                + " anrTime:0, anrDevTime:0, anrRate:0.0}"), count("countTotalCrsh", 99L, null));
    }

    @Test
    void hourlySeriesHaveOneSlotPerHour() {
        JSONObject crash = count("countAggregateHourCrshList", 1L, null);
        // Hour labels use yyyy/MM/dd HH, one per hour from the window start, with the end hour
        // excluded.
        assertEquals("[\"2026/01/05 10\",\"2026/01/05 11\",\"2026/01/05 12\"]", crash.getString("hour"));
        assertEquals("[3,2,1]", crash.getString("startTime"));
        assertEquals("[1,1,1]", crash.getString("crshTimeList"));
        // Each hourly rate is that hour's crashes over its launches: 1/3 = 33.33, 1/2 = 50.0, 1/1
        // = 100.0.
        assertEquals("[33.33,50.0,100.0]", crash.getString("crashTimeRateList"));

        JSONObject anr = count("countAggregateHourAnrList", 1L, null);
        // ANRs 0, 1, 1 over the same launches 3, 2, 1 give 0.0, 50.0 and 100.0.
        assertEquals("[0,1,1]", anr.getString("anrTimeList"));
        assertEquals("[0.0,50.0,100.0]", anr.getString("anrTimeRateList"));
    }

    @Test
    void perVersionSeriesListBothVersionsInVersionOrder() {
        // There is one series per version, ordered by version number so that 1.0.0 comes before
        // 1.10.0, with one slot per hour.
        JSONObject crash = count("countHourCrshList", 1L, null);
        assertEquals("[{\"data\":[1,0,0],\"version\":\"1.0.0\"},{\"data\":[0,1,1],\"version\":\"1.10.0\"}]",
                crash.getString("crshTimeList"));
        // Summed hour by hour, the per-version figures give the all-version series: crashes 1, 1,
        // 1 and launches 3, 2, 1.
        assertEquals("[{\"data\":[2,1,0],\"version\":\"1.0.0\"},{\"data\":[1,1,1],\"version\":\"1.10.0\"}]",
                crash.getString("startTime"));

        JSONObject anr = count("countHourAnrList", 1L, null);
        assertEquals("[{\"data\":[0,1,0],\"version\":\"1.0.0\"},{\"data\":[0,0,1],\"version\":\"1.10.0\"}]",
                anr.getString("anrTimeList"));
    }

    @Test
    void hourWithoutLaunchesOfItsVersionRatesItsCrashesAndAnrs() {
        // app 2 launches version 2.0.0 at 10:00 only, and crashes and hangs at 11:00
        assertEquals("[{\"data\":[0.0,100.0,0.0],\"version\":\"2.0.0\"}]",
                count("countHourCrshList", 2L, null).getString("crashTimeRateList"));
        // The hour with events but no launches of its version rates 100.0, and the hours without
        // events rate 0.0.
        assertEquals("[{\"data\":[0.0,100.0,0.0],\"version\":\"2.0.0\"}]",
                count("countHourAnrList", 2L, null).getString("anrTimeRateList"));
    }

    @Test
    void windowEndsAtTheContactJobsLastTime() throws Exception {
        // Job 1's parameters are overwritten with a lastTime of noon in epoch milliseconds, so the
        // count window ends at noon instead of 13:00.
        TimerTaskDao timerTaskDao = IpuDaoManager.takeDao(TimerTaskDao.class, "contact");
        long noon = Timestamp.valueOf("2026-01-05 12:00:00").getTime();
        timerTaskDao.modifyTaskCron(1L, "0 */5 * * * ?", Collections.singletonMap("lastTime", noon));
        try {
            JSONObject totals = count("countTotalCrsh", 1L, null);
            // With the 12:00 hour dropped, launches fall from 6 to 5, crashes from 3 to 2 and ANRs
            // from 2 to 1, matching the 12:00 slots of the hourly series.
            assertEquals(5, totals.getIntValue("startTime"));
            assertEquals(2, totals.getIntValue("crshTime"));
            assertEquals(1, totals.getIntValue("anrTime"));
        } finally {
            // The parameters are put back without lastTime, so the job's last time reads as 0
            // again and later tests see the full window.
            timerTaskDao.modifyTaskCron(1L, "0 */5 * * * ?", Collections.singletonMap("queryLimit", 100));
        }
    }
}
