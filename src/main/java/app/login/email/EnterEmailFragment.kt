package app.login.email

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.animation.Interpolators
import app.core.config.EmailValidator
import app.core.config.setDimmed
import app.mainActivity
import app.ui.animation.LoginCallbacks
import app.ui.animation.LoginDialog
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import kotlinx.android.synthetic.main.fragment_login_enter_email_tab_page.*
import nl.komponents.kovenant.c.e

internal class EnterEmailFragment : BaseLoginFragment(), LoginCallbacks {
    private var emailValid: Boolean = false
    private var email = ""

    override fun logLoginStart() {
        SupercellId.sharedServices.analytics.logEvent("Log In Progress Step 1 - Email")
    }

    /**
     * Emptiness is checked first so blank input reports missing data rather than an invalid
     * address.
     */
    private fun submitLogin() {
        if (email.isEmpty()) {
            mainActivity?.showError("missing_required_data")
            return
        }

        if (!emailValid) {
            mainActivity?.showError("invalid_email_address")
            return
        }

        val data = email
        // Captured now so the callback sees the values from submit time.
        val rememberEmailOnThisDevice = rememberCheckBox.isChecked

        val config = mapOf<String, String>("lang" to SupercellId.sharedServices.localization.language, "email" to data, "game" to SupercellId.sharedServices.config.game, "env" to SupercellId.sharedServices.config.environment)
        e.b(e.a(SupercellId.sharedServices.api.post("/api/account/login", config), EmailLoginCallback(this, data, rememberEmailOnThisDevice)), EmailLoginErrorListener(this))
    }

    private fun validateEmail() {
        val raw = emailEditText.text.toString()
        // Trimmed so surrounding spaces neither fail validation nor get sent.
        val r = raw.trim()
        val valid = EmailValidator.isValid(r)

        // The pop-in plays only when the icon goes from hidden to valid; scale starts at 0 so it
        // grows.
        if (validImageView.visibility == View.GONE && valid) {
            validImageView.scaleX = 0.0f
            validImageView.scaleY = 0.0f
            validImageView.animate().scaleX(1.0f).scaleY(1.0f).setDuration(300L).setInterpolator(Interpolators.BACK).start()
        }
        validImageView.setVisibility(if(valid) View.VISIBLE else View.GONE)

        parentTab?.emailValid = valid
        // Dimmed only, so clicks still reach submitLogin, which rechecks validity.
        okButton.setDimmed(!valid)

        emailValid = valid
        email = r
    }

    private val parentTab: LoginTabFragment?
        get() = parentFragment as? LoginTabFragment

    override val toolbarHost: LoginPagerFragment?
        get() = parentTab?.toolbarHost

    override fun isShowingContent(): Boolean {
        // Counts as showing only while the parent tab is the visible one.
        return super.isShowingContent() && parentTab?.userVisibleHint == true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_login_enter_email_tab_page, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Paired with removal in onDestroyView, tying the listener to the view's lifetime.
        mainActivity?.addListener(this)

        // Validated before the watcher is attached, so restoring text does not go through the
        // watcher.
        emailEditText.setText(savedEmail)
        validateEmail()

        emailEditText.addTextChangedListener(EmailTextWatcher(this))
        emailEditText.onFocusChangeListener = EmailFocusChangeListener(this)
        rememberCheckBox.isChecked = isRememberChecked
        rememberCheckBoxRow.setOnClickListener(RememberRowClickListener(this))
        rememberInfoButton.setOnClickListener(RememberInfoClickListener(this))
        cancelButton.setOnClickListener(CancelButtonClickListener(this))
        okButton.setOnClickListener(OkButtonClickListener(this))
    }

    override fun onDialogReady(dialog: LoginDialog) {
        okButton.isEnabled = true
        cancelButton.isEnabled = true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mainActivity?.removeListener(this)
    }
}
