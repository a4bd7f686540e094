/*
 * Shows a header of four order and drawing identifiers read from the launching Intent, above seven
 * tabs that each own one fragment in a shared container. A tab click runs that tab's select
 * method, which stores its index in currentTab, marks only that tab view as selected and calls
 * showCurrentFragment. showCurrentFragment opens one transaction, hides every fragment created so
 * far, then adds the chosen fragment on first use or shows the existing one, and commits. The
 * start companion function packs the four identifiers into the Intent extras that this screen
 * reads back.
 */
package com.ph.pad.drawing.ui.base

import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentTransaction
import com.ph.arch.lib.base.utils.singleClick
import com.ph.arch.lib.common.business.activity.BaseLoadingActivity
import com.ph.arch.lib.common.business.activity.BaseToolBarActivity
import com.ph.pad.drawing.LayoutIds
import com.ph.pad.drawing.ViewIds
import kotlinx.android.synthetic.main.activity_base_information_hg.*

/**
 * 基本信息页面
 */
class BaseInformationActivity : BaseLoadingActivity() {

    // Index of the selected tab, 0 to 6. The select methods set it and showCurrentFragment reads
    // it to pick which fragment to add or show. It starts at 0, matching the tab that onPreInit
    // selects.
    private var currentTab = 0

    // Each tab fragment stays null until its tab is first shown. Non-null means it was added,
    // which is how showCurrentFragment chooses between add and show, and how hideAllFragments
    // skips tabs never opened.
    private var pictureInfoFragment: WebViewFragment? = null

    private var productFragment: WebViewFragment? = null

    private var technologyFragment: WebViewFragment? = null

    private var equipmentFragment: WebViewFragment? = null

    private var yiFragment: WebViewFragment? = null

    private var materialFragment: WebViewFragment? = null

    // Only the tab at index 6 uses this fragment type, and it receives two identifiers and no
    // integer code.
    private var specialFragment: SpecialRequirementListFragment? = null

    // Holds the transaction most recently begun by showCurrentFragment. A new one is opened on
    // every tab switch and committed before that call returns.
    private var transaction: FragmentTransaction? = null

    override fun getLayoutId(): Int? = LayoutIds.activity_base_information_hg

    override fun initViews() {

    }

    override fun initData() {

    }

    override fun onPreInit() {
        super.onPreInit()
        BaseToolBarActivity.ToolBar(this).setTitle("基本信息")

        // An extra is null when start was given null for it. The matching header text view then
        // shows nothing.
        val productOrderNo = intent.getStringExtra("productOrderNo")
        val partDrawing = intent.getStringExtra("partDrawing")
        val projectDrawing = intent.getStringExtra("projectDrawing")
        val taskNo = intent.getStringExtra("taskNo")

        txt_mto.text = productOrderNo

        txt_sale_order_no.text = projectDrawing

        txt_material_code.text = partDrawing

        txt_task_order_no.text = taskNo

        // Selecting tab 0 here creates the first fragment so the container is filled on launch.
        // The other fragments are created only when their tabs are clicked.
        selectPictureInfoTab()
    }

    override fun initListeners() {
        // Tab clicks are debounced by 1000 ms
        tab_by_picture_info.singleClick(1000) {
            selectPictureInfoTab()
        }
        tab_by_product.singleClick(1000) {
            selectProductTab()
        }
        tab_by_equipment.singleClick(1000) {
            selectEquipmentTab()
        }
        tab_by_material.singleClick(1000) {
            selectMaterialTab()
        }
        tab_by_special.singleClick(1000) {
            selectSpecialTab()
        }
        tab_by_technology.singleClick(1000) {
            selectTechnologyTab()
        }
        tab_by_yi.singleClick(1000) {
            selectYiTab()
        }
    }

