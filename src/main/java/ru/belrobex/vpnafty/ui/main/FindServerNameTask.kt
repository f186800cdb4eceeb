package ru.belrobex.vpnafty.ui.main

import java.io.BufferedReader
import java.io.StringReader

class FindServerNameTask(private val textContent: String, private val viewModel: MainActivityViewModel) {

  // Posts the host of every "remote" directive that does not point to the loopback address
  suspend fun run() {
    BufferedReader(StringReader(textContent)).forEachLine {
      // Fields are split on single spaces only, so a tab after "remote" never matches.
      val line = it.split(" ")
      if (line.size > 1 && line[0] == "remote" && line[1] != "127.0.0.1") {
        // Each match is posted, so with several remote lines the last one wins.
        viewModel._serverName.postValue(line[1])
      }
    }
  }

}
