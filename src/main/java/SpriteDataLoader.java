/*
 * Reads a binary resource made of three consecutive sections into public parallel arrays:
 * animation groups with a value and a duration per frame, part templates with id, x, y and flags
 * per part, and boxes with type, x, y, width and height. Each section and each group or template
 * begins with a 4-byte big-endian count; other fields are 4-byte ints or single bytes. Every call
 * replaces all arrays. Errors are only printed, so the arrays filled before a failure remain.
 */
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class SpriteDataLoader
{
	public byte[] groupIds;
	public int[][] frameValues;
	public int[][] frameTimes;
    public int[][] frameDeltas;
	public byte[][] partIds;
	public int[][] partX;
	public int[][] partY;
	public byte[][] partFlags;
    public byte[] boxTypes;
	public int[] boxX;
	public int[] boxY;
	public int[] boxWidth;
	public int[] boxHeight;
	
	public void load( String fileName )
	{
        loadFile( fileName );
	}

	// Reads a big-endian 4-byte integer
	private int readInt( InputStream dataStream )
	{

		byte[] bytes = new byte[ 4 ];

		try
		{
			// A fresh unbuffered DataInputStream per call reads no bytes ahead, so mixing readInt
			// and readByte keeps the shared stream position exact.
			new DataInputStream( dataStream ).readFully( bytes );
		}
		catch ( IOException e )
		{
			System.out.println( "erro at redInt()!" );
		}
		// bytes[0] is not masked, so its sign becomes the result's sign: FF FF FF FE gives -2. On
		// a failed read, unread bytes stay 0 and are still combined.
		return bytes[ 0 ] << 24 | ( bytes[ 1 ] & 0xff ) << 16 | ( bytes[ 2 ] & 0xff ) << 8 | bytes[ 3 ] & 0xff;
	}

	private byte readByte( InputStream dataStream )
	{

		byte[] b1 = new byte[ 1 ];

		try
		{
			// At end of stream read returns -1 without filling b1, so this returns 0.
			dataStream.read( b1 );
		}
		catch ( IOException e )
		{
			System.out.println( "erro at redByte()!" );
		}
		return b1[ 0 ];
	}

    
	public void loadFile( String fileName )
	{
		try
		{
			// A missing resource yields null; the first read then throws and the outer catch
			// prints it.
			InputStream stream = this.getClass().getResourceAsStream( fileName );
			int i, j, count;
			count = readInt( stream );
			groupIds = new byte[ count ];
			frameValues = new int[ count ][];
			frameTimes = new int[ count ][];
            frameDeltas = new int[ count ][];

			for ( i = 0; i < count; i++ )
			{
				// Group
				groupIds[ i ] = readByte( stream );
				int frameCount = readInt( stream );
				frameValues[ i ] = new int[ frameCount ];
				frameTimes[ i ] = new int[ frameCount ];
                frameDeltas[ i ] = new int[ frameCount ];
				
				int time = 0;

				for ( j = 0; j < frameCount; j++ )
				{
					// Frame
					frameValues[ i ][ j ] = readInt( stream );
					// delta is a signed byte (-128..127); deltas 3, 5, 2 give frameTimes 3, 8, 10.
					byte delta = readByte( stream );
					time += delta;

					frameDeltas[ i ][ j ] = delta;
                    
                    // Running total of the frame durations so far
					frameTimes[ i ][ j ] = time;
				}

			}
			

			// The part-template count is read directly after the last frame of the last group.
			count = readInt( stream );
			partIds = new byte[ count ][];
			partX = new int[ count ][];
			partY = new int[ count ][];
			partFlags = new byte[ count ][];
			for ( i = 0; i < count; i++ )
			{
				// Part Template
				int partCount = readInt( stream );
				partIds[ i ] = new byte[ partCount ];
				partX[ i ] = new int[ partCount ];
				partY[ i ] = new int[ partCount ];
				partFlags[ i ] = new byte[ partCount ];
				for ( j = 0; j < partCount; j++ )
				{
					partIds[ i ][ j ] = readByte( stream );
					partX[ i ][ j ] = readInt( stream );
					partY[ i ][ j ] = readInt( stream );
					partFlags[ i ][ j ] = readByte( stream );
				}

			}
			

			// Box section: one entry per box, with no nested count.
			count = readInt( stream );
			boxTypes = new byte[ count ];
			boxX = new int[ count ];
			boxY = new int[ count ];
			boxWidth = new int[ count ];
			boxHeight = new int[ count ];
			for ( i = 0; i < count; i++ )
			{
				boxTypes[ i ] = readByte( stream );
				boxX[ i ] = readInt( stream );
				boxY[ i ] = readInt( stream );
				boxWidth[ i ] = readInt( stream );
				boxHeight[ i ] = readInt( stream );
			}

			stream.close();
			stream = null;
		}

		catch ( Exception e )
		{
			System.out.println( e );
            e.printStackTrace();
		}
	}
}