    // Hides every fragment that already exists, so that once the caller adds or shows one
    // fragment, only that one is visible. Fragments still null were never added and need no
    // hiding. The hide calls are queued on the passed transaction and take effect only when it is
    // committed.
    private fun hideAllFragments(transaction: FragmentTransaction?) {
        if (pictureInfoFragment != null) transaction?.hide(pictureInfoFragment!!)
        if (productFragment != null) transaction?.hide(productFragment!!)
        if (technologyFragment != null) transaction?.hide(technologyFragment!!)
        if (equipmentFragment != null) transaction?.hide(equipmentFragment!!)
        if (materialFragment != null) transaction?.hide(materialFragment!!)
        if (yiFragment != null) transaction?.hide(yiFragment!!)
        if (specialFragment != null) transaction?.hide(specialFragment!!)
    }

    // Each select method follows the same pattern. It sets currentTab, sets isSelected true on its
    // own tab view and false on the other six, then rebuilds the visible fragment. A new tab view
    // would also have to be cleared in every other select method to keep exactly one selected.
    private fun selectPictureInfoTab() {
        currentTab = 0
        tab_by_picture_info.isSelected = true
        tab_by_yi.isSelected = false
        tab_by_technology.isSelected = false
        tab_by_special.isSelected = false
        tab_by_material.isSelected = false
        tab_by_equipment.isSelected = false
        tab_by_product.isSelected = false
        showCurrentFragment()
    }

    private fun selectProductTab() {
        currentTab = 1
        tab_by_product.isSelected = true
        tab_by_picture_info.isSelected = false
        tab_by_yi.isSelected = false
        tab_by_technology.isSelected = false
        tab_by_special.isSelected = false
        tab_by_material.isSelected = false
        tab_by_equipment.isSelected = false
        showCurrentFragment()
    }

    private fun selectTechnologyTab() {
        currentTab = 2
        tab_by_technology.isSelected = true
        tab_by_product.isSelected = false
        tab_by_yi.isSelected = false
        tab_by_picture_info.isSelected = false
        tab_by_special.isSelected = false
        tab_by_material.isSelected = false
        tab_by_equipment.isSelected = false
        showCurrentFragment()
    }

    private fun selectEquipmentTab() {
        currentTab = 3
        tab_by_equipment.isSelected = true
        tab_by_product.isSelected = false
        tab_by_yi.isSelected = false
        tab_by_picture_info.isSelected = false
        tab_by_special.isSelected = false
        tab_by_material.isSelected = false
        tab_by_technology.isSelected = false
        showCurrentFragment()
    }

    private fun selectYiTab() {
        currentTab = 4
        tab_by_yi.isSelected = true
        tab_by_product.isSelected = false
        tab_by_equipment.isSelected = false
        tab_by_picture_info.isSelected = false
        tab_by_special.isSelected = false
        tab_by_material.isSelected = false
        tab_by_technology.isSelected = false
        showCurrentFragment()
    }

    private fun selectMaterialTab() {
        currentTab = 5
        tab_by_material.isSelected = true
        tab_by_product.isSelected = false
        tab_by_equipment.isSelected = false
        tab_by_picture_info.isSelected = false
        tab_by_special.isSelected = false
        tab_by_yi.isSelected = false
        tab_by_technology.isSelected = false
        showCurrentFragment()
    }

    private fun selectSpecialTab() {
        currentTab = 6
        tab_by_special.isSelected = true
        tab_by_product.isSelected = false
        tab_by_equipment.isSelected = false
        tab_by_picture_info.isSelected = false
        tab_by_material.isSelected = false
        tab_by_yi.isSelected = false
        tab_by_technology.isSelected = false
        showCurrentFragment()
    }

