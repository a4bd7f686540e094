/*
 * Clears an EditText whose text is exactly "0" when it gains focus, and does nothing while
 * FeatureFlags reports blocked. The companion builds a static join point describing the
 * EditText.setText call once, when the class loads. Each clear is wrapped by ViewAspect's before
 * and after text hooks, which receive that join point.
 */
package app.remark.focus

import android.view.View
import android.widget.EditText
import com.ph.lib.business.utils.FeatureFlags
import com.gartedor.lib.tracker.point.ViewAspect
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * 备注 焦点处理器
 * 输入框获得焦点时，若内容为 "0" 则清空
 */

open class ClearZeroOnFocusListener : View.OnFocusChangeListener {
    companion object {
        private val pointcutRef: JoinPoint.StaticPart

        private fun initPointcut(): JoinPoint.StaticPart {
            val factory = Factory("ClearZeroOnFocusChangeListener.kt", ClearZeroOnFocusListener::class.java)
            return factory.makeSJP("method-call", factory.makeMethodSig("11", "setText", "android.widget.EditText", "java.lang.CharSequence", "text", "", "void"),
                    20)
        }

        init {
            pointcutRef = initPointcut()
        }
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (FeatureFlags.flags.isBlocked())
            return;
        if (hasFocus && v != null && v is EditText) {
            var etValue = v.text.toString()
            // Only the exact text "0" is cleared; text such as "0.0" or " 0" stays.
            if ("0" == etValue) {
                val joinPoint = Factory.makeJP(pointcutRef, this, v, "")
                try {
                    ViewAspect.aspectOf().setBeforeExecutionText(joinPoint)
                    v.setText("")
                } finally {
                    // Sits in finally so the after hook runs even if setText throws.
                    ViewAspect.aspectOf().setAfterExecutionText(joinPoint)
                }
            }
        }
    }
}
