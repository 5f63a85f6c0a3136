/*
 * Starts the MIDlet on the emulated device and checks the screen the display shows, the canvas's
 * screen size and where map type 0 places the player, and that loadImage turns a missing resource
 * into null.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.BeforeClass;
import org.junit.Test;

public class GameCanvasTest{
	@BeforeClass
	public static void setUp(){
		Emulator.start();
	}

	@Test
	public void startShowsTheCanvasWithThePlayerOnTheScrollLine() throws Exception{
		iApp app = new iApp();
		app.startApp();
		// The display shows the canvas on MicroEmulator's event thread.
		for(int i = 0;i < 100 && iApp.display.getCurrent() == null;i++){
			Thread.sleep(20);
		}
		// Polling gives up after 100 waits of 20 ms, about two seconds, and this assert then
		// fails.
		assertSame(app.canvas, iApp.display.getCurrent());
		assertEquals(176, GameCanvas.screenWidth);
		assertEquals(220, GameCanvas.screenHeight);
		assertEquals(0, app.canvas.map.mapType);
		assertEquals(78, app.canvas.player.posX);
		assertEquals(190, app.canvas.player.posY);
		// Clearing loop makes run's while test false, so the canvas's tick thread ends after its
		// current sleep.
		app.canvas.hideNotify();
	}

	@Test
	public void aMissingImageGivesNull(){
		assertNull(GameCanvas.loadImage("/map/none.png"));
	}
}
