/*
 * Logs OkHttp traffic to a java.util.logging Logger named by the constructor's tag, at the
 * priority set by setColorLevel. At NONE, the default, requests pass through unlogged. At any
 * other level, each call logs a request line, proceeds, then logs the status with either the
 * response headers or a copy of the body.
 */
package com.belvotia.app.helper;

import java.io.IOException;
import java.util.logging.Logger;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/**
 * Logs each request and its response at the chosen level.
 */
public class HttpLoggingInterceptor implements Interceptor {

    public enum Level {NONE, HEADERS, BODY}

    private final Logger logger;
    private Level printLevel = Level.NONE;
    private java.util.logging.Level colorLevel = java.util.logging.Level.INFO;

    public HttpLoggingInterceptor(String tag) {
        logger = Logger.getLogger(tag);
    }

    public void setPrintLevel(Level level) {
        printLevel = level;
    }

    public void setColorLevel(java.util.logging.Level level) {
        colorLevel = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (printLevel == Level.NONE) {
            return chain.proceed(request);
        }
        StringBuilder log = new StringBuilder("--> ").append(request.method()).append(' ').append(request.url());
        // Request bodies are logged only at BODY and only when shorter than 4096 bytes. OkHttp
        // reports an unknown length as -1, which also passes this test.
        if (printLevel == Level.BODY && request.body() != null && request.body().contentLength() < 4096) {
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            log.append('\n').append(buffer.readUtf8());
        }
        logger.log(colorLevel, log.toString());
        Response response = chain.proceed(request);
        log = new StringBuilder("<-- ").append(response.code()).append(' ').append(request.url());
        if (printLevel == Level.HEADERS) {
            log.append('\n').append(response.headers());
        } else {
            // peekBody copies at most 64 KiB, so the caller can still read the returned response's
            // body in full.
            ResponseBody body = response.peekBody(64 * 1024);
            log.append('\n').append(body.string());
        }
        logger.log(colorLevel, log.toString());
        return response;
    }
}
