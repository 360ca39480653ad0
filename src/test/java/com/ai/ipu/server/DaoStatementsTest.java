/*
 * Calls the service's DAOs directly, outside any HTTP request, against the fixture data that
 * ServiceTestSupport loads before the first test. Every DAO comes from IpuDaoManager under the
 * connection name "contact", which hands back one cached instance per DAO class. Each test checks
 * a statement by its effect: an insert by reading its new key back, a paged select by its page
 * size and total, and counts, logins and updates by the rows they return. Rows inserted or changed
 * here are not undone and the fixture is not reloaded, so they stay visible to every test that
 * runs later in the same JVM.
 */
package com.ai.ipu.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ai.ipu.data.impl.JsonMap;
import com.ai.ipu.database.dao.IpuDaoManager;
import com.ai.ipu.server.dao.AlarmRuleDao;
import com.ai.ipu.server.dao.AppInfoDao;
import com.ai.ipu.server.dao.AppVersionInfoDao;
import com.ai.ipu.server.dao.CrashInfoDao;
import com.ai.ipu.server.dao.LoginDao;
import com.ai.ipu.server.dao.TimerTaskDao;
import com.ai.ipu.server.model.requestbean.AlarmInstRequest;
import com.ai.ipu.server.model.requestbean.CrashInfoRequest;
import com.ai.ipu.server.model.requestbean.LoginRequest;
import com.ai.ipu.server.model.responsebean.AppInfo;
import com.ai.ipu.server.model.responsebean.AppVersionInfo;
import com.ai.ipu.server.model.responsebean.CountNumber;
import com.ai.ipu.server.model.responsebean.CrashInfo;
import com.ai.ipu.server.model.responsebean.TimerTask;
import com.ai.ipu.server.model.responsebean.UserInfo;
import com.ai.ipu.server.util.md5.PasswordCipherUtil;
import com.github.pagehelper.Page;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

/**
 * The SQL statements, through the service's own DAOs as IpuDaoManager builds them.
 */
class DaoStatementsTest extends ServiceTestSupport {

    /**
     * Chains four inserts, each using the keys returned by the ones before it: the new app key
     * feeds the version, both feed the alarm rule instance, and the new user id becomes its
     * receiver; each key is then read back by a select.
     */
    @Test
    void insertedRowsComeBackWithTheirNewKeys() throws Exception {
        AppInfoDao appInfoDao = IpuDaoManager.takeDao(AppInfoDao.class, "contact");
        AppInfo app = new AppInfo();
        app.setAppId("com.example.inserted");
        app.setAppName("Inserted");
        app.setAppType("I");
        // The returned Long is taken as the generated key of the new row, not a row count, since
        // it is used to look the row up again.
        Long appRecId = appInfoDao.insertAppInfo(app);
        assertEquals("com.example.inserted", appInfoDao.getAppInfoByAppRecId(appRecId).getAppId());

        AppVersionInfoDao versionDao = IpuDaoManager.takeDao(AppVersionInfoDao.class, "contact");
        AppVersionInfo version = new AppVersionInfo();
        version.setAppRecId(appRecId);
        version.setVersionName("9.9.9");
        Long versionId = versionDao.insertAppVersionInfo(version);
        assertEquals("9.9.9", versionDao.queryOneAppVersion(versionId, null).get(0).getVersionName());
        assertEquals("com.example.inserted", appInfoDao.getAppIdAndVersion(appRecId, versionId).get(0).getAppId());

        LoginDao loginDao = IpuDaoManager.takeDao(LoginDao.class, "contact");
        UserInfo user = new UserInfo();
        user.setUserLoginName("inserted");
        user.setUserName("Inserted User");
        // Unlike the other inserts, the user key comes back as a String.
        String userId = loginDao.insertUserInfo(user);
        JsonMap byLogin = new JsonMap();
        byLogin.put("userLoginName", "inserted");
        assertEquals(userId, loginDao.getUserInfoList(byLogin).get(0).getUserId());

        AlarmRuleDao alarmRuleDao = IpuDaoManager.takeDao(AlarmRuleDao.class, "contact");
        AlarmInstRequest inst = new AlarmInstRequest();
        inst.setAppRecId(appRecId);
        inst.setAppVersionId(versionId);
        inst.setReceiveUserIds(userId);
        inst.setStatus(1);
        Long instId = alarmRuleDao.insertAlarmRuleInst(inst);
        // The receiver id stored on the instance must equal the user id from the earlier insert.
        assertEquals(userId, alarmRuleDao.getAlarmRuleInstList(instId).get(0).getReceiveUserIds());
    }

