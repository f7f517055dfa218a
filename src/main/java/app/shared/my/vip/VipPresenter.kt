package app.shared.my.vip

import com.ellatia.my.bean.SukListBean
import com.ellatia.my.bean.UserCentralBean

/**
 * The VIP page's requests: the user with the packages on offer, and paying for one.
 */
interface VipPresenter {

    fun fetchUserCentral(callback: (UserCentralBean) -> Unit)

    /** The callback gets WeChat Pay's answer: 0 paid, -2 cancelled. */
    fun pay(sku: SukListBean, callback: (Int) -> Unit)
}
