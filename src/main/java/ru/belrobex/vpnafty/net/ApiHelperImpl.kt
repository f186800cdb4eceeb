/*
 * Implements ApiHelper by forwarding each call one-to-one to a Retrofit interface, with no
 * retries, error mapping or thread switching of its own. Every call goes to apiService except
 * getVersion, which uses apiServiceScalar. Return types left off the overrides are inferred from
 * ApiService and must match the ApiHelper signatures. Exceptions thrown by the services pass
 * straight through to the caller.
 */
package ru.belrobex.vpnafty.net

/**
 * Both services are supplied by the caller, and the class holds no other state.
 */
class ApiHelperImpl(private val apiService: ApiService,
                    private val apiServiceScalar: ApiServiceScalar) : ApiHelper {
    override suspend fun checkTelegram(guid: String, referrer: String): NetTelegramResult = apiService.checkTelegram(guid, referrer)

    override suspend fun goTelegram(): NetGoTelegram = apiService.goTelegram()

    override suspend fun getKeys(auth: String): NetKeysResult = apiService.getKeys(auth)

    /**
     * The defaults of 1 and 20 come from the ApiHelper declaration and are passed on explicitly,
     * so ApiService's own defaults are not used here.
     */
    override suspend fun balanceHistory(auth: String, page: Int, count: Int): NetBalanceHistory = apiService.balanceHistory(auth, page, count)

    /**
     * proto is not passed, so ApiService's default of 2 is sent for every key created through this
     * path.
     */
    override suspend fun createKey(auth: String, name: String, mode: String, location: Int): NetCreateKey =
        apiService.createKey(auth, name, mode, location)

    override suspend fun deleteKey(auth: String, guid: String): NetDeleteKey = apiService.deleteKey(auth, guid)

    override suspend fun getKey(auth: String, guid: String) = apiService.getKey(auth, guid)

    override suspend fun sendException(data: NetExeption) = apiService.sendException(data)

    override suspend fun getBalance(auth: String, version: String, pushToken: String): NetBalanceResult
        = apiService.getBalance(auth, version, pushToken)

    override suspend fun sendCode(data: NetPhone) = apiService.sendCode(data)

    override suspend fun topupBalance(auth: String, method: String, sum: String, email: String)
        = apiService.topupBalance(auth, method, sum, email)

    override suspend fun register(data: NetRegister) = apiService.register(data)

    override suspend fun setKeyMode(auth: String, key: String, mode: String)
        = apiService.setKeyMode(auth, key, mode)

    /**
     * Empty phoneNumber or telegramId values are forwarded as they are, not dropped.
     */
    override suspend fun transferBalance(auth: String, phoneNumber: String, telegramId: String, sum: String) =
        apiService.transferBalance(auth, phoneNumber, telegramId, sum)

    override suspend fun postUserSite(auth: String, url: String) = apiService.postUserSite(auth, url)

    override suspend fun deleteUserSite(auth: String, url: String) = apiService.deleteUserSite(auth, url)

    override suspend fun getUserSites(auth: String) = apiService.getUserSites(auth)

    override suspend fun getLocations(auth: String) = apiService.getLocations(auth)

    /**
     * This is the only call routed to apiServiceScalar, and it reads a plain String instead of a
     * wrapper.
     */
    override suspend fun getVersion() = apiServiceScalar.getVersion()

    override suspend fun getMessageAnswers(auth: String, page: Int, count: Int) = apiService.getMessageAnswers(auth, page, count)

    override suspend fun getMessages(auth: String, page: Int, count: Int) = apiService.getMessages(auth, page, count)
}
