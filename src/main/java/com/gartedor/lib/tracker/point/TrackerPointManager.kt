package com.gartedor.lib.tracker.point

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.TextView
import androidx.appcompat.widget.ContentFrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.ph.arch.lib.base.utils.AppInitializer
import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.common.business.utils.UuidUtil
import com.ph.arch.lib.logan.LoganLogger
import com.ph.arch.lib.logan.replay.ActionEnum
import com.ph.arch.lib.logan.replay.ReplayActionBean
import com.ph.arch.lib.logan.replay.ViewTypeEnum
import com.gartedor.lib.tracker.point.log.ReplayLogSvc
import com.gartedor.lib.tracker.point.transform.TransferManager
import com.gartedor.lib.tracker.point.util.ViewInspectUtils
import com.fennomex.lib.trace.TraceDataManager
import f.h.net.retrofit.RetrofitConfig
import app.toast.ToastHelper
import app.device.id.DeviceIdStore
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

/**
 * A single shared instance holds all state: mapTag is a plain HashMap, while transferIntent is a
 * ConcurrentHashMap.
 */
@SuppressLint("StaticFieldLeak")
object TrackerPointManager {

    /**
     * Lists of SpmBean grouped by key, filled by addTagMap; removeTag is called with the Activity
     * class name on destroy, which drops that whole list.
     */
    private val mapTag = HashMap<String, ArrayList<SpmBean>>()

    /**
     * Maps an Activity class name to its transferToString result. Because the key is the class
     * name, two live instances of one Activity class share a single entry: the later
     * onActivityCreated overwrites it, and the first onActivityDestroyed removes it.
     */
    private val transferIntent: ConcurrentHashMap<String, String> = ConcurrentHashMap()
    /**
     * Returns "" for an empty name or an unknown key, and the stored value otherwise; the entry is
     * only read here and stays until delTransferIntent removes it.
     */
    private fun getAndDelTransferIntent(activityName: String?): String? {
        if (TextUtils.isEmpty(activityName)) {
            return ""
        }
        val containsKey = transferIntent?.containsKey(activityName) ?: true
        return if (containsKey) {
            transferIntent?.get(activityName)
        } else ""
    }

