/*
 * A single dispatcher whose int kind, fixed at construction, picks one branch in each of three
 * methods: a five-int signature check, applying a ValueAnimator's current Float to one View
 * property, and touching static fields of filter classes. Each method tests different kind values
 * (14; 3, 4, 5; 17, 18), and any other kind falls to that method's default branch, so one
 * instance's kind decides its behaviour in all three methods at once.
 */
package app.sdk;

import android.animation.ValueAnimator;
import android.view.View;

import com.valmevik.camera.filter.manager.activity.FilterCategoryListActivity;
import com.valmevik.camera.filter.manager.activity.FilterManagerActivity;
import com.valmevik.camera.filter.manager.view.FilterManagerChooseCategoryPopupView;

import app.handler.EditMode;

import kotlin.reflect.KProperty;

import filtercategory.CategoryListCompanion;
import filtermanager.ManagerCompanion;

/** Implements many small callbacks; {@code kind} selects which behaviour each call runs. */
public final class SwitchDispatcher implements EditMode {
    public final int kind;

    public SwitchDispatcher(int kind) {
        this.kind = kind;
    }

    /**
     * Kind 14 always gives false. For any other kind, id0 to id2 must match one of two fixed
     * triples, and id3 must match that triple's fourth value unless majorVersion is 2, which
     * waives the fourth check; for example ids 67, 79, 77, 0 pass only when majorVersion is 2.
     */
    public final boolean matchesSignature(int majorVersion, int id0, int id1, int id2, int id3) {
        switch (this.kind) {
            case 14:
                return false;
            default:
                return (id0 == 67 && id1 == 79 && id2 == 77 && (id3 == 77 || majorVersion == 2)) || (id0 == 77 && id1 == 76 && id2 == 76 && (id3 == 84 || majorVersion == 2));
        }
    }

    /**
     * The animated value must be a Float or the cast throws ClassCastException; kinds 3 and 4
     * drive translation, kind 5 feeds one value to both scales for uniform scaling, and every
     * other kind drives alpha.
     */
    public void applyAnimatedValue(View view, ValueAnimator valueAnimator) {
        switch (this.kind) {
            case 3:
                view.setTranslationX((Float) valueAnimator.getAnimatedValue());
                break;
            case 4:
                view.setTranslationY((Float) valueAnimator.getAnimatedValue());
                break;
            case 5: {
                Float scale = (Float) valueAnimator.getAnimatedValue();
                view.setScaleX(scale);
                view.setScaleY(scale);
                break;
            }
            default:
                view.setAlpha((Float) valueAnimator.getAnimatedValue());
                break;
        }
    }

    // Reading the static fields only forces the owning classes to initialize.
    public void loadFilterStatics() {
        switch (this.kind) {
            case 17: {
                CategoryListCompanion companion = FilterCategoryListActivity.Companion;
                break;
            }
            case 18: {
                ManagerCompanion companion = FilterManagerActivity.Companion;
                break;
            }
            default: {
                // Taken for any kind other than 17 or 18.
                KProperty[] properties = FilterManagerChooseCategoryPopupView.delegatedProperties;
                break;
            }
        }
    }
}
