/*
 * Volley request that decodes a response body as JSON into an instance of the given class and
 * hands it to the listener. Volley first calls parseNetworkResponse to build a result or an error,
 * then calls deliverResponse with the parsed object. getHeaders adds a User-Agent built from the
 * stored context to every request.
 */
package com.baidu.tv.helper.cache;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.baidu.tv.helper.util.UserAgent;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class JsonRequest<T> extends Request<T>
{

    private Context context;
	private final Response.Listener<T> listener;
    private final Class<T> clazz;
    /**
     * Static, so every instance shares this one map; getHeaders writes the User-Agent into it and
     * returns the same map object each time.
     */
    private static Map<String, String> headers;
    
    static {
    	headers = new HashMap<String, String>();
    }
    
    public JsonRequest(Context context, int method, String url ,Class<T> clazz, Response.Listener<T> listener, Response.ErrorListener
            errorListener)
    {
        super(method, url, errorListener);
        this.context = context;
        this.clazz = clazz;
        this.listener = listener;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response)
    {
   	 Response<T> volleyResult = null;
        try
        {
            // The charset comes from the Content-Type header, and parseCharset falls back to a
            // default when the header names none.
            String jsonString =
            		new String(response.data,HttpHeaderParser.parseCharset(response.headers));
            // The cache entry is built from the response's caching headers, so Volley's cache can
            // reuse this result.
            volleyResult =
                    Response.success(JSON.parseObject(jsonString, clazz),
                            HttpHeaderParser.parseCacheHeaders(response));
        }
        catch (UnsupportedEncodingException e) {
            volleyResult = Response.error(new ParseError(e));
        } catch (Exception e) {
            // Any other failure, such as malformed JSON or a type mismatch, becomes a ParseError
            // that reaches the error listener instead of being thrown.
            volleyResult = Response.error(new ParseError(e));
        }
        return volleyResult;
    }

    @Override
    protected void deliverResponse(T response)
    {
        this.listener.onResponse(response);
    }
    
    @Override
    public Map<String, String> getHeaders() {
    	headers.put("User-Agent",UserAgent.get(context));
    	return headers;
    }

}
