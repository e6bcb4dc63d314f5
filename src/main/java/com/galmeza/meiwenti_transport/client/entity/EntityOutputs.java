/*
 * Gson target for a response whose top-level outputs array is read; UtilGetGsonData only uses its
 * first entry.
 */
package com.galmeza.meiwenti_transport.client.entity;

import java.util.List;

public class EntityOutputs {

    public List<EntityOutput> outputs;

    public List<EntityOutput> getOutputs() {
        return outputs;
    }

    public void setOutputs(List<EntityOutput> outputs) {
        this.outputs = outputs;
    }
}
