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
	
	/**
	 * Loads the whole file; see loadFile for the expected layout.
	 */
	public void load( String fileName )
	{
        loadFile( fileName );
	}

	// Reads a big-endian 4-byte integer
	private int readInt( InputStream dataStream )
	{

		byte[] ks = new byte[ 4 ];

		try
		{
			new DataInputStream( dataStream ).readFully( ks );
		}
		catch ( IOException e )
		{
			System.out.println( "erro at redInt()!" );
		}
		return ks[ 0 ] << 24 | ( ks[ 1 ] & 0xff ) << 16 | ( ks[ 2 ] & 0xff ) << 8 | ks[ 3 ] & 0xff;
	}

	/**
	 * Reads one signed byte, so values range from -128 to 127.
	 */
	private byte readByte( InputStream dataStream )
	{

		byte[] b1 = new byte[ 1 ];

		try
		{
			dataStream.read( b1 );
		}
		catch ( IOException e )
		{
			System.out.println( "erro at redByte()!" );
		}
		return b1[ 0 ];
	}

    
	/**
	 * Reads three sections in fixed order: groups, part templates, then boxes. Each section starts
	 * with an int count. The read order must match the file byte for byte, or every later field is
	 * misread.
	 */
	public void loadFile( String fileName )
	{
		try
		{
			// The name is resolved against this class's resource path.
			InputStream steam = this.getClass().getResourceAsStream( fileName );
			int i, j, data;
			data = readInt( steam );
			groupIds = new byte[ data ];
			frameValues = new int[ data ][];
			frameTimes = new int[ data ][];
            frameDeltas = new int[ data ][];

			// Each group is one id byte, a frame count, then per frame an int value followed by a
			// duration byte.
			for ( i = 0; i < data; i++ )
			{
				// Group
				groupIds[ i ] = readByte( steam );
				int j1 = readInt( steam );
				frameValues[ i ] = new int[ j1 ];
				frameTimes[ i ] = new int[ j1 ];
                frameDeltas[ i ] = new int[ j1 ];
				
				int time = 0;

				for ( j = 0; j < j1; j++ )
				{
					// Frame
					frameValues[ i ][ j ] = readInt( steam );
					// The delta is a signed byte, so a single frame can add at most 127 to the
					// running time.
					byte delta = readByte( steam );
					time += delta;

					frameDeltas[ i ][ j ] = delta;
                    
                    // Running total of the frame durations so far
					frameTimes[ i ][ j ] = time;
				}

			}
			

			data = readInt( steam );
			partIds = new byte[ data ][];
			partX = new int[ data ][];
			partY = new int[ data ][];
			partFlags = new byte[ data ][];
			// Each template is a count, then per part an id byte, x and y ints, and a flag byte.
			for ( i = 0; i < data; i++ )
			{
				// Part Template
				int j1 = readInt( steam );
				partIds[ i ] = new byte[ j1 ];
				partX[ i ] = new int[ j1 ];
				partY[ i ] = new int[ j1 ];
				partFlags[ i ] = new byte[ j1 ];
				for ( j = 0; j < j1; j++ )
				{
					partIds[ i ][ j ] = readByte( steam );
					partX[ i ][ j ] = readInt( steam );
					partY[ i ][ j ] = readInt( steam );
					partFlags[ i ][ j ] = readByte( steam );
				}

			}
			

			data = readInt( steam );
			boxTypes = new byte[ data ];
			boxX = new int[ data ];
			boxY = new int[ data ];
			boxWidth = new int[ data ];
			boxHeight = new int[ data ];
			// Each box is a type byte followed by x, y, width and height ints.
			for ( i = 0; i < data; i++ )
			{
				boxTypes[ i ] = readByte( steam );
				boxX[ i ] = readInt( steam );
				boxY[ i ] = readInt( steam );
				boxWidth[ i ] = readInt( steam );
				boxHeight[ i ] = readInt( steam );
			}

			steam.close();
			steam = null;
		}

		catch ( Exception e )
		{
			System.out.println( e );
            e.printStackTrace();
		}
	}
}
