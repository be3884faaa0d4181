/*
 * Provides a settings screen for starting and stopping an SNMP agent and for editing its port, its
 * protocol version, and either a community name or a V3 ID with authentication and privacy
 * passwords. onCreateView binds the views, fills them from SnmpParams and SnmpHelper, and
 * registers listeners. It then matches the start/stop label and field enablement to the agent's
 * running state. Tapping the start control copies the field texts into mSnmpParams and validates
 * them in a fixed order; only then does it write them to SnmpHelper and start the agent, and a
 * status listener refreshes the screen whenever the agent reports a change.
 */
package com.vt.remotecontrol.ui.snmp

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver
import android.provider.Settings
import android.text.InputType
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.widget.NestedScrollView

import com.blankj.utilcode.util.KeyboardUtils
import com.vt.remotecontrol.R
import com.vt.remotecontrol.ui.BaseFragment
import com.vt.remotecontrol.util.NetUtils
import com.vt.remotecontrol.util.PortChecker
import com.vt.remotecontrol.view.InfoView
import com.vt.remotecontrol.view.TitleBar
import com.vt.remotecontrol.view.TvToast

class SnmpFragment : BaseFragment() {

    private lateinit var titleBar: TitleBar
    private lateinit var infoPort: InfoView
    private lateinit var infoSnmpVersion: InfoView
    private lateinit var startLayout: LinearLayout
    private lateinit var tvStart: TextView
    private lateinit var infoCommunityName: InfoView
    private lateinit var infoId: InfoView
    private lateinit var infoAuthPwd: InfoView
    private lateinit var infoPrivacyPwd: InfoView
    private lateinit var v3Layout: LinearLayout
    private lateinit var occupant: View
    private lateinit var nsvScroll: NestedScrollView
    private lateinit var authShowPwd: AppCompatCheckBox
    private lateinit var privacyShowPwd: AppCompatCheckBox

    /**
     * Supplies the initial values shown by bindData (the show* properties) and holds what the user
     * entered. The start click writes those entries and changeSNMPEnable reads them; the version
     * selector updates version.
     */
    private val mSnmpParams = SnmpParams()

    /**
     * initView must run before bindData and bindListener, because those touch lateinit fields and
     * reading one before assignment throws UninitializedPropertyAccessException. bindData and
     * bindListener set the title and the back handler again.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_snmp, container, false)
        view.findViewById<TitleBar>(R.id.titleBar).apply {
            setTitle(getString(R.string.id_remote_snmp))
            setOnBackClickListener { this@SnmpFragment.parentFragmentManager.popBackStack() }
        }
        initView(view)
        bindData()
        bindListener()
        // onAgentRunningStateUpdate applies the same enablement and also sets the start/stop
        // label, so the screen reflects an agent that is already running.
        updateViewEnable(!SnmpHelper.isAgentRunning())
        onAgentRunningStateUpdate()
        return view
    }

    private fun initView(view: View) {
        infoAuthPwd = view.findViewById(R.id.infoAuthPwd)
        // The password input type masks the field by default. The stored show-password flag then
        // goes to setPassWordType, and initView's last lines mirror it onto the matching checkbox.
        infoAuthPwd.editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        infoAuthPwd.editText.filters = arrayOf(AlphaNumericInputFilter())
        // A stored 1 means the checkbox was ticked. A missing key falls back to 0, which gives
        // false.
        val authPwdType = Settings.System.getInt(context?.contentResolver, SHOW_AUTH_PWD, 0) == 1
        infoAuthPwd.setPassWordType(authPwdType)

        infoPrivacyPwd = view.findViewById(R.id.infoPrivacyPwd)
        infoPrivacyPwd.editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        infoPrivacyPwd.editText.filters = arrayOf(AlphaNumericInputFilter())
        val privacyPwdType = Settings.System.getInt(context?.contentResolver, SHOW_PRIVACY_PWD, 0) == 1
        infoPrivacyPwd.setPassWordType(privacyPwdType)

        tvStart = view.findViewById(R.id.tvStart)
        titleBar = view.findViewById(R.id.titleBar)
        infoPort = view.findViewById(R.id.infoPort)
        infoSnmpVersion = view.findViewById(R.id.infoSnmpVersion)
        startLayout = view.findViewById(R.id.btnStart)
        infoCommunityName = view.findViewById(R.id.infoCommunityName)
        // The community name and ID filters are capped at NAME_MAX_LEN. The password filters use
        // the filter's no-argument constructor.
        infoCommunityName.editText.filters = arrayOf(AlphaNumericInputFilter(NAME_MAX_LEN))
        infoId = view.findViewById(R.id.infoId)
        infoId.editText.filters = arrayOf(AlphaNumericInputFilter(NAME_MAX_LEN))
        v3Layout = view.findViewById(R.id.v3)
        occupant = view.findViewById(R.id.occupant)
        nsvScroll = view.findViewById(R.id.nsvScroll)
        authShowPwd = view.findViewById(R.id.authShowPwd)
        privacyShowPwd = view.findViewById(R.id.privacyShowPwd)
        authShowPwd.isChecked = authPwdType
        privacyShowPwd.isChecked = privacyPwdType
    }

    /**
     * For the ID field, scrolls until the version row reaches the top. For either password field,
     * scrolls to the bottom so the lower inputs stay visible above the keyboard.
     */
    private fun onV3EdittextClick(view: InfoView) {
        if (view.id == R.id.infoId) {
            nsvScroll.smoothScrollTo(0, infoSnmpVersion.top)
        } else {
            nsvScroll.fullScroll(View.FOCUS_DOWN)
        }
        showSoftInput(view)
    }

