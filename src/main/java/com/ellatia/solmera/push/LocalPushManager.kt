/*
 * Builds and cancels one local "continue watching" notification for the last episode.
 * updateEpisode stores the episode (or restores it from saved history JSON) and starts an async
 * cover load whose result lands in coverBitmap through CoverTarget. createDetainPush then reads
 * that shared state into a custom RemoteViews layout with tap, arrow and close actions. The close
 * action goes out as a broadcast that a lazily registered receiver turns into
 * cancelDetainNotification. updateEpisode must run first, or createDetainPush does nothing.
 */
package com.ellatia.solmera.push

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat

import com.ellatia.solmera.bean.VideoInfoBean
import com.ellatia.solmera.R

import com.ellatia.baselibrary.deviceInfo.DeviceInfoStore
import com.ellatia.baselibrary.util.DisplayUtils
import com.norvarel.framework.core.util.GsonUtils
import com.ellatia.baselibrary.util.ImageLoader

import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

import java.text.SimpleDateFormat

object LocalPushManager {
    /**
     * One fixed id is used by both notify and cancel, so each new push replaces the previous one
     * rather than stacking.
     */
    private var notificationId = 10086100

    /**
     * Created and registered on the first createDetainPush call only; later calls reuse it.
     */
    private var detainReceiver: BroadcastReceiver? = null

    /**
     * Written by updateEpisode and read by createDetainPush; null means no push can be shown yet.
     */
    private var episode: VideoInfoBean.EpisodeListBean? = null
    /**
     * Filled asynchronously by CoverTarget, so it may still be null or hold an older episode's
     * cover when a push is built.
     */
    private var coverBitmap: Bitmap? = null

    fun cancelDetainNotification(context: Context){
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
        notificationManager?.cancel(notificationId)
    }

