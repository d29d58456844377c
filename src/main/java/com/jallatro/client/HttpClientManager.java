/*
 * Posts form-encoded parameter maps to MessageManager.URL in the background, through one shared,
 * lazily built Apache HttpClient. sendMsg wraps each post in a Runnable and hands it to
 * ThreadPoolUtils.execute. The task gets the client from getHttpClient, fills the body with
 * setPostParams and executes the request, then opens and closes the response stream without
 * reading it. The client uses a thread-safe pooled connection manager with only plain http
 * registered. Its retry handler chooses by exception type whether a failed attempt is repeated,
 * and send errors are caught inside the task, so the caller never sees them.
 */
package com.jallatro.client;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.ConnectionPoolTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HTTP;
import org.apache.http.protocol.HttpContext;

public class HttpClientManager {
    /**
     * Eager singleton; because httpClient is an instance field, every caller shares the one client
     * that this instance builds.
     */
    private static HttpClientManager instance=new HttpClientManager();
    private HttpClientManager(){
    }
    public static HttpClientManager getInstance(){
        return instance;
    }
    /**
     * 设置POST参数
     * @param httpPost
     * @param pairs
     * @throws Exception
     */
    public void setPostParams(HttpPost httpPost, Map<String, Object> pairs) throws Exception {
        // Each value goes through String.valueOf, so an Integer 5 becomes "5" and a null value
        // becomes the text "null"; pairs follow the map's iteration order.
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        for (Map.Entry<String, Object> entry : pairs.entrySet()) {
            params.add(new BasicNameValuePair(entry.getKey(), String.valueOf(entry.getValue())));
        }
        // Pairs are percent-encoded as UTF-8, so a value such as {"a":1} is sent as
        // %7B%22a%22%3A1%7D.
        UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params, HTTP.UTF_8);
        httpPost.setEntity(entity);
    }
    /**
     * Built on the first getHttpClient call and kept for the life of the singleton.
     */
    private DefaultHttpClient httpClient=null;

    /**
     * 基本的客户连接参数配置
     */
    public DefaultHttpClient getHttpClient() {
        // The settings below apply only when the client is first built; later calls return the
        // same configured instance unchanged.
        if (httpClient==null){
            HttpParams params = new BasicHttpParams();
            ConnManagerParams.setTimeout(params, 20000);//从连接池取连接的超时时间
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);//设置协议的版本信息
            HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);//设置http协议参数
            HttpProtocolParams.setUseExpectContinue(params, true);
            HttpConnectionParams.setConnectionTimeout(params, 10000);//连接超时时间
            HttpConnectionParams.setSoTimeout(params, 20000); // 读取超时时间
            // With 10 connections per route and 30 in total, a single host gets at most 10
            // parallel posts; an eleventh waits up to the 20000 ms pool timeout set above.
            ConnManagerParams.setMaxConnectionsPerRoute(params, new ConnPerRouteBean(10));// 设置每个host允许的并发连接数
            ConnManagerParams.setMaxTotalConnections(params, 30);// 设置最大的Http连接数
            HttpClientParams.setRedirecting(params, false);// 设置是否重定向
            HttpConnectionParams.setStaleCheckingEnabled(params, false);
            HttpConnectionParams.setTcpNoDelay(params, true);
            HttpConnectionParams.setSocketBufferSize(params, 8096);

            // 只注册http
            SchemeRegistry schemeRegistry = new SchemeRegistry();
            // Only the http scheme on port 80 is registered, so MessageManager.URL must be an http
            // address.
            schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            ClientConnectionManager clientConnectionManager = new ThreadSafeClientConnManager(params, schemeRegistry);
            httpClient = new DefaultHttpClient(clientConnectionManager, params);

            HttpRequestRetryHandler myRetryHandler = new HttpRequestRetryHandler() {
                @Override
                public boolean retryRequest(IOException exception, int executionCount, HttpContext context) {
                    boolean retry = false;
                    System.out.println("网络异常,再次尝试------");
                    System.out.println("----sendMsg--"+executionCount+"---"+exception.toString());
                    // executionCount counts the attempts already made, starting at 1, so a request
                    // runs at most three times before the handler stops retrying.
                    if ( executionCount < 3) {
                        //按照异常的类型做一些情况处理
                        if ( exception instanceof ConnectTimeoutException ||
                                         exception instanceof NoHttpResponseException ||
                                         exception instanceof ClientProtocolException ||
                                         exception instanceof ConnectionPoolTimeoutException ||
                                         exception instanceof HttpHostConnectException
                                        ) {
                            // 超时或宕机再次重试
                            retry = true;
                        } else if (exception instanceof SSLHandshakeException) {
                            // 握手失败不重试
                            retry = false;
                        } else if (exception instanceof InterruptedIOException) {
                            retry = true;
                        } else if (exception instanceof UnknownHostException) {
                            // 找不到主机不重试
                            retry = false;
                        } else if (exception instanceof ConnectException) {
                            retry = true;
                        } else {
                            // 根据请求是否已经发送出去了，判断是否需要重试
                            HttpRequest request = (HttpRequest)context.getAttribute(ExecutionContext.HTTP_REQUEST);
                            // A POST carries a body and is an HttpEntityEnclosingRequest, so posts
                            // from sendMsg are not retried in this branch; only requests without a
                            // body are.
                            retry = !(request instanceof HttpEntityEnclosingRequest);
                        }
                    }
                    return retry;
                }
            };

            // Installed once after construction, so every execute on this client goes through the
            // same retry rules.
            httpClient.setHttpRequestRetryHandler(myRetryHandler);
        }
        return httpClient;
    }


    /**
     * Returns at once, and the post runs later on a pool thread, which reads postParams then; the
     * map must not change after this call.
     */
    public void sendMsg(final Map<String, Object> postParams) {
        Runnable sendMsg=new Runnable(){
            @Override
            public void run() {

                DefaultHttpClient httpClient = null;
                DataInputStream dis = null;
                HttpEntity entity = null;
                boolean needClose = false;

                try {
                    httpClient = getHttpClient();
                    // The URL is read when the task runs, so it takes whatever MessageManager.init
                    // last stored.
                    HttpPost httpPost = new HttpPost(MessageManager.URL);
                    setPostParams(httpPost,postParams);
                    System.out.println("开始发送...");
                    HttpResponse response = httpClient.execute(httpPost);
                    System.out.println("发送结束...");
                    // Only the entity is kept; the status code is not looked at.
                    entity = response.getEntity();
                } catch (Exception exception) {
                } finally {
                    if (entity != null) {
                        try {
                            // Closing the response stream below hands the connection back to
                            // the pool.
                            dis = new DataInputStream(entity.getContent());
                            needClose = true;
                        } catch (Exception e) {
                            if (needClose) {
                                try {
                                    dis.close();
                                } catch (IOException ioEx) {

                                }
                            }
                            return;
                        }
                    }

                    // needClose is true only once getContent has returned a stream, so dis is
                    // never null here.
                    if (needClose) {
                        try {
                            dis.close();
                        } catch (IOException ioEx) {

                        }
                    }
                }
                return;
            }
        };
        // The Runnable runs on whatever thread ThreadPoolUtils.execute supplies.
        ThreadPoolUtils.execute(sendMsg);
    }
}
