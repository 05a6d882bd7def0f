/*
 * Holds the game's shared assets as static arrays, filled from the AssetManager that the splash
 * screen creates and loads. loadSounds() and loadGraphics() fetch the loaded sounds, the font and
 * the named atlas regions through the filename and region-name tables. sizes() then turns each
 * region's pixel size into a drawn size, so it must run after loadGraphics(). The int constants
 * and index arrays are positions in those tables, and dispose() frees the loaded assets through
 * the manager.
 */
package net.quavanix.horn;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Texture Holder that gets textures, sounds and the font ready when needed. 
 *
 */
public class TH {

	/*SOUNDS:*/
	public static AssetManager manager;
	public static final int numSounds=5,
			IsoundDing=0,
			IsoundBoxing=1,
			IsoundCow=2,
			IsoundToast=3,
			IsoundClick=4,
			
			IsoundAirHorn=5,
			IsoundGong=4;

	/**
	 * The splash screen queues every name here, and loadSounds() reads the first numAudioSounds of
	 * them, so that count must not exceed this array's length.
	 */
	public static final String[] soundsFN={ "Shofar.mp3",
											"cowhorn_louder.mp3",
											"Tugboat.mp3",
											"Foghorn.mp3",
											"click.mp3",
											"Repeat_louder_loop8.mp3",
											"Airhorn_louder_beginning_5.mp3"
										};
	
	public static final int	numAudioSounds=7, numMusic=1, iMusicWhistleStart=3, iMusicWhistleMid=4, iMusicWhistleEnd=5;
	public static final int iMusicHornStart=6, iMusicHornEnd=5;
	public static Sound[] sounds;
	public static Music[] loopingMusic;
	
	/*bellImage*/
	public static int 	ItxtServiceBellSmall=4, 
						ItxtServiceBellSmallSel=5,
						ItxtCowhornsmallselectedgray=1, 
						ItxtBell=3, 
						ItxtRedLine=26, 
						ItxtLightLine=27, 
						ItxtBoxBellSmall=7, 
						ItxtBoxBellSmallSel=8, 
						ItxtChamp=9, 
						ItxtChampSmall=10, 
						ItxtChampSmallSel=11, 
						ItxtChecked=12, 
						ItxtUnchecked=22, 
						ItxtCowbellSmall=14, 
						ItxtCowbellSmallSel=15, 
						ItxtCowbell=13, 
						ItxtGong=16,
						ItxtGongSmall=17,
						ItxtGongSmallSel=18,
						ItxtShipBell=19,
						ItxtShipSmall=20,
						ItxtShipSmallSel=21,
						ItxtCircleNormal=23,
						ItxtCircleDisabled=24,
						ItxtCirclePressed=25,
						ItxtMenu=12,
						ItxtRate=13,
						ItxtShare=15;


	/**
	 * These are indices into texts. Together with hornButtons they cover each of the 19 textures
	 * exactly once, so sizes() applies exactly one group scale to every texture.
	 */
	public static final int[] bellImgs={0,9,3,16,6};
	public static final int[] bellImgsSmall={10,8,2,18,5}; 
	public static final int[] bellImgsSel={11,7,1,17,4};

	public static final int[] bellSounds={0,5,1,3,2,4};

	public static final String[] textsFN={  "AirHorn_large",
			"cow-horn-selected",
			"cow-horn-unselected",
			"cow_horn_large",
			"fog_horn_selected",
			"fog_horn_unselected",
			"FogHorn",
			"golden_shofar1_selected",
			"golden_shofar1_unselected",
			"golden_shofar_large",
			"HornNew-small",
			"hornnew-small_selected_blue",
			"menu",
			"rate",
			"settings",
			"share",
			"Tugboat_large",
			"tugboat_selected",
			"tugboat_unselected"}; // OUT OF 19

