/*
 * Stand-in for the operator's API server, which can't be had here. Tests and the README's starter
 * run it on 127.0.0.1 and point the app at baseUrl with -Dvpnafty.api.url. It keeps accounts,
 * keys, favourite sites, a balance ledger and support messages in memory and computes every reply
 * from them. Sign-in and billing are plain stand-ins: the SMS code only goes to the log, an issued
 * Telegram guid signs in at once, and a top-up is never paid.
 */
package ru.belrobex.vpnafty.standin

import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.UUID
import kotlin.random.Random

class ApiServer(private val port: Int = 0) {

    class Location(val id: Int, val name: String, val displayOrder: Int, @Transient val host: String, val requirePhone: Boolean = false) {
        val displayName = name
    }
    class Key(val guid: String, var name: String, var mode: Int, val serverLocationId: Int, val serverHost: String, val protocol: Int, @Transient val config: String)
    class Entry(val sum: Double, val date: String, val description: String)
    class Message(val id: Int, val dateTime: String, val type: String, val data: String, val messageId: Int? = null) {
        val fileName = ""
    }
    class Topup(val order: Int, val method: String, val sum: Double, val email: String)
    class ExceptionReport(val userId: String, val description: String)

    class Account(val phone: String?, val telegramId: Long?) {
        var referrer = ""
        var subscriptionEnd: LocalDateTime? = null
        val ledger = mutableListOf<Entry>()
        val keys = mutableListOf<Key>()
        val sites = mutableListOf<String>()
        val messages = mutableListOf<Message>()
        val answers = mutableListOf<Message>()
        val topups = mutableListOf<Topup>()
        val balance: Double get() = Math.round(ledger.sumOf { it.sum } * 100) / 100.0
        val label: String get() = phone?.let { "+$it" } ?: "Telegram $telegramId"

        fun book(sum: Double, description: String) {
            ledger += Entry(sum, now(), description)
        }
    }

    val locations = listOf(
        Location(1, "Германия", 1, "de1.vpn.example"),
        Location(2, "Нидерланды", 2, "nl1.vpn.example"),
        Location(3, "Финляндия", 3, "fi1.vpn.example"),
        Location(4, "Россия", 4, "ru1.vpn.example", requirePhone = true)
    )

    /** What actual.txt answers: the newest app version. */
    @Volatile var newestVersion = "1.3.7"

    private val gson = GsonBuilder().disableHtmlEscaping().create()
    private val accounts = mutableListOf<Account>()
    private val tokens = HashMap<String, Account>()
    private val codes = HashMap<String, String>()
    private val telegramGuids = HashMap<String, Account?>()
    private val exceptions = mutableListOf<ExceptionReport>()
    private val hits = HashMap<String, Int>()
    private var lastId = 0
    private var server: HttpServer? = null

    val baseUrl: String get() = "http://127.0.0.1:${server!!.address.port}/mobile/"

