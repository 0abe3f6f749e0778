/*
 * Process-wide static state for the game: every screen instance, fonts and layout measurements,
 * the loaded level packs and the player's current pack and level position. preload creates the
 * fonts and screens and preloads their textures. allocate, which needs those screens, loads the
 * level packs, allocates every screen and activates the background and menu. The navigation
 * methods move levelIndex and levelPackIndex through levelPacks, wrapping from pack to pack.
 * showAdOrReview decides after each level whether to show an interstitial or the rating dialog.
 */
package com.wellelia.game;

import android.graphics.Typeface;
import android.os.Environment;

import com.wellelia.game.Screens.BackgroundScreen;
import com.wellelia.game.Screens.DialogScreen;
import com.wellelia.game.Screens.EditorPackScreen;
import com.wellelia.game.Screens.EditorPackSelectScreen;
import com.wellelia.game.Screens.EditorScreen;
import com.wellelia.game.Screens.GameScreen;
import com.wellelia.game.Screens.LevelPackSelectScreen;
import com.wellelia.game.Screens.LevelSelectScreen;
import com.wellelia.game.Screens.MenuScreen;
import com.wellelia.game.editor.JSONHelper;
import com.wellelia.game.objects.Level;
import com.wellelia.game.objects.LevelPack;
import com.wellelia.pixelengine.Graphics.PrimativeText;
import com.wellelia.pixelengine.ObjectRegistry;
import com.wellelia.pixelengine.PixelEngineSettings;
import com.wellelia.pixelengine.PixelHelper;
import com.wellelia.pixelengine.Promotion.PromotionDialog;
import com.wellelia.pixelengine.Screens.Screen;
import com.wellelia.pixelengine.Screens.TransitionColorScreen;
import com.wellelia.pixelengine.Utility.DebugLog;
import com.wellelia.pixelengine.Utility.Utility;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Global {

	public static BackgroundScreen bgScreen;
	public static LevelSelectScreen levelScreen;
	public static EditorScreen editorScreen;
	public static GameScreen gameScreen;
	public static MenuScreen menuScreen;
	public static TransitionColorScreen transScreen;
	public static DialogScreen dialogScreen;
	public static PromotionDialog promotionDialog;
	public static LevelPackSelectScreen packScreen;
	public static EditorPackScreen editorPackScreen;
	public static EditorPackSelectScreen editorPackSelectScreen;
	public static float adHeight = 0f;
	public static float top = 0f;
	public static float bottom = 0f;
	public static float screenSpaceBottom = 0f;
	public static float screenSpaceTop = 0f;
	public static Screen lastScreen;
	
	/**
	 * Current position: navigation keeps levelPack equal to levelPacks.get(levelPackIndex) and
	 * levelIndex inside that pack.
	 */
	public static int levelPackIndex;
	public static int levelIndex;
	public static LevelPack tutorialPack;
	public static LevelPack levelPack;
	public static ArrayList<LevelPack> levelPacks;
	public static Level level;
	
	public static float margin;
	public static Typeface tf;
	public static Typeface tf2;
	
	
	public static void preload() {
		// A tenth of half the view width in game units, i.e. 5% of the full width.
		margin = ObjectRegistry.contextParameters.halfViewWidthInGame * 0.1f;
		tf = PrimativeText.getTypefaceFromAsset("BPreplayB.ttf");
		tf2 = PrimativeText.getTypefaceFromAsset("BPreplay.ttf");
		
		// Screens must be constructed here before allocate calls allocate on them.
		dialogScreen = new DialogScreen();
		packScreen = new LevelPackSelectScreen();
		editorScreen = new EditorScreen();
		gameScreen = new GameScreen();
		menuScreen = new MenuScreen();
		bgScreen = new BackgroundScreen();
		transScreen = new TransitionColorScreen();
		levelScreen = new LevelSelectScreen();
		editorPackScreen = new EditorPackScreen();
		editorPackSelectScreen = new EditorPackSelectScreen();
		
		dialogScreen.preloadTextures();
		levelScreen.preloadTextures();
		packScreen.preloadTextures();
		editorScreen.preloadTextures();
		bgScreen.preloadTextures();
		gameScreen.preloadTextures();
		menuScreen.preloadTextures();
		transScreen.preloadTextures();
		editorPackScreen.preloadTextures();
		editorPackSelectScreen.preloadTextures();

	}

	public static void allocate() {
		loadLevels();
		// The view width cancels out: (w / 5.2) / (w / 4) = 4 / 5.2, about 0.77, on every device.
		buttonScale = ObjectRegistry.contextParameters.viewWidthInGame / 5.2f / (ObjectRegistry.contextParameters.viewWidthInGame / 4.0f);
		dialogScreen.allocate();
		levelScreen.allocate();
		packScreen.allocate();
		editorScreen.allocate();
		bgScreen.allocate();
		gameScreen.allocate();
		menuScreen.allocate();
		transScreen.allocate();
		editorPackScreen.allocate();
		editorPackSelectScreen.allocate();
		bgScreen.activate();
		menuScreen.activate();
		
	}
	/**
	 * Raw resource names read outside debug builds; the tutorial entry is kept out of levelPacks.
	 */
	public static String[] levelFiles = {"tutorial", "cloudsampler","nimbusexplorer","tempest","breeze"};
	
	public static void loadLevels() {
		levelPack = new LevelPack();
		levelPacks = new ArrayList<LevelPack>();
		DebugLog.e("Path", "Loading");
		// Debug builds scan the external storage root for files whose names contain ".pathJSON".
		// The tutorial and empty packs stay out of levelPacks, and packs named easyPack, medPack
		// or hardPack are also stored in the bucket fields.
		if (PixelEngineSettings.Debug) {
			File f = Environment.getExternalStorageDirectory();
			for (File file : f.listFiles()) {
				if (file.toString().contains(".pathJSON")) {
					DebugLog.e("Path", "Loading: "+file);
					String level = Utility.readStringFromFile(file.getName());
					LevelPack lp = JSONHelper.read(level);
					if (lp.packName.equalsIgnoreCase("tutorial")) {
						tutorialPack = lp;
					} else if(lp.levels.size() > 0) {
						levelPacks.add(lp);
					}
					if (lp.packName.equalsIgnoreCase("easyPack")) {
						easyPack = lp;
					} else if(lp.packName.equalsIgnoreCase("medPack")) {
						medPack = lp;
					}else if(lp.packName.equalsIgnoreCase("hardPack")) {
						hardPack = lp;
					}
				}
			}
		} else {
			for (String s : levelFiles) {
				String level = Utility.readStringFromResFile(Utility.getResId(s, "raw"));
				LevelPack lp = JSONHelper.read(level);
				// Packs whose JSON does not parse come back null and are skipped.
				if (lp != null && !lp.packName.equalsIgnoreCase("tutorial")) {
					levelPacks.add(lp);
				}
				
			}
		}
		// The tutorial is always reloaded from the raw resource, replacing any tutorial found in
		// the debug scan.
		tutorialPack = JSONHelper.read(Utility.readStringFromResFile(Utility.getResId("tutorial", "raw")));
		// When nothing loaded, the empty levelPack is added so levelPacks is never empty. This
		// keeps the modulo in the navigation methods from dividing by zero.
		if (levelPacks.size() > 0) {
			levelPack = levelPacks.get(0);
		} else {
			levelPacks.add(Global.levelPack);
		}
		DebugLog.e("Path", "Loading Done");
	}

	/**
	 * Returns false without adding when any pack already contains the level; otherwise the level
	 * goes into the current pack.
	 */
	public static boolean addLevelToCurrentLevelPack(Level level) {
		for (LevelPack p: Global.levelPacks) {
			if(p.isContain(level)){
				return false;
			}
		}
		Global.levelPack.addLevel(level);
		return true;
	}
	
	public static void unlockLevels(LevelPack pack){
		// Keeps at most four levels open but uncleared. Status 0 uses a slot, a level with no row
		// is opened at status 0 while slots remain, and cleared levels cost nothing. Example:
		// statuses 2, 0, none, none, none, none open levels 2 to 4 and leave level 5 locked.
		int unlock = 4;
		for (int i = 0; i < pack.levels.size(); i ++) {
			int isComplete =  ((Database)ObjectRegistry.gameDatabase).isLevelComplete(pack.packName, i);
			if (isComplete == 0) {
				unlock--;
			} else if (unlock > 0 && isComplete == -1) {
				((Database)ObjectRegistry.gameDatabase).saveScore(pack.packName, i, 0);
				unlock--;
			}
		}
	}
	
	/**
	 * Works on local copies, so the globals do not move. It opens levels in the target pack and
	 * returns the target level's status: -1 when absent, 0 when open, above 0 when cleared, and
	 * also -1 for an empty pack.
	 */
	public static int checkNextLevel() {
		int levelIndex = Global.levelIndex;
		int levelPackIndex = Global.levelPackIndex;
		LevelPack pack = Global.levelPack;
		if (Global.levelIndex < levelPack.levels.size()-1) {
			levelIndex++;
		} else{
			levelIndex = 0;
			levelPackIndex = (levelPackIndex+1)%levelPacks.size();
			pack = levelPacks.get(levelPackIndex);
		}
		unlockLevels(pack);
		return pack != null && pack.levels.size() > 0 ? ((Database)ObjectRegistry.gameDatabase).isLevelComplete(pack.packName, levelIndex) : -1;
	}
	
	/**
	 * Steps back, and from the first level wraps to the last level of the previous pack; from pack
	 * 0 of three packs it goes to pack 2. For an empty pack levelIndex becomes -1, and the size
	 * check returns null instead of using it.
	 */
	public static Level getPrevLevel() {
		if (levelIndex > 0) {
			levelIndex--;
		} else{
			levelPackIndex = levelPackIndex-1 >= 0 ? levelPackIndex-1 : levelPacks.size()-1;
			levelPack = levelPacks.get(levelPackIndex);
			levelIndex = levelPack.levels.size()-1;
		}
		return levelPack != null && levelPack.levels.size() > 0 ? levelPack.levels.get(levelIndex) : null;
	}
	
	/**
	 * Steps forward, and past a pack's last level moves to level 0 of the next pack, wrapping to
	 * pack 0 by modulo.
	 */
	public static Level getNextLevel() {
		if (levelIndex < levelPack.levels.size()-1) {
			levelIndex++;
		} else{
			levelIndex = 0;
			levelPackIndex = (levelPackIndex+1)%levelPacks.size();
			levelPack = levelPacks.get(levelPackIndex);
		}
		return levelPack != null && levelPack.levels.size() > 0 ? levelPack.levels.get(levelIndex) : null;
	}
	
	public static float buttonScale;
	public static float rightPos;
	public static void reposition() {
		calculateAdDemension();

	}
	
	public static void calculateAdDemension() {
		// The ad band is 50 pixels per 320 pixels of view width; e.g. a 1080-pixel view gives
		// 168.75 pixels. Dividing by gameScale converts it to game units for top, while
		// screenSpaceTop stays in pixels.
		float adjustHeight = 50f * ObjectRegistry.contextParameters.viewWidth / 320f;
		adHeight = adjustHeight/ObjectRegistry.contextParameters.gameScale;
		top = ObjectRegistry.contextParameters.halfViewHeightInGame-adHeight;
		screenSpaceTop = ObjectRegistry.contextParameters.viewHeight - adjustHeight;
		DebugLog.e("Global.reposition()", "screenSpaceTop:" + screenSpaceTop+" top:"+ top+" HalfViewHeightInGame:"+ObjectRegistry.contextParameters.halfViewHeightInGame+" ViewHeight:"+ObjectRegistry.contextParameters.viewHeight);
	}
	
	public static String SKU_HINTS8 = "cloudflow_hint8";
	public static String SKU_HINTS20 = "cloudflow_hint20";
	
	public static List<String> allConsumableSKUs;
	public static List<String> allPremiumSKUs;
	public static int INSTALL_HINTS = 4;
	
	/**
	 * Starts at -1 and rises once per call. In Java -1 % n is -1, so the first call never shows an
	 * ad and the second call, at 0, passes the check.
	 */
	private static int showAdCount = -1;
	
	public static int getTotalNumberOfLevelsCleared(){
		return 0;
	}
	
	public static void showAdOrReview(){
		int rateCount = ((Database)ObjectRegistry.gameDatabase).getTotalNumberOfLevelsCleared();
		int ratePlays = PixelHelper.getPrefInt("showRateCount", 0);
		int lastCleared = PixelHelper.getPrefInt("ratingMark", 0);
		// Clears needed for the rating prompt: 17 before any prompt, 64 after one, 100 after that.
		// The prompt fires only when the cleared count equals this exactly.
		if(ratePlays == 0){
			ratePlays = 17;
		} else if (ratePlays == 1) {
			ratePlays = 64;
		} else{
			ratePlays = 100;
		}
		
		// no interstitials until enough levels are cleared, then more often as progress grows
		int rateAdRate = 5;
		// Under 21 clears no interstitials; 21 to 34 every 7th call, 35 to 59 every 6th, 60 and up
		// every 5th.
		if(rateCount < 21){
			rateAdRate = -1;
		} else if (rateCount < 35) {
			rateAdRate = 7;
		} else if (rateCount < 60) {
			rateAdRate = 6;
		}
		
		
		// The ad branch takes precedence. When its condition holds but no aggregator exists,
		// nothing is shown and the rating prompt is still skipped for this call.
		if(PixelEngineSettings.isAdOn && rateAdRate > 0 && showAdCount%rateAdRate == 0){
			if(MainActivity.aggregator != null) {
				MainActivity.aggregator.showAd("interstitial", 0);
			}
		} else if(rateCount > 14 && lastCleared != rateCount && rateCount == ratePlays && !PixelHelper.getPrefBoolean("isRated", false) && PixelEngineSettings.showRateMe){
			PixelHelper.setPrefInt("ratingMark", rateCount);
			dialogScreen.setMessage(DialogScreen.DialogMsg.Rating);
			dialogScreen.activate();
			PixelHelper.setPrefInt("showRateCount", PixelHelper.getPrefInt("showRateCount", 0)+1);
			if(PixelHelper.getPrefInt("showRateCount", 0) > 2)
				PixelHelper.setPrefBoolean("isRated", true);
		}
		showAdCount++;
	}
	/**
	 * Difficulty buckets, filled by bucketLevels or by the debug load; getRandomLevelFromPack
	 * falls back on medPack and easyPack.
	 */
	static LevelPack easyPack, medPack, hardPack;
	
	/**
	 * Regroups every loaded level by rating: at most 1 goes to easy, at most 3 to medium, anything
	 * higher to hard. levelPacks is then replaced by exactly these three packs, while levelPack
	 * and levelPackIndex are left as they were.
	 */
	public static void bucketLevels() {
		easyPack = new LevelPack();
		medPack = new LevelPack();
		hardPack = new LevelPack();
		easyPack.packName = "easyPack";
		medPack.packName = "medPack";
		hardPack.packName = "hardPack";
		
		for (LevelPack p: levelPacks) {
			for (Level l: p.levels) {
				LevelPack toAdd = null;
				if(l.rating <= 1){
					toAdd = easyPack;
				} else if(l.rating <= 3){
					toAdd = medPack;
				} else{
					toAdd =  hardPack;
				}
				if (toAdd != null) {
					toAdd.addLevel(l);
				}
			}
		}
		
		levelPacks.clear();
		levelPacks.add(easyPack);
		levelPacks.add(medPack);
		levelPacks.add(hardPack);
		
	}
	
	/**
	 * Appends an empty unnamed pack without making it the current pack.
	 */
	public static void newPack() {
		LevelPack p = new LevelPack();
		levelPacks.add(p);
	}
	

	/**
	 * The picked level is removed from its pack, so repeated calls do not repeat a level until the
	 * pack runs out. When the given pack is empty or null, medPack then easyPack are tried, and
	 * null is returned when all are empty.
	 */
	public static Level getRandomLevelFromPack(LevelPack pack) {
		Level toRet = null;
		if (pack != null && pack.levels.size() > 0) {
			int index = Utility.getRandomInt(0, pack.levels.size());
			toRet = pack.levels.remove(index);
		} else if (medPack != null && medPack.levels.size() > 0) {
			int index = Utility.getRandomInt(0, medPack.levels.size());
			toRet = medPack.levels.remove(index);
		} else if (easyPack != null && easyPack.levels.size() > 0) {
			int index = Utility.getRandomInt(0, easyPack.levels.size());
			toRet = easyPack.levels.remove(index);
		}
		return toRet;
	}
	

}
