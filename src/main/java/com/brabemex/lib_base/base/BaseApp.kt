package com.brabemex.lib_base.base

import android.app.Application
import android.content.Context
import app.filter2.AppLanguageManager
import com.bumptech.glide.c_2
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.mmkv.MMKV
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * The application. Everything app-wide is set up in onCreate; the rest of the code reaches the
 * running instance through the companion (static forms) or one of the holders (appHolder,
 * ahHolder, contextHolder), which all read the same instance.
 */
open class BaseApp : Application() {

    override fun onCreate() {
        super.onCreate()
        app = this
        // File logger (filesDir/log); every c_2.b() / c_2.a_4.C call needs it.
        c_2.init(this)
        // Settings store; everything read through MMKV needs it first.
        MMKV.initialize(this)
        // Defaults of the library, stated here: observers of a stopped screen still get events,
        // and a key's LiveEvent stays when its last observer goes.
        LiveEventBus.config()
            .lifecycleObserverAlwaysActive(true)
            .autoClear(false)
        // Re-applies the saved language to each activity as it is created.
        registerActivityLifecycleCallbacks(AppLanguageManager.lifecycleCallbacks)
    }

    /**
     * Read side of the running application, under every name the callers use.
     */
    class AppHolder : ReadOnlyProperty<Any?, Context> {
        fun get(): BaseApp = app
        fun getApp(): BaseApp = app
        fun getContext(): Context = app
        fun context(): Context = app
        fun appContext(): Context = app
        fun getAppContext2(): Context = app

        @get:JvmName("contextValue")
        val context: Context get() = app

        @get:JvmName("appContextValue")
        val appContext: Context get() = app

        @get:JvmName("appContext2Value")
        val appContext2: Context get() = app

        override fun getValue(thisRef: Any?, property: KProperty<*>): Context = app
    }

    companion object {
        @get:JvmName("app")
        lateinit var app: BaseApp
            private set

        @JvmField
        val appHolder = AppHolder()

        @JvmField
        val ahHolder = appHolder

        @JvmField
        val contextHolder = appHolder

        @get:JvmName("appContextValue")
        val appContext: Context get() = app

        @JvmStatic
        fun getApp(): BaseApp = app

        @JvmStatic
        fun getInstance(): BaseApp = app

        @JvmStatic
        fun instance(): BaseApp = app

        @JvmStatic
        fun getContext(): Context = app

        @JvmStatic
        fun getAppContext(): Context = app

        @JvmStatic
        fun appContext(): Context = app
    }
}
