/*
 * Parses a network response in two stages: the body into EntityOutputs, then the first output's
 * dataValue string into the requested class.
 */
package com.galmeza.meiwenti_transport.client.util;

import com.google.gson.Gson;
import com.galmeza.meiwenti_transport.client.entity.EntityOutput;
import com.galmeza.meiwenti_transport.client.entity.EntityOutputs;

import java.io.IOException;

import okhttp3.Response;

public class UtilGetGsonData {
    /**
     * 解析网络数据
     *
     * @param response
     * @param cl
     * @param <T>
     * @return
     * @throws IOException
     */
    public static <T> T getData(Response response, Class<T> cl) throws IOException {
        Gson gson = new Gson();
        // string() consumes the body, so the response cannot be read again.
        EntityOutputs esp = gson.fromJson(response.body().string(), EntityOutputs.class);
        // An empty outputs list throws here.
        EntityOutput entityOutput = esp.getOutputs().get(0);
        T t = gson.fromJson(entityOutput.getOutputValue().getDataValue(), cl);
        return t;
    }

}
