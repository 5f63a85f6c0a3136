import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Runs the game: holds the map, the player and the level's objects, walks the player while LEFT or
 * RIGHT is held, and paints the layers and sprites about 20 times a second while it is shown.
 */
public class GameCanvas extends Canvas implements Runnable{
	/**
	 * Static, so tests read the size without a canvas; each new canvas's constructor overwrites
	 * them.
	 */
	public static int screenWidth;
	public static int screenHeight;
	public TileMap map;
	public Sprite player;
	public Sprite[] sprites;
	public SpriteDataLoader spriteData;
	public Image spriteImage;
	// -1 while LEFT is held, 1 while RIGHT is held, else 0.
	public int walk = 0;
	private Thread loop = null;

	public GameCanvas(iApp app){
		// Full-screen mode comes first so getWidth and getHeight give the whole screen.
		setFullScreenMode(true);
		screenWidth = getWidth();
		screenHeight = getHeight();
		spriteData = new SpriteDataLoader();
		spriteData.load("/sprite/sprite.dat");
		spriteImage = loadImage("/sprite/sprite.png");
		map = new TileMap();
		player = new Sprite();
		// The map and the player must exist before this, since loadLevel uses both.
		loadLevel(0);
	}

	/**
	 * Loads an image resource. A missing one is printed and gives null.
	 */
	public static Image loadImage(String name){
		try{
			return Image.createImage(name);
		}catch(Exception e){
			System.out.println("image "+name+" "+e);
			return null;
		}
	}

	/**
	 * Loads a map type with the player at its start, then moves the player and the level's spawns
	 * from map to screen coordinates by the collision layer's offsets.
	 */
	public void loadLevel(int type){
		player.setType(0);
		map.loadMap(type, player.posX, player.posY);
		// From map x 202, loadMap gives layer x 78 - 202 = -124, so this puts the player at screen
		// x 78.
		player.posX += map.getLayerX();
		// Each load replaces the objects. A row of objects is {type, map x, map y}.
		sprites = new Sprite[map.objectCount];
		for(int i = 0;i < map.objectCount;i++){
			sprites[i] = new Sprite();
			sprites[i].setType(map.objects[i][0]);
			sprites[i].setPosition(map.objects[i][1] + map.getLayerX(),
					map.objects[i][2] + map.getLayerY());
		}
	}

	/**
	 * One step of walking, by step pixels. A flag-1 tile in the way refuses it. On the scroll line
	 * (screen x 78, where loadMap puts the player) the map scrolls while it has room that way;
	 * otherwise the player moves on screen, and past the right edge the next map type loads.
	 */
	public void walkStep(int step){
		// The box arguments are offsets from the sprite's position, so this tries the box step
		// pixels further on.
		if(map.checkCollision(player, 1, player.boxLeft + step, player.boxTop,
				player.boxWidth, player.boxHeight)){
			return;
		}
		// Where the layer would be after scrolling. It must stay between screenWidth - pixelWidth
		// and 0 so the layer still covers the screen.
		int layerX = map.getLayerX() - step;
		if(player.posX == 78 && layerX <= 0
				&& layerX >= screenWidth - map.getPixelWidth()){
			map.scrollTo(-step, 0);
			// Objects move with the layer to keep their place on the map.
			for(int i = 0;i < sprites.length;i++){
				sprites[i].translate(-step, 0);
			}
		}else if(player.posX + step >= 0){
			player.translate(step, 0);
			if(player.posX > screenWidth){
				// % 13 wraps from type 12 back to 0.
				loadLevel((map.mapType + 1) % 13);
			}
		}
	}

	public void tick(){
		if(walk != 0){
			// walkSpeed 200 gives a step of 2 either way. The division truncates toward zero, so a
			// speed below 100 gives a step of 0.
			walkStep(walk * player.walkSpeed / 100);
		}
		for(int i = 0;i < sprites.length;i++){
			animate(sprites[i]);
		}
		animate(player);
		repaint();
		// This waits until paint has run, so the next tick never changes state during a paint.
		serviceRepaints();
	}

