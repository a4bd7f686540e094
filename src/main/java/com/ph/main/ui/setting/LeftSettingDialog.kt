/*
 * Shows a side settings panel as a dialog fragment: a RecyclerView menu whose entries each carry a
 * Callback, plus footer links and a version label. onViewCreated wires the listeners, fills the
 * adapter from buildMenuItems and starts observing two UserViewModel LiveData streams. The
 * department entry loads departments, and the department stream opens a picker. Picking a
 * department updates the current department and requests menu permissions, which are then stored
 * in AppConfig and announced on the "user_permission" bus channel. Both dismiss overrides run
 * releaseObservers first, which tears down the picker and detaches both streams.
 */
package com.ph.main.ui.setting

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.CustomListener
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.ph.arch.lib.base.activity.BaseActivity
import com.ph.arch.lib.base.application.BaseApplication
import com.ph.arch.lib.base.repository.NetState
import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.arch.lib.base.utils.AppInitializer
import com.ph.arch.lib.base.utils.Callback
import com.ph.arch.lib.base.utils.LiveDataBus
import com.ph.arch.lib.base.utils.singleClick
import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.common.business.agreement.AgreementHelper
import com.ph.arch.lib.common.business.bean.DeptInfo
import com.ph.arch.lib.common.business.bean.DeptRespInfo
import com.ph.arch.lib.common.business.bean.MenuPermission
import com.ph.arch.lib.common.business.repository.UserViewModel
import com.ph.arch.lib.common.business.setting.AboutHorizontalActivity
import com.ph.arch.lib.common.business.url.UrlConstants
import com.ph.arch.lib.common.business.utils.UuidUtil
import com.ph.arch.lib.common.business.utils.log.Logger
import com.ph.main.DrawableResourceIds
import com.ph.main.LayoutRes2
import com.ph.main.StyleIds
import com.ph.main.ViewIds
import com.ph.main.models.LeftSettingBean
import com.ph.main.ui.adapter.LeftSettingAdapter
import com.ph.main.utils.AppVersionHelper
import com.gartedor.lib.webview.WebScreenActivity
import f.h.net.error.ApiErrorType
import app.toast.ToastHelper
import app.watermark.WaterMark

class LeftSettingDialog : AppCompatDialogFragment() {

	/**
	 * Scoped to this fragment as ViewModelStoreOwner; NONE skips locking, so first access is
	 * expected on the main thread.
	 */
	private val viewModel: UserViewModel by lazy(LazyThreadSafetyMode.NONE) {
		ViewModelProvider(this).get(UserViewModel::class.java)
	}
	private val adapter = LeftSettingAdapter()
	/**
	 * Built on the first non-empty department load and reused afterwards; releaseObservers sets it
	 * back to null.
	 */
	private var deptPicker: OptionsPickerView<DeptInfo>? = null

