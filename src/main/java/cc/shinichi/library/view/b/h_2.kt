/*
 * Open listener implementation with empty bodies for all five callbacks, so subclasses override
 * only the ones they need.
 */
package cc.shinichi.library.view.b

import cc.shinichi.library.view.subsampling.SubsamplingScaleImageView

open class h_2 : SubsamplingScaleImageView.h_2 {
    override fun b() {

    }

    override fun a(e: Exception) {

    }

    override fun d(e: Exception) {

    }

    override fun c() {

    }

    override fun f(e: Exception) {

    }
}
