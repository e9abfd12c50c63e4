/*
 * Fans every analytics call out to up to two IDataCollection back ends held by one process-wide
 * instance. init(Context, Boolean) must run first. It builds an SCDataCollectionImpl and, when the
 * flag is true, a NewScDataCollectionImpl, then initialises both with the same context. Every
 * other method forwards its arguments unchanged, first to the legacy object and then to the new
 * one, and skips any that is null. Before that init call, every method, including init(Context),
 * does nothing.
 */
package com.ds.datacolleciton;

import android.content.Context;

import com.ds.datacolleciton.constant.Constants;

public class DataCollectionManager implements IDataCollection{
    /**
     * Assigned by every call to init(Context, Boolean) and null until then, which makes every
     * forwarding method a no-op before that call.
     */
    private IDataCollection dataCollection = null;
    /**
     * Created only when init(Context, Boolean) gets true, and reset to null when it gets false, so
     * a later init with false stops all reports to the second back end.
     */
    private IDataCollection dataCollectionNew = null;

    /**
     * Static accessor typed as the interface, so callers can report without seeing the
     * two-argument init; it returns the same singleton as getInstance.
     */
    public static IDataCollection getDataCollection(){
        return getInstance();
    }

    private static DataCollectionManager instance = null;

    private DataCollectionManager(){
    }

    /**
     * Lazily creates the singleton with double-checked locking. The outer test skips the lock once
     * the instance exists, and the inner test stops two threads that both passed the outer test
     * from each building an instance.
     */
    public static DataCollectionManager getInstance(){
        if(instance == null)
            synchronized (DataCollectionManager.class){
                if(instance == null){
                    instance = new DataCollectionManager();
                }
            }
        return instance;
    }

    /**
     * Re-initialises whatever back end already exists without choosing one. It only reaches
     * dataCollection, never dataCollectionNew, and does nothing before init(Context, Boolean).
     */
    @Override
    public void init(Context context) {
        if (dataCollection != null){
            dataCollection.init(context);
        }
    }

    /**
     * isNewVersion must not be null, since unboxing it in the test throws NullPointerException.
     * Each call builds fresh objects and drops the previous ones, so calling it twice discards any
     * state those objects held.
     */
    public void init(Context context,Boolean isNewVersion) {
        if (isNewVersion) {
            dataCollection = new SCDataCollectionImpl();
            dataCollectionNew = new NewScDataCollectionImpl();
        }
        else {
            dataCollection = new SCDataCollectionImpl();
            dataCollectionNew = null;
        }
        // Both branches above assign dataCollection, so this test always passes here.
        if (dataCollection != null){
            dataCollection.init(context);
        }

        if (dataCollectionNew != null){
            dataCollectionNew.init(context);
        }
    }

    /**
     * Like every forwarding method below, this calls the legacy back end before the new one, so
     * reports reach them in that order. An exception thrown by the first means the second is never
     * called.
     */
    @Override
    public void startApp(long userId) {
        if(dataCollection != null){
            dataCollection.startApp(userId);
        }
        if (dataCollectionNew != null){
            dataCollectionNew.startApp(userId);
        }

    }

    @Override
    public void stopApp(long userId) {
        if(dataCollection != null){
            dataCollection.stopApp(userId);
        }
        if (dataCollectionNew != null){
            dataCollectionNew.stopApp(userId);
        }
    }

    @Override
    public void login(long userId) {
        if(dataCollection != null){
            dataCollection.login(userId);
        }
        if (dataCollectionNew != null){
            dataCollectionNew.login(userId);
        }

    }

    @Override
    public void updateUserInfo(long userId, String userAttr) {
        if(dataCollection != null){
            dataCollection.updateUserInfo(userId,userAttr);
        }
        if (dataCollectionNew != null){
            dataCollectionNew.updateUserInfo(userId,userAttr);
        }
    }

    @Override
    public void logOut(long userId) {
        if(dataCollection != null){
            dataCollection.logOut(userId);
        }
        if (dataCollectionNew != null){
            dataCollectionNew.logOut(userId);
        }
    }