    /**
     * Focuses the field and asks the input method to show the keyboard. If the result reports the
     * keyboard as hidden, it is toggled again through KeyboardUtils, and a forced toggle follows
     * anyway.
     */
    private fun showSoftInput(view: View, flag: Int = 0) {
        val target: InputMethodManager =
            requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        view.isFocusable = true
        view.isFocusableInTouchMode = true
        // The caret position is read before requestFocus and restored after it, so clicking does
        // not move the cursor. The cast throws for anything but an InfoView; every caller here
        // passes an InfoView.
        val curIndex: Int = (view as InfoView).editText.selectionStart
        view.requestFocus()
        view.editText.setSelection(curIndex)
        target.showSoftInput(view, flag, object : ResultReceiver(Handler()) {
            override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                if (resultCode == InputMethodManager.RESULT_UNCHANGED_HIDDEN || resultCode == InputMethodManager.RESULT_HIDDEN) {
                    KeyboardUtils.toggleSoftInput()
                }
            }
        })
        target.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
    }

    /**
     * Running gives the stop label and disabled fields. Stopped gives the start label and enabled
     * fields, so settings can only be edited while the agent is stopped.
     */
    private fun onAgentRunningStateUpdate() {
        val agentRunning = SnmpHelper.isAgentRunning()
        tvStart.setText(if (agentRunning) R.string.id_remote_stop else R.string.id_remote_start)
        updateViewEnable(!agentRunning)
    }

    private fun bindData() {
        titleBar.setTitle(getString(R.string.id_remote_snmp))
        infoPort.setData(mSnmpParams.showPort)
        infoSnmpVersion.setData(SnmpHelper.getVersionTextData(), SnmpHelper.getCurrVersionText())
        // With NAME_MAX_LEN 32 the range text is "1-32". The password hint gets "8-12" and "4".
        val nameHint = getString(R.string.id_remote_input_name_format_hint, "1-$NAME_MAX_LEN")
        val pwdHint = getString(
            R.string.id_remote_input_pwd_format_hint,
            "$PWD_MIN_LEN-$PWD_MAX_LEN", "$PWD_REPEAT_LIMIT_LEN"
        )
        infoCommunityName.setTitleHint(nameHint)
        infoCommunityName.setData(mSnmpParams.showCommunity ?: "")
        infoId.setTitleHint(nameHint)
        infoId.setData(mSnmpParams.showId ?: "")
        infoAuthPwd.setTitleHint(pwdHint)
        infoAuthPwd.setData(mSnmpParams.showAuthPassword ?: "")
        infoPrivacyPwd.setTitleHint(pwdHint)
        infoPrivacyPwd.setData(mSnmpParams.showPrivacyPassword ?: "")
        // For any version other than V3, this replaces the community text set a few lines above
        // with SnmpHelper's stored community name.
        updateCertificationView(SnmpHelper.getSnmpProtocolVersion())
    }

    private fun updateViewEnable(viewEnable: Boolean) {
        Log.d("SnmpDialog", "updateViewEnabled viewEnable: $viewEnable")
        updateViewEnable(infoPort, viewEnable)
        updateViewEnable(infoSnmpVersion, viewEnable)
        updateViewEnable(infoCommunityName, viewEnable)
        updateViewEnable(infoId, viewEnable)
        updateViewEnable(infoAuthPwd, viewEnable)
        updateViewEnable(infoPrivacyPwd, viewEnable)
        authShowPwd.isEnabled = viewEnable
        privacyShowPwd.isEnabled = viewEnable
    }

    /**
     * setFocusable takes 1 or 0 rather than a Boolean.
     */
    private fun updateViewEnable(view: InfoView, enable: Boolean) {
        view.setEnable(enable)
        view.setFocusable(if (enable) 1 else 0)
    }

    /**
     * Only SNMP_VERSION_V3 shows the ID and password block, the spacer view and both show-password
     * checkboxes. Every other value shows the community field instead.
     */
    private fun updateCertificationView(snmpVersion: Int) {
        if (snmpVersion == SnmpHelper.SNMP_VERSION_V3) {
            infoCommunityName.visibility = View.GONE
            v3Layout.visibility = View.VISIBLE
            occupant.visibility = View.VISIBLE
            authShowPwd.visibility = View.VISIBLE
            privacyShowPwd.visibility = View.VISIBLE
        } else {
            infoCommunityName.setData(SnmpHelper.getSnmpCommunityName())
            infoCommunityName.visibility = View.VISIBLE
            v3Layout.visibility = View.GONE
            occupant.visibility = View.GONE
            authShowPwd.visibility = View.GONE
            privacyShowPwd.visibility = View.GONE
        }
    }

    private fun bindListener() {
        titleBar.setOnBackClickListener { this.parentFragmentManager.popBackStack() }
        infoId.editText.setOnClickListener { onV3EdittextClick(infoId) }
        infoAuthPwd.editText.setOnClickListener { onV3EdittextClick(infoAuthPwd) }
        infoPrivacyPwd.editText.setOnClickListener { onV3EdittextClick(infoPrivacyPwd) }
        // The selected text is compared with the V3 label, and any other text maps to V2.
        infoSnmpVersion.setOnSelectedChangedListener { _, _, curString ->
            if (SnmpHelper.SNMP_VERSION_TEXT_V3 == curString) {
                mSnmpParams.version = SnmpHelper.SNMP_VERSION_V3
            } else {
                mSnmpParams.version = SnmpHelper.SNMP_VERSION_V2
            }
            updateCertificationView(mSnmpParams.version)
        }
        // Whether this click starts or stops is decided from SnmpHelper's current state. The lock
        // and network checks apply only when starting, and stopping goes straight to
        // changeSNMPEnable(false).
        startLayout.setOnClickListener {
            val toRunning = !SnmpHelper.isAgentRunning()
            if (toRunning) {
                if (SnmpHelper.isSnmpLocked()) {
                    showToast(R.string.id_remote_snmp_locked_tip)
                    return@setOnClickListener
                }
                if (!NetUtils.isConnected(requireActivity())) {
                    showNoIpDialog()
                    return@setOnClickListener
                }
                // Empty or non-numeric port text becomes -1, which then fails the range check in
                // changeSNMPEnable. All five fields are copied whatever the selected version.
                mSnmpParams.port = infoPort.curStr.toIntOrNull() ?: -1
                mSnmpParams.community = infoCommunityName.curStr
                mSnmpParams.id = infoId.curStr
                mSnmpParams.authPassword = infoAuthPwd.curStr
                mSnmpParams.privacyPassword = infoPrivacyPwd.curStr
            }
            changeSNMPEnable(toRunning)
        }
        // Registered on every onCreateView and removed in onDestroy.
        SnmpHelper.addAgentStatusListener(mSnmpStatusListener)

        // Each toggle is saved at once to Settings.System, and initView reads it back the next
        // time the screen opens.
        authShowPwd.setOnCheckedChangeListener { _, isChecked ->
            infoAuthPwd.setPassWordType(isChecked)
            Settings.System.putInt(context?.contentResolver, SHOW_AUTH_PWD, if (isChecked) 1 else 0)
        }

        privacyShowPwd.setOnCheckedChangeListener { _, isChecked ->
            infoPrivacyPwd.setPassWordType(isChecked)
            Settings.System.putInt(context?.contentResolver, SHOW_PRIVACY_PWD, if (isChecked) 1 else 0)
        }
    }

    /**
     * Checks run in order: port range, then SnmpHelper and PortChecker validity, then port in use,
     * then the version-specific fields. The first failure shows one toast and returns before
     * SnmpHelper is changed. For example, port 161 is below 1024 and stops at the range toast,
     * while 8161 passes on to PortChecker.
     */
    private fun changeSNMPEnable(toRunning: Boolean) {
        if (toRunning) {
            if (mSnmpParams.port !in MIN_PORT..MAX_PORT) {
                showToast(R.string.id_remote_snmp_port_illegal)
                return
            }
            val portInUsed = PortChecker.getPortStatus(mSnmpParams.port)
            if (!SnmpHelper.isPortValid(mSnmpParams.port) || portInUsed == PortChecker.PORT_ILLEGAL) {
                showToast(R.string.id_remote_snmp_port_illegal)
                return
            }
            if (portInUsed == PortChecker.PORT_IN_USE) {
                showToast(R.string.id_remote_snmp_port_in_use)
                return
            }
            // For V3 the ID is required and must be 1 to 32 alphanumeric characters. Both
            // passwords are optional, but a privacy password needs an auth password, and each
            // non-empty password must pass isAuthPasswordValid. Two empty passwords with a valid
            // ID are accepted.
            if (mSnmpParams.snmpVersion == SnmpHelper.SNMP_VERSION_V3) {
                if (TextUtils.isEmpty(mSnmpParams.id)) {
                    showToast(R.string.id_remote_snmp_id_empty)
                    return
                }
                if (!SnmpHelper.isValidAlphaNumeric(mSnmpParams.id, NAME_MIN_LEN, NAME_MAX_LEN)) {
                    showToast(R.string.id_remote_snmp_id_illegal)
                    return
                }
                if (!TextUtils.isEmpty(mSnmpParams.privacyPassword)) {
                    if (TextUtils.isEmpty(mSnmpParams.authPassword)) {//隐私密码不为空时，要求认证密码非空
                        showToast(R.string.id_remote_snmp_auth_pwd_required_with_privacy)
                        return
                    }
                    if (!SnmpHelper.isAuthPasswordValid(mSnmpParams.privacyPassword)) {
                        showToast(R.string.id_remote_snmp_privacy_pwd_illegal)
                        return
                    }
                }
                if (!TextUtils.isEmpty(mSnmpParams.authPassword)) {
                    if (!SnmpHelper.isAuthPasswordValid(mSnmpParams.authPassword)) {
                        showToast(R.string.id_remote_snmp_auth_pwd_illegal)
                        return
                    }
                }
            } else {
                // For non-V3 versions the community name must be present and 1 to 32 alphanumeric
                // characters.
                if (TextUtils.isEmpty(mSnmpParams.community)) {
                    showToast(R.string.id_remote_snmp_community_empty)
                    return
                }
                if (!SnmpHelper.isValidAlphaNumeric(mSnmpParams.community, NAME_MIN_LEN, NAME_MAX_LEN)) {
                    showToast(R.string.id_remote_snmp_community_illegal)
                    return
                }
            }
            // All six values are written, including those of the version not in use, before
            // startSnmp. The label and enablement update later through mSnmpStatusListener, not
            // here.
            SnmpHelper.setSnmpPort(mSnmpParams.port)
            SnmpHelper.setSnmpProtocolVersion(mSnmpParams.snmpVersion)
            SnmpHelper.setSnmpCommunityName(mSnmpParams.community)

            SnmpHelper.setSnmpId(mSnmpParams.id)
            SnmpHelper.setSnmpAuthPassword(mSnmpParams.authPassword)
            SnmpHelper.setSnmpPrivacyPassword(mSnmpParams.privacyPassword)
            SnmpHelper.startSnmp()
        } else {
            SnmpHelper.stopSnmp()
        }
    }

    private fun showToast(@StringRes txtId: Int) {
        val tvToast = TvToast.getTvToast(activity)
        tvToast.setToastText(txtId)
        tvToast.show()
    }

    /**
     * The reported status is only logged. The screen state is re-read from
     * SnmpHelper.isAgentRunning.
     */
    private val mSnmpStatusListener = SnmpHelper.AgentStatusListener { status ->
        Log.d("SnmpDialog", "AgentStatusChanged: $status")
        onAgentRunningStateUpdate()
    }

    override fun onDestroy() {
        super.onDestroy()
        SnmpHelper.removeAgentStatusListener(mSnmpStatusListener)
    }

    /**
     * Passes the IP failure message to the two-argument showNoIpDialog with the current context.
     */
    private fun showNoIpDialog() {
        showNoIpDialog(
            requireContext(),
            requireContext().getString(R.string.id_remote_fail_ip_msg)
        )
    }

    companion object {

        /**
         * Stores itemText under "ITEM_TEXT"; nothing in this class reads that argument.
         */
        fun newInstance(itemText: String): SnmpFragment {
            val fragment = SnmpFragment()
            //create bundle
            val bundle = Bundle()
            bundle.putString("ITEM_TEXT", itemText)
            //set bundle to fragment
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Settings.System keys for the two show-password choices, holding 1 or 0.
         */
        private const val SHOW_AUTH_PWD = "show_auth_pwd"
        private const val SHOW_PRIVACY_PWD = "show_privacy_pwd"

        /**
         * The range check in changeSNMPEnable rejects ports below 1024.
         */
        private const val MIN_PORT = 1024
        private const val MAX_PORT = 65535
        private const val NAME_MIN_LEN = 1
        private const val NAME_MAX_LEN = 32
        /**
         * In this class these password limits appear only in the hint text; the actual password
         * check is done by SnmpHelper.isAuthPasswordValid.
         */
        private const val PWD_MIN_LEN = 8
        private const val PWD_MAX_LEN = 12
        private const val PWD_REPEAT_LIMIT_LEN = 4


        private const val TAG = "SnmpFragment"
    }
}
