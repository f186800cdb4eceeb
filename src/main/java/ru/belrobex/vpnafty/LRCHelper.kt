/*
 * Holds no state besides its log tag. Fragment swaps go through the FragmentManager passed in.
 * Permission requests register a launcher on the fragment's activity and remove it once the answer
 * arrives.
 */
package ru.belrobex.vpnafty

import android.content.pm.PackageManager
import android.util.Log
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Screen switching, runtime permissions and the SSH link of the VPN screens.
 */
class LRCHelper {
    private val logTag = "LRCHelper"

    /**
     * Puts the fragment into activity_main's container. Every change goes on the back stack, so
     * onBackPressed returns to the previous screen.
     */
    fun replaceFragment(fragmentManager: FragmentManager, fragment: Fragment, allowStateLoss: Boolean) {
        val transaction = fragmentManager.beginTransaction()
            .replace(R.id.container, fragment)
            .addToBackStack(null)
        // commit() throws once the activity has saved its state, so passing true lets the caller
        // accept losing this change instead.
        if (allowStateLoss) transaction.commitAllowingStateLoss() else transaction.commit()
    }

    /**
     * Runs the block at once when every permission is held; otherwise asks for them and runs it
     * once they are granted.
     */
    fun checkPermissions(fragment: Fragment, permissions: Array<String>, block: () -> Unit) {
        val context = fragment.requireContext()
        // An empty array passes all(), so the block runs at once.
        if (permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }) {
            block()
            return
        }
        val registry = fragment.requireActivity().activityResultRegistry
        var launcher: androidx.activity.result.ActivityResultLauncher<Array<String>>? = null
        // Registering on the registry directly works even after the fragment has started, but the
        // registration has to be removed by hand, hence the unregister in the callback. launcher
        // is assigned before launch, so the callback sees it.
        launcher = registry.register("permissions", ActivityResultContracts.RequestMultiplePermissions()) { result ->
            launcher?.unregister()
            if (result.values.all { it }) block()
        }
        launcher.launch(permissions)
    }

    /** The app opens no SSH link of its own, so stopping the VPN leaves nothing more to close. */
    fun disconnectSSH() {
        Log.d(logTag, "disconnectSSH")
    }
}
