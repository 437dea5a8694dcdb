/*
 * Serves as a Gson target type that stands for HttpResponse<X>, where X is read from the generic
 * superclass of a subclass. parse then returns the data field only when the response reports
 * success.
 */
package com.mellerel.packet.ailibrary.response;

import com.mellerel.apilibrary.entity.http.HttpResponse;
import com.mellerel.packet.ailibrary.http.JsonUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * It must be subclassed with a concrete argument, as in new ResponseType<Foo>(){}. A direct
 * instance has Object as its superclass, so getActualTypeArguments throws.
 */
public class ResponseType<T> implements ParameterizedType {

    public T parse(String strJson) {

        // Passes this object as the Type, so Gson builds an HttpResponse whose data field is typed
        // by getActualTypeArguments.
        HttpResponse<T> info = JsonUtils.fromJson(strJson, ResponseType.this);
        T data = null;
        if (info.isSuccessful()) {
            data = info.getData();
        }
        return data;
    }

    @Override
    public Type[] getActualTypeArguments() {
        // For new ResponseType<Foo>(){}, the superclass is ResponseType<Foo>, so this returns
        // [Foo].
        Type superclass = this.getClass().getGenericSuperclass();
        if (superclass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        return ((ParameterizedType) superclass).getActualTypeArguments();
    }

    @Override
    public Type getOwnerType() {
        return null;
    }

    @Override
    public Type getRawType() {
        return HttpResponse.class;
    }
}
