/*
 * Builds one shared OkHttpClient and two Retrofit services on top of it: apiService parses JSON
 * through Gson, and apiServiceScalar reads plain scalar bodies such as strings. Each request
 * passes the network interceptor, which tags the calling thread's traffic with mTrafficTag, and
 * then the BASIC logging interceptor. Object properties initialize from top to bottom, so
 * httpLoggingInterceptor and httpClient must stay declared above apiService and apiServiceScalar,
 * or getRetrofit would run before the client exists.
 */
package ru.belrobex.vpnafty.net

import android.content.Context
import android.net.TrafficStats

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import ru.belrobex.vpnafty.R

object RetrofitBuilder {

    /**
     * Used only while the vpnafty.api.url property is unset; once it is set, both services share
     * that single base.
     */
    private const val BASE_URL = "https://api.app-backend.example/mobile/"
    private const val BASE_URL_SCALAR = "https://update.app-files.example/app/"

    /**
     * The system property vpnafty.api.url, when set, replaces both bases and R.string.main_url.
     */
    fun mainUrl(context: Context): String = System.getProperty("vpnafty.api.url") ?: context.getString(R.string.main_url)

    val httpLoggingInterceptor = HttpLoggingInterceptor().apply {
        this.level = HttpLoggingInterceptor.Level.BASIC
    }

    /**
     * Tag to account traffic within a thread, so it can be separated from other traffic within the app process.
     */
    val mTrafficTag = 1000
    val httpClient: OkHttpClient = OkHttpClient.Builder()
        .addNetworkInterceptor { chain ->
            TrafficStats.setThreadStatsTag(mTrafficTag)

            val newRequest = chain.request().newBuilder()
                .build()

            chain.proceed(newRequest)
        }
        .addNetworkInterceptor(httpLoggingInterceptor)
        .build()

    /**
     * Наш API для Retrofit
     */
    val apiService: ApiService = getRetrofit()
        .create(ApiService::class.java)

    val apiServiceScalar: ApiServiceScalar = getRetrofitScalar()
        .create(ApiServiceScalar::class.java)

    /**
     * Билдер для Retrofit
     */
    private fun getRetrofit(): Retrofit {
        // Retrofit rejects a base URL without a trailing slash, so any replacement base must end
        // in one, as both constants do.
        return Retrofit.Builder()
            .client(httpClient)
            .baseUrl(System.getProperty("vpnafty.api.url") ?: BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    private fun getRetrofitScalar(): Retrofit {
        return Retrofit.Builder()
            .client(httpClient)
            .baseUrl(System.getProperty("vpnafty.api.url") ?: BASE_URL_SCALAR)
            .addConverterFactory(ScalarsConverterFactory.create())
            .build()
    }
}
