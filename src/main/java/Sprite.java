/**
 * Mutable, all-public record for one positioned game object: setType copies a preset of speeds,
 * draw offsets, a hit box, a damage box, hits, lives and kind chosen by a type code. The overlap
 * methods then test the hit box, taken relative to posX/posY, against another sprite or a
 * rectangle. Callers read and write the fields directly. For type 12, variant must be assigned
 * before setType. Most presets also overwrite posX/posY, so setPosition or translate should come
 * after setType.
 */
public class Sprite
{
	/**
	 * Anchor point; boxLeft/boxTop and damageLeft/damageTop are offsets from it, not screen
	 * coordinates.
	 */
	public int posX, posY;
	public int attackOffset;
	public int keyA, burstCount;
	public int boxHeight, padding;
	public int boxWidth, chargeTime;
	public int spawnDelay, bonusX;
	public int keyC, keyD;
	/**
	 * boxLeft with boxTop, boxWidth and boxHeight form the hit box: its left edge is posX +
	 * boxLeft and its right edge is posX + boxLeft + boxWidth.
	 */
	public int keyB, boxLeft;
	/**
	 * damageLeft/damageTop with damageWidth/damageHeight form a second rectangle relative to the
	 * anchor, e.g. -181 with width 362 spans posX-181 to posX+181.
	 */
	public int boxTop, damageLeft;
	public int damageTop, damageWidth;
	public int offsetX, offsetY;
	public int damageHeight;
	/**
	 * Starts at 0 and is cleared by reset.
	 */
	public int timer = 0, walkSpeed;
	public int runSpeed, jumpSpeed;
	public int fallSpeed, stepCount;
	public int range, frames;
	public boolean isVisible, isDead;
	public int type, hits;
	public int lives;
	public boolean active;
	/**
	 * -1 after the constructor and after reset; each preset that assigns kind replaces it.
	 */
	public byte kind;
	public boolean grounded = false;
	public int repeat;
	public boolean canJump = false, canAttack = false;
	public int counter = 0, delay = 0;
	public boolean facingRight = false;
	/**
	 * Read only by case 12 of setType; it selects which shape that case applies.
	 */
	public byte variant;
	public boolean flipped;
	public int cooldown;
	public boolean solid;
	
	/**
	 * A kind of -1 is the same value that several types set.
	 */
	public Sprite()
	{
		kind = -1;
	}
	
