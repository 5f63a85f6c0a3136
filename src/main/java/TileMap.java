/*
 * Loads one of thirteen numbered map types (0–12) from a packed map resource and a tileset image,
 * builds the TileMap2 layers that type uses, and keeps their offsets in step. loadMap picks the
 * files, reads a width byte and a height byte, then reads whole layer grids in a fixed order that
 * depends on the type. It then builds the layers, sets their start offsets from the given x, fills
 * tiles and collision flags, and records object spawns in objects. scrollTo then moves each layer
 * by a type-specific amount, and the accessors and checkCollision all read the collision layer.
 * Which layers exist depends on the type last loaded, so paint and shift calls must match that
 * type.
 */
import java.io.DataInputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class TileMap{
			
	/**
	 * Built for every map type. The accessors, checkCollision and the backMove clamp in loadMap
	 * all read it, so it must exist before any of them run.
	 */
	public TileMap2 collisionLayer;
	public TileMap2 midLayer;
	public TileMap2 backLayer;
	public TileMap2 topLayer;
	public TileMap2 overlayLayer;
	public TileMap2 foreLayer;
	/**
	 * Tileset image handed to every paint call. Each layer is built with background.getWidth()/16
	 * tile columns, so a 256-pixel-wide image gives 16 columns.
	 */
	public Image background;	
	/**
	 * Opened by loadMap for the chosen type and closed in its finally block.
	 */
	public InputStream mapStream = null;
	/**
	 * Per-layer grids, one byte per cell in row-major order, each mapWidth*mapHeight long. loadMap
	 * nulls them all and then allocates only those the current type reads.
	 */
	public byte[] backTiles;
	public byte[] topTiles;
	public byte[] midTiles;
	public byte[] overlayTiles;
	public byte[] foreTiles;
	public byte[] collisionTiles;
	public byte[] objectCodes;
	/**
	 * Spawn table: each row holds {kind, pixel x, pixel y}. Only the first objectCount rows are
	 * valid, and loadMap stops adding rows at 30.
	 */
	public int[][] objects = new int[30][3];
	/**
	 * Counted in tiles and read as one unsigned byte each, so each is 0–255.
	 */
	public int mapWidth;
	public int mapHeight;
	/**
	 * Selects the resource files, the layers built, the flag tables and the scroll rules. Types
	 * outside 0–12 match no branch in loadMap, shiftLayers or scrollTo.
	 */
	public int mapType;
	public int objectCount = 0;
	/**
	 * Last values passed to scrollTo.
	 */
	public int scrollX = 0;
	public int scrollY = 0;

	public boolean ready = false;
	
	/**
	 * Layers stay null until loadMap runs, so the accessors and paint methods need a loaded map.
	 */
	public TileMap(){      
	   objectCount = 0;
	}
	
	/**
	 * Sets an absolute horizontal offset on the layers the current type uses. With yMove false,
	 * types 2 and 6–9 move only the collision layer, and types 1 and 3 move only the collision and
	 * top layers. With yMove true, types 1 and 3 pin the back and overlay layers at 0.
	 */
	public void shiftLayers(int move,boolean yMove){
	    if(mapType == 11){
	        backLayer.setMapX(move);
			collisionLayer.setMapX(move);
			topLayer.setMapX(move);
	    }else if(mapType == 10 || mapType == 12){
	        collisionLayer.setMapX(move);
			overlayLayer.setMapX(move);
																											
			backLayer.setMapX(move);
			topLayer.setMapX(move);
	    }else if(mapType == 4 || mapType == 0 
	     							|| mapType == 5){
	        backLayer.setMapX(move);
	        collisionLayer.setMapX(move);
	        midLayer.setMapX(move);
	    }else if(mapType == 2 || mapType == 6
					|| mapType == 7 || mapType == 8
					|| mapType == 9){
	    if(yMove){
	        midLayer.setMapX(move);
			collisionLayer.setMapX(move);
			backLayer.setMapX(move);
			topLayer.setMapX(move);
	    }else{
	        collisionLayer.setMapX(move);
	    }
	    
	    }else if(mapType == 3 || mapType == 1){
	    if(yMove){
	        backLayer.setMapX(0);
	        topLayer.setMapX(move);
			midLayer.setMapX(move);
			foreLayer.setMapX(move);
			collisionLayer.setMapX(move);
			
			overlayLayer.setMapX(0);
	    }else{
	        topLayer.setMapX(move);
			collisionLayer.setMapX(move);
	    }
	    }
	} 
	
	/**
	 * Sets the vertical offset. The collision layer always moves, the mid layer only for types 1
	 * and 3, and the back layer only for types 0 and 1. So type 3 keeps its back layer at its
	 * original y.
	 */
	public void scrollLayers(int move){
		collisionLayer.setMapY(move);
		
	    if(mapType == 3 || mapType == 1){
	        midLayer.setMapY(move);
	    }
	    
	    if(mapType == 1 || mapType == 0){
	        backLayer.setMapY(move);
	    }
	}
	/**
	 * Rebuilds the map for the given type. y is not read; x is the horizontal position used to
	 * choose the starting offset. The steps must run in order: pick files, read size, read grids,
	 * build layers, position them, then fill tiles, flags and objects.
	 */
	public void loadMap(int type,int x,int y){     
		// A fresh table and objectCount 0 mean spawns from the previous map never carry over.
		objects = null;
		objects = new int[30][3];
	   mapType = type;
	   objectCount = 0;
	   backTiles = null;
	   topTiles = null;
	   midTiles = null;
	   overlayTiles = null;
	   foreTiles = null;
	   collisionTiles = null;
	   objectCodes = null;
	   collisionLayer = null;
	   midLayer = null;
	   overlayLayer = null;
	   backLayer = null;
	   topLayer = null;
	   foreLayer = null;
	   background = null;
	   // Every old array, layer and image is released before the new ones are allocated, so the
	   // previous map's memory can be reclaimed first.
	   System.gc();
	   
	   try{
	  // Types 1 and 3 load the same files, and types 6–9 share type 2's files. Types 4 and 5 reuse
	  // the 0guan image with their own map data.
	  if(mapType == 0){
	    mapStream = getClass().getResourceAsStream("/map/map0.MAP");
	    background = GameCanvas.loadImage("/map/0guan.png");
	   }else if(mapType == 1){
	    mapStream = getClass().getResourceAsStream("/map/map3.MAP");
	    background = GameCanvas.loadImage("/map/3guan.png");
	   }else if(mapType == 2){
	    mapStream = getClass().getResourceAsStream("/map/map2.MAP");
	    background = GameCanvas.loadImage("/map/2guan.png");
	   }else if(mapType == 3){
	    mapStream = getClass().getResourceAsStream("/map/map3.MAP");
	    background = GameCanvas.loadImage("/map/3guan.png");
	   }else if(mapType == 4){
	    mapStream = getClass().getResourceAsStream("/map/map4.MAP");
	    background = GameCanvas.loadImage("/map/0guan.png");
	   }else if(mapType == 5){
	    mapStream = getClass().getResourceAsStream("/map/map1.MAP");
	    background = GameCanvas.loadImage("/map/0guan.png");
	   }else if(mapType == 6){
	    mapStream = getClass().getResourceAsStream("/map/map2.MAP");
	    background = GameCanvas.loadImage("/map/2guan.png");
	   }else if(mapType == 7){
	    mapStream = getClass().getResourceAsStream("/map/map2.MAP");
	    background = GameCanvas.loadImage("/map/2guan.png");
	   }else if(mapType == 8){
	    mapStream = getClass().getResourceAsStream("/map/map2.MAP");
	    background = GameCanvas.loadImage("/map/2guan.png");
	   }else if(mapType == 9){
	    mapStream = getClass().getResourceAsStream("/map/map2.MAP");
	    background = GameCanvas.loadImage("/map/2guan.png");
	   }else if(mapType == 10){
	    mapStream = getClass().getResourceAsStream("/map/yandong.MAP");
	    background = GameCanvas.loadImage("/map/yandong.png");
	   }else if(mapType == 11){
	    mapStream = getClass().getResourceAsStream("/map/river0.MAP");
	    background = GameCanvas.loadImage("/map/river.png");
	   }else if(mapType == 12){
	    mapStream = getClass().getResourceAsStream("/map/smallCave.MAP");
	    background = GameCanvas.loadImage("/map/yandong.png");
	   }
	   

	   // DataInputStream adds no buffering, so the two size bytes read straight from mapStream are
	   // consumed before readFully continues from the same position.
	   DataInputStream mapData = new DataInputStream(mapStream);
	   // get the map width and height
		mapWidth = mapStream.read();
		// InputStream.read returns 0–255, or -1 at end of stream.
		mapHeight = mapStream.read();
		// Type 11 file layout after the size bytes: back, overlay, mid, collision, top, then
		// object codes, each a full grid.
		if(mapType == 11){
          // definite tile image
          backTiles = new byte[mapWidth*mapHeight];
          overlayTiles = new byte[mapWidth*mapHeight];
          midTiles = new byte[mapWidth*mapHeight];
	 	 collisionTiles = new byte[mapWidth*mapHeight];
	 	 topTiles = new byte[mapWidth*mapHeight];
	 	 objectCodes = new byte[mapWidth*mapHeight];
	 	 // read map data to tile image
		 mapData.readFully(backTiles);
		 mapData.readFully(overlayTiles);
		 mapData.readFully(midTiles);
	 	 mapData.readFully(collisionTiles);
	 	 mapData.readFully(topTiles);
	 	 mapData.readFully(objectCodes);
         
          // add map layer
    	  backLayer = new TileMap2(mapWidth,mapHeight,background.getWidth()/16,
    									16, 16, 3);
    	 // Every layer is built with the same grid size, the tileset column count and 16x16 cells;
    	 // only the last constructor argument differs between layers.
    	 overlayLayer = new TileMap2(mapWidth,mapHeight,background.getWidth()/16,
    									16, 16, 7);
    	 midLayer = new TileMap2(mapWidth,mapHeight,background.getWidth()/16,
    									16, 16, 8);
    	 collisionLayer = new TileMap2(mapWidth, mapHeight,background.getWidth()/16,
	 				 						16, 16, 1);
	 	topLayer = new TileMap2(mapWidth, mapHeight,background.getWidth()/16,
	 				 					16, 16, 12);
	 				 										
	 	// Starting horizontal offset, clamped so the view does not run past either map edge. It is
	 	// 0 when x<=88, and -width+176 near the right edge. Otherwise it is 78-x; for example,
	 	// x=200 gives -122. getPixelWidth reads the collision layer, which is why that layer must
	 	// already be built.
	 	int backMove = 0;
	 	if(x<=88){
	 		backMove = 0;
	 	}else if(x>=getPixelWidth()-98){
	 		backMove = -getPixelWidth()+176;
	 	}else{
	 		backMove = -x+78;
	 	}
	 	
         // With yMove true, shiftLayers already sets back, collision and top for type 11; the two
         // setMapX calls below apply the same backMove again.
         shiftLayers(backMove,true);
         // Aligns the map vertically against the screen height. For example, a screenHeight of 208
         // and mapHeight 15 give 208-240 = -32.
         scrollLayers(GameCanvas.screenHeight-mapHeight*16);
		  backLayer.setMapX(backMove);
		  topLayer.setMapX(backMove); 

	 	 // add tile to layer
	 	 for(int i = 0;i < collisionTiles.length;i++){
	 	    // Converts the flat index to a cell. With mapWidth 40, i=85 gives column 85%40 = 5 and
	 	    // row 85/40 = 2.
	 	    backLayer.setTile(i%mapWidth,i/mapWidth,backTiles[i]);
	 	    overlayLayer.setTile(i%mapWidth,i/mapWidth,overlayTiles[i]);
	 	    midLayer.setTile(i%mapWidth,i/mapWidth,midTiles[i]);
			topLayer.setTile(i%mapWidth,i/mapWidth,topTiles[i]);
			
			// Bytes above 127 read as negative in Java; those cells get tile 0 and flag 0.
			if(collisionTiles[i] < 0){
				collisionLayer.setTile(i%mapWidth,i/mapWidth,0);
			}else{
				collisionLayer.setTile(i%mapWidth,i/mapWidth,collisionTiles[i]);
			}
			
			// Listed codes get flag 1 and negative codes get 0. Other codes get no setFlag call in
			// this branch.
			if(collisionTiles[i] < 0){
				collisionLayer.setFlag(i%mapWidth,i/mapWidth,0);
			}else if(collisionTiles[i] == 20 || collisionTiles[i] == 46
							|| (collisionTiles[i] >= 17 && collisionTiles[i] <= 19)
		 				|| (collisionTiles[i] >= 27 && collisionTiles[i] <= 29)
		 				|| (collisionTiles[i] >= 97 && collisionTiles[i] <= 99)
		 				|| (collisionTiles[i] >= 107 && collisionTiles[i] <= 109)
		 				|| collisionTiles[i] == 100 || collisionTiles[i] == 110
		 				|| (collisionTiles[i] >= 69 && collisionTiles[i] <= 70)
		 				|| (collisionTiles[i] >= 52 && collisionTiles[i] <= 54)
		 				|| (collisionTiles[i] >= 61 && collisionTiles[i] <= 63)
		 				|| (collisionTiles[i] >= 91 && collisionTiles[i] <= 94)
		 				|| (collisionTiles[i] >= 102 && collisionTiles[i] <= 103)
		 				|| (collisionTiles[i] >= 85 && collisionTiles[i] <= 90)
		 				|| collisionTiles[i] == 76){
		 		collisionLayer.setFlag(i%mapWidth,i/mapWidth,1);
		 	}else if(collisionTiles[i] == 10 || collisionTiles[i] == 9
		 				|| collisionTiles[i] == 20 || collisionTiles[i] == 19
		 				|| collisionTiles[i] == 30 || collisionTiles[i] == 29){
		 	}
		 	// The length check caps spawns at 30, and any further codes on the map are skipped.
		 	if(mapType != 0 && objectCount < objects.length){
				 if(objectCodes[i] == 57){
					  objects[objectCount][0] = 21;
             // Spawn points sit at the tile's right and bottom edges. Column 5, row 2 gives
             // (5*16+16, 2*16+16) = (96, 48).
             objects[objectCount][1] = (i%mapWidth)*16+16;
             objects[objectCount][2] = (i/mapWidth)*16+16;
             objectCount++;
        }else if(objectCodes[i] == 58){
				    objects[objectCount][0] = 22;
             objects[objectCount][1] = (i%mapWidth)*16+16;
             objects[objectCount][2] = (i/mapWidth)*16+16;
             objectCount++;
        }else if(objectCodes[i] == 71 && mapType == 11){
				    objects[objectCount][0] = 23;
             objects[objectCount][1] = (i%mapWidth)*16+16;
             objects[objectCount][2] = (i/mapWidth)*16+16;
             objectCount++;
         }
			}
	 	}
		}
	 	 
	 	 // Type 10/12 layout: collision, overlay, back, top, then object codes. No mid layer is
	 	 // built, so paintMid must not be used for these types.
	 	 if(mapType == 10 || mapType == 12){
          // definite tile image
	 	 collisionTiles = new byte[mapWidth*mapHeight];
	 	 overlayTiles = new byte[mapWidth*mapHeight];
	 	 backTiles = new byte[mapWidth*mapHeight];
	 	 topTiles = new byte[mapWidth*mapHeight];
	 	 objectCodes = new byte[mapWidth*mapHeight];
	 	 // read map data to tile image
	 	 mapData.readFully(collisionTiles);
	 	 mapData.readFully(overlayTiles);
	 	 mapData.readFully(backTiles);
	 	 mapData.readFully(topTiles);
	 	 mapData.readFully(objectCodes);
	 		   
          // add map layer
    	 collisionLayer = new TileMap2(mapWidth, mapHeight,background.getWidth()/16,
	 				 						16, 16, 10);
	 	 overlayLayer = new TileMap2(mapWidth,mapHeight,background.getWidth()/16,
	 									16, 16, 11);
	 	 backLayer = new TileMap2(mapWidth,mapHeight,background.getWidth()/16,
	 									16, 16, 3);
	 	 topLayer = new TileMap2(mapWidth, mapHeight,background.getWidth()/16,
	 				 					16, 16, 4);
	 				 					
	 	// Same clamp as for type 11. With mapWidth 40 the pixel width is 640, so any x of 542 or
	 	// more pins backMove at -640+176 = -464.
	 	int backMove = 0;
	 	if(x<=88){
	 		backMove = 0;
	 	}else if(x>=getPixelWidth()-98){
	 		backMove = -getPixelWidth()+176;
	 	}else{
	 		backMove = -x+78;
	 	}
	 	
         shiftLayers(backMove,true);
         // For types 10 and 12, scrollLayers moves only the collision layer vertically.
         scrollLayers(GameCanvas.screenHeight-mapHeight*16);
		  backLayer.setMapX(backMove);
		  topLayer.setMapX(backMove);  
	 	// add tile to layer
	 	 for(int i = 0;i < collisionTiles.length;i++){
	 	 	 overlayLayer.setTile(i%mapWidth,i/mapWidth,overlayTiles[i]);
	 	 	 backLayer.setTile(i%mapWidth,i/mapWidth,backTiles[i]);
	 	 	 topLayer.setTile(i%mapWidth,i/mapWidth,topTiles[i]);
	 	 	 if(collisionTiles[i] < 0){
	 	 	     collisionLayer.setTile(i%mapWidth,i/mapWidth,0);}
	 	 	 else
	 	 	     collisionLayer.setTile(i%mapWidth,i/mapWidth,collisionTiles[i]);
	 	 	 
	 	 	 // Listed codes get flag 1, and codes 9, 10, 19, 20, 29 and 30 get flag 3. The first
	 	 	 // matching test decides.
	 	 	 if(collisionTiles[i] < 0)
					collisionLayer.setFlag(i%mapWidth,i/mapWidth,0);
				else if(collisionTiles[i] == 40
 				|| (collisionTiles[i] >= 61 && collisionTiles[i] <= 64)
 				|| (collisionTiles[i] >= 55 && collisionTiles[i] <= 56)
 				|| (collisionTiles[i] >= 37 && collisionTiles[i] <= 39)){
					collisionLayer.setFlag(i%mapWidth,i/mapWidth,1);
				}else if(collisionTiles[i] == 10 || collisionTiles[i] == 9
		 				|| collisionTiles[i] == 20 || collisionTiles[i] == 19
		 				|| collisionTiles[i] == 30 || collisionTiles[i] == 29){
					collisionLayer.setFlag(i%mapWidth,i/mapWidth,3);	
				} 
					
			
				// Code 112 spawns kind 32 and code 111 spawns kind 31. Unlike the other branches,
				// there is no mapType test here.
				if(objectCount < objects.length){
					if(objectCodes[i] == 112){
						objects[objectCount][0] = 32;
            	objects[objectCount][1] = (i%mapWidth)*16+16;
            	objects[objectCount][2] = (i/mapWidth)*16+16;
            	objectCount++;
				}else if(objectCodes[i] == 111){
					objects[objectCount][0] = 31;
            	objects[objectCount][1] = (i%mapWidth)*16+16;
            	objects[objectCount][2] = (i/mapWidth)*16+16;
            	objectCount++;
				}
			}	 	    
	 	}
	 	}
	 	 // Type 0/4/5 layout: collision, mid, back, then object codes. No top, overlay or fore
	 	 // layer is built.
	 	 if(mapType == 0 || mapType == 4 || mapType == 5){
	 	 // definite tile image
	 	 collisionTiles = new byte[mapWidth*mapHeight];
	 	 midTiles = new byte[mapWidth*mapHeight];
	 	 backTiles = new byte[mapWidth*mapHeight];
	 	 objectCodes  = new byte[mapWidth*mapHeight];
	 	 // read map data to tile image
	 	 mapData.readFully(collisionTiles);
	 	 mapData.readFully(midTiles);
	 	 mapData.readFully(backTiles);
	 	 mapData.readFully(objectCodes);
	 	 // add map layer
	 	 collisionLayer = new TileMap2(mapWidth, mapHeight, 
	 			background.getWidth() / 16, 16, 16, 1);
	 	 midLayer = new TileMap2(mapWidth, mapHeight, background.getWidth() / 16,
					16, 16, 2);
	 	 backLayer = new TileMap2(mapWidth, mapHeight, background.getWidth()/16,
	 				   									16, 16, 3);
	 	 int backMove = 0;
	 	if(x<=88){
	 		backMove = 0;
	 	}else if(x>=getPixelWidth()-98){
	 		backMove = -getPixelWidth()+176;
	 	}else{
	 		backMove = -x+78;
	 	}
	 	
         // shiftLayers moves back, collision and mid. scrollLayers moves the back layer vertically
         // only for type 0.
         shiftLayers(backMove,true);
         scrollLayers(GameCanvas.screenHeight-mapHeight*16);
	 	 for(int i = 0;i < collisionTiles.length;i++){
	 	 		 midLayer.setTile(i%mapWidth,i/mapWidth,midTiles[i]);
	 	 		 backLayer.setTile(i%mapWidth,i/mapWidth,backTiles[i]);
	 	 		 if(collisionTiles[i] < 0){
	 	 		     collisionLayer.setTile(i%mapWidth,i/mapWidth,0);}
	 	 		 else
	 	 		     collisionLayer.setTile(i%mapWidth,i/mapWidth,collisionTiles[i]);
	 	 		 
	 	 		 if(collisionTiles[i] < 0)
						collisionLayer.setFlag(i%mapWidth,i/mapWidth,0);
					else if(collisionTiles[i] == 0){
						collisionLayer.setFlag(i%mapWidth,i/mapWidth,0);
					}else if(collisionTiles[i] == 40 || collisionTiles[i] == 5
		 				|| collisionTiles[i] == 6 || collisionTiles[i] == 19
		 				|| (collisionTiles[i] == 96 || collisionTiles[i] == 97)
		 				|| (collisionTiles[i] >= 53 && collisionTiles[i] <= 58)
		 				|| (collisionTiles[i] >= 66 && collisionTiles[i] <= 71)
		 				|| collisionTiles[i] == 79 || collisionTiles[i] == 80
		 				|| collisionTiles[i] == 92 || collisionTiles[i] == 93
		 				|| collisionTiles[i] == 105 || collisionTiles[i] == 106
		 				|| collisionTiles[i] == 118 || collisionTiles[i] == 119
		 				|| collisionTiles[i] == 123 || collisionTiles[i] == 91
		 				|| collisionTiles[i] == 104 || collisionTiles[i] == 117){
						collisionLayer.setFlag(i%mapWidth,i/mapWidth,1);
					}else if((collisionTiles[i] >= 81 && collisionTiles[i] <= 85)
		 				|| (collisionTiles[i] >= 94 && collisionTiles[i] <= 98)
		 				|| (collisionTiles[i] >= 108 && collisionTiles[i] <= 115)
		 				|| (collisionTiles[i] >= 120 && collisionTiles[i] <= 125)){
		 				collisionLayer.setFlag(i%mapWidth,i/mapWidth,2);
		 			}else if(collisionTiles[i]%13 == 0
		 				&& collisionTiles[i] < 90){
		 				collisionLayer.setFlag(i%mapWidth,i/mapWidth,3);
		 			}
					if(objectCount < objects.length){
						// Codes 25 and 38 spawn kind 12 on type 0 and kind 11 on types 4 and 5.
						// Code 51 spawns kind 17 on type 4, kind 18 on type 5, and nothing on type
						// 0.
						if(objectCodes[i] == 25 || objectCodes[i] == 38){
							if(mapType == 0){
								objects[objectCount][0] = 12;
	            			objects[objectCount][1] = (i%mapWidth)*16+16;
	            			objects[objectCount][2] = (i/mapWidth)*16+16;
	            			objectCount++;
	            		}else{
	            			objects[objectCount][0] = 11;
	            			objects[objectCount][1] = (i%mapWidth)*16+16;
	            			objects[objectCount][2] = (i/mapWidth)*16+16;
	            			objectCount++;
	            		}
						}else if(objectCodes[i] == 12){
							objects[objectCount][0] = 16;
	            		objects[objectCount][1] = (i%mapWidth)*16+16;
	            		objects[objectCount][2] = (i/mapWidth)*16+16;
	            		objectCount++;
						}else if(objectCodes[i] == 51){
							if(mapType == 4){
								objects[objectCount][0] = 17;
	            			objects[objectCount][1] = (i%mapWidth)*16+16;
	            			objects[objectCount][2] = (i/mapWidth)*16+16;
	            			objectCount++;
	            		}else if(mapType == 5){
	            			objects[objectCount][0] = 18;
	            			objects[objectCount][1] = (i%mapWidth)*16+16;
	            			objects[objectCount][2] = (i/mapWidth)*16+16;
	            			objectCount++;
	            		}
						}
					}
			} 
		}	 	 
	 	
	 	// Layout for type 2 and 6–9: mid, collision, back, top, then object codes.
	 	if(mapType == 2 || mapType == 6
	 			|| mapType == 7 || mapType == 8
	 			|| mapType == 9 ){	 
	 	 // definite tile image
	 	 midTiles = new byte[mapWidth*mapHeight];
	 	 collisionTiles = new byte[mapWidth*mapHeight];
	 	 backTiles = new byte[mapWidth*mapHeight];
	 	 topTiles = new byte[mapWidth*mapHeight];
	 	 objectCodes = new byte[mapWidth*mapHeight];
	 	 // read map data to tile image
	 	 mapData.readFully(midTiles);
	 	 mapData.readFully(collisionTiles);
	 	 mapData.readFully(backTiles);
	 	 mapData.readFully(topTiles);
	 	 mapData.readFully(objectCodes);
	 	 
	 	 // add map layer
	 	 midLayer = new TileMap2(mapWidth,mapHeight,background.getWidth()/16,
	 									16,16,6);
	 	 collisionLayer = new TileMap2(mapWidth, mapHeight, 
	 	 				background.getWidth()/16,16,16,1);
	 	 backLayer = new TileMap2(mapWidth,mapHeight,background.getWidth() / 16,
	 				   										16, 16, 3);
	 	 topLayer = new TileMap2(mapWidth, mapHeight,background.getWidth() / 16,
	 				 					16,16,4);
	 				 					
	 	int backMove = 0;
	 	if(x<=88){
	 		backMove = 0;
	 	}else if(x>=getPixelWidth()-98){
	 		backMove = -getPixelWidth()+176;
	 	}else{
	 		backMove = -x+78;
	 	}
	 	
         shiftLayers(backMove,true);
         scrollLayers(GameCanvas.screenHeight-mapHeight*16);
	 	 // Re-applies backMove to the three layers after shiftLayers has set them with yMove true.
	 	 midLayer.setMapX(backMove);
	 	 backLayer.setMapX(backMove);
	 	 topLayer.setMapX(backMove);

	 	 for(int i = 0;i < collisionTiles.length;i++){
	 	 		 midLayer.setTile(i%mapWidth,i/mapWidth,midTiles[i]);
	 	 		 backLayer.setTile(i%mapWidth,i/mapWidth,backTiles[i]);
	 	 		 topLayer.setTile(i%mapWidth,i/mapWidth,topTiles[i]);
	 	 		 if(collisionTiles[i] < 0)
	 	 		     collisionLayer.setTile(i%mapWidth,i/mapWidth,0);
	 	 		 else
	 	 		     collisionLayer.setTile(i%mapWidth,i/mapWidth,collisionTiles[i]);
	 	 		     
	 	 		     // Listed codes, including 0, get flag 1, and negative codes get 0. Other
	 	 		     // codes get no setFlag call.
	 	 		     if(collisionTiles[i] < 0)
										collisionLayer.setFlag(i%mapWidth,i/mapWidth,0);
									else if(collisionTiles[i] == 57 
													|| collisionTiles[i] == 58
		 											|| (collisionTiles[i] >= 70
		 											&&collisionTiles[i] <= 72)
		 											|| (collisionTiles[i] >= 83
		 											&&collisionTiles[i] <= 85)
		 											|| collisionTiles[i] == 98
		 											|| collisionTiles[i] == 0){
									collisionLayer.setFlag(i%mapWidth,i/mapWidth,1);
									}else if(collisionTiles[i]%13 == 0
		 								 && collisionTiles[i] < 90){
										}
					// Code 13 spawns kind 12 and code 26 spawns kind 15. Code 52 spawns kind 14 on
					// type 8 and kind 12 on the other types in this group.
					if(mapType != 0 && objectCount < objects.length){
						if(objectCodes[i] == 13){
							objects[objectCount][0] = 12;
	           			objects[objectCount][1] = (i%mapWidth)*16+16;
	            		objects[objectCount][2] = (i/mapWidth)*16+16;
	            		objectCount++;
	            	}else if(objectCodes[i] == 26){
	            		objects[objectCount][0] = 15;
	           			objects[objectCount][1] = (i%mapWidth)*16+16;
	            		objects[objectCount][2] = (i/mapWidth)*16+16;
	            		objectCount++;
	            	}else if(objectCodes[i] == 52){
						if(mapType == 8){
	            			objects[objectCount][0] = 14;
	            			objects[objectCount][1] = (i%mapWidth)*16+16;
	            			objects[objectCount][2] = (i/mapWidth)*16+16;
	            			objectCount++;
	            		}else{
	            			objects[objectCount][0] = 12;
	           			objects[objectCount][1] = (i%mapWidth)*16+16;
	            		objects[objectCount][2] = (i/mapWidth)*16+16;
	            		objectCount++;
	            		}
	            	}
			} 	            	
	 	 	}
	 	}
	 	
	 	// Type 1/3 layout: back, top, mid, overlay, fore, collision, then object codes. These are
	 	// the only types that build foreLayer.
	 	if(mapType == 3 || mapType == 1){	 
	 	 // definite tile image
	 	 backTiles = new byte[mapWidth*mapHeight];
	 	 topTiles = new byte[mapWidth*mapHeight];
	 	 midTiles = new byte[mapWidth*mapHeight];
	 	 overlayTiles = new byte[mapWidth*mapHeight];
	 	 foreTiles = new byte[mapWidth*mapHeight];
	 	 collisionTiles = new byte[mapWidth*mapHeight];
	 	 objectCodes = new byte[mapWidth*mapHeight];
	 	 // read map data to tile image
	 	 mapData.readFully(backTiles);
	 	 mapData.readFully(topTiles);
	 	 mapData.readFully(midTiles);
	 	 mapData.readFully(overlayTiles);
	 	 mapData.readFully(foreTiles);
	 	 mapData.readFully(collisionTiles);
	 	 mapData.readFully(objectCodes);
	 	 // add map layer
	 	 backLayer = new TileMap2(mapWidth,mapHeight,background.getWidth()/16,
	 									16,16,6);
	 	 topLayer = new TileMap2(mapWidth, mapHeight,background.getWidth()/16,
	 				 					16,16,4);		 				   					
	 	 midLayer = new TileMap2(mapWidth,mapHeight,background.getWidth()/16,
	 									16,16,9);	 				 					
	 	 overlayLayer = new TileMap2(mapWidth,mapHeight,background.getWidth()/16,
	 									16,16,7);	 		
	 	 foreLayer = new TileMap2(mapWidth,mapHeight,background.getWidth()/16,
	 									16,16,8);	 				 					
	 	 collisionLayer = new TileMap2(mapWidth, mapHeight, 
	 	 				background.getWidth()/16,16,16,1);
	 	int backMove = 0;
	 	if(x<=88){
	 		backMove = 0;
	 	}else if(x>=getPixelWidth()-98){
	 		backMove = -getPixelWidth()+176;
	 	}else{
	 		backMove = -x+78;
	 	}
	 	
         // With yMove true, shiftLayers pins the back and overlay layers at x=0 while the other
         // four follow backMove.
         shiftLayers(backMove,true);
         scrollLayers(GameCanvas.screenHeight-mapHeight*16);
	 	 for(int i = 0;i < collisionTiles.length;i++){
	 	 		 midLayer.setTile(i%mapWidth,i/mapWidth,midTiles[i]);
	 	 		 backLayer.setTile(i%mapWidth,i/mapWidth,backTiles[i]);
	 	 		 topLayer.setTile(i%mapWidth,i/mapWidth,topTiles[i]);
	 	 		 overlayLayer.setTile(i%mapWidth,i/mapWidth,overlayTiles[i]);
	 	 		 foreLayer.setTile(i%mapWidth,i/mapWidth,foreTiles[i]);
	 	 		 if(collisionTiles[i] < 0)
	 	 		     collisionLayer.setTile(i%mapWidth,i/mapWidth,0);
	 	 		 else
	 	 		     collisionLayer.setTile(i%mapWidth,i/mapWidth,collisionTiles[i]);
	 	 		     
	 	 		     // Codes in the listed ranges get flag 1 and negative codes get 0. Other codes
	 	 		     // get no setFlag call.
	 	 		     if(collisionTiles[i] < 0)
							collisionLayer.setFlag(i%mapWidth,i/mapWidth,0);
						else if((collisionTiles[i] >= 22 && collisionTiles[i] <= 26)
		 				|| (collisionTiles[i] >= 40 && collisionTiles[i] <= 43)
		 				|| (collisionTiles[i] >= 49 && collisionTiles[i] <= 53)
		 				|| (collisionTiles[i] >= 58 && collisionTiles[i] <= 61)
		 				|| (collisionTiles[i] >= 67 && collisionTiles[i] <= 70)
		 				|| (collisionTiles[i] >= 73 && collisionTiles[i] <= 79)){
							collisionLayer.setFlag(i%mapWidth,i/mapWidth,1);
						}else if(collisionTiles[i]%13 == 0
		 							&& collisionTiles[i] < 90){
						}
					
	 	 		     
					// Code 9 spawns kind 13.
					if(mapType != 0
							&& objectCount < objects.length){
	 	 				if(objectCodes[i] == 9){
	 	 					objects[objectCount][0] = 13;
	           			objects[objectCount][1] = (i%mapWidth)*16+16;
	            		    objects[objectCount][2] = (i/mapWidth)*16+16;
	            		    objectCount++;
	            	 }else if(objectCodes[i] == 12){
	            		}
					} 	            	
	 	 	}
	 	}
	 	
	 		
	 	}catch(Exception ex) {	 		
	 	   // A failure ends the load at that point, for example EOFException from readFully on a
	 	   // short file. Layers not yet built stay null, and the exception is only printed.
	 	   System.out.println("map dat "+ex);
		}finally{
		      try{
		      // Closes the stream whether or not loading succeeded. An exception from close is
		      // ignored.
		      mapStream.close();
		      } catch(Exception e){
		      }
        }
	}
		
	/**
	 * Moves the layers by per-type amounts so that layers drift at different speeds. The values
	 * are also saved in scrollX and scrollY.
	 */
	public void scrollTo(int x, int y) {
		scrollX = x;
		scrollY = y;
		if(mapType==11){
		    	// The back layer gets a fifth of x, truncated toward zero: x=12 passes 2, and x=-7
		    	// passes -1.
		    	backLayer.scroll(x/5,y);
     		collisionLayer.scroll(x, y);
	       topLayer.scroll(x,y);  
		} else if(mapType == 10 || mapType == 12){
				collisionLayer.scroll(x, y);
				overlayLayer.scroll(x,y);
																												
				backLayer.scroll(x,y);
	       topLayer.scroll(x,y);  
		}
		if(mapType == 0 || mapType == 4 || mapType == 5){
			collisionLayer.scroll(x, y);
			midLayer.scroll(x, y);
			backLayer.scroll(x,y);
		}else if(mapType == 2 || mapType == 6
	 				|| mapType == 7 || mapType == 8
	 				|| mapType == 9){
	     // Mid gets a quarter of x. Back and top get x pushed two further away from zero, so x=3
	     // gives 5, x=-3 gives -5, and x=0 gives 2.
	     midLayer.scroll(x/4,y);
	     collisionLayer.scroll(x, y);
	     backLayer.scroll(x>=0?x+2:x-2,y);
	     topLayer.scroll(x>=0?x+2:x-2,y);
	     // The back and top layers wrap around. Once the left edge is reached while moving right,
	     // they jump to the far end, -pixelWidth+176. At the far end while moving left, they jump
	     // to 0.
	     if(backLayer.getMapX()>=0 && x>0){
	         backLayer.setMapX(-backLayer.getPixelWidth()+176);
			topLayer.setMapX(-backLayer.getPixelWidth()+176);
			System.out.println("the layer move out when pro move left");
	     }else if(backLayer.getMapX()<=-backLayer.getPixelWidth()+176 && x<0){
	         backLayer.setMapX(0);
			topLayer.setMapX(0);
			System.out.println("the layer move out when pro move left");
	     }
	 	}else if(mapType == 3 || mapType == 1){	 
		 	 // Back and overlay stay pinned at x=0, and only the collision layer follows x in
		 	 // full.
		 	 backLayer.setMapX(0);
		 	 // the top layer moves one pixel in the direction of x
		 	 topLayer.scroll(x == 0 ? 0 : x/Math.abs(x),y);
		 	 overlayLayer.setMapX(0);
		 	 collisionLayer.scroll(x, y);
	 	}  
	}
	
	 /**
	  * The accessors below forward to the collision layer.
	  */
	 public int getLayerX() {
		 // Returns the collision layer's horizontal offset, which loadMap seeds with backMove.
		 return collisionLayer.getMapX();
	 }
	 
	 public int getLayerY() {
		 return collisionLayer.getMapY();
	 }
	 
	 public int getPixelWidth() {
	 	 return collisionLayer.getPixelWidth();
	 }
	 
	 public int getPixelHeight() {
     	 return collisionLayer.getPixelHeight();
	 }
	 
	 public int getLayerHeight() {
	 	 return collisionLayer.getRows();
	 }
	 
	 /**
	  * Delegates the whole test to the collision layer, whose per-tile flags loadMap sets from the
	  * type's code tables.
	  */
	 public boolean checkCollision(Sprite proman, int type,
					    int x, int y, int width, int height) {
		 return collisionLayer.collides(proman, type, x, y,
						width, height);
	 }
	 
	 /**
	  * The mid layer is built only for types 0–9 and 11. After loading type 10 or 12 it is null.
	  */
	 public void paintMid(Graphics g) {
		 midLayer.paint(g, background);
	 }

	 /**
	  * The collision layer is built for every type, so this works after any successful load.
	  */
	 public void paintCollision(Graphics g) {
		 collisionLayer.paint(g, background);
	 }

	 /**
	  * The back layer is built for every type. For types 1 and 3 it is kept at x=0 by shiftLayers
	  * and scrollTo.
	  */
	 public void paintBack(Graphics g) {
		 backLayer.paint(g, background);
	 }	

	 /**
	  * The top layer is not built for types 0, 4 and 5, so it is null after loading those.
	  */
	 public void paintTop(Graphics g) {
		 topLayer.paint(g, background);
	 }

	/**
	 * The overlay layer exists only for types 1, 3, 10, 11 and 12.
	 */
	public void paintOverlay(Graphics g) {
		 overlayLayer.paint(g, background);
	 }

	 /**
	  * The fore layer exists only for types 1 and 3.
	  */
	 public void paintFore(Graphics g) {
		 foreLayer.paint(g, background);
	 }
}
