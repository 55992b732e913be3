/*
 * Stand-in for the uni-app host's page instance (the host is not served anywhere): gives modules
 * the Android context that the host runs in.
 */
package io.dcloud.feature.uniapp.common;

import android.content.Context;

public class UniSDKInstance {

    private final Context mContext;

    public UniSDKInstance(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }
}
