/*
 * Loads the coin account when the view is created and re-reads the WeChat and Alipay bind state on
 * every resume. onClick dispatches by view id. The two check boxes act as an either-or choice, and
 * the bind rows start authorization and then binding. Submitting reads the choice and the typed
 * amount and validates them in check. It then posts {"coins", "type"} and reloads the account so
 * the balance updates. The history row fetches the first 20 trade records and lists them in a
 * dialog.
 */
package com.norrenia.usercenter.ui.fragment.redPacket.withdraw.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ds.http.interceptor.Transformer;
import com.ds.http.observer.CommonObserver;
import com.norrenia.core.utils.ToastUtils;
import com.norrenia.thirdloginandshare.login.ThirdAuthLogin;
import com.norrenia.usercenter.R;
import com.norrenia.usercenter.Utils.ThirdBindUtil;
import com.norrenia.usercenter.api.GeneralApi;
import com.norrenia.usercenter.api.UserCenterApi;
import com.norrenia.usercenter.entity.CoinAccountBean;
import com.norrenia.usercenter.entity.IntegralInfoListBean;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/** Withdraws coins to a bound WeChat or Alipay account; the page host (WhiteTopBarActRouter) shows it. */
public class CoinWithDrawFragment extends Fragment {
    /**
     * wxCb and alipayCb are kept mutually exclusive by onClick; which one is checked decides the
     * withdrawal type.
     */
    CheckBox wxCb;
    LinearLayout wxBindLl;
    CheckBox alipayCb;
    LinearLayout alipayBindLl;
    TextView historyTextV;
    EditText coinEdt;
    TextView descTextV;
    QMUIRoundButton allBtn;
    QMUIRoundButton sureBtn;
    TextView ratioTextV;
    TextView wxBindTextV;
    TextView alipayBindTextV;
    LinearLayout wxLl;
    LinearLayout alipayLl;
    QMUILinearLayout typeLl;

