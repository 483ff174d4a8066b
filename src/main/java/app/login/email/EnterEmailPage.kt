/*
 * Collects an email address for login, validates it and posts it to the account login endpoint.
 * Typing and losing focus both run updateEmailField. That method trims the text, caches the
 * address and its validity in fields, toggles a check mark and dims or undims the OK button.
 * Pressing OK disables both buttons, then submitLogin reads the cached fields rather than the
 * widget. The buttons are enabled again when a login dialog is dismissed, which is why the page
 * registers itself with the main activity while its view exists.
 */
package app.login.email

import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.animation.Interpolators
import app.mainActivity
import app.ui.animation.LoginCallbacks
import app.ui.animation.LoginDialog
import app.core.config.EmailValidator
import app.core.config.setDimmed
import app.register.email.SimpleTextWatcher
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import kotlinx.android.synthetic.main.fragment_login_enter_email_page.*
import nl.komponents.kovenant.ui.failUi
import nl.komponents.kovenant.ui.successUi

internal class EnterEmailPage : BaseLoginFragment(), LoginCallbacks {

    /**
     * Trimmed field text, refreshed only by updateEmailField; submitLogin sends this value, not
     * the widget's current text.
     */
    private var email: String = ""
    /**
     * Set in the same step as email, so the two always describe the same string.
     */
    private var emailValid: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_login_enter_email_page, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Paired with removeListener in onDestroyView, so dialog callbacks, which touch view
        // widgets, arrive only while the view exists.
        mainActivity?.addListener(this)

        emailEditText.setText(getEmail())

        // Runs once for the prefilled text so the cached fields, check mark and button state match
        // it before any typing.
        updateEmailField()

        emailEditText.addTextChangedListener(EmailTextWatcher(this))
        emailEditText.setOnFocusChangeListener(EmailFocusChangeListener(this))

        rememberCheckBox.isChecked = remember
        rememberCheckBoxRow.setOnClickListener(RememberRowClickListener(this))

        rememberInfoButton.setOnClickListener(RememberInfoClickListener(this))

        cancelButton.setOnClickListener(CancelButtonClickListener(this))
        okButton.setOnClickListener(OkButtonClickListener(this))
    }

    override fun onDestroyView() {
        super.onDestroyView()

        mainActivity?.removeListener(this)
    }

    override fun onTabSelected() {
        SupercellId.sharedServices.analytics.trackView("Log In Progress Step 1")
    }

    fun submitLogin() {
        // Empty is tested first, so a blank field reports missing data rather than an invalid
        // address.
        if (email.isEmpty()) {
            mainActivity?.showError("missing_required_data")
            return
        }
        if (!emailValid) {
            mainActivity?.showError("invalid_email_address")
            return
        }

        // Captured in a local so the callback receives the address as sent, even if the field
        // changes while the request is pending.
        val email = this.email
        val rememberMe = rememberCheckBox.isChecked
        val responseHandler = EmailLoginCallback(this, email, rememberMe)

        // The successUi and failUi variants run their handlers on the UI thread, where the
        // callbacks can touch views.
        SupercellId.sharedServices.apiClient
                .post("/api/account/login", mapOf(
                        "lang" to SupercellId.sharedServices.localStore.language,
                        "email" to email,
                        "game" to SupercellId.sharedServices.config.game,
                        "env" to SupercellId.sharedServices.config.environment
                ))
                .successUi(responseHandler)
                .failUi(LoginErrorCallback(this))
    }

    fun updateEmailField() {
        email = emailEditText.text.toString().trim()
        emailValid = EmailValidator.isValid(email)

        // The pop-in from scale 0 to 1 over 300 ms plays only when the icon goes from hidden to
        // valid; staying valid does not replay it.
        if (validImageView.visibility == View.GONE && emailValid) {
            validImageView.scaleX = 0f
            validImageView.scaleY = 0f

            validImageView.animate()
                    .scaleX(1f)
                    .scaleY(1f)
                    .setDuration(300L)
                    .setInterpolator(Interpolators.BACK)
                    .start()
        }
        validImageView.visibility = if (emailValid) View.VISIBLE else View.GONE

        okButton.setDimmed(!emailValid)
    }

    override fun onDialogDismissed(dialog: LoginDialog) {
        // Undoes the disabling done by OkButtonClickListener.
        okButton.isEnabled = true
        cancelButton.isEnabled = true
    }

    private class EmailTextWatcher(private val fragment: EnterEmailPage) : SimpleTextWatcher {
        override fun afterTextChanged(s: Editable) {
            fragment.updateEmailField()
        }
    }

    private class EmailFocusChangeListener(private val fragment: EnterEmailPage) : View.OnFocusChangeListener {
        override fun onFocusChange(v: View?, hasFocus: Boolean) {
            // Only losing focus triggers a refresh; gaining focus does nothing.
            if (!hasFocus) {
                fragment.updateEmailField()
            }
        }
    }

    private class OkButtonClickListener(private val fragment: EnterEmailPage) : View.OnClickListener {
        override fun onClick(v: View?) {
            // Disabled before submitting, so a second tap cannot send another request while one is
            // in flight.
            fragment.okButton.isEnabled = false
            fragment.cancelButton.isEnabled = false
            fragment.submitLogin()
        }
    }
}
