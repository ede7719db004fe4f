/*
 * Callbacks for a Volley request's outcome: raw string, parsed JSON object, or error.
 */
package com.cyrenix.sritv5.utils;

import com.android.volley.VolleyError;

import org.json.JSONObject;

public interface VolleyResponseListener {

    void onResponse(String response);

    void onJsonResponse(JSONObject responseJson);

    void onError(VolleyError volleyError);
}
