/*
 * Gives every test class one headless MicroEmulator device: start builds an EmulatorContext from a
 * no-window display component with J2SE input, display and fonts, passes it to Common with the
 * default device description, then marks the work done so later calls return at once. pixel reads
 * a colour back from any image drawn under that device.
 */
import java.io.InputStream;
import java.util.ArrayList;

import javax.microedition.lcdui.Image;

import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.app.Common;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;

/**
 * Sets up MicroEmulator's default device in this process once, with no window, so that MIDlets,
 * images and Graphics work in the test's own thread.
 */
public class Emulator{
	/**
	 * Set only after initParams returns, so a start that throws leaves it false and the next call
	 * tries again.
	 */
	private static boolean started = false;

	/**
	 * Synchronized so that test classes calling this from different threads cannot both pass the
	 * check and set the device up twice.
	 */
	public static synchronized void start(){
		if(started){
			return;
		}
		EmulatorContext context = new EmulatorContext(){
			private DisplayComponent displayComponent = new NoUiDisplayComponent();
			private InputMethod inputMethod = new J2SEInputMethod();
			private DeviceDisplay deviceDisplay = new J2SEDeviceDisplay(this);
			private FontManager fontManager = new J2SEFontManager();

			public DisplayComponent getDisplayComponent(){
				return displayComponent;
			}

			public InputMethod getDeviceInputMethod(){
				return inputMethod;
			}

			public DeviceDisplay getDeviceDisplay(){
				return deviceDisplay;
			}

			public FontManager getDeviceFontManager(){
				return fontManager;
			}

			// getClass() is the anonymous context class, so absolute names such as the map and
			// sprite files resolve from the test classpath.
			public InputStream getResourceAsStream(String name){
				return getClass().getResourceAsStream(name);
			}

			public boolean platformRequest(String url){
				return false;
			}
		};
		new Common(context).initParams(new ArrayList(), new DeviceEntry("Default device", null,
				"org/microemu/device/default/device.xml", true, false), J2SEDevice.class);
		started = true;
	}

	/**
	 * The colour of one pixel of an image, as 0xRRGGBB.
	 */
	public static int pixel(Image image, int x, int y){
		int[] rgb = new int[1];
		image.getRGB(rgb, 0, 1, x, y, 1, 1);
		// getRGB returns 0xAARRGGBB; the mask drops the alpha byte so results compare with plain
		// colours, e.g. 0xffff0000 becomes 0xff0000.
		return rgb[0] & 0xffffff;
	}
}
