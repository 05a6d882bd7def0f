/*
 * Runs a one-screen horn app on libGDX. show() builds a y-down camera, the sprite batch and the
 * background, and sizes() lays out the bells, the buttons and the font scales from GV and TH
 * measurements. Input callbacks mostly set fields such as whichBell, doRate, doShare, showButtons,
 * doBack and speed, and touch handling also starts and stops sounds directly. render() draws each
 * frame and then acts on those fields: it sends platform messages through game.myRequestHandler,
 * repeats bell sounds, slides the buttons out and steps the timed airhorn states.
 */
package net.quavanix.horn;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class GameScreen implements Screen, InputProcessor {
    private static final String titleText = "Air Horn Pro";
    private SpriteBatch batch;

    /**
     * Static, so a promo image built once stays in use if this screen is created again; render
     * fills it as soon as CrossPromote reports a loaded image.
     */
    private static TextureRegion adImage;

    float txtW;
    float txtH;
    /**
     * Index of the selected bell, set from the five small bells in touchDown; it indexes bellX,
     * bellY, smallBellX and the TH bell tables.
     */
    private int whichBell;
    private float[] smallBellX;
    private float[] bellX;
    private float[] bellY;
    private float smallY, smallY2;
    private GlyphLayout glphLay;

    private int speed;
    private float rapidX;
    private float rapidY;
    private boolean rapidPlay;
    /**
     * Time in ms of the last rapid repeat; render compares it with the interval 400 - speed*3.
     */
    private static long rapidTimer;
    private int index;
    private float speedWordX, speedWordY;
    private BitmapFont.BitmapFontData speedFontData;
    private BitmapFont.BitmapFontData promoFontData;
    private float speedTextSize, titleTextSize, ttX, ttY, speedLineX, speedLineY, speedLineW, speedLineH;
    private boolean rapidMode;
    private OrthographicCamera camera;
    private Texture texture;
    private TextureRegion backgroundTxRegion;
    private boolean showButtons;
    private boolean btnsShown;
    private boolean doTrainWhistle;
    private float pressXpadding, pressYpadding, menuBtnsX, menuBtnsY, menuBtnsW, menuBtnsH, btnTempY1, btnTempY2, btnTempY3, menuBtnY1, menuBtnY2, menuBtnY3;
    private boolean doRate;
    private boolean doShare;
    private boolean sharePressed;
    private boolean buttonSlide;
    /**
     * Set to 1 while the speed line is dragged, and on release to 0 or 2 depending on rapidMode.
     */
    private int circleState;
    AirHorn game;
    private long soundId;
    /**
     * Airhorn progress: 0 idle, 1 start sound playing, 2 fade-in step, 3 loop at full volume.
     */
    private int airhornState;
    private boolean doAirhorn;
    /**
     * Time in ms when the current airhorn state began, compared against
     * System.currentTimeMillis().
     */
    private long delayTime;
    private float volumeStep = 0.3F;
    private long firstTimedelay;
    private boolean doBack;
    private boolean showAd;
    private float textX,textY,textW,textH,adImageX,adImageY,adImageW,adImageH;
    private boolean firstTimeMoreApps;
    private float scaleCrossPromote;
    private float rapidCheckedY;
    private float rapidSpace;


    public GameScreen(AirHorn game) {
        this.game = game;
    }

    @Override
    public void render(float delta) {
        // Caps the step at 1/30 s so a stalled frame cannot jump the button slide far; at most
        // 1200*aspRatL*0.0333, about 40*aspRatL per frame.
        if (delta > .033333F) delta = .033333F;

        Gdx.gl.glClearColor(1, 1, 1, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
        batch.begin();
        // With txtH equal to GV.h as set in show(), the y offset is 0.
        batch.draw(backgroundTxRegion, 0, (GV.h - txtH) / 2, txtW, txtH);
        // draw small bells, the selected one highlighted
        for (index = 0; index < 5; index++) {

            if (whichBell != (index)) {

                batch.draw(TH.texts[TH.bellImgsSmall[index]], smallBellX[index], smallY, TH.textsW[TH.bellImgsSmall[index]], TH.textsH[TH.bellImgsSmall[index]]);
            } else
                batch.draw(TH.texts[TH.bellImgsSel[index]], smallBellX[index], smallY, TH.textsW[TH.bellImgsSel[index]], TH.textsH[TH.bellImgsSel[index]]);
        }
        // draw active bell
        batch.draw(TH.texts[TH.bellImgs[whichBell]], bellX[whichBell], bellY[whichBell], TH.textsW[TH.bellImgs[whichBell]], TH.textsH[TH.bellImgs[whichBell]]);

        // speedFontData and promoFontData both come from TH.bf.getData(), so this scale applies to
        // every later TH.bf draw until it is set again.
        speedFontData.setScale(scaleCrossPromote);
        TH.bf.setColor(Color.GRAY);
        TH.bf.draw(batch, "whichBell = " + (whichBell),  rapidX + TH.textsW[TH.ItxtChecked] + rapidSpace, rapidY);
        if(whichBell==6 || whichBell == 7){

            batch.setColor(Color.GRAY);

        }
        batch.setColor(Color.WHITE);

        if(GV.isAndroid && GV.CrossPromote.doneLoadingMoreApps){

            // The promo layout is computed once, on the first frame after loading finishes, and
            // reused after that.
            if(!firstTimeMoreApps) {
                 if(GV.CrossPromote.image_loaded && GV.CrossPromote.image != null) {
                    adImage = new TextureRegion(GV.CrossPromote.image);
                    // The camera's y axis points down, so the image is flipped vertically to
                    // appear upright.
                    adImage.flip(false, true);
                }
                if(GV.CrossPromote.type1==1) adImageX = 0;
                if(GV.CrossPromote.type1==2) adImageX = (GV.w-adImageW)/2;

                adImageY = rapidY - adImageH * 1.75f;
                promoFontData.setScale(scaleCrossPromote);
                GlyphLayout glphLayTemp = new GlyphLayout(TH.bf, GV.CrossPromote.text1);
                textW = glphLayTemp.width;
                textH = glphLayTemp.height;
                if(GV.CrossPromote.type1==1) textX = (GV.w-textW)/2;
                if(GV.CrossPromote.type1==2) textX = 0;
                // Type 3 centers text and image as one row, with the image placed after the text
                // plus a 15*aspRatL gap.
                if(GV.CrossPromote.type1==3) textX = (GV.w-(textW+adImageW*1.1f))/2;
                if(GV.CrossPromote.type1==3) adImageX = (GV.w-(adImageW*1.1f+textW))/2+textW+ GV.aspRatL*15;
                textY = adImageY + (adImageH-textH)/2;

                firstTimeMoreApps=true;

            }
            // Retried every frame, so an image that finishes loading after the layout pass is
            // still picked up.
            if(adImage == null) {
                if (GV.CrossPromote.image_loaded && GV.CrossPromote.image != null) {
                    adImage = new TextureRegion(GV.CrossPromote.image);
                    adImage.flip(false, true);
                }
            }

            promoFontData.setScale(scaleCrossPromote);
            TH.bf.setColor(Color.BLUE);
            if(GV.CrossPromote.type1==1) TH.bf.draw(batch, GV.CrossPromote.text1,  textX, textY);
            else if(GV.CrossPromote.type1==2 && GV.CrossPromote.imageLoaded) {
                if (GV.CrossPromote.image_loaded) {
                    if (adImage != null) batch.draw(adImage, adImageX, adImageY, adImageW, adImageH);
                }
            } else if(GV.CrossPromote.type1==3){

                TH.bf.setColor(Color.BLUE);
                TH.bf.draw(batch, GV.CrossPromote.text1,  textX, textY);

                if (GV.CrossPromote.image_loaded) {
                    if (adImage != null) batch.draw(adImage, adImageX, adImageY, adImageW, adImageH);
                }
            }
            TH.bf.setColor(Color.WHITE);

        }

        // menu, share and rate buttons
        batch.draw(TH.texts[TH.ItxtMenu], menuBtnsX, menuBtnsY, menuBtnsW, menuBtnsH);

        // Share and rate are drawn at their animated positions while sliding and at the final
        // positions once shown.
        if (btnsShown || buttonSlide) {

            batch.draw(TH.texts[TH.ItxtShare], menuBtnsX, btnTempY2, menuBtnsW, menuBtnsH);
            batch.draw(TH.texts[TH.ItxtRate], menuBtnsX, btnTempY1, menuBtnsW, menuBtnsH);


        }



        batch.end();

        // Back runs on the render thread in two steps: doBack raises GV.exit, and GV.exit then
        // ends the app on the same frame.
        if (doBack) {
            doBack = false;
            GV.exit = true;

        }
        if (GV.exit) {
            GV.exit = false;
            Gdx.app.exit();
        }


        // Repeats the bell sound while a finger is held down, every 400 - speed*3 ms; the default
        // speed 40 gives 280 ms, and 100 gives 100 ms.
        if (rapidMode && rapidPlay)
            if (whichBell != 7 && whichBell != 8)
                if (System.currentTimeMillis() > rapidTimer + (400 - speed * 3))
                {
                    TH.sounds[TH.bellSounds[whichBell]].play();
                    rapidTimer = System.currentTimeMillis();
                }


        // Platform requests are sent here, outside input handling, and each flag is cleared so the
        // message goes out once per tap.
        if (doRate) {
            game.myRequestHandler.sendMsg("rateApp");
            doRate = false;
        }

        if (doShare) {
            game.myRequestHandler.sendMsg("shareApp");
            doShare = false;
        }
        if (showButtons) {

            showButtons = false;
            //show buttons
            btnTempY1 = menuBtnsY;
            btnTempY2 = menuBtnsY;
            btnTempY3 = menuBtnsY;
            buttonSlide = true;
        }
        if (buttonSlide) {
            btnTempY1 -= GV.aspRatL * 1200f * delta;
            btnTempY2 -= GV.aspRatL * 1200f * delta;
            btnTempY3 -= GV.aspRatL * 1200f * delta;

            if (btnTempY1 < menuBtnY1) btnTempY1 = menuBtnY1;
            if (btnTempY2 < menuBtnY2) btnTempY2 = menuBtnY2;
            if (btnTempY3 < menuBtnY3) btnTempY3 = menuBtnY3;
            // Slide ends when the third button arrives; it has the longest distance at the same
            // speed, so the others have already been clamped.
            if (btnTempY3 == menuBtnY3) {
                buttonSlide = false;
                btnsShown = true;
            }

        }
        if (doAirhorn) {
            // State 1: the start sound, sounds[6], is playing. After 9847 ms it hands over to the
            // looping airhorn sound, and the state becomes 3.
            if (airhornState == 1) { //start loop
                // The 9847 ms wait is measured from delayTime, which touchDown stamps when the
                // start sound begins.
                if (System.currentTimeMillis() > (delayTime + 9847))  // start sound finished - loop begins
                {
                    soundId = TH.sounds[TH.IsoundAirHorn].loop(1F);
                    airhornState = 3;
                    delayTime = System.currentTimeMillis();
                }
            } else if (airhornState == 2 && System.currentTimeMillis() - delayTime > 0)  // fade in loop sound
            {
                TH.sounds[TH.IsoundAirHorn].setVolume(soundId, volumeStep);
                delayTime = System.currentTimeMillis();
                volumeStep += .2f;
                if (volumeStep >= .4f) {
                    volumeStep = .4f;
                    TH.sounds[TH.IsoundAirHorn].setVolume(soundId, volumeStep);
                    airhornState = 3;
                }
            }
        }
    }

    @Override
    public void resize(int width, int height) {
        // The order matters for layout: GV sizes first, then the camera, then TH.sizes() before
        // sizes(), which reads TH.textsW and TH.textsH.
        GV.doSizes();
        // A y-down projection lets touch coordinates, which count from the top, be compared
        // directly with draw positions.
        camera.setToOrtho(true, GV.w, GV.trueH); // 2d y axis top to bottom +
        camera.position.set(GV.w / 2, GV.trueH / 2, 0);
        camera.update();

        batch.setProjectionMatrix(camera.combined);
        Gdx.input.setInputProcessor(this);
        // Catching BACK keeps the system from handling it, so keyUp receives it instead.
        Gdx.input.setCatchKey(Input.Keys.BACK, true);
        TH.sizes();
        sizes();
    }

    @Override
    public void show() {
        camera = new OrthographicCamera(GV.w, GV.trueH);
        camera.setToOrtho(true, GV.w, GV.trueH); // 2d y axis top to bottom +
        camera.position.set(GV.w / 2, GV.trueH / 2, 0);
        camera.update();
        batch = new SpriteBatch();
        batch.setProjectionMatrix(camera.combined);
        Gdx.input.setInputProcessor(this);
        Gdx.input.setCatchKey(Input.Keys.BACK, true);

        texture = new Texture(Gdx.files.internal("airhorn_background_1080x1920.jpg"));
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // The source rectangle is the whole texture, scaled to txtW x txtH when drawn.
        backgroundTxRegion = new TextureRegion(texture, 0, 0, texture.getWidth(), texture.getHeight());
        // Flipped because the camera is y-down.
        backgroundTxRegion.flip(false, true);
        pressXpadding = GV.w * .1f;

        pressYpadding = GV.h * 0.07f;
        txtW = GV.w;
        txtH = GV.h;

        sizes();
        // GV.firstMM limits the toast to the first show() while that flag stays set; the banner
        // request goes out on every show().
        if (!GV.firstMM) {
            GV.firstMM = true;
            game.myRequestHandler.sendMsg("showToast");
        }

        speed = 40;
        rapidMode = false;
        circleState = 2;
        firstTimedelay = 20;
        game.myRequestHandler.sendMsg("showBanner");

    }

    @Override
    public void hide() {
        // Pauses only TH.sounds[0], after null checks on the array and the entry.
        for (int i = 0; i < 1; i++) {
            if (TH.sounds != null && TH.sounds[i] != null) TH.sounds[i].pause();
        }
        rapidPlay = false;
    }

    @Override
    public void pause() {
        // Stamps GV.adTimer so the elapsed time is counted from this pause.
        GV.adTimer = System.currentTimeMillis();
        for (int i = 0; i < 1; i++) {
            if (TH.sounds != null && TH.sounds[i] != null) TH.sounds[i].pause();
        }
        rapidPlay = false;
    }



    @Override
    public void resume() {
        rapidPlay = false;
        GV.adTimer = System.currentTimeMillis();
    }

    @Override
    public void dispose() {
        // Null checks allow dispose() to run even if show() never created these objects.
        if (batch != null) batch.dispose();
        if (texture != null) texture.dispose();
    }

    @Override
    public boolean keyDown(int keycode) {

        // Consumes every key press; actions happen on keyUp.
        return true;
    }

    @Override
    public boolean keyUp(int keycode) {
        // F1 acts as Back, which allows a desktop test.
        if (keycode == Input.Keys.BACK || keycode == Input.Keys.F1) {
            doBack = true;
        }
        return true;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {

        // Menu toggle: hides shown buttons at once, or sets showButtons so the next render starts
        // the slide.
        if (x > menuBtnsX && x < menuBtnsX + menuBtnsW)
            if (y > menuBtnsY && y < menuBtnsY + menuBtnsH) {
                if (btnsShown) btnsShown = false;
                else showButtons = true;
            }

        // Hit tests use the final positions menuBtnY1 and menuBtnY2, so rate and share respond
        // only after the slide has finished and btnsShown is true.
        if (btnsShown) {
            if (x > menuBtnsX && x < menuBtnsX + menuBtnsW)
                if (y > menuBtnY1 && y < menuBtnY1 + menuBtnsH) {
                    doRate = true;
                    btnsShown = false;
                }
            if (x > menuBtnsX && x < menuBtnsX + menuBtnsW)
            if (y > menuBtnY2 && y < menuBtnY2 + menuBtnsH) {
                doShare = true;
                btnsShown = false;
            }
        }

        // press on the active bell
        if( x>bellX[whichBell]-pressXpadding && x<bellX[whichBell]+TH.textsW[TH.bellImgs[whichBell]]+pressXpadding )
            if(y>bellY[whichBell] &&  y < bellY[whichBell]+TH.textsH[TH.bellImgs[whichBell]]) {
            // Bell 0 starts the two-stage airhorn; any other bell plays TH.sounds[whichBell - 1]
            // and enables rapid repeat.
            if (whichBell == 0) {
                doAirhorn = true;
                TH.sounds[6].play();
                // Lowers the fade start for the airhorn loop.
                volumeStep = .05f;
                delayTime = System.currentTimeMillis();
                airhornState = 1;
            } else {
                TH.sounds[whichBell - 1].play();
                rapidPlay = true;
            }
            }

        // select one of the small bells
        for(index=0;index<5;index++)
        {
            // Tapping a small bell selects it and plays the click sound.
            if (x > smallBellX[index] && x < smallBellX[index] + TH.textsW[TH.bellImgsSmall[index]])
                if (y > smallY && y < smallY + TH.textsH[TH.bellImgsSmall[index]]) {
                    whichBell = index;
                    TH.sounds[TH.IsoundClick].play();
                }

        }

        return true;
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        // Any lift ends rapid repeat and stops both airhorn sounds, returning the state to 0.
        rapidPlay = false;
        sharePressed = false;
        if (rapidMode) circleState = 0;
        else circleState = 2;
        if (doAirhorn) {
            airhornState = 0;
            TH.sounds[6].stop();

            TH.sounds[TH.IsoundAirHorn].stop();
            doAirhorn = false;
        }
        if (System.currentTimeMillis() > GV.adTimer +  160000f) {
        }

        return true;
    }

    @Override
    public boolean touchDragged(int x, int y, int pointer) {
        if (rapidMode)
            if (x > speedLineX && x < speedLineX + speedLineW)
                if (y > speedLineY - speedLineH && y < speedLineY + speedLineH) {
                    // Maps the finger position on the speed line to 1..100; half way along gives
                    // 50 + 1 = 51, a 247 ms repeat.
                    speed = (int) ((x - speedLineX) / speedLineW * 100f) + 1;
                    circleState = 1;

                }
        return true;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return true;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    private void sizes() {
        bellX = new float[TH.bellImgs.length];
        bellY = new float[TH.bellImgs.length];
        for (index = 0; index < TH.bellImgs.length ; index++) {
            // Left edge is (w - 1.2W)/2, which puts it 0.1W left of true centering.
            bellX[index] = (GV.w - TH.textsW[TH.bellImgs[index]]*1.2f) / 2;
            //screen origin (0,0) at the top left corner
            bellY[index] = GV.adH + GV.aspRatL * 710 - TH.textsH[TH.bellImgs[index]]*1.18f/2;
        }


        // grow the font scale until the speed text is tall enough
        float inc = 0.01F;
        // Scale grows from 0.02 by 0.01 per pass until "Speed: 100" is at least txtChecked/2.3
        // tall, capped at 1500 passes.
        int times = 0;
        float txtChecked = TH.textsH[TH.ItxtChecked];
        speedFontData = TH.bf.getData();
        do {
            times++;
            inc += 0.01F;
            speedFontData.setScale(inc);
            glphLay = new GlyphLayout(TH.bf, "Speed: 100");
        } while ((glphLay.height < txtChecked / 2.3f && times < 1500));
        speedTextSize = inc;
        smallY = GV.adH + GV.aspRatL * 46;
        smallY2 = (smallY) + TH.textsH[TH.ItxtCowhornsmallselectedgray]*1.1f;
        smallBellX = new float[8];
        for (index = 0; index < 5; index++) {
            // Centers a row of five small bells 25 px apart. With w 1080 and width 150 the row is
            // 850 wide and starts at 115, so index 2 is at 465.
            smallBellX[index] = (GV.w -(TH.textsW[TH.ItxtCowhornsmallselectedgray]*5)-(25*4) ) /2+(index*TH.textsW[TH.ItxtCowhornsmallselectedgray]+(25*index));
        }

        glphLay = new GlyphLayout(TH.bf, "Rapid Mode");

        adImageW=GV.aspRatL*200;
        adImageH=GV.aspRatL*200;

        promoFontData = TH.bf.getData();
        // grow the font scale until the promo text is wide enough
        float promoInc = 0.01F;
        // Same growth, now until the promo line is two thirds of the screen width (720 px at w
        // 1080), capped at 5000 passes.
        times = 0;
        do {
            times++;
            promoInc += 0.01F;
            promoFontData.setScale(promoInc);
            glphLay.setText(TH.bf, "Download Wordsearch Game?");

        } while (glphLay.width < GV.w/1.5f && times < 5000);
        scaleCrossPromote = promoInc;

        menuBtnsH = GV.w / 8;
        menuBtnsW = GV.w / 8;
        menuBtnsX = GV.w / 16;
        // Menu button sits 550*aspRatL above the bottom inset.
        menuBtnsY = GV.h -GV.bottomInset- GV.aspRatL*550;
        // stack the buttons above the menu button
        menuBtnY1 =  menuBtnsY - menuBtnsH - GV.w / 20;
        // Each button is stacked one button height plus w/20 higher. With w 1080 the offsets from
        // menuBtnsY are 189, 378 and 567.
        menuBtnY2 = menuBtnY1 - menuBtnsH - GV.w / 20;
        menuBtnY3 = menuBtnY2 - menuBtnsH - GV.w / 20;

    }

}
