/*
 * Declares the chained settings of one download: every method returns a DownLoadBuilder so calls
 * can follow one another, covering the source, file name and folder, type and priority, request
 * headers, cache control and an executor.
 */
package com.sylevo.student.down.core;

import com.sylevo.student.down.client.DLClient;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;

/**
 * The settings of one download, chained (Download.Builder).
 */
public interface DownLoadBuilder {

    DownLoadBuilder url(String url);

    DownLoadBuilder priority(Priority priority);

    DownLoadBuilder tag(Object tag);

    DownLoadBuilder maxTaskCount(int count);

    DownLoadBuilder name(String name);

    DownLoadBuilder savepath(String savepath);

    DownLoadBuilder type(String type);

    DownLoadBuilder channel(int channel);

    /**
     * An implicit download is stored with isImplicit 1 and then gets no notification.
     */
    DownLoadBuilder isImplicit(boolean implicit);

    DownLoadBuilder header(String name, String value);

    DownLoadBuilder headers(Headers headers);

    DownLoadBuilder addHeaders(String name, String value);

    DownLoadBuilder client(DLClient client);

    DownLoadBuilder userAgent(String userAgent);

    DownLoadBuilder getResponseOnlyIfCached();

    DownLoadBuilder setMaxAgeCacheControl(int maxAge, TimeUnit timeUnit);

    DownLoadBuilder setMaxStaleCacheControl(int maxStale, TimeUnit timeUnit);

    DownLoadBuilder getResponseOnlyFromNetwork();

    DownLoadBuilder doNotCacheResponse();

    DownLoadBuilder executor(Executor executor);
}
