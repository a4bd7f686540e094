/*
 * Holds one list row's name and URL; type 0 marks a content row and 1 a title row.
 */
package com.ph.integrated.models

data class UrlBean(var name: String, var url: String, var type: Int = 0)//0=内容项，1=标题项
