/*
 * Hosts a DPSdk short-drama detail widget and gates episodes behind rewarded ads. onCreate
 * rebuilds this drama's DramaEntity from a JSON history list in DeviceInfoStore, or creates one
 * with the first episodesPerGroup episodes free, then attaches the widget, whose listener asks
 * isNeedBlock for each episode. A blocked episode leads to showAdUnlockPrompt, which runs a
 * 6-second countdown or waits for a button tap, then calls unlockEpisodes to load a rewarded ad.
 * On reward, the episode group is added to the unlock list, the history is saved, and
 * UnlockTipDialog offers the next group. The companion fields are read in onCreate and
 * createWidget, so they must be set before the activity is launched.
 */
package com.ellatia.solmera.content

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.sdk.dp.DPDrama
import com.bytedance.sdk.dp.DPDramaDetailConfig
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.DPWidgetDramaDetailParams
import com.bytedance.sdk.dp.IDPDramaListener
import com.bytedance.sdk.dp.IDPWidget
import com.ellatia.baselibrary.Logger
import com.ellatia.baselibrary.analytics.Analytics
import com.ellatia.baselibrary.config.SolmeraConfigManager
import com.ellatia.baselibrary.deviceInfo.DeviceInfoStore
import com.ellatia.baselibrary.util.AppContextHolder
import com.norvarel.framework.core.util.GsonUtils
import com.ellatia.baselibrary.util.ToastUtils
import com.ellatia.solmera.R
import com.ellatia.solmera.ad.AdCallback
import com.ellatia.solmera.ad.BiddingModel
import com.ellatia.solmera.ad.CpcAdLoader
import lib.app.ui.databinding.DramaDetailBinding
import lib.app.ui.episode.PlayerHost
import lib.drama.ui.dialog.unlock.AdUnlockDialog
import lib.drama.ui.dialog.unlock.CountDownManager
import lib.drama.ui.dialog.unlock.UnlockTipDialog

class DramaApiDetailActivity : AppCompatActivity() {
    /**
     * Built by createWidget; it stays null when sourceDrama was null or DPSdk had not started by
     * onCreate.
     */
    private var widget: IDPWidget? = null
    /**
     * Set even when createWidget produced no widget, so a missing drama is not retried on later
     * calls.
     */
    private var widgetAttached = false
    private var drama: DPDrama? = null
    private var entity: DramaEntity? = null
    /**
     * The whole persisted history; entity is normally one element of it, and saveDramaHistory
     * moves it to the tail.
     */
    private var historyList: MutableList<DramaEntity>? = null
    private var unlockDialog: UnlockTipDialog? = null
    private var adDialog: AdUnlockDialog? = null
    private var episodeDialog: PlayerHost? = null
    private var binding: DramaDetailBinding? = null
    /**
     * Start position taken from the "drama_current_duration" intent extra and handed to the widget
     * params.
     */
    private var currentDuration: Int = 0
    /**
     * Callback from the latest showAdIfNeeded; cleared on each onDPVideoPlay, so the back-press
     * dialog only passes it while an episode is still waiting on an ad.
     */
    private var rewardCallback: IDPDramaListener.Callback? = null
    /**
     * Counts UnlockTipDialog showings in one unlock chain; showUnlockDialog stops offering after
     * two, and every user-started unlock resets it to 0.
     */
    private var unlockAttempts = 0

    /**
     * Uses the remote reward slot when the ad config and its reward section exist, otherwise the
     * bundled string resource; unlockEpisodes passes it to the ad loader.
     */
    private fun getRewardSlotId(): String {
        return if (SolmeraConfigManager.getInstance().adSolmeraConfig != null && SolmeraConfigManager.getInstance().adSolmeraConfig.rewardVideoConfig != null)
            SolmeraConfigManager.getInstance().adSolmeraConfig.rewardVideoConfig.slotid
        else AppContextHolder.get().getString(R.string.csj_reward_id)
    }

