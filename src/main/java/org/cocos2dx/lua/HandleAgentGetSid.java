package org.cocos2dx.lua;

import cn.uc.gamesdk.UCGameSDK;

/**
 * Returns the SDK session id synchronously, on the calling thread, as the handler's result.
 */
class HandleAgentGetSid implements IHandler {

    @Override
    public String handle(AppInterface app, String fun, String arg, String key) throws Exception {
        return UCGameSDK.defaultSDK().getSid();
    }
}
