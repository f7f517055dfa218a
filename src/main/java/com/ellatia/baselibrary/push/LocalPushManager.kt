/*
 * Shows one custom-layout notification for the video held in currentVideo, always under the same
 * notification id. prepareDetainVideo has to run first: it stores the given bean, or one parsed
 * from the saved "sp_user_history" JSON, and starts a cover load whose bitmap DetainCoverTarget
 * later writes into detainBitmap. createDetainPush then builds the channel on Android O and up,
 * fills the RemoteViews with title, episode and time, and attaches three PendingIntents. Request
 * codes 1 and 3 open a deep link. Code 2 sends a broadcast that a receiver, registered once,
 * handles by cancelling the notification.
 */
package com.ellatia.baselibrary.push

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
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.ellatia.baselibrary.R
import com.ellatia.baselibrary.bean.VideoPlayBean
import app.shared.core.storage.DeviceInfoUtils
import app.shared.core.storage.device.ScreenUtils
import app.shared.core.util.DensityUtils
import app.shared.core.util.GsonUtils
import app.shared.core.util.ImageLoader
import java.text.SimpleDateFormat

/**
 * 通知栏推送管理器
 */
object LocalPushManager {
    /**
     * Created and registered on the first createDetainPush and kept non-null afterwards, so the
     * receiver is registered only once per process.
     */
    private var detainReceiver: BroadcastReceiver? = null
    /**
     * Filled asynchronously by DetainCoverTarget; it stays null until a cover load finishes.
     */
    private var detainBitmap: Bitmap? = null
    /**
     * Set only by prepareDetainVideo; createDetainPush does nothing while this is null.
     */
    private var currentVideo: VideoPlayBean? = null
    /**
     * A fixed id means each new push replaces the previous one, and cancelDetainNotification
     * always targets it.
     */
    private var notificationId = 10086100

    /**
     * Does nothing if the system service cannot be cast to NotificationManager.
     */
    fun cancelDetainNotification(context: Context) {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
        notificationManager?.cancel(notificationId)
    }

    /**
     * 显示通知
     */
    fun createDetainPush(context: Context) {
        // Nothing has been prepared yet, so there is nothing to show.
        if (currentVideo == null) return
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
        val builder: NotificationCompat.Builder
        // Channels exist only from O on; an existing channel is reused instead of being recreated.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = NotificationCompat.Builder(context, "notification_channel_id_md_detain")
            var mNotificationChannel =
                notificationManager?.getNotificationChannel("notification_channel_id_md_detain")
            if (mNotificationChannel == null) {
                mNotificationChannel = NotificationChannel(
                    "notification_channel_id_md_detain",
                    context.resources.getString(R.string.channel_name_md_detain),
                    NotificationManager.IMPORTANCE_DEFAULT
                )
            }
            mNotificationChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            // The channel is silent, in line with setSound(null) on the builder.
            mNotificationChannel.setSound(null, null)
            notificationManager?.createNotificationChannel(mNotificationChannel)
            builder.setChannelId("notification_channel_id_md_detain")
            builder.setGroupSummary(false);
            builder.setGroup("detain");
        } else {
            builder = NotificationCompat.Builder(context)
        }
        //注意，这里传用layout
        val remoteViews = RemoteViews(context.packageName, R.layout.layout_detain_push)
        remoteViews.setTextViewText(
            R.id.tv_detain_title,
            currentVideo?.title ?: ""
        )
        // index is zero-based, so index 4 shows episode 5; a null video falls back to 0 and shows
        // episode 1.
        remoteViews.setTextViewText(R.id.tv_detain_progress, "观看至第${(currentVideo?.index ?: 0) + 1}集")
        remoteViews.setTextViewText(R.id.tv_detain_time, formatCurrentTime())
        // On notch screens the root padding is removed.
        if (ScreenUtils.isNotchScreen()) {
            remoteViews.setViewPadding(R.id.detain_root, 0, 0, 0, 0)
        }
        // Each button gets its own request code: 3 opens the deep link and 2 sends the close
        // broadcast. Distinct codes keep the PendingIntents apart.
        remoteViews.setOnClickPendingIntent(
            R.id.detain_play,
            createPendingIntent(context, 3, currentVideo!!)
        )
        remoteViews.setOnClickPendingIntent(
            R.id.iv_detain_close,
            createPendingIntent(context, 2, currentVideo!!)
        )