    /**
     * Same fallback rule as getRewardSlotId, but for the gm slot field and resource.
     */
    private fun getRewardGmSlotId(): String {
        return if (SolmeraConfigManager.getInstance().adSolmeraConfig != null && SolmeraConfigManager.getInstance().adSolmeraConfig.rewardVideoConfig != null)
            SolmeraConfigManager.getInstance().adSolmeraConfig.rewardVideoConfig.gmSlotid
        else AppContextHolder.get().getString(R.string.gm_csj_reward_id)
    }

    private fun attachWidgetFragment() {
        if (this.widgetAttached) return
        createWidget()
        widget?.let {
            supportFragmentManager.beginTransaction()
                .replace(R.id.csj_fragment_container, it.fragment) // 使用supportFragmentManager
                .commit()
        }
        this.widgetAttached = true
    }

    /**
     * Leaves widget null when drama is null; the config's top-left back tap goes through
     * onBackPressed, so the ad dialog can still intercept it.
     */
    private fun createWidget() {
        val drama = this.drama
        if (drama != null) {
            val detailConfig =
                DPDramaDetailConfig.obtain("specific").bottomOffset(55).infiniteScrollEnabled(true)
                    .scriptTipsTopMargin(scriptTipsTopMargin)
                    .hideLeftTopTips(false, View.OnClickListener { v: View? ->
                        onBackPressed()
                    }).showCellularToast(true).hideMore(true)
                    .listener(object : IDPDramaListener() {
                        override fun isNeedBlock(
                            drama: DPDrama?,
                            index: Int,
                            extraInfo: Map<String?, Any?>?
                        ): Boolean {
                            if (drama == null) return false
                            Logger.d("DramaApiDetailActivity", "isNeedBlock: index = $index")
                            // An episode is blocked only when an entity exists and its unlock list
                            // lacks the index; a null list compares null to false and does not
                            // block. Example: list [1,2,3], index 4 gives true.
                            return entity != null && entity!!.hasUnlockList?.contains(index) == false
                        }

                        override fun onDPRequestStart(extraInfo: Map<String?, Any?>?) {
                            super.onDPRequestStart(extraInfo)
                            Logger.d(
                                "DramaApiDetailActivity",
                                "onDPRequestStart:" + (extraInfo?.toString())
                            )
                        }

                        override fun onDPSeekTo(
                            position: Int,
                            time: Long
                        ) {
                            super.onDPSeekTo(position, time)
                            Logger.d("DramaApiDetailActivity", "onDPSeekTo:position=" + position + ",time=" + time)
                        }

                        override fun onDPClose() {
                            super.onDPClose()
                            Logger.d("DramaApiDetailActivity", "onDPClose")
                        }

                        override fun onDPRequestSuccess(data: List<Map<String?, Any?>?>?) {
                            super.onDPRequestSuccess(data)
                            if (data != null) for (extraInfo in data) {
                                Logger.d(
                                    "DramaApiDetailActivity", "onDPRequestSuccess:" + extraInfo
                                )
                            }
                        }

                        override fun onDPRequestFail(
                            code: Int,
                            msg: String?,
                            extraInfo: Map<String?, Any?>?
                        ) {
                            super.onDPRequestFail(code, msg, extraInfo)
                            Logger.d(
                                "DramaApiDetailActivity",
                                "onDPRequestFail:" + (extraInfo?.toString())
                            )
                        }

                        override fun showAdIfNeeded(
                            drama: DPDrama?,
                            callback: IDPDramaListener.Callback?,
                            data: Map<String?, Any?>?
                        ) {
                            super.showAdIfNeeded(drama, callback, data)
                            if (drama == null) return
                            // Stored so that unlockEpisodes, here or via the back-press dialog,
                            // can later call onDramaRewardArrived and let the widget continue.
                            rewardCallback = callback
                            Logger.d(
                                "DramaApiDetailActivity",
                                "showAdIfNeeded:" + (data?.toString())
                            )
                            // The prompt uses the widget's current index, not anything in data.
                            widget?.let { showAdUnlockPrompt(it.currentDramaIndex, callback) }
                        }

                        override fun onDramaSwitch(extraInfo: Map<String?, Any?>?) {
                            super.onDramaSwitch(extraInfo)
                            Logger.d(
                                "DramaApiDetailActivity",
                                "onDramaSwitch:" + (extraInfo?.toString())
                            )
                        }

                        override fun onDPPageChange(
                            position: Int,
                            extraInfo: Map<String?, Any?>?
                        ) {
                            super.onDPPageChange(position, extraInfo)
                            Logger.d(
                                "DramaApiDetailActivity",
                                "position:" + position + " onDPPageChange:" + (extraInfo?.toString())
                            )
                            if (entity != null) {
                                // Falls back to 1 when "index" is missing or not an Int.
                                entity!!.selectIndex =
                                    (extraInfo?.get("index") as? Int) ?: 1
                            }
                        }

                        override fun onDPVideoPlay(
                            extraInfo: Map<String?, Any?>?
                        ) {
                            super.onDPVideoPlay(extraInfo)
                            Logger.d(
                                "DramaApiDetailActivity",
                                "onDPVideoPlay:" + (extraInfo?.toString())
                            )
                            // A playing episode means no block is pending, so the saved callback
                            // is dropped.
                            rewardCallback = null
                            val index = extraInfo?.get("index") as? Int
                            if (index != null) {
                                // History is written only when the played index differs from
                                // lastPlayIndex, which avoids a save on every replay of the same
                                // episode.
                                if (!(entity != null && index == entity!!.lastPlayIndex)) {
                                    entity?.lastPlayIndex = index
                                    saveDramaHistory()
                                }
                                // 播放时首先停止倒数 Timer
                                CountDownManager.getInstance().cancel()
                                binding?.unlockLayout?.visibility = View.GONE
                                // 上报短剧播放事件。
                                reportEvent("301")

                                // 有弹窗显示时暂停播放
                                val fragment = widget?.fragment
                                // Playback that starts behind an open unlock or ad dialog is
                                // paused at once, so it does not run under the dialog.
                                if (fragment != null) {
                                    val unlockShowing = unlockDialog?.isShowing == true
                                    val adShowing = adDialog?.isShowing() == true
                                    if (unlockShowing || adShowing) {
                                        fragment.onPause()
                                    }
                                }
                            }
                        }

                        override fun onDPVideoPause(
                            extraInfo: Map<String?, Any?>?
                        ) {
                            super.onDPVideoPause(extraInfo)
                            Logger.d(
                                "DramaApiDetailActivity",
                                "onDPVideoPause:" + (extraInfo?.toString()),
                            )
                        }

                        override fun onDPVideoContinue(
                            extraInfo: Map<String?, Any?>?
                        ) {
                            super.onDPVideoContinue(extraInfo)
                            Logger.d(
                                "DramaApiDetailActivity",
                                "onDPVideoContinue:" + (extraInfo?.toString())
                            )
                        }

                        override fun onDPVideoCompletion(
                            extraInfo: Map<String?, Any?>?
                        ) {
                            super.onDPVideoCompletion(extraInfo)
                            Logger.d(
                                "DramaApiDetailActivity",
                                "onDPVideoCompletion:" + (extraInfo?.toString())
                            )
                        }

                        override fun onDPVideoOver(
                            extraInfo: Map<String?, Any?>?
                        ) {
                            super.onDPVideoOver(extraInfo)
                            Logger.d(
                                "DramaApiDetailActivity",
                                "onDPVideoOver:" + (extraInfo?.toString())
                            )
                        }
                    })
            widget = DPSdk.factory().createDramaDetail(
                DPWidgetDramaDetailParams.obtain().detailConfig(detailConfig).id(drama.id).index(drama.index)
                    .currentDuration(currentDuration)
                    .fromCard(false, "-1")
            )
        }
    }

