/*
 * Stand-in for the VPN service's binder interface, with only the members MainFragment calls. No
 * tunnel is made: a VPN device is something this machine lacks. The binder is local only.
 */
package ru.belrobex.vpnafty.service;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IOpenVPNServiceInternal extends IInterface {

    /** The intent that asks the user for VPN permission, or null when it is held already. */
    Intent prepare(String packageName);

    void startVPN(String profileUUID, boolean startForeground);

    boolean stopVPN(boolean replaceConnection);

    /** Extra-name prefix, last profile UUID, profile version as a decimal string. */
    String[] getIntentData();

    abstract class Stub extends Binder implements IOpenVPNServiceInternal {

        public static IOpenVPNServiceInternal asInterface(IBinder binder) {
            // A binder from another process gives null here; an AIDL Stub would wrap it in a
            // proxy.
            return binder instanceof IOpenVPNServiceInternal ? (IOpenVPNServiceInternal) binder : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
