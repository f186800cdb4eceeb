/*
 * Fetches the actual.txt body as a plain String, kept apart from ApiService.
 */
package ru.belrobex.vpnafty.net

import retrofit2.http.GET

interface ApiServiceScalar {
    @GET("actual.txt")
    suspend fun getVersion(): String
}
