/*
 * Serializable drama record whose updateText builds an episode-count label from status and total;
 * the player listener is transient, so it is dropped when the object is serialized.
 */
package com.ellatia.solmera.content

import lib.app.ui.episode.PlayerHost
import java.io.Serializable

class DramaEntity : Serializable {
    var script_author: String = ""
    var script_name: String = ""
    var video_width: Int = 0
    var video_height: Int = 0
    var drama_id: Long = 0
    var title: String = ""
    var total: Int = 0
    var status: Int = 0
    var hasUnlockList: MutableList<Int>? = null
    var lastPlayIndex = 0

    @Transient
    var listener: PlayerHost.PlayerListener? = null

    /**
     * current select index
     */
    var selectIndex = 0

    val updateText: String
        get() {
            return formatUpdateText(status, total)
        }

    companion object {
        fun formatUpdateText(status: Int, total: Int): String {
            val sb = StringBuilder()
            // Status 0 picks the finished wording and any other status picks the updated-to
            // wording, so status 0 with total 40 gives 已完结共40集.
            sb.append(if (status == 0) "已完结共" else "更新至")
            sb.append(total)
            sb.append("集")
            return sb.toString()
        }
    }
}
