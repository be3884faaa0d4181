/*
 * Reads and writes the SNMP agent's settings as Settings.Global entries through the application
 * context, and falls back to defaults when a key is unset. Validation helpers check user input,
 * and the setters store it, rejecting out-of-range or empty values where they check. startSnmp and
 * stopSnmp record the enable flag and then send a start or stop intent to a foreground service in
 * another package. Status changes flow the other way: a content observer registered when the class
 * loads watches the agent-status key and passes the new value to every registered
 * AgentStatusListener on the main thread.
 */
package com.vt.remotecontrol.ui.snmp;

import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.vt.remotecontrol.R;
import com.vt.remotecontrol.RemoteControlApplication;
import com.vt.remotecontrol.funs.AppFunsKt;

import java.util.ArrayList;
import java.util.List;

public class SnmpHelper {
    /**
     * Holds one of the SNMP_AGENT_STATUS_* codes, and the static observer below watches this key
     * for changes.
     */
    public static final String KEY_SNMP_AGENT_STATUS = "snmp_agent_status";
    /**
     * Read by isSnmpLocked, where only the value 1 counts as locked.
     */
    public static final String KEY_SNMP_LOCK_STATUS = "authority_signage_lock_snmp";

    /**
     * Stored as 1 or 0 by setSnmpEnable, and any other value reads as disabled in isSnmpEnabled.
     */
    private static final String KEY_SNMP_AGENT_ENABLE = "snmp_agent_enable";

    private static final String KEY_SNMP_PROTOCOL_VERSION = "snmp_protocol_version";
    private static final String KEY_SNMP_PORT = "snmp_port";
    private static final String KEY_SNMP_COMMUNITY_NAME = "snmp_community_name";
    private static final String KEY_SNMP_ID = "snmp_id";
    private static final String KEY_SNMP_AUTH_PASSWORD = "snmp_auth_password";
    private static final String KEY_SNMP_PRIVACY_PASSWORD = "snmp_privacy_password";

    /**
     * Sent by both startSnmp and stopSnmp, and EXTRA_IS_START tells the receiving service which of
     * the two was requested.
     */
    private static final String ACTION_START_STOP_SNMP_EVENT = "com.vt.action.snmp.startStopEvent";
    private static final String EXTRA_IS_START = "is_start";
    private static final String TAG = "SnmpParams";
    /**
     * Class name passed to AppFunsKt.isServiceRunning by isAgentRunning.
     */
    private static final String SNMP_SERVICE_CLASS = "com.vt.snmp.SnmpService";
    /**
     * Returned by the getters when the matching key has never been stored.
     */
    private static final int DEFAULT_SNMP_PROTOCOL_VERSION = 3;
    private static final int DEFAULT_SNMP_PORT = 22168;
    private static final String DEFAULT_SNMP_COMMUNITY_NAME = "public";

    /**
     * getAgentStatus returns IDLE when the status key is unset.
     */
    public static final int SNMP_AGENT_STATUS_IDLE = 0;
    public static final int SNMP_AGENT_STATUS_STARTING = 1;
    public static final int SNMP_AGENT_STATUS_CONNECTING = 2;
    public static final int SNMP_AGENT_STATUS_RUNNING = 3;
    public static final int SNMP_AGENT_STATUS_CONN_FAIL = 4;

    public static final int SNMP_VERSION_V2 = 2;
    public static final int SNMP_VERSION_V3 = 3;

    /**
     * Labels offered by getVersionTextData and returned by getCurrVersionText.
     */
    public static final String SNMP_VERSION_TEXT_V3 = "v3";
    public static final String SNMP_VERSION_TEXT_V2C = "v2c";

    public interface AgentStatusListener {
        void onStatusChanged(int status);
    }

    /**
     * Shared by the add and remove methods and the observer. An ArrayList keeps duplicates, so a
     * listener added twice is notified twice until it is removed twice.
     */
    private static final List<AgentStatusListener> agentStatusListeners = new ArrayList<>();

    static {
        // Runs once, when the class is first used, so the application instance must already exist
        // by then. Passing true also reports changes to URIs below this key's URI, and the
        // main-looper Handler makes onChange and every listener callback run on the main thread.
        RemoteControlApplication.Companion.getInstance().getContentResolver().registerContentObserver(Settings.Global.getUriFor(KEY_SNMP_AGENT_STATUS),
                true, new ContentObserver(new Handler(Looper.getMainLooper())) {
                    @Override
                    public void onChange(boolean selfChange) {
                        super.onChange(selfChange);
                        // Skips the settings read when no listener is registered; otherwise the
                        // status is read once and the same value goes to each listener.
                        if (!agentStatusListeners.isEmpty()) {
                            int status = getAgentStatus();
                            for (AgentStatusListener listener : agentStatusListeners) {
                                listener.onStatusChanged(status);
                            }
                        }
                    }
                });
    }

