/*
 * Checks how `IHandleMessageFactory.create` turns a JSON string into a message, and which
 * `IMessageCallBack` method that message's `handleMessage` calls. The callback is a dynamic proxy
 * that records each invoked method name and its first argument. `handle` clears those records,
 * creates and dispatches the message, and returns the first method name, or null when nothing was
 * called. The tests cover each type string, a show/hide pair, a call with no argument, and the
 * fallback for unknown or unreadable input.
 */
package com.norrenia.liveshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.norrenia.liveshop.entity.message.BaseMessage;
import com.norrenia.liveshop.entity.message.QaMessage;
import com.norrenia.liveshop.mqtt.IHandleMessage;
import com.norrenia.liveshop.mqtt.IHandleMessageFactory;
import com.norrenia.liveshop.mqtt.IMessageCallBack;

import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

public class MessageFactoryTest {
    private final List<String> calls = new ArrayList<>();
    private final List<Object> args = new ArrayList<>();
    /**
     * Any interface method called on the proxy records its name and first argument (null for a
     * no-argument call) and returns null.
     */
    private final IMessageCallBack callBack = (IMessageCallBack) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class[]{IMessageCallBack.class}, (proxy, method, a) -> {
                calls.add(method.getName());
                args.add(a == null ? null : a[0]);
                return null;
            });

    private String handle(String json) {
        calls.clear();
        args.clear();
        IHandleMessageFactory.create(json).handleMessage(callBack);
        // Only the first call is returned; any further calls go unchecked.
        return calls.isEmpty() ? null : calls.get(0);
    }

    @Test
    public void eachTypeReachesItsCallback() {
        // Each row pairs a type string with the callback it must reach. Show and hide variants of
        // a plugin share one callback.
        String[][] table = {
                {"system_user_entered", "onUserEnter"}, {"system_show_started", "onLiveStarted"},
                {"chat_message", "onUserChat"}, {"add_commodity", "onAddCommodity"},
                {"delete_commodity", "onDeleteCommodity"}, {"system_show_stopped", "onLiveStop"},
                {"show_commodity", "onShowCommodity"}, {"hide_commodity", "onHideCommodity"},
                {"notice", "onNotice"}, {"user_follow_card", "onFollow"}, {"push_fans_group", "onFansGroup"},
                {"gift_send_gift", "onGift"}, {"show_lottery", "onLotteryUp"}, {"hide_lottery", "onLotteryDown"},
                {"enable_plugin", "onEnablePlugin"}, {"disable_plugin", "onDisablePlugin"},
                {"show_questionnaire", "onReceiveQuestionnaireMessage"}, {"hide_questionnaire", "onReceiveQuestionnaireMessage"},
                {"show_vote", "onReceiveVoteMessage"}, {"hide_vote", "onReceiveVoteMessage"},
                {"show_signup", "onReceiveSignupMessage"}, {"hide_signup", "onReceiveSignupMessage"},
                {"show_qa", "onReceiveQaMessage"}, {"hide_qa", "onReceiveQaMessage"},
                {"show_chain", "onReceiveChainMessage"}, {"hide_chain", "onReceiveChainMessage"},
        };
        for (String[] row : table) {
            // `row[0]` is the failure message, so a mismatch names the type that went wrong.
            assertEquals(row[0], row[1], handle("{\"type\":\"" + row[0] + "\",\"data\":{\"n\":1}}"));
            BaseMessage message = (BaseMessage) args.get(0);
            assertEquals(row[0], message.getType());
            // The message keeps its "data" object, so the field "n" reads back as 1.
            assertEquals(1, message.getData().get("n").getAsInt());
        }
    }

    @Test
    public void showAndHideOfOnePairStayApart() {
        // There is no "data" field here, yet `create` still returns a `QaMessage` for each type.
        IHandleMessage shown = IHandleMessageFactory.create("{\"type\":\"show_qa\"}");
        IHandleMessage hidden = IHandleMessageFactory.create("{\"type\":\"hide_qa\"}");
        assertTrue(shown instanceof QaMessage && hidden instanceof QaMessage);
        assertEquals("show_qa", ((QaMessage) shown).getType());
        assertEquals("hide_qa", ((QaMessage) hidden).getType());
    }

    @Test
    public void redPacketCallsWithoutArgument() {
        assertEquals("onReceiveNewRedPacket", handle("{\"type\":\"group_red_packet\"}"));
        assertNull(args.get(0));
    }

    @Test
    public void unknownTypeMissingTypeAndBadJsonGiveTheNoOpDefault() {
        IHandleMessage unknown = IHandleMessageFactory.create("{\"type\":\"foo\"}");
        // `assertSame` shows that every fallback case gets one shared instance. This includes a
        // known type whose "data" is a number rather than an object.
        assertSame(unknown, IHandleMessageFactory.create("{\"text\":\"hi\"}"));
        assertSame(unknown, IHandleMessageFactory.create("not json"));
        assertSame(unknown, IHandleMessageFactory.create("{\"type\":\"notice\",\"data\":5}"));
        // The fallback calls no callback method, so `handle` returns null.
        assertNull(handle("{\"type\":\"foo\"}"));
    }
}
