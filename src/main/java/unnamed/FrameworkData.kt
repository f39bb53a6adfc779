package unnamed

import android.content.Context
import android.util.Base64
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Process-wide application state: the application context, the base configuration and the
 * password cipher parameters that AppSettings uses.
 */
object FrameworkData {
    lateinit var context: Context
    lateinit var appBaseConfig: AppBaseConfig

    /** The CBC initialisation vector for the stored password. */
    @JvmField
    val iv: ByteArray = "obvador-frame-iv".toByteArray(Charsets.UTF_8)

    @JvmStatic
    fun getAppContext(): Context = context

    /** An AES-128 key made from the SHA-256 digest of the user name. */
    @JvmStatic
    fun buildAesKey(name: String?): SecretKeySpec {
        val digest = MessageDigest.getInstance("SHA-256").digest((name ?: "").toByteArray(Charsets.UTF_8))
        return SecretKeySpec(digest.copyOf(16), "AES")
    }

    /** Reverses AppSettings.saveCredentials: Base64 (NO_WRAP) text to the plain password. */
    @JvmStatic
    fun decryptPassword(name: String?, cipherB64: String): String {
        val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
        cipher.init(Cipher.DECRYPT_MODE, buildAesKey(name), IvParameterSpec(iv))
        return String(cipher.doFinal(Base64.decode(cipherB64, Base64.NO_WRAP)), Charsets.UTF_8)
    }
}