    public static int getSnmpProtocolVersion() {
        return Settings.Global.getInt(getContext().getContentResolver(), KEY_SNMP_PROTOCOL_VERSION, DEFAULT_SNMP_PROTOCOL_VERSION);
    }

    public static boolean setSnmpProtocolVersion(int version) {
        // Accepts only 1 to 3, and any other value is rejected without touching the stored
        // setting.
        if (version < 1 || version > 3) return false;
        return Settings.Global.putInt(getContext().getContentResolver(), KEY_SNMP_PROTOCOL_VERSION, version);
    }

    public static boolean isSnmpVersionV3() {
        return getSnmpProtocolVersion() == SNMP_VERSION_V3;
    }

    public static int getSnmpPort() {
        return Settings.Global.getInt(getContext().getContentResolver(), KEY_SNMP_PORT, DEFAULT_SNMP_PORT);
    }

    public static boolean setSnmpPort(int port) {
        // Uses the same 1 to 65535 range as isPortValid, so 0, negative numbers or 70000 return
        // false and nothing is written.
        if (port <= 0 || port > 65535) return false;
        return Settings.Global.putInt(getContext().getContentResolver(), KEY_SNMP_PORT, port);
    }

    public static boolean isPortValid(int port) {
        return port > 0 && port <= 65535;
    }

    public static String getSnmpCommunityName() {
        String communityName = Settings.Global.getString(getContext().getContentResolver(), KEY_SNMP_COMMUNITY_NAME);
        // An unset or empty entry falls back to "public".
        if (!TextUtils.isEmpty(communityName)) return communityName;

        return DEFAULT_SNMP_COMMUNITY_NAME;
    }

    public static boolean setSnmpCommunityName(String communityName) {
        if (TextUtils.isEmpty(communityName)) return false;
        return Settings.Global.putString(getContext().getContentResolver(), KEY_SNMP_COMMUNITY_NAME, communityName);
    }

    public static String getSnmpId() {
        // Has no default, so it returns null when the key was never stored.
        return Settings.Global.getString(getContext().getContentResolver(), KEY_SNMP_ID);
    }

    public static boolean setSnmpId(String id) {
        if (TextUtils.isEmpty(id)) return false;
        return Settings.Global.putString(getContext().getContentResolver(), KEY_SNMP_ID, id);
    }

    public static String getSnmpAuthPassword() {
        return Settings.Global.getString(getContext().getContentResolver(), KEY_SNMP_AUTH_PASSWORD);
    }

    public static boolean setSnmpAuthPassword(String authPassword) {
        // Stores the value as given, with no validation here; isAuthPasswordValid is the check
        // available for it.
        return Settings.Global.putString(getContext().getContentResolver(), KEY_SNMP_AUTH_PASSWORD, authPassword);
    }

    public static String getSnmpPrivacyPassword() {
        return Settings.Global.getString(getContext().getContentResolver(), KEY_SNMP_PRIVACY_PASSWORD);
    }

    public static boolean setSnmpPrivacyPassword(String privacyPassword) {
        return Settings.Global.putString(getContext().getContentResolver(), KEY_SNMP_PRIVACY_PASSWORD, privacyPassword);
    }

    public static boolean isAuthPasswordValid(String password) {
        // Requires a non-null password of 8 to 12 letters or digits, with no character repeated
        // four times in a row and no four ascending consecutive digits. For example, "aaaab123"
        // fails the first scan, "ab123456" fails the second at "1234", and "Ab12x345" passes
        // because no window holds four digits.
        if (password.length() < 8 || password.length() > 12) return false;

        if (!password.matches("[a-zA-Z0-9]+")) return false;
        //相同
        for (int i = 0; i <= password.length() - 4; i++) {
            char c1 = password.charAt(i);
            char c2 = password.charAt(i + 1);
            char c3 = password.charAt(i + 2);
            char c4 = password.charAt(i + 3);
            // Windows start at 0 through length-4, so the last window ends at the final character,
            // and the check applies to letters and digits alike.
            if (c1 == c2 && c1 == c3 && c1 == c4) {
                return false;
            }
        }
        //连续
        for (int i = 0; i <= password.length() - 4; i++) {
            // Only windows of four digits are tested, so descending runs such as 4321 and letter
            // runs such as abcd are not rejected here.
            if (Character.isDigit(password.charAt(i)) && Character.isDigit(password.charAt(i + 1)) &&
                    Character.isDigit(password.charAt(i + 2)) && Character.isDigit(password.charAt(i + 3))) {
                int num1 = Character.getNumericValue(password.charAt(i));
                int num2 = Character.getNumericValue(password.charAt(i + 1));
                int num3 = Character.getNumericValue(password.charAt(i + 2));
                int num4 = Character.getNumericValue(password.charAt(i + 3));
                // Each digit must be exactly one more than the one before it, so 1234 is rejected
                // while 1235 and 1224 pass this check.
                if (num2 == num1 + 1 && num3 == num2 + 1 && num4 == num3 + 1) {
                    return false;
                }
            }
        }
        return true;
    }