    private fun reportEvent(eventName: String) {
        val extra = HashMap<String, String>()
        // A null entity yields the literal string "null" for both values, because toString is
        // called on a nullable.
        extra["series_id"] = entity?.drama_id.toString()
        extra["play_num"] = entity?.lastPlayIndex.toString()
        extra["content_source"] = "csj"
        Analytics.sendEvent(eventName, extra)
    }
    /**
     * Shows the unlock overlay labelled with the episode group of index. A tap, or the end of a
     * fresh 6-second countdown (any older one is cancelled first), calls unlockEpisodes with the
     * same index and callback. Both paths reset unlockAttempts.
     */
    private fun showAdUnlockPrompt(index: Int, reward: IDPDramaListener.Callback?) {
        // 显示激励视频解锁按钮
        binding?.unlockLayout?.visibility = View.VISIBLE
        binding?.countdownText?.visibility = View.VISIBLE
        binding?.hintText?.visibility = View.VISIBLE

        // Example: episodesPerGroup 3 and index 5 give range [4,6], so the label reads 4-6.
        val range = computeEpisodeRange(index)
        binding?.unlockButton?.text = "看广告解锁${range[0]}-${range[1]}集"
        binding?.unlockButton?.setOnClickListener {
            unlockAttempts = 0  // 点击解锁按钮时重置弹窗计数
            unlockEpisodes(index, false, reward)
        }

        // 请先将遗留的倒数停止。
        CountDownManager.getInstance().cancel()
        // 然后开始下一个 6 秒的倒数。
        CountDownManager.getInstance().start(6000L, object : CountDownManager.Listener {
            @SuppressLint("SetTextI18n")
            override fun onTick(countDownTime: Int) {
                binding?.countdownText?.text = "倒计时${countDownTime}秒"
                binding?.hintText?.text =
                    countDownTime.toString() + "秒后自动播放激励视频解锁剧情"
            }

            override fun onFinish() {
                unlockAttempts = 0  // 自动解锁时重置弹窗计数
                unlockEpisodes(index, false, reward)
            }
        })
    }

