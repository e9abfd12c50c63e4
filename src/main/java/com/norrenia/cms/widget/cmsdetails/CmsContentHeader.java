/*
 * Builds the top bar of a content detail screen: a back button, a "more" button that passes the
 * current entry to an outside listener, and an optional listen-to-news strip driven by an
 * XFTTSHelper speech engine. setContentEntry decides whether the speech helper is created at all.
 * setBodyString supplies the text that a tap on the listen label speaks. The helper's callbacks
 * change the label text and start or stop a looping heart animation. The lifecycle methods refresh
 * the voicer name, stop speech and release the helper, but only if this view is registered as an
 * observer on a Lifecycle.
 */
package com.norrenia.cms.widget.cmsdetails;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.norrenia.cms.R;
import com.norrenia.cms.business.details.ReadNewsWebHelper;
import com.norrenia.core.CoreApp;
import com.norrenia.core.global_config.app_config.AppBuildManager;
import com.norrenia.core.global_config.app_config.BuildApk;
import com.norrenia.core.global_config.app_config.BuildApkCheckManager;
import com.norrenia.modulecommon.cms.model.ContentCmsInfoEntry;
import com.ds.xunfeitts.business.XFTTSHelper;

public class CmsContentHeader extends RelativeLayout implements View.OnClickListener, LifecycleObserver {
    /**
     * Text that the idle tap on the listen label trims and speaks; until setBodyString gives one of
     * at least three characters, that tap does nothing.
     */
    String bodyText;
    ContentCmsInfoEntry cmsInfoEntry;
    ReadNewsWebHelper readNewsWebHelper;
    private LinearLayout newsHeartLL;
    private TextView newsHeartTv;
    private TextView newsHeartVoicerTv;
    /**
     * Stays null unless setContentEntry enables speech, so every use below checks for null first.
     */
    private XFTTSHelper xfttsHelper;
    private HeaderOuterListener outerListener = null;

    public void setBodyString(String bodyText) {
        this.bodyText = bodyText;
    }

    public CmsContentHeader(Context context) {
        this(context, null);
    }