	public static final int[] hornButtons={12,13,14,15};
	/**
	 * This must equal the length of textsFN, because loadGraphics() and sizes() both loop up to
	 * it.
	 */
	public static final int numTextures=19;
	public static TextureRegion[] texts;	
	public static TextureAtlas atlasGame;
	public static float[] textsW, textsH;
	/*BitmapFONT*/
	public static BitmapFont bf;
	
	public static void dispose(){
		if(manager!=null){
			manager.dispose();
		}
		// Nulling the manager lets a later splash create a fresh one.
		manager=null;
	}
	
	/**
	 * Sets textsW and textsH to the region's pixel size times GV.aspRatL, then scales them by
	 * group. For example, a 60-pixel-wide small image with aspRatL 0.5 becomes 30 and then about
	 * 85. Texture 3 is both bellImgs[2] and ItxtBell, so it ends at 3.5 × 0.5 = 1.75 times its
	 * base size.
	 */
	public static void sizes(){
		for (int i = 0; i < TH.numTextures; i++) {
			TH.textsW[i]=texts[i].getRegionWidth()*GV.aspRatL;
			TH.textsH[i]=texts[i].getRegionHeight()*GV.aspRatL;
		}
		for (int i = 0; i < TH.bellImgsSmall.length; i++) {
			TH.textsW[bellImgsSmall[i]]*=2.8333f;
			TH.textsH[bellImgsSmall[i]]*=2.8333f;
		}
		for (int i = 0; i < TH.bellImgsSel.length; i++) {
			TH.textsW[bellImgsSel[i]]*=2.8333f;
			TH.textsH[bellImgsSel[i]]*=2.8333f;
		}
		// each large horn image gets its own scale
		for (int i = 0; i < TH.bellImgs.length; i++) {
			if(i==0){
				TH.textsW[bellImgs[i]]*=1.7f;
				TH.textsH[bellImgs[i]]*=1.7f;
			}
			else if(i==1){
				TH.textsW[bellImgs[i]]*=1.5f;
				TH.textsH[bellImgs[i]]*=1.5f;
			}
			else if(i==2){
				TH.textsW[bellImgs[i]]*=3.5f;
				TH.textsH[bellImgs[i]]*=3.5f;
			}
			else if(i==3){
				TH.textsW[bellImgs[i]]*=1.6f;
				TH.textsH[bellImgs[i]]*=1.6f;
			}
			else if(i==4){
				TH.textsW[bellImgs[i]]*=2.5f;
				TH.textsH[bellImgs[i]]*=2.5f;
			}
		}
		// The fixed bound of 4 matches the length of hornButtons.
		for(int i=0;i<4;i++){
			TH.textsW[hornButtons[i]]*=(3.0f/2.0f);
			TH.textsH[hornButtons[i]]*=(3.0f/2.0f);
		}
		TH.textsW[ItxtBell]*=(1.0f/2.0f);
		TH.textsH[ItxtBell]*=(1.0f/2.0f);
	}
	
	public static void loadSounds(){
		sounds=new Sound[numAudioSounds];
		for (int i = 0; i < numAudioSounds; i++) {
			sounds[i]=manager.get(soundsFN[i], Sound.class);
		}
		

		// Only the slots are created here; nothing is stored in them.
		loopingMusic=new Music[numMusic];
	}
	
	public static void loadGraphics(){
		bf= manager.get("rubikMed.fnt", BitmapFont.class);
		 
		bf.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			
		//this is important as it loads in the entire packed atlas texture regions.
		atlasGame = manager.get("game.pack", TextureAtlas.class);
		texts=new TextureRegion[numTextures];
		textsW=new float[numTextures];
		textsH=new float[numTextures];
		for (int i = 0; i < numTextures; i++) {
			// findRegion returns null for a name that is not in the atlas, and the flip would then
			// throw. The flip matches the y-down camera.
			texts[i]=atlasGame.findRegion(textsFN[i]);
			texts[i].flip(false, true);
		}
	}
}
