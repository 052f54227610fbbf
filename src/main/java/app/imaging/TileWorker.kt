package app.imaging

import app.util4.AppUtil
import com.bumptech.glide.c_2
import java.util.concurrent.ConcurrentLinkedDeque

/**
 * 流水线式的分块处理线程。
 *
 *   READ --> RENDER --> WRITE
 *
 * 每个线程从自己的队列取出任务交给 [delegate] 处理，把结果放入下一个线程的队列。
 * 下一个线程忙碌且队列非空时，暂不取新任务。
 * 前面的线程都空闲、自身队列也为空时，回调 [onFinished] 并结束。
 */
class TileWorker(tag: String) : Thread() {
  private val name = "Worker-$tag"

  @Volatile
  var busy: Boolean = false

  lateinit var delegate: EffectTransform

  /**
   * 流水线到本线程为止的工作全部完成后的回调。
   */
  var onFinished: (() -> Unit) = { }


  var previous: TileWorker? = null
  var next: TileWorker? = null

  val jobs = ConcurrentLinkedDeque<EffectResult>()

  private val isPreviousIdle: Boolean
    get() {
      return previous?.let { worker ->
        // Upstream first, then the queue, then busy: a job moves downstream, and a worker sets
        // busy before it takes a job and clears it after it has handed the result on.
        when {
          !worker.isPreviousIdle -> false
          worker.jobs.isNotEmpty() -> false
          else -> !worker.busy
        }
      } ?: true
    }

  override fun run() {
    c_2.a_4.C(3, "$name - run ------ START -------")

    var count = 0
    while (true) {

      // 本次任务的流水线都空下来了，此线程终止。
      var canStop = true

      // Upstream idleness is read before this worker's own queue. Upstream clears busy only after
      // pushing here, so a late push still shows in the queue check.
      canStop = canStop and isPreviousIdle
      canStop = canStop and jobs.isEmpty()

      if (canStop) {
        onFinished()
        break
      }

      // 队列空了可以返回补充啊。
      if (jobs.isEmpty()) {
        continue
      }

      // 此处判断，避免工作过快，如读取线程接受数据过快，远远大于渲染线程的工作速度，此处要停住读取线程。
      if (next?.busy == true && next?.jobs?.isNotEmpty() == true) {
        continue
      }

      // Set before removing the job, so downstream never sees this worker idle while a job is in
      // hand.
      busy = true
      val job = jobs.removeFirst()
      err("\u5f00\u59cb\u5de5\u4f5c, \u5269\u4f59\u5de5\u4f5c\u91cf: ${jobs.size}")

      val result = delegate.transform(job)
      count++

      if (result != null) {
        next?.jobs?.addLast(result)
      }

      busy = false
      err("\u7ed3\u675f\u5de5\u4f5c")
    }

    c_2.a_4.C(3, "$name - run ------ END ------- \u5b8c\u6210\u5de5\u4f5c\u91cf: $count ")
  }

  private fun err(msg: String) {
    AppUtil.logDebug(name, msg)
  }
}
