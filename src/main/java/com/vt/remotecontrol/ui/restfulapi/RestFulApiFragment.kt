/*
 * Builds the screen from which the RESTful API service is configured and switched on or off.
 * onCreateView loads the stored authentication type and password from global settings into the
 * views and wires the controls, and updateAuthView shows the password controls only for normal
 * authentication. onStartClick either stops a running service or, after checking the lock setting,
 * the network and the password, saves the chosen settings, starts the service by component name
 * and checks one second later whether it runs. startJob is shared between clicks so a second start
 * cannot begin while that check is pending.
 */
package com.vt.remotecontrol.ui.restfulapi

import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.vt.remotecontrol.R
import com.vt.remotecontrol.RemoteControlReceiver
import com.vt.remotecontrol.databinding.FragmentRestfulApiBinding
import com.vt.remotecontrol.funs.isServiceRunning
import com.vt.remotecontrol.funs.stopForegroundService
import com.vt.remotecontrol.ui.BaseFragment
import com.vt.remotecontrol.util.NetUtils
import com.vt.remotecontrol.view.TvToast
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Sets up the RESTful API service's authentication and starts or stops the service.
 */
class RestFulApiFragment : BaseFragment() {
    /**
     * Assigned in onCreateView; every other method reads it, so none of them may run before the
     * view exists.
     */
    private lateinit var binding: FragmentRestfulApiBinding

    private var startJob: Job? = null
    /**
     * Also serves as an index into the two-entry auth list: 0 picks none and 1 picks normal.
     */
    private var authType = AUTH_NONE

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentRestfulApiBinding.inflate(inflater, container, false)
        val resolver = requireContext().contentResolver
        binding.titleBar.setTitle(getString(R.string.id_remote_rest_api))
        binding.titleBar.setOnBackClickListener {
            parentFragmentManager.popBackStack()
        }
        // The stored choice is shown again; anything but normal reads as none.
        authType = if (Settings.Global.getInt(resolver, AUTH_TYPE, AUTH_NONE) == AUTH_NORMAL) AUTH_NORMAL else AUTH_NONE
        val authList = mutableListOf(getString(R.string.id_remote_none), getString(R.string.id_remote_normal))
        // authType is 0 or 1 at this point, so authList[authType] stays within the list and
        // preselects the stored choice.
        binding.infoAuth.setData(authList, authList[authType])
        binding.infoAuth.setOnSelectedChangedListener { _, position, _ ->
            authType = position
            updateAuthView()
        }
        binding.infoPassword.editText.inputType =
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        // When no password is stored the field starts empty.
        binding.infoPassword.setData(Settings.Global.getString(resolver, AUTH_PASSWORD) ?: "")
        binding.infoPassword.setPassWordType(false)
        binding.cbShowPwd.setOnCheckedChangeListener { _, isChecked ->
            binding.infoPassword.setPassWordType(isChecked)
        }
        updateAuthView()
        // The label follows the service as it is now, so reopening the screen while the service
        // runs shows Stop.
        binding.tvStart.setText(if (isApiServiceRunning()) R.string.id_remote_stop else R.string.id_remote_start)
        binding.btnStart.setOnClickListener { onStartClick() }
        binding.btnStart.requestFocus()
        return binding.root
    }

    private fun updateAuthView() {
        val normal = authType == AUTH_NORMAL
        binding.infoPassword.visibility = if (normal) View.VISIBLE else View.GONE
        binding.cbShowPwd.visibility = if (normal) View.VISIBLE else View.GONE
        binding.tvTip.visibility = if (normal) View.GONE else View.VISIBLE
    }

    private fun onStartClick() {
        // One start at a time: taps while the service is coming up are ignored.
        if (startJob?.isActive == true) return
        val context = requireContext()
        if (isApiServiceRunning()) {
            // Stopping does not wait: the label changes back to Start at once, without checking
            // that the service has stopped.
            stopForegroundService(context, RemoteControlReceiver.RESTFUL_API_PACKAGE, RemoteControlReceiver.RESTFUL_API_SERVICE)
            binding.tvStart.setText(R.string.id_remote_start)
            return
        }
        // A stored lock of 1 refuses the start; an unset lock reads as 0 and allows it.
        if (Settings.Global.getInt(context.contentResolver, RemoteControlReceiver.RESTFUL_API_AUTHORITY_LOCK, 0) == 1) {
            showToast(R.string.id_remote_restful_locked_tip)
            return
        }
        if (!NetUtils.isConnected(context)) {
            showNoIpDialog(context, getString(R.string.id_remote_fail_ip_msg))
            return
        }
        val password = binding.infoPassword.curStr
        // With no authentication an empty password is accepted and is still saved below.
        if (authType == AUTH_NORMAL && password.isEmpty()) {
            showToast(R.string.id_remote_fill_must_input)
            return
        }
        // Both values are written before startService so they are already in place when the
        // service starts.
        Settings.Global.putInt(context.contentResolver, AUTH_TYPE, authType)
        Settings.Global.putString(context.contentResolver, AUTH_PASSWORD, password)
        context.startService(Intent().apply {
            component = ComponentName(RemoteControlReceiver.RESTFUL_API_PACKAGE, RemoteControlReceiver.RESTFUL_API_SERVICE)
        })
        binding.pbStart.visibility = View.VISIBLE
        // The check runs once after START_WAIT_MS (1000 ms). Because it runs in lifecycleScope, it
        // is cancelled if the fragment is destroyed first, and then neither toast appears.
        startJob = lifecycleScope.launch {
            delay(START_WAIT_MS)
            binding.pbStart.visibility = View.GONE
            if (isApiServiceRunning()) {
                showToast(R.string.toast_restful_start_success)
                // Only a success changes the label to Stop; after a failure it stays Start, so
                // another tap tries again.
                binding.tvStart.setText(R.string.id_remote_stop)
            } else {
                showToast(R.string.toast_restful_start_fail)
            }
        }
    }

    private fun isApiServiceRunning() =
        isServiceRunning(requireContext(), RemoteControlReceiver.RESTFUL_API_SERVICE)

    private fun showToast(id: Int) {
        val toast = TvToast.getTvToast(activity)
        toast.setToastText(id)
        toast.show()
    }

    companion object {
        /** Read by the RESTful API service: 0 is no authentication, 1 is normal (password). */
        const val AUTH_TYPE = "restful_api_auth_type"
        const val AUTH_PASSWORD = "restful_api_auth_password"
        private const val AUTH_NONE = 0
        private const val AUTH_NORMAL = 1
        private const val START_WAIT_MS = 1000L

        /**
         * Stores itemText in the fragment's arguments under the key ITEM_TEXT.
         */
        fun newInstance(itemText: String): RestFulApiFragment {
            val fragment = RestFulApiFragment()
            val bundle = Bundle()
            bundle.putString("ITEM_TEXT", itemText)
            fragment.arguments = bundle
            return fragment
        }
    }
}
