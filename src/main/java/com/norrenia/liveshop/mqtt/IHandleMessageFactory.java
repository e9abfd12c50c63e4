/*
 * Turns the raw JSON text of a live-room message into an IHandleMessage by reading its "type"
 * field, finding the message class registered for that type, and parsing the whole text into that
 * class with Gson. A type with no entry, or text that is not valid JSON, yields a shared
 * DefaultHandleMessage whose handleMessage does nothing. The caller then hands its
 * IMessageCallBack to handleMessage on whatever object it gets back. The type table is filled once
 * by the static initializer and only read after that.
 */
package com.norrenia.liveshop.mqtt;

import com.norrenia.liveshop.entity.message.ChainMessage;
import com.norrenia.liveshop.entity.message.CommodityAddMessage;
import com.norrenia.liveshop.entity.message.CommodityDeleteMessage;
import com.norrenia.liveshop.entity.message.DisablePluginMessage;
import com.norrenia.liveshop.entity.message.EnablePluginMessage;
import com.norrenia.liveshop.entity.message.FansGroupMessage;
import com.norrenia.liveshop.entity.message.FollowMessage;
import com.norrenia.liveshop.entity.message.GiftMessage;
import com.norrenia.liveshop.entity.message.HideCommodityMessage;
import com.norrenia.liveshop.entity.message.LiveStartMessage;
import com.norrenia.liveshop.entity.message.LiveStopMessage;
import com.norrenia.liveshop.entity.message.LotteryDownMessage;
import com.norrenia.liveshop.entity.message.LotteryUpMessage;
import com.norrenia.liveshop.entity.message.NewRedPacketMessage;
import com.norrenia.liveshop.entity.message.NoticeMessage;
import com.norrenia.liveshop.entity.message.QaMessage;
import com.norrenia.liveshop.entity.message.QuestionnaireMessage;
import com.norrenia.liveshop.entity.message.ShowCommodityMessage;
import com.norrenia.liveshop.entity.message.SignupMessage;
import com.norrenia.liveshop.entity.message.UserChatMessage;
import com.norrenia.liveshop.entity.message.UserEnterMessage;
import com.norrenia.liveshop.entity.message.VoteMessage;
import com.ds.http.utils.GsonUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class IHandleMessageFactory {

    /**
     * Keys are values of the message's "type" field. Each class must implement IHandleMessage, or
     * the cast in create throws and the default is returned instead. The show_ and hide_ keys of
     * questionnaire, vote, signup, qa and chain map to one class each, so the class chosen does
     * not by itself tell showing from hiding.
     */
    private static HashMap<String, Class> classMap = new HashMap<>();


    static {
        //用户进入消息
        classMap.put("system_user_entered", UserEnterMessage.class);
        //直播开始消息
        classMap.put("system_show_started", LiveStartMessage.class);
        //用户发送消息
        classMap.put("chat_message", UserChatMessage.class);
        //添加商品
        classMap.put("add_commodity", CommodityAddMessage.class);
        //移除商品
        classMap.put("delete_commodity", CommodityDeleteMessage.class);
        //直播结束
        classMap.put("system_show_stopped", LiveStopMessage.class);
        //显示商品
        classMap.put("show_commodity", ShowCommodityMessage.class);
        //隐藏商品
        classMap.put("hide_commodity", HideCommodityMessage.class);
        //主持人通知
        classMap.put("notice", NoticeMessage.class);
        //关注卡片
        classMap.put("user_follow_card", FollowMessage.class);
        //加入粉丝团
        classMap.put("push_fans_group", FansGroupMessage.class);
        //送礼物
        classMap.put("gift_send_gift", GiftMessage.class);
        //扫福
        classMap.put("show_lottery", LotteryUpMessage.class);
        // Unlike the pairs below, show_lottery and hide_lottery parse into two different classes.
        classMap.put("hide_lottery", LotteryDownMessage.class);
        //启用 存在的功能插件
        classMap.put("enable_plugin", EnablePluginMessage.class);
        //禁用 存在的功能插件
        classMap.put("disable_plugin", DisablePluginMessage.class);

        //问卷
        classMap.put("show_questionnaire", QuestionnaireMessage.class);
        classMap.put("hide_questionnaire", QuestionnaireMessage.class);
        //投票
        classMap.put("show_vote", VoteMessage.class);
        classMap.put("hide_vote", VoteMessage.class);
        //报名
        classMap.put("show_signup", SignupMessage.class);
        classMap.put("hide_signup", SignupMessage.class);
        //问答
        classMap.put("show_qa", QaMessage.class);
        classMap.put("hide_qa", QaMessage.class);
        //接龙
        classMap.put("show_chain", ChainMessage.class);
        classMap.put("hide_chain", ChainMessage.class);

        classMap.put("group_red_packet", NewRedPacketMessage.class);

    }

    /**
     * Example: {"type":"notice",...} is parsed into a NoticeMessage; {"type":"foo"} finds no class
     * and returns the default; text that is not JSON makes the JSONObject constructor throw, which
     * is printed and also returns the default.
     */
    public static IHandleMessage create(String jsonStr) {
        IHandleMessage handleMessage = DefaultHandleMessage.getInstance();
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // optString gives an empty value when "type" is missing, and no key in the table is
            // empty, so such messages fall back to the default.
            String type = jsonObject.optString("type");
            Class clazz = classMap.get(type);
            if (clazz != null) {
                // The full text is parsed a second time here, so every field of the message
                // reaches the concrete class, not just "type".
                handleMessage = (IHandleMessage) GsonUtils.getObject(jsonStr, clazz);
                if (handleMessage == null) {
                    throw new NullPointerException("handleMessage is null, GsonUtils convert failed!!!");
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            handleMessage = DefaultHandleMessage.getInstance();
        }
        return handleMessage;
    }

    /**
     * Stateless no-op fallback, so create's callers never need a separate branch for unknown
     * messages.
     */
    private static class DefaultHandleMessage implements IHandleMessage {
        /**
         * volatile is what makes the double-checked locking below publish a fully built instance
         * to other threads.
         */
        private volatile static DefaultHandleMessage instance;

        public static DefaultHandleMessage getInstance() {
            if (instance == null) {
                synchronized (DefaultHandleMessage.class) {
                    if (instance == null) {
                        instance = new DefaultHandleMessage();
                    }
                }
            }
            return instance;
        }

        /**
         * Leaves the callback untouched, so an unrecognised message has no visible effect.
         */
        @Override
        public void handleMessage(IMessageCallBack callBack) {
            //ignore
        }
    }
}