    @Test
    void pagedSelectGivesOnePageAndTheTotal() throws Exception {
        CrashInfoRequest request = new CrashInfoRequest();
        request.setAppRecId(2L);
        // Asks for page 1 with 5 rows of the crash records of app 2; the fixture holds 12 such
        // rows, so the page is full and the total counts all 12.
        Page<CrashInfo> page = IpuDaoManager.takeDao(CrashInfoDao.class, "contact").getPageCrashInfo(request, 1, 5);
        assertEquals(5, page.size());
        assertEquals(12, page.getTotal());
    }

    @Test
    void loginMatchesUserNameAndPasswordDigest() throws Exception {
        LoginDao loginDao = IpuDaoManager.takeDao(LoginDao.class, "contact");
        LoginRequest request = new LoginRequest();
        request.setUserName("admin");
        // The DAO is given the digest, as the service would pass it, so the stored password must
        // be the digest of the plain text.
        request.setPassWord(PasswordCipherUtil.encryptEncode("admin123"));
        assertEquals("Admin", loginDao.login(request).get(0).getUserName());
        request.setPassWord(PasswordCipherUtil.encryptEncode("admin124"));
        // A digest that doesn't match gives an empty list rather than an error.
        assertTrue(loginDao.login(request).isEmpty());
    }

    @Test
    void crashIsCountedPerVersionAndPerDevice() throws Exception {
        CrashInfoDao crashInfoDao = IpuDaoManager.takeDao(CrashInfoDao.class, "contact");
        // Counts come back in whatever order the SQL gives, so joined sorts them; as strings,
        // "1.10.0" sorts before "1.9.0" because '1' precedes '9'.
        assertEquals("1.0.0=1,1.10.0=2,1.9.0=1", joined(crashInfoDao.countVersionByCrshId(1L)));
        assertEquals("Mate 60=1,Pixel 7=2,Pixel 8=1", joined(crashInfoDao.countDeviceByCrshId(1L)));
    }

    private static String joined(List<CountNumber> counts) {
        // Each count becomes "code=num", e.g. code "Pixel 7" with num 2 gives "Pixel 7=2"; the
        // strings are sorted and joined with commas.
        return counts.stream().map(c -> c.getCode() + "=" + c.getNum()).sorted().collect(Collectors.joining(","));
    }

    @Test
    void taskCronAndParametersAreStored() throws Exception {
        TimerTaskDao timerTaskDao = IpuDaoManager.takeDao(TimerTaskDao.class, "contact");
        // Exactly one row is updated for task 2, and the parameter map is stored as JSON text, as
        // the next read shows; the new cron stays in the table for later tests.
        assertEquals(1, timerTaskDao.modifyTaskCron(2L, "0 0/10 * * * ?", Collections.singletonMap("lastTime", 1700000000000L)));
        TimerTask task = timerTaskDao.getTimerTaskList(2L, null).get(0);
        assertEquals("0 0/10 * * * ?", task.getJobCron());
        assertEquals("{\"lastTime\":1700000000000}", task.getJobParam());
        // The second lookup passes no id, only the string "cleanTask", and must find at least one
        // row.
        assertNotNull(timerTaskDao.getTimerTaskList(null, "cleanTask").get(0));
    }
}
