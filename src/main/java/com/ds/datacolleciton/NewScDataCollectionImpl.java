/*
 * Turns each analytics call into a JSONObject and passes it to kjscApi.track under one of six
 * event names, calling flush after every track. init must run first: it stores the context that
 * getAppId reads and obtains kjscApi, which every report dereferences. Most reports add a uid
 * derived from the user id's MD5 text and base64-encode free text. CMS_News and Channel swap
 * places before being stored as ctype in most click and browse reports. The field tvPlayStartTime
 * is shared by newsVideoPlay and tvPlay to time playback from a start call to a stop call.
 */
package com.ds.datacolleciton;

import android.content.Context;

import com.ds.datacolleciton.constant.Constants;
import com.ds.datacolleciton.utils.DateUtils;
import com.ds.datacolleciton.utils.MD5Util;
import com.ds.datacolleciton.utils.SecretUtil;
import com.kjsc.collection.kjscCore.KJSCAPI;
import com.kjsc.collection.kjscUtil.KJSCLog;

import org.json.JSONException;
import org.json.JSONObject;

public class NewScDataCollectionImpl implements IDataCollection {
    /**
     * Set by init and read by getAppId; null before init.
     */
    private Context context;
    /**
     * Null until init, so any report made before init throws NullPointerException at track.
     */
    private KJSCAPI kjscApi = null;
    /**
     * Starts at construction time, so a stop report with no earlier start measures from when this
     * object was built. Each start in newsVideoPlay or tvPlay resets it, and the stop in either
     * method reads whichever start came last.
     */
    private long tvPlayStartTime = System.currentTimeMillis();

    /**
     * Order matters here: the context must be stored before getAppId runs, because getAppId reads
     * it through the field.
     */
    @Override
    public void init(Context context){
        this.context = context;
        KJSCLog.setLevel(2);
        kjscApi = KJSCAPI.getInstance(this.context, getAppId());
    }

    /**
     * Reads the id from the app's string resources. It needs context, so calling it before init
     * throws NullPointerException.
     */
    public String getAppId(){
        return context.getResources().getString(R.string.kjscapi_id);
    }

    @Override
    public void startApp(long userId) {

        // Reports under app_start_quit, with etype telling start from quit; stopApp below builds
        // the same shape with the other label.
        JSONObject obj = new JSONObject();
        try {
            obj.put("etype","启动");
            // This uid block recurs in every report. Ids of zero or below send no uid. Otherwise
            // the MD5 text is cut to its first 31 characters, but only when it has at least 32, so
            // a 32-character result keeps all but its last character.
            if (userId > 0){
                String md5 = MD5Util.EncoderByMd5(String.valueOf(userId));
                if (md5 != null && md5.length()> 31) {
                    String uid = md5.substring(0,31);
                    obj.put("uid",uid);
                }
            }
        } catch (JSONException e) {
            // A JSONException is only printed. The partly filled object is still tracked and
            // flushed below.
            e.printStackTrace();
        }
        // flush is called after each single track rather than once per batch of events.
        kjscApi.track("app_start_quit",obj);
        kjscApi.flush();
    }

    @Override
    public void stopApp(long userId) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("etype","退出");

