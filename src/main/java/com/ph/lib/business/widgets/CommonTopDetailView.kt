/*
 * Builds a grid of caption and value cells from a list of column descriptions and one data object.
 * setData drops the serial-number column when the object's canShowSerialNumber returns false, then
 * splits the remaining columns into rows of rowCount cells. Each row becomes a caption row and a
 * value row, both horizontal LinearLayouts. Each cell's width share is written into the bean's
 * weight first, and the setup helpers then copy that weight into LayoutParams. Values are read
 * from the data object by reflection, either from a field named after the column code or from a
 * matching entry of its bindedCharacterList list.
 */
package com.ph.lib.business.widgets

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.measure.DensityUtils
import com.ph.arch.lib.common.business.utils.log.Logger
import com.ph.arch.lib.base.utils.singleClick
import com.ph.arch.lib.ui.text.AutoSplitTextView
import com.ph.lib.business.bean.DynamicColumnBean
import com.ph.arch.lib.common.business.bean.SpecificBean
import com.ph.lib.business.utils.ColumnTypeResolver

class CommonTopDetailView : LinearLayout {

    /**
     * Cells per row. setData uses it for row breaks and to pick each cell's weight by its position
     * in the row. The weight table covers positions one to four plus the row's last cell.
     */
    var rowCount = 5
    constructor(context: Context, set: AttributeSet?) : this(context,set,-1)
    constructor(context: Context, set: AttributeSet?, defStyle: Int) : super(context,set,defStyle) {
        init()
    }

    private fun init() {

    }

    /**
     * Rebuilds all children from list and obj. The list is changed in place: the hidden serial
     * column is removed from it, and every remaining bean has its weight overwritten. An empty
     * list returns before removeAllViews, so the previous cells stay on screen.
     */
    fun setData(list:ArrayList<DynamicColumnBean>, obj:Any){

        if(list.size<=0){
            return
        }

        var removeIndex = -1
        var index = 0
        for (bean in list) {

            try {
                if(bean.code=="serialNoPre"){
                    // Only the first serialNoPre bean is checked, and the scan stops once it
                    // returns false. If the method is missing or the call throws, the error is
                    // logged and the column is kept. A non-Boolean result also keeps it.
                    val method = obj.javaClass.getDeclaredMethod("canShowSerialNumber")
                    method.isAccessible=true
                    val invoke = method.invoke(obj)
                    if(invoke is Boolean && invoke != true){
                        removeIndex = index
                        break
                    }
                }

            }catch (e:Exception){
                Logger.logMessage("setData",e.message)
            }

            index++

        }
        // Removal waits until after the loop, so the list is not changed while it is being
        // iterated.
        if(removeIndex>-1){
            list.removeAt(removeIndex)
        }

        //动态获取行数
        val rowCountTmp = if (list.size%5 == 0) {
            // An exact multiple gives full rows only: 10 items with rowCount 5 give 2 rows.
            list.size/rowCount
        } else {
            // A remainder gets one extra row: 7 items give 7/5 + 1 = 2 rows, the last holding 2
            // cells.
            list.size/rowCount + 1
        }

        // Clearing before rebuilding keeps repeated setData calls from stacking new rows under the
        // old ones.
        this.removeAllViews()


        //第一行布局

        for(i in 0 until rowCountTmp){

            // layout1 holds the captions and layout2 the values. Cell k of one lines up with cell
            // k of the other because both get the same bean weight.
            val layout1 = LinearLayout(context)
            setupRowLayout(layout1, 0)
            this.addView(layout1)

            val layout2 = LinearLayout(context)
            setupRowLayout(layout2, 1)
            this.addView(layout2)

            // j starts at the row's first item and could run to the end of the list. The break on
            // the row's last cell stops it, so only the final row reaches list.size.
            for(j in  i*rowCount until  list.size){

                var item = list[j]

                // The 5th, 10th and later items close their rows. A full row's weights sum to
                // 425+370+370+320+260 = 1745.
                if((j+1)%rowCount == 0 && j>0){
                    //一行最后一个格子weight需要特殊处理
                    item.weight = 260

                    val titleText = TextView(context)
                    setupTextView(titleText,item,0,obj)
                    layout1.addView(titleText)

                    //根据数据类型添加相应内容的view
                    if (ColumnTypeResolver.resolveEditType(item)==1) {
                        // resolveEditType 1 gives an AutoSplitTextView, 0 a plain TextView and 2
                        // an image cell. Any other result adds a caption with no value cell in
                        // layout2.
                        val contentText = AutoSplitTextView(context)
                        setupAutoSplitTextView(contentText,item,1,obj)
                        layout2.addView(contentText)
                    } else if (ColumnTypeResolver.resolveEditType(item)==0) {
                        val contentText = TextView(context)
                        setupTextView(contentText,item,1,obj)
                        layout2.addView(contentText)
                    } else if (ColumnTypeResolver.resolveEditType(item)==2) {
                        val contentView = DynamicImgColumnView(context)
                        setupImgColumnView(contentView,item,obj)
                        layout2.addView(contentView)
                    }

                    break

                }else{
                    //设置weight
                    if((j+1)%rowCount == 1){
                        item.weight = 425
                    }else if((j+1)%rowCount == 2){
                        // In the last row the final cell widens so a partial row still sums to
                        // 1745: two items give 425+1320, three give 425+370+950, four give
                        // 425+370+370+580. A single leftover item gets 425 and, as the row's only
                        // weighted child, spans the whole width.
                        if(i  == rowCountTmp-1 && list.size%rowCount == 2){
                            item.weight = 1320
                        }else{
                            item.weight = 370
                        }
                    }else if((j+1)%rowCount == 3){
                        if(i  == rowCountTmp-1 && list.size%rowCount == 3){
                            item.weight = 950
                        }else{
                            item.weight = 370
                        }
                    }else if((j+1)%rowCount == 4){
                        if(i  == rowCountTmp-1 && list.size%rowCount == 4){
                            item.weight = 580
                        }else{
                            item.weight = 320
                        }
                    }


                    //新建控件，设置属性，并且添加到layout中
                    val titleText = TextView(context)
                    // Weights must be on the bean before these helpers run, because the helpers
                    // copy item.weight into LayoutParams.
                    setupTextView(titleText,item,0,obj)
                    layout1.addView(titleText)


                    //根据数据类型添加相应内容的view
                    if (ColumnTypeResolver.resolveEditType(item)==1) {
                        val contentText = AutoSplitTextView(context)
                        setupAutoSplitTextView(contentText,item,1,obj)
                        layout2.addView(contentText)
                    } else if (ColumnTypeResolver.resolveEditType(item)==0) {
                        val contentText = TextView(context)
                        setupTextView(contentText,item,1,obj)
                        layout2.addView(contentText)
                    } else if (ColumnTypeResolver.resolveEditType(item)==2) {
                        val contentView = DynamicImgColumnView(context)
                        setupImgColumnView(contentView,item,obj)
                        layout2.addView(contentView)
                    }


                }

            }

        }

    }

