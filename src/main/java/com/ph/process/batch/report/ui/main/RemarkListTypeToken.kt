package com.ph.process.batch.report.ui.main

import com.google.gson.reflect.TypeToken
import com.ph.lib.business.bean.RemarkBean

/**
 * 备注列表Gson的类描述
 */
class RemarkListTypeToken : TypeToken<ArrayList<RemarkBean>>()
