/*
 * Dispatches to onNotice, passing this message with its data to the callback.
 */
package com.norrenia.liveshop.entity.message;

import com.norrenia.liveshop.mqtt.IMessageCallBack;

public class NoticeMessage extends BaseMessage {
    @Override
    public void handleMessage(IMessageCallBack callBack) {
        callBack.onNotice(this);
    }
}
