/*
 * Shows a stretched splash image while an AssetManager loads the sounds, atlas and font named in
 * TH, then switches the game to game.gameScreen. show() builds a y-down camera and batch, creates
 * TH.manager and queues the assets, and render() polls the manager each frame. Once loading
 * completes, render() has TH fetch the sounds, then the graphics, then the sizes, which depend on
 * the graphics. The change of screen waits until loading is done and 1500 ms have passed since
 * show().
 */
package net.quavanix.horn;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.BitmapFontLoader;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class SplashScreen implements Screen {
    AirHorn game;
    private OrthographicCamera camera;
 
    private SpriteBatch batch;
    private Texture texture;
    private TextureRegion TxRegion;
 
    /**
     * These flags are static, so the constructor and show() both reset them; done means the assets
     * are in TH, and done2 means the screen changes on the next frame.
     */
    private static boolean done = false;
    private static boolean done2 = false;
    private static long timeStarted;
    float progress, progress2, txtW, txtH;
	public SplashScreen (AirHorn game) {
		this.game = game;
        done=false;
        done2=false;
	}
	@Override
	public void render(float delta) {
        if(done2){
            game.setScreen(game.gameScreen);
        }
        else{
            // update() stays true once loading is complete, so the done guard keeps the TH calls
            // to a single run.
            if(TH.manager.update() && !done){
                TH.loadSounds();
                TH.loadGraphics();
                TH.sizes();
                done=true; 
            }
    		Gdx.gl.glClearColor(0, 0, 0, 1);
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
            batch.begin();
            batch.draw(TxRegion,0,(GV.h-txtH)/2,txtW,txtH);
			batch.end();

            // keep the splash visible for at least 1.5 seconds after loading finished
            if(done&& System.currentTimeMillis()>timeStarted+1500){
                // For example, if loading finishes 400 ms after show(), done2 is set on the first
                // frame past 1500 ms; if it finishes at 2000 ms, done2 is set on the same frame as
                // done.
                done2=true;
            }
        }
	}
	@Override

	public void show() {
		GV.doSizes();
    	camera = new OrthographicCamera(GV.w,GV.trueH);
    	camera.setToOrtho(true, GV.w,GV.trueH);
    	camera.position.set(GV.w/2f, GV.trueH/2f, 0);
    	camera.update();

            batch = new SpriteBatch();
            batch.setProjectionMatrix(camera.combined);
            
            texture = new Texture(Gdx.files.internal("airhorn-splash.jpg"));
            texture.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
            TxRegion = new TextureRegion(texture, 0, 0, texture.getWidth(), texture.getHeight());
            // flip to match the y-down camera
            TxRegion.flip(false, true);

			// This manager is released by TH.dispose(), not by this class's dispose().
			TH.manager=new AssetManager();
            txtW=GV.w;
            txtH=Gdx.graphics.getHeight();
            for (int i = 0; i < TH.soundsFN.length; i++) {
                TH.manager.load(TH.soundsFN[i], Sound.class); 
            }
            TH.manager.load("game.pack", TextureAtlas.class);
			 
            BitmapFontLoader.BitmapFontParameter fontParam = new BitmapFontLoader.BitmapFontParameter();
            // Flipped glyphs suit the y-down camera, like the splash region and the atlas regions
            // flipped in TH.loadGraphics().
            fontParam.flip=true;
            TH.manager.load("rubikMed.fnt", BitmapFont.class, fontParam);

			done=false;
			done2=false;

            timeStarted=System.currentTimeMillis();
            GV.adTimer=System.currentTimeMillis();
	}
    @Override
    public void hide() {
    }

    @Override
    public void pause() {
    }
    @Override
    public void resize(int width, int height) {
    }
    @Override
    public void resume() {
    }

	@Override
	public void dispose() {
        if (batch != null) batch.dispose();
        if (texture != null) texture.dispose();
	}


}
