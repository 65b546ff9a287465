// Stand-in for the ShanYan one-key login SDK (com.chuanglan.shanyan_sdk): plain sign-in from the SIM's number.
package com.chuanglan.shanyan_sdk;

import android.content.Context;
import android.os.*;
import com.chuanglan.shanyan_sdk.listener.*;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import org.json.JSONObject;

public class OneKeyLoginManager {
    /** The device's number (the SIM stand-in); null = no SIM. */
    public static String phoneNumber = "13800000001";
    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();

    public static OneKeyLoginManager getInstance() { return INSTANCE; }

    /** The auth page is not drawn, so its look and checkbox are only accepted. */
    public void setAuthThemeConfig(ShanYanUIConfig c) {}

    public void setCheckBoxValue(boolean checked) {}

    public void init(Context context, String appId, InitListener l) { post(() -> l.getInitStatus(1022, msg("init ok"))); }

    public void getPhoneInfo(GetPhoneInfoListener l) {
        boolean ok = phoneNumber != null;
        post(() -> l.getPhoneInfoStatus(ok ? 1022 : 1023, msg(ok ? "prefetch ok" : "no SIM")));
    }

    /** The auth page opens and is confirmed at once; the login answers a token for the SIM's number. */
    public void openLoginAuth(boolean finish, OpenLoginAuthListener auth, OneKeyLoginListener login) {
        String phone = phoneNumber;
        post(() -> {
            auth.getOpenLoginAuthStatus(phone != null ? 1000 : 1023, msg(phone != null ? "auth page opened" : "no SIM"));
            if (phone != null) login.getOneKeyLoginStatus(1000, "{\"token\":" + JSONObject.quote("sy_" + phone) + "}");
        });
    }

    private static void post(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }

    private static String msg(String m) { return "{\"innerDesc\":" + JSONObject.quote(m) + "}"; }
}
