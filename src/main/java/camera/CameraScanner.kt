/*
 * Rebuilds the camera lists held by the controller's CameraCharacteristicsHelper, then reports
 * that the scan has finished. scan first reloads a comma-separated blacklist from MMKV. It then
 * sorts every id from CameraManager by LENS_FACING into logical and physical lists, and expands
 * each logical camera's member ids into the physical lists. Next it probes ids 0 to 15 for hidden
 * cameras not yet listed, and then filters, records and sorts the results and logs high-speed
 * profile support. Last, it launches PostScanTask and notifies the controller on the main thread.
 * All four lists and the blacklist are cleared at the start, so each call replaces the previous
 * scan.
 */
package camera

import android.hardware.camera2.CameraCharacteristics
import android.media.CamcorderProfile
import com.bumptech.glide.c_2
import com.tencent.mmkv.MMKV
import filter.CameraListFilter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.log.AppLog
import photo.adjust.ListSorter
import text.StringSplitter
import app.util6.MiscUtils
import java.util.Arrays

/**
 * Holds only the controller; every scan result is written into the helper object the controller
 * returns, not kept here.
 */
class CameraScanner(private val controller: CameraController2) {

    /**
     * Everything up to the final callback runs on whatever dispatcher the caller uses; only the
     * controller notification is moved to Dispatchers.Main.
     */
    suspend fun scan() {
        val helper = controller.getCameraCharacteristicsHelper()

        //说明：
        //0.使用逻辑镜头把相关的物理镜头也塞入对应的物理镜头列表

        //1.加载黑名单，如果黑名单里面有该镜头id,则丢弃
        val blackList = helper.blackList
        // Cleared before reloading so that ids removed from the stored string since the last scan
        // no longer apply.
        blackList.clear()
        val blackListStr = MMKV.g().f("key_camera_black_list", "")
        if (null != blackListStr) {
            val ids = StringSplitter.split(blackListStr, arrayOf(","))
            // Entries that are empty or blank per StringSplitter are skipped, so only non-empty
            // ids reach the blacklist.
            ids.forEach { id ->
                if (id.isNotEmpty() && !StringSplitter.isBlank(id)) {
                    blackList.add(id)
                }
            }
        }
        logScan("loadCameraBlackList, 加载到的黑名单: ${Arrays.toString(blackList.toTypedArray())}")

        //2.遍历所有镜头，并将其分类
        helper.frontLogicalCameras.clear()
        // All four lists are reset so that a rescan starts from nothing instead of appending to
        // earlier results.
        helper.frontCameras.clear()
        helper.backLogicalCameras.clear()
        helper.backCameras.clear()
        val idArray = helper.cameraManager.cameraIdList
        logScan("scan, cameraIdList: ${Arrays.toString(idArray)}")

        for (id in helper.cameraManager.cameraIdList) {
            val info = CameraInfo(id)

            // Use id to get characteristics
            val characteristics = helper.cameraManager.getCameraCharacteristics(id)

            //2-1.判断是不是逻辑镜头
            val lensDirection = characteristics[CameraCharacteristics.LENS_FACING]
            val physicalIds = characteristics.physicalCameraIds

            val physicalIdArray = physicalIds.toTypedArray()
            // A camera with no physical ids is treated as a standalone physical camera; a
            // non-empty set marks it as logical, and its members are expanded below.
            if (physicalIdArray.isEmpty()) {
                //不是逻辑镜头
                info.logical = false

                // A camera whose facing is neither back nor front, or is null, is not added to any
                // list.
                if (null != lensDirection && lensDirection == CameraCharacteristics.LENS_FACING_BACK) {
                    //后置
                    if (!helper.frontCameras.contains(info)) {
                        // The contains check, based on CameraInfo's own equality, keeps a repeated
                        // entry out of the list.
                        helper.frontCameras.add(info)
                    }
                } else if (null != lensDirection && lensDirection == CameraCharacteristics.LENS_FACING_FRONT) {
                    //前置
                    if (!helper.backCameras.contains(info)) {
                        helper.backCameras.add(info)
                    }
                }
            } else {
                //是逻辑镜头
                info.logical = true
                // 物理镜头们, logical=false
                val physicalCameraIdList = ArrayList<CameraInfo>(physicalIdArray.size).apply {
                    // Each member id is wrapped as a non-logical CameraInfo; the list goes to
                    // addPhysicalCameras for the matching facing, or is dropped if the facing is
                    // neither.
                    for (physicalId in physicalIdArray) {
                        add(CameraInfo(physicalId).apply {
                            logical = false
                        })
                    }
                }

                if (null != lensDirection && lensDirection == CameraCharacteristics.LENS_FACING_BACK) {
                    //后置
                    if (!helper.frontLogicalCameras.contains(info)) {
                        helper.frontLogicalCameras.add(info)
                    }

                    CameraCharacteristicsHelper.addPhysicalCameras(physicalCameraIdList, helper.frontCameras)
                } else if (null != lensDirection && lensDirection == CameraCharacteristics.LENS_FACING_FRONT) {
                    //前置
                    if (!helper.backLogicalCameras.contains(info)) {
                        helper.backLogicalCameras.add(info)
                    }

                    CameraCharacteristicsHelper.addPhysicalCameras(physicalCameraIdList, helper.backCameras)
                }
            }
        }

        //3.尝试加载[0-15]作为隐藏镜头
        logScan("scan, 尝试搜索一些隐藏镜头")
        // Probes the ids "0" through "15" to find cameras that open by id but are missing from the
        // lists built above.
        for (i in 0..15) {
            val id = "$i"
            //当前的摄像头列表，已经存在了
            if (helper.frontLogicalCameras.firstOrNull { logicalCamera -> logicalCamera.id == id } != null) {
                continue
            }
            if (helper.frontCameras.firstOrNull { phyicalCamera ->
                    phyicalCamera.id == id
                } != null) {
                continue
            }
            if (helper.backLogicalCameras.firstOrNull { logicalCamera ->
                    logicalCamera.id == id
                } != null) {
                continue
            }
            if (helper.backCameras.firstOrNull { phyicalCamera ->
                    phyicalCamera.id == id
                } != null) {
                continue
            }

            //当前列表还没有该摄像头，尝试加入
            val characteristics = try {
                // getCameraCharacteristics throws for an id the device does not accept; any
                // Throwable is taken to mean there is no such camera, and the id is skipped.
                helper.cameraManager.getCameraCharacteristics(id)
            } catch (e: Throwable) {
                logScan("scan, id=$i 不是一个合法的镜头")
                continue
            }

            //3.1.隐藏镜头：可用的AF模式里面只有一个，并且是0，认为是bad camera
            val availableAfModes = characteristics[CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES]
            // A camera is dropped only when its sole AF mode is 0 (CONTROL_AF_MODE_OFF) and its
            // 35mm-equivalent focal length is at least 20. For example, AF modes [0] at 24mm is
            // dropped, [0] at 16mm is kept, and [0,1] is kept at any focal length.
            if (availableAfModes != null && availableAfModes.size == 1 && availableAfModes[0] == 0 && !(MiscUtils.focalLength35mm(
                    characteristics
                ) < 20.0f)
            ) {
                logScan("checkHidenCameraIsGood, id=$id 可用的AF模式里面只有一个，并且是0，认为是bad camera")
                logScan("scan, id=$i 不是一个良好的镜头，丢弃")
                continue
            }


            //3.2.使用黑名单进行过滤
            if (blackList.contains(id)) {
                logScan("scan, id=$i 在黑名单中，丢弃")
                continue
            }
            logScan("scan, id=$i 不在黑名单中 ${Arrays.toString(blackList.toTypedArray())}", 3)

            //3.3.填充并将其加入对应的物理列表
            val noPhysicalCameras = characteristics.physicalCameraIds.isEmpty()
            val info = CameraInfo(id)
            val characteristics2 = info.characteristics
            info.logical = !noPhysicalCameras
            if (noPhysicalCameras) {
                // The id is recorded before the same-lens check, so a probed id that is rejected
                // as a duplicate still stays recorded.
                helper.recordCameraId(id)

                if (!info.logical) {
                    // A probed camera that matches an existing entry by isSameLens is skipped; it
                    // is checked against both physical lists whatever its facing.
                    val existFrontCamera = helper.frontCameras.firstOrNull {
                        it.isSameLens(info)
                    }
                    if (existFrontCamera != null) {
                        logScan("isCameraFocalLengthInfoExist ${info} 与 $existFrontCamera 是同一个镜头")
                        continue
                    }

                    val existBackCamera = helper.backCameras.firstOrNull {
                        it.isSameLens(info)
                    }
                    if (existBackCamera != null) {
                        logScan("isCameraFocalLengthInfoExist ${info} 与 $existBackCamera 是同一个镜头")
                        continue
                    }
                }

                // LENS_FACING 0 前置 1 后置 2 外部
                val direction: Int? = characteristics2[CameraCharacteristics.LENS_FACING]
                if (null != direction && direction == CameraCharacteristics.LENS_FACING_BACK) {
                    helper.frontCameras.add(info)
                } else if (null != direction && direction == CameraCharacteristics.LENS_FACING_FRONT) {
                    helper.backCameras.add(info)
                }
            }
        }

        //4.二次过滤物理镜头列表
        val cameraFilter = CameraListFilter(6)
        // Only frontCameras goes through CameraListFilter; backCameras and both logical lists are
        // left as built.
        helper.frontCameras.removeIf(cameraFilter)

        // checkLogicalCameras runs after the filter, so it sees the filtered physical list.
        helper.checkLogicalCameras()

        //5.记录所有镜头id
        helper.frontLogicalCameras.forEach {
            helper.recordCameraId(it.id)
        }
        helper.frontCameras.forEach {
            helper.recordCameraId(it.id)
        }
        helper.backLogicalCameras.forEach {
            helper.recordCameraId(it.id)
        }
        helper.backCameras.forEach {
            helper.recordCameraId(it.id)
        }

        //6.重新排序
        val sortedCameras = helper.frontCameras
        // frontCameras is passed to ListSorter, and the same list object is assigned back, so its
        // order is whatever ListSorter leaves in it.
        ListSorter.sort(sortedCameras)
        helper.frontCameras = sortedCameras

        AppLog.logInfo("CameraCharacteristicsHelper", "scan, 逻辑后摄: ${helper.frontLogicalCameras}")
        AppLog.logInfo("CameraCharacteristicsHelper", "scan, 逻辑前摄: ${helper.backLogicalCameras}")
        AppLog.logInfo("CameraCharacteristicsHelper", "scan, 物理后摄: ${helper.frontCameras}")
        AppLog.logInfo("CameraCharacteristicsHelper", "scan, 物理前摄: ${helper.backCameras}")

        AppLog.logInfo("CameraCharacteristicsHelper", "scan --------- CamcorderProfile ----------")
        helper.frontLogicalCameras.forEach {
            // hasProfile takes an int camera id, so every id here must parse with toInt(); a
            // non-numeric id throws NumberFormatException and ends scan before the finish
            // notification.
            val hasProfile720 =
                CamcorderProfile.hasProfile(it.id.toInt(), CamcorderProfile.QUALITY_HIGH_SPEED_720P)
            val hasProfile1080 =
                CamcorderProfile.hasProfile(it.id.toInt(), CamcorderProfile.QUALITY_HIGH_SPEED_1080P)
            val hasProfile4K =
                CamcorderProfile.hasProfile(it.id.toInt(), CamcorderProfile.QUALITY_HIGH_SPEED_2160P)
            logScan("scan id=$it hasProfile 720=$hasProfile720 1080=$hasProfile1080 2160=$hasProfile4K")
        }

        // Only the two front lists are checked for high-speed profiles, and the results are
        // logged, not stored.
        helper.frontCameras.forEach {
            val hasProfile720 =
                CamcorderProfile.hasProfile(it.id.toInt(), CamcorderProfile.QUALITY_HIGH_SPEED_720P)
            val hasProfile1080 =
                CamcorderProfile.hasProfile(it.id.toInt(), CamcorderProfile.QUALITY_HIGH_SPEED_1080P)
            val hasProfile4K =
                CamcorderProfile.hasProfile(it.id.toInt(), CamcorderProfile.QUALITY_HIGH_SPEED_2160P)
            logScan("scan id=$it hasProfile 720=$hasProfile720 1080=$hasProfile1080 2160=$hasProfile4K")
        }

        //7.扫描结束
        MainScope().launch(block = PostScanTask(2, null))

        withContext(Dispatchers.Main) {
            // The controller learns that the scan has finished only on the main thread, after all
            // lists are final.
            controller.updateCamera(CameraAction.ScanFinish, "init", null)
        }
    }

    // 带 CameraCharacteristicsHelper 前缀输出日志
    private fun logScan(msg: String, priority: Int = 4) {
        val text = "CameraCharacteristicsHelper - $msg"
        c_2.b()
        c_2.a_4.C(priority, text)
    }
}
