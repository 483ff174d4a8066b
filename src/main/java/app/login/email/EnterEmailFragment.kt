/*
 * Lets the user enter an email address, checks it on every edit and whenever the field loses
 * focus, and then submits it as the first login step. validateEmail trims the text, runs
 * EmailValidator, shows or hides the check icon, dims the OK button, copies the result to the
 * parent host and caches both email and emailValid. Pressing OK disables both buttons and calls
 * submitLogin, which reads only those cached values and posts the login request. While the view
 * exists, the fragment is registered with the main activity, and onDialogDismissed enables the
 * buttons again.
 */
package app.login.email

import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.animation.Interpolators
import app.core.config.EmailValidator
import app.core.config.setDimmed
import app.mainActivity
import app.register.email.SimpleTextWatcher
import app.ui.animation.LoginCallbacks
import app.ui.animation.LoginDialog
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import kotlinx.android.synthetic.main.fragment_login_enter_email_tab_page.*
import nl.komponents.kovenant.ui.failUi
import nl.komponents.kovenant.ui.successUi

internal class EnterEmailFragment : BaseLoginFragment(), LoginCallbacks {
    /**
     * Both fields hold the result of the most recent validateEmail call. submitLogin reads them
     * rather than the text field, so they must be refreshed on every change.
     */
    private var emailValid: Boolean = false
    private var email = ""

    override fun onTabSelected() {
        SupercellId.sharedServices.analytics.trackView("Log In Progress Step 1 - Email")
    }

    private fun submitLogin() {
        // The empty check runs before the validity check, so a blank field reports missing data
        // rather than an invalid address. Both early returns leave the buttons disabled until
        // onDialogDismissed runs.
        if (email.isEmpty()) {
            mainActivity?.showError("missing_required_data")
            return
        }

        if (!emailValid) {
            mainActivity?.showError("invalid_email_address")
            return
        }

        val data = email
        // The checkbox is read at submit time and passed with the email to the success callback.
        val rememberEmailOnThisDevice = rememberCheckBox.isChecked

        val config = mapOf<String, String>("lang" to SupercellId.sharedServices.localStore.language, "email" to data, "game" to SupercellId.sharedServices.config.game, "env" to SupercellId.sharedServices.config.environment)
        // Kovenant's successUi and failUi run their callbacks on the Android UI thread.
        SupercellId.sharedServices.apiClient.post("/api/account/login", config).successUi(EmailLoginCallback(this, data, rememberEmailOnThisDevice)).failUi(LoginErrorCallback(this))
    }

    private fun validateEmail() {
        val raw = emailEditText.text.toString()
        val trimmed = raw.trim()
        val valid = EmailValidator.isValid(trimmed)

        // The pop-in runs only when the icon goes from hidden to valid. It starts at scale zero
        // and grows to full size in 300 ms, so typing more characters into an address that is
        // already valid does not restart it.
        if (validImageView.visibility == View.GONE && valid) {
            validImageView.scaleX = 0.0f
            validImageView.scaleY = 0.0f
            validImageView.animate().scaleX(1.0f).scaleY(1.0f).setDuration(300L).setInterpolator(Interpolators.BACK).start()
        }
        validImageView.setVisibility(if(valid) View.VISIBLE else View.GONE)

        parentTab?.emailValid = valid
        okButton.setDimmed(!valid)

        emailValid = valid
        // Surrounding whitespace is removed before the address is validated and before it is sent.
        email = trimmed
    }

    /**
     * This is worked out again on each access. It is null when the parent is not a LoginPageHost,
     * and then the calls that use it are skipped.
     */
    private val parentTab: LoginPageHost?
        get() = parentFragment as? LoginPageHost

    override fun getNavigator(): LoginPagerFragment? = parentTab?.navigator

    override fun isVisibleToUser(): Boolean {
        // The page counts as visible only when both this fragment and its parent tab report it as
        // visible.
        return super.isVisibleToUser() && parentTab?.userVisibleHint == true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_login_enter_email_tab_page, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This is paired with removeListener in onDestroyView, so dialog dismissals reach the
        // fragment only while its view exists.
        mainActivity?.addListener(this)

        emailEditText.setText(getEmail())
        // The text is filled in before the watcher is attached, so validation is called directly
        // to set the icon, the button and the cached state.
        validateEmail()

        emailEditText.addTextChangedListener(EmailTextWatcher(this))
        emailEditText.onFocusChangeListener = EmailFocusChangeListener(this)
        rememberCheckBox.isChecked = remember
        rememberCheckBoxRow.setOnClickListener(RememberRowClickListener(this))
        rememberInfoButton.setOnClickListener(RememberInfoClickListener(this))
        cancelButton.setOnClickListener(CancelButtonClickListener(this))
        okButton.setOnClickListener(OkButtonClickListener(this))
    }

    /**
     * This enables the buttons again after OkButtonClickListener disabled them.
     */
    override fun onDialogDismissed(dialog: LoginDialog) {
        okButton.isEnabled = true
        cancelButton.isEnabled = true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mainActivity?.removeListener(this)
    }

    private class EmailTextWatcher(private val fragment: EnterEmailFragment) : SimpleTextWatcher {
        override fun afterTextChanged(s: Editable) {
            fragment.validateEmail()
        }
    }

    private class EmailFocusChangeListener(private val fragment: EnterEmailFragment) : View.OnFocusChangeListener {
        override fun onFocusChange(v: View?, hasFocus: Boolean) {
            // Validation runs only when focus is lost, not when it is gained.
            if (!hasFocus) {
                fragment.validateEmail()
            }
        }
    }

    private class OkButtonClickListener(private val fragment: EnterEmailFragment) : View.OnClickListener {
        override fun onClick(v: View?) {
            // Both buttons are disabled before submitting, so repeated taps cannot send duplicate
            // requests.
            fragment.okButton.isEnabled = false
            fragment.cancelButton.isEnabled = false
            fragment.submitLogin()
        }
    }
}
