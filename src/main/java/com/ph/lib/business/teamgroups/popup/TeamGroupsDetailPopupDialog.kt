/*
 * Shows one team group's name, code and member names in a full-screen, title-less dialog with a
 * transparent window and a close row. The group comes in through the constructor and is only read
 * when the view is ready: onViewCreated fills the text views and wires the close button. In debug
 * mode a watermark is attached once the host activity is created. If the group is null, the texts
 * are left as the layout defines them.
 */
package com.ph.lib.business.teamgroups.popup

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialogFragment
import com.ph.arch.lib.base.application.BaseApplication
import com.ph.arch.lib.base.utils.singleClick
import app.watermark.WaterMark
import com.ph.lib.business.R
import com.ph.lib.business.bean.TeamGroupsBean

/**
 * Description 团队组详情信息弹窗类
 */
class TeamGroupsDetailPopupDialog(private val teamGroup: TeamGroupsBean?) :
    AppCompatDialogFragment() {

    /**
     * No-argument constructor, which the framework uses when it recreates the fragment; the group
     * is then null and bindData writes nothing.
     */
    constructor() : this(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // ColorDrawable(0) is fully transparent, so only the inflated layout's own background is
        // visible.
        dialog.window?.setBackgroundDrawable(ColorDrawable(0))
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.business_dialog_team_groups_popup_detail,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This has to run here and not earlier, because requireView() throws until onCreateView
        // has returned a view.
        bindData()
        initCloseListener()
    }

    private fun initCloseListener() {
        requireView().findViewById<LinearLayout>(R.id.llayout_close).singleClick(1000) {
            // dismissAllowingStateLoss lets the dialog close even after the host's state has been
            // saved, where dismiss() would throw.
            dismissAllowingStateLoss()
        }
    }

    /**
     * 绑定团队名称、团队编号及成员
     */
    private fun bindData() {
        teamGroup?.let {
            // Name and code are joined by three spaces on one line.
            requireView().findViewById<TextView>(R.id.txt_name).text = buildString {
                append(it.teamName)
                append("   ")
                append(it.teamCode)
            }
            // A null member list is shown as an empty text.
            requireView().findViewById<TextView>(R.id.txt_member).text =
                it.teamMembersName ?: ""
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (BaseApplication.debugMode) {
            // The dialog already exists at this point, because onCreateDialog runs before the
            // activity-created callback.
            WaterMark.attachToDialog(dialog, BaseApplication.pageNames)
        }
    }
}
