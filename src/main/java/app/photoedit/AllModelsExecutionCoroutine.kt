/*
 * Brings the edit screen up to date once the models have run. It marks adjust as ready and pushes
 * the filter manager's AI adjust info and mask config into the views. It then runs a preview,
 * refreshes the mask button and, in mask open mode, turns on the subject mask.
 */
package app.photoedit

import app.photoedit.ui.MaskType
import com.valmevik.camera.edit.activity.PhotoEditActivity

/**
 * The calls run in the written order, so the preview starts only after the AI adjust info and mask
 * config are in place.
 */
suspend fun AllModelsExecutionCoroutine(photoEditActivity: PhotoEditActivity) {

    photoEditActivity.isAdjustReady = true
    // 设置 AI 调整视图的调整信息为当前滤镜管理器的配置
    photoEditActivity.adjustControlPanel.aiEditView.setAdjustInfo(
        photoEditActivity.filterManager.aiAdjustInfo,
        true,
        "doExecAllModels"
    )

    // 更新 AI 调整视图的状态
    photoEditActivity.adjustControlPanel.aiEditView.updateViewState()

    // 设置显示图像视图的蒙版配置为当前滤镜管理器的蒙版配置
    photoEditActivity.displayImageView2.setMaskConfig(
        photoEditActivity.filterManager.adjustInfo.maskConfig,
        android.util.SizeF(photoEditActivity.imageSize.width.toFloat(), photoEditActivity.imageSize.height.toFloat())
    )

    // 执行预览处理
    photoEditActivity.doPreviewProcess(null)

    // 更新蒙版按钮状态
    photoEditActivity.updateMaskButton()


    // 如果当前模式为打开蒙版模式
    if (photoEditActivity.param.openMode == ToolSubPanel.OpenMask) {
        // 显示图像视图启用主体蒙版
        photoEditActivity.displayImageView2.setMaskTypeEnabled(MaskType.SUBJECT, true)

        // 调整控制面板的顶部标签视图选择索引为 1
        photoEditActivity.adjustControlPanel.topTabView.setSelectedIndex(1, true)
    }

}
