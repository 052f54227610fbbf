/*
 * Keeps per-capture data, keyed by capture id, in one shared map. Camera settings, the capture
 * result, the save uri and the non-pro preview flag arrive through separate put calls in any
 * order, and the first call for an id creates its TakePhotoSession. getExif later combines them:
 * it builds the EXIF from the settings once and refreshes the aperture from the capture result on
 * every call. Each insertion trims the map back to MAX_SESSIONS by dropping the smallest ids.
 */
package camera

import android.hardware.camera2.CaptureResult
import android.net.Uri
import app.camera.CameraParam
import app.exif.CameraExif
import app.text.StringUtils
import app.util4.createCameraExif
import app.util7.logInfoMultiCamera
import com.bumptech.glide.c_2

object TakePhotoSessionManager {

    /**
     * 先固定成 2 条
     */
    const val MAX_SESSIONS = 2

    val sessions: LinkedHashMap<Long, TakePhotoSession> = LinkedHashMap()

    fun putCaptureResult(id: Long, captureResult: CaptureResult) {
        // Updates to an existing id never trim; only a new id can push the map past MAX_SESSIONS.
        if (sessions.containsKey(id)) {
            val msg = "put captureResult, id $id, map 已包含这个 id，更新 captureResult"
            c_2.b()
            c_2.a_4.C(3, "TakePhotoSessionManager - $msg")
            sessions[id]?.captureResult = captureResult
        } else {
            val msg = "put captureResult, id $id, map 不包含这个 id"
            c_2.b()
            c_2.a_4.C(3, "TakePhotoSessionManager - $msg")
            val session = TakePhotoSession(id)
            session.captureResult = captureResult
            sessions[id] = session
            trimSessions()
        }
    }

    fun getExif(id: Long): CameraExif? {
        return sessions[id]?.let { session ->
            if (session.cameraExif == null) {
                session.cameraExif = session.cameraParam?.let { cameraParam ->
                    session.id.createCameraExif(cameraParam)
                }
            }
            // 光圈是从 capture result 拿的，所以这个要每次拿一下刷新一下
            session.captureResult?.let { captureResult ->
                val apertureStr = captureResult.get(CaptureResult.LENS_APERTURE)?.toString().orEmpty()
                logInfoMultiCamera("TakePhotoSession", "getExif 从 CaptureResult 中取出 lens_aperture 是: $apertureStr")
                if (apertureStr.isEmpty()) {
                    logInfoMultiCamera("TakePhotoSession", "getExif 从 capture result 里取出来的 aperture 是空的，不填入")
                } else {
                    session.cameraExif?.aperture = apertureStr
                    logInfoMultiCamera("TakePhotoSession", "getExif 填入 aperture ${session.cameraExif?.aperture}")
                }

            } ?: run {
                c_2.b()
                c_2.a_4.C(4, "TakePhotoSession - getExif, captureResult is null")
            }
            // This is null for an unknown id, or when no settings arrived before the first call.
            session.cameraExif
        }
    }

    fun putUri(id: Long, uri: Uri?) {
        if (sessions.containsKey(id)) {
            sessions[id]?.uri = uri
        } else {
            val session = TakePhotoSession(id)
            session.uri = uri
            sessions[id] = session
            trimSessions()
        }
    }

    @JvmStatic
    fun putCameraParam(id: Long, cameraParam: CameraParam) {
        if (sessions.containsKey(id)) {
            sessions[id]?.cameraParam = cameraParam
        } else {
            sessions[id] = TakePhotoSession(
                id = id,
                cameraParam = cameraParam
            )
            trimSessions()
        }
    }

    @JvmStatic
    fun putNeedShowPreview(id: Long, needShowPreview: Boolean) {
        val msg = "put, 标记这次拍照是否需要显示非会员预览界面？$id -> $needShowPreview"
        val line = StringUtils.checkAndConcat(msg, "msg", "TakePhotoSessionManager - ", msg)
        c_2.a_4.C(4, line)
        if (sessions.containsKey(id)) {
            sessions[id]?.isNeedShowNonProUserPreview = needShowPreview
        } else {
            val session = TakePhotoSession(id)
            session.isNeedShowNonProUserPreview = needShowPreview
            sessions[id] = session
            trimSessions()
        }
    }

    /** The controller's and the capture callback's names for the calls above. */
    fun updateSettings(id: Long, cameraParam: CameraParam) = putCameraParam(id, cameraParam)

    fun setPro(id: Long, needShowPreview: Boolean) = putNeedShowPreview(id, needShowPreview)

    fun setCaptureResult(id: Long, captureResult: CaptureResult) = putCaptureResult(id, captureResult)

    fun put(id: Long, captureResult: CaptureResult) = putCaptureResult(id, captureResult)

    fun getExifInfo(id: Long): CameraExif? = getExif(id)

    /**
     * Returns the stored instance itself, so setting its fields changes what the manager holds.
     */
    fun get(id: Long): TakePhotoSession? = sessions[id]

    /**
     * 尽量保证这个 map 里的数据是 2 条左右，不要太多。
     */
    private fun trimSessions() {
        while (sessions.size > MAX_SESSIONS) {
            val size = sessions.size
            // The smallest id is removed, not the oldest entry. With ids 5 and 7 kept, putting id
            // 3 makes three entries and removes 3 itself, so the new data is lost at once.
            val firstKey = sessions.keys.min()
            sessions.remove(firstKey)
            val msg = "trim, 移除多余的记录: $firstKey $size -> ${sessions.size}"
            c_2.b()
            c_2.a_4.C(3, "TakePhotoSessionManager - $msg")
        }
    }
}
