/*
 * Collects an email address typed twice plus a marketing opt-in, checks them as the user types,
 * and posts them to the account-creation endpoint. Text watchers and focus listeners on both
 * fields call refreshValidation. It updates the tick icons, dims the OK button and stores email,
 * emailValid and emailsMatch, the only state read by submitRegistration and the return-key
 * watcher. OK disables both buttons before submitting, and onDialogDismissed turns them back on.
 * onViewCreated wires every listener, registers the fragment with the main activity until
 * onDestroyView, and fills the terms and privacy texts through weakly held callbacks.
 */
package app.register.email

import android.os.Bundle
import android.text.Editable
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.animation.Interpolators
import app.core.config.EmailValidator
import app.core.config.SpanTextKt
import app.core.config.ViewExtensionsKt
import app.hideKeyboard
import app.mainActivity
import app.ui.animation.LoginCallbacks
import app.ui.animation.LoginDialog
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import nl.komponents.kovenant.ui.failUi
import nl.komponents.kovenant.ui.successUi
import org.json.JSONObject
import kotlinx.android.synthetic.main.fragment_register_enter_email_page.*
import java.lang.ref.WeakReference

class RegisterEmailPageFragment : ChildPageFragment(), LoginCallbacks {
    /**
     * Trimmed email text and its results as of the last refreshValidation call. They start empty
     * and false, and only refreshValidation writes them.
     */
    private var email = ""
    private var emailValid = false
    private var emailsMatch = false

