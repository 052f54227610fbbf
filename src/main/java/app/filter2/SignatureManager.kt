/*
 * Manages the camera's signature watermarks: the saved models, the text-signature history, the
 * selected signature and its position, all handled through MMKV keys and an MMKV instance named
 * "SignatureModel". Image signatures are files in the "signature" directory under their exact
 * name, while text signatures use the name plus ".png" and get createWatermarkImage when added.
 * getCurrentSignature rebuilds the active model from CameraConfig.signatureMode, the value read
 * for key_save_sign_name and the history, and the history is the only thing that separates text
 * names from image names. selectSignature writes those settings and posts SETTING_SIGNATURE, and
 * drawSignature places a signature onto a photo through WatermarkDrawer.
 */
package app.filter2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import app.exif.CameraConfig
import app.exif.SignatureMode
import app.file.FileUtils
import com.bumptech.glide.c_2
import com.google.android.gms.internal.measurement.t6_2
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.mmkv.MMKV
import com.valmevik.camera.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject
import sort.IdComparator
import util.getErrorMessage
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object SignatureManager {
    private val scope = CoroutineScope(Dispatchers.IO)

    init {
        c_2.b()
        c_2.a_4.C(3, "SignatureManager - init")
    }

    /**
     * Registers an image signature whose file is expected at getImageSignaturePath(name), stamps
     * it with the current time and calls save. Unlike addText, it does not touch the history and
     * does not call createWatermarkImage.
     */
    fun addImage(name: String) {
        val filename = name
        getImageSignaturePath(filename).also {
            val signature = SignatureModel(filename, WatermarkType.Image, iconPath = it).apply {
                timestamp = System.currentTimeMillis()
            }
            signature.save()
        }
    }

    /**
     * Moves or inserts the name at the front, so the most recent name comes first and an earlier
     * copy is dropped: history [a, b, c] with b gives [b, a, c]. The list is joined with "|!&~|"
     * before it is passed to MMKV, and SETTING_SIGNATURE is then posted.
     */
    fun recordHistory(signature: String) {
        val history = loadHistory()
        if (history.contains(signature)) {
            history.remove(signature)
        }
        history.add(0, signature)
        MMKV.g().j("key_history_sign_names", history.joinToString("|!&~|"))
        LiveEventBus.get<Boolean>("SETTING_SIGNATURE").post(true)
    }

    /**
     * The name is recorded in the history first, and that entry is what later makes
     * getCurrentSignature treat it as a text signature. The model is then saved and
     * createWatermarkImage is called for its .png path.
     */
    fun addText(name: String) {
        recordHistory(name)

        getTextSignaturePath(name).also {
            val signature = SignatureModel(name, WatermarkType.Text, iconPath = it).apply {
                timestamp = System.currentTimeMillis()
            }
            signature.save()
            signature.createWatermarkImage()
        }
    }

    /** The saved text-signature names (= loadHistory). */
    fun historyNames(): ArrayList<String> = loadHistory()

    /**
     * Builds a new mutable list on every call, so callers such as recordHistory can change it
     * freely. A null or empty stored string gives an empty list, and "a|!&~|b" gives [a, b].
     */
    fun loadHistory(): ArrayList<String> {
        return arrayListOf<String>().apply {
            MMKV.g().f("key_history_sign_names", "")?.let { str ->
                if (str.isEmpty().not()) {
                    val names = str.split("|!&~|")
                    if (names.isEmpty()) {
                        return@apply
                    }
                    addAll(names)
                }
            }
        }
    }

    /**
     * Copies inBitmap unscaled into a new ARGB_8888 bitmap of the width and height returned by
     * pl.l_2.x(inBitmap), then lets WatermarkDrawer paint the signature on top and returns the
     * copy.
     */
    fun drawSignature(
        context: Context,
        inBitmap: Bitmap,
        signatureBitmap: Bitmap,
        signaturePosition: WatermarkPosition,
        rotation: Int
    ): Bitmap {
        val bitmapSize = pl.l_2.x(inBitmap)

        val bitmap = Bitmap.createBitmap(bitmapSize.width, bitmapSize.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val offsetBottom = bitmapSize.height
        val offsetRight = bitmapSize.width
        val bitmapPaint = Paint()
        val src = Rect(0, 0, offsetRight, offsetBottom)
        canvas.drawBitmap(inBitmap, src, src, bitmapPaint)
        val watermarkDrawer = WatermarkDrawer(signatureBitmap, signaturePosition, canvas)
        // The photo is already drawn, so the rotation below affects only the watermark, and
        // restoreToCount undoes it before the bitmap is returned.
        val saveCount = canvas.save()

        val centerX = bitmapSize.width / 2f
        val centerY = bitmapSize.height / 2f

        var dx = 0f
        var dy = 0f
        var w1 = bitmapSize.width
        var w2 = bitmapSize.width
        var h1 = bitmapSize.height
        var h2 = bitmapSize.height
        // For codes 6 and 8 the canvas turns a quarter turn about the centre, so width and height
        // swap and dx, dy move the drawing area back over the bitmap: for 4000x3000, dx = 500, dy
        // = -500 and the drawer gets a 3000x4000 area. Code 3 turns half way with no shift, and
        // any other value draws unrotated.
        when(rotation) {
            3 -> canvas.rotate(180F, centerX, centerY)
            6 -> {
                canvas.rotate(-90F, centerX, centerY)
                dx = (bitmapSize.width - bitmapSize.height) / 2f
                dy = (bitmapSize.height - bitmapSize.width) / 2f
                w1 = bitmapSize.height
                w2 = bitmapSize.height
                h1 = bitmapSize.width
                h2 = bitmapSize.width
            }
            8 -> {
                canvas.rotate(90F, centerX, centerY)
                dx = (bitmapSize.width - bitmapSize.height) / 2f
                dy = (bitmapSize.height - bitmapSize.width) / 2f
                w1 = bitmapSize.height
                w2 = bitmapSize.height
                h1 = bitmapSize.width
                h2 = bitmapSize.width
            }
        }
        watermarkDrawer.invoke(dx, dy, w1, h1, w2, h2)
        canvas.restoreToCount(saveCount)
        return bitmap
    }

    /**
     * Closed mode gives the "off" model whatever name is saved. Otherwise an empty name means the
     * built-in ValmevikWM, a name found in the history is a text signature with a .png path, and
     * any other name is taken as an image file of exactly that name.
     */
    fun getCurrentSignature(): SignatureModel {
        val signModeNotOpen = CameraConfig.signatureMode != SignatureMode.Closed
        var signName = MMKV.g().f("key_save_sign_name", "") ?: ""
        return when {
            signModeNotOpen.not() -> {
                SignatureModel("off", WatermarkType.None)
            }
            signName.isEmpty() -> {
                SignatureModel("valmevik_wm", WatermarkType.ValmevikWM, iconRes = R.drawable.watermark_group_new)
            }
            loadHistory().indexOf(signName) > -1 -> {
                val iconPath = getTextSignaturePath(signName)
                SignatureModel(signName, WatermarkType.Text, iconPath = iconPath)
            }
            else -> {
                val iconPath = getImageSignaturePath(signName)
                SignatureModel(signName, WatermarkType.Image, iconPath = iconPath)
            }
        }
    }

    /**
     * The name becomes the file name unchanged, so image names must already carry their extension,
     * as saveBitmapAsSignature's "<millis>.png" does.
     */
    fun getImageSignaturePath(name: String): String {
        val storageDir = FileUtils.getDirectory("signature")
        c_2.b()
        c_2.a_4.C(3, "SignatureManager - getImageSignatureImagePath name $name")
        return storageDir.absolutePath + File.separator + name
    }

    /**
     * Returns null for a null model and for any type other than Text, Image and ValmevikWM. Text
     * and Image decode the file at iconPath, while ValmevikWM decodes the iconRes resource.
     */
    fun decodeSignatureBitmap(context: Context, signature: SignatureModel?): Bitmap? {
        val signatureModel = signature ?: return null
        return when (signatureModel.type) {
            WatermarkType.Text, WatermarkType.Image -> {
                BitmapFactory.decodeFile(signatureModel.iconPath)
            }
            WatermarkType.ValmevikWM -> {
                BitmapFactory.decodeResource(context.resources, signatureModel.iconRes)
            }
            else -> null
        }
    }

    /**
     * The "add" entry with isAddModel set is appended after the sorted saved models, so it always
     * comes last.
     */
    fun getAllSignatures(): ArrayList<SignatureModel> {
        return arrayListOf<SignatureModel>().apply {
            addAll(loadSavedModels())
            add(SignatureModel("add", WatermarkType.None, isAddModel = true))
        }
    }

    /**
     * Starts with the fixed "off" and "valmevik_wm" entries, then adds one model for each element
     * returned by the "SignatureModel" instance, filled from the JSON read under that model's
     * name, and finally sorts everything with IdComparator(19).
     */
    fun loadSavedModels(): ArrayList<SignatureModel> {
        return arrayListOf<SignatureModel>().apply {
            add(SignatureModel("off", WatermarkType.None))
            add(SignatureModel("valmevik_wm", WatermarkType.ValmevikWM, iconRes = R.drawable.watermark_group_new))
            val savedModels = MMKV.n("SignatureModel").a()
            if (savedModels != null) {
                val savedList = savedModels.toList()
                val disposableList = savedList.map { SignatureModel(it) }.map {
                    val key = it.name
                    val value = MMKV.n("SignatureModel").f(key, "")
                    // Models with no stored JSON are still added, with whatever values the
                    // SignatureModel(it) constructor gives them.
                    if (value?.isEmpty() == false) {
                        // Malformed JSON, or a non-numeric type, iconRes or createTime, throws
                        // inside this block. The error is logged and the model is kept with the
                        // fields assigned before the failure.
                        try {
                            val data = JSONObject(value)
                            val type = data.optString("type")
                            val iconPath = data.optString("iconPath")
                            val iconRes = data.optString("iconRes")
                            val isAddModel = data.optString("isAddModel")
                            val iconRemoteUrl = data.optString("iconRemoteUrl")
                            val createTime = data.optString("createTime")
                            c_2.b()
                            c_2.a_4.C(3, "SignatureModel - restore from mmkv: $key $type $iconPath")
                            // An empty or unknown type falls back to ValmevikWM.
                            it.type = if (type.isEmpty()) {
                                WatermarkType.ValmevikWM
                            } else {
                                val intType = type.toInt()
                                WatermarkType.values().find { it.value == intType }
                                    ?: WatermarkType.ValmevikWM
                            }
                            // optString returns "" for absent keys, so a missing field and an
                            // empty field both leave the constructor's value in place.
                            if (iconPath.isNullOrEmpty() == false) {
                                it.iconPath = iconPath
                            }
                            if (iconRes.isNullOrEmpty() == false) {
                                it.iconRes = iconRes.toInt()
                            }
                            if (isAddModel.isNullOrEmpty() == false) {
                                // toBoolean is true only for "true" in any letter case; any other
                                // text gives false.
                                it.isAddModel = isAddModel.toBoolean()
                            }
                            if (iconRemoteUrl.isNullOrEmpty() == false) {
                                it.iconRemoteUrl = iconRemoteUrl
                            }
                            if (createTime.isNullOrEmpty() == false) {
                                it.timestamp = createTime.toLong()
                            }
                            c_2.b()
                            c_2.a_4.C(3, "SignatureModel - $key iconPath ${it.iconPath} iconRes ${it.iconRes} isAddModel ${it.isAddModel} iconRemoteUrl ${it.iconRemoteUrl} createTime ${it.timestamp} from: init")
                        } catch (e: Throwable) {
                            c_2.a_4.C(6, t6_2.h("SignatureModel - ", "restoreDataFromSave, error: ${e.getErrorMessage()}"))
                        }
                    }
                    it
                }
                addAll(disposableList.toList())
            }
        }.also {
            if (it.size > 1) {
                it.sortWith(IdComparator(19))
            }
        }
    }

    /**
     * A stored value that matches no WatermarkPosition falls back to centerBottom, just as an
     * unset one does.
     */
    fun getSignaturePosition(): WatermarkPosition {
        val default = WatermarkPosition.centerBottom.value
        val save = MMKV.g().d(default, "key_signature_position")
        val positionValue = WatermarkPosition.values().find {
            it.value == save
        } ?: WatermarkPosition.centerBottom
        return positionValue
    }

    /**
     * Text-signature images sit beside image signatures under the name plus ".png", so the name
     * "Sig" maps to .../signature/Sig.png.
     */
    fun getTextSignaturePath(name: String): String {
        val storageDir = FileUtils.getDirectory("signature")
        c_2.b()
        c_2.a_4.C(3, "SignatureManager - getTextSignatureImagePath name $name")
        return storageDir.absolutePath + File.separator + name + ".png"
    }

    /**
     * Compares by name only and rebuilds the current signature on every call, so the "off" and
     * "valmevik_wm" models match whenever the current state resolves to them.
     */
    fun isCurrentSignature(signatureModel: SignatureModel): Boolean {
        return signatureModel.name == getCurrentSignature().name
    }

    fun saveBitmap(bitmap: Bitmap, iconPath: String) {
        val file = File(iconPath)
        // Open, write and close failures are only logged. A failed write deletes the file, so
        // callers can check whether it exists.
        try {
            // If the stream cannot be opened, for example because the directory is missing, the
            // outer catch logs it and no file is left behind.
            val fos = FileOutputStream(file)
            try {
                // Turning a false compress result into an IOException sends it through the same
                // cleanup, so a partly written file is deleted.
                if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)) throw IOException("compress returned false")
                fos.flush()
            } catch (e: IOException) {
                c_2.b()
                c_2.a_4.C(6, "SignatureManager - saveBitmapToPath error ${e.message}")
                file.delete()
            } finally {
                try {
                    fos.close()
                } catch (e: IOException) {
                    c_2.a_4.C(6, t6_2.h("SignatureManager - ", "saveBitmapToPath error ${e.message}"))
                }
            }
        } catch (e: IOException) {
            c_2.b()
            c_2.a_4.C(6, "SignatureManager - saveBitmapToPath error ${e.message}")
        }
    }

    fun saveBitmapAsSignature(bitmap: Bitmap) {
        // The current time in milliseconds plus ".png" becomes both the file name and the
        // registered signature name.
        val fileName = "${System.currentTimeMillis()}.png"
        val path = getImageSignaturePath(fileName)
        saveBitmap(bitmap, path)
        // The image is registered only if saveBitmap managed to write it.
        if (!File(path).exists()) return
        addImage(fileName)
    }

    fun selectSignature(signatureModel: SignatureModel) {
        val watermarkName = signatureModel.name
        // UserCustom and the name are stored and announced first. None and ValmevikWM then
        // overwrite both and post again, so listeners see two events for those types.
        CameraConfig.setSignatureMode(SignatureMode.UserCustom)
        MMKV.g().j("key_save_sign_name", watermarkName)
        LiveEventBus.get<Boolean>("SETTING_SIGNATURE").post(true)
        // Text and Image types keep UserCustom together with their name, and getCurrentSignature
        // later tells them apart by whether that name is in the history.
        when (signatureModel.type) {
            WatermarkType.None -> {
                CameraConfig.setSignatureMode(SignatureMode.Closed)
                MMKV.g().j("key_save_sign_name", "")
                LiveEventBus.get<Boolean>("SETTING_SIGNATURE").post(true)
            }
            WatermarkType.ValmevikWM -> {
                CameraConfig.setSignatureMode(SignatureMode.ValmevikWM)
                MMKV.g().j("key_save_sign_name", "")
                LiveEventBus.get<Boolean>("SETTING_SIGNATURE").post(true)
            }
            else -> {}
        }
    }
}
