package app.firebase

import android.content.Context
import com.google.firebase.FirebaseCommonRegistrar
import v7.CacheKeyFactory
import version.library.VersionProvider
import java.security.MessageDigest

public class InstallerKeyDigest : VersionProvider, CacheKeyFactory {

    /**
     * Anything other than a Byte throws ClassCastException. Only keyBytes reach the digest.
     */
    override fun updateDigest(keyBytes: ByteArray, value: Any, digest: MessageDigest) {
        // The value must be a Byte but does not take part in the digest.
        value as Byte
        digest.update(keyBytes)
    }

    /**
     * Empty when the package manager reports no installer.
     */
    override fun getDisplayVersion(context: Context): String {
        val installerPackageName = context.packageManager.getInstallerPackageName(context.packageName)
        return if (installerPackageName != null) FirebaseCommonRegistrar.a(installerPackageName) else ""
    }
}
