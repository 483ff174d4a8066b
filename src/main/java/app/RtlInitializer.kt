/*
 * True when the configured locale lays text out right to left, as TextUtils derives it from the
 * locale's language and script.
 */
package app

import android.text.TextUtils
import android.view.View
import com.sellerex.id.IdConfiguration

class RtlInitializer(private val configuration: IdConfiguration) : () -> Boolean {
    override fun invoke(): Boolean {
        return TextUtils.getLayoutDirectionFromLocale(configuration.locale) == View.LAYOUT_DIRECTION_RTL
    }
}