	/**
	 * Assigns only the fields named in the matching case; every other field keeps its previous
	 * value, so calling setType again on a reused sprite can carry over values such as solid or
	 * boxLeft from the earlier type.
	 */
	public void setType( int type )
	{
		this.type = type;

		// Codes with no case (15 to 30, above 35, negatives) leave everything except the type
		// field untouched.
		switch ( type )
		{
			
			// Only this preset sets facingRight to true and assigns burstCount and range; its
			// damage box is centred on the anchor, -60..+60 wide and -110..+110 tall.
			case 0:
				solid = true;
				facingRight = true;
				walkSpeed = 200;
				runSpeed = 200;
				fallSpeed = 200;
				jumpSpeed = 200;
				stepCount = 1;
				padding = 0;
				burstCount = 10;
				range = 10000;
				spawnDelay = 20;
				posX = 202;
				// screenHeight is read when setType runs, so a screen height of 320 gives posY =
				// 290.
				posY = ( GameCanvas.screenHeight - 30 );
				offsetX = -41;
				offsetY = 34;
				attackOffset = 0;
				boxLeft = -8;
				boxTop = -4;
				boxWidth = 16;
				boxHeight = 8;
				damageLeft = -60;
				damageTop = -110;
				damageWidth = 120;
				damageHeight = 220;
				hits = 5;
				lives = 3;
				kind = 0;
				active = true;
				break;
			
			// Assigns no posX/posY, so the sprite stays wherever it already was; its hit box lies
			// right of the anchor, from posX+25 to posX+34.
			case 1:
				solid = true;
				active = true;
				walkSpeed = 30;
				runSpeed = 30;
				offsetX = 91;
				offsetY = 55;
				spawnDelay = 40;
				
				chargeTime = 25;
				attackOffset = 91;
				
				boxLeft = 25;
				boxTop = 88;
				boxWidth = 9;
				boxHeight = 6;
				
				damageLeft = -50;
				damageTop = 20;
				damageWidth = 140;
				damageHeight = 112;
				
				kind = -1;
				
				hits = 4;
				lives = 2;
				break;
			
			// Assigns no solid, active or damage box; on a new Sprite those keep the Java defaults
			// (false and 0).
			case 2:
				walkSpeed = 20;
				runSpeed = 20;
				
				posX = 302;
				posY = 140;
				offsetX = -47;
				offsetY = 36;
				attackOffset = 0;
				
				canJump = false;
				canAttack = false;
				
				boxLeft = -11;
				boxTop = -3;
				boxWidth = 22;
				boxHeight = 6;
				
				hits = 1;
				lives = 1;
				kind = 11;
				break;
			
			// Same speeds and draw offsets as type 2 but with a smaller hit box, more hits and
			// lives, and active forced to false.
			case 3:
				walkSpeed = 20;
				runSpeed = 20;
				
				posX = 380;
				posY = 145;
				offsetX = -47;
				offsetY = 36;
				attackOffset = -5;
				
				canJump = false;
				canAttack = false;
				
				boxLeft = -6;
				boxTop = -8;
				boxWidth = 12;
				boxHeight = 6;
				
				hits = 4;
				lives = 2;
				kind = 1;
				active = false;
				break;
			
			// First of the presets that set repeat = 4 and active = false; its damage box runs
			// from posX-156 to posX+184, so it is not centred.
			case 4:
				solid = false;
				repeat = 4;
				
				walkSpeed = 20;
				runSpeed = 20;
				stepCount = 1;
				chargeTime = 10;
				spawnDelay = 0;
				
				posX = 30;
				posY = 100;
				
				frames = 1;
				
				canJump = false;
				canAttack = false;
				
				offsetX = -51;
				offsetY = 41;
				attackOffset = -5;
				
				boxLeft = 9;
				boxTop = -7;
				boxWidth = 20;
				boxHeight = 7;
				
				damageLeft = -156;
				damageTop = -50;
				damageWidth = 340;
				damageHeight = 90;
				
				hits = 1;
				lives = 1;
				kind = 6;
				active = false;
				break;
			
			// Hit box is wide and flat, 70 by 4, centred from posX-35 to posX+35.
			case 5:
				solid = false;
				repeat = 4;
				
				walkSpeed = 200;
				runSpeed = 200;
				stepCount = 8;
				chargeTime = 50;
				spawnDelay = 5;
				
				posX = 30;
				posY = 100;
				
				frames = 22;
				
				canJump = false;
				canAttack = false;
				
				offsetX = 47;
				offsetY = 61;
				attackOffset = 0;
				
				boxLeft = -35;
				boxTop = -4;
				boxWidth = 70;
				boxHeight = 4;
				
				damageLeft = -184;
				damageTop = -92;
				damageWidth = 368;
				damageHeight = 180;
				
				hits = 3;
				lives = 2;
				kind = 10;
				active = false;
				break;
			
			// keyA..keyD are assigned only in cases 6, 7, 34 and 35, with the same four values
			// each time.
			case 6:
				solid = false;
				repeat = 4;
				
				walkSpeed = 25;
				runSpeed = 25;
				stepCount = 2;
				
				chargeTime = 0;
				spawnDelay = 0;
				
				posX = 30;
				posY = 100;
				
				frames = 2;
				
				canJump = false;
				canAttack = false;
				
				offsetX = 47;
				offsetY = 50;
				attackOffset = 18;
				keyA = 8;
				keyB = 0;
				keyC = 16;
				keyD = 40;
				
				boxLeft = -10;
				boxTop = 15;
				boxWidth = 20;
				boxHeight = 4;
				
				damageLeft = -181;
				damageTop = -58;
				damageWidth = 362;
				damageHeight = 116;
				
				hits = 1;
				lives = 1;
				kind = 8;
				active = false;
				break;
			
			// Cases 6 to 8 share speeds, hit box size and damage box; they differ in offsetY,
			// attackOffset, hits, chargeTime/spawnDelay (both 0 in case 6), boxTop and whether
			// keyA..keyD are set.
			case 7:
				solid = false;
				repeat = 4;
				
				walkSpeed = 25;
				runSpeed = 25;
				stepCount = 2;
				
				chargeTime = 15;
				spawnDelay = 5;
				
				posX = 30;
				posY = 100;
				
				frames = 2;
				
				canJump = false;
				canAttack = false;
				
				offsetX = 47;
				offsetY = 31;
				attackOffset = 0;
				keyA = 8;
				keyB = 0;
				keyC = 16;
				keyD = 40;
				
				boxLeft = -10;
				boxTop = -2;
				boxWidth = 20;
				boxHeight = 4;
				
				damageLeft = -181;
				damageTop = -58;
				damageWidth = 362;
				damageHeight = 116;
				
				hits = 2;
				lives = 1;
				kind = 8;
				active = false;
				break;
			
			case 8:
				solid = false;
				repeat = 4;
				
				walkSpeed = 25;
				runSpeed = 25;
				stepCount = 2;
				
				chargeTime = 15;
				spawnDelay = 5;
				
				posX = 30;
				posY = 100;
				
				frames = 2;
				
				canJump = false;
				canAttack = false;
				
				offsetX = 47;
				offsetY = 50;
				attackOffset = 5;
				
				boxLeft = -10;
				boxTop = -2;
				boxWidth = 20;
				boxHeight = 4;
				
				damageLeft = -181;
				damageTop = -58;
				damageWidth = 362;
				damageHeight = 116;
				
				hits = 2;
				lives = 1;
				kind = 8;
				active = false;
				break;
			
			// Cases 9 to 11 all give kind 10 and differ in speed, stepCount, chargeTime and box
			// sizes.
			case 9:
				solid = false;
				repeat = 4;
				
				walkSpeed = 25;
				runSpeed = 25;
				stepCount = 2;
				
				chargeTime = 15;
				spawnDelay = 5;
				
				posX = 30;
				posY = 100;
				
				frames = 2;
				
				canJump = false;
				canAttack = false;
				
				offsetX = -50;
				offsetY = 32;
				attackOffset = 0;
				
				boxLeft = -8;
				boxTop = -2;
				boxWidth = 16;
				boxHeight = 4;
				
				damageLeft = -181;
				damageTop = -58;
				damageWidth = 362;
				damageHeight = 116;
				
				hits = 2;
				lives = 1;
				kind = 10;
				active = false;
				break;
			
			case 10:
				solid = false;
				repeat = 4;
				
				walkSpeed = 50;
				runSpeed = 50;
				stepCount = 5;
				
				chargeTime = 60;
				spawnDelay = 5;
				
				posX = 30;
				posY = 100;
				
				frames = 2;
				
				canJump = false;
				canAttack = false;
				
				offsetX = -45;
				offsetY = 36;
				attackOffset = 5;
				
				boxLeft = -8;
				boxTop = -2;
				boxWidth = 16;
				boxHeight = 4;
				
				damageLeft = -181;
				damageTop = -58;
				damageWidth = 362;
				damageHeight = 116;
				
				hits = 2;
				lives = 1;
				kind = 10;
				active = false;
				break;
			
			case 11:
				solid = false;
				repeat = 4;
				
				walkSpeed = 125;
				runSpeed = 125;
				stepCount = 7;
				
				chargeTime = 150;
				spawnDelay = 5;
				
				posX = 30;
				posY = 100;
				
				frames = 2;
				
				canJump = false;
				canAttack = false;
				
				offsetX = -50;
				offsetY = 50;
				attackOffset = 5;
				
				boxLeft = -11;
				boxTop = -5;
				boxWidth = 20;
				boxHeight = 10;
				
				damageLeft = -181;
				damageTop = -70;
				damageWidth = 362;
				damageHeight = 140;
				
				hits = 2;
				lives = 1;
				kind = 10;
				active = false;
				break;
			
			// Assigns no speeds, posX/posY or boxLeft, so those come from whatever the sprite held
			// before.
			case 12:
				// Shape depends on the variant
				if ( variant == 19 )
				{
					// Variant 19 gets a box taller (16) than it is wide (8).
					hits = 0;
					
					offsetX = -16;
					offsetY = 8;
					attackOffset = 0;
					
					boxTop = -4;
					boxWidth = 8;
					boxHeight = 16;
					kind = -1;
				}
				else if ( variant == 18 )
				{
					hits = 10;
					
					offsetX = -28;
					offsetY = 56;
					attackOffset = 0;
					
					boxTop = -4;
					boxWidth = 24;
					boxHeight = 4;
					kind = -1;
				}
				else if ( variant == 17 )
				{
					hits = 0;
					
					offsetX = -68;
					offsetY = 24;
					attackOffset = 0;
					
					boxTop = -4;
					boxWidth = 24;
					boxHeight = 4;
					kind = -1;
				}
				else if ( variant == 16 )
				{
					hits = 0;
					
					offsetX = -76;
					offsetY = 34;
					attackOffset = 0;
					
					boxTop = -4;
					boxWidth = 34;
					boxHeight = 4;
					kind = -1;
				}
				else if ( variant == 15 )
				{
					hits = 0;
					
					offsetX = -70;
					offsetY = 123;
					attackOffset = 0;
					
					boxTop = -4;
					boxWidth = 123;
					boxHeight = 4;
					kind = -1;
				}
				else if ( variant == 14 )
				{
					hits = 0;
					
					offsetX = -85;
					offsetY = 100;
					attackOffset = 10;
					
					boxTop = -4;
					boxWidth = 110;
					boxHeight = 35;
					kind = -1;
				}
				else if ( variant == 13 )
				{
					hits = 0;
					
					offsetX = -30;
					offsetY = 64;
					attackOffset = 10;
					
					boxTop = -16;
					boxWidth = 106;
					boxHeight = 32;
					kind = -1;
				}
				else if ( variant == 10 )
				{
					hits = 0;
					
					offsetX = -38;
					offsetY = 64;
					attackOffset = 0;
					
					boxTop = -14;
					boxWidth = 64;
					boxHeight = 4;
					kind = -1;
				}
				else if ( variant == 12 )
				{
					hits = 0;
					
					offsetX = -76;
					offsetY = 68;
					attackOffset = 0;
					
					boxTop = -4;
					boxWidth = 64;
					boxHeight = 4;
					kind = -1;
				}
				else if ( variant == 11 )
				{
					hits = 10;
					
					offsetX = -36;
					offsetY = 20;
					attackOffset = 0;
					
					boxTop = -4;
					boxWidth = 16;
					boxHeight = 4;
					kind = -1;
				}
				else if ( variant == 9 )
				{
					// Variant 9 is the only branch with a large negative attackOffset (-100).
					hits = 0;
					
					offsetX = -26;
					offsetY = 104;
					attackOffset = -100;
					
					boxTop = -13;
					boxWidth = 104;
					boxHeight = 26;
					kind = -1;
				}
				else if ( variant == 8 )
				{
					hits = 0;
					
					offsetX = -43;
					offsetY = 32;
					attackOffset = 0;
					
					boxTop = -4;
					boxWidth = 28;
					boxHeight = 4;
					kind = -1;
				}
				else if ( variant == 7 )
				{
					hits = 7;
					
					offsetX = -45;
					offsetY = 10;
					attackOffset = 0;
					
					boxTop = -8;
					boxWidth = 10;
					boxHeight = 16;
					kind = -1;
				}
				else if ( variant == 6 )
				{
					hits = 7;
					
					offsetX = -45;
					offsetY = 36;
					attackOffset = 5;
					
					boxTop = -2;
					boxWidth = 16;
					boxHeight = 4;
					kind = -1;
				}
				else if ( variant == 5 )
				{
					hits = 7;
					
					offsetX = -45;
					offsetY = 36;
					attackOffset = 5;
					
					boxTop = -2;
					boxWidth = 16;
					boxHeight = 4;
					kind = -1;
				}
				else if ( variant == 4 )
				{
					hits = 7;
					
					offsetX = -50;
					offsetY = 12;
					attackOffset = 0;
					
					boxTop = -2;
					boxWidth = 12;
					boxHeight = 4;
					kind = -1;
				}
				else if ( variant == 3 )
				{
					hits = 7;
					
					offsetX = -50;
					offsetY = 12;
					attackOffset = 0;
					
					boxTop = 0;
					boxWidth = 12;
					boxHeight = 4;
					kind = -1;
				}
				else
				{
					// Default shape, used by a new Sprite whose byte variant is still 0; its box
					// sits below and to the right of the anchor, from posY+38.
					hits = 14;
					
					offsetX = +33;
					offsetY = 55;
					attackOffset = 33;
					
					boxTop = 38;
					boxWidth = 14;
					boxHeight = 10;
					kind = -1;
				}
				break;
			
			// Cases 13 and 14 copy case 2's speeds and hit box and differ only in start position,
			// draw offsets and kind 0.
			case 13:
				walkSpeed = 20;
				runSpeed = 20;
				
				posX = 478;
				posY = 104;
				offsetX = -44;
				offsetY = 25;
				attackOffset = 0;
				
				canJump = false;
				canAttack = false;
				
				boxLeft = -11;
				boxTop = -3;
				boxWidth = 22;
				boxHeight = 6;
				
				hits = 1;
				lives = 1;
				kind = 0;
				break;
			
			case 14:
				walkSpeed = 20;
				runSpeed = 20;
				
				posX = 40;
				posY = 5;
				offsetX = -44;
				offsetY = 25;
				attackOffset = 0;
				
				canJump = false;
				canAttack = false;
				
				boxLeft = -11;
				boxTop = -3;
				boxWidth = 22;
				boxHeight = 6;
				
				hits = 1;
				lives = 1;
				kind = 0;
				break;
			
			// Like case 11 but slower (100), with a wider 40-pixel hit box, 1 hit and kind 6.
			case 31:
				solid = false;
				repeat = 4;
				
				walkSpeed = 100;
				runSpeed = 100;
				stepCount = 7;
				
				chargeTime = 150;
				spawnDelay = 5;
				
				posX = 30;
				posY = 100;
				
				frames = 2;
				
				canJump = false;
				canAttack = false;
				
				offsetX = -64;
				offsetY = 50;
				attackOffset = 0;
				
				boxLeft = -20;
				boxTop = -4;
				boxWidth = 40;
				boxHeight = 4;
				
				damageLeft = -181;
				damageTop = -58;
				damageWidth = 362;
				damageHeight = 116;
				
				hits = 1;
				lives = 1;
				kind = 6;
				active = false;
				break;
			
			// The only preset in this group that sets hits to 0.
			case 32:
				solid = false;
				repeat = 4;
				
				walkSpeed = 25;
				runSpeed = 25;
				stepCount = 2;
				
				chargeTime = 15;
				spawnDelay = 5;
				
				posX = 30;
				posY = 100;
				
				frames = 2;
				
				canJump = false;
				canAttack = false;
				
				offsetX = -50;
				offsetY = 28;
				attackOffset = 0;
				
				boxLeft = -10;
				boxTop = -4;
				boxWidth = 20;
				boxHeight = 4;
				
				damageLeft = -181;
				damageTop = -58;
				damageWidth = 362;
				damageHeight = 116;
				
				hits = 0;
				lives = 1;
				kind = 10;
				active = false;
				break;
			
			case 33:
				solid = false;
				repeat = 4;
				
				walkSpeed = 25;
				runSpeed = 25;
				stepCount = 2;
				
				chargeTime = 15;
				spawnDelay = 5;
				
				posX = 30;
				posY = 100;
				
				frames = 2;
				
				canJump = false;
				canAttack = false;
				
				offsetX = -32;
				offsetY = 24;
				attackOffset = 0;
				
				boxLeft = -10;
				boxTop = -2;
				boxWidth = 20;
				boxHeight = 4;
				
				damageLeft = -181;
				damageTop = -58;
				damageWidth = 362;
				damageHeight = 116;
				
				hits = 2;
				lives = 1;
				kind = 10;
				active = false;
				break;
			
			// Cases 34 and 35 make identical assignments.
			case 34:
				solid = false;
				repeat = 4;
				
				walkSpeed = 25;
				runSpeed = 25;
				stepCount = 2;
				
				chargeTime = 15;
				spawnDelay = 5;
				
				posX = 30;
				posY = 100;
				
				frames = 2;
				
				canJump = false;
				canAttack = false;
				
				offsetX = 56;
				offsetY = 40;
				attackOffset = 0;
				keyA = 8;
				keyB = 0;
				keyC = 16;
				keyD = 40;
				boxLeft = -8;
				boxTop = -2;
				boxWidth = 16;
				boxHeight = 4;
				
				damageLeft = -181;
				damageTop = -58;
				damageWidth = 362;
				damageHeight = 116;
				
				hits = 2;
				lives = 1;
				kind = 8;
				active = false;
				break;
			
			case 35:
				solid = false;
				repeat = 4;
				
				walkSpeed = 25;
				runSpeed = 25;
				stepCount = 2;
				
				chargeTime = 15;
				spawnDelay = 5;
				
				posX = 30;
				posY = 100;
				
				frames = 2;
				
				canJump = false;
				canAttack = false;
				
				offsetX = 56;
				offsetY = 40;
				attackOffset = 0;
				keyA = 8;
				keyB = 0;
				keyC = 16;
				keyD = 40;
				
				boxLeft = -8;
				boxTop = -2;
				boxWidth = 16;
				boxHeight = 4;
				
				damageLeft = -181;
				damageTop = -58;
				damageWidth = 362;
				damageHeight = 116;
				
				hits = 2;
				lives = 1;
				kind = 8;
				active = false;
				break;
		}
	}
	
