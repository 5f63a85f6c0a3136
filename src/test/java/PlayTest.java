import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class PlayTest{
	@BeforeClass
	public static void setUp(){
		Emulator.start();
	}

	@Test
	public void holdingRightScrollsThenLoadsTheNextMapType(){
		GameCanvas canvas = new iApp().canvas;
		canvas.keyPressed(canvas.getKeyCode(Canvas.RIGHT));
		canvas.tick();
		// 78 - 202 is where loading puts the layer. One tick at speed 2 scrolls it 2 further.
		assertEquals(78 - 202 - 2, canvas.map.getLayerX());
		assertEquals(78, canvas.player.posX);
		// The 400 cap ends the loop if the type never changes.
		for(int i = 0;i < 400 && canvas.map.mapType == 0;i++){
			canvas.tick();
		}
		// the collision layer stopped at the map's end, then the player walked off the screen
		assertEquals(1, canvas.map.mapType);
		// The new map type's load put the player back on the scroll line.
		assertEquals(78, canvas.player.posX);
		canvas.keyReleased(canvas.getKeyCode(Canvas.RIGHT));
		canvas.tick();
		// With walk at 0 the tick moves nothing, so the layer stays at the new map's start.
		assertEquals(78 - 202, canvas.map.getLayerX());
	}

	@Test
	public void holdingLeftStopsAgainstTheWall(){
		GameCanvas canvas = new iApp().canvas;
		canvas.keyPressed(canvas.getKeyCode(Canvas.LEFT));
		for(int i = 0;i < 200;i++){
			canvas.tick();
		}
		// The layer scrolls back until it reaches 0, then the player walks on screen.
		assertEquals(0, canvas.map.getLayerX());
		// the player's box, 8 left of its x, stops at the wall's right edge, x 64
		assertEquals(64 + 8, canvas.player.posX);
	}

	@Test
	public void everyMapTypePaintsItsLayers(){
		GameCanvas canvas = new iApp().canvas;
		Image screen = Image.createImage(GameCanvas.screenWidth, GameCanvas.screenHeight);
		// Types 0 to 12 are all the types that walking reaches.
		for(int type = 0;type <= 12;type++){
			canvas.loadLevel(type);
			canvas.paint(screen.getGraphics());
			// the collision layer's bottom row, in the tile sheet's colour
			assertEquals("type " + type, Emulator.pixel(canvas.map.background, 0, 0), Emulator.pixel(screen, 100, 215));
		}
	}

	@Test
	public void tilesNarrowerThanTheyAreHighPaintSideBySide(){
		Image sheet = Image.createImage(8, 16);
		Graphics g = sheet.getGraphics();
		g.setColor(0xff0000);
		g.fillRect(0, 0, 8, 16);
		TileMap2 layer = new TileMap2(2, 1, 1, 8, 16, 1);
		layer.setTile(1, 0, 1);
		Image screen = Image.createImage(GameCanvas.screenWidth, GameCanvas.screenHeight);
		layer.paint(screen.getGraphics(), sheet);
		// x 12 lies in column 1 only when columns are 8 wide. Spaced by the height of 16, the
		// column would start at 16.
		assertEquals(0xff0000, Emulator.pixel(screen, 12, 5));
	}

	@Test
	public void paintingAModeTwoLayerMovesItsAnimatedTileOn(){
		// a sheet of 13 tiles a row, each row of tiles in its own colour
		Image sheet = Image.createImage(13 * 16, 3 * 16);
		Graphics g = sheet.getGraphics();
		int[] colours = {0xff0000, 0x00ff00, 0x0000ff};
		for(int row = 0;row < 3;row++){
			g.setColor(colours[row]);
			g.fillRect(0, row * 16, 13 * 16, 16);
		}
		TileMap2 layer = new TileMap2(1, 1, 13, 16, 16, 2);
		layer.setTile(0, 0, 11);
		Image screen = Image.createImage(GameCanvas.screenWidth, GameCanvas.screenHeight);
		layer.paint(screen.getGraphics(), sheet);
		// tile 11 moved on to 24, the second row of the sheet
		assertEquals(0x00ff00, Emulator.pixel(screen, 5, 5));
		layer.paint(screen.getGraphics(), sheet);
		// Each paint moves the tile on by 13, one sheet row, so 37 is in the third row.
		assertEquals(0x0000ff, Emulator.pixel(screen, 5, 5));
	}
}