    /**
     * Type 0 is a caption row with 11dp above it and type 1 a value row with only 2dp, so each
     * value row sits close under its captions. Both rows are indented 20dp.
     */
    private fun setupRowLayout(layout1: LinearLayout?, type: Int) {

        if(layout1==null){
            return
        }

        val layoutParams3 = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        layoutParams3.leftMargin = DensityUtils.dpToPx(20)
        if (type%2 == 1) {
            layoutParams3.topMargin = DensityUtils.dpToPx(2)
        } else {
            layoutParams3.topMargin = DensityUtils.dpToPx(11)
        }
        layout1.setLayoutParams(layoutParams3)

        layout1.orientation = LinearLayout.HORIZONTAL
    }


    /**
     * Type 0 fills a caption from defaultName and tags it with the code. Any other type fills a
     * bold value read from the field named by item.code and tags it with the code plus Content.
     */
    private fun setupTextView(textView: TextView, item: DynamicColumnBean, type: Int, orderDetail: Any) {
        try {
            // Zero width plus a weight makes LinearLayout divide the row width in proportion to
            // the weights set in setData.
            val layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT)
            layoutParams.weight = item.weight.toFloat()
            textView.setLayoutParams(layoutParams)

            // item.color is used as a color resource id, not as a color value.
            textView.setTextColor(textView.context.resources.getColor(item.color))
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.textSize.toFloat())
            textView.setGravity(Gravity.LEFT)

            if (type==0) {
                textView.setTag(item.code)

                textView.setText(item.defaultName)

            }
            else {
                textView.setTag(item.code+"Content")

                textView.setTypeface(null, Typeface.BOLD)

                val c3 = orderDetail.javaClass
                // getDeclaredField finds only fields declared on orderDetail's own class, not
                // inherited ones. A null code or a missing field throws, which skips the text and
                // the right padding; the layout params, color and size are already applied.
                val declaredField1 = c3.getDeclaredField(item.code?:"")
                declaredField1.isAccessible=true
                val value = declaredField1.get(orderDetail)

                // A null field value shows as an empty string, and any other value shows its
                // toString form.
                textView.setText("${value?:""}")

            }

