/*
 * Builds a bottom sheet from pop_black_num_share. One text item per SharePlatform constant is
 * inflated into the platform row, and the fixed poster, report, delete and cancel items get click
 * handlers. The refresh and font items appear only once their setters are called. Every handler
 * dismisses the sheet first and then acts: a platform hands shareContent to ShareManager, the
 * poster item opens an AlertDialog built in code, and the report item posts through GeneralApi.
 * The title, thumbnail and publish time given to the long constructor live only in the poster
 * listener's closure.
 */
package com.norrenia.core.widget.procamera;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ds.http.interceptor.Transformer;
import com.ds.http.observer.CommonObserver;
import com.norrenia.core.R;
import com.norrenia.core.api.GeneralApi;
import com.norrenia.core.utils.ToastUtils;
import com.norrenia.modulecommon.util.CommonExtensionMethods;
import com.norrenia.thirdloginandshare.share.ShareContent;
import com.norrenia.thirdloginandshare.share.ShareManager;
import com.norrenia.thirdloginandshare.share.SharePlatform;

/**
 * The bottom share popup: the platform row (after showShareLayout) shares shareContent; below it the
 * poster and report items of the long form, and refresh / font size once their listeners are set.
 */
public class BlackNumSharePopupWindow extends PopupWindow {

    /**
     * Callback of the refresh item; registering one through setOnRefreshClickListenter is also
     * what makes that item visible.
     */
    public interface OnRefreshClickListenter {
        void onRefreshClick();
    }

    /**
     * Callback of the share_font item; setOnFrontBottonClickListenter registers it and shows that
     * item.
     */
    public interface OnFrontBottonClickListenter {
        void onFrontClick();
    }

    protected final Context context;
    /**
     * Protected and not final, so subclasses can replace it; when it is null, a platform tap only
     * dismisses the sheet.
     */
    protected ShareContent shareContent;
    private final View contentView;

    public BlackNumSharePopupWindow(Context context, Object report, ShareContent shareContent, Object extra) {
        // Short form: showPoster is false, so the poster and report items both stay hidden
        // whatever report is, and no title, thumbnail or time is kept.
        this(context, false, null, null, 0, 0, report, shareContent, extra);
    }

    public BlackNumSharePopupWindow(Context context, boolean showPoster, String title, String thumb, long publishTime,
                                    long id, Object report, ShareContent shareContent, Object extra) {
        // A focusable popup, full width and as tall as its content; the inflated layout becomes
        // getContentView.
        super(LayoutInflater.from(context).inflate(R.layout.pop_black_num_share, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.context = context;
        this.shareContent = shareContent;
        contentView = getContentView();
        // A background set together with outside touchable lets a tap outside the sheet dismiss
        // it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        ViewGroup platforms = contentView.findViewById(R.id.share_platforms);
        // One item per enum constant, in declaration order, labelled with the platform's label
        // field; each lambda captures its own loop platform, so every item shares to its own
        // target.
        for (SharePlatform platform : SharePlatform.values()) {
            TextView item = (TextView) LayoutInflater.from(context).inflate(R.layout.item_share_platform, platforms, false);
            item.setText(platform.label);
            item.setOnClickListener(v -> {
                dismiss();
                share(platform);
            });
            platforms.addView(item);
        }
        View poster = contentView.findViewById(R.id.share_poster);
        poster.setVisibility(showPoster ? View.VISIBLE : View.GONE);
        poster.setOnClickListener(v -> {
            dismiss();
            showPoster(title, thumb, publishTime);
        });
        View reportItem = contentView.findViewById(R.id.share_report);
        // Report needs both the poster mode and a non-null report object; with showPoster false it
        // stays hidden even when a report is given.
        reportItem.setVisibility(showPoster && report != null ? View.VISIBLE : View.GONE);
        reportItem.setOnClickListener(v -> {
            dismiss();
            report(report);
        });
        // Delete and cancel only close the sheet; setDeleteVisible decides whether delete shows.
        contentView.findViewById(R.id.share_delete).setOnClickListener(v -> dismiss());
        contentView.findViewById(R.id.share_cancel).setOnClickListener(v -> dismiss());
    }

    /**
     * Protected hook that subclasses may override; the base version skips sharing when
     * shareContent is null.
     */
    protected void share(SharePlatform platform) {
        if (shareContent != null) {
            ShareManager.share(context, platform, shareContent);
        }
    }

    private void showPoster(String title, String thumb, long publishTime) {
        LinearLayout poster = new LinearLayout(context);
        poster.setOrientation(LinearLayout.VERTICAL);
        poster.setPadding(40, 40, 40, 40);
        // thumb is a local file path; the poster gets an image above its text only when that file
        // decodes to a bitmap.
        if (!TextUtils.isEmpty(thumb) && BitmapFactory.decodeFile(thumb) != null) {
            ImageView image = new ImageView(context);
            image.setImageBitmap(BitmapFactory.decodeFile(thumb));
            poster.addView(image);
        }
        TextView text = new TextView(context);
        // Text lines: the title, then the publish time formatted by getTimeFormatTwo, then the
        // share link when shareContent is set.
        text.setText(title + "\n" + CommonExtensionMethods.getTimeFormatTwo(publishTime)
                + (shareContent == null ? "" : "\n" + shareContent.getUrl()));
        poster.addView(text);
        // The positive button has no listener, so tapping it just closes the dialog.
        new AlertDialog.Builder(context).setView(poster).setPositiveButton("关闭", null).show();
    }

    private void report(Object report) {
        // The request passes through Transformer.switchSchedulers before subscribing; only the
        // success case is handled here, with a toast on context.
        GeneralApi.getInstance().reportContent(report).compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    @Override
                    protected void onSuccess(String s) {
                        ToastUtils.toastMsgFunction(context, "举报已提交");
                    }
                });
    }

    /**
     * Shows the platform row; no code in this class hides it again.
     */
    public void showShareLayout() {
        contentView.findViewById(R.id.share_platforms).setVisibility(View.VISIBLE);
    }

    public void setDeleteVisible(boolean visible) {
        contentView.findViewById(R.id.share_delete).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Each call replaces the earlier handler and makes the refresh item visible; the sheet
     * dismisses before the listener runs.
     */
    public void setOnRefreshClickListenter(OnRefreshClickListenter listener) {
        View refresh = contentView.findViewById(R.id.share_refresh);
        refresh.setVisibility(View.VISIBLE);
        refresh.setOnClickListener(v -> {
            dismiss();
            listener.onRefreshClick();
        });
    }

    /**
     * Each call replaces the earlier handler and shows the font item; the sheet dismisses before
     * the listener runs.
     */
    public void setOnFrontBottonClickListenter(OnFrontBottonClickListenter listener) {
        View font = contentView.findViewById(R.id.share_font);
        font.setVisibility(View.VISIBLE);
        font.setOnClickListener(v -> {
            dismiss();
            listener.onFrontClick();
        });
    }

    /**
     * The anchor only supplies the window to attach to; the sheet always sits at the bottom with
     * no offset.
     */
    public void show(View anchor) {
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }
}
