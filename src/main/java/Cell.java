/**
 * Plain data holder: a byte kind, a byte state that starts at -1, and three int fields.
 */
public class Cell
{
	// Variables
	public byte kind;
	public int count;
	public int score;
	public int total;
	public byte state = -1;
    
	public void setKindAndState( byte kind, byte state )
	{
		this.kind = kind;
		this.state = state;
	}
}
