/*
 * Base class for API helpers. It turns a URL, optional string params and a target class into a
 * Volley GET JsonRequest and adds it to a shared queue. The five-argument sendRequest delegates
 * with null params. The six-argument one builds the query, creates the request, tags it with the
 * context's class name and enqueues it.
 */
package com.baidu.tv.helper.api;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.baidu.tv.helper.cache.JsonRequest;
import com.baidu.tv.helper.util.UrlUtils;
import com.baidu.tv.helper.util.VolleyManager;

import java.util.HashMap;
import java.util.Map;

public class BaseRequester {
    protected RequestQueue requestQueue;

    public BaseRequester() {
        // The queue is fetched from VolleyManager once, at construction, and every request from
        // this object goes into it.
        requestQueue = VolleyManager.getRequestQueue();
    }

    protected <T> void sendRequest(Context context, Response.Listener<T> listener, Response.ErrorListener errorListener, String url,
                                   Class<T> clazz) {
        sendRequest(context, listener, errorListener, url, clazz, null);
    }

    protected <T> void sendRequest(Context context, Response.Listener<T> listener, Response.ErrorListener errorListener, String url,
                                   Class<T> clazz, HashMap<String, String> params) {
        // Values are URL-encoded, and the query keeps a trailing "&". For example, {a=1 2} gives
        // url?a=1+2&. Parameter order follows HashMap iteration, not insertion.
        StringBuilder sb = new StringBuilder(url);
        // parameters are appended as a query string
        if (params != null && !params.isEmpty()) {
            sb.append("?");
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Keys go in unencoded, and a null value becomes the text "null" through
                // String.valueOf.
                sb.append(entry.getKey()).append("=").append(UrlUtils.URLEncode(String.valueOf(entry.getValue())) + "&");
            }
        }
        JsonRequest<T> request = new JsonRequest<>(context, Request.Method.GET, sb.toString(), clazz,
                listener, errorListener);

        // context must be non-null here; using the simple class name as the tag groups all
        // requests from one screen class, so Volley's cancelAll(tag) can drop them together.
        String tag = context.getClass().getSimpleName();
        request.setTag(tag);
        requestQueue.add(request);
    }
}
