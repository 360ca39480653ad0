package com.ai.ipu.server;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ai.ipu.server.util.SftpFileUploader;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.FileInputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.core.env.Environment;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;

/**
 * Runs the started service on a random port against MariaDB, Redis and SFTP (scripts/services.sh),
 * with the ES manage and sign-in stand-ins of stubs/ on their own test ports. The database, Redis and
 * the stand-ins are loaded once from src/test/resources.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT, properties = {
        "es.manage.service=http://127.0.0.1:18190/esManage",
        "sso.checktoken.service=http://127.0.0.1:18191/sso/checkToken",
        "sso.userinfo.service=http://127.0.0.1:18191/sso/userInfo/",
        "file_folder=file:target/test-files/"})
public abstract class ServiceTestSupport {

    // Static so it outlives the test instance JUnit makes for each method; it is set only after
    // every step succeeded, so a failed load is attempted again by the next test.
    private static boolean loaded;

    @Autowired
    protected TestRestTemplate http;

    @Autowired
    protected Environment environment;

    @Autowired
    private StringRedisTemplate redisTemplate;

    @BeforeEach
    void loadOnce() throws Exception {
        if (loaded) {
            return;
        }
        // The same ipu.database.contact.* keys SqlMgmtDaoFactory reads for the connection
        // "contact", so the fixture and the DAOs use one database.
        String settings = "ipu.database.contact.";
        try (Connection connection = DriverManager.getConnection(environment.getProperty(settings + "url"),
                environment.getProperty(settings + "username"), environment.getProperty(settings + "password"));
                Statement statement = connection.createStatement()) {
            // TRUNCATE also resets any auto-increment counter, so fixture rows and later inserts
            // get the same keys on every run, such as the user id "3" the tests expect.
            for (String table : new String[] {"user_info", "app_info", "app_version_info", "crash_info", "crash_device_info",
                    "anr_info", "anr_device_info", "app_start_info", "alarm_rule_type", "alarm_rule_inst", "alarm_rule_rela",
                    "alarm_log", "timer_task"}) {
                statement.execute("TRUNCATE " + table);
            }
            // The script is split where a semicolon is followed by whitespace that reaches a line
            // end, so each statement must end its line with ";"; a semicolon followed by more text
            // on the same line stays within its statement.
            for (String sql : new String(Files.readAllBytes(Paths.get("src/test/resources/fixture.sql")),
                    StandardCharsets.UTF_8).split(";\\s*\\n")) {
                // Chunks holding only "--" comment lines or blanks, such as the text after the
                // last statement, are skipped; a chunk with SQL is sent whole, comments included.
                if (!sql.replaceAll("(?m)^--.*$", "").trim().isEmpty()) {
                    statement.execute(sql);
                }
            }
        }
        // Removes every key in every Redis database of that server, so nothing from an earlier run
        // is left.
        redisTemplate.getRequiredConnectionFactory().getConnection().serverCommands().flushAll();
        // The ports must match the service addresses set in @SpringBootTest above.
        startStandIn("es_manage_standin.py", 18190, "es-fixture.json");
        startStandIn("sso_standin.py", 18191, "sso-fixture.json");
        // The file is stored under /home/dsym on the SFTP server named in the settings; sftp.port
        // is read as an Integer.
        SftpFileUploader.uploadSftp(environment.getProperty("sftp.host"), environment.getProperty("sftp.port", Integer.class),
                environment.getProperty("sftp.username"), environment.getProperty("sftp.password"), "mapping-1.10.0.txt",
                new FileInputStream("src/test/resources/mapping-1.10.0.txt"), "/home/dsym");
        loaded = true;
    }

    private static void startStandIn(String script, int port, String data) throws Exception {
        Process process = new ProcessBuilder("python3", "stubs/" + script, "--port", String.valueOf(port),
                "--data", "src/test/resources/" + data).inheritIO().start();
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        // Polls the port up to 50 times, 200 ms apart, about 10 seconds in all; the first
        // connection that succeeds ends the wait.
        for (int i = 0; i < 50; i++) {
            try (Socket socket = new Socket("127.0.0.1", port)) {
                return;
            } catch (Exception e) {
                Thread.sleep(200);
            }
        }
        throw new IllegalStateException(script + " did not start");
    }

    /**
     * POSTs a JSON body with the token in the accessToken header (none when null); the answer as JSON.
     */
    protected JSONObject post(String path, String accessToken, Object body) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        if (accessToken != null) {
            headers.set("accessToken", accessToken);
        }
        // fastjson writes the body; the answer is read as text and parsed, so any JSON answer, the
        // "401" one as well, comes back as an object.
        String answer = http.postForObject(path, new HttpEntity<>(JSON.toJSONString(body), headers), String.class);
        return JSON.parseObject(answer);
    }

    /**
     * A CommonRequest body: {"data": data}, paged when pageSize is above 0.
     */
    protected static JSONObject request(Object data, int pageNumber, int pageSize) {
        JSONObject body = new JSONObject();
        body.put("data", data);
        body.put("pageNumber", pageNumber);
        body.put("pageSize", pageSize);
        return body;
    }

    protected static JSONObject request(Object data) {
        return request(data, 0, 0);
    }

    protected static JSONObject data(Object... keysAndValues) {
        // true makes an ordered object, so keys are sent in the order given.
        JSONObject data = new JSONObject(true);
        // Arguments go in key, value pairs; an odd count throws ArrayIndexOutOfBoundsException,
        // and a key that is not a String throws ClassCastException.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            data.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return data;
    }

    protected String login(String userName, String passWord) {
        JSONObject answer = post("/login", null, request(data("userName", userName, "passWord", passWord)));
        // Fails the test, printing the answer, unless the login succeeded; the token is read from
        // the data of the answer.
        assertEquals("0", answer.getString("X_RESULTCODE"), answer.toJSONString());
        return answer.getJSONObject("X_RESULDATA").getString("accessToken");
    }

    protected static void assertOk(JSONObject answer) {
        assertEquals("0", answer.getString("X_RESULTCODE"), answer.toJSONString());
    }

    // A refused call must carry code "1" and exactly this message.
    protected static void assertFailed(String message, JSONObject answer) {
        assertEquals("1", answer.getString("X_RESULTCODE"), answer.toJSONString());
        assertEquals(message, answer.getString("X_RESULTINFO"));
    }
}
