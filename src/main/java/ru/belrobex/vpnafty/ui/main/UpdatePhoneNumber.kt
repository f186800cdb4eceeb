/*
 * Prefixes non-empty input lacking a leading 7, posts it and toggles sending.
 */
package ru.belrobex.vpnafty.ui.main

fun MainActivityViewModel.updatePhoneNumber(newValue: String) {
    val normalizedValue = when (newValue.length > 0) {
        true -> when (newValue.substring(0, 1) == "7") {
            true -> newValue
            false -> "7$newValue"
        }

        false -> newValue
    }

    _phoneNumber.postValue(normalizedValue)
    // For example, "9001234567" becomes "79001234567", length 11, which enables sending.
    _sendEnabled.postValue(normalizedValue.length == 11)
}