    override fun onTabSelected() {
        SupercellId.sharedServices.analytics.trackView("Register Progress Step 1")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_register_enter_email_page, container, false)
    }

    /**
     * The checks run in a fixed order and each shows an error key and returns without sending
     * anything. An empty email always reports missing data, even though an empty confirm field
     * counts as matching it.
     */
    fun submitRegistration() {
        if (email.isEmpty()) {
            mainActivity?.showError("missing_required_data")
            return
        }

        if (!emailsMatch) {
            mainActivity?.showError("email_addresses_do_not_match")
            return
        }

        if (!emailValid) {
            mainActivity?.showError("invalid_email_address")
            return
        }

        // The email and opt-in are captured here so the response handler gets exactly the values
        // that were sent, even if the fields change while the request is pending.
        val currentEmail = email
        val acceptMarketing = acceptMarketingCheckBox.isChecked

        // Kovenant's successUi and failUi run their handlers on the UI thread once the request
        // settles. accept_marketing is sent as the string true or false.
        SupercellId.sharedServices.apiClient.post("/api/account/create", mapOf(
                "lang" to SupercellId.sharedServices.localStore.language,
                "accept_marketing" to (if (acceptMarketing) "true" else "false"),
                "g-recaptcha-response" to "null",
                "email" to currentEmail
        )) successUi (RegisterResponseHandler(this, currentEmail, acceptMarketing) as (JSONObject) -> Unit) failUi (GenericErrorHandler(this) as (Exception) -> Unit)
    }

    private class ValidationTextWatcher(private val fragment: RegisterEmailPageFragment) : SimpleTextWatcher {
        override fun afterTextChanged(s: Editable) {
            fragment.refreshValidation()
        }
    }

    private class InputWatcher(private val fragment: RegisterEmailPageFragment) : SimpleTextWatcher {
        override fun afterTextChanged(s: Editable) {
            // submit on return
            if (s.isNotEmpty() && s[s.lastIndex] == '\n') {
                // Deleting the newline fires afterTextChanged again. That nested call sees no
                // trailing newline and does nothing.
                s.delete(s.lastIndex, s.lastIndex + 1)
                val activity = fragment.activity
                activity?.hideKeyboard()
                if (fragment.emailValid) {
                    fragment.okButton.performClick()
                }
            }
        }
    }

    private class EmailFocusListener(private val fragment: RegisterEmailPageFragment) : View.OnFocusChangeListener {
        override fun onFocusChange(v: View?, hasFocus: Boolean) {
            if (!hasFocus) {
                fragment.refreshValidation()
            }
        }
    }

    /**
     * A click anywhere on the row flips the checkbox and copies the new state into the register
     * flow. With no register flow, only the checkbox changes.
     */
    private class AcceptMarketingClickListener(private val fragment: RegisterEmailPageFragment) : View.OnClickListener {
        override fun onClick(v: View) {
            val marketingView = fragment.acceptMarketingCheckBox
            marketingView.isChecked = !marketingView.isChecked
            fragment.registerFlow?.acceptMarketing = marketingView.isChecked
        }
    }

    private class ClearRegistrationClickListener(private val fragment: RegisterEmailPageFragment) : View.OnClickListener {
        override fun onClick(v: View) {
            SupercellId.clearPendingRegistration()
            fragment.mainActivity?.navigateBack()
        }
    }

    /**
     * Both buttons are disabled first so repeated taps cannot start a second request. They are
     * enabled again only through onDialogDismissed.
     */
    private class ConfirmClickListener(private val fragment: RegisterEmailPageFragment) : View.OnClickListener {
        override fun onClick(v: View?) {
            fragment.okButton.isEnabled = false
            fragment.cancelButton.isEnabled = false
            fragment.submitRegistration()
        }
    }

    /**
     * The weak reference lets the string request finish without keeping the fragment alive. If the
     * fragment was collected or its view is gone, nothing is updated.
     */
    private class TermsUrlHandler(private val fragmentRef: WeakReference<RegisterEmailPageFragment>) : (String) -> Unit {
        override fun invoke(value: String) {
            val fragment = fragmentRef.get() ?: return
            fragment.termsTextView?.text = fragment.createLinkText(value, fragment.getString(R.string.terms_url, SupercellId.sharedServices.config.apiUrl))
        }
    }

    private class PrivacyUrlHandler(private val fragmentRef: WeakReference<RegisterEmailPageFragment>) : (String) -> Unit {
        override fun invoke(value: String) {
            val fragment = fragmentRef.get() ?: return
            fragment.privacyTextView?.text = fragment.createLinkText(value, fragment.getString(R.string.privacy_url, SupercellId.sharedServices.config.apiUrl))
        }
    }

    private class PhoneFocusListener(private val fragment: RegisterEmailPageFragment) : View.OnFocusChangeListener {
        override fun onFocusChange(v: View?, hasFocus: Boolean) {
            if (hasFocus) {
                fragment.refreshValidation()
            }
        }
    }

    /**
     * Passes the text, a null argument and a URLSpan for url to replaceExpression. If that returns
     * null, the plain text is shown without a link.
     */
    fun createLinkText(value: CharSequence, url: String): CharSequence {
        return SpanTextKt.replaceExpression(value, null, URLSpan(url), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) ?: value
    }

    /**
     * Returns null while the fragment has no view.
     */
    fun findCachedView(id: Int): View? = view?.findViewById(id)

    fun refreshValidation() {
        val emailStr: String = emailEditText.text.toString().trim()
        val valid = EmailValidator.isValid(emailStr)

        // The pop-in animation scales from 0 to 1 over 300 ms. It runs only when the tick goes
        // from hidden to shown, so typing on an already valid address does not replay it.
        if (validImageView.visibility == View.GONE && valid) {
            validImageView.scaleX = 0f
            validImageView.scaleY = 0f
            validImageView.animate().scaleX(1f).scaleY(1f).setDuration(300L).setInterpolator(Interpolators.BACK).start()
        }
        validImageView.visibility = if (valid) View.VISIBLE else View.GONE

        // Both sides are trimmed, so a trailing newline or spaces in the confirm field do not
        // break the match.
        val emailMatches = confirmEditText.text.toString().trim() == emailStr
        if (confirmValidImageView.visibility == View.GONE && valid && emailMatches) {
            confirmValidImageView.scaleX = 0f
            confirmValidImageView.scaleY = 0f
            confirmValidImageView.animate().scaleX(1f).scaleY(1f).setDuration(300L).setInterpolator(Interpolators.BACK).start()
        }
        confirmValidImageView.visibility = if (valid && emailMatches) View.VISIBLE else View.GONE

        // OK is dimmed, not disabled, so it still takes clicks and submitRegistration explains
        // what is wrong.
        ViewExtensionsKt.setDimmed(okButton, !valid || !emailMatches)

        email = emailStr
        emailValid = valid
        emailsMatch = emailMatches
    }

    override fun onDialogDismissed(dialog: LoginDialog) {
        okButton.isEnabled = true
        cancelButton.isEnabled = true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mainActivity?.removeListener(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Paired with removeListener in onDestroyView, so dialog callbacks reach this fragment
        // only while it has a view.
        mainActivity?.addListener(this)

        // The prefill is set before any watcher is attached, so it fires none. The explicit
        // refreshValidation then brings the icons and stored fields in line with it.
        emailEditText.setText(getEmail())
        refreshValidation()
        emailEditText.addTextChangedListener(ValidationTextWatcher(this))
        emailEditText.onFocusChangeListener = EmailFocusListener(this)

        confirmEditText.onFocusChangeListener = PhoneFocusListener(this)
        confirmEditText.addTextChangedListener(ValidationTextWatcher(this))
        // Added after the validation watcher, so the stored fields are refreshed before a return
        // key can submit.
        confirmEditText.addTextChangedListener(InputWatcher(this))

        // The checkbox is restored from the register flow and is unchecked when there is none.
        acceptMarketingCheckBox.isChecked = registerFlow?.acceptMarketing ?: false
        acceptMarketingCheckBoxRow.setOnClickListener(AcceptMarketingClickListener(this))
        cancelButton.setOnClickListener(ClearRegistrationClickListener(this))
        okButton.setOnClickListener(ConfirmClickListener(this))
        // LinkMovementMethod makes the URLSpans set by the terms and privacy callbacks clickable.
        termsTextView.movementMethod = LinkMovementMethod.getInstance()
        termsTextView.linksClickable = true
        privacyTextView.movementMethod = LinkMovementMethod.getInstance()
        privacyTextView.linksClickable = true

        // Both callbacks share one weak reference to this fragment.
        val weakSelf = WeakReference(this)
        SupercellId.sharedServices.localStore.requestString("register_terms_text", TermsUrlHandler(weakSelf))
        SupercellId.sharedServices.localStore.requestString("register_privacy_text", PrivacyUrlHandler(weakSelf))
    }
}