	/**
	 * Clears only the timer. Position, boxes, kind, facing and type presets are kept.
	 */
	public void reset()
	{
		timer = 0;
		// Returns kind to the constructor's -1 and facingRight to false; position, boxes and the
		// other presets are left as they are.
		kind = -1;
		facingRight = false;
	}
	
	public void setActive( boolean active )
	{
		this.active = active;
	}
	
	/**
	 * Replaces the preset position, so it must come after setType to take effect.
	 */
	public void setPosition( int x, int y )
	{
		this.posX = x;
		this.posY = y;
	}
	
	/**
	 * Moves relative to the current anchor; the hit box follows because it is stored as offsets.
	 */
	public void translate( int x, int y )
	{
		this.posX += x;
		this.posY += y;
	}

	/**
	 * Axis-aligned test of both hit boxes in absolute terms with inclusive edges, so boxes that
	 * only touch count as colliding: a box spanning 2..18 and one starting at 18 give true.
	 */
	public boolean collidesWith( Sprite object )
	{
		return ( ( ( posX + boxLeft ) <= ( object.posX + object.boxLeft +
				object.boxWidth ) ) && ( ( posX + boxLeft + boxWidth ) >= ( object.posX +
				object.boxLeft ) ) && ( ( posY + boxTop ) <= ( object.posY + object.boxTop +
				object.boxHeight ) ) && ( ( posY + boxTop + boxHeight ) >= ( object.posY +
				object.boxTop ) ) );
	}
	
	
	/**
	 * x, y, w, h are an absolute rectangle; edges that only touch count as an overlap.
	 */
	public boolean overlapsRect( int x, int y, int w, int h )
	{
		return ( ( ( posX + boxLeft ) <= ( x + w ) ) &&
				( ( posX + boxLeft + boxWidth ) >= x ) &&
				( ( posY + boxTop ) <= ( y + h ) ) &&
				( ( posY + boxTop + boxHeight ) >= y ) );
	}
	
	/**
	 * The first box (x, y, w, h) is taken relative to this sprite's anchor and the second (x2, y2,
	 * w2, h2) as absolute; this sprite's own box fields are ignored.
	 */
	public boolean overlapsBox( int x, int y, int w, int h, int x2, int y2, int w2, int h2 )
	{
		return ( ( ( posX + x ) <= ( x2 + w2 ) ) &&
				( ( posX + x + w ) >= x2 ) &&
				( ( posY + y ) <= ( y2 + h2 ) ) &&
				( ( posY + y + h ) >= y2 ) );
	}
}
