// Stand-in for the host's dex files (Robolectric shadow of dalvik.system.DexFile): on a device ARouter finds its
// route tables by listing the classes of the APK's dex files; under Robolectric there are none, so this lists the
// class names found on the classpath under com/alibaba/android/arouter/routes instead. Registered in
// robolectric.properties.
package stubs.host

import dalvik.system.DexFile
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.io.File
import java.util.Collections
import java.util.Enumeration
import java.util.jar.JarFile

@Implements(DexFile::class, isInAndroidSdk = false)
class DexFileShadow {

    @Implementation
    fun __constructor__(fileName: String) {
    }

    /**
     * Ignores which dex file was opened and lists the classpath route classes, unlike DexFile,
     * whose entries are that file's own classes.
     */
    @Implementation
    fun entries(): Enumeration<String> = Collections.enumeration(routeClasses())

    @Implementation
    fun close() {
    }

    companion object {
        private const val DIR = "com/alibaba/android/arouter/routes"

        @JvmStatic
        @Implementation
        fun loadDex(sourcePathName: String, outputPathName: String?, flags: Int): DexFile = DexFile(sourcePathName)

        fun routeClasses(): List<String> {
            val names = LinkedHashSet<String>()
            val urls = DexFileShadow::class.java.classLoader!!.getResources(DIR)
            for (url in urls) {
                when (url.protocol) {
                    "file" -> File(url.toURI()).list()?.forEach { names.add(it) }
                    "jar" -> JarFile(url.path.substringAfter("file:").substringBefore("!")).use { jar ->
                        jar.entries().asSequence().map { it.name }.filter { it.startsWith("$DIR/") }
                            .forEach { names.add(it.substringAfterLast('/')) }
                    }
                }
            }
            return names.filter { it.endsWith(".class") && '/' !in it }
                .map { DIR.replace('/', '.') + "." + it.removeSuffix(".class") }
        }
    }
}
