/*
 * Receives the parsed live-room messages: there is one method for each message class registered in
 * IHandleMessageFactory, and that class carries the message data in. Being a plain interface with
 * no default methods, every implementer must supply all of these methods, even for message kinds
 * it ignores.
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
import com.norrenia.liveshop.entity.message.NoticeMessage;
import com.norrenia.liveshop.entity.message.QaMessage;
import com.norrenia.liveshop.entity.message.QuestionnaireMessage;
import com.norrenia.liveshop.entity.message.ShowCommodityMessage;
import com.norrenia.liveshop.entity.message.SignupMessage;
import com.norrenia.liveshop.entity.message.UserChatMessage;
import com.norrenia.liveshop.entity.message.UserEnterMessage;
import com.norrenia.liveshop.entity.message.VoteMessage;

public interface IMessageCallBack {

    void onUserEnter(UserEnterMessage message);

    void onUserChat(UserChatMessage message);

    void onAddCommodity(CommodityAddMessage message);

    void onDeleteCommodity(CommodityDeleteMessage message);

    void onShowCommodity(ShowCommodityMessage message);

    void onHideCommodity(HideCommodityMessage message);

    void onNotice(NoticeMessage message);

    /**
     * Maps to the system_show_stopped type in the factory table.
     */
    void onLiveStop(LiveStopMessage message);

    /**
     * Maps to the system_show_started type in the factory table.
     */
    void onLiveStarted(LiveStartMessage message);

    void onFollow(FollowMessage message);

    void onFansGroup(FansGroupMessage message);

    void onGift(GiftMessage message);

    /**
     * Counterpart of onLotteryDown; the factory maps show_lottery and hide_lottery to two separate
     * message classes.
     */
    void onLotteryUp(LotteryUpMessage message);

    void onLotteryDown(LotteryDownMessage message);

    void onEnablePlugin(EnablePluginMessage message);

    void onDisablePlugin(DisablePluginMessage message);


    /**
     * From here on one method serves both the show_ and hide_ types of a feature, since each pair
     * shares a single message class.
     */
    void onReceiveQuestionnaireMessage(QuestionnaireMessage questionnaireMessage);
    void onReceiveVoteMessage(VoteMessage voteMessage);
    void onReceiveSignupMessage(SignupMessage signupMessage);
    void onReceiveQaMessage(QaMessage qaMessage);
    void onReceiveChainMessage(ChainMessage chainMessage);
    /**
     * Takes no argument, so a receiver learns only that a group_red_packet message arrived, not
     * its content.
     */
    void onReceiveNewRedPacket();
}
