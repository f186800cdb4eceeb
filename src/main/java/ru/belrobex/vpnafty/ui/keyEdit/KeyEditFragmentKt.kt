package ru.belrobex.vpnafty.ui.keyEdit

// Argument key holding the guid of the key to edit
internal const val ARG_PARAM1 = "param1"
