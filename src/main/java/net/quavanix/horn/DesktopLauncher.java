package net.quavanix.horn;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * Starts the game in a desktop window, portrait at half the 1080x1920 design. The platform's
 * requests are printed on standard output.
 */
public class DesktopLauncher {
    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle(GV.appName);
        config.setWindowedMode(540, 960);
        new Lwjgl3Application(new AirHorn(new IActivityRequestHandler() {
            @Override
            public void sendMsg(String msg) {
                System.out.println(msg);
            }
        }), config);
    }
}
