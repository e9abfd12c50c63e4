package com.norrenia.liveshop.mqtt;

/** A live-room message that hands itself to the matching IMessageCallBack method. */
public interface IHandleMessage {
    void handleMessage(IMessageCallBack callBack);
}
