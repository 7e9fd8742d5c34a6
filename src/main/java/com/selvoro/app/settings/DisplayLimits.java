package com.selvoro.app.settings;

import com.selvoro.config.ServiceLocator;

public abstract class DisplayLimits
{
	
	/**
	 * The Swing version shows more options than the other versions.
	 */
	public static int getOptionCount()
	{
		// Any other version string, including null, gets six options.
		if ("swing".equals(ServiceLocator.getVersion()))
		{
			return 8;
		}
		else
		{
			return 6;
		}
	}
	
}