	/**
	 * Order is fixed: the type 1 entry at index 0 carries no callback and is the row redrawn after
	 * a department switch, while each type 2 entry carries an icon, a title and a Callback in
	 * extra. The department entry is added only when role control and data roles are both enabled
	 * and the user has superRole exactly false, so a null user or a null superRole leaves it out.
	 */
	private fun buildMenuItems(): ArrayList<LeftSettingBean> {
		val arr = ArrayList<LeftSettingBean>()
		arr.add(LeftSettingBean(type = 1))
		arr.add(
			LeftSettingBean(
				type = 2,
				resId = DrawableResourceIds.ic_dialog_left_setting_upgrade,
				title = "系统升级",
				extra = UpdateCheckCallback(this)
			)
		)
		arr.add(
			LeftSettingBean(
				type = 2,
				resId = DrawableResourceIds.business_black_load_icon,
				title = "下载中心",
				extra = object : Callback<LeftSettingBean> {
					override fun onCall(t: LeftSettingBean) {
						// Context is null once the fragment is detached, and the launch is then
						// skipped.
						context?.let {
							WebScreenActivity.launch(it, UrlConstants.downloadCenterUrl())
						}
					}
				}
			)
		)
		AppConfig.run {
			if (factoryConfig.isControlByRole && factoryConfig.isEnableDataRole) {
				user?.apply {
					if (this.superRole == false) {
						arr.add(
							LeftSettingBean(
								type = 2,
								resId = DrawableResourceIds.ic_dialog_left_setting_change_role,
								title = "切换部门",
								extra = object : Callback<LeftSettingBean> {
									override fun onCall(t: LeftSettingBean) {
										loadDepartments()
									}
								}
							)
						)
					}
				}
			}
		}
		arr.add(
			LeftSettingBean(
				type = 2,
				resId = DrawableResourceIds.ic_dialog_left_setting_about,
				title = "关于我们",
				extra = object : Callback<LeftSettingBean> {
					override fun onCall(t: LeftSettingBean) {
						AboutHorizontalActivity.start(requireContext())
					}
				}
			)
		)
		arr.add(
			LeftSettingBean(
				type = 2,
				resId = DrawableResourceIds.ic_dialog_left_setting_login,
				title = "日志上报",
				extra = object : Callback<LeftSettingBean> {
					override fun onCall(t: LeftSettingBean) {
						(activity as? BaseActivity)?.let {
							Logger.uploadLogs(
								it,
								BaseApplication.debugMode,
								BaseApplication.pageNames
							)
						}
					}
				}
			)
		)
		arr.add(
			LeftSettingBean(
				type = 2,
				resId = DrawableResourceIds.ic_dialog_left_setting_exit,
				title = "安全退出",
				extra = object : Callback<LeftSettingBean> {
					override fun onCall(t: LeftSettingBean) {
						exitSafely()
					}
				}
			)
		)
		return arr
	}

	/**
	 * Counts taps on the version label; reaching maxClickCount opens the UUID dialog.
	 */
	private var clickCount: Int = 0
	/**
	 * 最大点击次数
	 */
	private val maxClickCount: Int = 2
	private val handler = Handler()
	/**
	 * Posted on the first tap, it zeroes the counter after 500 ms so that taps spread further
	 * apart never add up.
	 */
	private val resetClickRunnable: Runnable = Runnable {
		clickCount = 0 }

