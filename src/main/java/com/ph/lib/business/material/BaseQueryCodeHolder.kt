/*
 * Gives BaseQueryAdapter a concrete BaseViewHolder type with no extra behaviour.
 */
package com.ph.lib.business.material

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder

class BaseQueryCodeHolder(view: View) : BaseViewHolder(view) {

}
