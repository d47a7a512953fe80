/*
 * Routes string calls from Lua to a job handler picked by name, and sends later results back to
 * Lua as JSON through the engine bridge. call looks the name up in a fixed static table and passes
 * the handler the interface built by AppActivity. jsonCallback packs the job name, the caller's
 * key and a result into one object for the Lua global function jsonCallback, so Lua can match an
 * answer to its request by key.
 */
package org.cocos2dx.lua;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;

public class AppInterface {
    private static AppInterface _instance;
    private static final Map<String, IHandler> _handlers = new HashMap<String, IHandler>();

    static {
        _handlers.put("agent_init", new HandleAgentInit());
        _handlers.put("agent_get_sid", new HandleAgentGetSid());
        _handlers.put("agent_enter_user_center", new HandleAgentEnterUserCenter());
        _handlers.put("agent_show_float_button", new HandleAgentShowFloatButton());
        _handlers.put("agent_submit_extend_data", new HandleAgentSubmitExtendData());
        _handlers.put("agent_money_change", new HandleAgentMoneyChange());
        _handlers.put("send_user_info", new SendUserInfo());
    }

    public final AppActivity _activity;

    AppInterface(AppActivity activity) {
        _activity = activity;
        // Each new instance replaces the shared one, so handlers get the interface of the most
        // recently created activity; until one is made, _instance is null.
        _instance = this;
    }

    public static String call(String fun, String arg, String key) {
        IHandler handler = _handlers.get(fun);
        // An unknown job name and an exception thrown by a handler both give an empty string.
        if (handler == null) {
            return "";
        }
        try {
            return handler.handle(_instance, fun, arg, key);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static void jsonCallback(String fun, String key, String result) {
        try {
            JSONObject json = new JSONObject();
            json.put("fun", fun);
            json.put("key", key);
            json.put("result", result);
            Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("jsonCallback", json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
