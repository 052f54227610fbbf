package com.valmevik.camera;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every screen finds its views and layouts by the numbers of the first commit's R classes. */
@RunWith(RobolectricTestRunner.class)
public class PinnedResourceIdsTest {

    @Test
    public void pinnedIdsResolveToTheirOwnNames() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        assertEquals("id/tv_title", res.getResourceTypeName(R.id.tv_title) + "/" + res.getResourceEntryName(R.id.tv_title));
        assertEquals("layout/camera_activity",
                res.getResourceTypeName(R.layout.camera_activity) + "/" + res.getResourceEntryName(R.layout.camera_activity));
        // attr and anim carry each other's type byte (aapt v1 wants attr first); the names still match
        assertEquals("attr/circleColor",
                res.getResourceTypeName(R.attr.circleColor) + "/" + res.getResourceEntryName(R.attr.circleColor));
        assertEquals("anim/stay", res.getResourceTypeName(R.anim.stay) + "/" + res.getResourceEntryName(R.anim.stay));
        assertEquals("string/app_policy", res.getResourceTypeName(com.valmevik.lib_base.R.string.app_policy) + "/"
                + res.getResourceEntryName(com.valmevik.lib_base.R.string.app_policy));
    }
}
