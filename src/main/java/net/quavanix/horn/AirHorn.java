package net.quavanix.horn;

import com.badlogic.gdx.Game;

/**
 * The game: shows the SplashScreen while the assets load, which then hands over to gameScreen.
 * Requests for the platform (rate, share, toast, banner) go to myRequestHandler.
 */
public class AirHorn extends Game {
    public GameScreen gameScreen;
    public IActivityRequestHandler myRequestHandler;
    private SplashScreen splashScreen;

    public AirHorn(IActivityRequestHandler handler) {
        myRequestHandler = handler;
    }

    @Override
    public void create() {
        gameScreen = new GameScreen(this);
        splashScreen = new SplashScreen(this);
        setScreen(splashScreen);
    }

    @Override
    public void dispose() {
        super.dispose();
        splashScreen.dispose();
        gameScreen.dispose();
        TH.dispose();
    }
}
