/*
 * Drives the alarm rule endpoints end to end through the post, login, request and data helpers. It
 * covers adding rule instances per app version, refusing bad ones, then editing, pausing,
 * restarting and deleting one, and finally reading the alarm log. Each test logs in as admin and
 * checks the X_RESULDATA field of the answer. Tests work on separate version ids (1 and 2, 3, 4),
 * so instances added by one test are not counted by another.
 */
package com.ai.ipu.server;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

/**
 * Alarm rule instances, rule types and the alarm log over HTTP.
 */
class AlarmRuleJobsTest extends ServiceTestSupport {

    /**
     * Builds an instance body for app 1 with the given condition items and users 1 and 3 as
     * receivers. The versionId goes into both appVersionIdList and appVersionId, so a null
     * versionId gives a one-element list holding null, which the caller then replaces.
     */
    private static JSONObject instance(Long versionId, JSONObject... items) {
        return data("appRecId", 1, "appVersionIdList", Arrays.asList(versionId), "appVersionId", versionId,
                "receiveUserIds", "1,3", "receiveType", "1", "typeList", Arrays.asList(items));
    }

    /**
     * Reads the instances of one version from the paged list, with 1 and 10 as the page arguments,
     * and returns the result array.
     */
    private JSONArray instancesOfVersion(String token, long versionId) {
        return post("/alarmRule/getPageAlarmRuleInst", token, request(data("appVersionId", versionId), 1, 10))
                .getJSONArray("X_RESULDATA");
    }

    @Test
    void instancesAreAddedPerVersionWithTypeDefaults() {
        String token = login("admin", "admin123");
        // The item leaves out searchRange, maxSendTimes and resetTime, so the server must fill
        // them from rule type 1.
        JSONObject both = instance(null, data("ruleTypeId", 1, "parameters", "5"));
        both.put("appVersionIdList", Arrays.asList(1, 2));
        // One body naming two versions yields a count of 2: one instance per version.
        assertEquals(2, post("/alarmRule/insertAlarmRuleInst", token, request(both)).getIntValue("X_RESULDATA"));

        for (long versionId : new long[] {1, 2}) {
            JSONObject inst = instancesOfVersion(token, versionId).getJSONObject(0);
            // The creator is the logged-in admin, user 1. The receiver names are looked up from
            // ids "1,3" and joined in that order.
            assertEquals("1", inst.getString("createUserId"));
            assertEquals("Admin,LiaoSi", inst.getString("receiveUserNames"));
            JSONObject item = inst.getJSONArray("alarmRuleRelaList").getJSONObject(0);
            // 60, 3 and 3600 are the values filled in for the fields the item left out.
            assertEquals(60, item.getIntValue("searchRange"));
            assertEquals(3, item.getIntValue("maxSendTimes"));
            assertEquals(3600, item.getIntValue("resetTime"));
        }
        // The fixture holds exactly two rule types, and type 2's name is read back by id.
        assertEquals(2, post("/alarmRule/getAlarmRuleTypeList", token, request(data())).getJSONArray("X_RESULDATA").size());
        assertEquals("ANR count", post("/alarmRule/getOneAlarmRuleType", token, request(data("ruleTypeId", 2)))
                .getJSONObject("X_RESULDATA").getString("ruleTypeName"));
    }