    fun createDetainPush(context: Context){
        // Without a stored episode there is no title or deep link to show, so the call returns
        // silently.
        if (episode == null) return
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
        val notificationBuilder: NotificationCompat.Builder
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationBuilder = NotificationCompat.Builder(context, "notification_channel_id_md_detain")
            // An existing channel is looked up first so its settings are reused instead of a new
            // object being built each time.
            var notificationChannel = notificationManager?.getNotificationChannel(
                "notification_channel_id_md_detain"
            )
            if (notificationChannel == null) {
                notificationChannel = NotificationChannel(
                    "notification_channel_id_md_detain",
                    context.resources.getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_DEFAULT
                )
            }
            notificationChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            notificationChannel.setSound(null, null)
            notificationManager?.createNotificationChannel(notificationChannel)
            notificationBuilder.setChannelId("notification_channel_id_md_detain")
            notificationBuilder.setGroupSummary(false)
            notificationBuilder.setGroup("detain")
        } else {
            notificationBuilder = NotificationCompat.Builder(context)
        }
        val mRemoteView= RemoteViews(context.packageName, R.layout.sfs_layout_custom_notice)
        mRemoteView?.setTextViewText(R.id.tv_custom_notice_title, episode?.title ?: "")
        // The description shows a 1-based episode number: index 0 shows as 1, and a null episode
        // index also gives 1.
        mRemoteView?.setTextViewText(R.id.tv_custom_notice_description, "观看至第${(episode?.index ?: 0) + 1}集")
        mRemoteView?.setTextViewText(R.id.time, formatCurrentTime())
        // On tablets the container padding is cleared to zero.
        if (DisplayUtils.isPad()) {
            mRemoteView?.setViewPadding(R.id.notification_container, 0, 0,0, 0)
        }
        // Request code 2 yields a broadcast that dismisses the notification, and code 3 opens the
        // episode (see createPendingIntent).
        mRemoteView?.setOnClickPendingIntent(R.id.close_btn, createPendingIntent(context, 2, episode!!))
        mRemoteView?.setOnClickPendingIntent(R.id.arrow_btn, createPendingIntent(context, 3, episode!!))
        // Registration uses whichever context the first call passes in; it is skipped on every
        // later call.
        if (detainReceiver == null){
            // Dismisses the notification when its broadcast action fires
            detainReceiver = object :BroadcastReceiver(){
                override fun onReceive(context: Context, intent: Intent) {
                    if (TextUtils.equals(intent.action, "local_push_detain_click")){
                        cancelDetainNotification(context)
                    }
                }

            }
            val intentFilter = IntentFilter()
            intentFilter.addAction("local_push_detain_click")
            context.registerReceiver(detainReceiver, intentFilter)
        }
        val notification: Notification = notificationBuilder
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setAutoCancel(true)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setSound(null)
            .setOnlyAlertOnce(true)
            .setOngoing(true)
            .setShowWhen(true)
            .setWhen(System.currentTimeMillis())
            .setContentIntent(createPendingIntent(context, 1, episode!!))
            .setCustomContentView(mRemoteView)
            .setCategory(NotificationCompat.CATEGORY_TRANSPORT)
            .setDefaults(Notification.DEFAULT_LIGHTS)
            .setContent(mRemoteView)
            .setCustomContentView(mRemoteView)
            .setCustomBigContentView(mRemoteView)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .build()
        // A recycled bitmap can't be drawn, so it is dropped and the default cover resource is
        // used instead.
        if (coverBitmap != null && coverBitmap!!.isRecycled){
            coverBitmap = null
        }
        if (coverBitmap != null){
            mRemoteView?.setImageViewBitmap(R.id.iv_custom_notice_image, coverBitmap)
        }else{
            mRemoteView?.setImageViewResource(R.id.iv_custom_notice_image, R.mipmap.ic_detain_cover_default)
        }
        notificationManager?.notify(notificationId, notification)
    }

    private fun createPendingIntent(context: Context, requestCode: Int, bean: VideoInfoBean.EpisodeListBean): PendingIntent{
        val pi: PendingIntent
        // Request codes 1 and 3 open the episode; any other code dismisses the notification
        if (requestCode == 1 || requestCode == 3){
            // For series_id 42 and index 4 the link carries play_no=5, matching the 1-based number
            // shown in the text; the timestamp makes each URI distinct.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("solmera://com.ellatia.solmera/ellatia/video_list?series_id=${bean.series_id}&play_no=${bean.index + 1}&pos=detainPush&timestamp=${System.currentTimeMillis()}"))
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // The request code keeps the content-tap (1) and arrow-button (3) intents apart, even
            // though both open the same screen.
            pi = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        }else{
            // The action string matches the filter registered for detainReceiver, so the close
            // button reaches cancelDetainNotification.
            pi = PendingIntent.getBroadcast(context, requestCode, Intent("local_push_detain_click"), PendingIntent.FLAG_UPDATE_CURRENT)
        }
        return pi
    }

    private fun formatCurrentTime(): String {
        val timeStamp = System.currentTimeMillis()
        // Uses the default locale and a 24-hour clock, so 2:05 PM is shown as 14:05.
        val sdf = SimpleDateFormat("HH:mm")
        return sdf.format(timeStamp)
    }

    fun updateEpisode(context: Context?, newEpisode: VideoInfoBean.EpisodeListBean?){
        if (newEpisode == null){
            // With no episode passed in, the last played episode saved as JSON under
            // "sp_user_history" is used; an empty value or a failed parse leaves the current
            // episode unchanged.
            val historyJson = DeviceInfoStore.getString("sp_user_history", "")
            if (TextUtils.isEmpty(historyJson)) return
            val history = GsonUtils.getGson().fromJson<VideoInfoBean.EpisodeListBean>(historyJson, VideoInfoBean.EpisodeListBean::class.java)
            if (history == null) return
            episode = history
        }else{
            episode = newEpisode
        }

        // The cover is requested at 30×40 dp converted to pixels; it is only loaded when a context
        // is given and the cover string is non-empty.
        if (context != null && episode != null){
            if (!TextUtils.isEmpty(episode!!.cover)){
                ImageLoader.getInstance().load(context, episode!!.cover, DisplayUtils.dp2px(context, 30f), DisplayUtils.dp2px(context, 40f), CoverTarget())
            }
        }
    }

    /**
     * Glide target that hands the loaded cover to the shared coverBitmap field.
     */
    class CoverTarget : CustomTarget<Bitmap>(){
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            // The bitmap is only used by the next createDetainPush call; a notification already
            // shown is not updated.
            coverBitmap = resource
        }

        override fun onLoadCleared(placeholder: Drawable?) {
            // Nothing to release
        }

    }
}
