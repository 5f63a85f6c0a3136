/*
 * Keeps a grid of tile numbers and a matching grid of collision flags, placed on screen by a
 * scroll offset (mapX, mapY). Callers fill tiles and flags, then move the map with scroll or the
 * setters. Each frame they call paint, which draws only the visible tiles from a tileset image.
 * For modes 2, 10, 11 and 12, paint also moves animated tile numbers on a step in place. collides
 * tests a sprite-relative box against flagged tiles using the same offset paint uses, so both
 * depend on the current mapX and mapY.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class TileMap2 {

	/**
	 * Indexed [column][row]. A value of 0 marks an empty cell that paint skips; other values are
	 * 1-based indexes into the tileset image.
	 */
	private int[][] tiles;

	/**
	 * Same layout as tiles; collides compares these values with its type argument.
	 */
	private int[][] flags;

	private int tilesPerRow;

	private int rows, cols;

	private int pixelWidth, pixelHeight;

	private int tileWidth;

	private int tileHeight;

	/**
	 * Screen position of the map's left edge; scrolling left makes it negative.
	 */
	private int mapX = 0;

	private int mapY = 0;

	private int viewWidth = 176;

	private int viewHeight = 220;

	private int mode = 1;

	public TileMap2(int numCols, int numRows, int numTilesPerRow, int tileWidth,
			int tileHeight, int mode) {
		this.mode = mode;

		cols = numCols;

		rows = numRows;

		tiles = new int[cols][rows];

		flags = new int[cols][rows];

		tilesPerRow = numTilesPerRow;

		fillTiles(0, 0, numCols, numRows, 0);

		this.tileWidth = tileWidth;

		this.tileHeight = tileHeight;

		pixelWidth = numCols * tileWidth;

		pixelHeight = numRows * tileHeight;
	}

	public void fillTiles(int x, int y, int width, int height, int tileNum) {

		// Fills columns x..x+width-1 and rows y..y+height-1; a width or height of 0 changes
		// nothing.
		for (int col = x + width - 1; col >= x; col--)
			for (int row = y + height - 1; row >= y; row--)

				tiles[col][row] = tileNum;
	}

	public void setTile(int x, int y, int tileNum) {

		tiles[x][y] = tileNum;
	}

	

	public void setFlag(int x, int y, int flag) {

		flags[x][y] = flag;
	}

	public boolean collides(Sprite sprite, int type, int x, int y, int width,
			int height) {

		// Turns the box's screen position into a tile index relative to the map origin, clamped at
		// 0.
		int leftTile = Math.max(0, (sprite.posX + x - mapX) / tileWidth);

		int topTile = Math.max(0, (sprite.posY + y - mapY) / tileHeight);

		// Adding width/tileWidth+1 covers a box that straddles tile edges. For example, width 20
		// with 16-pixel tiles checks leftTile through leftTile+2, clamped to the last column.
		int rightTile = Math
				.min(leftTile + width / tileWidth + 1, cols - 1);

		int bottomTile = Math.min(topTile + height / tileHeight + 1,
				rows - 1);

		// tileX and tileY track the current tile's screen position, so overlapsBox receives it
		// without recomputing.
		int tileX = mapX + leftTile * tileWidth;

		int tileY;

		for (int col = leftTile; col <= rightTile; col++) {
			// Reset for each column because the inner loop walks down the rows.
			tileY = mapY + topTile * tileHeight;
			for (int row = topTile; row <= bottomTile; row++) {

				if (flags[col][row] == type
						&& sprite.overlapsBox(x, y, width, height, tileX,
								tileY, tileWidth, tileHeight)) {
					return true;
				}

				tileY += tileHeight;
			}

			tileX += tileWidth;
		}

		return false;
	}

	public boolean intersects(int x, int y, int width, int height) {

		// The comparisons are inclusive, so rectangles that only share an edge count as
		// intersecting.
		return (mapX <= x + width && mapX + pixelWidth >= x
				&& mapY <= y + height && mapY + pixelHeight >= y);
	}

	public void setMapX(int x) {
		mapX = x;
	}

	public void setMapY(int y) {
		mapY = y;
	}

	public int getRows() {
		return rows;
	}

	public int getPixelWidth() {
		return pixelWidth;
	}

	public int getPixelHeight() {
		return pixelHeight;
	}

	public void scroll(int dx, int dy) {
		mapX += dx;
		mapY += dy;

		if (mode == 9 || mode == 8) {
			// Wraps to the start once the map's right edge would pass the view's right edge. For
			// example, pixelWidth 480 and viewWidth 176 give a limit of -304, so mapX -310 becomes
			// 0.
			if (mapX < -getPixelWidth() + viewWidth) {

				mapX = 0;

			}
		}

		else if (mode == 3 || mode == 4) {
			if (mapX < -getPixelWidth() + viewWidth) {

				mapX = 0;

			}

			else if (mapX > 0) {

				// Modes 3 and 4 also pin mapX at 0 so the map cannot scroll past its left end.
				mapX = 0;

			}
		}

	}

	public int getMapX() {
		return mapX;
	}

	public int getMapY() {

		return mapY;

	}

	public void paint(Graphics g, Image image) {

		int x = 0;

		int y = 0;

		int width = GameCanvas.screenWidth;

		int height = GameCanvas.screenHeight;

		// Skips all work when the map lies wholly off screen.
		if (!intersects(x, y, width, height))
			return;

		// Same visible-range calculation as collides, applied to the screen rectangle.
		int leftTile = Math.max(0, (x - mapX) / tileWidth);

		int topTile = Math.max(0, (y - mapY) / tileHeight);

		int rightTile = Math
				.min(leftTile + width / tileWidth + 1, cols - 1);

		int bottomTile = Math.min(topTile + height / tileHeight + 1,
				rows - 1);

		for (int col = leftTile; col <= rightTile; col++) {
			for (int row = topTile; row <= bottomTile; row++) {

				int tileNum = tiles[col][row];

				if (tileNum == 0) {
					continue;
				}
				// advance animated tiles to their next frame for this mode
				if (mode == 2) {
					// Each paint call moves a tile one step along its cycle and stores the change
					// in tiles. Animation speed therefore follows how often paint runs.
					if (tileNum == 11) {
						tiles[col][row] = 24;
					} else if (tileNum == 24) {
						tiles[col][row] = 37;
					} else if (tileNum == 37) {
						tiles[col][row] = 50;
					} else if (tileNum == 50) {
						tiles[col][row] = 99;
					} else if (tileNum == 99) {
						tiles[col][row] = 100;
					} else if (tileNum == 100) {
						tiles[col][row] = 101;
					} else if (tileNum == 101) {
						tiles[col][row] = 102;
					} else if (tileNum == 102) {
						tiles[col][row] = 11;
					}
				} else if (mode == 10) {
					if (tileNum == 91) {
						tiles[col][row] = 65;
					} else if (tileNum == 65) {
						tiles[col][row] = 91;
					} else if (tileNum == 92) {
						tiles[col][row] = 66;
					} else if (tileNum == 66) {
						tiles[col][row] = 92;
					} else if (tileNum == 101) {
						tiles[col][row] = 75;
					} else if (tileNum == 75) {
						tiles[col][row] = 101;
					} else if (tileNum == 102) {
						tiles[col][row] = 76;
					} else if (tileNum == 76) {
						tiles[col][row] = 102;
					} else if (tileNum == 43) {
						tiles[col][row] = 17;
					} else if (tileNum == 17) {
						tiles[col][row] = 43;
					} else if (tileNum == 44) {
						tiles[col][row] = 18;
					} else if (tileNum == 18) {
						tiles[col][row] = 44;
					} else if (tileNum == 53) {
						tiles[col][row] = 27;
					} else if (tileNum == 27) {
						tiles[col][row] = 53;
					} else if (tileNum == 54) {
						tiles[col][row] = 28;
					} else if (tileNum == 28) {
						tiles[col][row] = 54;
					}
				}else if(mode == 11){
					if(tileNum == 70){
						tiles[col][row] = 68;
					}else if( tileNum == 68){
						tiles[col][row] = 69;
					}
					else if( tileNum == 69){
						tiles[col][row] = 79;
					}else if(tileNum == 79){
						tiles[col][row] = 70;
					}
				}else if(mode == 12){
					if(tileNum == 68){
						tiles[col][row] = 78;
					}else if( tileNum == 78){
						tiles[col][row] = 79;
					}
					else if( tileNum == 79){
						tiles[col][row] = 80;
					}else if(tileNum == 80){
						tiles[col][row] = 68;
					}
				}
				// Re-read so the frame just chosen is the one drawn.
				tileNum = tiles[col][row];

				// Finds the tile in the sheet. For example, tilesPerRow 13 with 16-pixel tiles
				// puts tile 24 at index 23, giving sx 160 and sy 16.
				int sx = (tileNum - 1) % tilesPerRow * tileWidth;

				int sy = (tileNum - 1) / tilesPerRow * tileHeight;
				// Clipping to one cell while offsetting the whole sheet by sx and sy lets only the
				// chosen tile show there.
				g.setClip(mapX + col * tileWidth, mapY + row * tileHeight,
						tileWidth, tileHeight);
				g.drawImage(image, mapX + col * tileWidth - sx, mapY + row
						* tileHeight - sy, Graphics.LEFT | Graphics.TOP);
			}
		}

		// Restores the full-screen clip for later drawing.
		g.setClip(x, y, width, height);
	}

}