	private fun initListener() {
		val clRoot: ConstraintLayout = requireView().findViewById(ViewIds.clayout_root)
		// Tapping the area around the content closes the dialog.
		clRoot.setOnClickListener {
			dismiss()
		}

		val clContainer: ConstraintLayout = requireView().findViewById(ViewIds.clayout_container)
		clContainer.setOnClickListener(ContainerClickListener)

		val txtAgreement: TextView = requireView().findViewById(ViewIds.txt_user_agreement)
		txtAgreement.singleClick(1000) {
			AgreementHelper.openPrivateAgreement(requireContext(), "https://www.portal.example/static-page/user_agreement", "https://www.portal.example/static-page/privacy_policy/?appName=示例MES")
		}
		val txtIcp: TextView = requireView().findViewById(ViewIds.txt_icp)
		txtIcp.singleClick(1000) {
			context?.let {
				WebScreenActivity.launch(it, "https://beian.miit.gov.cn/#/home")
			}
		}
		val txtVersion: TextView = requireView().findViewById(ViewIds.txt_version)
		// Example: first tap gives count 1 and posts the reset; a second tap within 500 ms gives
		// 2, which reaches the limit, resets to 0 and shows the dialog. A second tap after the
		// reset starts again at 1 and posts a new reset.
		txtVersion.setOnClickListener {
			clickCount++
			if (clickCount >= maxClickCount) {
				clickCount = 0
				// The UUID dialog needs a FragmentActivity; with any other host the double tap
				// only resets the counter.
				if (context is FragmentActivity) {
					UuidUtil.showUuidDialog(context as FragmentActivity)
				}
			} else if (clickCount == 1) { // 第一次点击时，启动一个延迟任务以检测第二次点击
				handler.postDelayed(resetClickRunnable, 500)
			}
		}
	}
	/**
	 * Assigned in observeData, and read again by releaseObservers, so dismissing assumes
	 * onViewCreated has already run.
	 */
	private lateinit var deptInfoObserver: Observer<NetStateResponse<DeptRespInfo>>
	private lateinit var permissionObserver:  Observer<NetStateResponse<ArrayList<MenuPermission>>>
	private fun observeData() {
		deptInfoObserver = Observer {
			// A null response or status falls through to else, so cleared values cause no UI
			// change.
			when (it?.state?.status) {
				NetState.Status.LOADING -> {
					showLoading()
				}
				NetState.Status.SUCCESS -> {
					dismissLoading()
					// The list may be null or empty; showDeptPicker handles that case.
					showDeptPicker(it?.data?.list)
				}
				NetState.Status.ERROR -> {
					dismissLoading()
					// Errors carrying the CUSTOMER_ERROR code get no message here; any other error
					// shows its text anchored to the root.
					if (it.state.code != ApiErrorType.CUSTOMER_ERROR.errorCode) {
						ToastHelper.showAnchoredMessage(
							requireContext(),
							it.state.msg,
							requireView().findViewById(ViewIds.clayout_root)
						)
					}
				}
				else -> {}
			}
		}
		permissionObserver = Observer {
			when (it?.state?.status) {
				NetState.Status.LOADING -> {
					showLoading()
				}
				NetState.Status.SUCCESS -> {
					// The permissions are stored globally, then an empty string is posted on
					// "user_permission" so that listeners re-read AppConfig.menuPermissions.
					AppConfig.menuPermissions = it?.data
					LiveDataBus.getInstance().getChannel("user_permission", String::class.java).postValue("")
					dismissLoading()
				}
				NetState.Status.ERROR -> {
					dismissLoading()
					if (it.state.code != ApiErrorType.CUSTOMER_ERROR.errorCode) {
						// Permissions are set to null before the same notification; customer
						// errors leave the previous permissions and send no notification.
						AppConfig.menuPermissions = null
						LiveDataBus.getInstance().getChannel("user_permission", String::class.java).postValue("")
						val context = requireContext()
						ToastHelper.showError(context, "获取权限失败")
						ToastHelper.showAnchoredMessage(
							context,
							it.state.msg,
							requireView().findViewById(ViewIds.clayout_root)
						)
					}
				}
				else -> {}
			}
		}
		// Bound to viewLifecycleOwner, so delivery also stops when the view is destroyed.
		viewModel.menuLiveData.observe(viewLifecycleOwner, permissionObserver)
		viewModel.deptLiveData.observe(viewLifecycleOwner, deptInfoObserver)
	}

	private fun loadDepartments() {
		viewModel.loadDepartments()

	}

	private fun loadFactoryMenus(deptId: String?) {
		viewModel.loadFactoryMenus(deptId)
	}

