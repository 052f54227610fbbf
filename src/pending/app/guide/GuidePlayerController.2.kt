// The rest of GuidePlayerController: media3/ExoPlayer's own code that R8 inlined into this class (the
// ExoPlayer.Builder/DefaultRenderersFactory setup and ExoPlayerImpl's setVolume/setVideoScalingMode,
// setMediaItems + prepare, release, and its minified listener/state calls). It reaches media3 internals
// (ExoPlayerImpl, ExoPlayerImplInternal, MediaSourceList, DefaultTrackSelector fields) that the served
// media3 keeps private; the class now calls the served media3's public API for the same steps
// (ExoPlayer.Builder(...).build(), setMediaItems, prepare, release, add/removeListener, playbackState).
// Kept here verbatim, in file order.
import android.media.AudioTrack
import android.media.Spatializer
import android.os.Handler
import android.view.Surface
import b2.a1_2
import b2.f0_2
import b2.g0_2
import b2.i0_2
import b2.q_2
import b2.r_2

import java.util.Collections
import java.util.Random
import java.util.concurrent.CopyOnWriteArrayList

import k2.w0_2

import sf.i1_2

import u1.o_2
import u1.s_2
import u1.t_2
import u1.u_2
import u1.v_2
import u1.y_2
import u1.z_2

