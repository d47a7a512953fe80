/*
 * Robolectric tests that drive each Lua job through AppInterface.call and check the results by
 * reading back log lines. Answers to Lua come from the bridge stub's log tag, SDK calls from the
 * UCGameSDK tag, and spend and login records from a third tag. setUp starts a fresh AppActivity so
 * handlers have an interface to use. The SDK stub is a single static instance and AppActivity's
 * fields are static, so state carries over between tests and a test sets whatever it depends on.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import cn.uc.gamesdk.UCGameSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AgentJobsTest {
    private ActivityController<AppActivity> controller;

    @Before
    public void setUp() {
        // setup() runs create, start and resume, so AppActivity.onCreate has built the
        // AppInterface that call passes to handlers.
        controller = Robolectric.buildActivity(AppActivity.class).setup();
    }

    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    private static List<String> lua() {
        return logs("Cocos2dxLuaJavaBridge");
    }

    /**
     * Rebuilds the exact line the bridge stub logs for a jsonCallback, relying on JSONObject
     * keeping insertion order (fun, key, result); it matches only while the three values need no
     * JSON escaping.
     */
    private static String answer(String fun, String key, String result) {
        return "jsonCallback {\"fun\":\"" + fun + "\",\"key\":\"" + key + "\",\"result\":\"" + result + "\"}";
    }

    /**
     * With cpId 0 the SDK stub refuses init, because it needs both cpId and gameId above zero;
     * 20087 lets init succeed and creates a random session id.
     */
    private static void init(int cpId) {
        AppInterface.call("agent_init", "{\"logLevel\":0,\"debugMode\":true,\"enablePayHistory\":false,"
                + "\"enableLogout\":true,\"cpId\":" + cpId + ",\"gameId\":119474}", "init");
    }

    @Test
    public void agentInitRefusedWithoutCpIdAndLogoutReachesLua() {
        init(0);
        assertEquals(List.of(answer("agent_init", "init", "false")), lua());
        UCGameSDK.defaultSDK().logout();
        // Even after a refused init, the logout listener is expected to be registered, so an SDK
        // logout still reaches Lua as event_agent_logout with an empty key.
        assertTrue(lua().contains(answer("event_agent_logout", "", "true")));
    }

    @Test
    public void agentGetSidReturnsTheSessionId() {
        init(20087);
        String sid = AppInterface.call("agent_get_sid", "", "sid");
        assertFalse(sid.isEmpty());
        // The sid comes back as call's return value and must equal the random session id the stub
        // created during init.
        assertEquals(UCGameSDK.defaultSDK().getSid(), sid);
    }

    @Test
    public void agentEnterUserCenterNeedsASession() {
        init(20087);
        AppInterface.call("agent_enter_user_center", "", "uc1");
        UCGameSDK.defaultSDK().logout();
        // Logout has cleared the stub's session, so the user center refuses this second request
        // and the uc2 answer is expected to be false.
        AppInterface.call("agent_enter_user_center", "", "uc2");
        assertTrue(lua().contains(answer("agent_enter_user_center", "uc1", "true")));
        assertTrue(lua().contains(answer("agent_enter_user_center", "uc2", "false")));
    }

    @Test
    public void agentShowFloatButtonShowsItAndReportsTheSdkScreen() {
        AppInterface.call("agent_show_float_button", "{\"x\":0.5,\"y\":0.25,\"visable\":true}", "fb");
        // The argument spells the flag as visable, and it is expected to reach showFloatButton as
        // the visible flag.
        assertEquals(List.of("showFloatButton 0.5 0.25 true"), logs("UCGameSDK"));
        // Each click flips the stub's screen state, so two clicks give open and then close to the
        // listener the handler registered.
        UCGameSDK.defaultSDK().clickFloatButton();
        UCGameSDK.defaultSDK().clickFloatButton();
        assertEquals(List.of(answer("event_agent_sdk_ui", "", "open"), answer("event_agent_sdk_ui", "", "close")),
                lua());
        // Destroying the activity is expected to leave no float button listener, so the third
        // click adds nothing and Lua still holds only two lines.
        controller.destroy();
        UCGameSDK.defaultSDK().clickFloatButton();
        assertEquals(2, lua().size());
    }

    @Test
    public void agentSubmitExtendDataReachesTheSdk() {
        AppInterface.call("agent_submit_extend_data",
                "{\"type\":\"loginGameRole\",\"data\":{\"roleId\":\"r1\",\"roleLevel\":3}}", "ext");
        assertEquals(List.of("submitExtendData loginGameRole {\"roleId\":\"r1\",\"roleLevel\":3}"),
                logs("UCGameSDK"));
    }

    @Test
    public void agentMoneyChangeLogsEachSpendOnce() {
        // Both fields are static and shared with other tests, so they are set here; gold -1 means
        // there is no earlier amount to compare with.
        AppActivity.gold = -1;
        AppActivity.level = 7;
        AppInterface.call("agent_money_change", "100", "m");
        AppInterface.call("agent_money_change", "80", "m");
        AppInterface.call("agent_money_change", "60", "m");
        // From -1 to 100 nothing is logged; 100 to 80 and 80 to 60 each log a spend of 20 (shown
        // as 20.0), followed by 2.0 and level 7, and gold ends at the last amount given.
        assertEquals(List.of("setEconomy====20.0====2.0===7", "setEconomy====20.0====2.0===7"),
                logs("reyun========"));
        assertEquals(60, AppActivity.gold);
    }

    @Test
    public void sendUserInfoSetsTheLevelAndLogsLoginOrRegister() throws InterruptedException {
        AppInterface.call("send_user_info", "{\"action\":\"1\",\"serverId\":\"3\",\"serverName\":\"s3\","
                + "\"role_id\":\"r1\",\"role_name\":\"hero\",\"role_level\":\"12\"}", "u");
        assertEquals(12, AppActivity.level);
        AppInterface.call("send_user_info", "{\"action\":\"2\",\"serverId\":\"3\",\"serverName\":\"s3\","
                + "\"role_id\":\"r1\",\"role_name\":\"hero\",\"role_level\":\"1\"}", "u");
        // Action 1 is expected to log a login with role id, level and role name; action 2 is
        // expected to log a register with the server name.
        assertEquals(List.of("setLoginWithAccountID====r1====12===hero", "setRegisterWithAccountID====s3"),
                logs("reyun========"));
        // This call runs on another thread with an empty role_level; after the join, the main
        // looper is idled so that any work the handler posted to it runs before the check. The
        // level is expected to stay at 1, the role_level sent by the second call.
        Thread gl = new Thread(() -> AppInterface.call("send_user_info", "{\"action\":\"1\",\"serverId\":\"3\","
                + "\"serverName\":\"s3\",\"role_id\":\"r1\",\"role_name\":\"hero\",\"role_level\":\"\"}", "u"));
        gl.start();
        gl.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, AppActivity.level);
    }

    @Test
    public void mistakesAnswerNothing() {
        assertEquals("", AppInterface.call("no_such_job", "{}", "x"));
        // agent_init without cpId and the other fields is expected to fail inside its handler, so
        // call returns an empty string and nothing reaches Lua.
        assertEquals("", AppInterface.call("agent_init", "{\"logLevel\":0,\"debugMode\":true}", "x"));
        assertTrue(lua().isEmpty());
    }
}
