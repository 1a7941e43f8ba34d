package com.megvii.livenesslib.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.megvii.livenessdetection.DetectionFrame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceMaskTest {

    private static final int BOX = 0xff00b4ff;

    private static int[] edges(FaceMask mask) {
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        mask.draw(new Canvas(bitmap));
        return new int[]{bitmap.getPixel(10, 40), bitmap.getPixel(70, 40)};
    }

    /**
     * The face box is drawn at the detector's fractions of the view, mirrored for the front
     * camera's mirrored preview, and cleared when no face is given.
     */
    @Test
    public void boxFollowsTheFaceAndMirrorsForTheFrontCamera() {
        FaceMask mask = new FaceMask(RuntimeEnvironment.getApplication(), null);
        mask.layout(0, 0, 100, 100);
        mask.setFaceInfo(new DetectionFrame(null, new RectF(0.1f, 0.2f, 0.3f, 0.6f)));

        assertEquals(0, edges(mask)[0]);
        assertEquals(BOX, edges(mask)[1]);

        mask.setFrontal(false);
        assertEquals(BOX, edges(mask)[0]);
        assertEquals(0, edges(mask)[1]);

        mask.setFaceInfo(null);
        assertEquals(0, edges(mask)[0]);
    }
}
