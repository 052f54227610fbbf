package com.valmevik.camera.network

import app.util4.AppUtil
import com.brabemex.lib_base.data.UserData
import com.bumptech.glide.c_2
import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.sse.EventSource
import okhttp3.sse.EventSourceListener
import okhttp3.sse.EventSources
import user.AppUtils
import java.util.concurrent.TimeUnit

/**
 * Server-sent events for the signed-in user: the server pushes the user's current info (for
 * example after a purchase or a redemption elsewhere), which replaces AppUtil.userInfo and is
 * announced as UPDATE_USERINFO. Without login nothing connects.
 */
object SSEConnector {
    const val EVENTS_PATH = "@valmevik/api/events/"

    private val client by lazy { OkHttpClient.Builder().readTimeout(0, TimeUnit.MILLISECONDS).build() }
    private var source: EventSource? = null

    /** Connects if a user is signed in and no connection is open. */
    @JvmStatic
    @Synchronized
    fun start() {
        if (source == null) startLoginSseConnection()
    }

    /** (Re)connects with the current login; closes any earlier connection. */
    @JvmStatic
    @Synchronized
    fun startLoginSseConnection() {
        source?.cancel()
        source = null
        val login = AppUtil.loginData ?: return
        val request = Request.Builder()
            .url(DataRepository.serverUrl() + EVENTS_PATH)
            .header("Authorization", login.getToken())
            .header("Accept", "text/event-stream")
            .build()
        source = EventSources.createFactory(client).newEventSource(request, Listener)
    }

    @JvmStatic
    @Synchronized
    fun stop() {
        source?.cancel()
        source = null
    }

    private object Listener : EventSourceListener() {
        override fun onEvent(eventSource: EventSource, id: String?, type: String?, data: String) {
            c_2.a_4.C(3, "SSEConnector - event $type $data")
            if (type == "userinfo") {
                val user = Gson().fromJson(data, UserData::class.java)
                AppUtil.setUserInfo(AppUtils.decryptUserData(user))
                LiveEventBus.get<Boolean>("UPDATE_USERINFO").post(true)
            }
        }

        override fun onClosed(eventSource: EventSource) {
            synchronized(SSEConnector) { if (source === eventSource) source = null }
        }

        override fun onFailure(eventSource: EventSource, t: Throwable?, response: Response?) {
            c_2.a_4.C(5, "SSEConnector - closed: ${t ?: response?.code}")
            synchronized(SSEConnector) { if (source === eventSource) source = null }
        }
    }
}
