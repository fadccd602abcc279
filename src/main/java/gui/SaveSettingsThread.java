/*
 * Copies the main frame's current position into the shared Settings and writes them to
 * properties/settings.xml through SettingsWriter, deleting any existing file first; on failure it
 * shows the exception message in an error dialog over the main frame.
 */
package gui;

import java.io.File;

import javax.swing.JOptionPane;

import storage.SettingsWriter;
import objects.Settings;

/**
 * The Class SaveSettingsThread.
 */
final class SaveSettingsThread extends Thread
{
	MainFrame mf;

	/**
	 * Instantiates a new save settings thread.
	 */
	SaveSettingsThread(MainFrame target)
	{
		mf = target;
	}

	/** Thread run() implementation. */
	@Override
	public final void run()
	{
		Settings s = Settings.getInstance();
		s.setX(mf.getX());
		s.setY(mf.getY());
		
		File file = new File("properties","settings.xml");
		file.mkdirs();
		if(file.exists())
		{
			file.delete();
		}
		try
		{
			SettingsWriter.getInstance().write(s,file.getPath());
		}
		catch(Exception e)
		{
			JOptionPane.showMessageDialog(MainFrame.getInstance(),e.getMessage(),"ERROR",JOptionPane.ERROR_MESSAGE);
		}
	}
}