    /**
     * Stops the countdown and loads a rewarded ad; only onRewardComplete is handled here, so the
     * unlock list changes only after a full reward. closeWidget comes from the episode picker and
     * makes the widget jump to the chosen episode.
     */
    private fun unlockEpisodes(index: Int, closeWidget: Boolean = false, reward: IDPDramaListener.Callback? = null) {
        // 停止倒数
        CountDownManager.getInstance().cancel()
        binding?.countdownText?.visibility = View.GONE
        binding?.hintText?.visibility = View.GONE

        CpcAdLoader.getInstance().loadAd(
            BiddingModel(
                4,
                getRewardSlotId()
            ), true, object : AdCallback() {
                override fun onRewardComplete() {
                    adDialog?.dismiss()
                    episodeDialog?.dismiss()
                    val ranges = computeEpisodeRange(index)
                    // Adds the whole group containing index. Example: index 5, per group 3, total
                    // 8 adds 4, 5 and 6. Episodes already in the list are added again.
                    for (i in ranges[0]..ranges[1]) {
                        entity?.hasUnlockList?.add(i)
                    }
                    saveDramaHistory()
                    binding?.unlockLayout?.visibility = View.GONE
                    if (closeWidget) {
                        widget?.currentDramaIndex = index
                    }
                    // Null when the unlock came from the picker or a tip dialog, so only a pending
                    // widget block is released.
                    reward?.onDramaRewardArrived()
                    ToastUtils.show(this@DramaApiDetailActivity, "解锁成功~")
                    // Chains into the tip dialog, which may offer the next group.
                    showUnlockDialog(index)
                }
            }
        )
    }

