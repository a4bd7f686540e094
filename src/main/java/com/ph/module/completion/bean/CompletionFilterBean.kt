/*
 * Holds the completion screen's filter values as a Serializable bean: card, process and material
 * fields plus an Int completion value. copy builds a separate instance, and clear resets this one
 * to the same values a new instance starts with.
 */
package com.ph.module.completion.bean

import java.io.Serializable

class CompletionFilterBean : Serializable {
    
    var cardNo: String = ""
    var processId: String = ""
    var processCode: String = ""
    var processName: String = ""
    var materialId: String = ""
    var materialCode: String = ""
    var materialSpec: String = ""
    /**
     * Int field defaulting to -1. Both clear and copy set it back to -1.
     */
    var completion = -1
    
    
    /**
     * The copy is a new instance, so changing it leaves this filter as it was.
     */
    fun copy(): CompletionFilterBean {
        val copy = CompletionFilterBean()
        copy.cardNo = cardNo
        copy.processId = processId
        copy.processCode = processCode
        copy.processName = processName
        copy.materialId = materialId
        copy.materialCode = materialCode
        copy.materialSpec = materialSpec
        copy.completion = -1
        return copy
    }

    /**
     * Resets every field to its declared default, so a cleared bean matches a freshly built one.
     */
    fun clear(){
        cardNo = ""
        processId = ""
        processCode = ""
        processName = ""
        materialId = ""
        materialCode = ""
        materialSpec = ""
        completion = -1
    }
    
}
