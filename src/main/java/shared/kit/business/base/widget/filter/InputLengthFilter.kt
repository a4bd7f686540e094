package shared.kit.business.base.widget.filter

import android.text.InputFilter

/**
 * Caps the length of what is typed into a login field (account / activation code).
 */
class InputLengthFilter(maxLength: Int = 50) : InputFilter.LengthFilter(maxLength)
