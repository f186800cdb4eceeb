/*
 * Declares the Retrofit endpoints, each method becoming one HTTP request to a path relative to the
 * Retrofit base URL. Authenticated calls put the auth string verbatim into the Authorization
 * header, so any scheme prefix must already be part of it. Arguments travel as query parameters,
 * except for the three @Body payloads. Each method returns the body type directly, so a non-2xx
 * status or a failed conversion is thrown from the suspend call as an exception, not delivered as
 * a filled error field.
 */
package ru.belrobex.vpnafty.net

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface ApiService {
    @GET("Telegram")
    suspend  fun checkTelegram(
        @Query("guid") guid: String,
        @Query("referrer") referrer: String
    ): NetTelegramResult

    @POST("Telegram")
    suspend fun goTelegram(): NetGoTelegram

    @GET("Keys")
    suspend fun getKeys(@Header("Authorization") auth: String): NetKeysResult

    /**
     * These defaults apply only to direct Kotlin callers; ApiHelperImpl always passes both values.
     */
    @GET("balanceHistory")
    suspend  fun balanceHistory(
        @Header("Authorization") auth: String,
        @Query("page") page: Int = 1,
        @Query("count") count: Int = 20
    ): NetBalanceHistory

    /**
     * proto defaults to 2, and ApiHelperImpl never overrides it.
     */
    @POST("createKey")
    suspend fun createKey(
        @Header("Authorization") auth: String,
        @Query("name") name: String,
        @Query("mode") mode: String,
        @Query("locationId") location: Int,
        @Query("proto") proto: Int = 2
    ): NetCreateKey

    @POST("deleteKey")
    suspend fun deleteKey(@Header("Authorization") auth: String, @Query("guid") guid: String): NetDeleteKey

    @GET("key")
    suspend fun getKey(@Header("Authorization") auth: String, @Query("guid") guid: String): NetGoTelegram

    /**
     * Returns the raw body as a String, which needs a converter able to produce String results.
     */
    @POST("exception")
    suspend fun sendException(@Body data: NetExeption): String

    /**
     * The version and pushToken values are sent as the v and pushToken query parameters, alongside
     * the auth header.
     */
    @GET("balance2")
    suspend fun getBalance(
        @Header("Authorization") auth: String,
        @Query("v") version: String,
        @Query("pushToken") pushToken: String
    ): NetBalanceResult

    @POST("code")
    suspend fun sendCode(@Body data: NetPhone): NetDeleteKey

    /**
     * email is sent even when empty, as an email= parameter with no value, because Retrofit skips
     * only null query values.
     */
    @POST("topupBalance")
    suspend fun topupBalance(
        @Header("Authorization") auth: String,
        @Query("method") method: String,
        @Query("sum") sum: String,
        @Query("email") email: String
    ): NetGoTelegram

    @POST("register")
    suspend fun register(@Body data: NetRegister): NetRegisterResult

    @POST("defroute")
    suspend fun setKeyMode(
        @Header("Authorization") auth: String,
        @Query("key") key: String,
        @Query("mode") mode: String
    ): NetDeleteKey

    /**
     * Both recipient fields are always present in the query; an empty one is sent with no value.
     */
    @POST("transferBalance")
    suspend fun transferBalance(
        @Header("Authorization") auth: String,
        @Query("phoneNumber") phoneNumber: String,
        @Query("telegramId") telegramId: String,
        @Query("sum") sum: String
    ): NetDeleteKey

    @POST("userSite")
    suspend fun postUserSite(@Header("Authorization") auth: String, @Query("url") url: String): NetDeleteKey

    /**
     * The DELETE request carries the url as a query parameter, on the same path as postUserSite's
     * POST.
     */
    @DELETE("userSite")
    suspend fun deleteUserSite(@Header("Authorization") auth: String, @Query("url") url: String): NetDeleteKey

    @GET("userSites")
    suspend fun getUserSites(@Header("Authorization") auth: String): NetUserSites

    @GET("Locations")
    suspend fun getLocations(@Header("Authorization") auth: String): NetLocations

    @GET("MessageAnswers")
    suspend fun getMessageAnswers(@Header("Authorization") auth: String, @Query("page") page: Int, @Query("count") count: Int): NetMessageAnswers

    @GET("Messages")
    suspend fun getMessages(@Header("Authorization") auth: String, @Query("page") page: Int, @Query("count") count: Int): NetMessages
}
