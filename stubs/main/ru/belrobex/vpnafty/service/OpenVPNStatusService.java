/*
 * Stand-in for the VPN status service, with only the members MainFragment calls. No tunnel is
 * made: a VPN device is something this machine lacks. It answers from VpnStatus's state.
 */
package ru.belrobex.vpnafty.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class OpenVPNStatusService extends Service {

    public class MyBinder extends Binder {
        public OpenVPNStatusService getService() {
            return OpenVPNStatusService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new MyBinder();
    }

    public String getLastConnectedVPN() {
        return VpnStatus.lastConnectedProfile;
    }

    public long[] getTrafficHistory() {
        return VpnStatus.trafficHistory;
    }
}
