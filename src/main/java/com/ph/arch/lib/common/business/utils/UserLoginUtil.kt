/*
 * Keeps the logged-in session in AppConfig and mirrors it in AppShareUtil under the
 * login_user_token, login_user_info and login_shop_info keys. Login and terminal responses are
 * written into AppConfig and saved. initLoginInfo restores token and user, and clearLoginInfo
 * blanks them. It also picks the OA base address, builds watermark lines from user and factory
 * data, and shows dialogs that close every activity and exit the process.
 */
package com.ph.arch.lib.common.business.utils

import android.content.Context
import android.text.TextUtils
import android.view.View
import com.ph.arch.lib.base.activity.BaseActivity
import com.ph.arch.lib.base.application.BaseApplication
import com.ph.arch.lib.base.utils.AppInitializer
import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.common.business.bean.LoginInfo
import com.ph.arch.lib.common.business.bean.ShopInfoBean
import com.ph.arch.lib.common.business.bean.TerminalInfo
import com.ph.arch.lib.common.business.bean.User
import com.ph.arch.lib.common.business.utils.log.Logger.logMessage
import app.toast.ToastHelper
import app.watermark.WaterMark
import io.sentry.Sentry
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

object UserLoginUtil {
    private fun saveLoginInfo() {
        logMessage("UserLoginUtil", "saveLoginInfo")
        // Persists whatever AppConfig holds at that moment, so token, user and shopInfo must be
        // updated before this runs.
        AppShareUtil.getInstance().putString("login_user_token", AppConfig.token)
        AppShareUtil.getInstance().putObject("login_user_info", AppConfig.user)
        AppShareUtil.getInstance().putObject("login_shop_info", AppConfig.shopInfo)
    }

    fun clearLoginInfo() {
        // In memory, only token, processInfo, menuPermissions and location are reset.
        // AppConfig.user and shopInfo keep their values until they are overwritten.
        Sentry.setUser(null)

        val appConfig = AppConfig
        appConfig.token = ""
        appConfig.processInfo = null
        appConfig.menuPermissions = null
        appConfig.location = null

        AppShareUtil.getInstance().putString("login_user_token", "")
        AppShareUtil.getInstance().putObject("login_user_info", null)
        AppShareUtil.getInstance().putObject("login_shop_info", null)
        val userInfo = AppShareUtil.getInstance().getObject<User>("login_user_info", User::class.java)
    }

    /**
     * 获取oa域名--根据后台接口动态配置 > 动态切换oa地址
     */
    fun getOABaseUrl(baseUrl: String): String {
        // A non-empty oaDomainUrl from customerBaseUrl takes priority over the environment
        // matching below.
        val partnerConfigBean = AppConfig.customerBaseUrl
        if (!TextUtils.isEmpty(partnerConfigBean?.oaDomainUrl)) {
            return AppConfig.customerBaseUrl?.oaDomainUrl.orEmpty()
        }

        //正式环境 没有配置地址用默认oa域名
        var realOaBaseUrl: String
        if (TextUtils.isEmpty(baseUrl)) {
            realOaBaseUrl = "https://www.office-portal.example"
        } else {
            realOaBaseUrl = when {
                // Order matters here, because a base URL containing demo-pre also contains demo. A
                // URL with demo-pre maps to the demo-pre host, and one with only demo maps to the
                // demo host. Anything else, including an empty baseUrl, maps to the production
                // host.
                baseUrl.contains("demo-pre") -> {
                    "https://demo-pre.office-portal.example"
                }
                baseUrl.contains("ali-test") -> {
                    "https://ali-test.office-portal.example"
                }
                baseUrl.contains("demo") -> {
                    "https://demo.office-portal.example"
                }
                else -> {
                    "https://www.office-portal.example"
                }
            }
        }
        return realOaBaseUrl
    }

    /**
     * 这里只是将个人信息存入AppConfig并存入缓存
     */
    fun handleLoginInfo(loginInfo: LoginInfo?) {
        AppConfig.apply {
            // A null loginInfo or tokenId sets the token to an empty string.
            token = loginInfo?.tokenId ?: ""
            // Role and department are set only on an existing user. If AppConfig.user is null,
            // these updates are skipped and no user is created.
            user?.superRole = loginInfo?.superRole
            user?.currentDept = loginInfo?.defaultDept
        }
        //综合了所有过程之后再存入缓存
        saveLoginInfo()
    }

    fun handleTerminalInfo(js: TerminalInfo?, context: Context) {
        // The non-null assertion is reached only after isEmpty has ruled out a null uuid.
        if (!TextUtils.isEmpty(js?.uuid)) {
            UuidUtil.saveUuid(js?.uuid!!, context)
        }
        if (!TextUtils.isEmpty(js?.shopId)) {
            // A non-empty shopId replaces shopInfo with a fresh bean, so fields not copied here
            // are lost. Nothing is persisted here; handleLoginInfo or saveFactoryShopInfo stores
            // it later.
            AppConfig.apply {
                shopInfo = ShopInfoBean()
                shopInfo?.shopName = js?.shopName
                shopInfo?.shopId = js?.shopId
                shopInfo?.tenantId = js?.tenantId
                shopInfo?.businessId = js?.businessId
            }
        }
    }

