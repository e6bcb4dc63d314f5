/*
 * Lets RecIDCard report an ID card result as either an error message or parsed front-side data.
 */
package com.galmeza.meiwenti_transport.client.CallBack;

import com.galmeza.meiwenti_transport.client.entity.EntityOcrIdFaceData;

public interface ReclDCardCallBack {

    void onError(String msg);

    void onSuccess(EntityOcrIdFaceData data);
}
