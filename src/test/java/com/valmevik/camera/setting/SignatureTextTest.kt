package com.valmevik.camera.setting

import android.view.View
import app.filter2.SignatureManager
import com.valmevik.camera.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Job 34: a photographer signature typed on the text-signature page is saved (signature history in
 * MMKV, newest first) and handed to the page that opened it.
 */
@RunWith(RobolectricTestRunner::class)
class SignatureTextTest {

    @Test
    fun typedSignatureIsSaved() {
        var submitted: String? = null
        CameraSettingSignatureActivity.submitCallback = { submitted = it }
        val page = Robolectric.buildActivity(CameraSettingSignatureActivity::class.java).setup().get()

        page.edit.setText("Anna Lind")
        page.findViewById<View>(R.id.tv_confirm).performClick()

        assertEquals("Anna Lind", SignatureManager.loadHistory().first())
        assertEquals("Anna Lind", submitted)
        assertTrue(page.isFinishing)
    }
}
