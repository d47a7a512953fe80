// Stand-in for the Cocos2d-x Lua-Java bridge: no Lua state here, the call is logged.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {
    public static int callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
        // This stub only logs. Cocos2d-x calls the named Lua global function.
        Log.i("Cocos2dxLuaJavaBridge", luaFunctionName + " " + value);
        return 0;
    }
}
