package com.jallatro.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.GameTestSupport;
import com.Test;
import com.brivira.gradius.MainActivity;
import com.brivira.gradius.MainJava;

import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

/**
 * Login and events reach the statistics server through MessageManager, LogDB and
 * HttpClientManager.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {
    private MainActivity activity;

    @Before
    public void start() throws Exception {
        activity = GameTestSupport.start("46001");
        // Logs in with no callback, so every test's records include the login event.
        Test.serverLogIn(null);
    }

    @org.junit.Test
    public void serverLogInSendsTheLoginEvent() throws Exception {
        // substring(5) drops the "/log " prefix of the record and leaves the JSON body.
        JSONObject record = new JSONObject(GameTestSupport.awaitRecord("/log", "login_1:").substring(5));
        assertEquals("login_1:^^0", record.getString("lg"));
        assertEquals("1.0.0", record.getString("v"));
        assertEquals("20001", record.getString("c"));
        // spcode carries the SIM operator set at start.
        assertEquals("46001", record.getString("spcode"));
        assertEquals(1, record.getInt("g"));
    }

    @org.junit.Test
    public void statisticEventsJoinTheirExtras() throws Exception {
        Test.statisticEvent_one("boss_one", null);
        Test.statisticEvent_two("boss_two", "a", null);
        Test.statisticEvent_three("boss_three", "a", "b", null);
        Test.statisticEvent_four("boss_four", "a", "b", "c", null);
        // A blank extra counts as missing and is sent as 0, as the last record checks.
        Test.statisticEvent_four("boss_blank", "a", "b", " ", null);
        // The quotes anchor each match to a whole JSON string value, so boss_one cannot match
        // inside another event.
        GameTestSupport.awaitRecord("/log", "\"boss_one:^^0\"");
        GameTestSupport.awaitRecord("/log", "\"boss_two:a^^0\"");
        GameTestSupport.awaitRecord("/log", "\"boss_three:a^b^0\"");
        GameTestSupport.awaitRecord("/log", "\"boss_four:a^b^c\"");
        GameTestSupport.awaitRecord("/log", "\"boss_blank:a^b^0\"");
    }

    @org.junit.Test
    public void mainJavaEventsReachTheServer() throws Exception {
        GameTestSupport.showBaidu(null);
        GameTestSupport.awaitRecord("/log", "\"login:login^1^0\"");
        MainJava.StaticBaiDu("shop", "open", "2");
        GameTestSupport.awaitRecord("/log", "\"shop:open^2^0\"");
    }

    @org.junit.Test
    public void manyEventsAllArrive() throws Exception {
        // Fifteen events sent in a row; each one must reach the server.
        for (int i = 0; i < 15; i++) {
            Test.statisticEvent_one("wave_" + i, null);
        }
        for (int i = 0; i < 15; i++) {
            GameTestSupport.awaitRecord("/log", "\"wave_" + i + ":^^0\"");
        }
    }

    @org.junit.Test
    public void logDbSendsAllStoredPairsAndResetsItsCounter() throws Exception {
        LogDB db = LogDB.getInstance();
        // Seeds two stored entries; entry 1 has no log, which is sent as 0.
        db.putValue("logSize", 2);
        db.putValue("type0", "t0");
        db.putValue("log0", "l0");
        db.putValue("type1", "t1");
        // logAction adds the new entry, sends all entries joined by #, and sets logSize back to 0
        // before returning, as the next assert shows.
        db.logAction("t2", 7);
        assertEquals(0, db.getIntValue("logSize"));
        GameTestSupport.awaitRecord("/log", "\"t0:l0#t1:0#t2:7\"");
    }

    @org.junit.Test
    public void initWithoutContextReturnsZeroAndKeepsTheAddress() {
        String url = MessageManager.URL;
        // A null context returns 0 and changes nothing: the address and the activity context stay
        // as they were.
        assertEquals(0, MessageManager.getInstance().init(null, 2, "v", "c", "m", "http://other/", "0", ""));
        assertEquals(url, MessageManager.URL);
        assertEquals(activity, MessageManager.getInstance().getContext());
    }

    @org.junit.Test
    public void retryRules() throws Exception {
        // Queries the shared client's retry handler directly with built exceptions, counts and
        // request types.
        HttpRequestRetryHandler retry = HttpClientManager.getInstance().getHttpClient().getHttpRequestRetryHandler();
        HttpContext post = new BasicHttpContext();
        post.setAttribute(ExecutionContext.HTTP_REQUEST, new HttpPost("http://127.0.0.1/"));
        HttpContext get = new BasicHttpContext();
        get.setAttribute(ExecutionContext.HTTP_REQUEST, new HttpGet("http://127.0.0.1/"));

        assertTrue(retry.retryRequest(new ConnectTimeoutException(), 1, post));
        // No response is retried at count 2 but not at 3.
        assertTrue(retry.retryRequest(new NoHttpResponseException(""), 2, post));
        assertFalse(retry.retryRequest(new NoHttpResponseException(""), 3, post));
        assertTrue(retry.retryRequest(new InterruptedIOException(), 1, post));
        assertTrue(retry.retryRequest(new ConnectException(), 1, post));
        // SSL handshake failures and unknown hosts are not retried, even at count 1.
        assertFalse(retry.retryRequest(new SSLHandshakeException(""), 1, post));
        assertFalse(retry.retryRequest(new UnknownHostException(), 1, post));
        // A plain IOException is retried for the GET but not for the POST; only the request method
        // differs.
        assertFalse(retry.retryRequest(new IOException(), 1, post));
        assertTrue(retry.retryRequest(new IOException(), 1, get));
    }
}
