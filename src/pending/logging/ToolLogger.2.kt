// The rest of ToolLogger: roles that are R8-merged copies of Play services' (measurement phenotype flag
// readers, read() kinds 5-11 and the else branch; DynamiteModule.VersionPolicy, select()), DataStore's
// (DataMigrationInitializer.runMigrations) and other libraries' own code (supertypes no served library holds
// under these names: LogSink, androidx.core.widget.l_2, ia.Recorder, app.util5.Cancelable, r8.Tracker,
// ug.Supplier, z9.Holder, with their methods defaultCache/clear/get/accepts); no project code creates them and
// the served libraries hold the originals. They wait here.
// Cut verbatim from ToolLogger.kt: imports and supertypes only they use, runMigrations from the companion, and
// the methods.
import android.content.Context
import androidx.core.widget.l_2
import com.google.android.gms.internal.measurement.i8_2
import com.google.android.gms.internal.measurement.k8
import com.google.android.gms.internal.measurement.l8_2
import com.google.android.gms.internal.measurement.m8_2
import com.google.android.gms.internal.measurement.n8_2
import com.google.android.gms.internal.measurement.p8_2
import com.google.android.gms.internal.measurement.q7_2
import com.google.android.gms.internal.measurement.q9
import com.google.android.gms.internal.measurement.r9
import com.google.android.gms.internal.measurement.s7_2
import com.google.android.gms.internal.measurement.t7_2
import com.google.android.gms.internal.measurement.t9
import com.google.android.gms.internal.measurement.w9_2
import com.google.android.gms.internal.measurement.x9_2
import com.google.android.gms.internal.measurement.z9_2
import f1.DataUpdater
import f1.Migration
import app.task.CalibrationPoint
import ia.Recorder
import o2.ModuleSelection
import app.util5.Cancelable
import app.util5.VersionSource
import r8.Tracker
import ug.Supplier
import z9.Holder
import java.io.File
    LogSink,
    CalibrationPoint,
    l_2,
    Recorder,
    Cancelable,
    Tracker,
    Supplier,
    Holder {
        /**
         * Applies the migrations through [updater], then runs every collected cleanup.
         * The first cleanup failure is rethrown with later ones attached as suppressed.
         */
        @JvmStatic
        suspend fun <T> runMigrations(migrations: List<Migration<T>>, updater: DataUpdater<T>) {
            // Cleanups are collected during the update but run only after updateData returns; if
            // the update throws, none run.
            val cleanUps = ArrayList<suspend () -> Unit>()
            updater.updateData { startingData ->
                var data = startingData
                for (migration in migrations) {
                    // Each migration sees the data already changed by the earlier ones, so list
                    // order matters.
                    if (migration.shouldMigrate(data)) {
                        cleanUps.add { migration.cleanUp() }
                        data = migration.migrate(data)
                    }
                }
                data
            }

            var cleanUpFailure: Throwable? = null
            // Every cleanup runs even after an earlier one fails.
            cleanUps.forEach { cleanUp ->
                try {
                    cleanUp()
                } catch (exception: Throwable) {
                    if (cleanUpFailure == null) {
                        cleanUpFailure = exception
                    } else {
                        cleanUpFailure!!.addSuppressed(exception)
                    }
                }
            }
            // With three cleanups where the second throws A and the third throws B, A is thrown
            // with B attached as suppressed.
            cleanUpFailure?.let { throw it }
        }

    /**
     * Any kind not listed, including 0, takes the else branch. Kinds 7, 10 and 11 narrow a Long to
     * Int, so values outside the Int range wrap; kind 8 returns the Long as is.
     */
    override fun read(): Any = when (kind) {
        5 -> {
            x9_2.b.get() as w9_2
            z9_2.i.a() as Boolean
        }

        6 -> {
            n8_2.b.get() as m8_2
            p8_2.b.a() as Boolean
        }

        7 -> {
            q7_2.b.get() as t7_2
            (s7_2.W.a() as Long).toInt()
        }

        8 -> {
            q7_2.b.get() as t7_2
            s7_2.w.a() as Long
        }

        9 -> {
            r9.b.get() as q9
            t9.f.a() as String
        }

        10 -> {
            q7_2.b.get() as t7_2
            (s7_2.v.a() as Long).toInt()
        }

        11 -> {
            q7_2.b.get() as t7_2
            (s7_2.t.a() as Long).toInt()
        }

        else -> {
            i8_2.b.get() as l8_2
            k8.a.a() as Boolean
        }
    }

    /**
     * Selects 0 when neither version exists, -1 when the local version is at least the remote one, else 1.
     */
    override fun select(context: Context, moduleId: String, versions: VersionSource): ModuleSelection {
        val result = ModuleSelection()
        result.localVersion = versions.localVersion(context, moduleId)
        // A missing local version (0) asks remoteVersion with true, otherwise with false.
        if (result.localVersion != 0) {
            result.remoteVersion = versions.remoteVersion(context, moduleId, false)
        } else {
            result.remoteVersion = versions.remoteVersion(context, moduleId, true)
        }
        val local = result.localVersion
        val remote = result.remoteVersion
        if (local == 0 && remote == 0) {
            result.selection = 0
        } else if (local >= remote) {
            result.selection = -1
        } else {
            result.selection = 1
        }
        return result
    }

    override fun defaultCache(): Any {
        return LinkedHashMap<Any?, Any?>()
    }

    override fun clear(cache: Any) {
        (cache as MutableMap<*, *>).clear()
    }

    override fun get(): Any {
        // Always returns false.
        return false
    }

    override fun accepts(cameraFile: File): Boolean = false

