/*
 * Tracks which episode of a series is playing and gates locked episodes behind rewarded ads, a
 * purchase dialog, or exit and follow-up unlock prompts. Each ad path shows an ad through
 * loadRewardAd and, when the ad closes, posts an encrypted timestamp:series:episode:index string
 * to /feed/unlock. A success marks the returned ids unlocked in the series data and the adapter
 * list, then moves or replays the pager and may offer a further unlock. Counters stored in
 * DeviceInfoStore choose the reward slot by request-count range and limit the exit dialog. The
 * activity, pager and adapter given to init are the shared state that the callbacks work on.
 */
package com.ellatia.solmera.page.videolist;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.ellatia.baselibrary.Logger;
import com.ellatia.baselibrary.analytics.Analytics;
import com.ellatia.baselibrary.config.SolmeraConfigManager;
import com.ellatia.baselibrary.deviceInfo.DeviceInfoStore;
import com.ellatia.baselibrary.entity.SolmeRaConfigEntity;
import com.ellatia.baselibrary.entity.SolmeRaRetentionDialogEntity;
import com.ellatia.baselibrary.entity.SolmeRaRewardVideoEntity;
import com.ellatia.baselibrary.network.HttpClient;
import com.ellatia.baselibrary.network.RequestParam;
import com.ellatia.baselibrary.network.ResponseCallback;
import com.ellatia.baselibrary.util.ActivityUtils;
import com.ellatia.baselibrary.util.EncryptUtils;
import com.ellatia.baselibrary.util.SpUtils;
import com.ellatia.baselibrary.util.ToastUtils;
import com.ellatia.solmera.R;
import com.ellatia.solmera.ad.AdCallback;
import com.ellatia.solmera.ad.BiddingModel;
import com.ellatia.solmera.ad.CpcAdLoader;
import com.ellatia.solmera.bean.UnlockBean;
import com.ellatia.solmera.bean.VideoInfoBean;
import com.ellatia.solmera.page.videolist.dialog.EpisodeListDialog;
import com.ellatia.solmera.page.videolist.dialog.PurchaseDialog;
import com.ellatia.solmera.player.VodPlayerManager;
import com.ellatia.baselibrary.view.ViewPageRecycleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Page-scoped unlock state held in a process-wide singleton: init() must run before any other
 * method, and release() clears the activity, its views, callback and dialogs, leaving the episode
 * data in place.
 */
public class EpisodeUnlockManager {


    private static EpisodeUnlockManager instance;

    /**
     * Lazily creates the instance on the first call; synchronized so concurrent first callers
     * share one instance. The instance outlives any page, so what one page leaves stays until the
     * next init.
     */
    public static synchronized EpisodeUnlockManager getInstance() {
        if (instance == null) {
            instance = new EpisodeUnlockManager();
        }
        return instance;
    }

    /**
     * Series data set by init; the unlock and payment paths change its lock and play_no fields in
     * place, and release keeps it.
     */
    private VideoInfoBean videoInfo;

    /**
     * 当前播放的剧集
     */
    private VideoInfoBean.EpisodeListBean currentEpisode;
    /**
     * 当前播放的剧集 全仓库剧集中的下标
     */
    private int currentIndex;

    /**
     * Episode-list DialogFragment, created once by showEpisodeDialog and reused until a successful
     * payment or release drops it.
     */
    private EpisodeListDialog unlockDialog;
    private AppCompatActivity activity;
    private EpisodeAdapter pageCallback;
    private ViewPageRecycleView pagerView;
    /**
     * Purchase dialog reused by showSeriesDialog; onPayResult and release drop it so the next call
     * builds a new one.
     */
    private PurchaseDialog loadingDialog;
    /**
     * Read from DeviceInfoStore at each unlockByAd and written back after every shown ad, so the
     * stored count keeps growing across pages.
     */
    private int adRequestCount;//广告请求数量
    /**
     * Reward slot picked by unlockByAd from the configured count ranges, or from the default
     * string resource when none is set.
     */
    private String adSlotId;
    /**
     * Kept so a new alert can dismiss the old one and isUnlockAlertShowing can query it.
     */
    private UnlockDialog unlockAlertDialog;
    /**
     * Exit retention dialog; its unlock callback dismisses it as soon as the server answers.
     */
    private ConfirmDialog retentionDialog;

