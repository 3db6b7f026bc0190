/*
 * Keeps one callback per interface Class in a static map shared by all model instances, so a
 * callback registered through any model is visible to all of them. Registering again under the
 * same Class replaces the earlier callback.
 */
package com.sylevo.student.mobileapi.model;

import java.util.HashMap;
import java.util.Map;

/**
 * @Desciption: mvp的model.
 */
public class BaseModel {
    //验证
    public static final int VALIDATION_OK = 0;

    private static Map<Class<?>, Object> mCallbackMap = new HashMap<>();


    public <T> void putCallback(Class<T> classType, T callback) {
        mCallbackMap.put(classType, callback);
    }

    /**
     * 返回回调对象
     */
    protected <T> T getCallback(Class<T> classType) {

        // Returns null when nothing is registered for the type, because HashMap.get yields null
        // and Class.cast passes null through.
        return classType.cast(mCallbackMap.get(classType));
    }


    protected <T> boolean hasCallback(Class<T> classType) {
        return mCallbackMap.containsKey(classType);
    }

    /**
     * 移除回调
     */
    public <T> void removeCallback(Class<T> classType) {
        mCallbackMap.remove(classType);
    }


}
