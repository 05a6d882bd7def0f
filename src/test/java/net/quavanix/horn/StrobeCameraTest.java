/*
 * Checks that StrobeCamera switches the flash between torch and off and releases the camera on
 * quit, reading the mode back through the static StrobeCamera.flash. The CopyingCamera shadow
 * returns a new copy of the parameters on each call, so a mode shows up only if StrobeCamera hands
 * its changed parameters back to the camera.
 */
package net.quavanix.horn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.hardware.Camera;
import android.view.SurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = StrobeCameraTest.CopyingCamera.class)
public class StrobeCameraTest {

    /** Hands out a fresh copy of the parameters on each call, as a real camera does. */
    @Implements(Camera.class)
    public static class CopyingCamera extends ShadowCamera {
        /**
         * Injected by Robolectric as the camera being shadowed; each copy of the parameters is
         * bound to it.
         */
        @RealObject private Camera real;

        @Implementation
        protected static Camera open() {
            return ShadowCamera.open();
        }

        @Implementation
        @Override
        protected Camera.Parameters getParameters() {
            // The Parameters constructor is not public, so it is called by reflection; flatten and
            // unflatten then copy every setting.
            Camera.Parameters copy = ReflectionHelpers.callConstructor(Camera.Parameters.class,
                    ClassParameter.from(Camera.class, real));
            copy.unflatten(super.getParameters().flatten());
            return copy;
        }
    }

    private static String flashMode() {
        return StrobeCamera.flash.getParameters().getFlashMode();
    }

    @Test
    public void drivesTheFlash() {
        // The view only needs a context, so a built activity is enough.
        StrobeCamera camera = new StrobeCamera(new SurfaceView(Robolectric.buildActivity(AndroidLauncher.class).get()));
        camera.torch();
        assertEquals("torch", flashMode());
        camera.strobe(false);
        assertEquals("off", flashMode());
        camera.strobe(true);
        assertEquals("torch", flashMode());
        camera.turnOff();
        assertEquals("off", flashMode());

        // Kept before quit, which sets StrobeCamera.flash to null.
        Camera device = StrobeCamera.flash;
        camera.quit();
        assertNull(StrobeCamera.flash);
        assertTrue(((ShadowCamera) Shadow.extract(device)).isReleased());
    }
}