    /**
     * Called from onBackPressed; a true result consumes the back press. On confirm, the dialog
     * unlocks the current episode's group with the pending callback if that episode is locked.
     * Otherwise it unlocks the group of the first locked episode.
     */
    private fun showAdUnlockDialog(): Boolean {
        adDialog = AdUnlockDialog.create(this) { slotId: String ->
            var index = 0
            // If no episode is locked, index stays 0; computeEpisodeRange(0) gives group 1,
            // because (0-1)/3 truncates to 0, so the range is [1,3].
            for (i in 1..(drama?.total ?: 0)) {
                if (entity != null && entity!!.hasUnlockList?.contains(i) == false) {
                    index = i
                    break
                }
            }
            val showAdReward = entity != null && entity!!.hasUnlockList?.contains(
                widget?.currentDramaIndex
            ) == false
            if (showAdReward) {
                unlockEpisodes(widget?.currentDramaIndex ?: 0, false, rewardCallback)
            } else {
                unlockEpisodes(index)
            }
        }
        if (adDialog != null) {
            // Freezes the countdown and playback while the dialog is open.
            CountDownManager.getInstance().pause()
            widget?.fragment?.onPause()
            adDialog?.show()
            return true
        }
        return false
    }

    private fun showUnlockDialog(index: Int) {
        // The third call in a chain only resumes playback, so at most two tips appear in a row.
        if (unlockAttempts >= 2) {
            widget?.fragment?.onResume()
            return
        }

        unlockAttempts++
        unlockDialog = UnlockTipDialog(this)
        val ranges = computeEpisodeRange(index)
        var tryWatchRanges: IntArray? = null
        // Picks the group of the first locked episode after the just-unlocked range. If locked
        // episodes exist only before it, the group of the last one is kept. Example: total 9,
        // unlocked 1-6 after unlocking 4-6: episode 7 is found, giving 7-9.
        for (i in 1..(drama?.total ?: 0)) {
            if (entity != null && entity!!.hasUnlockList?.contains(i) == false) {
                if (tryWatchRanges != null && i > ranges[1]) {
                    tryWatchRanges = computeEpisodeRange(i)
                    break
                }
                tryWatchRanges = computeEpisodeRange(i)
            }
        }
        // When nothing is locked, no dialog is shown and the fragment is not resumed here.
        val finalTryWatchRanges = tryWatchRanges ?: return
        unlockDialog?.setContent(
            "恭喜您已解锁" + ranges[0] + "-" + ranges[1] + "集",
            "再看一个广告解锁" + finalTryWatchRanges[0] + "-" + finalTryWatchRanges[1] + "集",
            object : UnlockTipDialog.Listener {
                override fun dismiss() {
                    widget?.fragment?.onResume()
                }

                override fun onConfirm() {
                    // Starts a new ad without a widget callback or a jump; its reward calls
                    // showUnlockDialog again.
                    unlockEpisodes(finalTryWatchRanges[0])
                }
            }
        )
        widget?.fragment?.onPause()
        unlockDialog?.show()
    }

    /**
     * Maps a 1-based episode to its group bounds, clamping the end to the drama total. Example:
     * per group 3, total 8, index 7 gives group 3, end 9 clamped to 8, result [7,8]. With no drama
     * the total is 0, so start can exceed end.
     */
    private fun computeEpisodeRange(index: Int): IntArray {
        val count: Int = episodesPerGroup
        val group = (index - 1) / count + 1
        var end = group * count
        val start = end - count + 1
        val max = drama?.total ?: 0
        if (end > max) {
            end = max
        }
        return intArrayOf(start, end)
    }

    /**
     * Moves entity to the tail so the list order follows the latest update, then stores the entire
     * list as JSON under "drama_history"; contains and remove rely on DramaEntity equality.
     */
    private fun saveDramaHistory() {
        if (drama == null) return
        if (historyList == null) {
            historyList = ArrayList()
        }
        historyList?.let { list ->
            // 如果存在就删除旧的
            if (list.contains(entity)) {
                list.remove(entity)
            }
            // 添加最新的到尾部
            list.add(entity!!)
        }
        DeviceInfoStore.putString("drama_history", GsonUtils.getGson().toJson(historyList))
    }

