/*
 * Parses a response body into EntityData with Gson, replacing JsonCallback's conversion while
 * keeping its EntityData class.
 */
package com.me.publiclibrary.callback;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lzy.okgo.entity.EntityData;

import okhttp3.Response;

/**
 * EntityData 解析回调
 */
public class EntityDataCallback extends JsonCallback<EntityData> {

    public EntityDataCallback() {
        super(EntityData.class);
    }

    @Override
    public EntityData convertResponse(Response response) throws Throwable {
        Gson gson = new GsonBuilder().serializeNulls().create();
        // A null response gives null; a Gson error is thrown, not swallowed as in JsonCallback.
        if (response != null) {
            EntityData t = gson.fromJson(response.body().string(), EntityData.class);
            return t;
        }
        return null;
    }
}
