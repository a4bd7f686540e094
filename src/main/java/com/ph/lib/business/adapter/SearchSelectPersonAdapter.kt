/*
 * Lists ProcessBean entries, each showing a process name and code. A custom view holder looks up
 * its two TextViews once when it is created, and tapping a row passes that row's item to the
 * itemClick callback given at construction.
 */
package com.ph.lib.business.adapter

import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ph.lib.business.R
import com.ph.lib.business.bean.ProcessBean

import java.util.ArrayList

class SearchSelectPersonAdapter(data: ArrayList<ProcessBean>, private val itemClick:(ProcessBean?)->Unit) : BaseQuickAdapter<ProcessBean, SearchSelectPersonAdapter.SelectPersonViewHolder>(R.layout.business_search_select_progress_item,data){
        fun getItemClick(): (ProcessBean?) -> Unit {
            return itemClick
        }

        /**
         * Each bind replaces the row's click listener, so a recycled row reports the item it
         * currently shows, not the one it showed before.
         */
        override fun convert(helper: SelectPersonViewHolder, item: ProcessBean?) {
            val name = helper.getNameView()
            name!!.text = item?.processName
            val code = helper.getCodeView()
            code!!.text = item?.processCode
            helper.itemView.setOnClickListener { itemClick(item) }
        }

        inner class SelectPersonViewHolder(view: View) : BaseViewHolder(view){
            fun getNameView(): TextView? {
                return nameView
            }

            private  val nameView : TextView?
            private  val codeView : TextView?

            fun getCodeView(): TextView? {
                return codeView
            }

            /**
             * These lookups run once per holder rather than on every bind, so convert reuses the
             * same views each time the row is recycled.
             */
            init {
                nameView = view.findViewById(R.id.tv_name)
                codeView = view.findViewById(R.id.tv_code)

            }
        }


    }
