// Stand-in for the SwiftPass pay SDK's PayPlugin (no registry serves the SDK). A billing stand-in: no
// payment app is opened and nothing is ever paid; every request is answered "unpaid" with a toast.
package com.switfpass.pay.activity;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.switfpass.pay.bean.RequestMsg;

public class PayPlugin {
    private static final String TAG = "PayPlugin";

    public static void unifiedAppPay(Activity activity, RequestMsg msg) {
        Log.d(TAG, "unpaid: " + msg.getTradeType() + " token " + msg.getTokenId());
        Toast.makeText(activity, "未支付", Toast.LENGTH_SHORT).show();
    }
}
