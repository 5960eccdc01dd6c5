/*
 * Volley response listener that records, when it is constructed, the type argument its concrete
 * subclass gives to SNetListener, so SNetWorkRequest can parse the body into that type. It also
 * carries an int id that callers can use to tell requests apart; the no-argument constructor
 * leaves it at 0.
 */
package com.pelvino.driverecorder.protocol.NetWorkRequest;

import com.android.volley.Response;
import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class SNetListener<T> implements Response.Listener<T> {
    private Type mType;//解析目标返回类型
    private int id;//区别不同的请求

    public SNetListener(int id) {
        this();
        this.id = id;
    }

    public SNetListener() {
        mType = getSuperclassTypeParameter(getClass());
    }

    /**
     * The type is read from the direct superclass of the runtime class: an anonymous new
     * SNetListener<Foo>(){} yields Foo, while a raw subclass yields null.
     */
    private static Type getSuperclassTypeParameter(Class<?> subclass) {
        Type superclass = subclass.getGenericSuperclass();
        if (superclass instanceof Class) {
            return null;
        }
        ParameterizedType parameterized = (ParameterizedType) superclass;
        return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
    }

    public int getId() {
        return id;
    }

    public Type getParserType() {
        return mType;
    }
}
