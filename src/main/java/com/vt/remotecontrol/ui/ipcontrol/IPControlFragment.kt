/*
 * Lets the user start and stop a remote IP control service and pick the port it listens on. When
 * the view is created, the fragment reads the saved port from system settings, shows it, then
 * starts and binds the service. Once connected, it registers an observer. The observer's binder
 * callbacks post messages to a main-thread handler, which updates the port field and the
 * start/stop label. The start button rebinds when no service interface is held, stops a running
 * service, or else checks the lock setting, connectivity, port range and local port use before
 * calling setPort.
 */
package com.vt.remotecontrol.ui.ipcontrol

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.RemoteException
import android.provider.Settings
import android.text.InputFilter
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.vt.ipcontrol.IIPControlObserver
import com.vt.ipcontrol.IIPControlService
import com.vt.remotecontrol.R
import com.vt.remotecontrol.databinding.FragmentIpcontrolBinding
import com.vt.remotecontrol.ui.BaseFragment
import com.vt.remotecontrol.ui.snmp.NumericInputFilter
import com.vt.remotecontrol.util.NetUtils
import com.vt.remotecontrol.util.PortChecker
import com.vt.remotecontrol.view.TvToast
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class IPControlFragment : BaseFragment() {
    private lateinit var binding: FragmentIpcontrolBinding

    /**
     * Kept so that a click is ignored while the previous click's coroutine is still active;
     * cancelled in onDestroy.
     */
    private var changeServiceStatusJob: Job? = null

    /**
     * Set only in onServiceConnected and cleared on disconnect; a null value makes the start
     * button rebind instead of starting or stopping.
     */
    internal var mService: IIPControlService? = null
    /**
     * Holds the result of the last bindService call and guards every unbind, so a connection that
     * was never bound is never unbound.
     */
    internal var isBound = false
    /**
     * Changed only by MSG_IS_WORKING messages, so it follows what the service last reported, not
     * what the user last clicked.
     */
    internal var mServiceStatus = false // 当前ip control的状态 true->开启状态 false->关闭状态
    internal val mServiceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            Log.i(TAG, "onServiceConnected")
            mService = IIPControlService.Stub.asInterface(service)
            try {
                // If registration throws, the exception is only logged; mService stays set but no
                // status or port callbacks will arrive.
                mService!!.registerObserver(MyObserver())
                Log.i(TAG, "registerObserver")
            } catch (e: RemoteException) {
                Log.e(TAG, e.toString())
            }
        }

        override fun onServiceDisconnected(name: ComponentName) {
            Log.i(TAG, "onServiceDisconnected")
            // The remote side is usually gone here, so the call may fail
            try {
                mService?.unRegisterObserver()
            } catch (e: RemoteException) {
                Log.e(TAG, e.toString())
            }
            // With the reference cleared, the next start click unbinds the stale connection and
            // binds again.
            mService = null
        }
    }

    /**
     * Binder callbacks can arrive off the main thread, so each one only posts a message and the
     * handler does the UI work; being a nested class, it reaches the handler through the companion
     * object.
     */
    class MyObserver : IIPControlObserver.Stub() {
        override fun getIP() {
            mHandler.sendEmptyMessage(MSG_GET_IP)
        }

        override fun printLog(log: String) {}
        override fun portOccupy() {
            mHandler.sendEmptyMessage(MSG_PORT_OCCUPY)
        }

        /**
         * The port travels in the message bundle under PORT and is read back by the MSG_SET_PORT
         * case.
         */
        override fun nowPort(port: Int) {
            val msg = Message()
            msg.what = MSG_SET_PORT
            val bundle = Bundle()
            bundle.putInt(PORT, port)
            msg.data = bundle
            mHandler.sendMessage(msg)
        }

        /**
         * For example, status true makes the handler disable the port field and label the button
         * with the stop text.
         */
        override fun isWorking(status: Boolean) {
            val msg = Message()
            msg.what = MSG_IS_WORKING
            val bundle = Bundle()
            bundle.putBoolean(STATUS, status)
            msg.data = bundle
            mHandler.sendMessage(msg)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentIpcontrolBinding.inflate(inflater, container, false)
        // init must run before bindService at the end of this method, so the handler exists before
        // any observer callback posts to it.
        init()
        // Falls back to 8088 when the setting has never been written.
        val ipControlPort =
            Settings.System.getInt(requireContext().contentResolver, IP_CONTROL_PORT, SOCKET_PORT)
        binding.titleBar.setTitle(getString(R.string.ipcontrol))
        binding.titleBar.setOnBackClickListener {
            parentFragmentManager.popBackStack()
        }
        // Only typed characters are filtered here; the 5000 to 12000 range is enforced later in
        // checkPort.
        binding.infoPort.editText.filters = arrayOf<InputFilter>(
            NumericInputFilter()
        )
        binding.infoPort.setData(ipControlPort.toString())
        binding.btnStart.setOnClickListener {
            if (changeServiceStatusJob?.isActive == true) return@setOnClickListener
            changeServiceStatusJob = lifecycleScope.launch {
                /*
                1.mService 为 null 时，mService没有初始化，重新绑定服务后返回。
                2.mService 不为 null 时，直接停止服务或启动服务
                3.点击启动服务时，先判断ip control 是否被锁定
                 */
                if (mService == null) {
                    // Drops any stale binding before binding again. That click only reconnects, so
                    // the user must click again to start or stop.
                    if (isBound) {
                        requireActivity().unbindService(mServiceConnection)
                        isBound = false
                    }
                    bindService()
                    return@launch
                }
                // The label does not change here; it flips only when the service reports
                // isWorking(false).
                if (mServiceStatus) {
                    try {
                        requireNotNull(mService).stopSocket()
                    } catch (e: RemoteException) {
                        Log.i(TAG, e.toString())
                    }
                } else {
                    if (isIpControlLocked()) {
                        showToast(R.string.id_remote_ipcontrol_locked_tip)
                        return@launch
                    }
                    // 网络连接状态判断。如果没连接网络，弹窗提示，否则正常设置端口
                    if (!NetUtils.isConnected(requireActivity())) {
                        showNoIpDialog()
                        return@launch
                    }
                    checkPort()
                }
            }
        }
        binding.btnStart.requestFocus()
        bindService()
        return binding.root
    }

    private fun init() {
        // Uses the main looper so all view updates run on the main thread. Each case returns early
        // when the fragment is not added or is detached, because binding and getString need an
        // attached fragment. MSG_GET_IP and MSG_PRINT_LOG only log.
        mHandler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                when (msg.what) {
                    MSG_GET_IP -> {
                        if (!isAdded || isDetached) {
                            return
                        }
                        Log.d(TAG, "MSG_GET_IP")
                    }

                    MSG_PRINT_LOG -> {
                        if (!isAdded || isDetached) {
                            return
                        }
                        Log.d(TAG, "MSG_PRINT_LOG")
                        msg.data
                    }

                    MSG_SET_PORT -> {
                        if (!isAdded || isDetached) {
                            return
                        }
                        Log.d(TAG, "MSG_SET_PORT")
                        val data = msg.data
                        // Shows the port reported by the service, overwriting whatever the user
                        // had typed.
                        binding.infoPort.setData(data.getInt(PORT).toString())
                    }

                    MSG_PORT_OCCUPY -> {
                        if (!isAdded || isDetached) {
                            return
                        }
                        Log.d(TAG, "MSG_PORT_OCCUPY")
                        showToast(R.string.id_remote_snmp_port_in_use)
                    }

                    MSG_IS_WORKING -> {
                        if (!isAdded || isDetached) {
                            return
                        }
                        Log.d(TAG, "MSG_IS_WORKING")
                        val data = msg.data
                        mServiceStatus = data.getBoolean(STATUS)
                        // While running, the port field is disabled, so the port cannot be edited
                        // under an active service.
                        if (mServiceStatus) {
                            binding.infoPort.setEnable(false)
                            binding.tvStart.text = getString(R.string.stop)
                        } else {
                            binding.infoPort.setEnable(true)
                            binding.tvStart.text = getString(R.string.start)
                        }
                    }
                }
            }
        }
    }

    /**
     * Empty or non-numeric text falls back to 8088. Both bounds are inclusive: "4999" gives the
     * no-less toast, "12001" gives the no-more toast, and "abc" becomes 8088, which passes.
     */
    internal fun checkPort() {
        var port: Int
        val portStr = binding.infoPort.curStr
        try {
            port = portStr.toInt()
        } catch (e: Exception) {
            port = SOCKET_PORT
        }
        if (port > 12000) {
            showToast(R.string.no_more_12000)
            return
        }
        if (port < 5000) {
            showToast(R.string.no_less_5000)
            return
        }
        // A port in use locally shows a toast, and setPort is not called.
        val state = PortChecker.getPortStatus(port)
        if (state == PortChecker.PORT_IN_USE) {
            showToast(R.string.id_remote_snmp_port_in_use)
            return
        }
        // The field and label are not touched here; they change only when the observer reports
        // back. Only RemoteException is caught around the call.
        try {
            requireNotNull(mService).setPort(port)
            Log.i(TAG, "setPort")
        } catch (e: RemoteException) {
            Log.e(TAG, e.toString())
        }
    }

    /**
     * Starts the service in the foreground, then binds with BIND_AUTO_CREATE. The package
     * restricts the action to that one package, and isBound records whether the bind was accepted.
     */
    internal fun bindService() {
        val intent = Intent(ACTION_START_IPCONTROL)
        intent.setPackage(PACKAGE_NAME)
        val componentName = requireContext().startForegroundService(intent)
        Log.i(TAG, "startServiceResult: $componentName")
        isBound = requireContext().bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE)
        Log.i(TAG, "bindServiceResult: $isBound")
    }

    internal fun showToast(id: Int) {
        val toast = TvToast.getTvToast(activity)
        toast.setToastText(id)
        toast.show()
    }

    /**
     * Delegates to the overload that takes a context and the message text.
     */
    internal fun showNoIpDialog() {
        showNoIpDialog(requireContext(), requireContext().getString(R.string.id_remote_fail_ip_msg))
    }

    /**
     * Pending messages are removed first so that no queued update touches the view after
     * destruction. The observer is unregistered before unbinding, while the service interface may
     * still be reachable.
     */
    override fun onDestroy() {
        super.onDestroy()
        Log.i(TAG, "onDestroy")
        mHandler.removeCallbacksAndMessages(null)
        try {
            mService?.unRegisterObserver()
        } catch (e: RemoteException) {
            Log.e(TAG, "error unregistering observer", e)
        }

        if (isBound) {
            requireContext().unbindService(mServiceConnection)
            isBound = false
        }
        changeServiceStatusJob?.cancel()
    }

    /**
     * Only the value 1 counts as locked; a missing setting reads as 0 and leaves control unlocked.
     */
    private fun isIpControlLocked(): Boolean {
        return Settings.Global.getInt(
            requireContext().contentResolver, IPCONTROL_LOCK_STATUS, 0
        ) == 1
    }

    companion object {
        const val TAG: String = "IPControlFragment"
    const val PACKAGE_NAME: String = "com.hisense.restfulapi"
        private const val ACTION_START_IPCONTROL = "com.vt.action.ipcontrol.start"

        private const val IPCONTROL_ENABLED = "ipcontrol_enabled"
        private const val CLASS_NAME = "com.vt.ipcontrol.IPControlService"
        private const val IPCONTROL_LOCK_STATUS = "authority_signage_lock_ip_control"

        private const val IP_CONTROL_PORT = "ip_control_port"
        private const val SOCKET_PORT = 8088

        private const val MSG_GET_IP = 1
        private const val MSG_PRINT_LOG = 2
        private const val MSG_SET_PORT = 3
        private const val MSG_PORT_OCCUPY = 4
        private const val MSG_IS_WORKING = 5
        private const val LOG = "log"
        private const val PORT = "port"
        private const val OFFSET = "offset"
        private const val STATUS = "status"

        /**
         * Shared by all instances through the companion object, and replaced by each call to init,
         * so observers registered by an earlier fragment post to the newest handler.
         */
        private lateinit var mHandler: Handler

        /**
         * Stores the text under "ITEM_TEXT"; nothing in this class reads it back.
         */
        fun newInstance(itemText: String): IPControlFragment {
            val fragment = IPControlFragment()
            val bundle = Bundle()
            bundle.putString("ITEM_TEXT", itemText)
            fragment.arguments = bundle
            return fragment
        }
    }
}
