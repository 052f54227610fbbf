/*
 * Runs one coroutine demo against a LorsaNorActivity as a Kotlin Function0, with the demo chosen
 * by the caseIndex fixed at construction; every branch returns Unit. Blocking cases pass a block
 * to CoroutineBuilders.runBlocking and hold the calling thread until it finishes. Launching cases
 * start blocks in GlobalScope, the activity's lifecycle scope, its view model's scope or its two
 * own scopes, and return at once. Timed cases measure wall-clock milliseconds around the blocking
 * runs and write the total into the activity's delegated TextView.
 */
package lorsanor;

import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelKt;

import com.brabemex.lib_base.demo.LorsaNorActivity;

import coroutines.CoroutineBuilders;
import coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Job;

import kotlinx.coroutines.CoroutineDispatcher;

import kotlin.jvm.functions.Function0;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlin.Unit;

import kotlin.jvm.internal.PropertyReference;

import app.util4.AppUtil;

public final class LorsaNorRunner implements Function0 {
    public final LorsaNorActivity activity;
    /**
     * Values 0 to 9 pick a numbered case; any other value, negatives included, runs the default
     * branch.
     */
    public final int caseIndex;

    /**
     * @param activity LorsaNorActivity的实例
     */
    public LorsaNorRunner(LorsaNorActivity activity, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = activity;
    }