    /**
     * Upper bound for every parent walk: the loops stop once count exceeds 15, so getResourceId
     * looks at no more than 16 views.
     */
    private var COUNT_MAX = 15
    /**
     * Selects the spmId prefix in appTag and is upper-cased as the deviceId prefix, e.g. "pad"
     * gives "PAD_" plus the stored device id.
     */
    private var appName: String = "pad"
    private var appVersion = "0.0.0.0"
    /**
     * Empty keys or values are ignored, so an empty transferToString result adds nothing and
     * leaves any earlier value for that key in place.
     */
    internal fun addTransferIntent(key: String, value: String) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) return
        transferIntent?.put(key, value)
    }

    internal fun delTransferIntent(key: String) {
        if (TextUtils.isEmpty(key)) return
        transferIntent?.remove(key)
    }

    /**
     * Drops every SpmBean recorded under the key; an empty or unknown key does nothing.
     */
    internal fun removeTag(key: String) {
        if (TextUtils.isEmpty(key)) return
        if (mapTag!!.containsKey(key)) {
            "移除key:$key"
            mapTag.remove(key)
        }
    }

    /**
     * Prefix of every spmId: "pad" gives "101", "pda" gives "102", and any other name gives "", so
     * the spmId then starts directly with the Activity class name.
     */
    private fun appTag(): String {
        return when (appName) {
            "pad" -> {
                "101"
            }
            "pda" -> {
                "102"
            }
            else -> ""
        }
    }

    /**
     * Both values are read on every bean built afterwards, so beans created before this call carry
     * the defaults.
     */
    fun setAppName(appName: String, appVersion: String) {
        this.appName = appName
        this.appVersion = appVersion
    }

    /**
     * Each call registers another callback object, so calling it twice makes every lifecycle step
     * store and clear the maps twice.
     */
    fun initApplication(application: Application) {

        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityPaused(activity: Activity) {

            }

            override fun onActivityStarted(activity: Activity) {
            }

            override fun onActivityDestroyed(activity: Activity) {
                // Both maps are cleared by class name on destroy, so a later instance of the same
                // Activity starts without stale data.
                delTransferIntent(activity.javaClass.name)
                removeTag(activity.javaClass.name)
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            }

            override fun onActivityStopped(activity: Activity) {
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                // Captured at creation so that every bean built while this Activity is shown can
                // pick it up through addExtraToReplayBean.
                addTransferIntent(activity.javaClass.name, TransferManager.transferToString(activity.intent))
            }

            override fun onActivityResumed(activity: Activity) {
                // Runs on every resume; the same TraceDataManager instance supplies toServerTime
                // for each bean's serviceDate.
                TraceDataManager.getInstance().queryServiceInfo()
            }

        })
    }

    /**
     * 把 view 的 spmId 记录到 key 对应的列表中
     */
    private fun addTagMap(key: String, spmId: String, activity: FragmentActivity, view: View?, ids: String?) {
        "key:$key--value:$spmId--ids:$ids"
        // Returns early for an empty key or spmId, before any list is created for the key.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(spmId)) {
            return
        }
        var spmBeanList: ArrayList<SpmBean>? = mapTag!![key]
        if (spmBeanList == null) {
            spmBeanList = java.util.ArrayList()
            mapTag[key] = spmBeanList
        }

        if (TextUtils.isEmpty(spmId)) {
            ToastHelper.showNormal(activity, "操作的view的tag为null,请设置tag")
            return
        }
        val spmBean = SpmBean()
        spmBean.ids = ids;
        spmBean.spmId = spmId;
        spmBean.view = view;
        // contains relies on SpmBean equality: a new bean is appended, and an equal one is handed
        // to handlerDiff to compare ids instead.
        if (!spmBeanList.contains(spmBean)) {
            spmBeanList.add(spmBean)
        } else {
            handlerDiff(spmBean, spmBeanList, activity)

        }
    }


    /**
     * Convenience entry point that forwards with no proxy data and no extra; because x has no
     * default but follows the defaulted position, callers that skip position must pass x by name.
     */
    fun tracker(
        view: View?,
        eventType: String,
        position: Int = -1,
        x: Int,
        imeAction: Int = -1
    ) {
        tracker(
            view,
            eventType,
            position,
            x,
            imeAction,
            null,
            null,
            null,
            null,
            null
        )
    }

    /**
     * Fills the fields shared by user and API beans. It writes eventId and logType ("userTrace")
     * itself, so a caller that needs other values, like apiTracker, must assign them after this
     * call.
     */
    private fun addExtraToReplayBean(bean: ReplayActionBean) {
        //transform 透传标记
        val transferIntent = getAndDelTransferIntent(bean.activity)
        if (!TextUtils.isEmpty(transferIntent)) {
            bean.transformIntent = transferIntent
        }

        //重放安全信息
        val appConfig = AppConfig
        // replayFlag mirrors the login state at the moment the event is recorded; the user, shop
        // and token fields are read the same way and may be null.
        bean.replayFlag = appConfig?.isLoggedIn
        bean.personId = appConfig?.user?.personId
        bean.personName = appConfig?.user?.personName
        bean.shopId = appConfig?.shopInfo?.shopId
        bean.shopName = appConfig?.shopInfo?.shopName
        bean.tenantId = appConfig?.shopInfo?.tenantId
        bean.phoneNo = appConfig?.user?.phoneNo
        bean.token = appConfig?.token
        bean.uuid = AppInitializer.getInstance().topActivity?.application?.let { UuidUtil.getUuid(it) }
        val fromDeviceId = DeviceIdStore.getDeviceId(AppInitializer.getInstance().topActivity.application)
        // Example: appName "pda" and a stored id "abc" give "PDA_abc".
        bean.deviceId = appName.uppercase(Locale.getDefault()) + "_" + fromDeviceId
        bean.deviceType = appName
        bean.mainVersion = appVersion
        // Fixed string also written in apiResTracker, so both places have to be changed together.
        bean.sdkVersion = "2.29.2.0"
        // Prefers the customer base URL's domainUrl and falls back to RetrofitConfig.getBaseUrl()
        // only when that is null.
        bean.environment = appConfig.customerBaseUrl?.domainUrl ?: RetrofitConfig.getBaseUrl()
        // eventId comes from ViewAspect, not from the caller, for every bean built through this
        // method.
        bean.eventId = ViewAspect.eventId
        bean.logType = "userTrace"
    }

    /**
     * 获取View所在界面位置和view对应的代码tag位
     */
    fun tracker(
        view: View?,
        eventType: String,
        position: Int = -1,
        x: Int,
        imeAction: Int = -1,
        proxyParamsType: ArrayList<String>?,
        proxyParams: ArrayList<String>?,
        proxyMethodName: String?,
        proxyClassName: String?,
        extra: String?
    ) {
        /**
         *   记录事件触发时间戳
         */
        val currentTimeMillis = System.currentTimeMillis()
        // timestamp and serviceDate both come from the same millisecond value, so the local and
        // server times describe the same moment.
        val serviceDate = TraceDataManager.getInstance().toServerTime(currentTimeMillis)

        // Only sysIme events may arrive without a view; every other event type with a null view is
        // dropped with nothing logged.
        if (eventType != ActionEnum.sysIme.toString() && view == null) return
        var currentActivity = AppInitializer.getInstance().topActivity
        try {
            // When the view belongs to a different Activity than the one AppInitializer reports on
            // top, the view's Activity is used for pageName, fragmentTag and spmId. Any exception
            // during the comparison is printed and the top Activity is kept.
            if (view != null && view.context is Activity && (view.context as Activity).localClassName != currentActivity.localClassName) {
                "activity不同，当前的是${currentActivity.localClassName} : 组件获取到的是：${(view.context as Activity).localClassName}"
                currentActivity = view.context as Activity
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val pageName = currentActivity?.javaClass?.name ?: ""
        "pageName:$pageName"
        // Empty when the Activity is not a FragmentActivity or no non-Glide fragment is visible.
        val visibleFragment = (currentActivity as? FragmentActivity)?.let { getVisibleFragment(it) }
        val fragmentTag = visibleFragment?.tag ?: ""

        if (eventType == ActionEnum.input.toString()) {
            // This local shadows the position parameter in the input, click, proxy and touch
            // branches; -1 means the view is not inside a RecyclerView item.
            val position = getRecycleViewPosition(view)
            val resourceId = getResourceId(view, position)
            // A view with no collectable path is not logged at all.
            if (resourceId == null || resourceId.size <= 0) return
            // Outside a list the bean is an ET bean without a position; inside a list it becomes
            // RV with the item position.
            if (position == -1) {
                val bean = ReplayActionBean(pageName, resourceId, ActionEnum.input.toString())
                bean.timestamp = currentTimeMillis
                bean.serviceDate = serviceDate
                bean.viewType = ViewTypeEnum.ET.toString()
                if (view is TextView) {
                    // Covers EditText, since it extends TextView; other views leave value unset.
                    bean.value = view?.text.toString()
                }
                if (!TextUtils.isEmpty(extra)) {
                    bean.extra = extra
                }
                bean.imeAction = imeAction
                // getViewTag can return "", in which case spmId is only the suffix "04"; the input
                // suffix is "04", against "01" for click, proxy and touch, "03" for scroll and
                // "05" for fresh.
                bean.spmId = getViewTag(currentActivity, view) + "04"


                bean.fragmentTag = fragmentTag
                addExtraToReplayBean(bean)

                //日志记录
                ReplayLogSvc.getInstance().recordAction(bean)
            } else {
                val bean = ReplayActionBean(pageName, resourceId, ActionEnum.input.toString())
                bean.timestamp = currentTimeMillis
                bean.serviceDate = serviceDate
                bean.viewType = ViewTypeEnum.RV.toString()
                bean.position = position
                if (view is TextView) {
                    bean.value = view?.text.toString()
                }
                if (!TextUtils.isEmpty(extra)) {
                    bean.extra = extra
                }
                bean.imeAction = imeAction
                bean.spmId = getViewTag(currentActivity, view) + "04"
                bean.fragmentTag = fragmentTag
                addExtraToReplayBean(bean)

                //日志记录
                ReplayLogSvc.getInstance().recordAction(bean)
            }
        } else if (eventType == ActionEnum.click.toString()) {
            val position = getRecycleViewPosition(view)
            val resourceId = getResourceId(view, position)
            if (resourceId == null || resourceId.size <= 0) return
            if (position == -1) {
                val bean = ReplayActionBean(pageName, resourceId, ActionEnum.click.toString())
                bean.timestamp = currentTimeMillis
                bean.serviceDate = serviceDate
                bean.viewType = ViewTypeEnum.VIEW.toString()
                // Example: appName "pad", Activity com.x.MainActivity, no fragment and a view tag
                // "btnOk" give "101com.x.MainActivity000btnOk01".
                bean.spmId = getViewTag(currentActivity, view) + "01"
                addExtraToReplayBean(bean)

                bean.fragmentTag = fragmentTag

                //日志记录
                ReplayLogSvc.getInstance().recordAction(bean)
            } else {
                val bean = ReplayActionBean(pageName, resourceId, ActionEnum.click.toString())
                bean.timestamp = currentTimeMillis
                bean.serviceDate = serviceDate
                bean.viewType = ViewTypeEnum.RV.toString()
                bean.position = position
                bean.spmId = getViewTag(currentActivity, view) + "01"
                addExtraToReplayBean(bean)
                try {
                    // view is non-null here because of the early return above. Any exception while
                    // searching up to 20 levels or reading the item text is printed, and the bean
                    // is still recorded without featureItem.
                    val recyclerView = ViewInspectUtils.findParentRecyclerView(view as View, 20)

                    recyclerView?.run {
                        if (view != null) {
                            addExtraSelfCheckPoint(bean, recyclerView, view, position)
                        }

                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                bean.fragmentTag = fragmentTag

                //日志记录
                ReplayLogSvc.getInstance().recordAction(bean)
            }

        } else if (eventType == ActionEnum.scroll.toString()) {
            // The branch is chosen by the list position found here, but the bean below is given
            // the position parameter, which defaults to -1.
            val recycleViewPosition = getRecycleViewPosition(view)
            val resourceId = getResourceId(view, recycleViewPosition)
            if (resourceId == null || resourceId.size <= 0) return
            if (recycleViewPosition != -1) {
                val bean = ReplayActionBean(pageName, resourceId, ActionEnum.scroll.toString())
                bean.timestamp = currentTimeMillis
                bean.serviceDate = serviceDate
                bean.viewType = ViewTypeEnum.RV.toString()
                bean.position = position
                bean.spmId = getViewTag(currentActivity, view) + "03"
                bean.fragmentTag = fragmentTag
                addExtraToReplayBean(bean)

                //日志记录
                ReplayLogSvc.getInstance().recordAction(bean)
            } else {
                // Scrolls outside a list are logged only for HorizontalScrollView, with the
                // caller's x offset; any other view is skipped silently.
                if (view is HorizontalScrollView) {
                    val bean = ReplayActionBean(pageName, resourceId, ActionEnum.scroll.toString())
                    bean.timestamp = currentTimeMillis
                    bean.serviceDate = serviceDate
                    bean.x = x
                    bean.viewType = ViewTypeEnum.SC.toString()
                    bean.spmId = getViewTag(currentActivity, view) + "03"
                    addExtraToReplayBean(bean)
                    bean.fragmentTag = fragmentTag

                    //日志记录
                    ReplayLogSvc.getInstance().recordAction(bean)
                }
            }
        } else if (eventType == ActionEnum.fresh.toString()) {//刷新界面信息
            // The path is collected with position -1, so the walk does not stop at a RecyclerView;
            // viewType is RV whether or not the view is a list.
            val resourceId = getResourceId(view, -1)
            if (resourceId == null || resourceId.size <= 0) return
            val bean = ReplayActionBean(pageName, resourceId, ActionEnum.fresh.toString())
            bean.timestamp = currentTimeMillis
            bean.serviceDate = serviceDate
            bean.fresh = true
            bean.viewType = ViewTypeEnum.RV.toString()
            bean.spmId = getViewTag(currentActivity, view) + "05"
            addExtraToReplayBean(bean)
            bean.fragmentTag = fragmentTag

            //日志记录
            ReplayLogSvc.getInstance().recordAction(bean)

        } else if (eventType == ActionEnum.sysIme.toString()) {
            // System IME actions carry an empty path and no spmId or fragmentTag, which is why
            // they are accepted with a null view.
            val bean = ReplayActionBean(
                pageName,
                arrayListOf(),
                ActionEnum.sysIme.toString()
            )
            bean.timestamp = currentTimeMillis
            bean.serviceDate = serviceDate
            bean.imeAction = imeAction
            addExtraToReplayBean(bean)

            //日志记录
            ReplayLogSvc.getInstance().recordAction(bean)
        } else if (eventType == ActionEnum.proxy.toString()) {
            // Same shape as click with suffix "01", plus the proxied class, method, parameter
            // types and values copied from the caller.
            val position = getRecycleViewPosition(view)
            val resourceId = getResourceId(view, position)
            if (resourceId == null || resourceId.size <= 0) return
            if (position == -1) {
                val bean = ReplayActionBean(pageName, resourceId, ActionEnum.proxy.toString())
                bean.timestamp = currentTimeMillis
                bean.serviceDate = serviceDate
                bean.viewType = ViewTypeEnum.VIEW.toString()
                bean.spmId = getViewTag(currentActivity, view) + "01"
                addExtraToReplayBean(bean)
                bean.fragmentTag = fragmentTag
                bean.proxyParamsType = proxyParamsType
                bean.proxyParams = proxyParams
                bean.proxyMethodName = proxyMethodName
                bean.proxyClassName = proxyClassName

                //日志记录
                ReplayLogSvc.getInstance().recordAction(bean)
            } else {
                val bean = ReplayActionBean(pageName, resourceId, ActionEnum.proxy.toString())
                bean.timestamp = currentTimeMillis
                bean.serviceDate = serviceDate
                bean.viewType = ViewTypeEnum.RV.toString()
                bean.position = position
                bean.spmId = getViewTag(currentActivity, view) + "01"
                addExtraToReplayBean(bean)
                bean.fragmentTag = fragmentTag
                bean.proxyParamsType = proxyParamsType
                bean.proxyParams = proxyParams
                bean.proxyMethodName = proxyMethodName
                bean.proxyClassName = proxyClassName

                //日志记录
                ReplayLogSvc.getInstance().recordAction(bean)
            }
        } else if (eventType == ActionEnum.touch.toString()) {
            // Identical to click except that no featureItem is added for list items.
            val position = getRecycleViewPosition(view)
            val resourceId = getResourceId(view, position)
            if (resourceId == null || resourceId.size <= 0) return
            if (position == -1) {
                val bean = ReplayActionBean(pageName, resourceId, ActionEnum.touch.toString())
                bean.timestamp = currentTimeMillis
                bean.serviceDate = serviceDate
                bean.viewType = ViewTypeEnum.VIEW.toString()
                bean.spmId = getViewTag(currentActivity, view) + "01"
                addExtraToReplayBean(bean)
                bean.fragmentTag = fragmentTag
                //日志记录
                ReplayLogSvc.getInstance().recordAction(bean)
            } else {
                val bean = ReplayActionBean(pageName, resourceId, ActionEnum.touch.toString())
                bean.timestamp = currentTimeMillis
                bean.serviceDate = serviceDate
                bean.viewType = ViewTypeEnum.RV.toString()
                bean.position = position
                bean.spmId = getViewTag(currentActivity, view) + "01"
                addExtraToReplayBean(bean)
                bean.fragmentTag = fragmentTag
                //日志记录
                ReplayLogSvc.getInstance().recordAction(bean)
            }
        }

    }


    /**
     * Walks up from the view and adds CreaterPath.getPathById for each level. It stops at a path
     * equal to "content" (not added), at a RecyclerView when position is not -1 (its path is
     * added), on reaching a ContentFrameLayout (not added), or after the count limit. A failing
     * level is logged and skipped.
     */
    private fun getResourceId(view: View?, position: Int = -1): ArrayList<String>? {
        if (view == null) return null
        var targetView = view
        val resourceId = ArrayList<String>()
        var count = 0
        while (true) {
            "getResourceId: $targetView"
            if (count > COUNT_MAX) {
                break
            }
            try {
                val pathById = CreaterPath.getPathById(targetView)
                if (pathById == "content") {
                    break
                }
                resourceId.add(pathById)
            } catch (e: Exception) {
                LoganLogger.writeLog("TrackerPointManager", "getResourceId:${e.message}");
            }
            if (targetView is RecyclerView && position != -1) {
                "RecyclerView: $targetView"
                break
            }
            // When the parent is not a View, targetView stays the same, so the same path is added
            // again on each pass until the count limit ends the loop.
            if (targetView!!.parent is View) {
                targetView = targetView.parent as View
            }
            count++

            if (targetView is ContentFrameLayout) {
                break
            }

        }
        // Sorting makes the list order lexicographic rather than by depth, e.g.
        // ["title","item_root","list"] becomes ["item_root","list","title"].
        if (resourceId.size >= 2) {
            resourceId.sort()
        }
        return resourceId
    }

    /**
     * 从 view 向上查找第一个带 String tag 的 view，
     * 拼接 appTag、Activity 类名、Fragment 类名(没有时为 "000")和该 tag
     */
    private fun getViewTag(currentActivity: Activity, view: View?): String {
        // Tag checks follow the parent chain, but the fragment test below uses the original view.
        var targetView = view;
        var count = 0
        var tag = ""
        while (true) {
            // A null view gives "", and a walk that ends past the root returns whatever prefix was
            // built so far.
            if (targetView == null) return tag
            if (count > COUNT_MAX) {
                break
            }
            try {
                val viewTag = targetView.tag
                // A non-String tag still builds the prefix, but the walk continues upward; only a
                // String tag ends it with prefix plus tag.
                if (viewTag != null) {
                    "viewTag--->:${targetView.tag}"
                    val isExistFragment = isExistFragment(currentActivity as FragmentActivity)
                    val visibleFragment =
                        if (isExistFragment) getVisibleFragment(currentActivity) else null

                    // isFragmentView reports whether the view sits inside any fragment, not
                    // necessarily the visible one; the visible fragment's class name is then used,
                    // and "000" stands in when there is no match.
                    val isFragmentView = if (visibleFragment != null) {
                        isFragmentView(view!!)
                    } else false
                    tag = appTag() + "${currentActivity.javaClass.name}" +
                            "${if (isExistFragment && visibleFragment != null && isFragmentView) visibleFragment.javaClass.name else "000"}"
                    if (targetView.tag is String) {
                        return tag + "${targetView.tag}";
                    }

                }
                if (targetView != null && targetView is View) {
                    if (targetView.parent is View) {
                        targetView = targetView.parent as View
                    }
                }
                count++

            } catch (e: Exception) {
                LoganLogger.writeLog("TrackerPointManager", "getViewTag:${e.message}");
            }
            // Reaching the content frame ends the walk with the last prefix, or "" if no tag was
            // seen.
            if (targetView is ContentFrameLayout) {
                return tag
            }
        }
        return tag
    }


    /**
     * 检查列表中是否已有 spmId 相同但 ids 不同的记录，有则提示 tag 重复
     */
    private fun handlerDiff(spmBean: SpmBean, spmBeanList: ArrayList<SpmBean>, activity: FragmentActivity) {
        //是否重复
        var isRepeat = false
        for (spmBeanIN in spmBeanList) {
            // An equal bean with the same ids counts as the same view and is accepted silently;
            // only a different ids value triggers the toast.
            if (spmBeanIN.spmId == spmBean.spmId && spmBean.ids != spmBeanIN.ids) {
                isRepeat = true;
                "--ids:${spmBeanIN.ids}-->spmId:${spmBeanIN.spmId}"
                break;
            }
        }
        if (isRepeat)
            ToastHelper.showNormal(activity, "操作的view的tag重复了,请检查设置的tag是否有相同的")

    }


    /**
     * FragmentManager.findFragment throws when the view is not inside a fragment's view hierarchy,
     * so true means some fragment hosts the view.
     */
    private fun isFragmentView(view: View): Boolean {

        return try {
            val findFragment = FragmentManager.findFragment<Fragment>(view)
            "isFragmentView:$findFragment"
            true
        } catch (e: Exception) {
            "targetView:${e.message}"
            false
        }
    }


    /**
     * Only fragments added directly to the Activity's supportFragmentManager are checked, in list
     * order. Glide's request-manager fragment is skipped, and the first visible one wins.
     */
    private fun getVisibleFragment(currentActivity: FragmentActivity): Fragment? {
        val layoutsFragmentManager = currentActivity.supportFragmentManager
        val fragments = layoutsFragmentManager.fragments
        for (fragment in fragments) {
            val fr = fragment.toString()
            "fragment:$fr--->${fragment.tag}"
            if (fragment.tag != "com.bumptech.glide.manager") {
                if (fragment.isVisible) {
                    return fragment
                }
            }
        }
        return null
    }

    private fun addExtraSelfCheckPoint(
        bean: ReplayActionBean,
        recyclerView: View?,
        view: View?,
        position: Int
    ) {
        if (recyclerView is RecyclerView)
            bean.featureItem = ViewInspectUtils.getRVClickStringExtra(recyclerView, view, position)
    }

    /**
     * Walks up with targetView one step behind view. When view reaches a RecyclerView, the child
     * directly below it gives the layout position. Example: a button in the item layout at index 3
     * passes (button, itemLayout), then (itemLayout, RecyclerView), then returns
     * getChildLayoutPosition(itemLayout) = 3. A RecyclerView passed in directly returns 0, and no
     * list found returns -1.
     */
    private fun getRecycleViewPosition(currentView: View?): Int {
        var targetView = currentView
        var view: View? = targetView
        var position = -1
        var count = 0
        while (true) {
            try {
                "getRecycleViewPosition: $view--->$targetView"
                if (view == null) {
                    return position
                }
                if (view is RecyclerView) {
                    if (view === targetView) {
                        "getRecycleViewPosition:position：${0}===== $position"
                        return 0
                    }
                    (view as RecyclerView).run {
                        if (targetView != null) {
                            // RecyclerView returns NO_POSITION (-1) for a child with no layout
                            // position, which callers then treat as a view outside any list.
                            position = (view as RecyclerView).getChildLayoutPosition(targetView!!)
                            "getRecycleViewPosition:position---》 $position"
                            return position
                        }

                        throw NullPointerException()

                    }
                } else {
                    "sendAccessibilityEvent: $view"
                    try {
                        targetView = view
                        view = if (view is View) {
                            if (view.parent is View) {
                                view.parent as View
                            } else {
                                // When the parent is not a View, view stays put and only count
                                // advances, so the walk ends at the count limit with -1.
                                view
                            }
                        } else {
                            view
                        }
                        count++
                    } catch (e: Exception) {
                        LoganLogger.writeLog("TrackerPointManager", "getRecycleViewPosition:${e.message}");
                    }
                }
            } catch (e: Exception) {
                LoganLogger.writeLog("TrackerPointManager", "getRecycleViewPosition:${e.message}");
            }
            // The content frame marks the top of the Activity's layout; no list was found below
            // it, so -1 is returned.
            if (view is ContentFrameLayout) {
                break
            }
            if (count > COUNT_MAX) {
                break
            }
        }
        return position
    }

    /**
     * A single fragment counts only if it is not Glide's manager fragment; with two or more
     * fragments the result is true even if one of them is Glide's, and an empty list gives false.
     */
    private fun isExistFragment(currentActivity: FragmentActivity): Boolean {
        val layoutsFragmentManager = currentActivity.supportFragmentManager
        val fragments = layoutsFragmentManager.fragments
        if (fragments != null && fragments.size == 1) {
            return fragments[0].tag != "com.bumptech.glide.manager"
        } else {
            return fragments != null && fragments.size > 0
        }
    }

    /**
     * Builds a response bean without addExtraToReplayBean: it carries only token, shopId and
     * deviceId from the shared data, and no user fields or transfer string. Both the response time
     * and the request time go through toServerTime.
     */
    fun apiResTracker(reqPath: String, eventId: String, code: Int, body: String?, backendTraceId: String, time: Long, apiRequestTime: Long) {
        val bean = ReplayActionBean(ActionEnum.api.toString())
        val appConfig = AppConfig
        //公共信息
        bean.token = appConfig?.token
        bean.deviceType = appName
        bean.mainVersion = appVersion
        bean.sdkVersion = "2.29.2.0"
        bean.environment = appConfig.customerBaseUrl?.domainUrl ?: RetrofitConfig.getBaseUrl()
        bean.eventId = eventId
        bean.logType = "apiResponseTrace"
        bean.reqPath = reqPath
        bean.code = code
        bean.responseBody = body
        bean.backendTraceId = backendTraceId
        bean.serviceDate = TraceDataManager.getInstance().toServerTime(time)
        bean.apiRequestServiceDate = TraceDataManager.getInstance().toServerTime(apiRequestTime)
        bean.shopId = appConfig?.shopInfo?.shopId
        bean.deviceId = appName.uppercase(Locale.getDefault()) + "_" + DeviceIdStore.getDeviceId(AppInitializer.getInstance().topActivity.application)
        ReplayLogSvc.getInstance().recordAction(bean)
    }

    fun apiTracker(reqPath: String, reqUserActionId: String, eventId: String, time: Long) {
        // The bean has an empty page name and path, so addExtraToReplayBean finds no transfer
        // string for it.
        val bean = ReplayActionBean("", arrayListOf(), ActionEnum.api.toString())
        val currentTimeMillis = time
        bean.timestamp = currentTimeMillis
        bean.serviceDate = TraceDataManager.getInstance().toServerTime(currentTimeMillis)
        // Called before the eventId and logType assignments below, which overwrite the ViewAspect
        // eventId and "userTrace" that it sets.
        addExtraToReplayBean(bean)
        bean.eventId = eventId
        bean.logType = "apiTrace"
        bean.reqPath = reqPath
        bean.reqUserActionId = reqUserActionId
        //日志记录
        ReplayLogSvc.getInstance().recordAction(bean)
    }
}
