/*
 * Sits between the camera framework and a session callback: each StateCallback event updates this
 * wrapper where relevant and is then forwarded to delegate. It keeps the latest configured session
 * and a SessionState. The state moves to Configured on onConfigured and back to Closed on
 * configure failure or clear, while onClosed leaves both unchanged. clear detaches the delegate,
 * so later framework events stop reaching it.
 */
package camera

import android.hardware.camera2.CameraCaptureSession
import android.view.Surface
import com.bumptech.glide.c_2

class CaptureSessionWrapper(callback: CameraSessionCallback) :
    CameraCaptureSession.StateCallback() {
    val tag = "CameraCaptureSessionWrapper"

    var session: CameraCaptureSession? = null
        set(value) {
            field = value
        }

    /**
     * Starts Closed, and every change made inside this class goes through setState with a label
     * naming its source.
     */
    var state = SessionState.Closed

    var delegate: CameraCaptureSession.StateCallback? = callback

    /**
     * Drops references only; the session itself is not closed here.
     */
    fun clear() {
        c_2.a_4.C(3, "$tag - clear 清理资源")
        session = null
        delegate = null
        setState(SessionState.Closed, "clear")
    }

    /** The controller's name for [clear]: drops the session and the delegate. */
    fun release() = clear()

    fun setState(state: SessionState, str: String) {
        val msg = "setState，状态变更为: ${state}, from: ${str}"
        c_2.a_4.C(3, "$tag - $msg")
        this.state = state
    }

    override fun onCaptureQueueEmpty(session: CameraCaptureSession) {
        super.onCaptureQueueEmpty(session)
        c_2.a_4.C(3, "$tag - onCaptureQueueEmpty")
        delegate?.onCaptureQueueEmpty(session)
    }

    override fun onConfigured(session: CameraCaptureSession) {
        // The session is stored before the delegate runs, so the delegate can already read it
        // through this wrapper.
        this@CaptureSessionWrapper.session = session
        setState(SessionState.Configured, "onConfigured ${session.hashCode()}")
        val msg = "onConfigured"
        c_2.a_4.C(3, "$tag - $msg")
        delegate?.onConfigured(session)
    }

    override fun onConfigureFailed(session: CameraCaptureSession) {
        this@CaptureSessionWrapper.session = null
        setState(SessionState.Closed, "onConfigureFailed ${session.hashCode()}")
        val msg = "onConfigureFailed"
        c_2.a_4.C(3, "$tag - $msg")
        delegate?.onConfigureFailed(session)
    }

    override fun onActive(session: CameraCaptureSession) {
        super.onActive(session)
        val msg = "onActive ${session.hashCode()}"
        c_2.a_4.C(3, "$tag - $msg")
        delegate?.onActive(session)
    }

    override fun onClosed(session: CameraCaptureSession) {
        super.onClosed(session)
        val msg = "onClosed"
        c_2.a_4.C(3, "$tag - $msg")
        delegate?.onClosed(session)
    }

    override fun onReady(session: CameraCaptureSession) {
        super.onReady(session)
        // The message puts the passed session beside the stored one; the two differ when a ready
        // event comes from an older session.
        val msg = "onReady session(param)=${session.hashCode()} session(member)=${this.session?.hashCode()}"
        c_2.a_4.C(3, "$tag - $msg")
        delegate?.onReady(session)
    }

    override fun onSurfacePrepared(session: CameraCaptureSession, surface: Surface) {
        super.onSurfacePrepared(session, surface)
        val msg = "onSurfacePrepared, surface=$surface"
        c_2.a_4.C(3, "$tag - $msg")
        delegate?.onSurfacePrepared(session, surface)
    }
}
