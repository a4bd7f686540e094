package app.remark.json

import com.ph.lib.business.bean.RemarkBean
import org.json.JSONArray
import org.json.JSONObject

/**
 * 备注 JSON 构建器
 * 按 dataType 生成备注记录的 JSON
 * - 1、2: 保存输入的 remark
 * - 3: 保存下拉选中的 optionValue
 * - 4: 保存图片列表（JSONArray 字符串）
 * JSON格式: [{"name":..., "code":..., "value":...}]
 */
object RemarkJsonBuilder {

    /**
     * 将备注列表构建为 JsonArray
     * 每条备注封装为 {"name", "code", "value"} 格式
     *
     * @param remarkList 需要保存的备注列表
     * @return JSONArray 实例
     */
    fun toRemarkJsonArray(remarkList: ArrayList<RemarkBean>): JSONArray {
        val values = JSONArray()
        // An empty list gives "[]" without entering the loop.
        if (remarkList.isEmpty()) {
            return values
        }
        // The try wraps the whole loop, so an exception stops all remaining items; entries already
        // added are still returned.
        try {
            remarkList.forEach {
                val value = JSONObject()
                value.put("name", it.realReportRemarkName)
                // A dataType other than 1 to 4 still adds an entry, but it carries only "name".
                when (it.dataType) {
                    1, 2 -> {
                        value.put("code", it.reportRemarkCode)
                        value.put("value", it.remark)
                    }
                    3 -> {
                        value.put("code", it.reportRemarkCode)
                        // When no option is selected, the value is null and JSONObject.put drops
                        // the "value" key.
                        value.put("value", it.option?.optionValue)
                    }
                    4 -> {
                        value.put("code", it.reportRemarkCode)
                        val valueItem = JSONArray()
                        it.imageList.forEach { image ->
                            valueItem.put(image)
                        }
                        // The images are stored as a JSON string, for example "[\"a\",\"b\"]", not
                        // as a nested array.
                        value.put("value", valueItem.toString())
                    }
                }
                values.put(value)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return values
    }

    /**
     * 将 RemarkBean 的图片列表序列化为 JSON 字符串
     *
     * @param remarkBean 备注项数据
     * @return 图片列表的 JSON 字符串，如: ["url1","url2"]；出错时返回空字符串
     */
    fun toImageJson(remarkBean: RemarkBean): String {
        // Returns "[]" for an empty image list; an empty string is returned only on an exception.
        return try {
            val ja = JSONArray()
            remarkBean.imageList.forEach { ja.put(it) }
            ja.toString()
        } catch (ex: Exception) {
            ex.printStackTrace()
            ""
        }
    }
}
