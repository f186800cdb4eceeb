/*
 * Stand-in for the VPN service, with only the members MainFragment calls. No tunnel is made: a
 * VPN device is something this machine lacks. Starting a profile reports CONNECTED and stopping
 * reports NOPROCESS, through the app's BROADCAST_FILTER broadcast that MainFragment listens to.
 */
package ru.belrobex.vpnafty.service;

import android.app.Service;
import android.content.Intent;
import android.net.VpnService;
import android.os.IBinder;

import ru.belrobex.vpnafty.R;

public class OpenVPNService extends Service {
    private int profileVersion = 0;

    private final IOpenVPNServiceInternal.Stub binder = new IOpenVPNServiceInternal.Stub() {
        @Override
        public Intent prepare(String packageName) {
            return VpnService.prepare(OpenVPNService.this);
        }

        @Override
        public void startVPN(String profileUUID, boolean startForeground) {
            profileVersion++;
            connect(profileUUID);
        }

        @Override
        public boolean stopVPN(boolean replaceConnection) {
            report("NOPROCESS");
            return true;
        }

        @Override
        public String[] getIntentData() {
            return new String[]{getPackageName(), VpnStatus.lastConnectedProfile, String.valueOf(profileVersion)};
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String profileUUID = intent == null ? null : intent.getStringExtra(getPackageName() + ".profileUUID");
        if (profileUUID != null) connect(profileUUID);
        return START_NOT_STICKY;
    }

    private void connect(String profileUUID) {
        VpnStatus.lastConnectedProfile = profileUUID;
        report("CONNECTED");
    }

    private void report(String state) {
        VpnStatus.state = state;
        Intent intent = new Intent(getString(R.string.BROADCAST_FILTER));
        intent.setPackage(getPackageName());
        intent.putExtra("what", "stat");
        intent.putExtra("val", state);
        sendBroadcast(intent);
    }
}