    public CmsContentHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CmsContentHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is attached to this view so that findViewById works in initViews. initActions
        // must run after initViews because it uses newsHeartTv and newsHeartVoicerTv.
        LayoutInflater.from(context).inflate(R.layout.layout_cms_details_header, this, true);
        initViews();
        initActions();
    }

    private void initViews() {
        newsHeartLL = findViewById(R.id.news_heart_ll);
        newsHeartTv = findViewById(R.id.news_heart_tv);
        newsHeartVoicerTv = findViewById(R.id.news_heart_voicer_tv);
    }

    private void initActions() {
        findViewById(R.id.image_back).setOnClickListener(this);
        findViewById(R.id.top_more).setOnClickListener(this);
        View luzhouCenterImg = findViewById(R.id.luzhou_center_img);
        // The centre image is shown only when the build is BuildApk.LUZHOU and is removed from
        // layout otherwise.
        luzhouCenterImg.setVisibility(AppBuildManager.getInstance().getBuildApk() == BuildApk.LUZHOU ? VISIBLE : GONE);
        newsHeartTv.setOnClickListener(this);
        newsHeartVoicerTv.setOnClickListener(this);
    }

    private void initXfttsHelper() {
        // The helper is built with the app's current top activity, not with this view's own
        // context.
        xfttsHelper = new XFTTSHelper(CoreApp.getInstance().getTopActivity(), new XFTTSHelper.XFInitListener() {
            @Override
            public void onSuccessed() {
                // The listen strip becomes visible only when engine setup reports success, and is
                // hidden when it fails.
                newsHeartLL.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailed() {
                newsHeartLL.setVisibility(View.GONE);
            }

            @Override
            public void onDefaultVoicer(String name) {
                if(!TextUtils.isEmpty(name)){
                    newsHeartVoicerTv.setText(name);
                }
            }
        });
        // Each speech event sets the label and the heart animation together, so the label always
        // shows whether a tap will pause, resume or start.
        xfttsHelper.setXfSpeackListener(new XFTTSHelper.XFSpeackListener() {
            @Override
            public void onSpeakBegin() {
                startHeartAnimation();
                newsHeartTv.setText("正在播放");
            }

            @Override
            public void onSpeakPaused() {
                newsHeartTv.setText("继续播放");
                stopHeartAnimation();
            }

            @Override
            public void onSpeakResumed() {
                startHeartAnimation();
                newsHeartTv.setText("正在播放");
            }

            @Override
            public void onCompleted() {
                newsHeartTv.setText("听新闻");
                stopHeartAnimation();
            }

            @Override
            public void onSpeackFailed() {
                newsHeartTv.setText("听新闻");
                stopHeartAnimation();
            }
        });

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The back button casts the context to Activity, so this view must be inflated with an
        // Activity context.
        if (id == R.id.image_back) {
            ((Activity) getContext()).finish();
        } else if (id == R.id.top_more) {
            // Nothing is shared until setContentEntry has supplied an entry.
            if (cmsInfoEntry == null) {
                return;
            }
            if (outerListener != null) {
                outerListener.showMoreAndShare(cmsInfoEntry, v);
            }
        } else if (id == R.id.news_heart_tv) {
            if (xfttsHelper != null) {
                // A tap toggles between playing and paused. In any other state it starts reading
                // the body from the beginning, once a body long enough to trim is set.
                if (xfttsHelper.getPlayState().equals("XFSPEAKSTATE_PLAYING")) {
                    xfttsHelper.pauseSpeaking();
                } else if (xfttsHelper.getPlayState().equals("XFSPEAKSTATE_PAUSE")) {
                    xfttsHelper.resumeSpeaking();
                } else if (bodyText != null && bodyText.length() >= 3) {
                    // Drop the wrapping characters and literal "\n" sequences before speaking
                    String body = bodyText.substring(1, bodyText.length() - 2);
                    // The pattern removes a literal backslash followed by n, so a body holding the
                    // characters a, backslash, n, b is spoken as "ab". The substring before it
                    // keeps the characters from index 1 up to length minus 3, so with a
                    // 10-character body, indices 1 to 7 remain.
                    String text = body.trim().replaceAll("\\\\n", "");
                    if (!TextUtils.isEmpty(text)) {
                        xfttsHelper.startSpeaking(text);
                    }
                }
            }
        } else if (id == R.id.news_heart_voicer_tv) {
            if (xfttsHelper != null) {
                xfttsHelper.showVoicerListDialog(new XFTTSHelper.XFVoicerListener() {
                    @Override
                    public void onChangeSussced(String name) {
                        if(!TextUtils.isEmpty(name)){
                            newsHeartVoicerTv.setText(name);
                        }
                    }
                });
            }
        }
    }

    private AnimationDrawable heartAnim;

    private void startHeartAnimation() {
        // The animation is built only while heartAnim is null, so repeated begin or resume events
        // do not stack animations. stopHeartAnimation clears the field so that the next start
        // builds a fresh one.
        if (heartAnim == null) {
            heartAnim = new AnimationDrawable();
            int img_count = 4;
            for (int i = 1; i <= img_count; i++) {
                // Frames are looked up by the names heart_1 to heart_4 and shown for 200 ms each,
                // so one loop lasts 800 ms. All four drawables must exist, or getDrawable throws
                // Resources.NotFoundException.
                int id = getResources().getIdentifier("heart_" + i, "drawable", getContext().getPackageName());
                heartAnim.addFrame(getResources().getDrawable(id), 200);
            }
            heartAnim.setOneShot(false);
            newsHeartTv.setCompoundDrawablesWithIntrinsicBounds(heartAnim, null, null, null);
            heartAnim.start();
        }
    }

    public void stopHeartAnimation() {
        // Replacing the compound drawable with the still heart_3 image removes the running
        // animation from the label.
        heartAnim = null;
        newsHeartTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.heart_3, 0, 0, 0);
    }

    public void setContentEntry(ContentCmsInfoEntry entry) {
        this.cmsInfoEntry = entry;

        // Speech is never offered for the "video" type, and never when the global voice broadcast
        // check is off.
        if (!"video".equals(entry.getType()) && BuildApkCheckManager.supportGlobalVoiceBroadcastFunction()) {
            boolean isAudioService = false;
            if (entry.getFieldsMap() != null && entry.getFieldsMap().containsKey("audio_service") && entry.getFieldsMap().get("audio_service") != null) {
                // The field value must be a Double, so 1.0 becomes 1 and turns on the audio
                // service; any other number leaves it off.
                int audioService = ((Double) entry.getFieldsMap().get("audio_service")).intValue();
                if (audioService == 1) {
                    isAudioService = true;
                }
            }
            // Either the district-wide switch or the entry's own audio_service flag is enough to
            // create the helper.
            if (BuildApkCheckManager.supportDistrictsVoiceBroadcastFunction() || isAudioService) {
                initXfttsHelper();
            }
        }
    }

    /**
     * Resets the voicer label when the screen returns, since the voicer may have been changed
     * elsewhere.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume(){
        if(xfttsHelper != null && newsHeartVoicerTv != null){
            newsHeartVoicerTv.setText(xfttsHelper.getCurrentVoicerName());
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        // Pausing the screen stops speech instead of pausing it, so coming back starts reading
        // again.
        if (xfttsHelper != null) {
            xfttsHelper.stopSpeaking();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        if (xfttsHelper != null) {
            // Releases the speech engine when the owning lifecycle is destroyed.
            xfttsHelper.destory();
        }
    }

    public HeaderOuterListener getOuterListener() {
        return outerListener;
    }

    public void setOuterListener(HeaderOuterListener outerListener) {
        this.outerListener = outerListener;
    }

    public interface HeaderOuterListener {
        void showMoreAndShare(ContentCmsInfoEntry cmsInfoEntry, View v);
    }
}