    @Test
    void refusedInstancesAddNothing() {
        String token = login("admin", "admin123");
        // Four refusals in turn: no ruleTypeId, the unknown type 9, an empty parameter value, and
        // the parameter 5.125 for type 1, which is refused even when every other field is given.
        assertFailed("告警条件中的告警类型不能为空", post("/alarmRule/insertAlarmRuleInst", token,
                request(instance(3L, data("parameters", "5")))));
        assertFailed("告警条件中的告警类型不存在", post("/alarmRule/insertAlarmRuleInst", token,
                request(instance(3L, data("ruleTypeId", 9, "parameters", "5")))));
        assertFailed("告警条件中的参数值不能为空", post("/alarmRule/insertAlarmRuleInst", token,
                request(instance(3L, data("ruleTypeId", 1, "parameters", "")))));
        assertFailed("告警条件中的参数不合法", post("/alarmRule/insertAlarmRuleInst", token,
                request(instance(3L, data("ruleTypeId", 1, "parameters", "5.125", "searchRange", 10, "maxSendTimes", 1,
                        "resetTime", 60)))));
        // None of the refused bodies may leave an instance behind on version 3.
        assertEquals(0, instancesOfVersion(token, 3).size());

        // Type 2 accepts the fractional parameter 0.5. A second type 2 item on the same version is
        // then refused as a duplicate even with another parameter, so one instance remains.
        assertEquals(1, post("/alarmRule/insertAlarmRuleInst", token,
                request(instance(3L, data("ruleTypeId", 2, "parameters", "0.5")))).getIntValue("X_RESULDATA"));
        assertFailed("告警规则配置重复", post("/alarmRule/insertAlarmRuleInst", token,
                request(instance(3L, data("ruleTypeId", 2, "parameters", "7")))));
        assertEquals(1, instancesOfVersion(token, 3).size());
    }

    @Test
    void instanceIsModifiedPausedRestartedAndDeleted() {
        String token = login("admin", "admin123");
        post("/alarmRule/insertAlarmRuleInst", token, request(instance(4L, data("ruleTypeId", 1, "parameters", "5"))));
        // The id of the only instance on version 4 addresses the edit, the status changes and the
        // delete that follow.
        long instId = instancesOfVersion(token, 4).getJSONObject(0).getLongValue("instId");

        // The edit swaps the item to type 2 with searchRange 15 and narrows the receivers to user
        // 3. maxSendTimes, left out, comes back as 5.
        JSONObject modified = instance(4L, data("ruleTypeId", 2, "parameters", "8", "searchRange", 15));
        modified.put("instId", instId);
        modified.put("receiveUserIds", "3");
        assertEquals(1, post("/alarmRule/modifyAlarmRuleInst", token, request(modified)).getIntValue("X_RESULDATA"));
        JSONObject one = post("/alarmRule/getOneAlarmRuleInst", token, request(data("instId", instId))).getJSONObject("X_RESULDATA");
        assertEquals("LiaoSi", one.getString("receiveUserNames"));
        JSONArray items = one.getJSONArray("alarmRuleRelaList");
        // The old type 1 item is replaced, not kept beside the new one.
        assertEquals(1, items.size());
        assertEquals(15, items.getJSONObject(0).getIntValue("searchRange"));
        assertEquals(5, items.getJSONObject(0).getIntValue("maxSendTimes"));

        // Status reads 2 after the pause and 1 after the restart, both taken from the list.
        post("/alarmRule/pauseAlarmRuleInst", token, request(data("instId", instId)));
        assertEquals(2, instancesOfVersion(token, 4).getJSONObject(0).getIntValue("status"));
        post("/alarmRule/restartAlarmRuleInst", token, request(data("instId", instId)));
        assertEquals(1, instancesOfVersion(token, 4).getJSONObject(0).getIntValue("status"));
        // After the delete, the version's list is empty and a lookup by id fails with the
        // not-found message.
        post("/alarmRule/deleteAlarmRuleInst", token, request(data("instId", instId)));
        assertEquals(0, instancesOfVersion(token, 4).size());
        assertFailed("告警规则配置不存在", post("/alarmRule/getOneAlarmRuleInst", token, request(data("instId", instId))));
    }

    @Test
    void alarmLogAnswersWithFormattedTimes() {
        // The log holds two entries. The first carries its alarm time formatted as yyyy-MM-dd
        // HH:mm:ss and its rule type's name, and size 1 cuts the answer to one entry.
        JSONArray log = post("/alarmRule/queryAlarmLog", login("admin", "admin123"), request(data()))
                .getJSONArray("X_RESULDATA");
        assertEquals(2, log.size());
        assertEquals("2026-01-05 11:00:00", log.getJSONObject(0).getString("alarmTimeString"));
        assertEquals("ANR count", log.getJSONObject(0).getString("ruleTypeName"));
        assertEquals(1, post("/alarmRule/queryAlarmLog", login("admin", "admin123"), request(data("size", 1)))
                .getJSONArray("X_RESULDATA").size());
    }
}