    /**
     * All nine arguments pass through in the same order. Any remapping of content types happens
     * inside each back end, not here.
     */
    @Override
    public void pageInfoVisit(Constants.SOURCE_Content_TYPE cType, long userId, long cID, String pageName, int stayTime, String descId, long programID, String program_name, Constants.STATUS status) {
        if(dataCollection != null){
            dataCollection.pageInfoVisit(cType,userId,cID,pageName,stayTime,descId,programID,program_name,status);
        }
        if (dataCollectionNew != null){
            dataCollectionNew.pageInfoVisit(cType,userId,cID,pageName,stayTime,descId,programID,program_name,status);
        }
    }

    @Override
    public void newsInfoVisit(Constants.SOURCE_Content_TYPE cType, long userId, long cID, String cName, String type, Constants.STATUS status,int degree) {
        if(dataCollection != null){
            dataCollection.newsInfoVisit(cType,userId,cID,cName,type,status,degree);
        }
        if (dataCollectionNew != null){
            dataCollectionNew.newsInfoVisit(cType,userId,cID,cName,type,status,degree);
        }
    }

    @Override
    public void collect(Constants.SOURCE_Content_TYPE cType, long userId, long cId, String cName, Constants.STATUS isActivite) {
        if(dataCollection != null){
            dataCollection.collect(cType,userId,cId,cName,isActivite);
        }
        if (dataCollectionNew != null){
            dataCollectionNew.collect(cType,userId,cId,cName,isActivite);
        }
    }

    @Override
    public void search(long userId, String keyWord) {
        if(dataCollection != null){
            dataCollection.search(userId,keyWord);
        }
        if (dataCollectionNew != null){
            dataCollectionNew.search(userId,keyWord);
        }
    }

    /**
     * isActivite is passed through untouched, so each back end decides what counts as a start or a
     * stop.
     */
    @Override
    public void newsVideoPlay(long userId, long cID, String cName, int cTime, Constants.STATUS isActivite) {
        if(dataCollection != null){
            dataCollection.newsVideoPlay(userId,cID,cName,cTime,isActivite);
        }
        if (dataCollectionNew != null){
            dataCollectionNew.newsVideoPlay(userId,cID,cName,cTime,isActivite);
        }
    }


    @Override
    public void tvPlay(long userId, long cID, String cName, int wTime, Constants.STATUS isActivite) {
        if(dataCollection != null){
            dataCollection.tvPlay(userId,cID,cName,wTime,isActivite);
        }
        if (dataCollectionNew != null){
            dataCollectionNew.tvPlay(userId,cID,cName,wTime,isActivite);
        }
    }

    @Override
    public void livePlay(long userId, long cID, String cName, int wTime, int threeType, String threeUrl) {
        if(dataCollection != null){
            dataCollection.livePlay(userId,cID,cName,wTime,threeType,threeUrl);
        }
        if (dataCollectionNew != null){
            dataCollectionNew.livePlay(userId,cID,cName,wTime,threeType,threeUrl);
        }
    }

    @Override
    public void comment(Constants.SOURCE_Content_TYPE cType, long userId, long cID, String cName, String content) {
        if(dataCollection != null){
            dataCollection.comment(cType,userId,cID,cName,content);
        }
        if (dataCollectionNew != null){
            dataCollectionNew.comment(cType,userId,cID,cName,content);
        }
    }

    @Override
    public void share(Constants.SOURCE_Content_TYPE cType, long userId, long cID, String cName, Constants.SHARE share) {
        if(dataCollection != null){
            dataCollection.share(cType,userId,cID,cName,share);
        }
        if (dataCollectionNew != null){
            dataCollectionNew.share(cType,userId,cID,cName,share);
        }
    }

    @Override
    public void thumbsUp(Constants.SOURCE_Content_TYPE cType, long userId, long cID, String cName, Constants.STATUS isActivite) {
        if(dataCollection != null){
            dataCollection.thumbsUp(cType,userId,cID,cName,isActivite);
        }
        if (dataCollectionNew != null){
            dataCollectionNew.thumbsUp(cType,userId,cID,cName,isActivite);
        }
    }

    /**
     * The position, source type and content details are forwarded as given, with no filtering on
     * ids or names.
     */
    @Override
    public void keyPositonClick(Constants.Key_Position_TYPE imgPosition, Constants.SOURCE_Content_TYPE sType, long userId, long cID, String cName) {
        if(dataCollection != null){
            dataCollection.keyPositonClick(imgPosition,sType,userId,cID,cName);
        }
        if (dataCollectionNew != null){
            dataCollectionNew.keyPositonClick(imgPosition,sType,userId,cID,cName);
        }
    }


}