    private Unbinder unbinder;
    /**
     * Null until the first getCoinAccount answer arrives. Until then check refuses every submit
     * and the "all" button does nothing.
     */
    private CoinAccountBean account;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_coin_withdraw, container, false);
        // The Unbinder is kept so onDestroyView can release the views bound here.
        unbinder = ButterKnife.bind(this, view);
        loadAccount();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The bind state is re-read on every resume, so a binding completed on another screen
        // shows up on return.
        showBindState();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    void onClick(View view) {
        int id = view.getId();
        // A CheckBox toggles before its click listener runs, so tapping one clears the other.
        // Tapping a checked box leaves both unchecked, which gives type 0.
        if (id == R.id.wx_cb) {
            alipayCb.setChecked(false);
        } else if (id == R.id.alipay_cb) {
            wxCb.setChecked(false);
        } else if (id == R.id.wx_bind_textV) {
            bind(ThirdBindUtil.TYPE_WX, "微信");
        } else if (id == R.id.alipay_bind_textV) {
            bind(ThirdBindUtil.TYPE_ALIPAY, "支付宝");
        } else if (id == R.id.all_btn) {
            if (account != null) {
                // Fills in the whole balance as the amount; check still applies the minimum.
                coinEdt.setText(String.valueOf(account.getCoins()));
            }
        } else if (id == R.id.sure_btn) {
            submit();
        } else if (id == R.id.history_textV) {
            showHistory();
        }
    }

    private void showBindState() {
        wxBindLl.setVisibility(ThirdBindUtil.isBind(ThirdBindUtil.TYPE_WX) ? View.GONE : View.VISIBLE);
        alipayBindLl.setVisibility(ThirdBindUtil.isBind(ThirdBindUtil.TYPE_ALIPAY) ? View.GONE : View.VISIBLE);
    }

    /**
     * Authorizes with the named platform, then binds using the returned code. On success the rows
     * are refreshed only if the fragment is still attached. A failure changes nothing on screen.
     */
    private void bind(int type, String platformName) {
        ThirdAuthLogin.authorize(getContext(), platformName, code ->
                ThirdBindUtil.bind(getContext(), type, code, new ThirdBindUtil.simpleCallback() {
                    @Override
                    public void onSuccessed() {
                        if (isAdded()) {
                            showBindState();
                        }
                    }

                    @Override
                    public void onFailed() {
                    }
                }));
    }

    private void loadAccount() {
        UserCenterApi.getInstance().getCoinAccount().compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<CoinAccountBean>() {
                    @Override
                    protected void onSuccess(CoinAccountBean bean) {
                        // The answer can arrive after the fragment has left its activity, and then
                        // the views must not be touched.
                        if (!isAdded()) {
                            return;
                        }
                        account = bean;
                        ratioTextV.setText("兑换比例：" + bean.getRatio() + "金币=1元");
                        // Locale.US keeps the decimal point a dot. For example, 1234 coins at a
                        // ratio of 100 with a minimum of 500 reads 可提现金币1234（约12.34元），单次至少提现500金币.
                        // The division is done in double, so a ratio of 0 gives Infinity instead
                        // of throwing.
                        descTextV.setText(String.format(Locale.US, "可提现金币%d（约%.2f元），单次至少提现%d金币",
                                bean.getCoins(), bean.getCoins() / (double) bean.getRatio(), bean.getMin_coins()));
                    }
                });
    }

    /** The reason the entered withdrawal can't be made, or null when it can. */
    private String check(int type, String text) {
        // The checks run in order and the first failing one's message is shown, so a missing
        // account outranks a missing choice.
        if (account == null) {
            return "金币信息加载中，请稍后";
        }
        if (type == 0) {
            return "请选择提现方式";
        }
        if (!ThirdBindUtil.isBind(type)) {
            return type == ThirdBindUtil.TYPE_WX ? "请先绑定微信" : "请先绑定支付宝";
        }
        // One to eighteen digits always fits in a long, so parseLong can't overflow. Signs,
        // decimals and inner spaces are rejected, "0" and "000" are refused as zero, and "0050"
        // passes as 50.
        if (!text.matches("\\d{1,18}") || Long.parseLong(text) == 0) {
            return "请输入提现金币数";
        }
        long coins = Long.parseLong(text);
        if (coins > account.getCoins()) {
            return "金币不足";
        }
        // With 500 coins and a minimum of 100, entering 600 gives 金币不足 and 50 gives 单次至少提现100金币.
        // 100 through 500 pass.
        return coins < account.getMin_coins() ? "单次至少提现" + account.getMin_coins() + "金币" : null;
    }

    private void submit() {
        // Type 0 means neither box is checked, and check turns it into 请选择提现方式.
        int type = wxCb.isChecked() ? ThirdBindUtil.TYPE_WX : alipayCb.isChecked() ? ThirdBindUtil.TYPE_ALIPAY : 0;
        // Surrounding spaces are trimmed, so " 50 " is accepted as 50.
        String text = coinEdt.getText().toString().trim();
        String error = check(type, text);
        if (error != null) {
            ToastUtils.toastMsgFunction(getContext(), error);
            return;
        }
        Map<String, Object> body = new HashMap<>();
        // Parsing again can't fail, because check has already matched the text against the digit
        // pattern.
        body.put("coins", Long.parseLong(text));
        body.put("type", type);
        UserCenterApi.getInstance().withdrawCoins(body).compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    @Override
                    protected void onSuccess(String s) {
                        if (isAdded()) {
                            ToastUtils.toastMsgFunction(getContext(), "提现申请已提交");
                            coinEdt.setText("");
                            // Reloading replaces account, so the balance text and the next check
                            // both see the new total.
                            loadAccount();
                        }
                    }
                });
    }

    private void showHistory() {
        Map<String, Object> query = new HashMap<>();
        // Only the first page, of 20 records, is requested; older records are not shown.
        query.put("page", 1);
        query.put("size", 20);
        GeneralApi.getInstance().getTradeRecords(query).compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<IntegralInfoListBean>() {
                    @Override
                    protected void onSuccess(IntegralInfoListBean bean) {
                        if (!isAdded()) {
                            return;
                        }
                        List<String> rows = new ArrayList<>();
                        for (IntegralInfoListBean.Record r : bean.getData()) {
                            // A positive amount gets a leading "+", so 50 shows as "+50". A
                            // negative one keeps its own minus, as in "-30", and 0 shows as "0".
                            rows.add(r.getCreate_time() + "  " + r.getTitle() + "  " + (r.getAmount() > 0 ? "+" : "") + r.getAmount());
                        }
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext()).setTitle("金币记录")
                                .setPositiveButton("确定", null);
                        // AlertDialog shows a message instead of a list when both are set, so the
                        // empty case uses the message and the other case the item list.
                        if (rows.isEmpty()) {
                            builder.setMessage("暂无记录");
                        } else {
                            builder.setItems(rows.toArray(new String[0]), null);
                        }
                        builder.show();
                    }
                });
    }
}
