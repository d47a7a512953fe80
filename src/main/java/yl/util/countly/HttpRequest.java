/*
 * Sends HTTP POST and PUT requests and reports whether the server answered with a 2xx status. Each
 * call builds a fresh client from the current timeout and retry settings, so the setters affect
 * only later calls. Retries happen only on socket timeouts, and each retry raises the socket
 * timeout in that client's parameters by half. Once a response exists, its body is consumed in a
 * finally block so the pooled connection is released.
 */
package yl.util.countly;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.net.SocketTimeoutException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.entity.FileEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

public final class HttpRequest {

    // Retries on socket timeouts, growing the socket timeout by half each time
    private static class SocketTimeOutRetryHandler implements HttpRequestRetryHandler {

        /**
         * Shares the client's parameter object, so a raised timeout applies to the next attempt of
         * the same request.
         */
        private final HttpParams httpParams_;
        private final int maxNrRetries_;

        private SocketTimeOutRetryHandler(HttpParams httpParams, int maxNrRetries) {
            httpParams_ = httpParams;
            maxNrRetries_ = maxNrRetries;
        }

        @Override
        public boolean retryRequest(IOException exception, int executionCount, HttpContext context) {
            if (exception instanceof SocketTimeoutException) {
                // executionCount counts attempts made so far, so with the default of 3 retries the
                // request runs at most four times.
                if (executionCount <= maxNrRetries_) {
                    if (httpParams_ != null) {
                        // The cast truncates; starting from 3000 ms the timeout goes to 4500,
                        // 6750, then 10125.
                        int newSocketTimeOut = (int) (HttpConnectionParams.getSoTimeout(httpParams_) * 1.5);
                        HttpConnectionParams.setSoTimeout(httpParams_, newSocketTimeOut);
                        Log.d("countly", "http-retry " + newSocketTimeOut);
                    }
                    return true;
                } else {
                    Log.d("countly", "http-timeout " + maxNrRetries_);
                }
            }
            // Any other IOException, and a timeout past the limit, is not retried.
            return false;
        }
    }

    /**
     * Timeouts in milliseconds, as passed to HttpConnectionParams.
     */
    private int connectionTimeOut_ = 3000;
    private int socketTimeOut_ = 3000;
    private int maxNrRetries_ = 3;

    public void setConnectionTimeOut(int connectionTimeOut) {
        connectionTimeOut_ = connectionTimeOut;
    }

    public void setSocketTimeOut(int socketTimeOut) {
        socketTimeOut_ = socketTimeOut;
    }

    public void setMaxNrRetries(int maxNrRetries) {
        maxNrRetries_ = maxNrRetries;
    }

    private HttpClient getHttpClient() {
        HttpParams httpParams = new BasicHttpParams();
        httpParams.setParameter("http.protocol.cookie-policy", "rfc2109");
        HttpConnectionParams.setConnectionTimeout(httpParams, connectionTimeOut_);
        HttpConnectionParams.setSoTimeout(httpParams, socketTimeOut_);
        HttpConnectionParams.setSocketBufferSize(httpParams, 8192);

        SchemeRegistry schemeRegistry = new SchemeRegistry();
        // Only the http scheme on port 80 is registered, so URLs with other schemes have no socket
        // factory.
        schemeRegistry.register(new Scheme("http", new PlainSocketFactory(), 80));

        // A thread-safe manager lets the returned client run requests from several threads.
        ClientConnectionManager clientConnectionManager = new ThreadSafeClientConnManager(httpParams, schemeRegistry);
        DefaultHttpClient httpClient = new DefaultHttpClient(clientConnectionManager, httpParams);

        HttpRequestRetryHandler retryHandler = new SocketTimeOutRetryHandler(httpParams, maxNrRetries_);
        httpClient.setHttpRequestRetryHandler(retryHandler);

        return httpClient;
    }

    private boolean execute(HttpClient client, HttpEntityEnclosingRequestBase request) throws ClientProtocolException, IOException {
        boolean ret = false;
        HttpResponse response = null;
        try {
            response = client.execute(request, new BasicHttpContext());
            if (response != null) {
                StatusLine statusLine = response.getStatusLine();
                if (statusLine != null) {
                    int statusCode = statusLine.getStatusCode();
                    // Only 200 to 299 count as success, so a 304 or 404 returns false; a missing
                    // status line also leaves false.
                    ret = 200 <= statusCode && statusCode < 300;
                    Log.d("countly", "http-status " + statusCode);
                }
            }
        } finally {
            if (response != null) {
                HttpEntity entity = response.getEntity();
                if (entity != null) {
                    // Consuming the body releases the connection to the manager; exceptions from
                    // execute still propagate after this.
                    entity.consumeContent();
                }
            }
        }
        return ret;
    }

    public boolean post(String url, String content) throws IOException {
        Log.d("countly", "http-post " + url + ", " + content);
        HttpClient httpClient = getHttpClient();
        HttpEntityEnclosingRequestBase httpRequest = new HttpPost(url);
        // The body is sent as UTF-8 JSON text; content is not checked to be JSON.
        httpRequest.setHeader("Content-Type", "application/json;charset=utf-8");
        httpRequest.setEntity(new StringEntity(content, "UTF-8"));
        return execute(httpClient, httpRequest);
    }

    public boolean upload(String url, String path) throws IOException {
        Log.d("countly", "http-upload " + url + ", " + path);
        HttpClient httpClient = getHttpClient();
        HttpEntityEnclosingRequestBase httpRequest = new HttpPut(url);
        // The file is sent as a raw octet-stream PUT body; a missing file surfaces as an
        // IOException from execute and is not retried.
        FileEntity fe = new FileEntity(new File(path), "application/octet-stream");
        httpRequest.setEntity(fe);
        return execute(httpClient, httpRequest);
    }
}
