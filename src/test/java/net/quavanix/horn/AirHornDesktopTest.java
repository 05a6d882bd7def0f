/*
 * Drives the whole game in a real desktop window. A separate user thread waits until the splash
 * hands over to the game screen, then checks the loaded assets, wraps every sound in a recording
 * proxy, taps horns and menu buttons at spots read from the screen's private layout fields, and
 * ends the app with F1. Every read and every input event is posted to the render thread through
 * onGl and awaited, so the user thread never touches game or GL state itself.
 */
package net.quavanix.horn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import org.junit.Test;

/**
 * Plays the game's jobs on the desktop backend (needs a display, such as Xvfb). Taps reach the
 * input processor that the game screen registers, on the render thread.
 */
public class AirHornDesktopTest {
    /**
     * Both lists are filled on the render thread and read on the user thread, hence the
     * synchronized wrappers.
     */
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private final List<String> sounds = Collections.synchronizedList(new ArrayList<String>());
    /**
     * requests::add serves as the request handler, so every sendMsg string is kept in the order it
     * was sent.
     */
    private final AirHorn game = new AirHorn(requests::add);
    /**
     * Set by the JUnit thread once the app has returned and polled by the user thread, so it must
     * be volatile.
     */
    private volatile boolean ended;
    private volatile Throwable failure;

    @Test
    public void playsTheGame() throws Exception {
        // Started before the application because the Lwjgl3Application constructor runs the render
        // loop and returns only after the app exits.
        Thread user = new Thread(() -> {
            try {
                play();
            } catch (Throwable t) {
                // Exiting the app lets the constructor return, so the failure can be rethrown
                // after join instead of the test hanging.
                failure = t;
                Gdx.app.exit();
            }
        });
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setWindowedMode(540, 960);
        user.start();
        new Lwjgl3Application(game, config);
        ended = true;
        user.join();
        if (failure != null) throw new AssertionError(failure);
    }

    private void play() throws Exception {
        long start = System.currentTimeMillis();
        // Gdx.app is null until the application is constructed; the loop polls every 100 ms and
        // gives up after 30 s.
        while (Gdx.app == null || !onGl(() -> game.getScreen() != null && game.getScreen() == game.gameScreen)) {
            if (System.currentTimeMillis() - start > 30000) throw new AssertionError("the splash never ended");
            Thread.sleep(100);
        }
        onGl(() -> {
            for (String asset : TH.soundsFN) assertTrue(asset, TH.manager.isLoaded(asset));
            assertTrue(TH.manager.isLoaded("game.pack") && TH.manager.isLoaded("rubikMed.fnt"));
            // Each sound in TH.sounds is swapped for a proxy, so the game's later calls on it are
            // recorded.
            for (int i = 0; i < TH.sounds.length; i++) TH.sounds[i] = watched(TH.sounds[i]);
            return null;
        });
        // Before any tap, the game has already asked for the toast and then the banner.
        assertArrayEquals(new String[] {"showToast", "showBanner"}, requests.toArray());
        // Each region must cover its whole texture; comparing "WxH" strings makes a failure show
        // both sizes.
        for (Object shown : new Object[] {layout("backgroundTxRegion"), field(field(game, "splashScreen"), "TxRegion")}) {
            TextureRegion picture = (TextureRegion) shown;
            assertEquals("the whole picture is drawn", picture.getTexture().getWidth() + "x" + picture.getTexture().getHeight(),
                    picture.getRegionWidth() + "x" + picture.getRegionHeight());
        }

        // The expected list pairs each small-horn tap with a click, then the big horn's own sound;
        // only horn 0's release shows stop calls, for its start and its loop.
        tapSmallHorn(3);
        pressBigHorn(3);
        tapSmallHorn(0);
        pressBigHorn(0);
        assertArrayEquals(new String[] {"play click.mp3", "play Tugboat.mp3", "play click.mp3",
                "play Airhorn_louder_beginning_5.mp3", "stop Airhorn_louder_beginning_5.mp3",
                "stop Repeat_louder_loop8.mp3"}, sounds.toArray());

        // menuBtnsY opens the menu, and it is opened again before the second item, so rateApp and
        // then shareApp are expected.
        tap("menuBtnsY");
        Thread.sleep(1000); // the buttons slide out
        tap("menuBtnY1");
        tap("menuBtnsY");
        Thread.sleep(1000);
        tap("menuBtnY2");
        // Gives the render loop time to handle the last tap before the requests are compared.
        Thread.sleep(200);
        assertArrayEquals(new String[] {"showToast", "showBanner", "rateApp", "shareApp"}, requests.toArray());

        onGl(() -> input().keyUp(Input.Keys.F1));
        // Polls up to 10 s for the JUnit thread to see the app end.
        for (int i = 0; i < 100 && !ended; i++) Thread.sleep(100);
        assertTrue("F1 did not end the app", ended);
    }

    /**
     * Forwards every call to the real sound and records the method name with the asset's file
     * name, except set* calls, so the list holds only play and stop calls.
     */
    private Sound watched(Sound real) {
        String name = TH.manager.getAssetFileName(real);
        return (Sound) Proxy.newProxyInstance(Sound.class.getClassLoader(), new Class<?>[] {Sound.class},
                (proxy, method, args) -> {
                    if (!method.getName().startsWith("set")) sounds.add(method.getName() + " " + name);
                    return method.invoke(real, args);
                });
    }

    private void tapSmallHorn(int i) throws Exception {
        // Aims at the horn's centre: with smallBellX[i] = 100 and a picture 200 wide, x is 200.
        float x = ((float[]) layout("smallBellX"))[i] + TH.textsW[TH.bellImgsSmall[i]] / 2;
        touch(x, (Float) layout("smallY") + TH.textsH[TH.bellImgsSmall[i]] / 2, false);
    }

    /**
     * Big horns each have their own y and are held for half a second.
     */
    private void pressBigHorn(int i) throws Exception {
        float x = ((float[]) layout("bellX"))[i] + TH.textsW[TH.bellImgs[i]] / 2;
        touch(x, ((float[]) layout("bellY"))[i] + TH.textsH[TH.bellImgs[i]] / 2, true);
    }

    private void tap(String buttonY) throws Exception {
        // The buttons are taken as square: half the width is added to both x and y.
        float half = (Float) layout("menuBtnsW") / 2;
        touch((Float) layout("menuBtnsX") + half, (Float) layout(buttonY) + half, false);
    }

    /** Presses at x, y; a held press is let go after half a second. */
    private void touch(float x, float y, boolean hold) throws Exception {
        onGl(() -> input().touchDown((int) x, (int) y, 0, 0));
        Thread.sleep(hold ? 500 : 50);
        onGl(() -> input().touchUp((int) x, (int) y, 0, 0));
    }

    private InputProcessor input() {
        return Gdx.input.getInputProcessor();
    }

    private Object layout(String name) throws Exception {
        return field(game.gameScreen, name);
    }

    private Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return onGl(() -> f.get(owner));
    }

    /**
     * Waits up to 10 s; an exception thrown by the job comes back wrapped in an
     * ExecutionException.
     */
    private <T> T onGl(Callable<T> job) throws Exception {
        FutureTask<T> task = new FutureTask<>(job);
        Gdx.app.postRunnable(task);
        return task.get(10, TimeUnit.SECONDS);
    }
}