import x1.x_2
    val exoPlayer: g0_2 = g0_2(
        q_2(context, b2.l_2(context).apply {
            d = true
            c = 1
        }).apply {
            x1.a.k(!t)
            t = true
        }
    ).apply {
        Z(1)
        Y(true)
        i0()
        val volume = x_2.g(0f, 0f, 1f)
        if (x0 != volume) {
            x0 = volume
            W(1, 2, A.g * volume)
            l.e(22, r_2(volume))
        }
        i0()
        Y = 2
        W(2, 4, 2)
        a0(false)
    }
        listener?.let { exoPlayer.U(it) }
        exoPlayer.l.a(listener!!)
        if (exoPlayer.M() == 3) {
            val clippingBuilder = o_2()
            val drmBuilder = ch.n_2()
            val subtitles = i1_2.e
            val liveBuilder = s_2()
            val requestMetadata = v_2.a
            // Precondition: when drmBuilder.e is set, drmBuilder.d must be set too.
            x1.a.k(drmBuilder.e == null || drmBuilder.d != null)
            // Items with a null uri get no local configuration.
            val localConfiguration = if (uri != null) {
                u_2(
                    uri, null, if (drmBuilder.d != null) u1.r_2(drmBuilder) else null, Collections.emptyList(),
                    null, subtitles, null, -9223372036854775807L
                )
            } else {
                null
            }
            u1.x_2("", u1.q_2(clippingBuilder), localConfiguration, t_2(liveBuilder), z_2.G, requestMetadata)
            i0()
            val mediaSources = ArrayList<Any?>()
            for (i in mediaItems.indices) {
                mediaSources.add(q.e(mediaItems[i]))
            }
            i0()
            K(E0)
            G()
            G++
            val holders = o
            if (!holders.isEmpty()) {
                val size = holders.size
                // Removes from the end so the indices still to be removed do not shift.
                for (i in size - 1 downTo 0) {
                    holders.removeAt(i)
                }
                val shuffleOrder = L
                val shuffled = shuffleOrder.b
                // Drops shuffle entries below size and shifts the rest down by size. For example,
                // with size 2, [3, 0, 2, 1] becomes [1, 0].
                val remaining = IntArray(shuffled.size - size)
                var removed = 0
                for (i in shuffled.indices) {
                    var index = shuffled[i]
                    if (index >= 0 && index < size) {
                        removed++
                    } else {
                        val target = i - removed
                        // Negative entries are kept unchanged.
                        if (index >= 0) {
                            index -= size
                        }
                        remaining[target] = index
                    }
                }
                L = w0_2(remaining, Random(shuffleOrder.a.nextLong()))
            }
            val newHolders = ArrayList<a1_2>()
            for (i in mediaSources.indices) {
                val holder = a1_2(mediaSources[i] as k2.a, p)
                newHolders.add(holder)
                holders.add(i, f0_2(holder.b, holder.a))
            }
            L = L.a(newHolders.size)
            val timeline = b2.i1_2(holders, L)
            val isEmpty = timeline.q()
            val windowCount = timeline.d
            if (!isEmpty && -1 >= windowCount) {
                throw ie.a()
            }
            val startWindowIndex = timeline.a(F)
            val playbackInfo = Q(E0, timeline, R(timeline, startWindowIndex, -9223372036854775807L))
            var playbackState = playbackInfo.e
            // A state of 1 is kept. Otherwise it becomes 2 when the start index lies inside a
            // non-empty timeline, and 4 when it does not.
            if (startWindowIndex != -1 && playbackState != 1) {
                playbackState = if (!timeline.q() && startWindowIndex < windowCount) 2 else 4
            }
            val newPlaybackInfo = playbackInfo.g(playbackState)
            val startPositionUs = x_2.H(-9223372036854775807L)
            val shuffleOrder = L
            k.h.a(17, i0_2(newHolders, shuffleOrder, startWindowIndex, startPositionUs)).b()
            f0(
                newPlaybackInfo, 0, 1, !E0.b.a.equals(newPlaybackInfo.b.a) && !E0.a.q(), 4,
                H(newPlaybackInfo), -1, false
            )
            T()
        listener?.let { exoPlayer.U(it) }
        val player = exoPlayer
        val registeredModules = synchronized(y_2::class.java) { y_2.b }
        x1.a.u(
            StringBuilder("Release ").append(Integer.toHexString(System.identityHashCode(player)))
                .append(" [AndroidXMedia3/1.3.1] [").append(x_2.e).append("] [")
                .append(registeredModules).append("]").toString()
        )
        player.i0()
        val sdkInt = x_2.a_4
        if (sdkInt < 21) {
            val track: AudioTrack? = player.O
            if (track != null) {
                track.release()
                player.O = null
            }
        }
        player.z.m()
        val audioFocusManager = player.A
        audioFocusManager.c = null
        audioFocusManager.a()
        val internalPlayer = player.k
        // Counts as released when the flag is already set or the thread is no longer alive.
        // Otherwise the flag is read after the release step is queued.
        val released = synchronized(internalPlayer) {
            if (!internalPlayer.y && internalPlayer.j.thread.isAlive) {
                internalPlayer.h.d(7)
                internalPlayer.g0(b2.n_2(1, internalPlayer), internalPlayer.u)
                internalPlayer.y
            } else {
                true
            }
        }
        if (!released) {
            player.l.e(10, k.a(2))
        }
        player.l.d()
        player.i.a.removeCallbacksAndMessages(null)
        val bandwidthMeter = player.t
        val analyticsCollector = player.r
        val bandwidthListeners = (bandwidthMeter as n2.f_2).b.b as CopyOnWriteArrayList<n2.b_2>
        // Removing while iterating is allowed here because a CopyOnWriteArrayList iterator walks a
        // snapshot and never throws ConcurrentModificationException.
        for (entry in bandwidthListeners) {
            if (entry.b === analyticsCollector) {
                entry.c = true
                bandwidthListeners.remove(entry)
            }
        }
        val playbackInfo = player.E0
        if (playbackInfo.o) {
            player.E0 = playbackInfo.a()
        }
        val idleInfo = player.E0.g(1)
        player.E0 = idleInfo
        val resetInfo = idleInfo.b(idleInfo.b)
        player.E0 = resetInfo
        resetInfo.p = resetInfo.r
        player.E0.q = 0L
        val collector = player.r
        val collectorHandler = collector.h
        x1.a.l(collectorHandler)
        collectorHandler.c(androidx.activity.d(4, collector))
        val trackSelector = player.h as m2.p_2
        synchronized(trackSelector.c) {
            // Runs only on SDK 32 and above, and only when both the listener and the handler
            // exist. Nulling them afterwards makes a repeat call skip this block.
            if (sdkInt >= 32) {
                val spatializerWrapper = trackSelector.h
                if (spatializerWrapper != null) {
                    val stateListener = spatializerWrapper.d_3 as m2.k_2?
                    if (stateListener != null && spatializerWrapper.c as Handler? != null) {
                        (spatializerWrapper.b as Spatializer).removeOnSpatializerStateChangedListener(stateListener)
                        (spatializerWrapper.c as Handler).removeCallbacksAndMessages(null)
                        spatializerWrapper.c = null
                        spatializerWrapper.d_3 = null
                    }
                }
            }
        }
        trackSelector.a_4 = null
        trackSelector.b = null
        player.V()
        val surface: Surface? = player.Q
        // The surface is released once and nulled, so it is never released twice.
        if (surface != null) {
            surface.release()
            player.Q = null
        }
        player.z0 = w1.c_2.b