    public static boolean isValidAlphaNumeric(String str, int minLength, int maxLength) {

        // Both length bounds are inclusive, and the regex rejects any symbol or non-ASCII letter,
        // including an empty string when minLength is 0.
        if (str.length() >= minLength && str.length() <= maxLength) {
            return str.matches("[a-zA-Z0-9]+");
        }
        return false;
    }

    public static boolean isCommunityValid(String communityName) {
        return !TextUtils.isEmpty(communityName);
    }

    public static boolean isIdValid(String id) {
        return !TextUtils.isEmpty(id);
    }

    public static List<String> getVersionTextData() {
        List<String> data = new ArrayList<>();
        data.add(SNMP_VERSION_TEXT_V2C);
        // v2c is always offered, and v3 is added only when the show_snmp_v3 resource flag is true,
        // so the list has one or two entries.
        boolean isSnmpV3Support = getContext()
                .getResources().getBoolean(R.bool.show_snmp_v3);
        if (isSnmpV3Support) {
            data.add(SNMP_VERSION_TEXT_V3);
        }
        return data;
    }

    public static String getCurrVersionText() {
        // Any stored version other than 3, including 1 and 2, maps to the v2c label.
        boolean isSnmpV3 = getSnmpProtocolVersion() == SNMP_VERSION_V3;
        return isSnmpV3 ? SNMP_VERSION_TEXT_V3 : SNMP_VERSION_TEXT_V2C;
    }

    public static boolean isAgentRunning() {
        // Both conditions must hold: the service must be running and the stored status must be
        // RUNNING. A RUNNING value left behind after the service stopped therefore still yields
        // false.
        boolean isServiceRunning = AppFunsKt.isServiceRunning(getContext(), SNMP_SERVICE_CLASS);
        boolean isAgentRunning = Settings.Global.getInt(getContext().getContentResolver(), KEY_SNMP_AGENT_STATUS, SNMP_AGENT_STATUS_IDLE) == SNMP_AGENT_STATUS_RUNNING;
        Log.i(TAG, "isServiceRunning=" + isServiceRunning + ",isAgentRunning=" + isAgentRunning);
        return isServiceRunning && isAgentRunning;
    }

    /**
     * A change to this key is what the static observer reacts to when it notifies the listeners.
     */
    public static boolean setAgentStatus(int status) {
        return Settings.Global.putInt(getContext().getContentResolver(), KEY_SNMP_AGENT_STATUS, status);
    }

    public static int getAgentStatus() {
        return Settings.Global.getInt(getContext().getContentResolver(), KEY_SNMP_AGENT_STATUS, SNMP_AGENT_STATUS_IDLE);
    }

    public static boolean isSnmpEnabled() {
        return Settings.Global.getInt(getContext().getContentResolver(), KEY_SNMP_AGENT_ENABLE, 0) == 1;
    }

    /**
     * Only startSnmp and stopSnmp call this, each just before sending its intent.
     */
    private static void setSnmpEnable(boolean enable) {
        Settings.Global.putInt(getContext().getContentResolver(), KEY_SNMP_AGENT_ENABLE, enable ? 1 : 0);
    }

    public static boolean isSnmpLocked() {
        return Settings.Global.getInt(getContext().getContentResolver(), KEY_SNMP_LOCK_STATUS, 0) == 1;
    }

    public static void startSnmp() {
        // The flag is stored first, so isSnmpEnabled already reflects the request by the time the
        // start intent is dispatched.
        setSnmpEnable(true);
        Intent intent = new Intent(ACTION_START_STOP_SNMP_EVENT);
        intent.setPackage("com.hisense.restfulapi");
        intent.putExtra(EXTRA_IS_START, true);
        // The explicit package limits delivery to that one app, and startForegroundService obliges
        // the service it starts to call startForeground promptly.
        getContext().startForegroundService(intent);
    }

    public static void stopSnmp() {
        // Mirrors startSnmp with false: the stop request also travels as a start-service call and
        // is carried by the extra.
        setSnmpEnable(false);
        Intent intent = new Intent(ACTION_START_STOP_SNMP_EVENT);
        intent.setPackage("com.hisense.restfulapi");
        intent.putExtra(EXTRA_IS_START, false);
        getContext().startForegroundService(intent);
    }

    private static Context getContext() {
        // All settings access goes through the application instance, so no method here needs a
        // Context argument.
        return RemoteControlApplication.Companion.getInstance();
    }

    public static void addAgentStatusListener(AgentStatusListener listener) {
        // Listeners are not deduplicated, and the result of add is only logged.
        boolean added = agentStatusListeners.add(listener);
        Log.d(TAG, "addAgentStatusListener listener: " + listener + " added:" + added);
    }

    public static void removeAgentStatusListener(AgentStatusListener listener) {
        // Removes only the first matching occurrence, and removing an unknown listener just logs
        // false.
        boolean removed = agentStatusListeners.remove(listener);
        Log.d(TAG, "removeAgentStatusListener listener: " + listener + " removed:" + removed);
    }
}
