/*
 * Orders ProcessLetterBean items by spell, putting those whose first character is an uppercase
 * ASCII letter ahead of all others and using String.compareTo within each group; for example,
 * "Zoe" comes before "abc".
 */
package com.ph.main.utils

import com.ph.main.models.ProcessLetterBean

class ProcessLetterComparator : Comparator<ProcessLetterBean> {

    override fun compare(o1: ProcessLetterBean, o2: ProcessLetterBean): Int {
        // 判断首字母是否是大写英文字母
        return if (o1.spell[0] in 'A'..'Z' && o2.spell[0] in 'A'..'Z') { // 二者都是 首字母大写
            o1.spell.compareTo(o2.spell)
        } else if (o1.spell[0] !in 'A'..'Z' && o2.spell[0] !in 'A'..'Z') { // 二者都不是 首字母大写
            o1.spell.compareTo(o2.spell)
        } else {
            if (o1.spell[0] >= 'A' && o1.spell[0] <= 'Z') {//首字母大写的排在前面
                -1
            } else {
                1
            }
        }
    }
}
