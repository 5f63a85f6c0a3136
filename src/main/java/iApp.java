/*
 * Entry point that builds the game canvas in the constructor and shows it whenever the platform
 * calls startApp; the pause and destroy handlers do nothing.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class iApp extends MIDlet{
	/**
	 * Public and static, so it can be reached without a reference to this MIDlet.
	 */
	public static Display display=null;
	public GameCanvas canvas;
	
	public iApp()
	{
		display=Display.getDisplay(this);
		canvas=new GameCanvas(this);
	
	}

	protected void pauseApp() {
		
	
	}

	protected void startApp() throws MIDletStateChangeException {
		Display.getDisplay(this).setCurrent(canvas);
		
	}

	protected void destroyApp(boolean unconditional)
			throws MIDletStateChangeException {
		
	}

	

}
