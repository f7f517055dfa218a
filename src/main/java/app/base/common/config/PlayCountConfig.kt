package app.base.common.config

import com.ellatia.baselibrary.config.SolmeraConfigManager

/**
 * How many times leaving the drama list opens the theatre tab: the server's app setting
 * redirect_theater_nums, 0 (never) while the config has none.
 */
object PlayCountConfig {
    fun getMaxCount(): Int = SolmeraConfigManager.getInstance().appSetting?.redirect_theater_nums ?: 0
}
