/*
 * Launches MainActivity against the local server and prints the server URL, the class of the first
 * fragment, and every visible non-blank text on the screen.
 */
package ru.belrobex.vpnafty

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test

/**
 * The app's start here: MainActivity launched under Robolectric against the API stand-in, with
 * what its first screen shows printed. Run it as the README says; the test run leaves it out.
 */
class AppStarter : AppHarness() {

    @Test
    fun run() {
        start()
        waitFor { screen() != null }
        println("API stand-in: " + server.baseUrl)
        println("First screen: " + screen()!!.javaClass.simpleName)
        printShown(activity.window.decorView)
    }

    /**
     * Walks the view tree depth first. An invisible or gone view hides its whole subtree, and
     * buttons are printed too, since they are TextViews.
     */
    private fun printShown(view: View) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) println("  " + view.text)
        if (view is ViewGroup) (0 until view.childCount).forEach { printShown(view.getChildAt(it)) }
    }
}
