package org.cocos2dx.lua;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads role details from a JSON argument on the UI thread and stores the role level in
 * AppActivity.level for the money-change handler's log. It then logs login for action 1 or
 * registration for action 2.
 */
class SendUserInfo implements IHandler{
	@Override
	public String handle(final AppInterface app ,final String fun, final String arg,final String key)
			throws Exception {
		Log.e("ay2","SendUserInfo");
		app._activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject json_obj = new JSONObject(arg);
					Log.e("json_obj_SendUserInfo==", json_obj.toString());

					// Action and role_level arrive as strings and are parsed, so non-numeric text
					// throws NumberFormatException.
					int action = Integer.parseInt(json_obj.getString("action"));
					// The value is discarded, but a missing serverId still throws JSONException
					// and stops the handler before the level is stored.
					json_obj.getString("serverId");
					String serverName = json_obj.getString("serverName");
					String role_id = json_obj.getString("role_id");
					String role_name = json_obj.getString("role_name");
					int level = Integer.parseInt(json_obj.getString("role_level"));
					AppActivity.level = level;
					if (action==1) {
						//登陆
						Log.e("reyun========","setLoginWithAccountID" +
								"===="+role_id+"===="+level+"==="+role_name);

					}else if(action==2){
						//注册
						Log.e("reyun========","setRegisterWithAccountID" +
								"===="+serverName);
					}


				} catch (JSONException | NumberFormatException e) {
					e.printStackTrace();
				}
			}
		});
		return "";
	}
}
