// Stand-in for the UC game SDK, a sign-in service not rebuilt here: one shared instance
// with the members the game calls, and logout() and clickFloatButton() for a user's taps
// in the SDK's own screens.
package cn.uc.gamesdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import cn.uc.gamesdk.info.GameParamInfo;

import java.util.UUID;

import org.json.JSONObject;

public class UCGameSDK {
    private static final UCGameSDK sdk_ = new UCGameSDK();

    private String sid_ = "";
    private UCOrientation orientation_;
    private UCCallbackListener<String> logoutListener_;
    private UCCallbackListener<String> floatButtonListener_;
    private boolean screenOpen_;

    public static UCGameSDK defaultSDK() {
        return sdk_;
    }

    public void setOrientation(UCOrientation orientation) {
        orientation_ = orientation;
    }

    public void setLogoutNotifyListener(UCCallbackListener<String> listener) {
        logoutListener_ = listener;
    }

    public void initSDK(Context context, UCLogLevel logLevel, boolean debugMode, GameParamInfo paramInfo,
            UCCallbackListener<String> listener) {
        if (paramInfo.getCpId() > 0 && paramInfo.getGameId() > 0) {
            sid_ = UUID.randomUUID().toString();
            listener.callback(0, "init ok");
        } else {
            listener.callback(-100, "init failed");
        }
    }

    public String getSid() {
        return sid_;
    }

    public void enterUserCenter(Context context, UCCallbackListener<String> listener) {
        if (sid_.isEmpty()) {
            listener.callback(-11, "not logged in");
        } else {
            listener.callback(0, "user center");
        }
    }

    public void createFloatButton(Activity activity, UCCallbackListener<String> listener) {
        floatButtonListener_ = listener;
    }

    public void destoryFloatButton(Activity activity) {
        floatButtonListener_ = null;
    }

    public void showFloatButton(Activity activity, double x, double y, boolean visible) {
        Log.i("UCGameSDK", "showFloatButton " + x + " " + y + " " + visible);
    }

    public void submitExtendData(String type, JSONObject data) {
        Log.i("UCGameSDK", "submitExtendData " + type + " " + data);
    }

    public void logout() {
        sid_ = "";
        if (logoutListener_ != null) {
            logoutListener_.callback(0, "logout");
        }
    }

    public void clickFloatButton() {
        screenOpen_ = !screenOpen_;
        if (floatButtonListener_ != null) {
            floatButtonListener_.callback(screenOpen_ ? -700 : -701, screenOpen_ ? "open" : "close");
        }
    }
}
