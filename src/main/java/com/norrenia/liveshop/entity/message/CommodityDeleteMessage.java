/*
 * Dispatches to onDeleteCommodity with itself as the argument, so the callback sees its data.
 */
package com.norrenia.liveshop.entity.message;

import com.norrenia.liveshop.mqtt.IMessageCallBack;

public class CommodityDeleteMessage extends BaseMessage {
    @Override
    public void handleMessage(IMessageCallBack callBack) {
        callBack.onDeleteCommodity(this);
    }
}
