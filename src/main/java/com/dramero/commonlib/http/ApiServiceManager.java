/*
 * Caches Retrofit service proxies by interface class in a concurrent map, and creates a proxy with
 * the wrapped Retrofit only the first time a class is asked for.
 */
package com.dramero.commonlib.http;

import java.util.concurrent.ConcurrentHashMap;

import retrofit2.Retrofit;

/**
 * Creates each Retrofit service interface once per manager and hands out the same instance after.
 */
public class ApiServiceManager {

    private final Retrofit mRetrofit;
    private final ConcurrentHashMap<Class<?>, Object> mServices = new ConcurrentHashMap<>();

    public ApiServiceManager(Retrofit retrofit) {
        mRetrofit = retrofit;
    }

    @SuppressWarnings("unchecked")
    public <T> T obtain(Class<T> serviceClass) {
        Object service = mServices.get(serviceClass);
        if (service == null) {
            service = mRetrofit.create(serviceClass);
            // Two threads may both miss and each create a proxy. putIfAbsent keeps only the first
            // one stored, so all callers share that instance and the extra proxy is dropped.
            Object prev = mServices.putIfAbsent(serviceClass, service);
            if (prev != null) {
                service = prev;
            }
        }
        return (T) service;
    }
}
