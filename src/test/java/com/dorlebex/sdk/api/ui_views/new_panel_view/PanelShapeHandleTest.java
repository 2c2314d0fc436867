/*
 * Tests a panel shape handle under Robolectric by laying it out in a FrameLayout, drawing it into
 * an ARGB bitmap and checking single pixels. A handle given a colour must paint that colour and
 * leave its top-right corner clear at each new size. Handles built with the attribute constructors
 * must get a hardware layer but paint nothing. A handle built while the disabled-SDKs property
 * lists its package must end up with zero size and no layer.
 */
package com.dorlebex.sdk.api.ui_views.new_panel_view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.safedk.android.internal.DexBridge;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PanelShapeHandleTest {

    private Activity activity;
    private FrameLayout parent;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        parent = new FrameLayout(activity);
        activity.setContentView(parent);
    }

    @After
    public void clearDisabledSdks() {
        // The property is process-wide, so it is cleared here so that one test's setting cannot
        // reach the next test.
        System.clearProperty(DexBridge.DISABLED_SDKS_PROPERTY);
    }

    /** Lays the handle out at the given size as its parent's child and draws it onto a bitmap of that size. */
    private Bitmap layOutAndDraw(View handle, int width, int height) {
        // A view that already has a parent cannot be added again, so a second call for the same
        // handle only changes its layout params.
        if (handle.getParent() == null) {
            parent.addView(handle);
        }
        handle.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        // Idling the main looper runs the pending layout pass, so the new size is in place before
        // drawing.
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        handle.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void drawsHandleInItsColourAndRebuildsOutlineOnEachLayout() {
        PanelShapeHandle handle = new PanelShapeHandle(activity, Color.RED);

        Bitmap tall = layOutAndDraw(handle, 40, 100);
        assertEquals(Color.RED, tall.getPixel(10, 90));
        // Pixel (39, 1) is inside the bounds but must stay unpainted, so the shape does not fill
        // its rectangle.
        assertEquals(Color.TRANSPARENT, tall.getPixel(39, 1));

        Bitmap wide = layOutAndDraw(handle, 200, 50);
        // The width of 200 shows that the second layout took effect, and the corner check below
        // shows that the shape was rebuilt for 200x50.
        assertEquals(200, handle.getWidth());
        assertEquals(Color.RED, wide.getPixel(150, 40));
        assertEquals(Color.TRANSPARENT, wide.getPixel(199, 1));
    }

    @Test
    public void inflatedHandlesAreSetUpAndDrawNothingVisible() {
        View[] handles = {
                new PanelShapeHandle(activity, Robolectric.buildAttributeSet().build()),
                new PanelShapeHandle(activity, null, 0),
                new PanelShapeHandle(activity, null, 0, 0),
        };
        for (View handle : handles) {
            Bitmap bitmap = layOutAndDraw(handle, 40, 100);
            assertEquals(View.LAYER_TYPE_HARDWARE, handle.getLayerType());
            assertFalse(handle.willNotDraw());
            assertEquals(Color.TRANSPARENT, bitmap.getPixel(10, 90));
        }
    }

    @Test
    public void staysOutOfTheWayWhileTheSdkIsDisabled() {
        // DexBridge splits this value on commas and trims each entry, so a package in any position
        // of the list counts as disabled.
        System.setProperty(DexBridge.DISABLED_SDKS_PROPERTY, "com.other,com.dorlebex");
        PanelShapeHandle handle = new PanelShapeHandle(activity, Color.RED);

        Bitmap bitmap = layOutAndDraw(handle, 40, 100);
        // The layout params ask for 40x100, yet the disabled handle measures 0x0.
        assertEquals(0, handle.getMeasuredWidth());
        assertEquals(0, handle.getMeasuredHeight());
        assertEquals(View.LAYER_TYPE_NONE, handle.getLayerType());
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(10, 90));
    }
}
