package app.shared.my.vip

import com.ellatia.baselibrary.account.AccountManager
import com.ellatia.baselibrary.bean.OrderCreateBean
import com.ellatia.baselibrary.network.HttpClient
import com.ellatia.baselibrary.network.RequestParam
import com.ellatia.baselibrary.network.ResponseCallback
import com.ellatia.my.bean.SukListBean
import com.ellatia.my.bean.UserCentralBean
import com.ellatia.solmera.wxapi.ShareManager
import org.json.JSONObject

/**
 * Reads the user and packages from /user/central; pays by an order from /vip/order handed to WeChat
 * Pay, whose answer WXPayEntryActivity passes to onPayResult.
 */
class VipPresenterImpl : VipPresenter {

    override fun fetchUserCentral(callback: (UserCentralBean) -> Unit) {
        HttpClient.getInstance().request(UserCentralBean::class.java, "/user/central",
            object : ResponseCallback<UserCentralBean>() {
                override fun onResponse(code: Int, message: String?, result: String?, data: UserCentralBean?) {
                    if (code == 0 && data != null) {
                        callback(data)
                    }
                }
            })
    }

    override fun pay(sku: SukListBean, callback: (Int) -> Unit) {
        val user = AccountManager.getInstance().userInfo
        // The WeChat ids are kept in the user's nickname and avatar (see UserInfo.setOpenid).
        val payInfo = hashMapOf<String, Any?>("sku_id" to sku.sku_id, "pay_method" to 1,
            "open_id" to user?.nickname, "union_id" to user?.avatar)
        HttpClient.getInstance().request(OrderCreateBean::class.java, "/vip/order",
            listOf(RequestParam("pay_info", payInfo)), object : ResponseCallback<OrderCreateBean>() {
                override fun onResponse(code: Int, message: String?, result: String?, data: OrderCreateBean?) {
                    if (code != 0 || data == null || data.voucher.isNullOrEmpty()) {
                        return
                    }
                    payCallback = callback
                    val voucher = JSONObject(data.voucher)
                    ShareManager.getInstance().startWxPay(voucher.optString("partnerid"), voucher.optString("prepayid"),
                        voucher.optString("noncestr"), voucher.optString("timestamp"), voucher.optString("sign"))
                }
            })
    }

    companion object {
        private var payCallback: ((Int) -> Unit)? = null

        /** WeChat Pay's answer, taken if a VIP payment waits for it; false when none does. */
        @JvmStatic
        fun onPayResult(code: Int): Boolean {
            val callback = payCallback ?: return false
            payCallback = null
            callback(code)
            return true
        }
    }
}