            textView.setPadding(0,0,DensityUtils.dpToPx(20),0)

        }catch (e:Exception){
            Logger.logMessage("textViewParams",e.message)
        }
    }


    /**
     * Only codes containing bindedCharacterList can load an image. Other codes leave the view
     * empty at wrap-content height.
     */
    private fun setupImgColumnView(contentView: DynamicImgColumnView, item: DynamicColumnBean, orderDetail: Any) {
        try {

            // a non-empty image value gets a fixed height, otherwise the view wraps its content
            var showImg = false

            if(item.code?.contains("bindedCharacterList")==true){

                val c3 = orderDetail.javaClass
                val declaredField1 = c3.getDeclaredField("bindedCharacterList")
                declaredField1.isAccessible=true
                val value = declaredField1.get(orderDetail)
                if(value!=null){
                    val code = item.code
                    var specId = "";
                    // Codes look like "bindedCharacterList:<id>"; the part after the first colon
                    // is matched against SpecificBean.characterId. With no colon, specId stays empty.
                    val index = code?.indexOf(":") ?: -1
                    if (index > -1) {
                        specId = item.code?.substring(index + 1).toString()
                    }

                    // A value of another type, or no SpecificBean with a matching characterId,
                    // leaves showImg false and loads nothing.
                    if (value is ArrayList<*>) {
                        for (i in value) {
                            if (i is SpecificBean) {
                                if (i.characterId == specId) {
                                    // An empty value is still passed to loadImage but keeps the
                                    // wrap-content height.
                                    showImg = i.value.isNotEmpty()
                                    contentView.loadImage(i.value)
                                    break
                                }
                            }
                        }
                    }
                }

            }

            // These params are reached only if nothing above threw, for example a missing
            // bindedCharacterList field.
            val layoutParams = LinearLayout.LayoutParams(0, if (showImg) DensityUtils.dpToPx(80) else LinearLayout.LayoutParams.WRAP_CONTENT)
            layoutParams.weight = item.weight.toFloat()
            contentView.setLayoutParams(layoutParams)

            contentView.setPadding(0,0,DensityUtils.dpToPx(20),0)

        }catch (e:Exception){
            Logger.logMessage("autoSplitTextViewParams",e.message)
        }
    }

    /**
     * type is not read here. The text comes either from the matching bindedCharacterList entry or
     * from the field named by item.code.
     */
    private fun setupAutoSplitTextView(contentView: AutoSplitTextView, item: DynamicColumnBean, type: Int, orderDetail: Any) {
        try {
            val layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT)
            layoutParams.weight = item.weight.toFloat()
            contentView.setLayoutParams(layoutParams)
            // The starting line limit comes from the bean. The click handler below replaces it
            // later.
            contentView.setMaxLines(item.maxLines)
            contentView.setTag(item.code+"Split")

            contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.textSize.toFloat())
            contentView.setTextColor(contentView.context.resources.getColor(item.color))
            contentView.setEllipsize(item.ellipsize)

            contentView.setTypeface(null, Typeface.BOLD)

            // tapping toggles between two lines and the full text
            contentView.singleClick(1000) {
                // A starting maxLines other than 2 is collapsed to 2 on the first tap. Later taps
                // alternate with Integer.MAX_VALUE.
                if (contentView.getMaxLines() == 2) {
                    contentView.setMaxLines(Integer.MAX_VALUE)
                }else {
                    contentView.setMaxLines(2)
                }
            }

            if(item.code?.contains("bindedCharacterList")==true){
                //判断本行字段的值
                val c3 = orderDetail.javaClass
                val declaredField1 = c3.getDeclaredField("bindedCharacterList")
                declaredField1.isAccessible=true
                val value = declaredField1.get(orderDetail)
                // A null list shows empty text. A non-null list with no matching entry leaves the
                // text unset.
                if(value==null){
                    contentView.setAutoSplitText("")
                }else{
                    //匹配到需要的那条值的
                    val code = item.code
                    // This parses the code the same way as setupImgColumnView: the id after the
                    // first colon, or empty when there is no colon.
                    var specId = "";
                    val index = code?.indexOf(":") ?: -1
                    if (index > -1) {
                        specId = item.code?.substring(index + 1).toString()
                    }
                    if (value is ArrayList<*>) {
                        for (i in value) {
                            if (i is SpecificBean) {
                                if (i.characterId == specId) {
                                    contentView.setAutoSplitText(i.value ?: "")
                                    break
                                }
                            }
                        }
                    }
                }

            }else{
                //判断本行字段的值
                val c3 = orderDetail.javaClass
                // Other codes read the field with exactly that name. A failure is logged and
                // leaves the view without text or right padding.
                val declaredField1 = c3.getDeclaredField(item.code?:"")
                declaredField1.isAccessible=true
                val value = declaredField1.get(orderDetail)

                contentView.setAutoSplitText("${value?:""}")
            }
            contentView.setPadding(0,0,DensityUtils.dpToPx(20),0)

        }catch (e:Exception){
            Logger.logMessage("autoSplitTextViewParams",e.message)
        }

    }


}