            if (userId > 0){
                String md5 = MD5Util.EncoderByMd5(String.valueOf(userId));
                if (md5 != null && md5.length()> 31) {
                    String uid = md5.substring(0,31);
                    obj.put("uid",uid);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        kjscApi.track("app_start_quit",obj);
        kjscApi.flush();
    }

    @Override
    public void login(long userId) {
        // login, updateUserInfo and logOut all report under app_userinfo and differ only in the
        // event label.
        JSONObject obj = new JSONObject();
        try {
            obj.put("event","注册");
            if (userId > 0){
                String md5 = MD5Util.EncoderByMd5(String.valueOf(userId));
                if (md5 != null && md5.length()> 31) {
                    String uid = md5.substring(0,31);
                    obj.put("uid",uid);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        kjscApi.track("app_userinfo",obj);
        kjscApi.flush();
    }

    @Override
    public void updateUserInfo(long userId, String userAttr) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("event","更新");
            // att is left out for a null or empty userAttr, so such an update still reports with
            // just the label and any uid.
            if (userAttr != null && userAttr.length() > 0){
                obj.put("att",userAttr);
            }
            if (userId > 0){
                String md5 = MD5Util.EncoderByMd5(String.valueOf(userId));
                if (md5 != null && md5.length()> 31) {
                    String uid = md5.substring(0,31);
                    obj.put("uid",uid);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        kjscApi.track("app_userinfo",obj);
        kjscApi.flush();
    }

    @Override
    public void logOut(long userId) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("event","注销");
            if (userId > 0){
                String md5 = MD5Util.EncoderByMd5(String.valueOf(userId));
                if (md5 != null && md5.length()> 31) {
                    String uid = md5.substring(0,31);
                    obj.put("uid",uid);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        kjscApi.track("app_userinfo",obj);
        kjscApi.flush();
    }

    @Override
    public void pageInfoVisit(Constants.SOURCE_Content_TYPE cType, long userId, long cID, String pageName, int stayTime, String descId, long programID, String program_name, Constants.STATUS status) {
        JSONObject obj = new JSONObject();
        // Starts as the caller's type and is swapped only for CMS_News and Channel.
        Constants.SOURCE_Content_TYPE rightContentType = cType;
        try {
            obj.put("pagetype",1);//页面类型暂定
            if (userId > 0){
                String md5 = MD5Util.EncoderByMd5(String.valueOf(userId));
                if (md5 != null && md5.length()> 31) {
                    String uid = md5.substring(0,31);
                    obj.put("uid",uid);
                }
            }
            // 加上programID和program_name
            obj.put("programid",String.valueOf(programID));
            obj.put("program_name",program_name);
            obj.put("page",pageName);
            obj.put("cid",cID);
            // CMS_News is reported as Channel and Channel as CMS_News. CMS_News and CMS_Video also
            // overwrite the page put above with a fixed detail-page label, while other types keep
            // pageName.
            if (cType == Constants.SOURCE_Content_TYPE.CMS_News){
                rightContentType = Constants.SOURCE_Content_TYPE.Channel;
                obj.put("page","新闻详情页");
            }
            else if (cType ==  Constants.SOURCE_Content_TYPE.Channel){
                rightContentType = Constants.SOURCE_Content_TYPE.CMS_News;
            }
            else if(cType == Constants.SOURCE_Content_TYPE.CMS_Video){
                obj.put("page","新闻详情页");
            }

            obj.put("ctype",rightContentType);

            // 没有停留时长时不上报
            if (stayTime <= 0){
                // The return leaves before track, so the object built so far is discarded.
                return;
            }
            long end_time = System.currentTimeMillis() ;//当前时间;
            // Example: a stayTime of 30 places start_time 30,000 ms before end_time, so the two
            // formatted stamps are 30 seconds apart.
            long start_time = end_time - stayTime * 1000;//浏览前的时间
            String startTimeStr = DateUtils.dateFormat(start_time,"yyyyMMddHHmmss");
            String endTimeStr = DateUtils.dateFormat(end_time,"yyyyMMddHHmmss");
            obj.put("start_time",startTimeStr);
            obj.put("end_time",endTimeStr);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        kjscApi.track("app_browsing",obj);
        kjscApi.flush();
    }

    @Override
    public void newsInfoVisit(Constants.SOURCE_Content_TYPE cType, long userId, long cID, String cName, String type, Constants.STATUS status, int degree) {

    }

    @Override
    public void newsVideoPlay(long userId, long cID, String cName, int cTime, Constants.STATUS isActivite) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("vtype","视频");
            // cName is trimmed before encoding, so a null cName throws NullPointerException, which
            // the JSONException handler does not catch.
            obj.put("cname", SecretUtil.base64Encode(cName.trim()));
            if (userId > 0){
                String md5 = MD5Util.EncoderByMd5(String.valueOf(userId));
                if (md5 != null && md5.length()> 31) {
                    String uid = md5.substring(0,31);
                    obj.put("uid",uid);
                }
            }
            // ctime is the caller's value, while wtime is measured here.
            obj.put("ctime",cTime);
            // Only STATUS.TRUE counts as a start; any other value, including null, is a stop.
            if (isActivite == Constants.STATUS.TRUE) {
                tvPlayStartTime = System.currentTimeMillis();
                obj.put("wtime",0);
                obj.put("event","开始播放");
            }
            else{
                // The cast applies to the millisecond difference before the division, which is
                // then integer and truncates. For example, 95,400 ms since the last start gives
                // 95.
                int tvPlayWTime = (int)(System.currentTimeMillis() - tvPlayStartTime) / 1000;
                obj.put("wtime",tvPlayWTime);
                obj.put("event","停止播放");

            }
            // cid is left out for ids of zero or below and is sent as a string, whereas the click
            // reports put the long itself.
            if (cID > 0){
                obj.put("cid",String.valueOf(cID));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        kjscApi.track("app_video",obj);
        kjscApi.flush();
    }

    @Override
    public void tvPlay(long userId, long cID, String cName, int wTime, Constants.STATUS isActivite) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("vtype","广播电台");
            // Unlike newsVideoPlay, the name is encoded without trimming.
            obj.put("cname",SecretUtil.base64Encode(cName));
            if (cID > 0){
                obj.put("cid",String.valueOf(cID));
            }
            if (userId > 0){
                String md5 = MD5Util.EncoderByMd5(String.valueOf(userId));
                if (md5 != null && md5.length()> 31) {
                    String uid = md5.substring(0,31);
                    obj.put("uid",uid);
                }
            }
            // Uses the same start and stop timing on the shared tvPlayStartTime as newsVideoPlay,
            // but ctime is 0 in both branches.
            if (isActivite == Constants.STATUS.TRUE) {
                tvPlayStartTime = System.currentTimeMillis();
                obj.put("event", "开始播放");
                obj.put("ctime", 0);
                obj.put("wtime", 0);
            } else {
                obj.put("event", "停止播放");
                int tvPlayWTime = (int) (System.currentTimeMillis() - tvPlayStartTime) / 1000;
                obj.put("ctime", 0);
                obj.put("wtime", tvPlayWTime);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        kjscApi.track("app_video",obj);
        kjscApi.flush();
    }

    @Override
    public void livePlay(long userId, long cID, String cName, int wTime, int threeType, String threeUrl) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("vtype","电视直播");
            obj.put("cname",SecretUtil.base64Encode(cName));
            if (userId > 0){
                String md5 = MD5Util.EncoderByMd5(String.valueOf(userId));
                if (md5 != null && md5.length()> 31) {
                    String uid = md5.substring(0,31);
                    obj.put("uid",uid);
                }
            }
            // Live reports carry no durations: ctime and wtime are always 0 here.
            obj.put("ctime",0);
            obj.put("wtime",0);
            // wTime only picks the label. A value below 60 is a start, so 30 reports a start and
            // 60 or more reports a stop.
            if (wTime < 60) {
                obj.put("event", "开始播放");
            } else {
                obj.put("event", "停止播放");
            }

            if (cID > 0){
                obj.put("cid",String.valueOf(cID));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        kjscApi.track("app_video",obj);
        kjscApi.flush();
    }

    @Override
    public void comment(Constants.SOURCE_Content_TYPE cType, long userId,long cID, String cName, String content) {

        Constants.SOURCE_Content_TYPE rightContentType = cType;
        JSONObject obj = new JSONObject();
        try {
            // Same CMS_News and Channel swap as in pageInfoVisit, without the page rewrite.
            if (cType == Constants.SOURCE_Content_TYPE.CMS_News){
                rightContentType = Constants.SOURCE_Content_TYPE.Channel;
            }
            else if (cType ==  Constants.SOURCE_Content_TYPE.Channel){
                rightContentType = Constants.SOURCE_Content_TYPE.CMS_News;
            }
            obj.put("ctype",rightContentType);
            obj.put("cid",cID);
            if (userId > 0){
                String md5 = MD5Util.EncoderByMd5(String.valueOf(userId));
                if (md5 != null && md5.length()> 31) {
                    String uid = md5.substring(0,31);
                    obj.put("uid",uid);
                }
            }
            obj.put("event","发布评论");
            // The comment text goes under keyword, base64-encoded, the same key that search uses
            // for its words.
            obj.put("keyword",SecretUtil.base64Encode(content));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        kjscApi.track("app_click",obj);
        kjscApi.flush();
    }

    @Override
    public void collect(Constants.SOURCE_Content_TYPE cType, long userId, long cId, String cName, Constants.STATUS isActivite) {

        Constants.SOURCE_Content_TYPE rightContentType = cType;
        JSONObject obj = new JSONObject();
        try {
            if (cType == Constants.SOURCE_Content_TYPE.CMS_News){
                rightContentType = Constants.SOURCE_Content_TYPE.Channel;
            }
            else if (cType ==  Constants.SOURCE_Content_TYPE.Channel){
                rightContentType = Constants.SOURCE_Content_TYPE.CMS_News;
            }
            obj.put("ctype",rightContentType);
            obj.put("cid",cId);
            if (userId > 0){
                String md5 = MD5Util.EncoderByMd5(String.valueOf(userId));
                if (md5 != null && md5.length()> 31) {
                    String uid = md5.substring(0,31);
                    obj.put("uid",uid);
                }
            }

            // Only STATUS.TRUE records a collect; any other value records the cancel label.
            if (isActivite == Constants.STATUS.TRUE)
                obj.put("event","收藏");
            else
                obj.put("event","取消收藏");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        kjscApi.track("app_click",obj);
        kjscApi.flush();
    }

    @Override
    public void search(long userId, String keyWord) {

        JSONObject obj = new JSONObject();
        try {

            if (userId > 0){
                String md5 = MD5Util.EncoderByMd5(String.valueOf(userId));
                if (md5 != null && md5.length()> 31) {
                    String uid = md5.substring(0,31);
                    obj.put("uid",uid);
                }
            }
            obj.put("event","搜索");
            obj.put("keyword",SecretUtil.base64Encode(keyWord));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        kjscApi.track("app_click",obj);
        kjscApi.flush();
    }

    @Override
    public void share(Constants.SOURCE_Content_TYPE cType, long userId, long cID, String cName, Constants.SHARE share) {
        Constants.SOURCE_Content_TYPE rightContentType = cType;
        JSONObject obj = new JSONObject();
        try {
            if (cType == Constants.SOURCE_Content_TYPE.CMS_News){
                rightContentType = Constants.SOURCE_Content_TYPE.Channel;
            }
            else if (cType ==  Constants.SOURCE_Content_TYPE.Channel){
                rightContentType = Constants.SOURCE_Content_TYPE.CMS_News;
            }
            obj.put("ctype",rightContentType);
            obj.put("cid",cID);
            if (userId > 0){
                String md5 = MD5Util.EncoderByMd5(String.valueOf(userId));
                if (md5 != null && md5.length()> 31) {
                    String uid = md5.substring(0,31);
                    obj.put("uid",uid);
                }
            }
            obj.put("event","转发");
            // The initial 4 is always replaced, since every switch branch assigns shareType. For
            // example, QQ maps to 2, and any constant without a case maps to 5.
            int shareType = 4;
            // 1 微信好友, 2 QQ空间, 3 微信朋友圈, 4 新浪微博, 5 其它
            switch (share){
                case wechat:
                    shareType = 1;
                    break;
                case QQ:
                    shareType = 2;
                    break;
                case friendship:
                    shareType = 3;
                    break;
                case weibo:
                    shareType = 4;
                    break;
                default:
                    shareType = 5;
                    break;
            }
            obj.put("retweet", shareType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        kjscApi.track("app_click",obj);
        kjscApi.flush();
    }

    @Override
    public void thumbsUp(Constants.SOURCE_Content_TYPE cType, long userId, long cID, String cName, Constants.STATUS isActivite) {

        Constants.SOURCE_Content_TYPE rightContentType = cType;
        JSONObject obj = new JSONObject();
        try {
            if (cType == Constants.SOURCE_Content_TYPE.CMS_News){
                rightContentType = Constants.SOURCE_Content_TYPE.Channel;
            }
            else if (cType ==  Constants.SOURCE_Content_TYPE.Channel){
                rightContentType = Constants.SOURCE_Content_TYPE.CMS_News;
            }
            obj.put("ctype",rightContentType);
            obj.put("cid",cID);
            if (userId > 0){
                String md5 = MD5Util.EncoderByMd5(String.valueOf(userId));
                if (md5 != null && md5.length()> 31) {
                    String uid = md5.substring(0,31);
                    obj.put("uid",uid);
                }
            }

            // As in collect, only STATUS.TRUE gives the like label; anything else gives its cancel
            // label.
            if (isActivite == Constants.STATUS.TRUE)
                obj.put("event","点赞");
            else
                obj.put("event","取消点赞");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        kjscApi.track("app_click",obj);
        kjscApi.flush();
    }

    @Override
    public void keyPositonClick(Constants.Key_Position_TYPE ImgPosition, Constants.SOURCE_Content_TYPE sType,
                                long userId, long cID, String cName) {

        JSONObject obj = new JSONObject();
        try {

            if (userId > 0){
                String md5 = MD5Util.EncoderByMd5(String.valueOf(userId));
                if (md5 != null && md5.length()> 31) {
                    String uid = md5.substring(0,31);
                    obj.put("uid",uid);
                }
            }
            // sType is stored as given here, with no CMS_News and Channel swap, and both enums go
            // in as objects under event_type and ctype.
            obj.put("event_type",ImgPosition);
            obj.put("ctype",sType);
            obj.put("cid",cID);
            // cName is sent base64-encoded under title rather than cname.
            obj.put("title",SecretUtil.base64Encode(cName));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Uses its own event name, separate from the app_click reports above.
        kjscApi.track("app_imppos_click",obj);
        kjscApi.flush();

    }
}