	private fun showDeptPicker(depts: ArrayList<DeptInfo>?) {
		// A null or empty list shows a message and never builds or shows the picker.
		if (depts.isNullOrEmpty()) {
			ToastHelper.showAnchoredMessage(
				requireContext(),
				"未查询到部门",
				requireView().findViewById(ViewIds.clayout_root)
			)
			return
		}
		if (deptPicker == null) {
			// On selection the chosen department becomes the user's current one, row 0 is redrawn,
			// and menus for its deptId are requested, which feeds permissionObserver.
			deptPicker = OptionsPickerBuilder(requireContext(),
				OnOptionsSelectListener { options1, options2, options3, v ->
					AppConfig.user?.currentDept = depts[options1]
					adapter.notifyItemChanged(0)
					loadFactoryMenus(depts[options1].deptId)
				})
				.setLayoutRes(LayoutRes2.picker_select_role, CustomListener { v ->
					v.findViewById<TextView>(ViewIds.txt_confirm).singleClick(1000) {
						// returnData fires the select listener with the current wheel position,
						// then the picker closes.
						deptPicker?.returnData()
						deptPicker?.dismiss()
					}
				})
				.setContentTextSize(18)
				.setTextColorCenter(Color.parseColor("#157BC6"))
				.setTextColorOut(Color.parseColor("#666666"))
				.setDecorView(requireView().findViewById(ViewIds.clayout_root))
				.isDialog(false)
				.build()
		}
		// Preselect the user's current department
		for (index in depts.indices) {
			// Example: if the current deptId matches depts[2], the wheel starts at index 2; with
			// no match the picker keeps its earlier selection.
			if (AppConfig.user?.currentDept?.deptId == depts[index].deptId) {
				deptPicker?.setSelectOptions(index)
				break
			}
		}
		deptPicker?.setPicker(depts)
		deptPicker?.show()
	}

	private fun dismissLoading(){
		val ctx = this.context
		// Loading indicators exist only on a BaseActivity host; otherwise both helpers do nothing.
		if(ctx is BaseActivity ){
			ctx.dismissDialog()
		}
	}
	private fun showLoading(){
		val ctx = this.context
		if(ctx is BaseActivity ){
			ctx.showLoadingDialog()
		}
	}

	private fun releaseObservers() {
		deptPicker?.dismissImmediately()
		deptPicker = null
		// postValue takes effect later on the main thread, after both observers are removed, so
		// they do not see the null.
		viewModel.deptLiveData.postValue(null)
		viewModel.menuLiveData.postValue(null)
		viewModel.deptLiveData.removeObserver(deptInfoObserver)
		viewModel.menuLiveData.removeObserver(permissionObserver)
	}

	override fun dismiss() {
		// Cleanup runs before the fragment is removed, while the view model and picker are still
		// reachable.
		releaseObservers()
		super.dismiss()
	}

	override fun dismissAllowingStateLoss() {
		releaseObservers()
		super.dismissAllowingStateLoss()
	}

	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)
		if (BaseApplication.debugMode) {
			// In debug mode a watermark with the page names is attached to the dialog window.
			WaterMark.attachToDialog(this.dialog, BaseApplication.pageNames)
		}
	}
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Applies the no-title flag and a custom theme before the dialog is created.
		setStyle(STYLE_NO_TITLE, StyleIds.LeftSettingDialog)
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		// attachToRoot is false because the dialog fragment places the returned view itself.
		return inflater.inflate(
			LayoutRes2.main_dialog_left_setting,
			container,
			false
		)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		initListener()
		adapter.data = buildMenuItems()
		requireView().findViewById<RecyclerView>(ViewIds.recycler).adapter = adapter
		requireView().findViewById<RecyclerView>(ViewIds.recycler).layoutManager = LinearLayoutManager(requireContext())

		requireView().findViewById<TextView>(ViewIds.txt_version).text = AppVersionHelper.getVersionText(requireActivity())
		// Observers are registered after the views exist, because their handlers look up views
		// through requireView.
		observeData()
		Logger.initLogan()
	}

	override fun show(manager: FragmentManager, tag: String?) {
		// A fragment already registered under this tag is shown again rather than adding a second
		// instance.
		val oldFragment = manager.findFragmentByTag(tag)
		if (oldFragment == null) {
			super.show(manager, tag)
		} else {
			// An instance with this tag already exists, so show it instead of adding another
			val trans: FragmentTransaction = manager.beginTransaction()
			trans.show(oldFragment)
			// Allowing state loss lets the show go through even after the host has saved its
			// state.
			trans.commitAllowingStateLoss()
		}
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}

	private fun exitSafely(){
		// The token is cleared first, then AppInitializer exits the app with the possibly null
		// context.
		AppConfig.token = ""
		AppInitializer.getInstance().exitApp(context)
	}
}
