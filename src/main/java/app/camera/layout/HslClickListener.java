/*
 * Routes a click to one HSLAdjustView action chosen by a code fixed at construction. Codes 0 and 4
 * to 9 select a single colour, and any code not handled (10 and above, or negative) selects
 * Purple. Code 1 copies the saved HSL data back into the working data and reports it. Code 2 only
 * reports completion. Code 3 clears both the working and the original data, reports the result and
 * redraws. Listener calls are skipped while the view has no listener.
 */
package app.camera.layout;

import android.view.View;

import app.frame.PaintColor;

import com.valmevik.camera.edit.view.hsl.HSLAdjustView;

public final class HslClickListener implements View.OnClickListener {
    public final int action;
    public final HSLAdjustView hslView;

    public HslClickListener(HSLAdjustView view, int i) {
        this.action = i;
        this.hslView = view;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        int temp = this.action;
        HSLAdjustView hSLAdjustView = this.hslView;
        switch (temp) {
            case 0:
                hSLAdjustView.selectSingleColor(PaintColor.Pink);
                return;
            case 1:
                // The working data is overwritten from the saved copy before onApply, so the
                // listener sees the restored values and then onFinished.
                hSLAdjustView.getHslData().copyFrom(hSLAdjustView.getSavedData());
                // The listener is fetched again before each call, so a null listener skips only
                // the notifications.
                HslEditListener hslEditListener = hSLAdjustView.getListener();
                if (hslEditListener != null) {
                    hslEditListener.onApply(hSLAdjustView.getHslData());
                }
                HslEditListener hslEditListener2 = hSLAdjustView.getListener();
                if (hslEditListener2 != null) {
                    hslEditListener2.onFinished();
                    return;
                }
                return;
            case 2:
                // Unlike code 1, the working data is left as it is, so edits made so far remain.
                HslEditListener hslEditListener3 = hSLAdjustView.getListener();
                if (hslEditListener3 != null) {
                    hslEditListener3.onFinished();
                    return;
                }
                return;
            case 3:
                // Both copies are reset before onApply, so the listener receives the cleared
                // values; the display and seek bars are refreshed afterwards to match.
                hSLAdjustView.getHslData().reset();
                hSLAdjustView.getOriginalData().reset();
                HslEditListener hslEditListener4 = hSLAdjustView.getListener();
                if (hslEditListener4 != null) {
                    hslEditListener4.onApply(hSLAdjustView.getHslData());
                }
                hSLAdjustView.refreshDisplay();
                hSLAdjustView.resetSeekbars();
                return;
            case 4:
                hSLAdjustView.selectSingleColor(PaintColor.Red);
                return;
            case 5:
                hSLAdjustView.selectSingleColor(PaintColor.Orange);
                return;
            case 6:
                hSLAdjustView.selectSingleColor(PaintColor.Yellow);
                return;
            case 7:
                hSLAdjustView.selectSingleColor(PaintColor.Green);
                return;
            case 8:
                hSLAdjustView.selectSingleColor(PaintColor.Cyan);
                return;
            case 9:
                hSLAdjustView.selectSingleColor(PaintColor.Blue);
                return;
            default:
                hSLAdjustView.selectSingleColor(PaintColor.Purple);
                return;
        }
    }
}
