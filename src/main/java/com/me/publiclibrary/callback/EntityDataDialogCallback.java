/*
 * Parses a response body into EntityData while DialogCallback, given the context and message,
 * handles the loading dialog; the second constructor also passes a tag.
 */
package com.me.publiclibrary.callback;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lzy.okgo.entity.EntityData;

import okhttp3.Response;

public class EntityDataDialogCallback extends DialogCallback<EntityData> {

    public EntityDataDialogCallback(Context context, String message) {
        super(context, message);
    }

    public EntityDataDialogCallback(Context context, String message,
                                    String tag) {
        super(context, message, tag);
    }

    @Override
    public EntityData convertResponse(Response response) throws Throwable {
        Gson gson = new GsonBuilder().serializeNulls().create();
        // The body is read as a string once, and Gson errors leave the method uncaught.
        EntityData t = gson.fromJson(response.body().string(),
                EntityData.class);
        return t;
    }
}
