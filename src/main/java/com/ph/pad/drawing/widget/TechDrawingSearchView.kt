/*
 * Inflates a search field with delete and search icons into this vertical layout and wires up
 * their events. Each text change stores the text in mFiterData and shows the delete icon only
 * while there is text. The keyboard search action passes the current text to the callback, and the
 * delete icon passes null and empties the field. Until setCallBack is called, both events reach no
 * one.
 */
package com.ph.pad.drawing.widget

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.LinearLayout

import com.ph.arch.lib.base.utils.Callback
import com.ph.arch.lib.base.utils.singleClick
import com.ph.lib.business.widgets.PointEditText
import com.ph.pad.drawing.LayoutIds
import com.ph.pad.drawing.ViewIds

class TechDrawingSearchView : LinearLayout {
    constructor(context: Context, attr : AttributeSet?) : this(context, attr,-1)
    constructor(context: Context, attr : AttributeSet?, defStyleAttr : Int) : super(context, attr, defStyleAttr){
        orientation = VERTICAL
        initView()
    }

    /**
     * Null until the first text change, then the latest text.
     */
    var mFiterData : String? = null
    fun clearText() {
        // Triggers afterTextChanged, which hides the delete icon, but unlike the delete icon sends
        // no callback.
        findViewById<PointEditText>(ViewIds.txt_content).setText("")
    }
    private var searchCallBack : Callback<String?>? = null

    fun setCallBack(callBack: Callback<String?>) {
        searchCallBack = callBack
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(LayoutIds.tech_drawing_search_view, this)
        findViewById<ImageView>(ViewIds.img_delete).singleClick {
            // The callback gets null before the field is emptied; emptying it then hides this icon
            // through afterTextChanged.
            searchCallBack?.onCall(null)
            findViewById<PointEditText>(ViewIds.txt_content).setText("")
        }
        findViewById<ImageView>(ViewIds.img_search).singleClick {
        }
        findViewById<PointEditText>(ViewIds.txt_content).addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int) {

            }

            override fun afterTextChanged(editable: Editable?) {
                mFiterData = editable?.toString()?:""
                val isEmpty = mFiterData?.isEmpty()?:true
                // The delete button is only shown while there is text to clear
                if (isEmpty) {
                    findViewById<ImageView>(ViewIds.img_delete).visibility = View.GONE
                }
                else{
                    findViewById<ImageView>(ViewIds.img_delete).visibility = View.VISIBLE
                }
            }

        })
        findViewById<PointEditText>(ViewIds.txt_content).setOnEditorActionListener{ _, actionId, _ ->
            if(actionId == EditorInfo.IME_ACTION_SEARCH){
                // Read from the field, not mFiterData, which may still be null.
                val content = findViewById<PointEditText>(ViewIds.txt_content).text?.toString() ?: ""
                searchCallBack?.onCall(content)
                // True consumes the search action; any other action returns false so default
                // handling applies.
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
    }
}
