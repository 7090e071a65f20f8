package com.baidu.clientupdate;

import org.json.JSONObject;

/**
 * Stand-in for the client-update SDK's check callback, called on the main thread.
 */
public interface b_2 {

    void onFetched(JSONObject json);

    void onCompleted(com.baidu.clientupdate.b.c info, com.baidu.clientupdate.b.d extraInfo,
            com.baidu.clientupdate.b.b moreInfo);

    void onException(JSONObject json);

    void onError(JSONObject json);
}