    public final int pageSize = 40;

    public String getPos() {
        return currentPos;
    }

    /**
     * Empty until init sets it, so getPos returns an empty string before the first page; it is
     * sent as the analytics pos value.
     */
    private String currentPos = "";

    public void init(AppCompatActivity activity, String pos, ViewPageRecycleView pagerView
            , EpisodeAdapter pageCallback, VideoInfoBean videoBean) {
        this.activity = activity;
        this.pagerView = pagerView;
        this.pageCallback = pageCallback;
        currentPos = pos;
        // play_no is 1-based; the list index is one less.
        int startIndex = videoBean.getSeries_info().getPlayIndex();
        currentIndex = startIndex;
        // An out-of-range play index falls back to the first episode; the episode list must hold
        // at least one item, or get(0) throws.
        if (currentIndex < 0 || currentIndex >= videoBean.getEpisode_list().size()) {
            currentIndex = 0;
        }
        // Taken after clamping, so currentEpisode matches currentIndex when init returns.
        currentEpisode = videoBean.getEpisode_list().get(currentIndex);
        videoInfo = videoBean;
        VodPlayerManager.getInstance().init(activity);
    }


    /**
     * Records the chosen episode first, even when the activity is no longer valid and no dialog is
     * shown.
     */
    public void showEpisodeDialog(int position, VideoInfoBean.EpisodeListBean currentEpisode) {
        currentIndex = position;
        this.currentEpisode = currentEpisode;
        if (!ActivityUtils.isActivityValid(this.activity)) {
            return;
        }
        if (unlockDialog != null) {
            if (unlockDialog.getDialog() != null && unlockDialog.getDialog().isShowing()) {
                unlockDialog.dismiss();
            }
            if (unlockDialog.isAdded()) {
                unlockDialog.dismiss();
                // Forces the dismiss to finish now, so isAdded turns false and showNow below does
                // not find the fragment still attached.
                activity.getSupportFragmentManager().executePendingTransactions();
            }
        }
        if (unlockDialog == null) {
            unlockDialog = new EpisodeListDialog();
        }
        // Refreshed before showing, so a reused dialog reflects the latest lock and subscription
        // state.
        unlockDialog.refreshData();
        // A fragment still attached after the forced dismiss is left alone rather than shown a
        // second time.
        if (unlockDialog.isAdded()) {
            return;
        }
        // showNow commits at once; any failure, such as a state-loss error, is printed and
        // swallowed.
        try {
            unlockDialog.showNow(activity.getSupportFragmentManager(), "Dialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public VideoInfoBean.EpisodeListBean getCurrentEpisode() {
        return currentEpisode;
    }

    public void setCurrentEpisode(VideoInfoBean.EpisodeListBean currentEpisode) {
        EpisodeUnlockManager.this.currentEpisode = currentEpisode;
    }

    public VideoInfoBean getVideoInfo() {
        return videoInfo;
    }

    /**
     * Only UI references are cleared; videoInfo, currentEpisode, currentIndex, currentPos,
     * adSlotId and adRequestCount remain for the next init.
     */
    public void release() {
        unlockDialog = null;
        loadingDialog = null;
        unlockAlertDialog = null;
        retentionDialog = null;
        pagerView = null;
        pageCallback = null;
        this.activity = null;
    }

    public void playEpisode(VideoInfoBean.EpisodeListBean episodeBean) {
        // Episodes whose isUnlock() is true go to the reward ad path instead of playing.
        if (episodeBean.isUnlock()) {
            unlockByAd(episodeBean);
            return;
        }
        currentIndex = episodeBean.getIndex();
        currentEpisode = episodeBean;
        // play_no is the list index plus one: index 4 gives play_no 5.
        videoInfo.getSeries_info().setPlay_no(episodeBean.getIndex() + 1);
        pagerView.setOnPagerPosition(episodeBean.getIndex());
        pageCallback.refreshUnlockState();
        ToastUtils.showToast(activity, "刷新播放" + episodeBean.getEpisode_no_text());
        // Expects the episode dialog to exist from showEpisodeDialog; with unlockDialog null this
        // line throws NullPointerException.
        unlockDialog.dismiss();
    }

    public void subscribeSeries(boolean auto, VideoInfoBean.EpisodeListBean episodeBean) {
        HashMap<String, String> params = new HashMap<>();
        params.put("series_id", videoInfo.getSeries_info().getId() + "");
        params.put("pos", getPos());
        params.put("play_num", (episodeBean.getIndex() + 1) + "");
        // The analytics event is logged before the request, so it is recorded whether or not the
        // subscription succeeds.
        Analytics.onEvent("310", params);
        List<com.ellatia.baselibrary.network.RequestParam> list = new ArrayList<>();
        list.add(new com.ellatia.baselibrary.network.RequestParam("series_id", videoInfo.getSeries_info().getId()));
        HttpClient.getInstance().request(null, "/feed/subscribe", list, new ResponseCallback<Object>() {
            @Override
            public void onResult(int code, String msg, String requestId, Object data) {
                super.onResult(code, msg, requestId, data);
                // A non-zero code leaves local state untouched and shows nothing.
                if (code != 0) {
                    return;
                }
                // The subscribed flag is set locally, so the dialog and adapter refresh without
                // fetching the series again.
                videoInfo.getSeries_info().setSubscribed(1);
                if (null != unlockDialog) {
                    unlockDialog.refreshData();
                }
                if (pageCallback != null) {
                    pageCallback.refreshItemVisibility();
                }
                // auto picks the wording for an automatic subscription against one the user asked
                // for.
                if (auto) {
                    ToastUtils.showToast(activity, "已自动为您添加追剧，可在【推荐-在追】查看收藏短剧");
                } else {
                    ToastUtils.showToast(activity, "添加成功，可在【推荐-在追】查看收藏短剧");
                }
            }
        });
    }

    public void unlockByAd(VideoInfoBean.EpisodeListBean episodeBean) {
        try {
            SolmeRaConfigEntity config = SolmeraConfigManager.getInstance().getAdSolmeraConfig();
            if (null != config) {
                SolmeRaRewardVideoEntity rewardVideoEntity = config.getRewardVideoConfig();
                if (null != rewardVideoEntity) {
                    if (rewardVideoEntity.getEnable() == 0) {
                        Logger.log("激励视频adv", "开关关闭");
                        return;
                    }
                    // Stored count that the onAdShow handlers raise by one and save back.
                    adRequestCount = DeviceInfoStore.getInt("ad_reward_req_count");
                    Logger.log("激励视频adv", "ad_reward_req_count：" + adRequestCount);
                    List<SolmeRaRewardVideoEntity.RewardAdInfoEntity> adInfoEntities = rewardVideoEntity.getAdInfo();
                    if (adInfoEntities != null && adInfoEntities.size() > 0) {
                        for (int j = 0; j < adInfoEntities.size(); j++) {
                            SolmeRaRewardVideoEntity.RewardAdInfoEntity adInfoEntity = adInfoEntities.get(j);
                            String showCount = adInfoEntity.getShowCount();
                            // showCount is a range such as "3-5"; with adRequestCount 4, min 3 and
                            // max 5 match and that entry's slot is used. Entries that do not split
                            // into two parts are skipped, and the first match wins.
                            String[] splitShowCount = showCount.split("-");
                            if (splitShowCount.length == 2) {
                                int min = Integer.parseInt(splitShowCount[0]);
                                int max = Integer.parseInt(splitShowCount[1]);
                                if (adRequestCount >= min && adRequestCount <= max) {
                                    adSlotId = adInfoEntity.getSlotid();
                                    Logger.log("激励视频adv", "当前激励视频请求区间：" + showCount + "，替换配置代码位：" + adSlotId);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Throwable e) {
            // 配置异常时使用默认代码位
        }
        // With no usable slot, the default resource slot is used; reading it needs the activity
        // from init.
        if (TextUtils.isEmpty(adSlotId)) {
            adSlotId = activity.getString(R.string.ad_slotid_id_video_ad);
        }

        Logger.log("激励视频adv", "当前激励视频配置代码位：" + adSlotId);
        loadRewardAd(adSlotId, new AdCallback() {
            @Override
            public void onRewardVerify() {
                super.onRewardVerify();
                ToastUtils.showToast(activity, "任务完成，返回即可解锁奖励～");
            }

            @Override
            public void onAdClose() {
                super.onAdClose();
                List<com.ellatia.baselibrary.network.RequestParam> list = new ArrayList<>();
                // Payload is millis:seriesId:episodeId:index, e.g. <millis>:12:345:6 for the
                // episode at index 6; the second plus is a unary plus, so the index is appended as
                // a number.
                String data = System.currentTimeMillis() + ":" + videoInfo.getSeries_info().getId() + ":" + episodeBean.getId() + ":" + +episodeBean.getIndex();
                list.add(new com.ellatia.baselibrary.network.RequestParam("data", EncryptUtils.encrypt(data)));
                // Sent from onAdClose; the result depends only on the server's code and the
                // returned episode ids.
                HttpClient.getInstance().request(UnlockBean.class, "/feed/unlock", list, new ResponseCallback<UnlockBean>() {
                    @Override
                    public void onResult(int code, String msg, String requestId, UnlockBean data) {
                        super.onResult(code, msg, requestId, data);
                        // A non-zero code is dropped silently on this path.
                        if (code == 0) {
                            handleUnlockResult(episodeBean, data);
                        }
                    }
                });
            }

            @Override
            public void onAdShow() {
                super.onAdShow();
                // Raising and saving together lets the next unlockByAd read the new count;
                // recordInciteShown then holds back the retention dialog.
                adRequestCount++;
                DeviceInfoStore.putInt("ad_reward_req_count", adRequestCount);
                recordInciteShown();
            }
        });
    }

    /**
     * Returns true only when the dialog is actually shown, having paused the countdown and player.
     */
    public boolean showRetentionDialog(Context context) {
        SolmeRaConfigEntity entity = SolmeraConfigManager.getInstance().getAdSolmeraConfig();
        if (null == entity || null == entity.getRetentionDialogEntity()) {
            return false;
        }
        final SolmeRaRetentionDialogEntity.RetentionConfigEntity config = entity.getRetentionDialogEntity().exitPlayerConfig;
        if (null == config) {
            return false;
        }
        //需要重置时清空历史数据
        if (SpUtils.needReset("sp_retention_dialog")) {
            DeviceInfoStore.putInt("sp_retention_dialog_show_count", 0);
            DeviceInfoStore.putInt("sp_incite_show_count", 0);
        }
        int showInciteCount = DeviceInfoStore.getIntWithDefault("sp_incite_show_count", 0);
        // Any reward ad shown since the last reset suppresses the dialog.
        if (showInciteCount != 0) {
            return false;
        }
        final int showCount = DeviceInfoStore.getIntWithDefault("sp_retention_dialog_show_count", 0);
        // maxCount caps displays per reset period: with maxCount 2, counts 0 and 1 pass and 2
        // stops.
        if (showCount >= config.maxCount) {
            return false;
        }
        if (pageCallback == null) {
            return false;
        }
        List<VideoInfoBean.EpisodeListBean> list = pageCallback.getEpisodeList();
        //取第一个需要解锁的剧集，用作激励视频观看完成后解锁的目标
        VideoInfoBean.EpisodeListBean candidate = null;
        // Scans the adapter's list, not videoInfo, and stops at the first episode whose isUnlock()
        // is true; with no such episode the method returns false.
        for (int i = 0; i < list.size(); i++) {
            VideoInfoBean.EpisodeListBean episodeBean = list.get(i);
            if (episodeBean.isUnlock()) {
                candidate = episodeBean;
                break;
            }
        }
        if (candidate == null) {
            return false;
        }
        final VideoInfoBean.EpisodeListBean targetBean = candidate;
        final String slotId = config.slotId;
        // The count rises before the dialog shows, so a dialog the user cancels still counts.
        DeviceInfoStore.putInt("sp_retention_dialog_show_count", showCount + 1);
        // The countdown and the player stay paused while the dialog is up.
        CountdownTimerManager.getInstance().pause();
        retentionDialog = new ConfirmDialog(context, new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                loadRewardAd(slotId, new AdCallback() {
                    @Override
                    public void onAdShow() {
                        super.onAdShow();
                        adRequestCount++;
                        DeviceInfoStore.putInt("ad_reward_req_count", adRequestCount);
                        recordInciteShown();
                    }

                    @Override
                    public void onRewardVerify() {
                        super.onRewardVerify();
                        ToastUtils.showToast(activity, "任务完成，返回即可解锁奖励～");
                    }

                    @Override
                    public void onAdClose() {
                        List<com.ellatia.baselibrary.network.RequestParam> list = new ArrayList<>();
                        // Same payload layout as unlockByAd, built for the target episode.
                        String data = System.currentTimeMillis() + ":" + videoInfo.getSeries_info().getId() + ":" + targetBean.getId() + ":" + +targetBean.getIndex();
                        list.add(new com.ellatia.baselibrary.network.RequestParam("data", EncryptUtils.encrypt(data)));
                        HttpClient.getInstance().request(UnlockBean.class, "/feed/unlock", list, new ResponseCallback<UnlockBean>() {
                            @Override
                            public void onResult(int code, String msg, String requestId, UnlockBean data) {
                                super.onResult(code, msg, requestId, data);
                                // Dismissed on any reply; a non-zero code shows the server message
                                // instead of unlocking.
                                retentionDialog.dismiss();
                                if (code == 0) {
                                    handleUnlockResult(targetBean, data);
                                } else {
                                    ToastUtils.showToastInCurrentActivity(msg);
                                }
                            }
                        });
                    }
                });
            }

            @Override
            public void onCancel() {
                // Cancelling leaves the page by finishing the context when it is an Activity; for
                // any other context nothing happens.
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
        retentionDialog.show();
        VodPlayerManager.getInstance().pause();
        return true;
    }


    /**
     * Counts reward ads shown since the last reset; showRetentionDialog refuses while this is
     * non-zero. The reset check runs here too, so a stale count is cleared before the increment.
     */
    public void recordInciteShown() {
        //需要重置时清空历史数据
        if (SpUtils.needReset("sp_retention_dialog")) {
            DeviceInfoStore.putInt("sp_retention_dialog_show_count", 0);
            DeviceInfoStore.putInt("sp_incite_show_count", 0);
        }
        // Right after a reset the count becomes 1, which already holds back the retention dialog.
        int showInciteCount = DeviceInfoStore.getIntWithDefault("sp_incite_show_count", 0) + 1;
        DeviceInfoStore.putInt("sp_incite_show_count", showInciteCount);
    }

    private void handleUnlockResult(VideoInfoBean.EpisodeListBean episodeBean, final UnlockBean unlockBean) {
        // Nothing happens unless the server returned at least one episode id.
        if (null == unlockBean || null == unlockBean.getEpisode_ids() || unlockBean.getEpisode_ids().size() <= 0) {
            return;
        }
        // Exceptions below, including a non-numeric id, are printed and do not stop the success
        // toast.
        try {
            //更新数据源
            markEpisodesUnlocked(unlockBean);
            if (null != unlockDialog) {
                unlockDialog.dismiss();
            }
            // Unlocking the episode on screen re-runs page selection with -1 to play it; any other
            // episode moves the pager there and sets play_no to its index plus one.
            if (episodeBean.getId() == currentEpisode.getId()) {
                pageCallback.onPageSelected(-1);
            } else {
                videoInfo.getSeries_info().setPlay_no(episodeBean.getIndex() + 1);
                pagerView.setOnPagerPosition(episodeBean.getIndex());
                pageCallback.refreshUnlockState();
            }
            // May offer a further unlock, starting the showUnlockAlert chain.
            showUnlockAlert(unlockBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ToastUtils.showToast(activity, "解锁成功~");
    }

    /**
     * Sets lock_status 1 on each returned id in both videoInfo's list and the adapter's list; ids
     * not found are skipped and duplicates change nothing.
     */
    private void markEpisodesUnlocked(UnlockBean unlockBean) {
        if (null == unlockBean || null == unlockBean.getEpisode_ids() || unlockBean.getEpisode_ids().size() <= 0) {
            return;
        }
        // Integer.parseInt throws NumberFormatException on a non-numeric id, ending the loop with
        // earlier ids already applied.
        for (String episodeIds : unlockBean.getEpisode_ids()) {
            //数据源遍历，更新已解锁状态
            final int idInt = Integer.parseInt(episodeIds);
            for (VideoInfoBean.EpisodeListBean episodeBean : videoInfo.getEpisode_list()) {
                if (episodeBean.getId() == idInt) {
                    episodeBean.setLock_status(1);
                }
            }
            // Without an adapter only the series data is updated.
            if (pageCallback == null) {
                continue;
            }
            for (VideoInfoBean.EpisodeListBean episodeBean : pageCallback.getEpisodeList()) {
                if (episodeBean.getId() == idInt) {
                    episodeBean.setLock_status(1);
                }
            }
        }
    }

    /**
     * Each accepted alert that unlocks leads to another call with count raised by one, so starting
     * at 0 at most two alerts follow one unlock.
     */
    private void showUnlockAlert(final UnlockBean unlockBean) {
        //解锁弹窗最多展示2次
        if (unlockBean.getCount() >= 2) {
            return;
        }
        //是否展示由服务器下发的开关决定
        if (!TextUtils.equals(unlockBean.getUnlock_alert_open(), "1") || TextUtils.isEmpty(unlockBean.getUnlock_alert_text())) {
            return;
        }
        // unlock_next_index must lie in 1..size-1: with 40 episodes, 0 and 40 are rejected while 5
        // selects the episode at index 5.
        if (videoInfo == null || videoInfo.getEpisode_list() == null
                || unlockBean.getUnlock_next_index() <= 0 || unlockBean.getUnlock_next_index() >= videoInfo.getEpisode_list().size()) {
            return;
        }
        // The id is read now and captured by the callback, which sends it with the index.
        final int nextEpisodeId = videoInfo.getEpisode_list().get(unlockBean.getUnlock_next_index()).getId();
        if (!ActivityUtils.isActivityValid(activity)) {
            return;
        }
        // Only one alert at a time: a previous one is dismissed before the new one replaces it.
        if (unlockAlertDialog != null) {
            unlockAlertDialog.dismiss();
        }
        unlockAlertDialog = new UnlockDialog(activity);
        unlockAlertDialog.bind(unlockBean, new UnlockDialog.UnlockDialogListener() {
            @Override
            public void onConfirm() {
                // Uses a second fixed slot from resources, not the slot picked by count range.
                loadRewardAd(activity.getString(R.string.ad_slotid_id_video_ad_2), new AdCallback() {
                    @Override
                    public void onRewardVerify() {
                        super.onRewardVerify();
                        ToastUtils.showToast(activity, "任务完成，返回即可解锁奖励～");
                    }

                    @Override
                    public void onAdClose() {
                        super.onAdClose();
                        List<com.ellatia.baselibrary.network.RequestParam> list = new ArrayList<>();
                        String data = System.currentTimeMillis() + ":" + videoInfo.getSeries_info().getId() + ":" + nextEpisodeId + ":" + +unlockBean.getUnlock_next_index();
                        list.add(new com.ellatia.baselibrary.network.RequestParam("data", EncryptUtils.encrypt(data)));
                        HttpClient.getInstance().request(UnlockBean.class, "/feed/unlock", list, new ResponseCallback<UnlockBean>() {
                            @Override
                            public void onResult(int code, String msg, String requestId, UnlockBean data) {
                                super.onResult(code, msg, requestId, data);
                                if (code == 0) {
                                    // This path only marks data; unlike handleUnlockResult it does
                                    // not move the pager or refresh the adapter.
                                    markEpisodesUnlocked(data);
                                    // The new response inherits the count plus one, so the chain
                                    // stops once it reaches 2.
                                    data.setCount(unlockBean.getCount() + 1);
                                    showUnlockAlert(data);
                                    ToastUtils.showToast(activity, "解锁成功~");
                                }
                            }
                        });
                    }

                    @Override
                    public void onAdShow() {
                        super.onAdShow();
                        adRequestCount++;
                        DeviceInfoStore.putInt("ad_reward_req_count", adRequestCount);
                        recordInciteShown();
                    }
                });
            }

            @Override
            public void onCancel() {
                // Resumes the player paused when the alert opened.
                VodPlayerManager.getInstance().resume();
            }
        });
        unlockAlertDialog.show();
        VodPlayerManager.getInstance().pause();
    }

    /**
     * Fire-and-forget: no response type and no callback; index is sent as play_no unchanged.
     */
    public void reportPlay(int index) {
        List<com.ellatia.baselibrary.network.RequestParam> list = new ArrayList<>();
        list.add(new com.ellatia.baselibrary.network.RequestParam("series_id", videoInfo.getSeries_info().getId()));
        list.add(new com.ellatia.baselibrary.network.RequestParam("play_no", index));
        HttpClient.getInstance().request(null, "/feed/playReport", list, null);
    }

    public void scrollToNext() {
        if (pagerView == null) {
            return;
        }
        // With 40 episodes, position 38 scrolls to 39 while position 39 stops, since 40 is out of
        // range; pageCallback must be set whenever pagerView is.
        int nextPosition = pagerView.getOnPagerPosition() + 1;
        if (nextPosition >= pageCallback.getEpisodeList().size()) {
            return;
        }
        pagerView.smoothScrollToPosition(pagerView.getOnPagerPosition() + 1);
    }


    /**
     * Shared by all three reward paths: packs the on-screen texts into a JSON string under the
     * descriptions key and passes it, with the slot, to CpcAdLoader, whose events reach the
     * caller's callback.
     */
    public void loadRewardAd(String slotId, AdCallback callback) {
        JSONObject objExt = new JSONObject();
        try {
            objExt.put("countdown_award_des", "秒后可解锁剧集");
            objExt.put("close_dialog_title", "解锁提示");
            objExt.put("close_dialog_des", "观看完整广告可解锁剧情");
            objExt.put("close_dialog_exit_des", "坚持退出");
            objExt.put("close_dialog_continue_btn_des", "继续观看");
            objExt.put("countdown_wait_des", "奖励即将到账");
            objExt.put("countdown_success_des", "领取成功");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Bundle bundle = new Bundle();
        bundle.putString("descriptions", objExt.toString());
        CpcAdLoader.getInstance().loadAd(new BiddingModel(4, slotId).setJumpServer(true).setExtraBundle(bundle), true, callback);
    }


    /**
     * Reuses one PurchaseDialog: one already showing is dismissed, then it is bound to the current
     * series and shown; show errors are printed.
     */
    public void showSeriesDialog() {
        if (!ActivityUtils.isActivityValid(activity)) {
            return;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (loadingDialog == null) {
            loadingDialog = new PurchaseDialog(activity);
        }
        try {
            loadingDialog.bindSeries(videoInfo.getSeries_info());
            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * -2 means the user cancelled; 0 unlocks the whole series and every episode locally and plays
     * the current one. Any other code is ignored.
     */
    public void onPayResult(int code) {
        if (-2 == code) {
            ToastUtils.showToastInCurrentActivity("用户取消支付～");
        } else if (code == 0) {
            try {
                // Dialogs are dismissed and nulled so later calls build fresh ones.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
                if (unlockDialog != null) {
                    unlockDialog.dismiss();
                    unlockDialog = null;
                }
                if (unlockAlertDialog != null) {
                    unlockAlertDialog.dismiss();
                    unlockAlertDialog = null;
                }
                videoInfo.getSeries_info().setLock_status(1);
                for (VideoInfoBean.EpisodeListBean episodeBean : videoInfo.getEpisode_list()) {
                    episodeBean.setLock_status(1);
                }
                // A full refresh, because every item's lock state changed.
                pageCallback.notifyDataSetChanged();
                // As for an episode unlocked by ad: the countdown stops and the current one plays.
                pageCallback.onPageSelected(-1);
                ToastUtils.showToastInCurrentActivity("解锁成功～");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * False when no alert has been created or the last one is no longer showing.
     */
    public boolean isUnlockAlertShowing() {
        if (unlockAlertDialog != null && unlockAlertDialog.isShowing()) {
            return true;
        }
        return false;
    }
}