    // Reads the Intent extras again on each call and chooses which identifier each tab's fragment
    // gets first. Tabs 0 to 2 pass projectDrawing, tabs 3, 4 and 6 pass productOrderNo, and tab 5
    // passes taskNo. partDrawing is always second. The integer given to WebViewFragment is
    // currentTab plus one, running from 1 to 6.
    private fun showCurrentFragment() {
        // The hide step and the add or show step share this one transaction, so the whole switch
        // is applied as a single change when it is committed.
        transaction = supportFragmentManager.beginTransaction()
        hideAllFragments(transaction!!)

        val productOrderNo = intent.getStringExtra("productOrderNo")
        val partDrawing = intent.getStringExtra("partDrawing")
        val projectDrawing = intent.getStringExtra("projectDrawing")
        val taskNo = intent.getStringExtra("taskNo")

        // Each tab's fragment is created once, then only shown again
        when (currentTab) {
            0 -> {
                if (pictureInfoFragment == null) {
                    pictureInfoFragment = WebViewFragment()
                    pictureInfoFragment!!.putArguments(projectDrawing, partDrawing, 1)
                    transaction?.add(ViewIds.flayout_fragment_container_hg, pictureInfoFragment!!)
                } else {
                    transaction?.show(pictureInfoFragment!!)
                }

                // commit schedules the transaction rather than running it at once. The hide and
                // the add or show are applied on a later main-thread pass, not before this method
                // returns.
                transaction!!.commit()
            }
            1 -> {
                if (productFragment == null) {
                    productFragment = WebViewFragment()
                    productFragment!!.putArguments(projectDrawing, partDrawing, 2)
                    transaction?.add(ViewIds.flayout_fragment_container_hg, productFragment!!)
                } else {
                    transaction?.show(productFragment!!)
                }

                transaction!!.commit()
            }
            2 -> {
                if (technologyFragment == null) {
                    technologyFragment = WebViewFragment()
                    technologyFragment!!.putArguments(projectDrawing, partDrawing, 3)
                    transaction?.add(ViewIds.flayout_fragment_container_hg, technologyFragment!!)
                } else {
                    transaction?.show(technologyFragment!!)
                }

                transaction!!.commit()
            }
            3 -> {
                if (equipmentFragment == null) {
                    equipmentFragment = WebViewFragment()
                    equipmentFragment!!.putArguments(productOrderNo, partDrawing, 4)
                    transaction?.add(ViewIds.flayout_fragment_container_hg, equipmentFragment!!)
                } else {
                    transaction?.show(equipmentFragment!!)
                }

                transaction!!.commit()
            }
            4 -> {
                if (yiFragment == null) {
                    yiFragment = WebViewFragment()
                    yiFragment!!.putArguments(productOrderNo, partDrawing, 5)
                    transaction?.add(ViewIds.flayout_fragment_container_hg, yiFragment!!)
                } else {
                    transaction?.show(yiFragment!!)
                }

                transaction!!.commit()
            }
            5 -> {
                if (materialFragment == null) {
                    materialFragment = WebViewFragment()
                    materialFragment!!.putArguments(taskNo, partDrawing, 6)
                    transaction?.add(ViewIds.flayout_fragment_container_hg, materialFragment!!)
                } else {
                    transaction?.show(materialFragment!!)
                }

                transaction!!.commit()
            }
            6 -> {
                if (specialFragment == null) {
                    specialFragment = SpecialRequirementListFragment()
                    specialFragment!!.putArguments(productOrderNo, partDrawing)
                    transaction?.add(ViewIds.flayout_fragment_container_hg, specialFragment!!)
                } else {
                    transaction?.show(specialFragment!!)
                }

                transaction!!.commit()
            }
            else -> {
                if (pictureInfoFragment == null) {
                    pictureInfoFragment = WebViewFragment()
                    pictureInfoFragment!!.putArguments(productOrderNo, partDrawing, 1)
                    transaction?.add(ViewIds.flayout_fragment_container_hg, pictureInfoFragment!!)
                } else {
                    transaction?.show(pictureInfoFragment!!)
                }

                transaction!!.commit()
            }
        }
    }

    companion object {
        /**
         * Starts this screen with the four identifiers stored as string extras. They use the same
         * keys that onPreInit and showCurrentFragment read, and any of them may be null.
         */
        fun start(context: Context, projectDrawing: String?, partDrawing: String?, taskNo: String?, productOrderNo: String?) {
            context.startActivity(Intent(context, BaseInformationActivity::class.java)
                .putExtra("projectDrawing", projectDrawing)
                .putExtra("partDrawing", partDrawing)
                .putExtra("taskNo", taskNo)
                .putExtra("productOrderNo", productOrderNo))
        }
    }
}
