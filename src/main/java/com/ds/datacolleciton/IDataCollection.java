/*
 * Declares the analytics calls that DataCollectionManager forwards and each back end implements,
 * with one method per tracked user action, from app start and login to page visits, playback,
 * comments, shares and clicks.
 */
package com.ds.datacolleciton;

import android.content.Context;

import com.ds.datacolleciton.constant.Constants;

public interface IDataCollection {
    /**
     * NewScDataCollectionImpl dereferences state set here in every other method, so this must run
     * before any report.
     */
    void init(Context context);
    void startApp(long userId);
    void stopApp(long userId);
    void login(long userId);
    void updateUserInfo(long userId,String userAttr);
    void logOut(long userId);
    void pageInfoVisit(Constants.SOURCE_Content_TYPE cType, long userId,long cID,String pageName,int stayTime,String descId,long programID,String program_name,Constants.STATUS status);
    void newsInfoVisit(Constants.SOURCE_Content_TYPE cType, long userId, long cID, String cName, String type, Constants.STATUS status,int degree);
    void collect(Constants.SOURCE_Content_TYPE cType, long userId, long cId, String cName, Constants.STATUS isActivite);
    void search(long userId,String keyWord);
    void newsVideoPlay(long userId, long cID, String cName, int cTime, Constants.STATUS isActivite);
    void tvPlay(long userId, long cID, String cName, int wTime, Constants.STATUS isActivite);
    void livePlay(long userId, long cID, String cName, int wTime, int threeType, String threeUrl);
    void comment(Constants.SOURCE_Content_TYPE cType, long userId, long cID, String cName, String content);
    void share(Constants.SOURCE_Content_TYPE cType, long userId, long cID, String cName, Constants.SHARE share);
    void thumbsUp(Constants.SOURCE_Content_TYPE cType, long userId, long cID, String cName, Constants.STATUS isActivite);
    void keyPositonClick(Constants.Key_Position_TYPE ImgPosition, Constants.SOURCE_Content_TYPE sType, long userId, long cID, String cName);
}
