// Stand-in for XPopup's BasePopupView (com.lxj.xpopup, not served by Maven Central). The popup is a
// full-screen layer added to the activity's decor view on show() and removed on dismiss(); touches
// outside the content and the back key dismiss it as its PopupInfo allows. The one-letter methods
// are the obfuscated names the callers override or call (c destroy, d dismiss, e doAfterDismiss,
// f doAfterShow, g doDismissAnimation, h re-measure after a configuration change, i doShowAnimation,
// l initPopupContent, m onCreate, n onDismiss, o onShow, q show); the named forms call them.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.lxj.xpopup.interfaces.SimpleCallback;

import java.util.ArrayList;
import java.util.List;

import app.slide.PopupState;
import fh.f_2;

public class BasePopupView extends FrameLayout implements LifecycleOwner {
    /** The options this popup shows with (XPopup's popupInfo). */
    public PopupInfo a_4;
    /** The popup status (XPopup's popupStatus). */
    public PopupState e = PopupState.Dismiss;

    private final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    private final List<Runnable> afterDismiss = new ArrayList<>();
    private boolean created;

    public BasePopupView(@NonNull Context context) {
        super(context);
        setFocusableInTouchMode(true);
        int inner = getInnerLayoutId();
        if (inner != 0) {
            addView(LayoutInflater.from(context).inflate(inner, this, false));
        }
    }

    public PopupInfo getPopupInfo() {
        return a_4;
    }

    public void setPopupInfo(PopupInfo info) {
        a_4 = info;
    }

    protected PopupInfo info() {
        if (a_4 == null) a_4 = new PopupInfo();
        return a_4;
    }

    protected int getInnerLayoutId() {
        return 0;
    }

    protected int getImplLayoutId() {
        return 0;
    }

    protected int getMaxWidth() {
        return 0;
    }

    protected int getMaxHeight() {
        return 0;
    }

    public int getAnimationDuration() {
        return 300;
    }

    /** The view that holds the popup's content: the first child. */
    public View getPopupContentView() {
        return getChildCount() > 0 ? getChildAt(0) : this;
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    public boolean isShow() {
        return e != PopupState.Dismiss;
    }

    public boolean isDismiss() {
        return e == PopupState.Dismiss;
    }

    static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public BasePopupView show() {
        Activity activity = findActivity(getContext());
        if (activity == null || activity.isFinishing() || getParent() != null
                || lifecycleRegistry.getCurrentState() == Lifecycle.State.DESTROYED
                || e == PopupState.Showing || e == PopupState.Show) {
            return this;
        }
        PopupInfo info = info();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setBackgroundColor(info.f ? 0x7F000000 : 0);
        if (!created) {
            created = true;
            l();
            onCreate();
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
            if (info.h != null) {
                if (info.h instanceof SimpleCallback) ((SimpleCallback) info.h).onCreated(this);
                info.h.x();
            }
        }
        e = PopupState.Showing;
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        i();
        return this;
    }

    /** show() */
    public void q() {
        show();
    }

    /** initPopupContent: binds the content views once, before onCreate. */
    protected void l() {
    }

    protected void onCreate() {
        m();
    }

    protected void m() {
    }

    /** doShowAnimation: no animation here, the popup is shown at once. */
    protected void i() {
        f();
    }

    /** doAfterShow */
    protected void f() {
        e = PopupState.Show;
        requestFocus();
        onShow();
        f_2 cb = info().h;
        if (cb != null) {
            if (cb instanceof SimpleCallback) ((SimpleCallback) cb).onShow(this);
            cb.q();
        }
    }

    protected void onShow() {
        o();
    }

    protected void o() {
    }

    public void dismiss() {
        d();
    }

    /** dismiss */
    public void d() {
        if (e == PopupState.Dismissing || e == PopupState.Dismiss) return;
        e = PopupState.Dismissing;
        f_2 cb = info().h;
        if (cb != null) {
            if (cb instanceof SimpleCallback) ((SimpleCallback) cb).beforeDismiss(this);
            cb.i();
        }
        g();
    }

    /** Dismisses, then runs the block once the popup is gone. */
    public void dismissWith(Runnable runnable) {
        if (runnable != null) afterDismiss.add(runnable);
        d();
    }

    /** doDismissAnimation: no animation here. */
    protected void g() {
        e();
    }

    /** doAfterDismiss */
    protected void e() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) parent.removeView(this);
        e = PopupState.Dismiss;
        if (lifecycleRegistry.getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        }
        onDismiss();
        f_2 cb = info().h;
        if (cb != null) {
            if (cb instanceof SimpleCallback) ((SimpleCallback) cb).onDismiss(this);
            cb.onDismiss();
        }
        List<Runnable> pending = new ArrayList<>(afterDismiss);
        afterDismiss.clear();
        for (Runnable r : pending) r.run();
        if (info().b) c();
    }

    protected void onDismiss() {
        n();
    }

    protected void n() {
    }

    /** destroy: ends the popup's lifecycle; a destroyed popup is not shown again. */
    public void c() {
        if (lifecycleRegistry.getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
            onDestroy();
        }
    }

    public void destroy() {
        c();
    }

    protected void onDestroy() {
    }

    /** Re-measures the content after a configuration change. */
    protected void h() {
        requestLayout();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (isShow()) h();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View content = getPopupContentView();
        int maxW = getMaxWidth();
        int maxH = getMaxHeight();
        if (content != this && ((maxW > 0 && content.getMeasuredWidth() > maxW)
                || (maxH > 0 && content.getMeasuredHeight() > maxH))) {
            int w = maxW > 0 ? Math.min(content.getMeasuredWidth(), maxW) : content.getMeasuredWidth();
            int h = maxH > 0 ? Math.min(content.getMeasuredHeight(), maxH) : content.getMeasuredHeight();
            content.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            View content = getPopupContentView();
            Rect rect = new Rect();
            content.getGlobalVisibleRect(rect);
            if (content == this || !rect.contains((int) event.getRawX(), (int) event.getRawY())) {
                if (info().e) d();
            }
        }
        // Modal: touches never reach the activity below.
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && isShow()) {
            if (event.getAction() == KeyEvent.ACTION_UP && info().d) d();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
