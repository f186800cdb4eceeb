/*
 * Builds a multipart/form-data request body in memory: text, image and file parts are appended in
 * call order to one ByteArrayOutputStream. Callers add their parts, then call addBottom to close
 * the body, then getBytes; the public boundary must also be placed in the request's Content-Type
 * header.
 */
package ru.belrobex.vpnafty

import android.content.Context
import android.net.Uri
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import kotlin.math.min

class Multipart( private val context: Context) {
    // Multipart form data assembly
    val boundary = "--WebKitFormBoundary${System.currentTimeMillis()}"
    private val lineEnd = "\r\n"
    private val stream = ByteArrayOutputStream()

    fun addText(name: String, value: String) {
        val body =
            "--$boundary$lineEnd" +
                    "Content-Disposition: form-data; name=\"$name\"$lineEnd" +
                    "$lineEnd" +
                    value + lineEnd
        // toByteArray uses UTF-8, and the value is written raw with no escaping.
        stream.write(body.toByteArray())
    }

    fun addPic(name: String, uri: Uri){
        // The filename and MIME subtype come from the URI path; a path with no extension, such as
        // ".../photo", gives "photo.png" and "image/png".
        val file: File = File(uri.path!!)
        var ext = file.extension
        if (ext == "")
            ext = "png"
        val body =
            "--$boundary$lineEnd" +
                    "Content-Disposition: form-data; name=\"$name\"; filename=\"${file.nameWithoutExtension}.$ext\"" + lineEnd +
                    "Content-Type: image/$ext$lineEnd" +
                    lineEnd
        stream.write(body.toByteArray())

        // The read buffer is 1 MiB (1048576 bytes), whatever the stream reports as available.
        val chunkSize = 1024*1024
        // The bytes are read through the content resolver, not the File, so content URIs whose
        // path is not a real file still work here.
        context.contentResolver.openInputStream(uri)!!.use { picStream ->
            val buffer = ByteArray(chunkSize)
            var read = picStream.read(buffer, 0, chunkSize)
            // The loop ends when read returns -1 at end of stream.
            while (read > 0){
                stream.write(buffer, 0, read)
                read = picStream.read(buffer, 0, chunkSize)
            }
        }
        stream.write(lineEnd.toByteArray())
    }

    fun addFile(name: String, path: String){
        val file: File = File(path)
        val ext = file.extension
        // The MIME subtype is the raw extension, so "rec.m4a" gives "audio/m4a".
        val body =
            "--$boundary$lineEnd" +
                    "Content-Disposition: form-data; name=\"$name\"; filename=\"${file.name}\"" + lineEnd +
                    "Content-Type: audio/$ext$lineEnd" +
                    lineEnd
        stream.write(body.toByteArray())

        val chunkSize = 1024*1024
        FileInputStream(file).use { picStream ->
            var bufferSize = min(picStream.available(), chunkSize)
            val buffer = ByteArray(bufferSize)
            var read = picStream.read(buffer, 0, bufferSize)
            while (read > 0){
                stream.write(buffer, 0, read)
                bufferSize = min(picStream.available(), chunkSize)
                read = picStream.read(buffer, 0, bufferSize)
            }
        }
        stream.write(lineEnd.toByteArray())
    }

    fun addBottom(){
        // Bottom
        val body = "--$boundary--$lineEnd"
        stream.write(body.toByteArray())
    }

    fun getBytes() : ByteArray {
        // Returns a copy of everything written so far, so it can be called more than once.
        return stream.toByteArray()
    }
}