        // Only the first call creates and registers the receiver; later calls reuse it.
        if (detainReceiver == null) {
            detainReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    // Only the close broadcast from request code 2 cancels the notification.
                    if (TextUtils.equals(intent.action, "local_push_detain_click")) {
                        cancelDetainNotification(context)
                    }
                }
            }
            val intentFilter = IntentFilter()
            intentFilter.addAction("local_push_detain_click")
            context.registerReceiver(detainReceiver, intentFilter)
        }

        // setOngoing(true) stops the user from swiping the notification away, so it ends through
        // the close button, or through auto-cancel when the content (request code 1) is tapped.
        val notification: Notification = builder
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setAutoCancel(true)
            .setSmallIcon(R.mipmap.ic_push_small)
            .setSound(null)
            .setOnlyAlertOnce(true)
            .setOngoing(true)
            .setShowWhen(true)
            .setWhen(System.currentTimeMillis())
            //设置通知内容点击intent
            .setContentIntent(createPendingIntent(context, 1, currentVideo!!))
            .setCustomContentView(remoteViews)
            //设置category
            .setCategory(NotificationCompat.CATEGORY_TRANSPORT)
            .setDefaults(Notification.DEFAULT_LIGHTS)
            .setContent(remoteViews)
            .setCustomContentView(remoteViews)
            .setCustomBigContentView(remoteViews)
            .setPriority(Notification.PRIORITY_MAX)
            .build()

        // A recycled bitmap cannot be drawn, so it is dropped and the default cover is used
        // instead.
        detainBitmap?.let {
            if (it.isRecycled) {
                detainBitmap = null
            }
        }
        if (detainBitmap != null) {
            remoteViews.setImageViewBitmap(R.id.iv_detain_cover, detainBitmap)
        } else {
            remoteViews.setImageViewResource(R.id.iv_detain_cover, R.mipmap.ic_detain_cover_default)
        }
        // Posting with the fixed id replaces any detain notification already showing.
        notificationManager?.notify(
            notificationId,
            notification
        )
    }

    /**
     * 创建PendingIntent
     */
    fun createPendingIntent(
        context: Context,
        id: Int,
        videoPlayBean: VideoPlayBean
    ): PendingIntent {
        // Codes 1 and 3 open the deep link; any other code produces the close broadcast. For
        // example, series_id 42 with index 4 gives play_no=5, and the timestamp makes the URI
        // differ on each call.
        if (id == 1 || id == 3) {
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("solmera://com.ellatia.solmera/home/video_list?series_id=${videoPlayBean.series_id}&play_no=${videoPlayBean.index + 1}&pos=detainPush&timestamp=${System.currentTimeMillis()}")
            )
            // NEW_TASK is needed because the activity is started from outside an activity context.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            return PendingIntent.getActivity(
                context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        } else {
            // The broadcast names no component, so it reaches the receiver registered at runtime
            // in createDetainPush.
            return PendingIntent.getBroadcast(
                context, id,
                Intent("local_push_detain_click"),
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        }
    }


    /**
     * 24-hour hours and minutes in the device's default time zone, e.g. 14:05.
     */
    fun formatCurrentTime(): String {
        val current = System.currentTimeMillis()
        return SimpleDateFormat("HH:mm").format(current)
    }

    /**
     * A null bean falls back to the saved history JSON. An empty string, or a parse that returns
     * null, leaves currentVideo unchanged. A null context still stores the video but skips the
     * cover load.
     */
    fun prepareDetainVideo(context: Context?, bean: VideoPlayBean?) {
        if (bean == null) {
            val json = DeviceInfoUtils.getString("sp_user_history", "")
            if (TextUtils.isEmpty(json)) return
            val history =
                GsonUtils.getGson().fromJson(json, VideoPlayBean::class.java) ?: return
            currentVideo = history;
        } else {
            currentVideo = bean
        }
        if (context == null) return
        val curr = currentVideo ?: return
        if (!TextUtils.isEmpty(curr.cover)) {
            // The cover is requested at 30×40 dp, the size of the notification thumbnail.
            ImageLoader.getInstance().loadImage(
                context,
                curr.cover,
                DensityUtils.dp2px(context, 30f),
                DensityUtils.dp2px(context, 40f),
                DetainCoverTarget()
            )
        }
    }

    /**
     * Glide target that writes the loaded bitmap into the shared detainBitmap field. onLoadCleared
     * leaves the field untouched, which is why createDetainPush checks isRecycled before using it.
     */
    class DetainCoverTarget : CustomTarget<Bitmap>() {

        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            detainBitmap = resource
        }

        override fun onLoadCleared(placeholder: Drawable?) {
        }
    }
}
