/*
 * Runs the email step as a tab inside an EnterContactDetailsFragment parent, with the same
 * two-field check and account-creation request as the standalone page. refreshValidation also
 * reports to the parent through bothTabsFilled. The register flow comes from the parent, and the
 * fragment counts as visible only when the parent is visible too. Text and focus listeners keep
 * email, emailValid and emailsMatch current. OK disables the buttons and submits, and
 * onDialogDismissed enables them again.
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
import kotlinx.android.synthetic.main.fragment_register_enter_email_tab_page.*
import java.lang.ref.WeakReference

class RegisterEmailTabFragment : ChildPageFragment(), LoginCallbacks {
    /**
     * Trimmed email and its results from the last refreshValidation. Only that method writes them;
     * submitRegistration and the return-key watcher read them.
     */
    private var email = ""
    private var emailValid = false
    private var emailsMatch = false

    override fun onTabSelected() {
        SupercellId.sharedServices.analytics.trackView("Register Progress Step 1 - Email")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_register_enter_email_tab_page, container, false)
    }

    /**
     * Checks run in a fixed order: empty, then mismatch, then invalid. Each failure shows an error
     * key and stops before any request. An empty email always reports missing data, since an empty
     * confirm field matches it.
     */
    private fun submitRegistration() {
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

        // The email and opt-in are captured so the response handler works with exactly what was
        // posted.
        val currentEmail = email
        val acceptMarketing = acceptMarketingCheckBox.isChecked

        // The handlers run on the UI thread via Kovenant's successUi and failUi. The opt-in goes
        // out as the string true or false.
        SupercellId.sharedServices.apiClient.post("/api/account/create", mapOf(
                "lang" to SupercellId.sharedServices.localStore.language,
                "accept_marketing" to (if (acceptMarketing) "true" else "false"),
                "g-recaptcha-response" to "null",
                "email" to currentEmail
        )) successUi (RegisterResponseHandler(this, currentEmail, acceptMarketing) as (JSONObject) -> Unit) failUi (GenericErrorHandler(this) as (Exception) -> Unit)
    }

    private class TabEmailTextWatcher(private val fragment: RegisterEmailTabFragment) : SimpleTextWatcher {
        override fun afterTextChanged(s: Editable) {
            fragment.refreshValidation()
        }
    }

    private class TabEmailFocusListener(private val fragment: RegisterEmailTabFragment) : View.OnFocusChangeListener {
        override fun onFocusChange(v: View?, hasFocus: Boolean) {
            if (!hasFocus) {
                fragment.refreshValidation()
            }
        }
    }

    private class TabConfirmFocusListener(private val fragment: RegisterEmailTabFragment) : View.OnFocusChangeListener {
        override fun onFocusChange(v: View?, hasFocus: Boolean) {
            if (hasFocus) {
                fragment.refreshValidation()
            }
        }
    }

    private class TabConfirmTextWatcher(private val fragment: RegisterEmailTabFragment) : SimpleTextWatcher {
        override fun afterTextChanged(s: Editable) {
            // submit on return
            if (s.isNotEmpty() && s[s.lastIndex] == '\n') {
                // This deletion calls afterTextChanged again. The nested call finds no newline and
                // returns without acting.
                s.delete(s.lastIndex, s.lastIndex + 1)
                val activity = fragment.activity
                activity?.hideKeyboard()
                if (fragment.emailValid) {
                    fragment.okButton.performClick()
                }
            }
        }
    }

    /**
     * The row toggles the checkbox and writes the result into the parent's register flow, if there
     * is one.
     */
    private class TabAcceptMarketingClickListener(private val fragment: RegisterEmailTabFragment) : View.OnClickListener {
        override fun onClick(v: View) {
            val marketingView = fragment.acceptMarketingCheckBox
            marketingView.isChecked = !marketingView.isChecked
            fragment.registerFlow?.acceptMarketing = marketingView.isChecked
        }
    }

    private class TabClearRegistrationClickListener(private val fragment: RegisterEmailTabFragment) : View.OnClickListener {
        override fun onClick(v: View) {
            SupercellId.clearPendingRegistration()
            fragment.mainActivity?.navigateBack()
        }
    }

    /**
     * Disabling both buttons blocks duplicate submissions until onDialogDismissed enables them
     * again.
     */
    private class TabConfirmClickListener(private val fragment: RegisterEmailTabFragment) : View.OnClickListener {
        override fun onClick(v: View?) {
            fragment.okButton.isEnabled = false
            fragment.cancelButton.isEnabled = false
            fragment.submitRegistration()
        }
    }

    /**
     * The flow is taken from the parent container, so it is null when the parent is not an
     * EnterContactDetailsFragment.
     */
    override fun getRegisterFlow(): RegisterFlowFragment? = getParentContainer()?.registerFlow

    /**
     * True only when this fragment and its parent are both visible. A missing parent gives false.
     */
    override fun isVisibleToUser(): Boolean {
        return if (super.isVisibleToUser() && getParentContainer()?.userVisibleHint == true) true else false
    }

    /**
     * Safe cast returns null for any other parent type, and every caller handles that null.
     */
    fun getParentContainer(): EnterContactDetailsFragment? {
        return parentFragment as? EnterContactDetailsFragment
    }

    /**
     * Holds the fragment weakly so the pending string request does not keep it alive. The text
     * gets a terms URLSpan built from the API URL, or stays plain if replaceExpression returns
     * null.
     */
    private class TabTermsUrlHandler(private val fragmentRef: WeakReference<RegisterEmailTabFragment>) : (String) -> Unit {
        override fun invoke(value: String) {
            val fragment = fragmentRef.get() ?: return
            fragment.termsTextView?.text = SpanTextKt.replaceExpression(value, null, URLSpan(fragment.getString(R.string.terms_url, SupercellId.sharedServices.config.apiUrl)), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) ?: value
        }
    }

    /**
     * Same pattern as the terms callback, using the privacy URL resource.
     */
    private class TabPrivacyUrlHandler(private val fragmentRef: WeakReference<RegisterEmailTabFragment>) : (String) -> Unit {
        override fun invoke(value: String) {
            val fragment = fragmentRef.get() ?: return
            fragment.privacyTextView?.text = SpanTextKt.replaceExpression(value, null, URLSpan(fragment.getString(R.string.privacy_url, SupercellId.sharedServices.config.apiUrl)), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) ?: value
        }
    }

    private fun refreshValidation() {
        val emailStr: String = emailEditText.text.toString().trim()
        val valid = EmailValidator.isValid(emailStr)

        // The scale-up from 0 to 1 over 300 ms plays only on the change from hidden to shown, not
        // on every keystroke.
        if (validImageView.visibility == View.GONE && valid) {
            validImageView.scaleX = 0f
            validImageView.scaleY = 0f
            validImageView.animate().scaleX(1f).scaleY(1f).setDuration(300L).setInterpolator(Interpolators.BACK).start()
        }
        validImageView.visibility = if (valid) View.VISIBLE else View.GONE

        // Trimming both sides means the newline typed into the confirm field does not count as a
        // mismatch.
        val emailMatches = confirmEditText.text.toString().trim() == emailStr
        if (confirmValidImageView.visibility == View.GONE && valid && emailMatches) {
            confirmValidImageView.scaleX = 0f
            confirmValidImageView.scaleY = 0f
            confirmValidImageView.animate().scaleX(1f).scaleY(1f).setDuration(300L).setInterpolator(Interpolators.BACK).start()
        }
        confirmValidImageView.visibility = if (valid && emailMatches) View.VISIBLE else View.GONE

        // Tells the parent whether this tab is complete. The value is dropped when there is no
        // matching parent.
        getParentContainer()?.bothTabsFilled = valid && emailMatches

        // Dimming only changes the look, so OK still responds and submitRegistration reports the
        // problem.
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

        // Undone in onDestroyView, so dialog callbacks reach the fragment only while its view
        // exists.
        mainActivity?.addListener(this)

        // Set before the watchers are attached so the prefill fires none of them. The following
        // refreshValidation syncs the icons, parent flag and stored fields.
        emailEditText.setText(getEmail())
        refreshValidation()
        emailEditText.addTextChangedListener(TabEmailTextWatcher(this))
        emailEditText.onFocusChangeListener = TabEmailFocusListener(this)

        confirmEditText.onFocusChangeListener = TabConfirmFocusListener(this)
        // The confirm field shares the email watcher class, so edits to either field revalidate
        // both.
        confirmEditText.addTextChangedListener(TabEmailTextWatcher(this))
        // Added after the validation watcher, so the stored state is current when a return key
        // submits.
        confirmEditText.addTextChangedListener(TabConfirmTextWatcher(this))

        // The checkbox is restored from the register flow and is unchecked without one.
        acceptMarketingCheckBox.isChecked = registerFlow?.acceptMarketing ?: false
        acceptMarketingCheckBoxRow.setOnClickListener(TabAcceptMarketingClickListener(this))
        cancelButton.setOnClickListener(TabClearRegistrationClickListener(this))
        okButton.setOnClickListener(TabConfirmClickListener(this))
        // LinkMovementMethod lets the URLSpans added by the callbacks respond to taps.
        termsTextView.movementMethod = LinkMovementMethod.getInstance()
        termsTextView.linksClickable = true
        privacyTextView.movementMethod = LinkMovementMethod.getInstance()
        privacyTextView.linksClickable = true

        val weakSelf = WeakReference(this)
        SupercellId.sharedServices.localStore.requestString("register_terms_text", TabTermsUrlHandler(weakSelf))
        SupercellId.sharedServices.localStore.requestString("register_privacy_text", TabPrivacyUrlHandler(weakSelf))
    }
}