    fun start(): ApiServer {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
            createContext("/") { handle(it) }
            start()
        }
        return this
    }

    // Operator side, for tests. `who` is a phone ("7…" or "+7…", 11 digits) or a Telegram id.

    @Synchronized fun lastCode(phone: String): String? = codes[digits(phone)]

    @Synchronized fun account(who: String): Account? = digits(who).let { d ->
        accounts.find { it.phone == d || it.telegramId.toString() == d }
    }

    @Synchronized fun accounts(): List<Account> = accounts.toList()

    /** Signs `who` in (making the account if missing) and returns a fresh access token. */
    @Synchronized fun logIn(who: String): String = signIn(accountFor(who))["accessToken"] as String

    /** Books the difference to `balance` in the ledger, so the history shows it. */
    @Synchronized fun setBalance(who: String, balance: Double, description: String = "Операция оператора") =
        accountFor(who).run { book(balance - this.balance, description) }

    @Synchronized fun setSubscriptionEnd(who: String, end: LocalDateTime?) {
        accountFor(who).subscriptionEnd = end
    }

    @Synchronized fun exceptionReports(): List<ExceptionReport> = exceptions.toList()

    /** The operator's answer to `who`'s newest message. */
    @Synchronized fun addAnswer(who: String, text: String): Message = accountFor(who).let { a ->
        Message(++lastId, now(), "Text", text, a.messages.lastOrNull()?.id ?: 0).also { a.answers += it }
    }

    /** How many requests came for `call`, such as "GET messages". */
    @Synchronized fun hits(call: String): Int = hits[call] ?: 0

    private class Reply(val status: Int, val body: String, val type: String = "application/json; charset=utf-8")

    private fun handle(ex: HttpExchange) {
        try {
            val reply = try {
                synchronized(this) { route(ex) }
            } catch (e: Exception) {
                Reply(500, gson.toJson(mapOf("error" to mapOf("message" to e.toString()))))
            }
            val bytes = reply.body.toByteArray()
            ex.responseHeaders.add("Content-Type", reply.type)
            ex.sendResponseHeaders(reply.status, bytes.size.toLong())
            ex.responseBody.write(bytes)
        } finally {
            ex.close()
        }
    }

    private fun route(ex: HttpExchange): Reply {
        // Any base, any letter case: TechViewModel asks "messages" where ApiService says "Messages".
        val call = ex.requestMethod + " " + ex.requestURI.path.substringAfterLast('/').lowercase()
        val q = query(ex.requestURI.rawQuery)
        hits[call] = (hits[call] ?: 0) + 1
        val body = ex.requestBody.readBytes()
        when (call) {
            "GET actual.txt" -> return Reply(200, newestVersion, "text/plain; charset=utf-8")
            "POST code" -> {
                val phone = digits(json(body).str("phoneNumber"))
                if (phone.length != 11) return fail("Неверный номер телефона")
                codes[phone] = "%04d".format(Random.nextInt(10000))
                println("ApiServer: code ${codes[phone]} for +$phone")
                return ok(true)
            }
            "POST register" -> {
                val b = json(body)
                val phone = digits(b.str("phoneNumber"))
                if (codes[phone] == null || codes[phone] != b.str("code")) return fail("Неверный код")
                val a = accounts.find { it.phone == phone } ?: Account(phone, null).also { accounts += it; it.referrer = b.str("referrer") }
                return ok(signIn(a))
            }
            "POST telegram" -> return ok(UUID.randomUUID().toString().also { telegramGuids[it] = null })
            "GET telegram" -> {
                val guid = q["guid"].orEmpty()
                if (guid !in telegramGuids) return fail("Вход через Telegram не начат")
                val a = telegramGuids[guid] ?: Account(null, Random.nextLong(100_000_000, 1_000_000_000)).also {
                    accounts += it
                    it.referrer = q["referrer"].orEmpty()
                    telegramGuids[guid] = it
                }
                return ok(signIn(a) + ("telegramId" to a.telegramId))
            }
            "POST exception" -> {
                val b = json(body)
                exceptions += ExceptionReport(b.str("userId"), b.str("description"))
                return Reply(200, gson.toJson("ok"))
            }
            "GET pay" -> {
                val topup = accounts.flatMap { it.topups }.find { it.order.toString() == q["order"] }
                    ?: return Reply(404, "Нет такого заказа", "text/plain; charset=utf-8")
                return Reply(200, "<html><body>Заказ ${topup.order}: ${topup.sum} ₽. Оплата не проводится: это стенд.</body></html>",
                    "text/html; charset=utf-8")
            }
        }

        val a = ex.requestHeaders.getFirst("Authorization")?.takeIf { it.startsWith("Bearer ") }?.let { tokens[it.removePrefix("Bearer ")] }
            ?: return Reply(401, gson.toJson(mapOf("error" to mapOf("message" to "Требуется вход"))))
        return when (call) {
            "GET balance2" -> ok(mapOf("balance" to a.balance, "subscription" to a.subscriptionEnd?.format(DATE)))
            "GET balancehistory" -> ok(mapOf("totalCount" to a.ledger.size, "history" to page(a.ledger, q)))
            "POST transferbalance" -> {
                val sum = q["sum"]?.replace(',', '.')?.toDoubleOrNull()
                val phone = digits(q["phoneNumber"].orEmpty())
                val to = if (phone.isNotEmpty()) accounts.find { it.phone == phone }
                         else accounts.find { it.telegramId != null && it.telegramId.toString() == q["telegramId"] }
                when {
                    sum == null || sum <= 0 -> fail("Неверная сумма")
                    to == null -> fail("Получатель не найден")
                    sum > a.balance -> fail("Недостаточно средств")
                    else -> {
                        a.book(-sum, "Перевод для ${to.label}")
                        to.book(sum, "Перевод от ${a.label}")
                        ok(true)
                    }
                }
            }
            "POST topupbalance" -> {
                val sum = q["sum"]?.replace(',', '.')?.toDoubleOrNull()
                if (sum == null || sum <= 0) fail("Неверная сумма")
                else ok(Topup(++lastId, q["method"].orEmpty(), sum, q["email"].orEmpty()).also { a.topups += it }
                    .let { "${baseUrl}pay?order=${it.order}" })
            }
            "GET locations" -> ok(locations.sortedBy { it.displayOrder })
            "GET keys" -> ok(a.keys)
            "POST createkey" -> {
                val location = locations.find { it.id.toString() == q["locationId"] }
                val name = q["name"].orEmpty().trim()
                val mode = mode(q["mode"])
                when {
                    location == null -> fail("Нет такой локации")
                    name.isEmpty() -> fail("Укажите название ключа")
                    mode == null -> fail("Неверный режим")
                    location.requirePhone && a.phone == null -> fail("Для локации ${location.name} нужен вход по телефону")
                    else -> {
                        val guid = UUID.randomUUID().toString()
                        val config = "client\ndev tun\nproto udp\nremote ${location.host} 1194\nnobind\npersist-key\npersist-tun\n# key $guid\n"
                        a.keys += Key(guid, name, mode, location.id, location.host, q["proto"]?.toIntOrNull() ?: 2, config)
                        ok(mapOf("guid" to guid, "key" to config))
                    }
                }
            }
            "GET key" -> a.keys.find { it.guid == q["guid"] }?.let { ok(it.config) } ?: fail("Ключ не найден")
            "POST deletekey" -> if (a.keys.removeIf { it.guid == q["guid"] }) ok(true) else fail("Ключ не найден")
            "POST defroute" -> {
                val key = a.keys.find { it.guid == q["key"] }
                val mode = mode(q["mode"])
                if (key == null) fail("Ключ не найден")
                else if (mode == null) fail("Неверный режим")
                else { key.mode = mode; ok(true) }
            }
            "GET usersites" -> ok(a.sites)
            "POST usersite" -> {
                val url = q["url"].orEmpty().trim()
                if (url.isEmpty()) fail("Укажите сайт")
                else if (url in a.sites) fail("Сайт уже добавлен")
                else { a.sites += url; ok(true) }
            }
            "DELETE usersite" -> if (a.sites.remove(q["url"].orEmpty().trim())) ok(true) else fail("Сайт не найден")
            "GET messages" -> ok(mapOf("totalCount" to a.messages.size, "messages" to page(a.messages, q)))
            "GET messageanswers" -> ok(mapOf("totalCount" to a.answers.size, "answers" to page(a.answers, q)))
            "POST createmessage" -> {
                val form = form(ex.requestHeaders.getFirst("Content-Type").orEmpty(), body)
                val text = form["text"].orEmpty()
                if (text.isBlank()) fail("Пустое сообщение")
                else { a.messages += Message(++lastId, now(), form["type"] ?: "Text", text); ok(true) }
            }
            else -> Reply(404, gson.toJson(mapOf("error" to mapOf("message" to "Нет метода $call"))))
        }
    }

    private fun ok(data: Any?) = Reply(200, gson.toJson(mapOf("data" to data)))
    private fun fail(message: String) = Reply(200, gson.toJson(mapOf("error" to mapOf("message" to message))))

    private fun signIn(a: Account): Map<String, Any?> {
        val access = UUID.randomUUID().toString().replace("-", "")
        tokens[access] = a
        return mapOf("accessToken" to access, "refreshToken" to UUID.randomUUID().toString().replace("-", ""))
    }

    private fun accountFor(who: String): Account = account(who) ?: digits(who).let { d ->
        (if (d.length == 11 && d.startsWith("7")) Account(d, null) else Account(null, d.toLong())).also { accounts += it }
    }

    /** Newest first: page 1 holds the last `count` items. */
    private fun <T> page(items: List<T>, q: Map<String, String>): List<T> {
        val count = q["count"]?.toIntOrNull() ?: 20
        val page = (q["page"]?.toIntOrNull() ?: 1).coerceAtLeast(1)
        return items.asReversed().drop((page - 1) * count).take(count)
    }

    private fun mode(value: String?): Int? = when (value) { "true" -> 1; "false" -> 0; else -> null }

    private fun query(raw: String?): Map<String, String> = raw.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
        URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
    }

    private fun json(body: ByteArray): JsonObject = gson.fromJson(String(body, Charsets.UTF_8), JsonObject::class.java) ?: JsonObject()

    private fun JsonObject.str(name: String): String = get(name)?.takeIf { !it.isJsonNull }?.asString.orEmpty()

    /** multipart/form-data fields by name, split on the boundary from Content-Type (else the body's first line). */
    private fun form(contentType: String, body: ByteArray): Map<String, String> {
        val text = String(body, Charsets.ISO_8859_1)
        val boundary = contentType.substringAfter("boundary=", "").substringBefore(';').trim().removeSurrounding("\"")
            .ifEmpty { text.substringBefore("\r\n").removePrefix("--") }
        if (boundary.isEmpty()) return emptyMap()
        return text.split("--$boundary").mapNotNull { part ->
            val head = part.substringBefore("\r\n\r\n", "")
            val name = Regex("\\bname=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: return@mapNotNull null
            name to String(part.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1), Charsets.UTF_8)
        }.toMap()
    }

    private fun digits(s: String) = s.filter { it.isDigit() }

    companion object {
        private val DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")
        private fun now() = LocalDateTime.now().format(DATE)
    }
}