    override fun onBackPressed() {
        // 点击上报短剧播放页返回按钮点击事件。
        val params = HashMap<String, String>()
        params["content_source"] = "csj"
        // The back event is sent even when the ad dialog then swallows the back press.
        Analytics.sendBackEvent("300", params)
        if (showAdUnlockDialog()) {
            return
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        binding = DramaDetailBinding.inflate(getLayoutInflater())

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(binding?.root)

        // Taken from the static field, so the caller must set sourceDrama before starting the
        // activity.
        drama = sourceDrama
        currentDuration = intent.getIntExtra("drama_current_duration", 0)
        var json: String? = DeviceInfoStore.getString("drama_history", "")
        // 获取列表类型信息
        val type = DramaListTypeToken().getType()
        // 检查json字符串是否为空
        if (!TextUtils.isEmpty(json)) {
            historyList = GsonUtils.getGson().fromJson(json, type)
            val currentDrama = drama
            // Reuses the stored object from historyList, so later saves replace this same entry
            // instead of adding a second one for the drama.
            entity = historyList?.firstOrNull { it: DramaEntity? ->
                currentDrama != null && it?.drama_id == currentDrama.id
            }
        }
        // A first visit starts at episode 1 with episodes 1..episodesPerGroup unlocked free.
        if (entity == null) {
            entity = DramaEntity()
            entity?.drama_id = drama?.id ?: 0
            entity?.title = drama?.title ?: ""
            entity?.total = drama?.total ?: 0
            entity?.status = drama?.status ?: 0
            entity?.lastPlayIndex = 1

            // 解锁集数
            val hasUnlockList = ArrayList<Int>()
            for (i in 1..episodesPerGroup) {
                hasUnlockList.add(i)
            }
            entity?.hasUnlockList = hasUnlockList
        }
        // Set before the widget is built, so playback opens at the last played episode.
        drama?.index = entity?.lastPlayIndex ?: 1
        entity?.listener = (object : PlayerHost.PlayerListener {
            override fun onEpisodeSelected(index: Int) {
                // An unlocked pick switches directly. A locked one goes through a rewarded ad with
                // closeWidget true, so the widget jumps after the reward.
                if (entity?.hasUnlockList?.any { it == index } == true) {
                    // 已解锁： 只需切换短剧即可。
                    episodeDialog?.dismiss()
                    widget?.currentDramaIndex = index
                } else {
                    unlockAttempts = 0      // 手动选择剧集时重置弹窗计数
                    // 未解锁：激励视频解锁后切换短剧。
                    unlockEpisodes(index, true)
                }
            }


        })
        binding?.run {
            titleText.text = drama?.title ?: ""
            updateText.text = entity?.updateText ?: ""
            updateText.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // 点击上报短剧播放页选集点击事件。
                    reportEvent("320")
                    // A new picker is created on each tap; exceptions from showNow, such as after
                    // state has been saved, are only printed.
                    episodeDialog = PlayerHost(entity)
                    try {
                        episodeDialog?.showNow(supportFragmentManager, "third_dialog")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
        }

        // If the SDK has not finished starting, the widget is not attached during onCreate.
        if (DPSdk.isStartSuccess()) {
            attachWidgetFragment()
        }
    }

    override fun onResume() {
        super.onResume()
        // The widget fragment is resumed by hand, matching the manual onPause calls made while
        // dialogs are shown.
        this.widget?.fragment?.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The countdown is a singleton, so it is cancelled here to keep its listener from touching
        // this activity after destroy.
        widget?.destroy()
        CountDownManager.getInstance().cancel()// 销毁
    }


    companion object {
        // 顶部标题距屏幕的距离
        @JvmField
        var scriptTipsTopMargin: Int = -1

        @JvmField
        var sourceDrama: DPDrama? = null

        // 每次解锁几集自定义参数
        @JvmField
        var episodesPerGroup: Int = 3
    }

}
