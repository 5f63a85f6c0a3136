/*
 * Loads each map type straight into a TileMap with the player at 202, 190 and checks the layers
 * and spawns each branch builds, that every type's wall tile is solid and the next tile is not,
 * and that an unknown type prints a failure. Built layers are turned into a string of letters and
 * spawns into type and map position, so each branch is one table row.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.BeforeClass;
import org.junit.Test;

public class TileMapTest{
	@BeforeClass
	public static void setUp(){
		Emulator.start();
		// Building the MIDlet once runs GameCanvas's constructor, which sets the static screen
		// size before any map here loads.
		new iApp();
	}

	private static TileMap load(int type){
		TileMap map = new TileMap();
		map.loadMap(type, 202, 190);
		return map;
	}

	// The layers built, in the order back, mid, top, overlay, fore, collision.
	private static String layers(TileMap map){
		TileMap2[] all = {map.backLayer, map.midLayer, map.topLayer, map.overlayLayer,
				map.foreLayer, map.collisionLayer};
		String names = "bmtofc";
		String built = "";
		for(int i = 0;i < all.length;i++){
			// A map with back, mid and collision layers gives "bmc"; missing layers add nothing.
			built += all[i] == null ? "" : names.substring(i, i + 1);
		}
		return built;
	}

	// A spawn's type and place, for an object code in row 12 of the given column.
	private static int[] spawn(int type, int column){
		// Column 8 gives map x 8*16+16 = 144 and row 12 gives y 208.
		return new int[]{type, column * 16 + 16, 12 * 16 + 16};
	}

	@Test
	public void eachBranchBuildsItsLayersAndSpawns(){
		// Each row holds a map type, its expected layer letters and its spawns in the order of
		// map.objects; types 0, 4 and 5 share one layer set, as do 2 and 8, and differ only in
		// spawns.
		Object[][] cases = {
			{0, "bmc", new int[][]{spawn(12, 8), spawn(12, 14), spawn(16, 20)}},
			{4, "bmc", new int[][]{spawn(11, 8), spawn(11, 14), spawn(16, 20), spawn(17, 26)}},
			{5, "bmc", new int[][]{spawn(11, 8), spawn(11, 14), spawn(16, 20), spawn(18, 26)}},
			{2, "bmtc", new int[][]{spawn(12, 8), spawn(15, 14), spawn(12, 20)}},
			{8, "bmtc", new int[][]{spawn(12, 8), spawn(15, 14), spawn(14, 20)}},
			{1, "bmtofc", new int[][]{spawn(13, 8)}},
			{10, "btoc", new int[][]{spawn(31, 8), spawn(32, 14)}},
			{11, "bmtoc", new int[][]{spawn(21, 8), spawn(22, 14), spawn(23, 20)}},
		};
		for(int i = 0;i < cases.length;i++){
			TileMap map = load(((Integer)cases[i][0]).intValue());
			assertEquals("type " + cases[i][0], cases[i][1], layers(map));
			int[][] expected = (int[][])cases[i][2];
			assertEquals("type " + cases[i][0], expected.length, map.objectCount);
			for(int j = 0;j < expected.length;j++){
				assertArrayEquals("type " + cases[i][0], expected[j], map.objects[j]);
			}
		}
	}

	@Test
	public void everyTypeLoadsWithItsWallSolid(){
		Sprite probe = new Sprite();
		for(int type = 0;type <= 12;type++){
			TileMap map = load(type);
			// loadMap puts the player's x 202 on screen x 78, so the layer's x is 78 - 202 = -124
			// for every type.
			assertEquals("type " + type, 78 - 202, map.getLayerX());
			// a 4 x 4 box at the middle of the wall's lower tile, column 3 row 12
			probe.setPosition(map.getLayerX() + 3 * 16 + 8, map.collisionLayer.getMapY() + 12 * 16 + 8);
			assertTrue("type " + type, map.checkCollision(probe, 1, -2, -2, 4, 4));
			probe.translate(16, 0);
			// Sixteen pixels right is the middle of column 4, which is not solid in any type.
			assertFalse("type " + type, map.checkCollision(probe, 1, -2, -2, 4, 4));
		}
	}

	@Test
	public void anUnknownTypePrintsItsFailure(){
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream old = System.out;
		System.setOut(new PrintStream(out));
		try{
			// Type 13 is one past 12, the highest type that GameCanvas reaches through its % 13
			// wrap.
			load(13);
		}finally{
			System.setOut(old);
		}
		// The failure is printed, not thrown, so only this printed prefix shows that loading
		// failed.
		assertTrue(out.toString().startsWith("map dat "));
	}
}
