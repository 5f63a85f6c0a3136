/*
 * Tests sprites against the shipped level and sprite data, each on a fresh iApp canvas under the
 * device started once in setUp. Level spawns become sprites at screen positions that follow the
 * map's scroll, and the loader reads groups, frame times and boxes or leaves its arrays null on a
 * missing file. Drawing picks the frame from the timer and skips a sprite with no group, and every
 * box test counts a shared edge as overlap.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class SpriteTest{
	/**
	 * The colour the shipped sheet shows where a frame's box is drawn, in pixel's 0xRRGGBB form.
	 */
	private static final int SHEET = 0xe61e1e;

	@BeforeClass
	public static void setUp(){
		Emulator.start();
	}

	/**
	 * A black, screen-sized image, so any pixel that is not 0 after drawing came from the sheet.
	 */
	private static Image blank(){
		Image screen = Image.createImage(GameCanvas.screenWidth, GameCanvas.screenHeight);
		Graphics g = screen.getGraphics();
		g.setColor(0);
		g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
		return screen;
	}

	@Test
	public void spawnsBecomeSpritesThatMoveWithTheMap(){
		GameCanvas canvas = new iApp().canvas;
		canvas.loadLevel(10);
		assertEquals(2, canvas.sprites.length);
		Sprite first = canvas.sprites[0];
		assertEquals(31, first.type);
		assertEquals(6, first.kind);
		assertEquals(100, first.walkSpeed);
		// Column 8 gives map x 8*16+16 = 144; loadLevel adds the layer's x, 78 - 202 = -124, so
		// the sprite starts at 20.
		assertEquals(8 * 16 + 16 + 78 - 202, first.posX);
		// The layer's y is 220 - 14*16 = -4, so map y 208 becomes 204.
		assertEquals(12 * 16 + 16 + GameCanvas.screenHeight - 14 * 16, first.posY);
		assertEquals(32, canvas.sprites[1].type);
		canvas.walk = 1;
		// The player stands on the scroll line, so walkStep scrolls the map by the player's
		// 2-pixel step and moves every sprite by -2 with it.
		canvas.tick();
		assertEquals(8 * 16 + 16 + 78 - 202 - 2, first.posX);
	}

	@Test
	public void theShippedSpriteDataLoads(){
		SpriteDataLoader data = new iApp().canvas.spriteData;
		assertEquals(6, data.groupIds.length);
		assertEquals(10, data.groupIds[4]);
		// Group 4's frames end at ticks 5 and 10, so its animation cycles every 10 ticks.
		assertEquals(5, data.frameTimes[4][0]);
		assertEquals(10, data.frameTimes[4][1]);
		assertEquals(2, data.partIds.length);
		assertEquals(2, data.boxWidth.length);
	}

	@Test
	public void intsWithAHighByteBelowTheTopReadWhole(){
		SpriteDataLoader data = new SpriteDataLoader();
		data.load("/sprite/wide.dat");
		// Each value has a byte with its top bit set below the highest byte, which must not be
		// read as negative and sign-extended.
		assertEquals(32768, data.boxWidth[0]);
		assertEquals(8388608, data.boxHeight[0]);
	}

	@Test
	public void theFrameFollowsTheTimer(){
		GameCanvas canvas = new iApp().canvas;
		Sprite player = canvas.player;
		Image screen = blank();
		canvas.drawSprite(screen.getGraphics(), player);
		// the first frame's box is 16 high, the second's 24, both ending at the player's y
		assertEquals(SHEET, Emulator.pixel(screen, player.posX, player.posY - 10));
		assertEquals(0, Emulator.pixel(screen, player.posX, player.posY - 20));
		// Five ticks bring the timer to the first frame's end time, so drawSprite's while loop
		// moves on to the taller second frame.
		for(int i = 0;i < 5;i++){
			canvas.tick();
		}
		screen = blank();
		canvas.drawSprite(screen.getGraphics(), player);
		assertEquals(SHEET, Emulator.pixel(screen, player.posX, player.posY - 20));
		for(int i = 0;i < 5;i++){
			canvas.tick();
		}
		// At the last frame's end time animate resets the timer to 0, starting the cycle again.
		assertEquals(0, player.timer);
	}

	@Test
	public void aSpriteOfKindMinusOneDrawsNothing(){
		GameCanvas canvas = new iApp().canvas;
		Sprite object = canvas.sprites[0];
		// Kind -1 matches no group id, so groupOf gives -1 and drawSprite returns without drawing.
		assertEquals(-1, object.kind);
		object.setPosition(50, 50);
		Image screen = blank();
		canvas.drawSprite(screen.getGraphics(), object);
		assertEquals(0, Emulator.pixel(screen, 50, 45));
	}

	@Test
	public void aMissingDataFilePrintsAndLeavesTheArraysNull(){
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream old = System.out;
		// System.out is swapped for a buffer and restored in finally, so a failing load cannot
		// leave output redirected for later tests.
		System.setOut(new PrintStream(out));
		SpriteDataLoader data = new SpriteDataLoader();
		try{
			data.load("/sprite/none.dat");
		}finally{
			System.setOut(old);
		}
		assertTrue(out.size() > 0);
		// load prints its failure instead of throwing and assigns none of the arrays.
		assertNull(data.groupIds);
		assertNull(data.boxWidth);
	}

	@Test
	public void boxesThatTouchOverlap(){
		Sprite a = new Sprite();
		a.setType(0);
		Sprite b = new Sprite();
		b.setType(0);
		// a's box spans x 194 to 210; b's starts where a's ends
		b.translate(16, 0);
		// All three tests agree: 16 apart the boxes share the edge at x 210 and overlap, and one
		// pixel more separates them.
		assertTrue(a.collidesWith(b));
		assertTrue(a.overlapsRect(210, 0, 5, 500));
		assertTrue(a.overlapsBox(a.boxLeft, a.boxTop, a.boxWidth, a.boxHeight, 210, 0, 5, 500));
		b.translate(1, 0);
		assertFalse(a.collidesWith(b));
		assertFalse(a.overlapsRect(211, 0, 5, 500));
		assertFalse(a.overlapsBox(a.boxLeft, a.boxTop, a.boxWidth, a.boxHeight, 211, 0, 5, 500));
	}
}
