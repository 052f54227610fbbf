/*
 * Listens to accelerometer readings and turns them into two events: Camera_BigRotate when the
 * normalized gravity direction swings 20 degrees or more within one event, at most once per 1000
 * ms, and Camera_FlatStateChanged when the lying-flat state flips. lastGravity, lastRotateTime and
 * flat carry over between events, so the first reading only seeds the direction.
 */
package app.image

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import app.camera.layout2.Vector3
import com.brabemex.lib_base.base.BaseApp
import com.bumptech.glide.c_2
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.acos
import kotlin.math.sqrt

/**
 * 重力感应相关
 */
object GyroscopeManager : SensorEventListener {
    val sensorManager: SensorManager =
        BaseApp.appHolder.get().getSystemService(Context.SENSOR_SERVICE) as SensorManager
    private var gyroscope: Sensor? = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)  //获取默认加速度传感器

    /** The accelerometer listened to (CameraFragment registers and unregisters this listener for it). */
    var sensor: Sensor?
        get() = gyroscope
        set(value) {
            gyroscope = value
        }

    /**
     * All zeros means no reading yet, which suppresses the rotation check.
     */
    private var lastGravity = Vector3(0f, 0f, 0f)
    private var lastRotateTime = 0L// 上次大幅度旋转的时间

    private var flat = false// 是否平放

    init {
        if (gyroscope == null) {
            c_2.a_4.C(6, "GyroscopeManager - init, error：无法获取到默认的 sensor")
        }
    }

    override fun onSensorChanged(event: SensorEvent?) {
        // 记录变化前的平放状态
        val wasFlat = flat
        // flat is cleared on each event and set again only by a valid three-value reading, so a
        // reading of another length counts as not flat.
        flat = false

        val sensor = event ?: return
        val map = sensor.values
        if (map.size == 3) {
            val x = map[0]// x 轴数据（单位 m/s²  /// 1G = 9.80665 m/s² ）
            val y = map[1]// y 轴数据
            val z = map[2]// z 轴数据

            // 归一化
            val mod = sqrt(x * x + y * y + z * z) + 0.000001f
            val newGravity = Vector3(x / mod, y / mod, z / mod)

            // 计算变化角度
            val dotValue =
                newGravity.x * lastGravity.x + newGravity.y * lastGravity.y + newGravity.z * lastGravity.z// 计算两个矢量点乘
            val ct =
                dotValue / sqrt(newGravity.x * newGravity.x + newGravity.y * newGravity.y + newGravity.z * newGravity.z)// 除以 newGravity 的模
            // Example: going from (0,1,0) to (0.5,0.866,0) gives a dot product of 0.866, and acos
            // gives 30 degrees. Rounding that pushes ct past 1 yields NaN, which fails the check
            // below.
            val rotateAngle = acos(ct) / PI.toFloat() * 180f// 计算夹角

            // 单次 event 的变化角度超过 20 时发送大幅旋转事件
            val hasLastGravity = lastGravity.x != 0f || lastGravity.y != 0f || lastGravity.z != 0f
            if (hasLastGravity && rotateAngle >= 20f && System.currentTimeMillis() - lastRotateTime > 1000) {
                LiveEventBus.get<Any>("Camera_BigRotate").post(null)
                lastRotateTime = System.currentTimeMillis()
            }
            lastGravity = newGravity

            // 判断平放状态
            if (abs(x) < 1.5 && abs(y) < 1.5 && abs(z - 9.8) < 1) {//平放状态
                flat = true
            }
        }

        if (flat != wasFlat) {
            LiveEventBus.get<Boolean>("Camera_FlatStateChanged").post(flat)
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }
}
