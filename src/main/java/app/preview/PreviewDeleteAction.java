/*
 * Deletes the media item at the popup preview's current position, refreshes the pager, signals an
 * album refresh, and dismisses the popup when the list becomes empty. Modes 0 to 2 post true on
 * the REFRESH_ALBUM event bus, and other modes instead run a CameraTaskRunner one second later on
 * the shared handler. Mode 0 stops after that, and the other modes go on to show a neighbouring
 * item.
 */
package app.preview;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.valmevik.camera.preview.PopPreViewView;

import app.exif.MediaItem;
import app.util4.CommonUtils;
import app.util6.CollectionUtils;
import camera.CameraTaskRunner;

import java.util.List;

public final class PreviewDeleteAction implements kotlin.jvm.functions.Function0<kotlin.Unit> {

    public final int mode;
    public final PopPreViewView view;

    public PreviewDeleteAction(PopPreViewView view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final kotlin.Unit invoke() {
        PopPreViewView view = this.view;
        List<MediaItem> current = view.getUrls();
        if (current != null) {
            // A null list skips the removal, but the adapter refresh and refresh signal still run.
            current.remove(view.getPosition());
        }
        ViewPager pager = view.getPager();
        if (pager != null) {
            PagerAdapter adapter = pager.getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        switch (mode) {
            case 0:
            case 1:
            case 2:
                LiveEventBus.get("REFRESH_ALBUM").post(Boolean.TRUE);
                break;
            default:
                CommonUtils.handler.postDelayed(new CameraTaskRunner(6), 1000L);
                break;
        }
        List<MediaItem> urls = view.getUrls();
        if (urls != null && urls.size() == 0) {
            view.dismiss();
        }
        if (mode == 0) {
            return kotlin.Unit.INSTANCE;
        }
        // show the item now at the removed position, or the last one
        int position = view.getPosition();
        List<MediaItem> urls2 = view.getUrls();
        int target;
        // Example: with three items at position 2, the removal leaves two, 2 is not below 2, so
        // target is 1, the new last item; at position 0 the item that moved into index 0 is shown.
        if (position < (urls2 != null ? urls2.size() : 0)) {
            target = view.getPosition();
        } else {
            List<MediaItem> urls3 = view.getUrls();
            // An empty list gives -1 here, and showMedia runs only when getOrNull returns an item.
            target = (urls3 != null ? urls3.size() : 0) - 1;
        }
        List<MediaItem> remaining = view.getUrls();
        if (remaining != null) {
            MediaItem item = (MediaItem) CollectionUtils.getOrNull(target, remaining);
            if (item != null) {
                view.showMedia(item);
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
