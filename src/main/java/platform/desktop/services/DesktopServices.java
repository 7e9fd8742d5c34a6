package platform.desktop.services;

import com.selvoro.app.settings.Responder;
import com.selvoro.swing.main.ProgressPanel;

import org.kxml2.io.KXmlSerializer;
import org.xmlpull.v1.XmlSerializer;

/**
 * Hands the desktop implementations of the shared services to the service locator.
 */
public final class DesktopServices
{
	
	private static DesktopServices instance;
	
	public static DesktopServices getInstance()
	{
		if (instance == null)
		{
			instance = new DesktopServices();
		}
		return instance;
	}
	
	/**
	 * The progress panel under the main window shows the lesson's progress.
	 */
	public Responder getProgressView()
	{
		return ProgressPanel.getInstance();
	}
	
	/**
	 * Writes the XML of dictionary files and of the exchange.
	 */
	public XmlSerializer getXmlSerializer()
	{
		return new KXmlSerializer();
	}
	
}