    // Runs the demo selected by caseIndex
    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            // The block runs on the IO dispatcher while the caller waits, so the two end logs come
            // after all of its work; the value logged is Unit.INSTANCE, not the block's result.
            case 0: {
                PropertyReference[] properties = LorsaNorActivity.delegatedProperties;
                AppUtil.log("LorsaNorActivity", "useRunBlocking-\u5f00\u59cb");
                CoroutineBuilders.runBlocking(Dispatchers.IO, new RunBlockingBlock(this.activity, null));
                AppUtil.log("LorsaNorActivity",
                        "runBlocking-\u5916\u90e8-\u7ed3\u675f\uff0c\u83b7\u5f97value\uff1a" + Unit.INSTANCE);
                AppUtil.log("LorsaNorActivity", "useRunBlocking-\u7ed3\u675f");
                return Unit.INSTANCE;
            }
            case 1: {
                PropertyReference[] properties = LorsaNorActivity.delegatedProperties;
                // Returns once the block is started on the default dispatcher in the lifecycle
                // scope, which androidx cancels when the activity is destroyed.
                CoroutineBuilders.launch(LifecycleOwnerKt.getLifecycleScope(this.activity), Dispatchers.DEFAULT, null,
                        new LaunchDefaultBlock(this.activity, null), 2);
                return Unit.INSTANCE;
            }
            case 2: {
                PropertyReference[] properties = LorsaNorActivity.delegatedProperties;
                // startTime is read before launch and handed to the block, because this method
                // does not wait for the block to finish.
                long startTime = System.currentTimeMillis();
                com.bumptech.glide.c_2.b();
                com.bumptech.glide.c_2.a_4.C(3, "LorsaNorActivity - cheatSheet3_eg1 \u5f00\u59cb");
                CoroutineBuilders.launch(LifecycleOwnerKt.getLifecycleScope(this.activity), null, null,
                        new CheatSheet3Block(startTime, this.activity, null), 3);
                return Unit.INSTANCE;
            }
            case 3: {
                PropertyReference[] properties = LorsaNorActivity.delegatedProperties;
                RunBlockingStringBlock block = new RunBlockingStringBlock(this.activity, null);
                // Waits for the block; the cast expects a String, and any other result type would
                // throw ClassCastException.
                String result = (String) CoroutineBuilders.runBlocking(EmptyCoroutineContext.INSTANCE, block);
                return Unit.INSTANCE;
            }
            case 4: {
                PropertyReference[] properties = LorsaNorActivity.delegatedProperties;
                // All five launches share one dispatcher and each returns at once. The scopes
                // differ in lifetime: GlobalScope outlives the activity, lifecycleScope ends on
                // destroy, and viewModelScope ends when the view model is cleared.
                CoroutineDispatcher dispatcher = Dispatchers.DEFAULT;
                CoroutineBuilders.launch(GlobalScope.INSTANCE, dispatcher, null,
                        new GlobalScopeDefaultBlock(this.activity, null), 2);
                CoroutineBuilders.launch(LifecycleOwnerKt.getLifecycleScope(this.activity), dispatcher, null,
                        new LifecycleScopeDefaultBlock(this.activity, null), 2);
                CoroutineBuilders.launch(ViewModelKt.getViewModelScope(this.activity.getViewModel()), dispatcher, null,
                        new ViewModelScopeDefaultBlock(this.activity, null), 2);
                CoroutineScopeDefaultBlock scopeBlock = new CoroutineScopeDefaultBlock(this.activity, null);
                CoroutineBuilders.launch(this.activity.coroutineScope, dispatcher, null, scopeBlock, 2);
                ExtraScopeDefaultBlock extraScopeBlock = new ExtraScopeDefaultBlock(this.activity, null);
                CoroutineBuilders.launch(this.activity.extraCoroutineScope, dispatcher, null, extraScopeBlock, 2);
                return Unit.INSTANCE;
            }
            case 5: {
                PropertyReference[] properties = LorsaNorActivity.delegatedProperties;
                // Uses the same first three scopes as case 4, but passes no dispatcher, and the
                // last argument is 3 rather than 2.
                CoroutineBuilders.launch(GlobalScope.INSTANCE, null, null,
                        new GlobalScopeBlock(this.activity, null), 3);
                CoroutineBuilders.launch(LifecycleOwnerKt.getLifecycleScope(this.activity), null, null,
                        new LifecycleScopeBlock(this.activity, null), 3);
                CoroutineBuilders.launch(ViewModelKt.getViewModelScope(this.activity.getViewModel()), null, null,
                        new ViewModelScopeBlock(this.activity, null), 3);
                return Unit.INSTANCE;
            }
            case 6: {
                PropertyReference[] properties = LorsaNorActivity.delegatedProperties;
                // Blocks the caller until the block completes.
                CoroutineBuilders.runBlockingDefault(new DefaultBlockingBlock(this.activity, null));
                return Unit.INSTANCE;
            }
            case 7: {
                PropertyReference[] properties = LorsaNorActivity.delegatedProperties;
                JobReturningBlock block = new JobReturningBlock(this.activity, null);
                // Waits for the block and expects it to return a Job, which is only cast here, not
                // joined or cancelled.
                Job job = (Job) CoroutineBuilders.runBlocking(EmptyCoroutineContext.INSTANCE, block);
                return Unit.INSTANCE;
            }
            case 8: {
                PropertyReference[] properties = LorsaNorActivity.delegatedProperties;
                CoroutineBuilders.runBlockingDefault(new AnotherDefaultBlockingBlock(this.activity, null));
                return Unit.INSTANCE;
            }
            case 9: {
                PropertyReference[] properties = LorsaNorActivity.delegatedProperties;
                // The timer spans the start log and the blocking run; starting at 1000 and ending
                // at 3500 shows 2500.
                long startTime = System.currentTimeMillis();
                AppUtil.log("LorsaNorActivity", "cheatSheet1_eg1 \u5f00\u59cb");
                CheatSheet1Block block = new CheatSheet1Block(this.activity, null);
                AppUtil.log("LorsaNorActivity",
                        "cheatSheet1_eg1 \u7ed3\u675f value: "
                                + (String) CoroutineBuilders.runBlocking(EmptyCoroutineContext.INSTANCE, block));
                long elapsed = System.currentTimeMillis() - startTime;
                // getValue reads the TextView through the activity's delegate, using the activity
                // as owner and the first delegated property.
                PropertyReference property = LorsaNorActivity.delegatedProperties[0];
                ((TextView) this.activity.textViewDelegate.getValue(this.activity, property))
                        .setText("\u8017\u65f6 " + elapsed);
                return Unit.INSTANCE;
            }
            default: {
                PropertyReference[] properties = LorsaNorActivity.delegatedProperties;
                AppUtil.log("LorsaNorActivity", "cheatSheet1_eg2 \u5f00\u59cb");
                // Times two back-to-back blocking runs of fresh CheatSheet1Block instances
                // separately, then adds the two times.
                long startTime = System.currentTimeMillis();
                AppUtil.log("LorsaNorActivity", "cheatSheet1_eg2-1 \u5f00\u59cb");
                CheatSheet1Block block = new CheatSheet1Block(this.activity, null);
                // The same empty context serves both runs.
                EmptyCoroutineContext context = EmptyCoroutineContext.INSTANCE;
                AppUtil.log("LorsaNorActivity",
                        "cheatSheet1_eg2-1 \u7ed3\u675f value: " + (String) CoroutineBuilders.runBlocking(context, block));
                long firstElapsed = System.currentTimeMillis() - startTime;
                // The second timer starts only after the first run has returned, so the two spans
                // do not overlap.
                long secondStartTime = System.currentTimeMillis();
                AppUtil.log("LorsaNorActivity", "cheatSheet1_eg2-2 \u5f00\u59cb");
                AppUtil.log("LorsaNorActivity",
                        "cheatSheet1_eg2-2 \u7ed3\u675f value: "
                                + (String) CoroutineBuilders.runBlocking(context, new CheatSheet1Block(this.activity, null)));
                long secondElapsed = System.currentTimeMillis() - secondStartTime;
                PropertyReference property = LorsaNorActivity.delegatedProperties[0];
                TextView view = (TextView) this.activity.textViewDelegate.getValue(this.activity, property);
                // A first run of 2000 ms plus a second run of 1500 ms gives 3500, which is shown
                // in the TextView and logged.
                long totalElapsed = firstElapsed + secondElapsed;
                view.setText("\u8017\u65f6 " + totalElapsed);
                AppUtil.log("LorsaNorActivity", "cheatSheet1_eg2 \u7ed3\u675f \u8017\u65f6: " + totalElapsed);
                return Unit.INSTANCE;
            }
        }
    }
}
