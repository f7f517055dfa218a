/*
 * Bottom-sheet dialog for buying a whole series. bindSeries fills in the cover, title, prices and
 * discount countdown and wires up the buy button. A buy click logs an analytics event, posts an
 * order to /order/create and passes the returned voucher fields to WeChat pay through
 * ShareManager. show pauses the shared CountdownTimerManager; dismiss resumes it and cancels this
 * dialog's own countdown.
 */
package com.ellatia.solmera.page.videolist.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ellatia.baselibrary.network.HttpClient;
import com.ellatia.baselibrary.network.RequestParam;
import com.ellatia.baselibrary.network.ResponseCallback;
import com.ellatia.baselibrary.analytics.Analytics;
import com.ellatia.baselibrary.util.ClickUtils;
import com.ellatia.baselibrary.util.DisplayUtils;
import com.ellatia.baselibrary.util.ImageLoader;
import com.ellatia.baselibrary.util.TimeUtils;
import com.ellatia.baselibrary.util.span.StyledBuilder;
import com.ellatia.baselibrary.account.AccountManager;
import com.ellatia.baselibrary.account.UserInfo;
import com.ellatia.baselibrary.router.RouterManger;
import com.ellatia.solmera.R;
import com.ellatia.solmera.binding.DialogBuyVideoBinding;
import com.ellatia.baselibrary.bean.OrderCreateBean;
import com.ellatia.solmera.bean.VideoInfoBean;
import com.ellatia.solmera.page.videolist.CountdownTimerManager;
import com.ellatia.solmera.page.videolist.EpisodeUnlockManager;
import com.ellatia.solmera.wxapi.ShareManager;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseDialog extends BottomSheetDialog {
    private DialogBuyVideoBinding binding;
    /**
     * Set by bindSeries and read by createOrder when the buy button is tapped.
     */
    private VideoInfoBean.SeriesInfoBean series;
    /**
     * Set by bindSeries only when more than 5 seconds remain, and cleared again in dismiss.
     */
    private CountDownTimer countDownTimer;

    public PurchaseDialog(@NonNull Context context) {


        super(context, R.style.BottomSheetDialog);

        // The layout is inflated in the constructor, so binding exists before bindSeries is
        // called.
        initView(context);

    }

    private void initView(Context context) {

        binding = DialogBuyVideoBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRootView());


        //渐变背景
        binding.tvShowVideoAdBuy.getHelper()
                .setGradientOrientation(1)
                .setGradientColors(Color.parseColor("#FFFFF7DD")
                        , Color.parseColor("#FFFECC96")
                        , Color.parseColor("#FFFFDEBA"))
                .apply();


    }

    public void bindSeries(VideoInfoBean.SeriesInfoBean series) {
        this.series = series;

        // The cover image is drawn with corners rounded by 4 dp.
        ImageLoader.getInstance().loadRoundedImage(getContext(), binding.imgCover, series.getCover(), DisplayUtils.dpToPx(getContext(), 4.0F));
        binding.textBuyTitle.setText(series.getTitle() + "\n" + series.getUpdate_text());
        // Amounts are in fen. For example, 990 is shown as ¥9.90.
        binding.tvAmount.setText(formatPrice(series.getBuy_series_amount()));
        binding.favorablePriceText.setText(series.getFavorable_price_text());
        // The discount label is hidden when its text is null or empty.
        binding.favorablePriceText.setVisibility(TextUtils.isEmpty(series.getFavorable_price_text()) ? View.GONE : View.VISIBLE);
        binding.tvShowVideoAdBuy.setOnClickListener(this::onBuyClick);

        binding.tvCoverTitleTime.setText(series.getFavorable_price_countdown_text());

        long remainingTime = TimeUtils.getCountdownMillis();
        // With 5 seconds or less remaining, the countdown row is hidden and no timer is started.
        if (remainingTime > 5 * 1000) {
            binding.tvCoverTitleTimeLinear.setVisibility(View.VISIBLE);
            //倒计时
            // 初始化倒计时
            countDownTimer = new CountDownTimer(remainingTime, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Example: 3,725,000 ms is 3725 s, which shows as 01, 02 and 05. Hours are not
                    // wrapped at 24, so 90,000 s shows 25 hours.
                    long totalSeconds = millisUntilFinished / 1000;
                    long seconds = totalSeconds % 60;
                    long minutes = (totalSeconds / 60) % 60;
                    long hours = totalSeconds / 3600;

                    binding.tvTimeH.setText(formatTimeUnit(hours));
                    binding.tvTimeF.setText(formatTimeUnit(minutes));
                    binding.tvTimeM.setText(formatTimeUnit(seconds));
                }

                @Override
                public void onFinish() {
                    // 倒计时结束时的操作
                    binding.tvCoverTitleTimeLinear.setVisibility(View.INVISIBLE);
                }
            };

            countDownTimer.start();
        } else {
            binding.tvCoverTitleTimeLinear.setVisibility(View.GONE);
        }


        // With a discount, the button shows the discounted price followed by the struck-through
        // original price; without one, it only says pay now.
        if (series.getFavorable_price() > 0) {
            try {
                //保留两位小数
                String favorable_price = formatPrice(series.getFavorable_price()).substring(1);
                String buy_amount = formatPrice(series.getBuy_series_amount()).substring(1);

                String text = favorable_price + "元 立即支付";
                CharSequence spannableString = StyledBuilder.create().append(text)
                        .append("(原价")
                        .setStrikethrough()
                        .setForegroundColor(Color.parseColor("#999999"))
                        .append(buy_amount)
                        .setStrikethrough()
                        .setForegroundColor(Color.parseColor("#999999"))
                        .append(")")
                        .setStrikethrough()
                        .setForegroundColor(Color.parseColor("#999999"))
                        .build();

                binding.tvShowVideoAdBuy.setText(spannableString);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            binding.tvShowVideoAdBuy.setText("立即支付");
        }

    }


    private void onBuyClick(View view) {
        // Repeated taps in quick succession are ignored, so only one order is created.
        if (ClickUtils.isFastClick()) {
            return;
        }

        //发起支付
        createOrder();
    }


    private String formatTimeUnit(long time) {
        StringBuilder formatBuilder = new StringBuilder();
        Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());
        formatBuilder.setLength(0);
        Object[] args = new Object[1];
        args[0] = time;
        // %02d pads to at least two digits, so 5 becomes 05 and 125 stays 125.
        String timeStr = formatter.format("%02d", args).toString();
        formatter.close();
        return timeStr.trim();
    }

    /**
     * 格式化金额,传入金额单位分
     */
    public String formatPrice(float price) {
        String money = "";
        try {
            // Converts fen to yuan with two decimals, for example 1990 gives 19.90. The result is
            // then formatted as Chinese currency, ¥19.90. On any exception the method returns an
            // empty string.
            String yuan = new DecimalFormat("0.00").format(price / 100.0f);
            if (TextUtils.isEmpty(yuan)) {
                return money;
            }
            money = NumberFormat.getCurrencyInstance(Locale.CHINA).format(Double.parseDouble(yuan));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return money;
    }


    private void createOrder() {

        UserInfo userInfo = AccountManager.getInstance().getUserInfo();
        // If there is no user, or the nickname or avatar is empty, the user is logged out and sent
        // to the login route instead of paying.
        if (userInfo == null
                || TextUtils.isEmpty(userInfo.getNickname())
                || TextUtils.isEmpty(userInfo.getAvatar())
        ) {
            AccountManager.getInstance().logout();
            RouterManger.route("/ellatia/login");
            return;
        }


        List<RequestParam> params = new ArrayList<>();
        HashMap<String, Object> orderInfo = new HashMap<>();

        // The order's open_id and union_id are filled from the user's nickname and avatar fields.
        orderInfo.put("open_id", userInfo.getNickname());
        orderInfo.put("union_id", userInfo.getAvatar());
        orderInfo.put("sku_id", series.getSku_id());
        orderInfo.put("pay_method", 1);
        orderInfo.put("series_id", series.getId());
        orderInfo.put("serise_name", series.getTitle());

        // The whole order map is sent as a single pay_info parameter.
        params.add(new RequestParam("pay_info", orderInfo));


        HashMap stringObjectMap = new HashMap<>();
        stringObjectMap.put("series_id", series.getId() + "");
        stringObjectMap.put("pos", EpisodeUnlockManager.getInstance().getPos());
        // Analytics event 302 is logged with the series id and position before the request is
        // made, whether or not the order succeeds.
        Analytics.onEvent("302", stringObjectMap);

        HttpClient.getInstance().request(OrderCreateBean.class, "/order/create", params, new ResponseCallback<OrderCreateBean>() {
            @Override
            public void onResponse(int code, String message, String failBody, OrderCreateBean data) {
                super.onResponse(code, message, failBody, data);

                // A non-zero code, no data or an empty voucher ends the flow silently, and no
                // payment is started.
                if (code != 0 || data == null || TextUtils.isEmpty(data.getVoucher())) {
                    return;
                }
                //唤起微信支付
                try {
                    // The voucher is a JSON string. Only partnerid, prepayid, noncestr, timestamp
                    // and sign are passed to WeChat pay, and optString gives an empty string for
                    // any missing key.
                    JSONObject jsonObject = new JSONObject(data.getVoucher());
                    jsonObject.optString("appid");
                    String partnerid = jsonObject.optString("partnerid");
                    String prepayid = jsonObject.optString("prepayid");
                    jsonObject.optString("p_package");
                    String noncestr = jsonObject.optString("noncestr");
                    String timestamp = jsonObject.optString("timestamp");
                    String sign = jsonObject.optString("sign");
                    jsonObject.optString("code_url");
                    ShareManager.getInstance().startWxPay(partnerid, prepayid, noncestr, timestamp, sign);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }


    @Override
    public void dismiss() {
        super.dismiss();
        // Cancelling the timer stops onTick from writing into the views after the dialog has
        // closed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Pairs with the pause in show(), so the shared countdown to the reward ad waits while
        // this dialog is open.
        CountdownTimerManager.getInstance().resume();
    }

    @Override
    public void show() {
        super.show();
        // Paused after super.show, and resumed in dismiss.
        CountdownTimerManager.getInstance().pause();
    }
}
