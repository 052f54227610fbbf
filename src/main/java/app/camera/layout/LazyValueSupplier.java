/*
 * Supplies one value each time invoke runs, chosen by an index fixed at construction, as a Kotlin
 * Function0. Depending on the index it returns Unit, a DataRepository API, a new ImageDetector, a
 * preconfigured Paint, an empty collection, Boolean.FALSE, the result of MMKV.n, a SizedContainer
 * or a new ViewModelStore. The Paint, collection, detector, container and store branches build a
 * new object on every call, so callers that need one shared instance must keep the result
 * themselves.
 */
package app.camera.layout;

import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;

import androidx.lifecycle.ViewModelStore;

import com.tencent.mmkv.MMKV;
import com.valmevik.camera.camera.view.ShotButton;
import com.valmevik.camera.network.DataRepository;

import containers.SizedContainer;

import app.image.ImageDetector;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.Unit;

public final class LazyValueSupplier implements kotlin.jvm.functions.Function0 {
    public final int index;

    public LazyValueSupplier(int i) {
        this.index = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        int temp = this.index;
        // Any index above 27, or a negative one, reaches default and yields a new ViewModelStore.
        switch (temp) {
            case 0:
                return unit;
            case 1:
                return unit;
            case 2:
                return DataRepository.getServiceApi();
            case 3:
                return DataRepository.getStagingApi();
            case 4:
                return DataRepository.getWeixinApi();
            case 5:
                return unit;
            case 6:
                return new ImageDetector();
            // Cases 7 and 8 break out of the switch and reach the Unit return at the end, giving
            // the same result as the Unit cases.
            case 7:
                break;
            case 8:
                break;
            case 9:
                return unit;
            case 10: {
                // Flag 1 is Paint.ANTI_ALIAS_FLAG; cases 10 and 11 build identical stroke paints
                // with round joins and caps, whose CornerPathEffect rounds path corners with a
                // radius of 10.
                Paint paint = new Paint(1);
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(Color.parseColor("#D8D8D8"));
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setPathEffect(new CornerPathEffect(10.0f));
                return paint;
            }
            case 11: {
                Paint paint = new Paint(1);
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(Color.parseColor("#D8D8D8"));
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setPathEffect(new CornerPathEffect(10.0f));
                return paint;
            }
            case 12: {
                Paint paint = new Paint(1);
                paint.setStyle(Paint.Style.STROKE);
                // -1 as an ARGB int is opaque white.
                paint.setColor(-1);
                return paint;
            }
            case 13:
                return ShotButton.createStrokePaint();
            case 14:
                return new HashMap();
            case 15:
                return Boolean.FALSE;
            case 16:
                return unit;
            case 17:
                return Boolean.FALSE;
            case 18:
                return unit;
            case 19:
                return unit;
            case 20:
                return MMKV.n("ip");
            case 21:
                return unit;
            case 22:
                return unit;
            case 23:
                return unit;
            case 24:
                return unit;
            case 25:
                return new ArrayList();
            case 26:
                return unit;
            case 27:
                return new SizedContainer(12);
            default:
                return new ViewModelStore();
        }
        return unit;
    }
}
