/*
 * Asks the server for a session: it sends the pid from the app's string resources to GETSESSION as
 * {"pid": value} through Util.run, then returns the sessionid field of the JSON reply.
 */
package com.elreza.appfactory.utility;

import android.util.Log;

import com.elreza.appfactory.constants.UrlConstants;
import com.google.gson.Gson;
import com.wwt.wdt.dataservice.WDTContext;
import com.wwt.wdt.tempcommon.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;

public class SessionManager {
	private static final String Tag = "SessionManager";

	/**
	 * 为本应用的 pid 向服务器申请新的 session，返回其 id；得不到时返回 null 或空串。
	 */
	public static String getSessionIdFromServer() {
		// WDTContext.getInstance stays null until the Application's onCreate has run, so calling
		// this earlier throws NullPointerException.
		String pid = WDTContext.getInstance().getResources()
				.getString(R.string.pid);
		String json = Util.run(UrlConstants.GETSESSION,
				new Gson().toJson(Collections.singletonMap("pid", pid)));
		if (json == null) {
			return null;
		}
		try {
			// optString yields an empty string when the reply has no sessionid field.
			return new JSONObject(json).optString("sessionid");
		} catch (JSONException e) {
			Log.e(Tag, "sessionid: " + json);
			return null;
		}
	}
}