    fun saveFactoryShopInfo() {
        AppShareUtil.getInstance().putObject("login_user_info", AppConfig.user)
        AppShareUtil.getInstance().putObject("login_shop_info", AppConfig.shopInfo)
    }

    /**
     * 初始化用户信息
     */
    fun initLoginInfo() {
        val appConfig : AppConfig = AppConfig
        appConfig.token = AppShareUtil.getInstance().getStringOr("login_user_token", "")
        appConfig.user = AppShareUtil.getInstance().getObject("login_user_info", User::class.java)

        // Only the last six characters of a token longer than six are logged. For example, a
        // ten-character token logs as asterisks plus characters 5 to 10, while shorter tokens log
        // only asterisks.
        if (TextUtils.isEmpty(appConfig.token)) {
            logMessage("UserLoginUtil", "initLoginInfo:token null")
        } else if (appConfig.token.length > 6) {
            logMessage(
                "UserLoginUtil",
                "initLoginInfo:token--******" + appConfig.token.substring(appConfig.token.length - 6)
            )
        } else {
            logMessage("UserLoginUtil", "initLoginInfo:token--******")
        }
        if (appConfig.user != null) {
            logMessage("UserLoginUtil", "userInfo--" + GsonUtils.toJson2(appConfig.user))
        }

    }

    /**
     * 根据用户姓名、手机号和工厂账号动态修改水印，uiType=1时调整水印样式
     */
    fun updatePushTags(uiType: Int) {
        // uiType 1 switches WaterMark to fixed gaps and a 13dp text size. Other values keep
        // WaterMark's current settings.
        if (uiType == 1) {
            WaterMark.verticalGap = 56
            WaterMark.textSizeDp = 13
            WaterMark.lineGap = 32
            WaterMark.horizontalGap = 92
        }
        val watermarkList = ArrayList<String>()
        val appConfig = AppConfig
        var personName = appConfig.user?.personName
        if (personName != null) {
            // Names are cut to 20 characters, and phone numbers keep only their last four
            // characters, so 13812345678 becomes 5678.
            if (personName.length > 20) {
                personName = personName.substring(0, 20)
            }
        }
        var phoneNo = appConfig.user?.phoneNo
        if (phoneNo != null) {
            if (phoneNo.length > 4) {
                phoneNo = phoneNo.substring(phoneNo.length - 4, phoneNo.length)
            }
        }
        // The yyMMdd date follows the phone fragment with no separator. A null name or phone
        // appears as the text null.
        val sdf: DateFormat = SimpleDateFormat("yyMMdd")
        val dateStr = sdf.format(Date())
        // Each line is added twice, so the list holds two user lines and, when a shop account
        // exists, two shop lines.
        watermarkList.add("$personName  $phoneNo$dateStr")
        watermarkList.add("$personName  $phoneNo$dateStr")
        val shopAccount = appConfig.factoryConfig?.shopAccount
        if (!TextUtils.isEmpty(shopAccount)) {
            var shopName = appConfig.factoryConfig.shopAccount
            if (shopName.length > 20) {
                shopName = shopName.substring(0, 20)
            }
            watermarkList.add(shopName)
            watermarkList.add(shopName)
        }

        BaseApplication.pageNames = watermarkList
    }

    /**
     * 设备已停用弹框
     */
    fun showDeviceUselessDialog() {
        // The top activity must be a BaseActivity, otherwise the cast throws.
        val topActivity: BaseActivity = AppInitializer.getInstance().topActivity as BaseActivity
        PromptDialogUtils.showPromptConfirmDialog(topActivity, "提示",
            "设备已停用", "知道了", View.OnClickListener {
                AppInitializer.getInstance().finishAllActivities()
                // Confirming finishes all activities and exits the process 100 ms later. Tapping
                // the title toasts the device uuid description.
                postDelayed(Runnable { System.exit(0) }, 100)
            }, isSingleBtn = true,
            titleClickListener = View.OnClickListener {
                //显示设备信息
                ToastHelper.showNormal(
                    AppInitializer.getInstance().topActivity,
                    UuidUtil.getUuidDescription(AppInitializer.getInstance().topActivity)
                )
            })
    }

    /**
     * 多个有效工厂切换弹框
     */
    fun showMultipleFactoriesDialog(content: String?) {
        val topActivity: BaseActivity = AppInitializer.getInstance().topActivity as BaseActivity
        // Follows the same flow as showDeviceUselessDialog but with the caller's text. Null
        // content shows an empty message.
        PromptDialogUtils.showPromptConfirmDialog(topActivity, "提示",
            content ?: "", "知道了", View.OnClickListener {
                AppInitializer.getInstance().finishAllActivities()
                postDelayed(Runnable { System.exit(0) }, 100)
            }, isSingleBtn = true,
            titleClickListener = View.OnClickListener {
                //显示设备信息
                ToastHelper.showNormal(
                    AppInitializer.getInstance().topActivity,
                    UuidUtil.getUuidDescription(AppInitializer.getInstance().topActivity)
                )
            })
    }

}