	/**
	 * The index of the group whose id is the sprite's kind, or -1 when there is none.
	 */
	public int groupOf(Sprite sprite){
		for(int i = 0;i < spriteData.groupIds.length;i++){
			if(spriteData.groupIds[i] == sprite.kind){
				return i;
			}
		}
		return -1;
	}

	/**
	 * Moves the sprite's timer on one tick, back to 0 at the end of its group's last frame.
	 */
	public void animate(Sprite sprite){
		int group = groupOf(sprite);
		if(group < 0){
			return;
		}
		// Each frame's end tick, rising, with the last one the loop length. With {5, 10} the timer
		// runs 0 to 9.
		int[] times = spriteData.frameTimes[group];
		sprite.timer++;
		if(sprite.timer >= times[times.length - 1]){
			sprite.timer = 0;
		}
	}

	/**
	 * Draws the frame that the sprite's timer reaches: each part of its template shows its box's
	 * region of the sprite sheet through a clip, the way TileMap2 draws a tile.
	 */
	public void drawSprite(Graphics g, Sprite sprite){
		int group = groupOf(sprite);
		if(group < 0){
			return;
		}
		int frame = 0;
		// Finds the first frame ending after the timer. This needs the timer below the last time,
		// as animate keeps it, or frame runs past the array.
		while(spriteData.frameTimes[group][frame] <= sprite.timer){
			frame++;
		}
		int template = spriteData.frameValues[group][frame];
		for(int i = 0;i < spriteData.partIds[template].length;i++){
			int box = spriteData.partIds[template][i];
			int x = sprite.posX + spriteData.partX[template][i];
			int y = sprite.posY + spriteData.partY[template][i];
			g.setClip(x, y, spriteData.boxWidth[box], spriteData.boxHeight[box]);
			// The sheet is shifted by the box's place in it, so the box's top-left lands at x, y.
			g.drawImage(spriteImage, x - spriteData.boxX[box], y - spriteData.boxY[box],
					Graphics.LEFT | Graphics.TOP);
		}
		// Restores the full-screen clip so later layers aren't cut to the last box.
		g.setClip(0, 0, screenWidth, screenHeight);
	}

	/**
	 * Paints the layers that the map type built, in order, with the objects and then the player
	 * between the collision and top layers.
	 */
	protected void paint(Graphics g){
		g.setColor(0);
		// Clears the last frame wherever no layer covers the screen.
		g.fillRect(0, 0, screenWidth, screenHeight);
		if(map.backLayer != null){
			map.paintBack(g);
		}
		if(map.midLayer != null){
			map.paintMid(g);
		}
		if(map.overlayLayer != null){
			map.paintOverlay(g);
		}
		if(map.collisionLayer != null){
			map.paintCollision(g);
		}
		for(int i = 0;i < sprites.length;i++){
			drawSprite(g, sprites[i]);
		}
		drawSprite(g, player);
		if(map.topLayer != null){
			map.paintTop(g);
		}
		if(map.foreLayer != null){
			map.paintFore(g);
		}
	}

	protected void keyPressed(int keyCode){
		int action = getGameAction(keyCode);
		if(action == LEFT){
			// The key pressed last sets the direction.
			walk = -1;
		}else if(action == RIGHT){
			walk = 1;
		}
	}

	protected void keyReleased(int keyCode){
		int action = getGameAction(keyCode);
		// Releasing either key stops walking, even while the other is still held.
		if(action == LEFT || action == RIGHT){
			walk = 0;
		}
	}

	protected void showNotify(){
		// A new thread for each show. hideNotify ends it by clearing loop.
		loop = new Thread(this);
		loop.start();
	}

	protected void hideNotify(){
		loop = null;
	}

	public void run(){
		// Only the thread stored in loop keeps going. After a hide or a new show, an older thread
		// stops after at most one more tick.
		while(loop == Thread.currentThread()){
			tick();
			try{
				// About 20 ticks a second, plus each tick's own time.
				Thread.sleep(50);
			}catch(InterruptedException e){
			}
		}
	}
}
