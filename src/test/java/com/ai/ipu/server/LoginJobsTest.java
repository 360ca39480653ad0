package com.ai.ipu.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;

/**
 * Log in, the token check, and the user jobs, over HTTP.
 */
class LoginJobsTest extends ServiceTestSupport {

    /**
     * A call whose token does not pass gets code "401" and the login page address in X_RESULDATA
     * instead of data; the whole answer is printed when the code differs.
     */
    private void assertLoginAnswer(JSONObject answer) {
        assertEquals("401", answer.getString("X_RESULTCODE"), answer.toJSONString());
        assertEquals("http://127.0.0.1:8080/login", answer.getString("X_RESULDATA"));
    }

    @Test
    void requestWithoutValidTokenGetsTheLoginAnswer() {
        // First without any token header, then with a token the service never issued.
        assertLoginAnswer(post("/user/getUserInfoList", null, request(data())));
        assertLoginAnswer(post("/user/getUserInfoList", "no-such-token", request(data())));
        // A wrong password is refused with code "1" rather than "401".
        assertFailed("用户名或密码错误", post("/login", null, request(data("userName", "admin", "passWord", "wrong"))));
    }

    @Test
    void userLooksUpUsersChangesPasswordAndLogsOut() {
        // This token stays in use across the later logins and the password change, so those new
        // logins must not cancel it.
        String token = login("lisi", "lisi123");

        JSONObject byName = post("/user/getUserInfoById", token, request(data("userLoginName", "liaosi")));
        // The fixture user with that login name has id "3".
        assertEquals("3", byName.getJSONObject("X_RESULDATA").getString("userId"));
        // "_" and "%" in the name match literally: "i_S" finds Li_Si% but not LiaoSi
        JSONArray found = post("/user/getUserInfoList", token, request(data("userName", "i_S"))).getJSONArray("X_RESULDATA");
        assertEquals(1, found.size());
        assertEquals("lisi", found.getJSONObject(0).getString("userLoginName"));
        // Adding isMobile "1" narrows the "Li" matches to a single user.
        JSONArray withMobile = post("/user/getUserInfoList", token, request(data("userName", "Li", "isMobile", "1")))
                .getJSONArray("X_RESULDATA");
        assertEquals(1, withMobile.size());
        assertEquals("liaosi", withMobile.getJSONObject(0).getString("userLoginName"));

        // A wrong old password is refused, and the next line shows the stored password was left as
        // it was.
        assertFailed("原密码错误", post("/user/modifyPassWord", token, request(data("oldPassWord", "bad", "newPassWord", "x"))));
        login("lisi", "lisi123");
        // Only after the change does the new password log in and the old one get refused.
        assertOk(post("/user/modifyPassWord", token, request(data("oldPassWord", "lisi123", "newPassWord", "lisi456"))));
        login("lisi", "lisi456");
        assertFailed("用户名或密码错误", post("/login", null, request(data("userName", "lisi", "passWord", "lisi123"))));

        // Logging out ends the token: the same token then gets the login answer.
        assertOk(post("/user/logout", token, request(data())));
        assertLoginAnswer(post("/user/getUserInfoList", token, request(data())));
    }

    @Test
    void signInTokensPassAndSyncTheUser() {
        // The first call with this token returns a user built from the sign-in service's user
        // info, and the next lookup shows the same user id and mobile stored locally.
        JSONObject added = post("/login/userInfo", "sso-token-new", request(data()));
        assertOk(added);
        assertEquals("Wang Wu", added.getJSONObject("X_RESULDATA").getString("userName"));
        // The sign-in token is then accepted as an accessToken on other paths.
        JSONObject stored = post("/user/getUserInfoById", "sso-token-new", request(data("userLoginName", "wangwu")));
        assertEquals(added.getJSONObject("X_RESULDATA").getString("userId"), stored.getJSONObject("X_RESULDATA").getString("userId"));
        assertEquals("13600000000", stored.getJSONObject("X_RESULDATA").getString("userMobile"));

        // For a user already stored, the same call overwrites the stored name with the one from
        // sign-in.
        assertOk(post("/login/userInfo", "sso-token-known", request(data())));
        JSONObject updated = post("/user/getUserInfoById", "sso-token-known", request(data("userId", "3")));
        assertEquals("Liao Si New", updated.getJSONObject("X_RESULDATA").getString("userName"));

        // a sign-in user the local table lacks does not pass, nor as the admin user
        assertLoginAnswer(post("/user/getUserInfoList", "sso-token-nostaff", request(data())));
        assertFailed("无效的token", post("/login/userInfo", "sso-token-nostaff", request(data())));
        // without the sign-in service's user info, a known user passes as himself
        assertEquals("lisi", post("/login/userInfo", "sso-token-nouserinfo", request(data()))
                .getJSONObject("X_RESULDATA").getString("userLoginName"));
        assertFailed("无效的token", post("/login/userInfo", "unknown-token", request(data())));
    }

    /**
     * file_folder is set to file:target/test-files/ in ServiceTestSupport, so a file written there
     * is served under /files/ with its own name.
     */
    @Test
    void fileInFileFolderIsServedUnderFileUrl() throws Exception {
        // The folder may not exist yet on a fresh build.
        Files.createDirectories(Paths.get("target/test-files"));
        Files.write(Paths.get("target/test-files/note.txt"), "hello".getBytes());
        org.springframework.http.HttpHeaders headers = new org.springframework.http.HttpHeaders();
        // Static files are guarded by the same token check as the JSON calls.
        headers.set("accessToken", login("admin", "admin123"));
        String body = http.exchange("/files/note.txt", org.springframework.http.HttpMethod.GET,
                new org.springframework.http.HttpEntity<>(headers), String.class).getBody();
        assertEquals("hello", body);
        // Without the token header the body is not the file text.
        assertFalse(http.getForObject("/files/note.txt", String.class).contains("hello"));
    }
}
